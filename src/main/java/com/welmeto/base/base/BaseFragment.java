/*
 * Fragment counterpart of BaseActivity built on the same BaseLogic. The view comes from
 * onCreateView, and initData runs from onViewCreated once the binding is set. The logic survives
 * view recreation and is torn down in onDestroy, not onDestroyView, so tracked calls and event
 * registration last for the fragment's whole life.
 */
package com.welmeto.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import retrofit2.Call;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    protected BaseActivity activity;

    protected BaseFragment<VB> fragment;

    private BaseLogic<VB> logic;

    protected VB binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragment = this;
        // A view made again from the back stack keeps its logic: registered once, calls kept.
        if (logic == null) {
            logic = new BaseLogic<>(this);
            logic.init();
        }
        // Binding path: the binding root; getLayout path: the layout inflated against container
        // but not attached, which the fragment manager does itself.
        View v = logic.initData(inflater, container, savedInstanceState);
        // Reassigned on every view creation so it points at the current view; null on the
        // getLayout path.
        binding = logic.getBinding();
        // A getLayout that is neither an int nor a View leaves v null, so the Fragment's own
        // onCreateView decides the view.
        if (v == null) {
            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected boolean hasEvent() {
        return false;
    }

    protected <T> Call<T> addCall(Call<T> http) {
        return logic.addCall(http);
    }

    @Override
    public void onDestroy() {
        // logic is null when no view was ever created.
        if (logic != null) {
            logic.onD();
        }
        super.onDestroy();
    }

    protected Object getLayout() {
        return logic.getLayout();
    }
}
