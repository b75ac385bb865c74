/*
 * Checks that requests through BaseApp.api carry the JWT stored with $.setFlutterSp under
 * jwtToken. With no token, getAppUserInfo answers 401. After logging in as the viewer and storing
 * the token, it answers with body code 200 and isAnchor "0".
 */
package com.welmeto.base.net;

import static org.junit.Assert.assertEquals;

import com.welmeto.app.app.TestApp;
import com.welmeto.base.app.BaseApp;
import com.welmeto.base.utils.$;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpInterceptorTest {

    @Test
    public void storedJwtGoesOnEachRequest() throws Exception {
        // TestApp has started the stand-in server on BuildConfig.SERVER's loopback port.
        assertEquals(401, BaseApp.api.getAppUserInfo().execute().code());

        String jwt = TestApp.api.login(TestApp.VIEWER, "Android", TestApp.PASSWORD).execute().body().data.jwt;
        // The token is stored wrapped in double quotes, as a JSON string.
        $.setFlutterSp("jwtToken", "\"" + jwt + "\"");
        Response<com.welmeto.base.bean.ShopUser> response = BaseApp.api.getAppUserInfo().execute();
        assertEquals(200, response.body().code);
        assertEquals("0", response.body().data.isAnchor);
    }
}
