/*
 * Holds typed references to the six views of the item_recycler_live_goods layout, under a
 * FrameLayout root. They are two ImageViews, a LinearLayout container and three TextViews. Both
 * inflate overloads inflate the layout and hand it to bind, which also takes a view inflated
 * elsewhere. bind looks up the ids in a fixed order. It builds the immutable holder only when all
 * six are present, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ItemRecyclerLiveGoodsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView checkGoods;

    @NonNull
    public final ImageView ivGoods;

    @NonNull
    public final LinearLayout llGoods;

    @NonNull
    public final TextView tvCommission;

    @NonNull
    public final TextView tvGoodsName;

    @NonNull
    public final TextView tvLivePrice;

    private ItemRecyclerLiveGoodsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView checkGoods, @NonNull ImageView ivGoods,
            @NonNull LinearLayout llGoods, @NonNull TextView tvCommission,
            @NonNull TextView tvGoodsName, @NonNull TextView tvLivePrice) {
        this.rootView = rootView;
        this.checkGoods = checkGoods;
        this.ivGoods = ivGoods;
        this.llGoods = llGoods;
        this.tvCommission = tvCommission;
        this.tvGoodsName = tvGoodsName;
        this.tvLivePrice = tvLivePrice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerLiveGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerLiveGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching is left to the explicit addView
        // below, which fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_recycler_live_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerLiveGoodsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.check_goods;
            // check_goods is bound as an ImageView, so the layout's view with this id must be an
            // ImageView or a subclass. Otherwise the assignment throws ClassCastException.
            ImageView checkGoods = rootView.findViewById(id);
            if (checkGoods == null) {
                break missingId;
            }

            id = R.id.iv_goods;
            ImageView ivGoods = rootView.findViewById(id);
            if (ivGoods == null) {
                break missingId;
            }

            id = R.id.ll_goods;
            // ll_goods is a LinearLayout nested under the FrameLayout root.
            LinearLayout llGoods = rootView.findViewById(id);
            if (llGoods == null) {
                break missingId;
            }

            id = R.id.tv_commission;
            TextView tvCommission = rootView.findViewById(id);
            if (tvCommission == null) {
                break missingId;
            }

            id = R.id.tv_goods_name;
            TextView tvGoodsName = rootView.findViewById(id);
            if (tvGoodsName == null) {
                break missingId;
            }

            id = R.id.tv_live_price;
            TextView tvLivePrice = rootView.findViewById(id);
            if (tvLivePrice == null) {
                break missingId;
            }

            // Arguments are passed in the constructor's parameter order. The root must be a
            // FrameLayout, or the cast throws ClassCastException.
            return new ItemRecyclerLiveGoodsBinding((FrameLayout) rootView, checkGoods, ivGoods,
                    llGoods, tvCommission, tvGoodsName, tvLivePrice);
        }
        // id is the first id whose lookup returned null. For example, when tv_commission and
        // tv_live_price are both absent, tv_commission is reported because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
