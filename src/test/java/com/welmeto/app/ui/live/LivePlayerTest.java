/*
 * Tests the viewer's LivePlayerActivity, entered from Home's live button. It covers playback of
 * the first open live, the IM join, member and like counts, chat, follow, and each way the room
 * closes. openLive opens a live as the anchor through App.api, then switches to the viewer,
 * leaving anchor as an IMHub member that acts for the anchor. enter and entered press the button,
 * wait for the loading dialog and build the started activity. joined adds the 1.5 s wait after
 * which the room is in the live's group.
 */
package com.welmeto.app.ui.live;

import static com.welmeto.app.app.TestApp.ANCHOR;
import static com.welmeto.app.app.TestApp.VIEWER;
import static com.welmeto.app.app.TestApp.server;
import static com.welmeto.app.app.TestApp.toast;
import static com.welmeto.app.app.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.imsdk.v2.IMHub;
import com.tencent.rtmp.TXLivePlayer;
import com.welmeto.app.app.App;
import com.welmeto.app.app.TestApp;
import com.welmeto.app.ui.HomeActivity;
import com.welmeto.app.ui.live.bean.TCChatEntity;
import com.welmeto.base.bean.LiveBean;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IMHub.Member anchor;

    @Before
    public void setUp() {
        // Each test starts with no recorded players, so index 0 is the room's player.
        TXLivePlayer.created().clear();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    /** The anchor opens a live through the server; the anchor's IM side is acted by the hub. */
    private LiveBean.DataBean openLive() throws Exception {
        TestApp.login(ANCHOR);
        LiveBean.DataBean live = App.api.openLive("n", "y", "http://cover/1.png", "上新", "3001").execute().body().data;
        // Stored in the field so the tests can read events and send messages as 20001.
        anchor = IMHub.get().actAs("20001", "桃桃", "");
        TestApp.login(VIEWER);
        return live;
    }

    /** Home bt_live: loading dialog, IM login, first live of page 1, LivePlayerActivity. */
    private LivePlayerActivity enter() {
        return entered().get();
    }

    private ActivityController<LivePlayerActivity> entered() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.btLive.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be showing right after the click; waitFor then lets the
        // asynchronous steps run until it hides.
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // Builds LivePlayerActivity from the recorded intent, because Robolectric records started
        // activities instead of launching them.
        return Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean lastDialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns false when no dialog has been shown yet or the latest one is hidden.
        return d != null && d.isShowing() && text.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    private LivePlayerActivity joined() throws Exception {
        LiveBean.DataBean live = openLive();
        LivePlayerActivity room = enter();
        later(1500);
        waitFor(() -> IMHub.get().members(live.streamId).contains("20002"));
        return room;
    }

    @Test
    public void watchFromHome() throws Exception {
        LiveBean.DataBean live = openLive();
        // Sets a group count of 5 and has a second viewer, 20003, join before entering.
        anchor.setCustomInfo(live.streamId, "count", "5");
        IMHub.get().actAs("20003", "阿明", "http://face/3.png").join(live.streamId);
        LivePlayerActivity room = enter();
        TXLivePlayer player = TXLivePlayer.created().get(0);
        assertEquals(live.playUrl, player.getPlayUrl());
        assertEquals(TXLivePlayer.PLAY_TYPE_LIVE_FLV, player.getPlayType());
        // Waits until the cover image is hidden.
        waitFor(() -> room.binding.playerIvCover.getVisibility() == View.GONE);

        later(1500);
        waitFor(() -> anchor.received().stream().anyMatch(e -> "custom".equals(e.kind) && e.text.contains("\"cmd\":\"2\"")));
        assertTrue(IMHub.get().members(live.streamId).contains("20002"));
        // With a count of 5 and two members, 20003 and this viewer, the room shows 7 and lists two
        // avatars.
        assertEquals("7", room.binding.tvRoomNum.getText().toString());
        assertEquals(2, room.mAdapter.getData().size());
        assertEquals("0本场点赞", room.binding.layoutLivePusherInfo.anchorTvMemberCounts.getText().toString());

        IMHub.get().setCustomInfo(live.streamId, "like", "9");
        // The 5 s poll picks up the like value from the group's custom info.
        later(5000);
        waitFor(() -> "9本场点赞".equals(room.binding.layoutLivePusherInfo.anchorTvMemberCounts.getText().toString()));

        room.binding.btnMessageInput.setText("你好");
        room.binding.btnMessageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> anchor.received().stream().anyMatch(e -> "text".equals(e.kind) && "你好".equals(e.text)));
        anchor.sendText(live.streamId, "欢迎");
        waitFor(() -> room.binding.imMsgListview.getAdapter().getCount() == 2);
        // The viewer's own line is listed first, then the anchor's reply.
        assertEquals("你好", ((TCChatEntity) room.binding.imMsgListview.getAdapter().getItem(0)).getContent());
        assertEquals("欢迎", ((TCChatEntity) room.binding.imMsgListview.getAdapter().getItem(1)).getContent());
    }

    @Test
    public void noLiveToasts() throws Exception {
        TestApp.login(VIEWER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.btLive.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("没有直播间", toast());
        // No room is started when there is no live.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }

    @Test
    public void ownLiveIsRefused() throws Exception {
        openLive();
        TestApp.login(ANCHOR);
        LivePlayerActivity room = enter();
        // Entering as the anchor of the only live is refused: the room finishes and creates no
        // player.
        assertEquals("不允许进入自己的直播间", toast());
        assertTrue(room.isFinishing());
        assertTrue(TXLivePlayer.created().isEmpty());
    }

    @Test
    public void leavingStopsTheJoinAndTheCountPoll() throws Exception {
        LiveBean.DataBean live = openLive();
        // left within 1.5 s: the join never runs
        entered().pause().stop().destroy();
        // 1.5 s passes after the destroy, yet no join happens.
        later(1500);
        assertFalse(IMHub.get().members(live.streamId).contains("20002"));
        // left while a count poll is in flight: it is not armed again
        ActivityController<LivePlayerActivity> room = entered();
        later(1500);
        waitFor(() -> IMHub.get().members(live.streamId).contains("20002"));
        // Runs the count task by hand, as a poll in flight would, before the room is destroyed.
        room.get().countTask.run();
        room.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The task did not re-arm itself on the shared handler.
        assertFalse(App.mHandler.hasCallbacks(room.get().countTask));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        LivePlayerActivity room = joined();
        TextView follow = room.binding.layoutLivePusherInfo.tvFollow;
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // The follow is recorded on the server and announced to the anchor with command 12. The
        // button is enabled again before it can be used to unfollow.
        assertTrue(server.follows("20002", "20001"));
        waitFor(() -> anchor.received().stream().anyMatch(e -> "custom".equals(e.kind) && e.text.contains("\"cmd\":\"12\"")));
        waitFor(follow::isEnabled);
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertFalse(server.follows("20002", "20001"));
    }

    @Test
    public void kickOfThisViewerClosesRoom() throws Exception {
        LivePlayerActivity room = joined();
        String stream = room.videoInfo.streamId;
        // A command "6" naming another user only adds a chat row and keeps the room open; one
        // naming this viewer closes it.
        anchor.sendCustom(stream, "6", "{\"user\":\"阿明\",\"userId\":\"20003\"}");
        waitFor(() -> room.binding.imMsgListview.getAdapter().getCount() > 0);
        assertFalse(room.isFinishing());
        anchor.sendCustom(stream, "6", "{\"user\":\"小李\",\"userId\":\"20002\"}");
        waitFor(room::isFinishing);
    }

    @Test
    public void dismissedGroupShowsLiveEnd() throws Exception {
        LivePlayerActivity room = joined();
        TestApp.login(ANCHOR);
        // Closing the live on the server leads the room to show "直播结束".
        App.api.closeLive().execute();
        waitFor(() -> lastDialogSays("直播结束"));
        // button2 is the negative button, and clicking it finishes the room.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        waitFor(room::isFinishing);
    }

    @Test
    public void kickedOfflineClosesRoom() throws Exception {
        LivePlayerActivity room = joined();
        // Logging the viewer's IM account in elsewhere closes the room within half a second of
        // looper time.
        IMHub.get().loginElsewhere("20002");
        later(500);
        waitFor(room::isFinishing);
    }
}
