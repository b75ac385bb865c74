/*
 * Stand-in: stands in for the upload demo's progress dialog
 * (com.tencent.liteav.demo.videouploader.ui.view.VideoWorkProgressFragment): a dialog with a
 * message, a progress bar with its percentage and a stop button that calls the given listener.
 */
package com.tencent.liteav.demo.videouploader.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class VideoWorkProgressFragment extends DialogFragment {

    private static final String KEY_MSG = "msg";

    private int progress;
    private View.OnClickListener stopListener;
    private ProgressBar progressBar;
    private TextView percent;

    public static VideoWorkProgressFragment newInstance(String msg) {
        VideoWorkProgressFragment fragment = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (progressBar != null) {
            progressBar.setProgress(this.progress);
            percent.setText(this.progress + "%");
        }
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        stopListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xCC000000);
        int pad = (int) (16 * dp);
        root.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(inflater.getContext());
        message.setTextColor(Color.WHITE);
        String msg = getArguments() == null ? null : getArguments().getString(KEY_MSG);
        message.setText(msg == null ? "处理中..." : msg);
        root.addView(message);

        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams((int) (200 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));

        percent = new TextView(inflater.getContext());
        percent.setTextColor(Color.WHITE);
        root.addView(percent);

        Button stop = new Button(inflater.getContext());
        stop.setText("停止");
        stop.setOnClickListener(v -> {
            if (stopListener != null) {
                stopListener.onClick(v);
            }
        });
        root.addView(stop);

        setProgress(progress);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressBar = null;
        percent = null;
    }
}
