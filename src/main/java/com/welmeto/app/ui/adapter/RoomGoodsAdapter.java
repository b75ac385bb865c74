/*
 * Binds goods records into numbered room-goods rows with name, live price and first picture. The
 * isClick flag, fixed at construction, decides both whether the buy button is registered for child
 * clicks and whether it is shown.
 */
package com.welmeto.app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welmeto.app.R;
import com.welmeto.base.bean.GoodsList;
import com.welmeto.base.page.BasePageAdapter;
import com.welmeto.base.utils.ImgUtils;

public class RoomGoodsAdapter extends BasePageAdapter<GoodsList.GoodsData> {


    private boolean isClick;

    public RoomGoodsAdapter(boolean isClick) {
        super(R.layout.item_recycler_room_goods);
        this.isClick=isClick;
        if (isClick){
            addChildClickViewIds(R.id.tv_buy);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsList.GoodsData item) {
        // The number is the 1-based layout position, so the row at position 0 reads "1".
        holder.setText(R.id.tv_no,holder.getLayoutPosition()+1+"")
                .setText(R.id.tv_name,item.commodityName)
                .setText(R.id.tv_price,"￥"+item.livePrice);
        String[] commodityPic=item.commodityPic.split(",");
        String url=commodityPic.length>0?commodityPic[0]:"";
        ImgUtils.loadPreGoods(getContext(),url,holder.getView(R.id.iv_img));
        // With isClick false the buy view is hidden, matching the constructor not registering it
        // for clicks.
        holder.setGone(R.id.tv_buy,!isClick);
    }
}
