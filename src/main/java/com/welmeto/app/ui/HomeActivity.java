/*
 * Builds the home screen after login: the title shows the user name and role, and each button
 * starts one flow. The live and list buttons first run a PermissionTools check and show a progress
 * dialog held in mDialog. They then call UserManager.loginLive, open a player on success, and
 * dismiss the dialog in both the success and fail handlers. The pay buttons call PayUtils with
 * empty data and a null callback, so their results go to its logging default.
 */
package com.welmeto.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ActivityHomeBinding;
import com.welmeto.app.pay.PayUtils;
import com.welmeto.app.ui.activity.AgreementActivity;
import com.welmeto.app.ui.activity.OpenActivity;
import com.welmeto.app.ui.activity.WorkActivity;
import com.welmeto.app.ui.live.LivePlayerActivity;
import com.welmeto.app.ui.live.TCVodPlayerActivity;
import com.welmeto.app.utils.PermissionTools;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.base.bean.LiveList;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.DialogUtils;

import retrofit2.Response;

public class HomeActivity extends BaseActivity<ActivityHomeBinding> {
    /**
     * Shared by the live and list flows. Each click replaces it with a new dialog, and the
     * callbacks dismiss whichever dialog is current at that moment.
     */
    Dialog mDialog;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the exact string "1" counts as an anchor. Any other value, null included, gives the
        // audience label.
        boolean isAnchor = "1".equals(UserManager.getUser().isAnchor);
        binding.bar.tvTitle.setText(UserManager.getUser().userName+"("+(isAnchor?"主播":"观众")+")");
        binding.bar.ivBack.setVisibility(View.GONE);
        // Anchors do not see the open button.
        binding.btOpen.setVisibility(isAnchor?View.GONE:View.VISIBLE);
        binding.btOpen.setOnClickListener(v -> ActivityUtils.startActivity(OpenActivity.class));
        binding.btPublish.setOnClickListener(v->{
            PermissionTools.startVLC(() -> {
                ActivityUtils.startActivity(WorkActivity.class);
            });
        });
        binding.btLive.setOnClickListener(v->{
            PermissionTools.startVList(()->{
                mDialog=DialogUtils.showD();
                UserManager.loginLive(new UserManager.SimpleLoginCallBack(){
                    @Override
                    public void success(Object data) {
                        // After live login, this fetches getLivePage(1, 10) and opens the player
                        // with the first entry of body.data.values as the "videoInfo" extra. An
                        // empty list calls $.toast instead.
                        App.api.getLivePage(1, 10).enqueue(new JCallback<LiveList>() {
                            @Override
                            public void onS(Response<LiveList> response, LiveList body) {
                                if (body.data.values.size()>0) {
                                    LiveBean.DataBean valuesDTO = body.data.values.get(0);
                                    Intent intent = new Intent(ActivityUtils.getTopActivity(), LivePlayerActivity.class);
                                    intent.putExtra("videoInfo", valuesDTO);
                                    ActivityUtils.startActivity(intent);
                                } else {
                                    $.toast("没有直播间");
                                }
                            }
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // The dialog is closed here rather than in onS, so it also goes
                                // away on the empty-list branch.
                                mDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void fail(String msg) {
                        super.fail(msg);
                        mDialog.dismiss();
                    }
                });
            });

        });
        binding.btList.setOnClickListener(v->{
            PermissionTools.startVList(()->{
                mDialog=DialogUtils.showD();
                UserManager.loginLive(new UserManager.SimpleLoginCallBack(){
                    @Override
                    public void success(Object data) {
                        // Here the dialog is dismissed before the VOD player starts. The fail
                        // branch dismisses it after the base handler runs.
                        mDialog.dismiss();
                        ActivityUtils.startActivity(TCVodPlayerActivity.class);
                    }

                    @Override
                    public void fail(String msg) {
                        super.fail(msg);
                        mDialog.dismiss();
                    }
                });
            });
        });
        binding.btPayWechat.setOnClickListener(v->{
            PayUtils.getInstance().payWX("",null);
        });
        binding.btPayAli.setOnClickListener(v->{
            PayUtils.getInstance().payAliPayMiniPro("", null);
        });
        binding.btPayYun.setOnClickListener(v->{
            // An empty result string has no "tn", so this reaches fail 7669 in PayUtils. That
            // failure is logged by the default callback and the pay library never opens.
            PayUtils.getInstance().payCloudQuickPay(this,"", null);
        });
        binding.btTest.setOnClickListener(v->{
            AgreementActivity.start("客服", "https://service.example/Fmvue/cust/customer_service.html?");
        });
        binding.btLogout.setOnClickListener(v->{
            UserManager.logout();
        });

    }
}
