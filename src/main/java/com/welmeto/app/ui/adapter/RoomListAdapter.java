/*
 * Fills each room list row with a UserInfo's nickName and headPic avatar, and reports taps on the
 * row container as child clicks.
 */
package com.welmeto.app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welmeto.app.R;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.base.base.BaseAdapter;
import com.welmeto.base.utils.ImgUtils;

public class RoomListAdapter extends BaseAdapter<UserInfo> {

    public RoomListAdapter() {
        super(R.layout.item_recycler_live_list);
        // Registering ll_list makes a tap anywhere in that container reach the host's child-click
        // listener.
        addChildClickViewIds(R.id.ll_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        holder.setText(R.id.tv_name,item.nickName);
        ImgUtils.loadPreAvater(getContext(),item.headPic, holder.getView(R.id.iv_avatar));
    }
}
