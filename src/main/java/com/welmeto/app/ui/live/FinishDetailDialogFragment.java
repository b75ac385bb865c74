/*
 * Shows a summary dialog after a live broadcast ends. newInstance stores the values as string
 * arguments, and onCreateDialog reads them back to fill in the viewer count, nickname and avatar.
 * It then fetches the live record by liveId and pops up its stop reason as a tip. The overridden
 * show and dismiss add and remove the fragment with commitAllowingStateLoss, so neither step
 * throws when the activity's state has already been saved.
 */
package com.welmeto.app.ui.live;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.welmeto.app.R;
import com.welmeto.app.databinding.DialogPublishDetailBinding;
import com.welmeto.base.app.BaseApp;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.utils.DialogUtils;
import com.welmeto.base.utils.ImgUtils;

import retrofit2.Response;

public class FinishDetailDialogFragment extends DialogFragment {

    private DialogPublishDetailBinding binding;

    /**
     * All six values go into the arguments Bundle, so they are still there when the fragment is
     * recreated. The fragment is also made non-cancelable.
     */
    public static FinishDetailDialogFragment newInstance(
            String liveId,
            String time, String heartCount, String totalMemberCount, String nickName, String faceUrl) {
        FinishDetailDialogFragment fragment = new FinishDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        bundle.putString("time", time);
        bundle.putString("heartCount", heartCount);
        bundle.putString("totalMemberCount", totalMemberCount);
        bundle.putString("nickName", nickName);
        bundle.putString("faceUrl", faceUrl);
        fragment.setArguments(bundle);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        binding = DialogPublishDetailBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        // Both the fragment and the dialog are non-cancelable, so the close button is the only
        // exit. It dismisses the dialog and finishes the host activity.
        binding.ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            getActivity().finish();
        });
        // For example, a totalMemberCount of "25" gives "本场累计观看人数25人". A missing argument would be
        // shown as "null" in the text.
        binding.tvMembers.setText("本场累计观看人数" + getArguments().getString("totalMemberCount") +"人");
        binding.tvNickName.setText(getArguments().getString("nickName"));
        ImgUtils.loadAvater(getActivity(), getArguments().getString("faceUrl"), binding.ivAvatar);
        // 获取关闭原因
        BaseApp.api.getLiveSelectOne(getArguments().getString("liveId")).enqueue(new JCallback<LiveBean>() {
            @Override
            public void onS(Response<LiveBean> response, LiveBean body) {
                LiveBean.DataBean data = body.data;
                if (TextUtils.isEmpty(data.stopReason))
                    return;
                if (ActivityUtils.getTopActivity() != null) {
                    DialogUtils.tipShowD(data.stopReason);
                }
            }
        });
        return dialog;
    }

    /**
     * @param manager 管理对象
     * @param tag 标记符
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // If the fragment is already added it is first removed through the dismiss below, then
        // added again. Should that throw, a single transaction retries remove plus add; a second
        // failure is only logged.
        try {
            if (isAdded()) dismiss();
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                //在用户不能进行交互时候，使用commitAllowingStateLoss()
                manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // This does nothing when the fragment has no manager or is not attached. Otherwise the
        // fragment is removed in a transaction that tolerates state loss, rather than through the
        // default dismiss path.
        if (getFragmentManager() != null && isAdded()) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
