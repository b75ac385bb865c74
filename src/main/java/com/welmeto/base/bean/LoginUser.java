/*
 * Login response whose data holds a jwt string and the user's record, with every user field kept
 * as a string that defaults to empty.
 */
package com.welmeto.base.bean;

public class LoginUser extends Results<LoginUser.UserInfoBean> {

    public static class UserBean {
        public String userId = "";
        public String appUserId = "";
        public String userName = "";
        public String userPhone = "";
        public String userPassword = "";
        public String userSex = "";
        public String userIdCard = "";
        public String userHeadPortrait = "";
        public String isAnchor = "";
        public String isApplyAnchor = "";
        public String createTime = "";
        public String updateTime = "";
        public String delSign = "";
        public String useSign = "";
        public String consumptionMoney = "";
        public String incomeMoney = "";
        public String addressProvince = "";
        public String addressCity = "";
        public String addressArea = "";
    }

    public static class UserInfoBean {
        public String jwt = "";
        /**
         * Has no default, so it is null when the response carries no user object.
         */
        public UserBean user;
    }
}
