/*
 * Collects an anchor application form, checks it field by field, and sends it through
 * App.api.applyToBeAnAnchor. On success it marks the cached user as having applied and replaces
 * the fragment in fl_data with OpenFragment. The underlined agreement text opens
 * AgreementActivity, and ticking the agreement box is one of the required checks.
 */
package com.welmeto.app.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.FragmentApplyOpenBinding;
import com.welmeto.app.ui.activity.AgreementActivity;
import com.welmeto.base.base.BaseFragment;
import com.welmeto.base.bean.LoginUser;
import com.welmeto.base.bean.Results;
import com.welmeto.base.net.JDCallback;
import com.welmeto.base.utils.$;

import retrofit2.Response;

public class ApplyOpenFragment extends BaseFragment<FragmentApplyOpenBinding> {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setFlags replaces all of the paint's flags with only the underline flag.
        binding.tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvAgreement.setOnClickListener(
                v -> AgreementActivity.start("主播入驻协议","https://app.example/html/commonAgreement/3"));
        // The debouncing listener drops rapid repeat taps, so one press does not send several
        // applications.
        binding.tvApplyOpen.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                applyOpen();
            }
        });
    }

    private void applyOpen() {
        String phoneNum=binding.etPhone.getText().toString().trim();
        String name=binding.etName.getText().toString().trim();
        String idCard=binding.etIdcard.getText().toString().trim();
        String liverDes=binding.etLiverDes.getText().toString().trim();
        String invite=binding.etInvite.getText().toString().trim();
        boolean isAgreement=binding.checkAgreement.isChecked();
        // Checks run in order and stop at the first failure with its message: phone must be an
        // exact mobile number, name at least 2 characters after trimming, ID an 18-digit ID card,
        // and the box ticked. Description and invite code are sent as typed, even if empty.
        if (TextUtils.isEmpty(phoneNum)){
            $.toast("手机号不能为空");
        }else if (!RegexUtils.isMobileExact(phoneNum)){
            $.toast("手机号输入有误");
        }else if (TextUtils.isEmpty(name)){
            $.toast("真实姓名不能为空");
        }else if (name.length()<2){
            $.toast("真实姓名不能少于2个字符");
        }else if (TextUtils.isEmpty(idCard)){
            $.toast("身份证号不能为空");
        }else if (!RegexUtils.isIDCard18(idCard)){
            $.toast("身份证号输入有误");
        }else if (!isAgreement){
            $.toast("请阅读《主播入驻协议》并同意");
        }else {
            App.api.applyToBeAnAnchor(idCard,phoneNum,name,liverDes,invite).enqueue(new JDCallback<Results>() {
                @Override
                public void onS(Response<Results> response, Results result) {
                    //完成后跳转到开通中界面
                    if (getActivity()!=null){
                        LoginUser.UserBean user=UserManager.getUser();
                        // Records locally that the application was made, and saves it back through
                        // UserManager.setUser.
                        user.isApplyAnchor="1";
                        UserManager.setUser(user);
                        FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_data,new OpenFragment(),"开通中");
                        // commitAllowingStateLoss lets the replacement go through even if the
                        // activity state was saved before the response arrived.
                        transaction.commitAllowingStateLoss();
                    }
                }
            });
        }
    }

}
