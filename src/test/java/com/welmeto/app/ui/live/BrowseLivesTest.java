/*
 * Covers viewers browsing open lives one page at a time in TCVodPlayerActivity, reached from
 * Home's list button, plus VpActivity's append-at-end paging. The helpers open and close lives
 * through App.api as different users on StandInServer, then log back in as the viewer. player and
 * joined inspect the created players and the IM group members to tell which live a page is
 * showing. The tests turn pages of the view pager and check that the current live plays and is
 * joined, while the previous one is paused and left.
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

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.imsdk.v2.IMHub;
import com.tencent.rtmp.TXLivePlayer;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.TestApp;
import com.welmeto.app.ui.HomeActivity;
import com.welmeto.app.view.LiveNoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseLivesTest {
    /**
     * A third account that serves as a second anchor alongside ANCHOR.
     */
    private static final String OTHER = "13800000003";

    /** Makes the user of this phone an anchor and opens a live as that user. */
    private static StandInServer.Live openLive(String phone) throws Exception {
        String id = TestApp.login(phone).appUserId;
        // Setting isAnchor on the server record lets any of the test users open a live.
        server.user(id).isAnchor = "1";
        App.api.openLive("n", "n", "https://static.example/cover.png", "live " + id, "").execute();
        return server.openLiveOf(id);
    }

    private static void closeLive(String phone) throws Exception {
        TestApp.login(phone);
        App.api.closeLive().execute();
        // Logs back in as the viewer, whose session the browsing screen uses.
        TestApp.login(VIEWER);
    }

    /** The viewer's Home → 列表 (phone state granted) → the browsing screen. */
    private static TCVodPlayerActivity browse() throws Exception {
        return browsing().get();
    }

    private static ActivityController<TCVodPlayerActivity> browsing() throws Exception {
        TestApp.login(VIEWER);
        // Clears the created players so that player() only finds those made by this screen.
        TXLivePlayer.created().clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.btList.performClick();
        // Home starts the browsing activity asynchronously, so the test waits for the intent. It
        // then builds the activity from that intent, because Robolectric only records started
        // activities.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TCVodPlayerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static TXLivePlayer player(StandInServer.Live live) {
        for (TXLivePlayer p : TXLivePlayer.created()) {
            // Matches by play URL and returns null when no player was made for that live.
            if (live.playUrl.equals(p.getPlayUrl())) return p;
        }
        return null;
    }

    private static boolean joined(StandInServer.Live live) {
        // True when viewer 20002 is in the live's IM group.
        return IMHub.get().members(live.streamId).contains("20002");
    }

    private static void confirmEnd() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("直播结束", ((TextView) end.findViewById(android.R.id.message)).getText().toString());
        end.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void browsesLivesPageByPage() throws Exception {
        // Opened in this order, the anchor's live is page one, the other anchor's live is page
        // two, and the viewer's own live comes third.
        openLive(VIEWER);
        StandInServer.Live second = openLive(OTHER);
        StandInServer.Live first = openLive(ANCHOR);
        IMHub.Member anchor = IMHub.get().actAs("20001", "桃桃", "");
        TCVodPlayerActivity screen = browse();
        // Only two pages exist at first; the third is added once the second page is reached.
        waitFor(() -> joined(first) && screen.binding.vp.getAdapter().getCount() == 2 && player(first) != null);
        assertTrue(player(first).isPlaying());
        // The anchor receives the viewer's join command "2".
        waitFor(() -> anchor.received().stream().anyMatch(e -> "custom".equals(e.kind) && e.text.contains("\"2\"")));
        View page = screen.binding.vp.findViewById(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.anchor_rl_controllLayer).getVisibility());

        screen.binding.vp.setCurrentItem(1, false);
        waitFor(() -> joined(second) && !joined(first) && screen.binding.vp.getAdapter().getCount() == 3);
        // Turning the page pauses the first player and leaves its group, while the second plays.
        assertTrue(player(first).isPaused());
        assertTrue(player(second).isPlaying());

        screen.binding.vp.setCurrentItem(2, false);
        // Page three is the viewer's own live, which is refused with a toast, and the second group
        // is then left.
        assertEquals("不允许进入自己的直播间", toast());
        waitFor(() -> !joined(second));
    }

    @Test
    public void noLiveShowsLiveNoDialog() throws Exception {
        TCVodPlayerActivity screen = browse();
        // With no lives open, the screen shows a LiveNoDialog tagged "end".
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("end") instanceof LiveNoDialog);
        Dialog dialog = ((LiveNoDialog) screen.getSupportFragmentManager().findFragmentByTag("end")).getDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void endOfLiveRestartsOrCloses() throws Exception {
        StandInServer.Live second = openLive(OTHER);
        StandInServer.Live first = openLive(ANCHOR);
        ActivityController<TCVodPlayerActivity> browsing = browsing();
        TCVodPlayerActivity screen = browsing.get();
        waitFor(() -> joined(first) && screen.binding.vp.getAdapter().getCount() == 2);

        closeLive(ANCHOR);
        // Closing the current live shows the end dialog. Dismissing it moves on to the next live
        // while one remains; with none left, the screen finishes.
        confirmEnd();
        waitFor(() -> joined(second));
        assertFalse(screen.isFinishing());

        closeLive(OTHER);
        confirmEnd();
        waitFor(screen::isFinishing);
        // leaving stops the count poll, also one in flight
        screen.countTask.run();
        browsing.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The count task that was run by hand did not post itself again after destruction.
        assertFalse(App.mHandler.hasCallbacks(screen.countTask));
    }

    @Test
    public void vpActivityAppendsAtLastPage() {
        VpActivity vp = Robolectric.buildActivity(VpActivity.class).setup().get();
        // VpActivity starts with three pages. Reaching the last one shows "到了" and adds one more.
        assertEquals(3, vp.binding.vp.getAdapter().getItemCount());
        vp.binding.vp.setCurrentItem(2, false);
        assertEquals("到了", toast());
        assertEquals(4, vp.binding.vp.getAdapter().getItemCount());
    }
}
