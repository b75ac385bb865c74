/*
 * Callback that shows a loading dialog as soon as it is constructed and dismisses it in onFinish,
 * switching to the UI thread for both so the dialog field is only touched there.
 */
package com.welmeto.base.net;

import android.app.Dialog;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmeto.base.utils.DialogUtils;

import retrofit2.Response;

public abstract class JDCallback<T> extends JCallback<T> {
    private Dialog dialog;

    public JDCallback(Object context) {
        ThreadUtils.runOnUiThread(() -> dialog = DialogUtils.showD());
    }

    public JDCallback() {
        ThreadUtils.runOnUiThread(() -> dialog = DialogUtils.showD());
    }

    @Override
    public void onFinish() {
        ThreadUtils.runOnUiThread(() -> DialogUtils.dissmiss(dialog));
    }

    @Override
    public abstract void onS(Response<T> response, T result);
}
