/*
 * Starts a payment without a checkout page: the order number and payment method come from the
 * launching intent, and the query runs immediately in onCreate. A successful response is cut down
 * to its query string in params, and pay() launches the matching platform builder. The shared
 * CcbPayResultListener maps the platform's result to one code for the static PayResultCallback, or
 * shows an HttpDialog. setListener must be called before launch, because the callback is used
 * without a check.
 */
package android.ccb.llbt.sdklibrary;

import android.ccb.llbt.sdklibrary.http.ErrorBody;
import android.ccb.llbt.sdklibrary.http.HttpConnectionUtil;
import android.ccb.llbt.sdklibrary.http.HttpConnecttionBaseV;
import android.ccb.llbt.sdklibrary.utils.HttpDialog;
import android.ccb.llbt.sdklibrary.utils.PayResultCallback;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.CcbPayUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * H5不拉收银台拉起支付---微信支付、支付宝支付、云闪付支付
 */
public class LoadCheckNotDeskActivity extends AppCompatActivity {

    /**
     * Static and shared by every instance; it is set through setListener and receives one result
     * code per finished flow.
     */
    private static PayResultCallback mcallback;
    public HttpConnectionUtil httpConnectionUtil;
    private String Py_Ordr_No;
    /**
     * Taken from the intent and fixed for the activity's lifetime; pay() compares it exactly,
     * unlike the endsWith checks used for the cancel text.
     */
    private String selectpay;
    /**
     * Filled only by the query's success callback, just before pay() reads it.
     */
    private String params;
    private CcbPayResultListener listener;
    private HttpDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_check_desk);
        httpConnectionUtil = HttpConnectionUtil.getInstance();
        Py_Ordr_No = getIntent().getStringExtra("Py_Ordr_No");
        selectpay = getIntent().getStringExtra("selectpay");
        // One listener serves all four builders, so it branches on selectpay to read the result
        // map in the right format.
        listener = new CcbPayResultListener()
        {
            @Override
            public void onSuccess(Map<String, String> map) {
                Log.i("info", "成功 --" + map);
                Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry<String, String> entry = it.next();
                    Log.i("wdk","key" + " --"+entry.getKey() + "" + "  value" + " --"+entry.getValue());
                }

                // An empty result map reports "U" and closes.
                if(map.size() == 0) {
                    mcallback.getSDKResult("U");
                    finish();

                }else {
                    //微信支付结果处理
                    if("01".equals(selectpay)) {
                        // STATUS wins over ERRMSG, which wins over ERRORMSG. If the map has none
                        // of the three, nothing is reported and the activity stays open.
                        boolean errMsg = map.containsKey("ERRMSG");
                        boolean errorMsg = map.containsKey("ERRORMSG");
                        boolean status = map.containsKey("STATUS");
                        if(status) {
                            mcallback.getSDKResult(map.get("STATUS"));
                            finish();
                        }else if(errMsg) {
                            // Error dialogs do not finish, so the activity stays on screen until
                            // the user presses back.
                            ErrorBody errorBody = new ErrorBody();
                            errorBody.setErrCode(map.get("ERRMSG").toString());
                            errorBody.setTraceId("");
                            showHttpDialog(LoadCheckNotDeskActivity.this, "交易失败", errorBody);
                        }else if(errorMsg) {
                            ErrorBody errorBody = new ErrorBody();
                            errorBody.setErrCode(map.get("ERRORMSG").toString());
                            errorBody.setTraceId("");
                            showHttpDialog(LoadCheckNotDeskActivity.this, "交易失败", errorBody);
                        }
                    }else{
                        // Only the SUCCESS flag decides: "Y" is a successful payment.
                        if("Y".equals(map.get("SUCCESS"))) {
                            // The caller receives the literal "Y" here.
                            mcallback.getSDKResult(map.get("SUCCESS"));
                            finish();

                        }else{
                            // A missing ERRORMSG leaves the dialog without an error code.
                            ErrorBody errorBody = new ErrorBody();
                            errorBody.setErrCode(map.get("ERRORMSG"));
                            errorBody.setTraceId("");
                            showHttpDialog(LoadCheckNotDeskActivity.this, "交易失败", errorBody);
                        }
                    }

                }
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.i("wuhan", "失败 --" + errorMsg);
                // endsWith is called on the literal, so a message equal to the cancel text, or a
                // tail of it, sends nothing and keeps the activity open; any other message sends
                // "N" and closes.
                if(!"取消支付".endsWith(errorMsg)){
                    mcallback.getSDKResult("N");
                    finish();
                }
            }
        };
        // The query starts as soon as the listener exists, so the intent must already carry
        // Py_Ordr_No and selectpay.
        getRequestOrderString();
    }


    /**
     * 查询商户串，成功后拉起支付
     */
    private void  getRequestOrderString(){
        // Uses the same request as the checkout-page flow: a loading dialog, three fields, the
        // shared HttpConnectionUtil, and then exec. Each callback dismisses the loading dialog
        // first.
        CcbPayUtil.getInstance().showLoadingDialog(LoadCheckNotDeskActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("pyOrdrNo",Py_Ordr_No);
        map.put("ordrEnqrFcnCd","1");
        map.put("bnkEcd","CCB");

        httpConnectionUtil.setRequestCode("4");
        httpConnectionUtil.setRequestData(map);
        httpConnectionUtil.setUrl("https://marketpay.ccb.com/online/mobile/selectBnkUrlApp");
        httpConnectionUtil.setCallBack( new HttpConnecttionBaseV() {
            @Override
            public void returnSuccessData(String requestCode, Object requestData, Object response) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                try {
                    JSONObject jsonObject =new JSONObject(response.toString());
                    String orderString = jsonObject.optString("Ebnkq_Py_Pqfc_Url");
                    // Keeps the text after the first '?'; for example, "x?A=1&B=2" gives
                    // "A=1&B=2". With no '?', the whole string is kept.
                    params =  orderString.substring(orderString.indexOf('?') + 1, orderString.length());
                    Log.i("info", orderString);
                    pay();

                } catch (Exception e) {
                    // No platform was launched: report the failure and close, as onFailed does.
                    e.printStackTrace();
                    // A parse failure, or an exception from pay(), reports "N" and closes.
                    mcallback.getSDKResult("N");
                    finish();
                }

            }

            @Override
            public void returnErrorBody(String requestCode, Object requestData) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                ErrorBody errorBody = new ErrorBody();
                try {
                    // An unparsable error payload leaves the ErrorBody unfilled, but the dialog
                    // still shows.
                    JSONObject jsonObject = new JSONObject(requestData.toString());
                    String errCode = jsonObject.optString("errCode");
                    String traceId = jsonObject.optString("traceId");
                    errorBody.setErrCode(errCode);
                    errorBody.setTraceId(traceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showHttpDialog(LoadCheckNotDeskActivity.this, "商户串查询失败", errorBody);

            }

            @Override
            public void returnErrorBody2(String requestCode, Object requestData) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                ErrorBody errorBody = new ErrorBody();
                // Shows the timeout dialog with an unfilled ErrorBody, and the activity stays
                // open.
                showHttpDialog(LoadCheckNotDeskActivity.this, "网络请求超时", errorBody);

            }

        });
        httpConnectionUtil.exec();

    }

    /**
     * 按支付方式拉起支付插件
     */
    private void pay() {

        // Exact matches only. A missing or unknown selectpay launches nothing, and because the
        // loading dialog is already dismissed, the activity simply stays open.
        if ("03".equals(selectpay)) {
            payAppOrH5();
        } else if ("04".equals(selectpay)) {
            payUnion();
        } else if ("02".equals(selectpay)) {
            payAli();
        } else if ("01".equals(selectpay)) {
            payWeChat();
        }

    }

    /**
     * App或H5支付
     */

    public void payAppOrH5(){
        // Only this builder sets a pay style; the others take just activity, listener and params.
        new CcbPayPlatform.Builder()
                .setActivity(LoadCheckNotDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build()
                .pay();
    }
    public void payUnion(){
        new CcbPayUnionPlatform.Builder()
                .setActivity(LoadCheckNotDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build()
                .pay();
    }
    public void payAli(){
        new CcbPayAliPlatform.Builder()
                .setActivity(LoadCheckNotDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build()
                .pay();
    }
    public void payWeChat(){
        new CcbPayWechatPlatform.Builder()
                .setActivity(LoadCheckNotDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build()
                .pay();
    }

    public void showHttpDialog(Context context, String title, ErrorBody errorBody ) {
        // Each call replaces myDialog. OK only dismisses the dialog and does not finish the
        // activity.
        myDialog = new HttpDialog(context);
        myDialog.setTitle(title);
        myDialog.setMessage(errorBody.getErrCode(),errorBody.getTraceId());
        //点击确定后关闭弹框
        myDialog.setYesOnclickListener("确定", new HttpDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports "B" and closes, since there is no page history here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reports "B" on every back press, with no page history to check first, then still
            // runs the default handling.
            mcallback.getSDKResult("B");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加监听
     *
     * @param listener
     */
    public static void setListener(PayResultCallback listener) {
        // Static setter, so the callback stays in place for later instances and must be set before
        // launch.
        mcallback = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared HTTP helper and the last dialog when the activity is destroyed.
        if(httpConnectionUtil != null) {
            httpConnectionUtil.destoryHandle();
        }
        if(myDialog != null) {
            myDialog.dismiss();
        }
    }

}
