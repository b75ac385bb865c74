/*
 * Drives LoginActivity under Robolectric and checks the login form end to end. It covers field
 * validation toasts, a rejected password, a successful login that finishes the screen and opens
 * HomeActivity, a stored session that skips the form, and logout from Home. Each test builds a
 * fresh screen through loginScreen. Results are read through the TestApp helpers toast, waitFor
 * and next, and through the jwtToken preference check.
 */
package com.welmeto.app.ui;

import static com.welmeto.app.app.TestApp.ANCHOR;
import static com.welmeto.app.app.TestApp.PASSWORD;
import static com.welmeto.app.app.TestApp.VIEWER;
import static com.welmeto.app.app.TestApp.next;
import static com.welmeto.app.app.TestApp.toast;
import static com.welmeto.app.app.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welmeto.app.app.TestApp;
import com.welmeto.app.app.UserManager;
import com.welmeto.base.utils.$;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * setup runs the whole create-to-resume lifecycle. An activity that finishes itself during it
     * is still returned, so callers can assert on isFinishing.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity login = loginScreen();
        login.binding.btLogin.performClick();
        // The name is checked before the password: with both fields empty only the name toast
        // shows, and the password toast needs a name to be set.
        assertEquals("输入用户名", toast());
        login.binding.etName.setText(ANCHOR);
        login.binding.btLogin.performClick();
        assertEquals("输入密码", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = loginScreen();
        login.binding.etName.setText(ANCHOR);
        login.binding.etPwd.setText("654321");
        login.binding.btLogin.performClick();
        // The reply comes back asynchronously, so waitFor polls until the toast carries the
        // server's message.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse($.spFlutterNoNull("jwtToken"));
    }

    @Test
    public void goodLoginOpensHomeAsAnchor() {
        LoginActivity login = loginScreen();
        login.binding.etName.setText(ANCHOR);
        login.binding.etPwd.setText(PASSWORD);
        login.binding.btLogin.performClick();
        // Waiting on isFinishing gives the asynchronous login time to complete before the stored
        // user is read.
        waitFor(login::isFinishing);
        assertEquals("20001", UserManager.getUser().appUserId);
        HomeActivity home = next(HomeActivity.class);
        assertEquals("桃桃(主播)", home.binding.bar.tvTitle.getText().toString());
        // btOpen is hidden for the anchor account here and visible for the viewer in
        // storedJwtSkipsLoginAndViewerSeesOpen.
        assertEquals(View.GONE, home.binding.btOpen.getVisibility());
        // the password goes in the form body, not in the URL
        assertEquals(null, TestApp.api.login(ANCHOR, "Android", PASSWORD).request().url().queryParameter("userPassword"));
    }

    @Test
    public void storedJwtSkipsLoginAndViewerSeesOpen() throws Exception {
        TestApp.login(VIEWER);
        // With a session stored by TestApp.login, the screen finishes at once without any click.
        assertTrue(loginScreen().isFinishing());
        HomeActivity home = next(HomeActivity.class);
        assertEquals("小李(观众)", home.binding.bar.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, home.binding.btOpen.getVisibility());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        TestApp.login(ANCHOR);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.btLogout.performClick();
        assertTrue(home.isFinishing());
        assertFalse($.spFlutterNoNull("jwtToken"));
        assertEquals("", UserManager.getUser().appUserId);
        // No token remains after logout, so a new login screen stays open instead of finishing.
        assertFalse(loginScreen().isFinishing());
        next(LoginActivity.class);
    }
}
