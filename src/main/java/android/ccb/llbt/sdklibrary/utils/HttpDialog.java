/*
 * Error popup built from R.layout.dialog_http: the constructor looks up its views once, setTitle
 * and setMessage fill them, and yes-button clicks go to the listener given through
 * setYesOnclickListener.
 */
package android.ccb.llbt.sdklibrary.utils;

import android.app.Dialog;
import android.ccb.llbt.sdklibrary.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog with a title, a message made of an error code and a trace id, and one yes button.
 */
public class HttpDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button yesButton;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public HttpDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_http);
        // A touch outside does not dismiss the dialog, but the back key still can, since
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.httpDialogTitle);
        messageView = findViewById(R.id.httpDialogMessage);
        yesButton = findViewById(R.id.httpDialogYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnclickListener.onYesClick();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own title view, because the window's title bar has been
        // removed.
        titleView.setText(title);
    }

    /**
     * The error code on the first line, the trace id (if any) on the second.
     */
    public void setMessage(String errCode, String traceId) {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(errCode)) message.append(errCode);
        if (!TextUtils.isEmpty(traceId)) {
            if (message.length() > 0) message.append('\n');
            message.append("traceId: ").append(traceId);
        }
        messageView.setText(message);
        // Example: errCode "E1" with traceId "t9" shows "E1" and then "traceId: t9" on the next
        // line; when both are empty the view is hidden with GONE.
        messageView.setVisibility(message.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesButton.setText(text);
        yesOnclickListener = listener;
    }
}
