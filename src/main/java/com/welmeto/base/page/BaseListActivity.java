/*
 * Base activity for a pull-to-refresh, load-more list: it builds a SwipeRefreshLayout around a
 * RecyclerView, loads the first page on start and keeps paging state in pageInfo. Subclasses fetch
 * a page in getData and report back through getDataSuccess or getDataFail, which stop the spinner,
 * update the adapter and decide whether more pages remain.
 */
package com.welmeto.base.page;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.welmeto.base.base.BaseActivity;

public abstract class BaseListActivity<VB extends ViewBinding> extends BaseActivity<VB> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    protected SwipeRefreshLayout srf;
    protected RecyclerView rv;

    @Override
    public Object getLayout() {
        // srf and rv are assigned only here, so initData depends on this having run first.
        srf = new SwipeRefreshLayout(Utils.getApp());
        rv = new RecyclerView(Utils.getApp());
        srf.addView(rv);
        return srf;
    }

    protected RecyclerView.LayoutManager initListLayoutManager() {
        return new LinearLayoutManager(Utils.getApp());
    }

    protected PageInfo pageInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs before getAdapter is first called so subclasses can set up their adapter;
        // getAdapter must then return the same instance on every call, since the adapter, listener
        // and data are attached through separate calls.
        initListData();
        pageInfo = new PageInfo();
        srf.setOnRefreshListener(this);
        rv.setLayoutManager(initListLayoutManager());
        rv.setAdapter(getAdapter());
        getAdapter().getLoadMoreModule().setOnLoadMoreListener(this);
        srf.setRefreshing(true);
        getData(pageInfo.page, pageInfo.size);
    }

    protected abstract void initListData();

    public abstract BaseQuickAdapter getAdapter();


    protected <T extends PageResult> void getDataSuccess(T pageResult) {
        srf.setRefreshing(false);
        getAdapter().getLoadMoreModule().setEnableLoadMore(true);
        if (pageInfo.isFirstPage()) {
            getAdapter().setList(pageResult.getData());
        } else {
            getAdapter().addData(pageResult.getData());
        }
        // Shows the end-of-list footer when the reported total is no greater than
        // pageInfo.currentSize(); otherwise this load is marked complete so scrolling to the
        // bottom calls onLoadMore again.
        if (pageResult.getTotal() <= pageInfo.currentSize()) {
            getAdapter().getLoadMoreModule().loadMoreEnd();
        } else {
            getAdapter().getLoadMoreModule().loadMoreComplete();
        }
        pageInfo.nextPage();
    }

    protected void getDataFail() {
        srf.setRefreshing(false);
        getAdapter().getLoadMoreModule().setEnableLoadMore(true);
        getAdapter().getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onRefresh() {
        getAdapter().getLoadMoreModule().setEnableLoadMore(false);
        pageInfo.reset();
        getData(pageInfo.page, pageInfo.size);
    }

    protected abstract void getData(int page, int size);

    @Override
    public void onLoadMore() {
        getData(pageInfo.page, pageInfo.size);
    }
}
