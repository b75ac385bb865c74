/*
 * Shows a list of strings in a vertical ViewPager2, where each page binds its string into the
 * publisher-name text view of the player content layout. The list field is shared by initData, the
 * page callback and test. Reaching the last page appends one fixed item and refreshes the adapter,
 * so the pager keeps growing as the user scrolls. test swaps in a new list of random length.
 */
package com.welmeto.app.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welmeto.app.R;
import com.welmeto.app.databinding.ActivityVpBinding;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.base.BaseAdapter;
import com.welmeto.base.utils.$;

import java.util.ArrayList;
import java.util.Random;

public class VpActivity extends BaseActivity<ActivityVpBinding> {
    ArrayList<String> mTCLiveInfoList;
    int mCurrentPosition;
    private VpAdapter mPagerAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Keeps one page on each side of the current one built and attached.
        binding.vp.setOffscreenPageLimit(1);
        binding.vp.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.vp.setPageTransformer((page, position) -> {

        });
        binding.vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reaching the last page appends another item
                if (position == mTCLiveInfoList.size() - 1) {
                    $.toast("到了");
                    // Each arrival at the last index adds one page: with three items, selecting
                    // index 2 makes the list four long, so the next page can be scrolled to.
                    mTCLiveInfoList.add("4444");
                    // Refreshes every bound page, not only the appended one.
                    mPagerAdapter.notifyDataSetChanged();
                }
            }
        });

        mTCLiveInfoList = new ArrayList<>();
        mTCLiveInfoList.add("1111");
        mTCLiveInfoList.add("222");
        mTCLiveInfoList.add("333");
        mPagerAdapter = new VpAdapter();
        binding.vp.setAdapter(mPagerAdapter);
        // The adapter is attached to the pager first and only then given its data.
        mPagerAdapter.setNewInstance(mTCLiveInfoList);
    }


    /**
     * Binds each string item to the publisher-name text view in the player content layout.
     */
    public class VpAdapter extends BaseAdapter<String> {
        public VpAdapter() {
            super(R.layout.view_player_content);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.player_tv_publisher_name, item);
        }
    }

    /**
     * nextInt(10) gives 0 to 9 items: a count of 3 gives 5550, 5551 and 5552, and 0 leaves the
     * pager empty.
     */
    public void test(View view) {
        Random random = new Random();
        int count = random.nextInt(10);
        // Replaces the field, so the page callback's last-index check measures this new list.
        mTCLiveInfoList = new ArrayList<>();
        for (int j = 0; j < count; j++) {
            mTCLiveInfoList.add("555" + j);
        }
        mPagerAdapter.setNewInstance(mTCLiveInfoList);
    }
}
