/*
 * Base screen that hands view setup, EventBus registration and call cancellation to a BaseLogic.
 * onCreate registers events, sets the content view and then calls the subclass initData with the
 * binding ready; onDestroy cancels tracked calls and unregisters.
 */
package com.welmeto.base.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import retrofit2.Call;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected BaseActivity activity;

    private BaseLogic<VB> logic;

    public VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity = this;
        logic = new BaseLogic<>(this);
        // Registration happens before super.onCreate, so events can reach the screen from its
        // first lifecycle step.
        logic.init();
        super.onCreate(savedInstanceState);
        // The content view is set only after super.onCreate, as AppCompat requires; binding stays
        // null when the screen uses getLayout.
        logic.initData(null, null, savedInstanceState);
        binding = logic.getBinding();
        initData(savedInstanceState);
    }

    /**
     * Returns the same call, so a caller can track and enqueue in one expression.
     */
    protected <T> Call<T> addCall(Call<T> http) {
        return logic.addCall(http);
    }

    protected boolean hasEvent() {
        return false;
    }

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        logic.onD();
        super.onDestroy();
    }

    protected Object getLayout() {
        return logic.getLayout();
    }
}
