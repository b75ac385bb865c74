/*
 * Shows a bottom sheet listing a live room's goods, fetched page by page from
 * App.api.getSelfLiveCommodityPage and shown through RoomGoodsAdapter. The constructor builds the
 * list and requests the first page. Each later page is requested by the adapter's load-more module
 * through onLoadMore, and pageInfo carries the paging position between these calls. When isClick
 * is true, tapping an item's buy view opens FlutterFirstActivity for that commodity and sends a
 * custom message to the group named by groupId.
 */
package com.welmeto.app.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ViewRoomShopBinding;
import com.welmeto.app.flutter.FlutterFirstActivity;
import com.welmeto.app.ui.adapter.RoomGoodsAdapter;
import com.welmeto.base.bean.GoodsList;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.page.PageInfo;
import com.welmeto.base.utils.$;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class RoomGoodsDialog extends BottomSheetDialog implements OnItemChildClickListener, OnLoadMoreListener {
    /**
     * Paging cursor shared by every getData call; it advances only after a successful response, so
     * a retry after a failure asks for the same page again.
     */
    private final PageInfo pageInfo;
    private RoomGoodsAdapter roomGoodsAdapter;
    private String mallLiveRoomId;
    private String mallAnchorId;
    private String groupId;
    private ViewRoomShopBinding binding;
    /**
     * When false, the adapter is built with false and no child-click listener is attached, so buy
     * taps are not handled here.
     */
    private boolean isClick;

    public RoomGoodsDialog(String mallLiveRoomId, String mallAnchorId, String groupId) {
        this(mallLiveRoomId, mallAnchorId, groupId, true);
    }

    public RoomGoodsDialog(String mallLiveRoomId, String mallAnchorId, String groupId, boolean isClick) {
        // The dialog is hosted by whichever activity ActivityUtils reports as topmost when it is
        // constructed.
        super(ActivityUtils.getTopActivity(),R.style.BottomSheetDialog);
        this.mallLiveRoomId=mallLiveRoomId;
        this.mallAnchorId=mallAnchorId;
        this.groupId=groupId;
        this.isClick=isClick;
        binding=ViewRoomShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvShop.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewGroup.LayoutParams layoutParams = binding.rvShop.getLayoutParams();
        // Fixes the list at half the screen height so the sheet does not grow with the number of
        // items.
        layoutParams.height= ScreenUtils.getScreenHeight()/2;
        binding.rvShop.setLayoutParams(layoutParams);

        roomGoodsAdapter = new RoomGoodsAdapter(isClick);
        if (isClick){
            roomGoodsAdapter.setOnItemChildClickListener(this);
        }
        roomGoodsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        binding.rvShop.setAdapter(roomGoodsAdapter);

        pageInfo = new PageInfo();
        // Requests the first page at once, whether or not the dialog has been shown yet.
        getData();
    }

    private void getData() {
        App.api.getSelfLiveCommodityPage(mallLiveRoomId, pageInfo.page, pageInfo.size).enqueue(new JCallback<GoodsList>() {
            @Override
            public void onS(Response<GoodsList> response, GoodsList data) {
                // The first page replaces any adapter contents, and later pages are appended.
                if (pageInfo.isFirstPage()) {
                    roomGoodsAdapter.setNewInstance(data.data.values);
                } else {
                    roomGoodsAdapter.addData(data.data.values);
                }
                // Compares the server total with the count pageInfo reports as loaded. For
                // example, a total of 25 with 30 counted ends loading, while a total of 25 with 10
                // counted keeps load-more active for the next page.
                if (data.data.total <= pageInfo.currentSize()) {
                    roomGoodsAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    roomGoodsAdapter.getLoadMoreModule().loadMoreComplete();
                }
                pageInfo.nextPage();
            }

            @Override
            public void onFailure(Call<GoodsList> call, Throwable e) {
                super.onFailure(call, e);
                // Load-more is re-enabled before the failure is marked, so the user can retry; the
                // retry calls onLoadMore and fetches the same page.
                roomGoodsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                roomGoodsAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId()==R.id.tv_buy){
            if (isClick){
                // The tapped view is disabled while the two steps below run and is enabled again
                // afterward.
                view.setEnabled(false);
                try {
                    // Any exception from opening the detail screen is caught and a toast is shown,
                    // so the group message is still sent.
                    FlutterFirstActivity.startCache(roomGoodsAdapter.getData().get(position).commodityId, "1", mallLiveRoomId,mallAnchorId);
                }catch (Exception e){
                    $.toast("跳转商品详情");
                }
                try {
                    HashMap<String,String> map=new HashMap<>();
                    // The payload is a JSON object with the single key "cmd" and the string value
                    // "13", encoded as UTF-8 bytes.
                    map.put("cmd", String.valueOf(13));
                    byte[] bytes = GsonUtils.toJson(map).getBytes("UTF-8");
                    UserManager.sendGroupCustomMessage(groupId,bytes);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    LogUtils.e("发送自定义群聊消息异常");
                }
                view.setEnabled(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        getData();
    }
}
