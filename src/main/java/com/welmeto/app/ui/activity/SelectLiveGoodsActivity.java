/*
 * Lets the user pick goods from a paged two-column grid of the user's own commodities and returns
 * the picked ids to the caller. The caller passes a comma-separated id list as the "goodsStr"
 * extra, and each loaded page marks the goods whose commodityId appears in it. Item check buttons
 * toggle one item, and the select-all box sets every loaded item. The confirm button joins the
 * selected ids back into "goodsStr" on the same intent and returns it with
 * LiveFragment.CODE_RESULT_SELECT_GOODS.
 */
package com.welmeto.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.databinding.ActivitySelectLiveGoodsBinding;
import com.welmeto.app.ui.adapter.LiveGoodsAdapter;
import com.welmeto.app.ui.live.LiveFragment;
import com.welmeto.base.bean.GoodsList;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.page.BaseListActivity;
import com.welmeto.base.page.PageResult;

import retrofit2.Call;
import retrofit2.Response;

public class SelectLiveGoodsActivity extends BaseListActivity<ActivitySelectLiveGoodsBinding> implements CompoundButton.OnCheckedChangeListener {
    /**
     * The launching intent, reused as the result, so its other extras go back unchanged.
     */
    private Intent intent;
    private LiveGoodsAdapter mAdapter = new LiveGoodsAdapter();

    @Override
    protected void initListData() {
        intent = getIntent();
        // Hands the grid and the refresh layout to the base list class through its rv and srf
        // fields.
        rv = binding.rvGoods;
        srf = binding.srfGoods;
        binding.bar.tvTitle.setText("选择商品");
        binding.bar.ivBack.setOnClickListener(v -> finish());
        binding.checkAllGoods.setOnCheckedChangeListener(this);
        binding.tvSelectGoods.setOnClickListener(v -> selectGoods());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the check-box child toggles; the flag lives on the data item, so it survives
            // rebinding.
            if (view.getId() == R.id.check_goods) {
                boolean select = mAdapter.getData().get(position).isSelect;
                mAdapter.getData().get(position).isSelect = !select;
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public LiveGoodsAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager initListLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected void getData(int page, int size) {
        App.api.getSelfCommodityPage(page, size).enqueue(new JCallback<GoodsList>() {
            @Override
            public void onFailure(Call<GoodsList> call, Throwable t) {
                super.onFailure(call, t);
                getDataFail();
            }

            @Override
            public void onS(Response<GoodsList> response, GoodsList body) {
                // Requires the "goodsStr" extra. For example, "12,40" marks goods with commodityId
                // "12" or "40" on this page; ids that are not on the page are ignored.
                String stringExtra = intent.getStringExtra("goodsStr");
                String[] split = stringExtra.split(",");
                for (String id : split) {
                    for (GoodsList.GoodsData goods : body.data.values) {
                        if (id.equals(goods.commodityId)) {
                            goods.isSelect = true;
                        }
                    }
                }

                getDataSuccess(new PageResult<>(body.data.values, body.data.total));
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isAll) {
        for (GoodsList.GoodsData goods : mAdapter.getData()) {
            goods.isSelect = isAll;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void selectGoods() {
        // Selected ids are joined in adapter order: "12" and "40" give "12,40," and the trim below
        // gives "12,40". With nothing selected the result is "".
        String select = "";
        for (GoodsList.GoodsData goods : mAdapter.getData()) {
            if (goods.isSelect) {
                select += goods.commodityId + ",";
            }
        }
        if (!TextUtils.isEmpty(select)) {
            select = select.substring(0, select.length() - 1);
        }
        intent.putExtra("goodsStr", select);
        setResult(LiveFragment.CODE_RESULT_SELECT_GOODS, intent);
        finish();
    }

}
