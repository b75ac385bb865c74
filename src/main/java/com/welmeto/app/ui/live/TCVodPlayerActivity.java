/*
 * Shows a vertically paged feed of live rooms, where each page holds its own Tencent live player
 * and an overlay with the host, audience avatars, chat, likes, follow and shop controls.
 * MyPagerAdapter inflates a page and creates a TXLivePlayer for each position it instantiates. The
 * page transformer does the room switch once a page settles: it leaves the previous IM group,
 * joins the new one, binds that page's views to activity fields and starts or resumes its player.
 * Later group messages, attribute changes and a 5-second polling task update those bound views
 * through the shared groupid, vCount, mAdapter and mCurrentPosition state. Room lists come from
 * paged API calls that are started when the last loaded page is selected. Phone-state callbacks
 * mute and unmute the player of the current page.
 */
package com.welmeto.app.ui.live;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.ugckit.utils.BitmapUtils;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ActivityPullBinding;
import com.welmeto.app.flutter.plugins.FlutterPluginAtoF;
import com.welmeto.app.ui.adapter.LiveUserAdapter;
import com.welmeto.app.ui.live.bean.GroupBean;
import com.welmeto.app.ui.live.bean.LivePageInfo;
import com.welmeto.app.ui.live.bean.PlayerInfo;
import com.welmeto.app.ui.live.bean.TCChatEntity;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.app.utils.NumberUtils;
import com.welmeto.app.view.LiveNoDialog;
import com.welmeto.app.view.RoomGoodsDialog;
import com.welmeto.app.view.RoomUserDialog;
import com.welmeto.app.view.like.TCHeartLayout;
import com.welmeto.base.bean.BaseEvent;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.base.bean.LiveList;
import com.welmeto.base.bean.Results;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.net.JDCallback;
import com.welmeto.base.page.PageInfo;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.DialogUtils;
import com.welmeto.base.utils.ImgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements OnTelephoneListener so the phone-state listener registered in initLiveViewData can
 * mute the current player during calls.
 */
public class TCVodPlayerActivity extends BaseLiveActivity<ActivityPullBinding> implements TelephonyUtil.OnTelephoneListener {
    /**
     * Index of the selected page in mTCLiveInfoList. onPageSelected writes it, and the page
     * transformer, enterUser and onDestroy read it to find the current room.
     */
    private int mCurrentPosition;

    private MyPagerAdapter mPagerAdapter;
    /**
     * Backs the pager, since getCount returns its size. The first page of results replaces this
     * list and later pages are appended to it.
     */
    private List<LiveBean.DataBean> mTCLiveInfoList = new ArrayList<>();

    private TXCloudVideoView mTXCloudVideoView;
    private ImageView mIvCover;
    private TextView mTvEnd;
    private RelativeLayout mRlControllLayer;
    /**
     * End-of-live tip dialog. showEndLive checks whether it is showing so only one is open at a
     * time.
     */
    private Dialog mDialog;

    /**
     * Player of the current page, set by the page transformer. The players themselves belong to
     * MyPagerAdapter, so this is only a reference used for pause, resume and mute.
     */
    private TXLivePlayer mTXVodPlayer;

    private LiveUserAdapter mAdapter;
    private ArrayList<TCChatEntity> mArrayListChatEntity;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private LiveNoDialog liveNoDialog;
    private TextView tvRoomNum;
    private TextView anchorTvMemberCounts;
    private RoomGoodsDialog roomGoodsDialog;
    /**
     * Paging cursor for getData. initLiveViewData sets its size to 1, so each request loads one
     * room.
     */
    PageInfo pageInfo;

    @Override
    protected boolean hasEvent() {
        return true;
    }

    /**
     * Any LiveEvent closes the screen after 500 ms. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLive(BaseEvent.LiveEvent liveEvent) {
        App.mHandler.postDelayed(() -> {
            finish();
        }, 500);
    }

    /**
     * Polling task. refreshCount posts it again after every completed attempt, and onDestroy
     * removes it from the handler.
     */
    Runnable countTask = new Runnable() {
        @Override
        public void run() {
            refreshCount();

        }
    };

    /**
     * While no room has been joined (groupid empty), it only reschedules itself in 5 s. Otherwise
     * it reads the group's custom info and takes its "like" and "count" byte values as UTF strings
     * to refresh the like label and room count.
     */
    private void refreshCount() {
        if (TextUtils.isEmpty(groupid)) {
            App.mHandler.postDelayed(countTask, 5000);
        } else {
            V2TIMManager.getGroupManager().getGroupsInfo(UserManager.getList(groupid), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.e("获取聊天室资料失败" + code + desc);
                    onFinish();
                }

                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    // Only the first result is used, and only when its id still equals groupid,
                    // because the user may have swiped to another room while the request was in
                    // flight.
                    if (v2TIMGroupInfoResults.size() > 0) {
                        V2TIMGroupInfoResult v2TIMGroupInfoResult = v2TIMGroupInfoResults.get(0);
                        String groupID = v2TIMGroupInfoResult.getGroupInfo().getGroupID();
                        if (groupid.equals(groupID)) {
                            Map<String, byte[]> map = v2TIMGroupInfoResult.getGroupInfo().getCustomInfo();
                            if (map != null && map.size() > 0) {
                                if (map.get("like") != null && map.get("like").length > 0) {
                                    String like = new String(map.get("like"));
                                    // An empty "like" value is treated as "0" before it is parsed.
                                    long likeNum = NumberUtils.getNormalNumber(TextUtils.isEmpty(like) ? "0" : like);
                                    if (anchorTvMemberCounts != null && !TextUtils.isEmpty(anchorTvMemberCounts.getText())) {
                                        // The current number is recovered by stripping the like
                                        // suffix from the label, and the label only ever
                                        // increases. For example, if the label shows 120 and the
                                        // server sends 118 it stays at 120, but if the server
                                        // sends 130 it becomes 130.
                                        long tempLikeNum = NumberUtils.getNormalNumber(anchorTvMemberCounts.getText().toString().replace("本场点赞", ""));
                                        if (likeNum > tempLikeNum) {
                                            anchorTvMemberCounts.setText(likeNum + "本场点赞");
                                        }
                                    }
                                }

                                if (map.get("count") != null && map.get("count").length > 0) {
                                    String count = new String(map.get("count"));
                                    // vCount holds the base audience count, and the shown number
                                    // is vCount plus the number of avatars. Java adds the two
                                    // numbers before appending "", so vCount 40 with 3 avatars
                                    // shows "43", not "403".
                                    vCount = NumberUtils.getNormalNumber(count);
                                    if (tvRoomNum != null) {
                                        tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
                                    }
                                }
                            }
                        }
                    }
                    // The task reschedules after every success, whether or not any value matched.
                    onFinish();
                }

                private void onFinish() {
                    // Once the activity is destroyed the task is not posted again, which ends the
                    // polling loop on both the success and error paths.
                    if (!isDestroyed()) App.mHandler.postDelayed(countTask, 5000);
                }
            });
        }

    }

    @Override
    public void initLiveViewData() {
        TelephonyUtil.getInstance().setOnTelephoneListener(this);
        TelephonyUtil.getInstance().initPhoneListener();
        // Keeps one page on each side instantiated, so each neighbour already has its own player
        // and view ready to swipe into.
        binding.vp.setOffscreenPageLimit(1);
        binding.vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.e("mVerticalViewPager, onPageScrolled position = " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("mVerticalViewPager, onPageSelected position = " + position);
                // Selecting a page only records the index and pauses the old player. Joining the
                // room and playing happen in the transformer once the page is fully in place.
                mCurrentPosition = position;
                LogUtils.e("滑动后，让之前的播放器暂停，mTXVodPlayer = " + mTXVodPlayer);
                if (null != mTXVodPlayer) {
                    mTXVodPlayer.pause();
                }


                // Reaching the last loaded room asks for the next page. The isGetData flag drops
                // the request if a fetch is already running.
                if (position == mTCLiveInfoList.size() - 1) {
                    getData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The transformer runs for every visible page on every scroll step. Only the page sitting
        // exactly in place (position 0) is handled, and this can still run many times for the same
        // page.
        binding.vp.setPageTransformer(false, (view, position) -> {
            LogUtils.e("mVerticalViewPager, transformPage pisition = " + position + " mCurrentPosition" + mCurrentPosition);
            if (position != 0) {
                return;
            }
            ViewGroup layout = (ViewGroup) view;
            mTvEnd = layout.findViewById(R.id.tv_end);
            mTvEnd.setVisibility(View.GONE);

            // With a single room loaded there is nothing to swipe to yet, so the next page is
            // requested here.
            if (mTCLiveInfoList.size()==1) {
                getData();
            }
            // Stops here when the settled page is already the joined room, so the repeated
            // transformer calls join each room only once.
            if (!TextUtils.isEmpty(groupid) && groupid.equals(mTCLiveInfoList.get(mCurrentPosition).streamId)) {
                return;
            }
            if (!TextUtils.isEmpty(groupid)) {
                // Leaves the previous room without finishing. groupid is reassigned right below,
                // so the finish check in back's callback no longer matches.
                back(groupid, false);
            }
            if (null != mRlControllLayer) {//隐藏上一个直播间的主播信息栏
                mRlControllLayer.setVisibility(View.GONE);
            }
            // Resets the per-room state (group, members, mute flag, base count) before joining the
            // new room.
            groupid = mTCLiveInfoList.get(mCurrentPosition).streamId;
            memberInfoList = new ArrayList<>();
            isMute = false;
            vCount = 0;
            UserManager.saveGroup(groupid);
            liveId = mTCLiveInfoList.get(mCurrentPosition).liveId;
            mTvEnd.setVisibility(View.GONE);
            mIvCover = layout.findViewById(R.id.player_iv_cover);
            mTXCloudVideoView = layout.findViewById(R.id.player_cloud_view);
            LiveBean.DataBean mLiveInfo = mTCLiveInfoList.get(mCurrentPosition);
            // On the user's own room a toast is shown and nothing is joined or played, although
            // groupid has already been switched to that room.
            if (mLiveInfo.liveAppUserId.equals(UserManager.getUser().appUserId)) {
                $.toast("不允许进入自己的直播间");
            } else {
                joinToOne(layout, mLiveInfo);
                // A player that has not yet received its first I-frame is started. One that has
                // started with an old URL is restarted, because the list may have been replaced
                // while the page stayed in place. Otherwise it is resumed.
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (null != playerInfo) {
                    if (!playerInfo.isBegin) {
                        startPlay(playerInfo);
                    } else {
                        if (!playerInfo.playURL.equals(mTCLiveInfoList.get(mCurrentPosition).playUrl)) {
                            playerInfo.txLivePlayer.stopPlay(false);
                            startPlay(playerInfo);
                        } else {
                            playerInfo.txLivePlayer.resume();
                        }
                    }
                    mTXVodPlayer = playerInfo.txLivePlayer;
                }
            }
        });
        // The adapter is attached after the transformer is registered, so pages created by
        // setAdapter get the same handling.
        mPagerAdapter = new MyPagerAdapter();
        binding.vp.setAdapter(mPagerAdapter);
        pageInfo = new PageInfo();
        // With a size of 1 the first page holds one room, which is why the transformer asks for
        // more when the list has only one entry.
        pageInfo.size = 1;
        getData();
        App.mHandler.postDelayed(countTask, 10000);
    }

    /**
     * Marks that a room-list request is in flight. It is set before each call and cleared in each
     * callback's onFinish.
     */
    private boolean isGetData;

    /**
     * On the first page, an empty result shows the no-live dialog and a non-empty one replaces the
     * list. Later non-empty pages are appended. The cursor advances only when rooms arrive, so an
     * empty later page is requested again the next time the last room is reached.
     */
    private void getData() {
        if (isGetData) return;
        isGetData = true;
        App.api.getLivePage(pageInfo.page, pageInfo.size).enqueue(new JCallback<LiveList>() {
            @Override
            public void onS(Response<LiveList> response, LiveList liveBeans) {
                if (pageInfo.isFirstPage()) {
                    if (liveBeans.data.values.size() == 0) {
                        showNoLive();
                    } else {
                        mTCLiveInfoList = liveBeans.data.values;
                        mPagerAdapter.notifyDataSetChanged();
                        pageInfo.nextPage();
                    }
                } else {
                    if (liveBeans.data.values.size() != 0) {
                        mTCLiveInfoList.addAll(liveBeans.data.values);
                        mPagerAdapter.notifyDataSetChanged();
                        pageInfo.nextPage();

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isGetData = false;
            }
        });
    }

    /**
     * Same paging flow as getData() but with a JDCallback. showEndLive calls it after resetting
     * the cursor to reload from the first page.
     */
    private void getData(boolean reset) {
        if (isGetData) return;
        isGetData = true;
        App.api.getLivePage(pageInfo.page, pageInfo.size).enqueue(new JDCallback<LiveList>() {
            @Override
            public void onS(Response<LiveList> response, LiveList liveBeans) {
                if (pageInfo.isFirstPage()) {
                    if (liveBeans.data.values.size() == 0) {
                        showNoLive();
                    } else {
                        mTCLiveInfoList = liveBeans.data.values;
                        mPagerAdapter.notifyDataSetChanged();
                        pageInfo.nextPage();
                    }
                } else {
                    if (liveBeans.data.values.size() != 0) {
                        mTCLiveInfoList.addAll(liveBeans.data.values);
                        mPagerAdapter.notifyDataSetChanged();
                        pageInfo.nextPage();

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isGetData = false;
            }
        });
    }

    /**
     * Reuses a single LiveNoDialog instance and shows it under the tag "end".
     */
    private void showNoLive() {
        if (liveNoDialog == null) {
            liveNoDialog = LiveNoDialog.newInstance();

        }
        liveNoDialog.show(getSupportFragmentManager(), "end");
    }

    /**
     * Joins the room's IM group. On success it binds this page's views (control bar, room number,
     * likes, avatars, chat list) to activity fields, so later group callbacks update the page that
     * is on screen.
     */
    private void joinToOne(ViewGroup layout, LiveBean.DataBean mLiveInfo) {
        memberInfoList = new ArrayList<>();
        UserManager.joinGroup(mLiveInfo.streamId, new UserManager.SimpleLoginCallBack<GroupBean>() {
            @Override
            public void success(GroupBean result) {
                if (result != null) {
                    mRlControllLayer = layout.findViewById(R.id.anchor_rl_controllLayer);
                    mRlControllLayer.setVisibility(View.VISIBLE);
                    // Sends custom message type 2, the same type onGroupCustomMessage treats as a
                    // member joining.
                    sendGroupCustomMessage(mLiveInfo.streamId, String.valueOf(2));

                    tvRoomNum = layout.findViewById(R.id.tv_room_num);
                    vCount = NumberUtils.getNormalNumber(result.vCount);
                    tvRoomNum.setText(result.getCount());

                    anchorTvMemberCounts = layout.findViewById(R.id.anchor_tv_member_counts);
                    anchorTvMemberCounts.setText(result.getLike());

                    RecyclerView rvAvatar = layout.findViewById(R.id.anchor_rv_avatar);
                    // Uses the LiveUserAdapter that initTopRight attached to this page, so the
                    // avatars appear on the joined page.
                    mAdapter = (LiveUserAdapter) rvAvatar.getAdapter();
                    memberInfoList.addAll(result.getMemberInfoList());
                    mAdapter.setNewInstance(memberInfoList);


                    // Each joined room gets a fresh chat list, so messages from the previous room
                    // are not carried over.
                    mArrayListChatEntity = new ArrayList<>();
                    ListView listViewMsg = layout.findViewById(R.id.im_msg_listview);
                    mChatMsgListAdapter = new TCChatMsgListAdapter(TCVodPlayerActivity.this, listViewMsg, mArrayListChatEntity);
                    listViewMsg.setAdapter(mChatMsgListAdapter);
                }
            }

            @Override
            public void fail(String msg) {
                // The "10010" message shows the default end text, which can lead to reloading the
                // feed. Any other message is shown as it is, and confirming that dialog closes the
                // screen.
                if ("10010".equals(msg)) {
                    showEndLive();
                } else {
                    showEndLive(msg);
                }
            }
        });
    }

    /**
     * Counts rooms that are not closed and records list indexes at page boundaries: after every 10
     * open rooms for the first two boundaries, then after every 5. For 25 open rooms it records
     * [9, 19, 24]. A closed entry leaves the count unchanged, so its index is also recorded
     * whenever the count is on a boundary, including 0.
     */
    private LivePageInfo calutePage(boolean reset) {
        int liveCount = 0;

        ArrayList<Integer> lastPageSizeIndexs = new ArrayList<>();

        for (int i = 0; i < mTCLiveInfoList.size(); i++) {
            LiveBean.DataBean dataBean = mTCLiveInfoList.get(i);
            if (!dataBean.isClose) {
                liveCount++;
            }
            if (lastPageSizeIndexs.size() <= 1) {
                if (liveCount % 10 == 0) {
                    lastPageSizeIndexs.add(i);
                }
            } else {
                if (liveCount % 5 == 0) {
                    lastPageSizeIndexs.add(i);
                }
            }
        }
        LivePageInfo livePageInfo = new LivePageInfo();
        // Uses LivePageInfo's default size, because the size is set to 5 only afterwards. With 25
        // open rooms and a default of 10, this gives page 3.
        livePageInfo.page = liveCount / livePageInfo.size + 1;
        if (!reset) {
            livePageInfo.size = 5;
        }

        livePageInfo.lastPageSizeIndexs = lastPageSizeIndexs;

        return livePageInfo;


    }

    /**
     * Unlike getData(), this does not return early when a request is running. A non-zero lastId
     * caps the computed page, so with page 3 and lastId 2 it requests page 2.
     */
    private void getData(boolean reset, int lastId) {
        isGetData = true;
        LivePageInfo livePageInfo = calutePage(reset);
        if (lastId != 0) {
            if (livePageInfo.page > lastId) {
                livePageInfo.page = lastId;
            }
        }
        App.api.getLivePage(livePageInfo.page, livePageInfo.size).enqueue(new JCallback<LiveList>() {
            @Override
            public void onS(Response<LiveList> response, LiveList liveBeans) {
                // The no-live dialog is shown only for an empty first page. Every other result
                // goes to diffLiveList.
                if (livePageInfo.isFirstPage() && liveBeans.data.values.size() == 0) {
                    showNoLive();
                } else {
                    diffLiveList(liveBeans.data.values, livePageInfo);

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isGetData = false;
            }
        });
    }

    /**
     * The first page replaces the list only while it holds three rooms or fewer. Any other page
     * cuts the list at the recorded boundary for the previous page and appends the new rooms. For
     * page 2 with boundaries [9, 19], items 0 to 8 are kept and the new rooms follow.
     */
    private void diffLiveList(List<LiveBean.DataBean> values, LivePageInfo livePageInfo) {
        if (livePageInfo.isFirstPage()) {
            if (mTCLiveInfoList != null && mTCLiveInfoList.size() <= 3) {
                mTCLiveInfoList = values;
            }
        } else {
            if (livePageInfo.lastPageSizeIndexs.size() >= livePageInfo.page) {
                mTCLiveInfoList = mTCLiveInfoList.subList(0, livePageInfo.lastPageSizeIndexs.get(livePageInfo.page - 1));
                mTCLiveInfoList.addAll(values);
            }
        }

        // The pager is notified even when neither branch changed the list.
        mPagerAdapter.notifyDataSetChanged();


    }


    private void showEndLive() {
        showEndLive("直播结束");
    }

    /**
     * Non-default text closes the screen on confirm. The default text closes it only when a single
     * room is loaded; otherwise the feed is rebuilt from the first page. The dialog cannot be
     * cancelled, so the user has to confirm, and the current page's cover is shown again.
     */
    private void showEndLive(String msg) {
        try {
            if (mDialog != null && mDialog.isShowing()) return;
            mDialog = DialogUtils.tipShowD(msg, (dialog, which) -> {
                if (!"直播结束".equals(msg)) {
                    finish();
                    return;
                }
                if (mTCLiveInfoList != null && mTCLiveInfoList.size() == 1) {
                    finish();
                } else {
                    mTCLiveInfoList.clear();
                    // A new adapter replaces the old pages, so every page and player is recreated
                    // for the reloaded list.
                    mPagerAdapter = new MyPagerAdapter();
                    binding.vp.setAdapter(mPagerAdapter);
                    mCurrentPosition = 0;
                    // Clearing groupid makes the transformer join the first reloaded room instead
                    // of skipping it, and it does not try to leave the ended room.
                    groupid = "";
                    pageInfo.reset();
                    getData(true);
                }
            });
            mDialog.setCancelable(false);
            mIvCover.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtils.e("showLiveEnd:" + e.getMessage());
        }
    }

    private void startPlay(PlayerInfo playerInfo) {
        int playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        if (playerInfo.playURL.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playerInfo.playURL.startsWith("http://") || playerInfo.playURL.startsWith("https://")) && playerInfo.playURL.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }

        playerInfo.txLivePlayer.startPlay(playerInfo.playURL, playType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the current page's view and player are resumed. Neighbour players stay paused from
        // onPageSelected.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause");
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        // Leaves the current room only when the index is still valid, because showEndLive can
        // clear the list.
        if (mTCLiveInfoList != null && mTCLiveInfoList.size() > 0 && mTCLiveInfoList.size() > mCurrentPosition) {
            back(mTCLiveInfoList.get(mCurrentPosition).streamId, false);
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }

        DialogUtils.dissmiss(roomGoodsDialog);
        DialogUtils.dissmiss(mDialog);
        DialogUtils.dissmiss(liveNoDialog);
        // Stops and forgets every player the adapter created. The current player is also stopped
        // directly and the reference dropped.
        mPagerAdapter.onDestroy();
        stopPlay(true);
        mTXVodPlayer = null;
        //移除电话监听
        TelephonyUtil.getInstance().uninitPhoneListener();
        // Removes the pending poll so countTask does not run after destruction.
        App.mHandler.removeCallbacks(countTask);
    }

    /**
     * Only the current page's player is stopped here. Players of other pages are handled by
     * MyPagerAdapter.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    @Override
    public void onRinging() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onOffhook() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onIdle() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(false);
        }
    }

    @Override
    public void onGroupCustomMessage(String groupID, V2TIMGroupMemberInfo sender, HashMap data, String actionType) {
        switch (Integer.valueOf(actionType)) {
            case 2:
                handleMemberJoinMsg(groupID, sender);
                enterUser(sender);
                break;
            case 1:
                String text = (String) data.get("text");
                handleTextMsg(groupID, sender, text);
                break;
            case 5:
                String dmtext = (String) data.get("text");
                handleDanmuMsg(groupID, sender, dmtext);
                break;
            case 3:
                quitUser(sender);
                break;
            case 6: {
                String msg = (String) data.get("text");

                HashMap userMap = GsonUtils.fromJson(msg, HashMap.class);

                String user = (String) userMap.get("user");
                handleKitOutMsg(groupID, sender, user);
                // When type 6 names the signed-in user's id, the user leaves the group, and back
                // finishes the screen if that group is still the current one.
                if (UserManager.getUser().appUserId.equals(userMap.get("userId"))) {
                    back(groupID, true);
                }
            }
            break;
            case 7: {
                String msg = (String) data.get("text");

                HashMap userMap = GsonUtils.fromJson(msg, HashMap.class);
                String user = (String) userMap.get("user");

                handleSetManagerMsg(groupID, sender, user);
            }

            break;
            case 8: {
                String msg = (String) data.get("text");

                HashMap userMap = GsonUtils.fromJson(msg, HashMap.class);
                String user = (String) userMap.get("user");
                handleCancelManagerMsg(groupID, sender, user);
            }

            break;
            case 9: {
                String msg = (String) data.get("text");
                HashMap userMap = GsonUtils.fromJson(msg, HashMap.class);
                String user = (String) userMap.get("user");
                handleSetMuteMsg(groupID, sender, user);
            }
            break;
            case 10: {
                String msg = (String) data.get("text");
                HashMap userMap = GsonUtils.fromJson(msg, HashMap.class);
                String user = (String) userMap.get("user");
                handleCancelMuteMsg(groupID, sender, user);
            }
            break;
            case 13:
                handleBuyMsg(groupID, sender);
                break;
        }
    }


    /**
     * Quits the group. The screen is finished only when finish is true and groupID is still the
     * current room once the quit succeeds.
     */
    private void back(String groupID, boolean finish) {
        UserManager.quitGroup(groupID, new UserManager.SimpleLoginCallBack() {
            @Override
            public void success(Object result) {
                LogUtils.e("退出群 {%s} 成功", groupID);
                if (groupID.equals(groupid)) {
                    if (finish) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Adds the sender as an avatar unless their id is already listed or they are the room's host,
     * then refreshes the room number as vCount plus the avatar count.
     */
    private void enterUser(V2TIMGroupMemberInfo sender) {
        if (mAdapter != null) {
            List<UserInfo> userInfos = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (UserInfo userInfo : mAdapter.getData()) {
                ids.add(userInfo.userId);
            }
            if (!(ids.contains(sender.getUserID()) || mTCLiveInfoList.get(mCurrentPosition).liveAppUserId.equals(sender.getUserID()))) {
                UserInfo userInfo = new UserInfo();
                userInfo.nickName = sender.getNickName();
                userInfo.headPic = sender.getFaceUrl();
                userInfo.userId = sender.getUserID();
                userInfos.add(userInfo);
            }
            mAdapter.addData(userInfos);
            tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
        }
    }

    /**
     * Looks for the sender's avatar, keeping the last match, and removes it. The room number is
     * refreshed only if something was removed.
     */
    private void quitUser(V2TIMGroupMemberInfo sender) {
        if (mAdapter != null) {
            UserInfo quitUser = null;
            for (UserInfo userInfo : mAdapter.getData()) {
                if (userInfo.userId.equals(sender.getUserID())) {
                    quitUser = userInfo;
                }
            }
            if (quitUser != null) {
                mAdapter.remove(quitUser);
                tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
            }
        }
    }

    @Override
    public void onGroupAttributeChange(String groupID, Map<String, String> groupAttributeMap) {
        super.onGroupAttributeChange(groupID, groupAttributeMap);
        try {
            if (groupAttributeMap.containsKey("count")) {
                String count = groupAttributeMap.get("count");
                vCount = NumberUtils.getNormalNumber(TextUtils.isEmpty(count) ? "0" : count);
                tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
            }

            if (groupAttributeMap.containsKey("like")) {
                String like = groupAttributeMap.get("like");
                long likeNum = NumberUtils.getNormalNumber(TextUtils.isEmpty(like) ? "0" : like);
                long tempNum = NumberUtils.getNormalNumber(anchorTvMemberCounts.getText().toString().replace("本场点赞", ""));
                if (likeNum > tempNum) {
                    if (anchorTvMemberCounts != null) {
                        anchorTvMemberCounts.setText(likeNum + "本场点赞");
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.e("onGroupAttributeChange解析错误:" + e.getMessage());
        }
    }

    @Override
    public void onGroupMemberEnter(String groupId, List<V2TIMGroupMemberInfo> memberList) {
        if (mAdapter != null) {
            List<UserInfo> userInfos = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (UserInfo userInfo : mAdapter.getData()) {
                ids.add(userInfo.userId);
            }
            for (V2TIMGroupMemberInfo member : memberList) {
                if (!ids.contains(member.getUserID()) && mTCLiveInfoList.size() > mCurrentPosition && !mTCLiveInfoList.get(mCurrentPosition).liveAppUserId.equals(member.getUserID())) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.nickName = member.getNickName();
                    userInfo.headPic = member.getFaceUrl();
                    userInfo.userId = member.getUserID();
                    userInfos.add(userInfo);
                }
            }
            mAdapter.addData(userInfos);
            if (tvRoomNum != null) {
                tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
            }
        }
    }

    @Override
    public void onGroupMemberLeave(String groupId, V2TIMGroupMemberInfo sender) {
        if (mAdapter != null) {
            UserInfo quitUser = null;
            for (UserInfo userInfo : mAdapter.getData()) {
                if (userInfo.userId.equals(sender.getUserID())) {
                    quitUser = userInfo;
                }
            }
            if (quitUser != null) {
                mAdapter.remove(quitUser);
                if (tvRoomNum != null) {
                    tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
                }
            }
        }
    }

    @Override
    protected void notifyMsg(String groupID, TCChatEntity entity) {
        if (null == mChatMsgListAdapter) {
            return;
        }
        runOnUiThread(() -> {
            //消息过多时移除最早的部分
            if (mArrayListChatEntity.size() > 1000) {
                while (mArrayListChatEntity.size() > 900) {
                    mArrayListChatEntity.remove(0);
                }
            }

            mArrayListChatEntity.add(entity);
            mChatMsgListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void notifyRemoveMsg(String groupID, TCChatEntity entity) {
        if (null == mChatMsgListAdapter) {
            return;
        }
        runOnUiThread(() -> {
            // Removes the entity by equals and redraws the list.
            mArrayListChatEntity.remove(entity);
            mChatMsgListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onGroupDestroyed(String groupId) {
        // A destroyed group is handled as the end of the live room.
        super.onGroupDestroyed(groupId);
        showEndLive();
    }

    /**
     * Creates one inflated page and one TXLivePlayer for each position the pager instantiates, and
     * tracks them by position in playerInfoList. destroyItem stops and drops them again.
     */
    class MyPagerAdapter extends PagerAdapter {
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();// 已创建的各页播放器信息


        /**
         * Records the room URL at creation time. The transformer compares it with the list later
         * to detect that the room at this position has changed.
         */
        protected PlayerInfo instantiatePlayerInfo(int position) {
            LogUtils.e("instantiatePlayerInfo " + position);
            PlayerInfo playerInfo = new PlayerInfo();

            TXLivePlayer livePlayer = new TXLivePlayer(TCVodPlayerActivity.this);
            livePlayer.setPlayListener(new MyTXLiverListener(playerInfo));
            playerInfo.playURL = mTCLiveInfoList.get(position).playUrl;
            playerInfo.txLivePlayer = livePlayer;
            playerInfo.pos = position;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        /**
         * Repeats the lookup until no entry is left for the position, so more than one entry for
         * the same position is cleared as well.
         */
        protected void destroyPlayerInfo(int position) {
            PlayerInfo playerInfo;
            while ((playerInfo = findPlayerInfo(position)) != null) {
                playerInfo.txLivePlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
                LogUtils.e("destroyPlayerInfo " + position);
            }
        }

        /**
         * Returns the first entry created for the position, or null if there is none.
         */
        public PlayerInfo findPlayerInfo(int position) {
            PlayerInfo playerInfo = null;
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.pos == position) {
                    playerInfo = info;
                    break;
                }
            }

            return playerInfo;
        }


        /**
         * Matches by player reference rather than by equality.
         */
        public PlayerInfo findPlayerInfo(TXLivePlayer player) {
            PlayerInfo playerInfo = null;
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.txLivePlayer == player) {
                    playerInfo = info;
                    break;
                }
            }

            return playerInfo;
        }


        public void onDestroy() {
            for (PlayerInfo info : playerInfoList) {
                info.txLivePlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getCount() {
            // The count follows the live list. PagerAdapter's default getItemPosition keeps pages
            // that already exist, so a list change does not rebuild them.
            return mTCLiveInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtils.e("MyPagerAdapter instantiateItem, position = " + position);
            LiveBean.DataBean mLiveInfo = mTCLiveInfoList.get(position);

            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
            itemView.setId(position);

            ImageView imgPreView = itemView.findViewById(R.id.player_iv_cover);
            ViewGroup rlControllLayer = itemView.findViewById(R.id.anchor_rl_controllLayer);
            rlControllLayer.setVisibility(View.GONE);
            BitmapUtils.blurBgPic(TCVodPlayerActivity.this, imgPreView, mLiveInfo.liveCoverUrl, R.drawable.bg);

            TXCloudVideoView videoView = itemView.findViewById(R.id.player_cloud_view);
            PlayerInfo playerInfo = instantiatePlayerInfo(position);
            playerInfo.playerView = videoView;
            playerInfo.txLivePlayer.setPlayerView(videoView);

            //底部左边部分
            initLeft(itemView, mLiveInfo);
            //右上方部分
            initTopRight(itemView, mLiveInfo);
            //底部点聊部分
            initBottom(itemView, mLiveInfo);


            container.addView(itemView);
            return itemView;
        }

        /**
         * Wires the chat list, send box, shop, like, back and share controls for the room on this
         * page.
         */
        private void initBottom(View itemView, LiveBean.DataBean mLiveInfo) {
            ListView listViewMsg = itemView.findViewById(R.id.im_msg_listview);
            listViewMsg.setVisibility(View.VISIBLE);
            listViewMsg.setOnItemClickListener((parent, view, position1, id) -> {
                TCChatEntity item = (TCChatEntity) parent.getAdapter().getItem(position1);
                // Only type-0 chat entries from other users open the user dialog.
                if (item.getType() == 0 && !item.getUserId().equals(UserManager.getUser().appUserId)) {
                    showUserDialog("TCVodPlayerActivity", RoomUserDialog.ROLE_USER, item.getUserId(), item.getSenderName(), item.getAvatar());
                }
            });

            EditText etMsg = itemView.findViewById(R.id.btn_message_input);
            etMsg.setOnEditorActionListener((v, actionId, event) -> {
                // Only the IME send action posts. Trimmed empty text is ignored, and the box is
                // cleared after sending.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = v.getText().toString().trim();
                    if (content.length() == 0) {
                        return false;
                    }
                    sendGroupTextMessage(mLiveInfo.streamId, content);
                    v.setText("");
                }
                return false;
            });
            //设置购物图标是否显示
            if ("y".equals(mLiveInfo.isSale)) {
                itemView.findViewById(R.id.btn_shop).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.btn_shop).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        roomGoodsDialog = new RoomGoodsDialog(mLiveInfo.liveId, mLiveInfo.liveUserId, mLiveInfo.streamId);
                        roomGoodsDialog.show();
                    }
                });
            } else {
                itemView.findViewById(R.id.btn_shop).setVisibility(View.GONE);
            }
            // Each page gets its own rate limiter. Every tap adds a heart, but custom message 4 is
            // sent only when the limiter allows it.
            TCFrequeControl msgFreqControl = new TCFrequeControl();
            msgFreqControl.init(2, 1);
            itemView.findViewById(R.id.btn_like).setOnClickListener(v -> {
                TCHeartLayout layHeart = itemView.findViewById(R.id.heart_layout);
                layHeart.addFavor();
                if (msgFreqControl.canTrigger()) {
                    sendGroupCustomMessage(mLiveInfo.streamId, String.valueOf(4));
                }
            });
            itemView.findViewById(R.id.btn_back).setOnClickListener(v -> finish());
            itemView.findViewById(R.id.btn_share).setOnClickListener(v -> {
                // Shares with the activity's liveId field, which the transformer sets for the
                // current room, not with this page's mLiveInfo.liveId.
                FlutterPluginAtoF.getInstance().sendShareLive(mLiveInfo.liveTitle, mLiveInfo.liveCoverUrl, liveId);
            });
        }

        private void initTopRight(View itemView, LiveBean.DataBean mLiveInfo) {
            // Horizontal layout with reversed order. Item animations are turned off for the avatar
            // row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TCVodPlayerActivity.this, LinearLayoutManager.HORIZONTAL, true);
            RecyclerView rvAvatar = itemView.findViewById(R.id.anchor_rv_avatar);
            rvAvatar.setLayoutManager(linearLayoutManager);
            rvAvatar.setItemAnimator(null);
            LiveUserAdapter anchorLiveUserAdapter = new LiveUserAdapter();
            anchorLiveUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.iv_avatar) {
                    UserInfo item = anchorLiveUserAdapter.getItem(position);
                    // No dialog opens when the avatar's nickname equals the signed-in user's name.
                    if (item.nickName.equals(UserManager.getUser().userName)) {
                        return;
                    }
                    showUserDialog("TCVodPlayerActivity", RoomUserDialog.ROLE_USER, item.userId, item.nickName, item.headPic);
                }
            });
            rvAvatar.setAdapter(anchorLiveUserAdapter);
            itemView.findViewById(R.id.tv_room_num).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    getUserList("TCVodPlayerActivity", RoomUserDialog.ROLE_USER);
                }
            });
        }

        /**
         * Fills in the host's avatar, name and a zero like label, and sets the follow button from
         * isFollow ("y" means followed).
         */
        private void initLeft(View itemView, LiveBean.DataBean mLiveInfo) {
            ImgUtils.loadPreAvater(TCVodPlayerActivity.this, mLiveInfo.liveUserHeadImg, itemView.findViewById(R.id.player_civ_avatar));
            itemView.findViewById(R.id.player_civ_avatar).setOnClickListener(v -> jumpUserCenter(mLiveInfo.liveAppUserId));
            ((TextView) itemView.findViewById(R.id.player_tv_publisher_name)).setText(mLiveInfo.liveUserName);
            ((TextView) itemView.findViewById(R.id.anchor_tv_member_counts)).setText("0本场点赞");
            //判断是否关注该主播

            if ("y".equals(mLiveInfo.isFollow)) {
                ((TextView) itemView.findViewById(R.id.tv_follow)).setText("已关注");
                ((TextView) itemView.findViewById(R.id.tv_follow)).setBackground(ResourceUtils.getDrawable(R.drawable.shape_gray_follow));
            } else {
                ((TextView) itemView.findViewById(R.id.tv_follow)).setText("关注");
                ((TextView) itemView.findViewById(R.id.tv_follow)).setBackground(ResourceUtils.getDrawable(R.drawable.shape_red_follow));
            }
            itemView.findViewById(R.id.tv_follow).setOnClickListener(view -> {
                // The button stays disabled while the request runs and is enabled again in each
                // callback's onFinish.
                view.setEnabled(false);
                followLiver(view, mLiveInfo);
            });
        }

        /**
         * Chooses follow or unfollow from the button's current text. A successful follow also
         * sends custom message 12 to the room.
         */
        private void followLiver(View v, LiveBean.DataBean mLiveInfo) {
            TextView followTv = (TextView) v;
            if (followTv.getText().equals("关注")) {
                App.api.followUser(mLiveInfo.liveAppUserId).enqueue(new JCallback<Results>() {
                    @Override
                    public void onS(Response<Results> response, Results results) {

                        followTv.setText("已关注");
                        followTv.setBackground(ResourceUtils.getDrawable(R.drawable.shape_gray_follow));
                        //构造一个关注主播消息
                        sendGroupCustomMessage(mLiveInfo.streamId, String.valueOf(12));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        v.setEnabled(true);
                    }
                });
            } else {
                App.api.unFollowUser(mLiveInfo.liveAppUserId).enqueue(new JCallback<Results>() {
                    @Override
                    public void onS(Response<Results> response, Results results) {
                        followTv.setText("关注");
                        followTv.setBackground(ResourceUtils.getDrawable(R.drawable.shape_red_follow));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        v.setEnabled(true);
                    }
                });
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtils.e("MyPagerAdapter destroyItem, position = " + position);
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }

    }


    /**
     * One listener per player. It keeps that player's PlayerInfo so events can be matched to their
     * page.
     */
    class MyTXLiverListener implements ITXLivePlayListener {
        PlayerInfo playerInfo;

        public MyTXLiverListener(PlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }

        @Override
        public void onPlayEvent(int event, Bundle param) {
            if (event == 2009) {
                param.getInt(TXLiveConstants.EVT_PARAM1);
                param.getInt(TXLiveConstants.EVT_PARAM2);
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                showEndLive();
            } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                if (playerInfo != null) {
                    playerInfo.isBegin = true;
                }
                if (mTXVodPlayer == playerInfo.txLivePlayer) {
                    mIvCover.setVisibility(View.GONE);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                // A begin event hides the cover only after a first I-frame has been seen for this
                // player.
                if (playerInfo != null && playerInfo.isBegin) {
                    mIvCover.setVisibility(View.GONE);
                    LogUtils.e("onPlayEvent, event begin, cover remove");
                }
            } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                showEndLive();
            } else {
                // Other negative event codes are logged and shown as a toast with the raw code.
                if (event < 0) {
                    LogUtils.e("onPlayEvent, event prepared, player = " + mTXVodPlayer);
                    $.toast("event:" + event);
                }
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

}
