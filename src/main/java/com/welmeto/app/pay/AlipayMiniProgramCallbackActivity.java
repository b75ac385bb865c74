/*
 * Handles the return from a mini-program payment: it closes itself, brings FlutterFirstActivity
 * forward and reports the outcome to the callback held by PayUtils. onCreate inflates the layout
 * and fills the code table before showMsg runs. showMsg then reads errCode and errStr from the
 * intent URI, shows them with their table text in tv, and calls success only for "0000". Any other
 * code, or any exception while reading them, ends in fail.
 */
package com.welmeto.app.pay;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.welmeto.app.R;
import com.welmeto.app.flutter.FlutterFirstActivity;

import java.util.HashMap;

public class AlipayMiniProgramCallbackActivity extends AppCompatActivity {

    TextView tv;
    /**
     * Maps result codes from the return URI to display text. It is filled once in onCreate, before
     * showMsg reads it.
     */
    HashMap<String, String> payResultCode = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_mini_program_callback);
        tv = findViewById(R.id.tv);
        initPayResultCode();
        showMsg();
    }
    /**
     * 支付结果码对照
     */
    private void initPayResultCode() {
        payResultCode.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
        payResultCode.put("1000", "用户取消支付");
        payResultCode.put("1001", "参数错误");
        payResultCode.put("1002", "网络连接错误");
        payResultCode.put("1003",  "支付客户端未安装");
        payResultCode.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        payResultCode.put("2002", "订单号重复");
        payResultCode.put("2003", "订单支付失败");
        payResultCode.put("9999", "其他支付错误");
    }

    /**
     * A non-empty code is trimmed before lookup, so " 1000" finds the cancel text. A null, empty
     * or unmatched code, or a code mapped to empty text, yields "状态不存在".
     */
    private String getResultMsg(String errCode) {
        if (!TextUtils.isEmpty(errCode)){
            errCode = errCode.trim();
        }
        String msg = payResultCode.get(errCode);
        if (!TextUtils.isEmpty(msg)){
            return msg;
        }else {
            return "状态不存在";
        }
    }

    private void showMsg() {
        if (getIntent() != null) {
            // finish() only marks the activity to close, so the rest of this method still runs:
            // the view is still filled and the callback still fires.
            finish();
            // 跳转到首页
            ActivityUtils.startActivity(FlutterFirstActivity.class);
            try {
                // An intent without data makes uri null, so the next line throws and control
                // reaches the catch.
                Uri uri = getIntent().getData();
                String scheme = uri.toString();
                String errCode = uri.getQueryParameter("errCode");
                String errStr = uri.getQueryParameter("errStr");
                String msg = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr + "\n 支付状态 ---> " + getResultMsg(errCode);

                tv.setText("Scheme url=" + scheme + "\n ------------ \n" + msg);
                // 根据返回的状态判断是成功还是失败
                if ("0000".equals(errCode)) {
                    PayUtils.getInstance().getPayCallBack().success();
                }else {
                    // getResultMsg trims only its own copy, so the equality check and parseInt
                    // here see the raw query value. A missing (null) or non-numeric errCode throws
                    // and lands in the catch with code 8643. For example, "1000" reports
                    // fail(1000, errStr).
                    PayUtils.getInstance().getPayCallBack().fail(Integer.parseInt(errCode), errStr);
                }
            } catch (Exception e) {
                e.getStackTrace();
                PayUtils.getInstance().getPayCallBack().fail(8643, e.getMessage());
            }
        } else {
            tv.setText("内容为空的");
        }
    }

    private void showMsgDialog(final String msg) {
        // Posting to the UI thread lets this be called from any thread. The dialog closes through
        // its button or back, but not by touching outside it.
        AlipayMiniProgramCallbackActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        AlipayMiniProgramCallbackActivity.this).setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }

                        }).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
