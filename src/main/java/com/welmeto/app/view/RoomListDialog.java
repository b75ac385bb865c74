/*
 * Shows a bottom sheet listing UserInfo entries and passes taps on an item's ll_list view to an
 * optional ClickListener. It loads no data itself. Callers fill it with setData and receive taps
 * through setListener.
 */
package com.welmeto.app.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.app.R;
import com.welmeto.app.databinding.ViewRoomListBinding;
import com.welmeto.app.ui.adapter.RoomListAdapter;
import com.welmeto.app.ui.live.bean.UserInfo;

import java.util.List;

public class RoomListDialog extends BottomSheetDialog implements OnItemChildClickListener {

    private ViewRoomListBinding binding;
    private RoomListAdapter roomListAdapter;
    /**
     * Package-private and may be null; taps are dropped silently until setListener supplies a
     * listener.
     */
    ClickListener listener;
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public RoomListDialog() {
        super(ActivityUtils.getTopActivity(), R.style.BottomSheetDialog);
        binding=ViewRoomListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewGroup.LayoutParams layoutParams = binding.rvList.getLayoutParams();
        // The list height is fixed at half the screen height.
        layoutParams.height= ScreenUtils.getScreenHeight()/2;
        binding.rvList.setLayoutParams(layoutParams);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        roomListAdapter = new RoomListAdapter();
        roomListAdapter.setOnItemChildClickListener(this);
        binding.rvList.setAdapter(roomListAdapter);

    }

    public void setData(List<UserInfo> users){
        // Replaces the whole list with users instead of appending to it.
        roomListAdapter.setNewInstance(users);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the ll_list child view is forwarded; clicks on other registered child views are
        // ignored.
        if (view.getId()==R.id.ll_list){
            if (listener!=null){
                listener.onItemChildClick(adapter,view,position);
            }
        }
    }

    /**
     * Receives the adapter, the tapped view and its position unchanged, so the implementer reads
     * the UserInfo from the adapter.
     */
    public interface ClickListener{
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }
}
