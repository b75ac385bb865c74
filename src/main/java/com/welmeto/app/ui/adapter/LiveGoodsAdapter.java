/*
 * Binds goods records into live-goods list rows showing name, live price, commission and first
 * picture, plus a check icon that follows each item's isSelect flag; taps on that icon are
 * reported as child clicks for the host to toggle.
 */
package com.welmeto.app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welmeto.app.R;
import com.welmeto.base.bean.GoodsList;
import com.welmeto.base.page.BasePageAdapter;
import com.welmeto.base.utils.ImgUtils;

public class LiveGoodsAdapter extends BasePageAdapter<GoodsList.GoodsData> {


    public LiveGoodsAdapter() {
        super(R.layout.item_recycler_live_goods);
        addChildClickViewIds(R.id.check_goods);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsList.GoodsData item) {
        holder.setText(R.id.tv_goods_name, item.commodityName)
                .setText(R.id.tv_live_price, "￥" + item.livePrice + "元")
                .setText(R.id.tv_commission,"￥"+item.commission+"元");

        // commodityPic holds comma-separated URLs and only the first is loaded, e.g. "a.jpg,b.jpg"
        // loads "a.jpg".
        String[] commodityPic=item.commodityPic.split(",");
        String url=commodityPic.length>0?commodityPic[0]:"";
        ImgUtils.loadPreGoods(getContext(),url,holder.getView(R.id.iv_goods));
        holder.setImageResource(R.id.check_goods,item.isSelect?R.drawable.ic_goods_check:R.drawable.ic_goods);
    }
}
