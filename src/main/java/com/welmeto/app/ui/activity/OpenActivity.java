/*
 * Opens the live-streaming setup screen and fills its container with one fragment chosen by the
 * logged-in user's isApplyAnchor flag: OpenFragment when it is "1", ApplyOpenFragment otherwise.
 */
package com.welmeto.app.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.welmeto.app.R;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ActivityOpenBinding;
import com.welmeto.app.ui.fragment.ApplyOpenFragment;
import com.welmeto.app.ui.fragment.OpenFragment;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.bean.LoginUser;

public class OpenActivity extends BaseActivity<ActivityOpenBinding> {
    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.bar.tvTitle.setText("开通直播");
        binding.bar.ivBack.setOnClickListener(v -> finish());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LoginUser.UserBean user = UserManager.getUser();
        // Writing "1".equals(...) sends a null flag to the apply branch instead of throwing.
        if ("1".equals(user.isApplyAnchor)) {//是否申请
            transaction.replace(R.id.fl_data, new OpenFragment(), "开通中");
        } else {
            transaction.replace(R.id.fl_data, new ApplyOpenFragment(), "开通直播");
        }
        // Allows the commit even after state has been saved.
        transaction.commitAllowingStateLoss();
    }

}
