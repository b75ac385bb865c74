/*
 * Hosts a work screen with a short-video tab and a live tab, and keeps the screen on. check()
 * swaps the fragment in the container. The live tab shows LiveFragment only when the user's
 * isAnchor is "1"; otherwise it re-checks the publish button and opens OpenActivity. While the
 * user is not an anchor, task polls the user info every second and saves the returned isAnchor
 * flag through UserManager, so a later tap on live sees the new status.
 */
package com.welmeto.app.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ActivityWorkBinding;
import com.welmeto.app.ui.live.LiveFragment;
import com.welmeto.app.ui.publish.PublishFragment;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.bean.BaseEvent;
import com.welmeto.base.bean.LoginUser;
import com.welmeto.base.bean.ShopUser;
import com.welmeto.base.net.JCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class WorkActivity extends BaseActivity<ActivityWorkBinding> {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRecordState(BaseEvent.RecordEvent event) {
        // Any state other than RECORD_START switches back to the publish tab after 500 ms.
        if (event.state != BaseEvent.RecordEvent.RECORD_START) {
            App.mHandler.postDelayed(() -> check(R.id.rb_publish), 500);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes, through the same path as the close button.
        back();
    }

    private void back() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The default tab is shown before the listener is attached, so it does not fire for it.
        check(R.id.rb_publish);
        binding.rgWork.setOnCheckedChangeListener((group, checkedId) -> check(checkedId));
        binding.ivClose.setOnClickListener(v -> back());
        if (!"1".equals(UserManager.getUser().isAnchor)) {
            App.mHandler.postDelayed(task, 1000);
        }
    }

    private void check(int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (checkedId == R.id.rb_publish) {
            transaction.replace(R.id.fl_data, new PublishFragment(), "短视频");
        } else if (checkedId == R.id.rb_live) {
            if ("1".equals(UserManager.getUser().isAnchor)) {
                transaction.replace(R.id.fl_data, new LiveFragment(), "开直播");
            } else {
                // Checking publish fires the group listener, which shows PublishFragment; the
                // return skips committing this empty transaction.
                binding.rbPublish.setChecked(true);
                ActivityUtils.startActivity(OpenActivity.class);
                return;
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean hasEvent() {
        return true;
    }

    /**
     * Each run enqueues a request, then reads the cached flag at once and reschedules, so a
     * response only stops the polling on a later run; failures are ignored and polling continues.
     */
    Runnable task = new Runnable() {
        @Override
        public void run() {
            App.api.getAppUserInfo().enqueue(new JCallback<ShopUser>() {
                @Override
                public void onFailure(Call<ShopUser> call, Throwable t) {

                }

                @Override
                public void onS(Response<ShopUser> response, ShopUser user) {
                    LoginUser.UserBean u = UserManager.getUser();
                    u.isAnchor = user.data.isAnchor;
                    UserManager.setUser(u);
                }
            });
            if (!"1".equals(UserManager.getUser().isAnchor)) {
                App.mHandler.postDelayed(task, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll from App's shared handler so it stops with the activity.
        App.mHandler.removeCallbacks(task);
    }
}
