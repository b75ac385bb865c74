/*
 * Fixes BaseQuickAdapter's holder type to BaseViewHolder, so subclasses give only the item type
 * and a layout id.
 */
package com.welmeto.base.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }
}
