/*
 * Tests DialogUtils and $ helpers on a LoginActivity host. baseShowD and baseShow get both a
 * message and items, and must still show the two-item list. The loading dialog from $.mockNet must
 * be gone once the screen has been stopped for 2 s and brought back, and its callback must have
 * run.
 */
package com.welmeto.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welmeto.app.ui.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private static final CharSequence[] ITEMS = {"男", "女"};

    @Test
    public void singleChoiceWithAMessageShowsItsItems() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both a message and items are passed; the list must be shown anyway and hold both items.
        AlertDialog dialog = DialogUtils.baseShowD("性别", "请选择", ITEMS, 0, null);
        assertTrue(dialog.getListView().isShown());
        assertEquals(2, dialog.getListView().getCount());

        DialogFragment fragment = DialogUtils.baseShow(screen, "性别", "请选择", ITEMS, 0, null);
        // Idles the main looper so the DialogFragment's show transaction runs and getDialog is no
        // longer null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AlertDialog) fragment.getDialog()).getListView().isShown());
    }

    @Test
    public void mockLoadingClosesWhileTheScreenIsAway() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        boolean[] ran = {false};
        $.mockNet(screen.get(), () -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop();
        // The 2000 ms pass while the activity is stopped, so whatever mockNet scheduled finishes
        // during that time. After the resume, the callback must have run and the loading fragment
        // must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("正在加载中"));
    }
}
