/*
 * Response wrapper whose data holds isFollow and isAnchor flags as strings.
 */
package com.welmeto.base.bean;

public class ShopUser extends Results<ShopUser.DataBean> {
    public class DataBean {
        public String isFollow = "";
        public String isAnchor = "";
    }
}
