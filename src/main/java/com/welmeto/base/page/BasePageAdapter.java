/*
 * Adapter base that opts into the list library's load-more and up-fetch modules, which paged list
 * screens reach through getLoadMoreModule.
 */
package com.welmeto.base.page;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.welmeto.base.base.BaseAdapter;

/**
 * 需要上拉下拉都是使用
 */
public abstract class BasePageAdapter<T> extends BaseAdapter<T> implements LoadMoreModule, UpFetchModule {

    public BasePageAdapter(int layoutResId) {
        super(layoutResId);
    }
}
