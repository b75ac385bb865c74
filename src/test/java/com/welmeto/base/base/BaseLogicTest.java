/*
 * Checks base-class behaviour through minimal subclasses. GoodsList is a BaseListActivity whose
 * data hooks do nothing. Evented is a BaseFragment that opts into EventBus through hasEvent.
 * LoginActivity serves as a host screen. The tests cover the layout a deeper subclass gets,
 * EventBus registration after a fragment returns from the back stack, and cancellation on destroy
 * of calls registered with addCall.
 */
package com.welmeto.base.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmeto.app.app.App;
import com.welmeto.app.databinding.FragmentOpenBinding;
import com.welmeto.app.ui.LoginActivity;
import com.welmeto.app.ui.adapter.LiveGoodsAdapter;
import com.welmeto.base.bean.ShopUser;
import com.welmeto.base.page.BaseListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseLogicTest {

    /** A list screen one level below BaseListActivity, which gives its layout by getLayout. */
    public static class GoodsList extends BaseListActivity {
        /**
         * One adapter is created with the screen, so getAdapter returns the same instance on each
         * call; deeperScreenUsesItsOwnLayout compares the adapters with assertSame.
         */
        private final LiveGoodsAdapter adapter = new LiveGoodsAdapter();

        @Override
        protected void initListData() {
        }

        @Override
        public BaseQuickAdapter getAdapter() {
            return adapter;
        }

        @Override
        protected void getData(int page, int size) {
        }
    }

    /** A fragment that listens on EventBus. */
    public static class Evented extends BaseFragment<FragmentOpenBinding> {
        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected boolean hasEvent() {
            // Returning true makes the base fragment register with EventBus; the @Subscribe method
            // below is needed because EventBus rejects a subscriber that has none.
            return true;
        }

        @Subscribe
        public void on(String event) {
        }
    }

    @Test
    public void deeperScreenUsesItsOwnLayout() {
        GoodsList screen = Robolectric.buildActivity(GoodsList.class).setup().get();
        // The first child of the content view must be a SwipeRefreshLayout, already refreshing
        // right after setup, whose RecyclerView holds the screen's adapter.
        SwipeRefreshLayout list = (SwipeRefreshLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(list.isRefreshing());
        assertSame(screen.getAdapter(), ((RecyclerView) list.getChildAt(0)).getAdapter());
    }

    @Test
    public void fragmentBackFromTheStackKeepsItsRegistration() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Evented first = new Evented();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        // replace with addToBackStack destroys first's view; popping the back stack must recreate
        // the view and leave first still registered.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Evented()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(first.getView() != null && EventBus.getDefault().isRegistered(first));
    }

    @Test
    public void destroyCancelsCallsInFlight() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // Registering the call with addCall ties it to the screen; the empty callbacks show that
        // only cancellation is tested, not the outcome.
        Call<ShopUser> call = screen.get().addCall(App.api.getAppUserInfo());
        call.enqueue(new Callback<ShopUser>() {
            @Override
            public void onResponse(Call<ShopUser> call, Response<ShopUser> response) {
            }

            @Override
            public void onFailure(Call<ShopUser> call, Throwable t) {
            }
        });
        screen.pause().stop().destroy();
        assertTrue(call.isCanceled());
    }
}
