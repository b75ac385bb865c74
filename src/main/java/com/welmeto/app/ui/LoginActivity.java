/*
 * Collects a user name and password, logs in through App.api, and moves to HomeActivity. It then
 * finishes itself so back does not return to the form. On start it skips the form and goes
 * straight to HomeActivity when $.spFlutterNoNull("jwtToken") is true.
 */
package com.welmeto.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ActivityLoginBinding;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.bean.LoginUser;
import com.welmeto.base.net.JDCallback;
import com.welmeto.base.utils.$;

import retrofit2.Response;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.bar.tvTitle.setText("临时登录页面");
        binding.bar.ivBack.setVisibility(View.GONE);
        binding.btLogin.setOnClickListener(v->{
            String name = binding.etName.getText().toString().trim();
            String pwd = binding.etPwd.getText().toString().trim();
            // Both fields are trimmed first, so input of only spaces counts as empty and stops
            // before any request.
            if (TextUtils.isEmpty(name)){
                $.toast("输入用户名");
                return;
            }
            if (TextUtils.isEmpty(pwd)){
                $.toast("输入密码");
                return;
            }
            login(name,pwd);
        });
        if ($.spFlutterNoNull("jwtToken")){
            ActivityUtils.startActivity(HomeActivity.class);
            finish();
        }
    }

    private void login(String name, String pwd) {
        App.api.login(name,"Android",pwd).enqueue(new JDCallback<LoginUser>() {
            @Override
            public void onS(Response<LoginUser> response, LoginUser body) {
                // The user is stored before HomeActivity starts, because its initData reads
                // UserManager.getUser() straight away.
                UserManager.initUser(body.data);
                ActivityUtils.startActivity(HomeActivity.class);
                finish();
            }
        });
    }
}
