/*
 * Exercises the anchor side of live streaming. It reaches the live tab of WorkActivity from Home,
 * checks cover and title validation, chooses goods in SelectLiveGoodsActivity, and opens a live
 * against StandInServer. It then runs PushActivity while IMHub acts as other group members. The
 * helpers in the room region open a live directly through the API, log into IM and build
 * PushActivity. They keep the live and its controller in static fields that the room tests read
 * after room() has run. Time moves only when the main looper is idled, so debounce, the 1.5 s
 * group join and the 5 s count poll are each passed with idle.
 */
package com.welmeto.app.ui.live;

import static com.welmeto.app.app.TestApp.ANCHOR;
import static com.welmeto.app.app.TestApp.VIEWER;
import static com.welmeto.app.app.TestApp.next;
import static com.welmeto.app.app.TestApp.server;
import static com.welmeto.app.app.TestApp.toast;
import static com.welmeto.app.app.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.rtmp.TXLivePusher;
import com.welmeto.app.R;
import com.welmeto.app.app.TestApp;
import com.welmeto.app.ui.HomeActivity;
import com.welmeto.app.ui.activity.OpenActivity;
import com.welmeto.app.ui.activity.SelectLiveGoodsActivity;
import com.welmeto.app.ui.activity.WorkActivity;
import com.tencent.imsdk.v2.IMHub;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.ui.adapter.LiveGoodsAdapter;
import com.welmeto.app.ui.adapter.LiveUserAdapter;
import com.welmeto.app.ui.live.bean.TCChatEntity;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.app.ui.adapter.RoomGoodsAdapter;
import com.welmeto.base.bean.GoodsList;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTest {

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running every task posted with a delay
        // that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks and waits out ClickUtils' one-second debounce. */
    private static void click(View v) {
        v.performClick();
        idle(1000);
    }

    private static <T extends View> T v(LiveFragment live, int id) {
        // getView is null until the fragment's view exists, so this is only called after the live
        // tab has been shown.
        return live.getView().findViewById(id);
    }

    /** Home 发布 → WorkActivity → its live tab. */
    private static WorkActivity liveTab(String phone) throws Exception {
        TestApp.login(phone);
        // Grants phone-state, audio and camera permissions before Home is built, so the flow
        // starts with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.btPublish.performClick();
        WorkActivity work = next(WorkActivity.class);
        work.binding.rbLive.performClick();
        // Drains the main looper so work queued by the tab click has run before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return work;
    }

    private static LiveFragment fragment(WorkActivity work) {
        // Returns null when no fragment with this tag has been added, which nonAnchorIsSentToOpen
        // relies on.
        return (LiveFragment) work.getSupportFragmentManager().findFragmentByTag("开直播");
    }

    /** Picks a cover as PictureSelector hands it back (cropped and compressed). */
    private static void pickCover(LiveFragment live) throws Exception {
        v(live, R.id.fl_cover).performClick();
        File cover = File.createTempFile("cover", ".jpg");
        // Writes a few bytes so the cover file is not empty; their values are never checked.
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(cover.getPath());
        // Calls the selector's static result listener directly, as the selector would on return.
        // iv_photo hiding afterwards shows the cover was taken.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        assertEquals(View.GONE, v(live, R.id.iv_photo).getVisibility());
    }

    @Test
    public void anchorStartsALiveWithGoods() throws Exception {
        WorkActivity work = liveTab(ANCHOR);
        LiveFragment live = fragment(work);
        // goods: the picker gets the current choice and hands back the new one
        click(v(live, R.id.iv_goods));
        ShadowActivity.IntentForResult request;
        // Skips any other activities started for result until the request for
        // SelectLiveGoodsActivity is found.
        do {
            request = shadowOf(work).getNextStartedActivityForResult();
        } while (!request.intent.getComponent().getClassName().endsWith("SelectLiveGoodsActivity"));
        // No goods have been chosen yet, so the picker receives an empty goodsStr.
        assertEquals("", request.intent.getStringExtra("goodsStr"));
        // Feeds back result code 3434 with ids 3001 and 3003, the same code the picker returns in
        // goodsPickerPreselectsTogglesAndReturnsIds.
        shadowOf(work).receiveResult(request.intent, 3434, new Intent().putExtra("goodsStr", "3001,3003"));
        pickCover(live);
        ((TextView) v(live, R.id.et_title)).setText("春茶上新");
        ((CompoundButton) v(live, R.id.check_record)).setChecked(true);
        // Clears the record of created pushers, so index 0 below is the one PushActivity builds.
        TXLivePusher.created().clear();
        // a live still open on the server (403): the first try closes it, the next one opens
        TestApp.api.openLive("n", "n", server.baseUrl() + "/files/old.jpg", "旧的", "").execute();
        click(v(live, R.id.tv_play));
        // Waits for both the toast and the server state. 20001 is the anchor's user id, the one
        // LoginTest reads after the anchor logs in.
        waitFor(() -> "网络错误，请重试开播".equals(toast()) && server.openLiveOf("20001") == null);
        click(v(live, R.id.tv_play));
        // The form's activity finishes once the second attempt succeeds.
        waitFor(work::isFinishing);

        StandInServer.Live open = server.openLiveOf("20001");
        assertEquals("春茶上新", open.liveTitle);
        assertEquals(Arrays.asList("3001", "3003"), open.commodityIds);
        // Both flags come back as "y", with goods chosen and check_record ticked.
        assertEquals("y", open.isSale);
        assertEquals("y", open.isRecording);
        // The cover was uploaded, so the live's cover URL points into the server's /files/ path
        // rather than at the local temp file.
        assertTrue(open.liveCoverUrl, open.liveCoverUrl.startsWith(server.baseUrl() + "/files/"));
        assertEquals("20001", IMHub.get().loginUser());

        PushActivity push = next(PushActivity.class);
        // The pusher that PushActivity created pushes to the URL the server assigned to this live.
        assertEquals(open.pushUrl, TXLivePusher.created().get(0).getPushUrl());
        // 1.5 s lets the room join its group, after which the member count reads 0.
        idle(1500);
        waitFor(() -> "0".equals(push.binding.tvRoomNum.getText().toString()));
        timerCounts(push);
        // the goods sheet lists the live's goods, without buy buttons
        push.binding.btnShop.performClick();
        RecyclerView shop = ShadowDialog.getLatestDialog().findViewById(R.id.rv_shop);
        // Goods load asynchronously into the sheet. Both chosen ids appear, in the order they were
        // passed.
        waitFor(() -> ((RoomGoodsAdapter) shop.getAdapter()).getData().size() == 2);
        assertEquals("3003", ((RoomGoodsAdapter) shop.getAdapter()).getData().get(1).commodityId);
    }

    @Test
    public void coverAndTitleAreRequired() throws Exception {
        LiveFragment live = fragment(liveTab(ANCHOR));
        ((TextView) v(live, R.id.et_title)).setText("春茶上新");
        // The cover is checked before the title: with a title but no cover, the cover toast shows.
        click(v(live, R.id.tv_play));
        assertEquals("请上传封面", toast());
        pickCover(live);
        ((TextView) v(live, R.id.et_title)).setText(" ");
        click(v(live, R.id.tv_play));
        assertEquals("请输入标题", toast());
        // Neither refusal reaches the server: no live is open for the anchor.
        assertEquals(null, server.openLiveOf("20001"));
    }

    @Test
    public void nonAnchorIsSentToOpen() throws Exception {
        WorkActivity work = liveTab(VIEWER);
        // A viewer who is not an anchor is sent to OpenActivity instead. The tab falls back to
        // rbPublish, and no live fragment is added.
        next(OpenActivity.class);
        assertTrue(work.binding.rbPublish.isChecked());
        assertEquals(null, fragment(work));
        // approved meanwhile: the once-a-second poll picks it up and the live tab opens
        server.user("20002").isAnchor = "1";
        idle(1000);
        // The poll stores the new value in the shared user, which the next tab click reads.
        waitFor(() -> "1".equals(UserManager.getUser().isAnchor));
        work.binding.rbLive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(work) instanceof LiveFragment);
    }

    @Test
    public void goodsPickerPreselectsTogglesAndReturnsIds() throws Exception {
        TestApp.login(ANCHOR);
        // Starts the picker with ids 3002 and 3005 preselected, passed in goodsStr the way the
        // live form passes them.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectLiveGoodsActivity.class).putExtra("goodsStr", "3002,3005");
        SelectLiveGoodsActivity picker = Robolectric.buildActivity(SelectLiveGoodsActivity.class, in).setup().get();
        LiveGoodsAdapter adapter = (LiveGoodsAdapter) picker.binding.rvGoods.getAdapter();
        // The first page holds 10 goods. Scrolling to the end below loads a second page, for 12 in
        // all.
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals("3002,3005", selected(adapter));
        // check_all_goods selects every loaded item on the first click and clears them all on the
        // second.
        picker.binding.checkAllGoods.performClick();
        assertEquals(10, selected(adapter).split(",").length);
        picker.binding.checkAllGoods.performClick();
        assertEquals("", selected(adapter));
        tapCheck(picker, 0);
        tapCheck(picker, 4);
        tapCheck(picker, 4); // off again
        tapCheck(picker, 3);
        picker.binding.rvGoods.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 12);
        tapCheck(picker, 11);
        picker.binding.tvSelectGoods.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(3434, shadowOf(picker).getResultCode());
        // The result follows list order, not tap order. Items 0, 3 and 11 stay ticked, while item
        // 4 was turned off again, giving ids 3001, 3004 and 3012.
        assertEquals("3001,3004,3012", shadowOf(picker).getResultIntent().getStringExtra("goodsStr"));
    }

    /**
     * Joins the ids of the selected items in adapter order with commas, and returns an empty
     * string when none are selected.
     */
    private static String selected(LiveGoodsAdapter adapter) {
        StringBuilder ids = new StringBuilder();
        for (GoodsList.GoodsData g : adapter.getData()) {
            if (g.isSelect) ids.append(ids.length() > 0 ? "," : "").append(g.commodityId);
        }
        return ids.toString();
    }

    private static void tapCheck(SelectLiveGoodsActivity picker, int position) {
        // Scrolls first so the row is bound, since findViewHolderForAdapterPosition returns null
        // for a row that is not laid out. The short idle lets layout run.
        picker.binding.rvGoods.scrollToPosition(position);
        idle(100);
        picker.binding.rvGoods.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_goods).performClick();
    }

    //region The anchor's room

    private static LiveBean.DataBean live;
    /**
     * Set by room(), so that closedRoomReleasesPusherAndPoll can drive PushActivity through pause,
     * stop and destroy.
     */
    private static ActivityController<PushActivity> controller;

    /** An anchor's open live (one goods), its IM login, and PushActivity on it. */
    private static PushActivity room() throws Exception {
        TestApp.login(ANCHOR);
        // Opens a live with one goods item directly through the API, skipping the form. The
        // returned data is passed to PushActivity as videoInfo.
        live = TestApp.api.openLive("n", "y", server.baseUrl() + "/files/c.jpg", "春茶", "3001").execute().body().data;
        // A one-element array lets the anonymous callback set a flag that waitFor can read,
        // because captured locals must be effectively final.
        boolean[] in = {false};
        UserManager.loginLive(new UserManager.SimpleLoginCallBack<Object>() {
            @Override
            public void success(Object data) {
                in[0] = true;
            }
        });
        waitFor(() -> in[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("videoInfo", live);
        controller = Robolectric.buildActivity(PushActivity.class, intent).setup();
        return controller.get();
    }

    /** The timer counts from 00:00:00 (showing the activity takes some seconds of the looper's clock). */
    private static void timerCounts(PushActivity push) {
        TextView timer = push.binding.layoutLivePusherInfo.playerTvPublisherName;
        String shown = timer.getText().toString();
        // Showing the activity runs a few seconds on the looper, so the first reading may be
        // anywhere from 00:00:00 to 00:00:05.
        assertTrue(shown, shown.matches("00:00:0[0-5]"));
        idle(2000);
        // Two idle seconds add two to the last digit. For example, a reading of 00:00:03 must
        // become 00:00:05; the largest start of 5 gives 7, which is still one digit.
        assertEquals("00:00:0" + (shown.charAt(7) - '0' + 2), timer.getText().toString());
    }

    /** Lets the room join its group (1.5 s after it starts). */
    private static void joined(PushActivity push) {
        idle(1500);
        // The likes label reads "0本场点赞" once the join has been handled.
        waitFor(() -> "0本场点赞".equals(likes(push)));
    }

    private static IMHub.Member viewer() {
        // actAs makes the hub play user 20002 in IM. join must return code 0, whereas a muted send
        // returns 10017 in managerAndMuteReachServerImAndRoom.
        IMHub.Member viewer = IMHub.get().actAs("20002", "小李", "https://static.example/avatar/20002.png");
        assertEquals(0, viewer.join(live.streamId));
        return viewer;
    }

    private static String likes(PushActivity push) {
        return push.binding.layoutLivePusherInfo.anchorTvMemberCounts.getText().toString();
    }

    private static String chat(PushActivity push) {
        // Idles first so that messages delivered to the room have reached the list adapter.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder rows = new StringBuilder();
        ListAdapter adapter = push.binding.imMsgListview.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TCChatEntity e = (TCChatEntity) adapter.getItem(i);
            // Each row becomes sender name, then content, then a bar, so an expected value reads
            // as rows ended by |.
            rows.append(e.getSenderName()).append(e.getContent()).append('|');
        }
        return rows.toString();
    }

    private static boolean got(IMHub.Member member, String kind, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (IMHub.Event e : member.received()) {
            // Matches on kind and a substring of the text, so a command can be found by a fragment
            // such as "cmd":"7".
            if (e.kind.equals(kind) && e.text.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void membersJoinLikeAndTalkAndFailedSendIsWithdrawn() throws Exception {
        PushActivity push = room();
        timerCounts(push);
        joined(push);
        assertEquals("0", push.binding.tvRoomNum.getText().toString());
        IMHub.Member viewer = viewer();
        // The viewer's custom command "2" is counted as a join: the member count goes to 1, and
        // the viewer's avatar is the only one shown.
        viewer.sendCustom(live.streamId, "2", null);
        waitFor(() -> "1".equals(push.binding.tvRoomNum.getText().toString()));
        List<UserInfo> avatars = ((LiveUserAdapter) push.binding.anchorRvAvatar.getAdapter()).getData();
        assertEquals("20002", avatars.get(0).userId);
        assertEquals(1, avatars.size());
        // Two "4" commands give two likes, and the room also writes the total into the group's
        // custom info under "like".
        viewer.sendCustom(live.streamId, "4", null);
        viewer.sendCustom(live.streamId, "4", null);
        viewer.sendText(live.streamId, "你好");
        waitFor(() -> "2本场点赞".equals(likes(push)));
        assertEquals("2", IMHub.get().customInfo(live.streamId, "like"));
        // The join shows as a notice row and the text as a row with the sender's name in front.
        // Likes add no chat rows.
        assertEquals("通知小李加入直播|小李你好|", chat(push));
        // the 5 s poll takes the group's count but never lowers the likes
        IMHub.get().setCustomInfo(live.streamId, "count", "40");
        IMHub.get().setCustomInfo(live.streamId, "like", "1");
        idle(5000);
        // The room shows 41 for a group count of 40, with the one viewer present.
        waitFor(() -> "41".equals(push.binding.tvRoomNum.getText().toString()));
        assertEquals("2本场点赞", likes(push));
        // the anchor's line shows at once; when sending fails (logged in elsewhere) it is withdrawn
        send(push, "欢迎");
        // The viewer receives the anchor's first line as a text event.
        assertTrue(got(viewer, "text", "欢迎"));
        IMHub.get().loginElsewhere("20001");
        send(push, "早上好");
        // Right after sending, the failed line is still listed as a fourth row. chat then idles
        // the looper, and by that point the line has been removed.
        assertEquals(4, push.binding.imMsgListview.getAdapter().getCount());
        assertEquals("通知小李加入直播|小李你好|我:欢迎|", chat(push));
    }

    private static void send(PushActivity push, String text) {
        push.binding.btnMessageInput.setText(text);
        // Fires the editor action with IME_ACTION_SEND, the same path as the keyboard's send key.
        push.binding.btnMessageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void managerAndMuteReachServerImAndRoom() throws Exception {
        PushActivity push = room();
        joined(push);
        IMHub.Member viewer = viewer();
        viewer.sendText(live.streamId, "主播好");
        waitFor(() -> push.binding.imMsgListview.getAdapter().getCount() == 1);
        // Clicking the viewer's chat row opens the user card fragment tagged "用户".
        push.binding.imMsgListview.performItemClick(null, 0, 0);
        waitFor(() -> push.getSupportFragmentManager().findFragmentByTag("用户") != null);
        View card = push.getSupportFragmentManager().findFragmentByTag("用户").getView();
        card.findViewById(R.id.cb_manager).performClick();
        // Ticking cb_manager sends command 7 to the viewer, records a manager on the server and
        // sets the IM role to 300. Unticking it sends 8, clears the server record and returns the
        // role to 200.
        waitFor(() -> got(viewer, "custom", "\"cmd\":\"7\""));
        assertEquals(Collections.singleton("20002"), server.managers(live.streamId));
        assertEquals(300, IMHub.get().role(live.streamId, "20002"));
        card.findViewById(R.id.cb_no_say).performClick();
        waitFor(() -> got(viewer, "custom", "\"cmd\":\"9\""));
        // While muted by command 9, the viewer's send fails with 10017; after command 10 it
        // returns 0.
        assertEquals(10017, viewer.sendText(live.streamId, "?"));
        card.findViewById(R.id.cb_no_say).performClick();
        waitFor(() -> got(viewer, "custom", "\"cmd\":\"10\""));
        assertEquals(0, viewer.sendText(live.streamId, "!"));
        card.findViewById(R.id.cb_manager).performClick();
        waitFor(() -> got(viewer, "custom", "\"cmd\":\"8\""));
        assertEquals(200, IMHub.get().role(live.streamId, "20002"));
        assertTrue(server.managers(live.streamId).isEmpty());
    }

    @Test
    public void stoppingEndsInTheFinishDialog() throws Exception {
        PushActivity push = room();
        joined(push);
        IMHub.Member viewer = viewer();
        viewer.sendCustom(live.streamId, "2", null);
        // The room shows the stop reason set on the server in an AlertDialog after the finish
        // dialog.
        server.openLiveOf("20001").stopReason = "直播超时";
        push.binding.btnBack.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The finish dialog is a platform DialogFragment, so it is looked up through
        // getFragmentManager rather than the support manager.
        waitFor(() -> push.getFragmentManager().findFragmentByTag("") != null);
        assertEquals(null, server.openLiveOf("20001"));
        // The last pusher created is no longer previewing.
        assertFalse(TXLivePusher.created().get(TXLivePusher.created().size() - 1).isPreviewing());
        Dialog finish = ((android.app.DialogFragment) push.getFragmentManager().findFragmentByTag("")).getDialog();
        // One viewer joined through command "2", so the total watched count reads 1.
        assertEquals("本场累计观看人数1人", ((TextView) finish.findViewById(R.id.tv_members)).getText().toString());
        assertEquals("桃桃", ((TextView) finish.findViewById(R.id.tv_nick_name)).getText().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("直播超时", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        finish.findViewById(R.id.iv_close).performClick();
        // Closing the finish dialog finishes the room.
        assertTrue(push.isFinishing());
    }

    @Test
    public void closedRoomReleasesPusherAndPoll() throws Exception {
        PushActivity push = room();
        joined(push);
        // a push error's dialog closes the room while a count poll is in flight
        push.onPushEvent(-1301, new Bundle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The push error's dialog has been confirmed, and the room finishes.
        waitFor(push::isFinishing);
        // Runs the count task by hand after the room has finished, as a poll in flight would. The
        // check below is that it did not post itself again.
        push.countTask.run();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TXLivePusher.created().get(TXLivePusher.created().size() - 1).isPreviewing());
        // Neither the preview nor a pending count task survives destruction.
        assertFalse(TestApp.mHandler.hasCallbacks(push.countTask));
    }
    //endregion
}
