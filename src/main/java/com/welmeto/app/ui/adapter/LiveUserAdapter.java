/*
 * Shows each UserInfo as a single avatar loaded from headPic, and reports taps on that avatar as
 * child clicks so the host decides what a tap does.
 */
package com.welmeto.app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welmeto.app.R;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.base.base.BaseAdapter;
import com.welmeto.base.utils.ImgUtils;

public class LiveUserAdapter extends BaseAdapter<UserInfo> {

    public LiveUserAdapter() {
        super(R.layout.item_recycler_live_avater);
        addChildClickViewIds(R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        ImgUtils.loadPreAvater(getContext(),item.headPic,holder.getView(R.id.iv_avatar));
    }
}
