/*
 * Builds the rows of a ListView from the caller's list of TCChatEntity: getView turns each entity
 * into one spanned line, and notifyDataSetChanged both refreshes the rows and scrolls to the last
 * one. The adapter holds the list it was given, not a copy, so the caller changes that list and
 * then calls notifyDataSetChanged.
 */
package com.welmeto.app.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welmeto.app.databinding.ListviewMsgItemBinding;
import com.welmeto.app.ui.live.bean.TCChatEntity;

import java.util.ArrayList;

/**
 * Chat list of a live room. Each row shows "name: content" with the name coloured; type 0 is a
 * user's chat line, the other types are room notices. The list follows the newest message.
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    private static final int COLOR_NAME = Color.parseColor("#FFD44D");
    private static final int COLOR_NOTICE = Color.parseColor("#7FE0FF");
    private static final int COLOR_TEXT = Color.WHITE;

    private final Context mContext;
    private final ListView mListView;
    /**
     * The same object the caller passed in; getCount reads its size on every call.
     */
    private final ArrayList<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListviewMsgItemBinding binding;
        if (convertView == null) {
            binding = ListviewMsgItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            // The binding rides on the row as its tag, so a recycled row reuses its views without
            // a new inflate.
            convertView.setTag(binding);
        } else {
            binding = (ListviewMsgItemBinding) convertView.getTag();
        }
        TCChatEntity entity = getItem(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = entity.getSenderName();
        builder.append(name);
        // "我:" already ends with its colon.
        if (!name.isEmpty() && !name.endsWith(":") && !name.endsWith("：")) {
            builder.append(":");
        }
        builder.append(" ");
        // The name span covers the name, the colon and the space: for name "Tom" and content "hi"
        // the row is "Tom: hi", with 0..5 in the name colour and 5..7 in the text colour. For a
        // notice both spans use COLOR_NOTICE, so the whole row has one colour.
        builder.setSpan(new ForegroundColorSpan(entity.getType() == 0 ? COLOR_NAME : COLOR_NOTICE),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(entity.getContent() == null ? "" : entity.getContent());
        builder.setSpan(new ForegroundColorSpan(entity.getType() == 0 ? COLOR_TEXT : COLOR_NOTICE),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.sendcontext.setText(builder);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Scrolls to the newest message once the list has taken the new data.
        if (mListView != null && getCount() > 0) {
            // Posted so setSelection runs after the ListView has taken the new count; with 8
            // messages it selects row 7.
            mListView.post(() -> mListView.setSelection(getCount() - 1));
        }
    }
}
