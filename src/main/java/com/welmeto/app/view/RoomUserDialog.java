/*
 * Shows a bottom-sheet card for one live-room member, with avatar, name and a follow button, and
 * for manager or host roles a panel of moderation controls. Inputs travel in the fragment Bundle
 * built by newInstance and are read back in onViewCreated before init wires the views. Each toggle
 * disables its button, calls the server or the IM SDK, flips its local flag and colour on success,
 * announces the change with a custom group message, and re-enables the button when the call
 * finishes. show and dismiss use transactions that tolerate state loss.
 */
package com.welmeto.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ViewRoomUserBinding;
import com.welmeto.app.flutter.FlutterFirstActivity;
import com.welmeto.app.ui.live.V2TIMSimpleCallback;
import com.welmeto.base.app.BaseApp;
import com.welmeto.base.bean.Results;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.ImgUtils;

import java.util.HashMap;

import retrofit2.Response;

public class RoomUserDialog extends BottomSheetDialogFragment {

    public static final int ROLE_USER = 0;//用户
    public static final int ROLE_MANAGER = 1;//管理员
    public static final int ROLE_LIVE = 2;//主播

    /**
     * One of the ROLE_ constants; init uses it to pick which controls are visible.
     */
    private int role;
    String groupId;
    private String userId;
    private String nickName;
    private String faceUrl;
    /**
     * isManager and isMute start from the arguments and are then flipped only by successful toggle
     * callbacks, so each later click acts on the last confirmed state.
     */
    boolean isManager = false;
    boolean isMute = false;
    private boolean isFollow = false;

    /**
     * Stores every input as a fragment argument so it survives fragment re-creation; the keys must
     * match the ones read in onViewCreated.
     */
    public static RoomUserDialog newInstance(
            int role, String groupId, String userId, String nickName, String faceUrl, boolean isManager, boolean isMute, boolean isFollow
    ) {
        RoomUserDialog fragment = new RoomUserDialog();
        Bundle args = new Bundle();
        args.putInt("role", role);
        args.putString("groupId", groupId);
        args.putString("userId", userId);
        args.putString("nickName", nickName);
        args.putString("faceUrl", faceUrl);
        args.putBoolean("isManager", isManager);
        args.putBoolean("isMute", isMute);
        args.putBoolean("isFollow", isFollow);
        fragment.setArguments(args);
        return fragment;
    }

    ViewRoomUserBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's bottom-sheet theme has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Kept in a field because init and the asynchronous callbacks reach the views through it.
        binding = ViewRoomUserBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the fields from the Bundle on each view creation, before init reads them.
        Bundle arguments = requireArguments();
        if (arguments != null) {
            role = arguments.getInt("role");
            groupId = arguments.getString("groupId");
            userId = arguments.getString("userId");
            nickName = arguments.getString("nickName");
            faceUrl = arguments.getString("faceUrl");
            isManager = arguments.getBoolean("isManager");
            isMute = arguments.getBoolean("isMute");
            isFollow = arguments.getBoolean("isFollow");
        }
        init();
    }

    private void init() {
        ImgUtils.loadPreAvater(getContext(), faceUrl, binding.ivAvatar);
        binding.tvName.setText(nickName);
        // The follow button is offered only when the viewer does not already follow this user.
        if (isFollow) {
            binding.ivFollow.setVisibility(View.GONE);
        } else {
            binding.ivFollow.setVisibility(View.VISIBLE);
        }
        // A plain user sees no moderation panel, a manager sees it without the manager toggle and
        // the mute control, and the host sees all of them; any other role value leaves the layout
        // defaults.
        if (role == ROLE_USER) {
            binding.llLogic.setVisibility(View.GONE);
        }
        if (role == ROLE_MANAGER) {
            binding.llLogic.setVisibility(View.VISIBLE);
            binding.cbManager.setVisibility(View.GONE);
            binding.vNoSay.setVisibility(View.GONE);
        }
        if (role == ROLE_LIVE) {
            binding.llLogic.setVisibility(View.VISIBLE);
            binding.cbManager.setVisibility(View.VISIBLE);
            // Red marks a current manager and the number colour a non-manager; the mute button
            // uses the same colour pairing.
            if (isManager) {
                binding.cbManager.setTextColor(ColorUtils.getColor(R.color.redBtn));
            } else {
                binding.cbManager.setTextColor(ColorUtils.getColor(R.color.number));
            }
            binding.vNoSay.setVisibility(View.VISIBLE);
            // Disabling the button until onFinish blocks a second request while one is still in
            // flight.
            binding.cbManager.setOnClickListener(v -> {
                binding.cbManager.setEnabled(false);
                // The payload holds the target's nickname under user and id under userId, and is
                // built once for whichever branch runs.
                HashMap<String, String> map = new HashMap<>();
                map.put("user", nickName);
                map.put("userId", userId);
                String text = GsonUtils.toJson(map);
                if (isManager) {
                    BaseApp.api.removeManager(userId, groupId).enqueue(new JCallback<Results>() {
                        @Override
                        public void onS(Response<Results> response, Results result) {
                            binding.cbManager.setTextColor(ColorUtils.getColor(R.color.number));
                            isManager = false;
                            // Custom message type 8 follows a removal and type 7 an appointment,
                            // so other clients in the group can react to the change.
                            UserManager.sendGroupCustomMessage(groupId, String.valueOf(8), text);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            binding.cbManager.setEnabled(true);
                        }
                    });
                } else {
                    BaseApp.api.setManager(userId, groupId).enqueue(new JCallback<Results>() {
                        @Override
                        public void onS(Response<Results> response, Results result) {
                            binding.cbManager.setTextColor(ColorUtils.getColor(R.color.redBtn));
                            isManager = true;
                            UserManager.sendGroupCustomMessage(groupId, String.valueOf(7), text);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            binding.cbManager.setEnabled(true);
                        }
                    });
                }
            });
        }
        // The mute listener is attached for every role, even when the panel holding it is hidden.
        if (isMute) {
            binding.cbNoSay.setTextColor(ColorUtils.getColor(R.color.redBtn));
        } else {
            binding.cbNoSay.setTextColor(ColorUtils.getColor(R.color.number));
        }
        binding.cbNoSay.setOnClickListener(v -> {
            binding.cbNoSay.setEnabled(false);
            HashMap<String, String> map = new HashMap<>();
            map.put("user", nickName);
            map.put("userId", userId);
            String text = GsonUtils.toJson(map);
            if (isMute) {
                // A duration of 0 seconds lifts the mute, while 30 * 60 mutes for 1800 seconds (30
                // minutes); message type 10 follows an unmute and type 9 a mute.
                V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, 0, new V2TIMSimpleCallback("解除禁言") {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        binding.cbNoSay.setTextColor(ColorUtils.getColor(R.color.number));
                        isMute = false;
                        UserManager.sendGroupCustomMessage(groupId, String.valueOf(10), text);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        binding.cbNoSay.setEnabled(true);
                    }
                });
            } else {
                V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, 30 * 60, new V2TIMSimpleCallback("禁言") {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        binding.cbNoSay.setTextColor(ColorUtils.getColor(R.color.redBtn));
                        isMute = true;
                        UserManager.sendGroupCustomMessage(groupId, String.valueOf(9), text);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        binding.cbNoSay.setEnabled(true);
                    }
                });
            }
        });
        // Kick-out only sends custom message type 6 to the group and closes the dialog; no server
        // or SDK call is made here.
        binding.cbKickOut.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("user", nickName);
            map.put("userId", userId);
            String text = GsonUtils.toJson(map);
            UserManager.sendGroupCustomMessage(groupId, String.valueOf(6), text);
            dismiss();
        });
        binding.ivFollow.setOnClickListener(v -> {
            // The button stays visible on failure so the user can retry; only a successful follow
            // hides it.
            v.setEnabled(false);
            App.api.followUser(userId).enqueue(new JCallback<Results>() {
                @Override
                public void onS(Response<Results> response, Results result) {
                    $.toast("关注成功");
                    binding.ivFollow.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    v.setEnabled(true);
                }
            });
        });
        binding.ivAvatar.setOnClickListener(v -> {
            // Tapping the avatar opens the profile for every role except the host; if launching
            // throws, a toast is shown instead of crashing.
            if (role != ROLE_LIVE) {
                v.setEnabled(false);
                try {
                    FlutterFirstActivity.startCache(userId);
                } catch (Exception ex) {
                    $.toast("跳转个人主页");
                }
                v.setEnabled(true);
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // An already-added instance is removed first, so calling show twice does not add it twice,
        // and commitAllowingStateLoss lets the add run even after the host's state was saved.
        try {
            if (isAdded()) {
                dismiss();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure, retries with a remove and an add in one transaction; a second failure is
            // only logged.
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(this);
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Removes the fragment with a state-loss-tolerant transaction instead of the default
        // dismissal, and does nothing when the fragment is not attached.
        if (getFragmentManager() != null && isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }

}
