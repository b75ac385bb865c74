package android.ccb.llbt.sdklibrary;

import android.app.AlertDialog;
import android.ccb.llbt.sdklibrary.http.ErrorBody;
import android.ccb.llbt.sdklibrary.http.HttpConnectionUtil;
import android.ccb.llbt.sdklibrary.http.HttpConnecttionBaseV;
import android.ccb.llbt.sdklibrary.utils.HttpDialog;
import android.ccb.llbt.sdklibrary.utils.PayResultCallback;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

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

public class LoadCheckDeskActivity extends AppCompatActivity  {

    /**
     * Static, so one callback is shared by every instance and survives between launches; it
     * receives the result code when a flow finishes ("U", "N", "B", or the STATUS or SUCCESS value
     * from the payment result).
     */
    private static PayResultCallback mcallback;
    /**
     * Holds the process-wide singleton; each query reconfigures it before exec, and onDestroy
     * releases it with destoryHandle.
     */
    public HttpConnectionUtil httpConnectionUtil;
    private WebView myWebView;
    private ProgressBar progressBar;
    private String url;
    /**
     * Order number from the launching intent; it is sent as pyOrdrNo in the query.
     */
    private String Py_Ordr_No;
    /**
     * Set only by a successful query response and then read by the four pay methods, so pay() must
     * not run before that response.
     */
    private String params;
    private CcbPayResultListener listener;
    private String selectpay;
    /**
     * Only the newest dialog is kept here; showHttpDialog overwrites it, and onDestroy dismisses
     * it.
     */
    private HttpDialog myDialog;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_check_desk);
        httpConnectionUtil = HttpConnectionUtil.getInstance();
        myWebView = findViewById(R.id.checkdeskWebView);
        progressBar = findViewById(R.id.progressBar);
        Py_Ordr_No = getIntent().getStringExtra("Py_Ordr_No");
        // Page address for initViewWebView to load; it is read before initViewWebView runs.
        url = getIntent().getStringExtra("url");
        // One listener serves all four platforms, so its branches use selectpay to tell the wechat
        // result format from the others.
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
                // An empty result map is reported as "U" and closes the activity without reading
                // any key.
                if(map.size() == 0) {
                    mcallback.getSDKResult("U");
                    finish();
                }else {
                    //微信支付结果处理
                    if( "01".equals(selectpay)) {
                        // Keys are checked in a fixed order: STATUS first, then ERRMSG, then
                        // ERRORMSG. For example, a map holding both STATUS and ERRMSG forwards
                        // only STATUS. If none of the three keys is present, nothing is reported
                        // and the activity stays open.
                        boolean errMsg = map.containsKey("ERRMSG");
                        boolean errorMsg = map.containsKey("ERRORMSG");
                        boolean status = map.containsKey("STATUS");
                        if(status) {
                            mcallback.getSDKResult(map.get("STATUS"));
                            finish();
                        }else if(errMsg) {
                            // The error branches show a dialog but do not finish, so the checkout
                            // page stays on screen.
                            ErrorBody errorBody = new ErrorBody();
                            errorBody.setErrCode(map.get("ERRMSG").toString());
                            errorBody.setTraceId("");
                            showHttpDialog(LoadCheckDeskActivity.this, "交易失败", errorBody);
                        }else if(errorMsg) {
                            ErrorBody errorBody = new ErrorBody();
                            errorBody.setErrCode(map.get("ERRORMSG").toString());
                            errorBody.setTraceId("");
                            showHttpDialog(LoadCheckDeskActivity.this, "交易失败", errorBody);
                        }
                    }else {
                        //SUCCESS为交易是否成功标志
                        if ("Y".equals(map.get("SUCCESS"))) {
                            mcallback.getSDKResult(map.get("SUCCESS"));
                            finish();
                        }else{
                            ErrorBody errorBody = new ErrorBody();
                            errorBody.setErrCode(map.get("ERRORMSG"));
                            errorBody.setTraceId("");
                            showHttpDialog(LoadCheckDeskActivity.this, "交易失败", errorBody);
                        }
                    }
                }


            }

            @Override
            public void onFailed(String errorMsg) {
                Log.i("wuhan", "失败 --" + errorMsg);
                //用户取消支付拦截
                if(!"取消支付".endsWith(errorMsg)){
                    mcallback.getSDKResult("N");
                    finish();
                }
            }
        };


        initViewWebView();
    }

    /**
     * android向h5传递信息
     */
    public void getResult(final String str){
        // Sends str to the page's payResult function. On API 18 and below it posts a javascript:
        // URL load to the view's thread; on 19 and up it uses evaluateJavascript and ignores the
        // returned value. Together the two branches cover every API level.
        final int version = Build.VERSION.SDK_INT;
        final String mystr = "javascript:payResult('" + str + "')";
        if (version <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    myWebView.loadUrl(mystr);
                }
            });

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myWebView.evaluateJavascript(mystr, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });

        }
    }

    /**
     * 通知H5当前所在的移动平台
     */
    public void isMobile(final String str){
        // Uses the same two-path mechanism as getResult but calls the page's isMobile function;
        // onPageFinished calls it with "android".
        final int version = Build.VERSION.SDK_INT;
        final String mystr = "javascript:isMobile('" + str + "')";
        if (version <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
           myWebView.post(new Runnable() {
               @Override
               public void run() {
                   myWebView.loadUrl(mystr);
               }
           });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myWebView.evaluateJavascript(mystr, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });

        }
    }





    private void initViewWebView() {
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自行处理H5的alert弹框并显示加载进度
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final
            JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoadCheckDeskActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar is hidden only at 100 and is otherwise shown with the current value, so
                // it reappears on every new navigation.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        myWebView.loadUrl(url);
        myWebView.setWebViewClient(new WebViewClient() {
            /**
             * 拦截js://webview（H5选择支付方式）和ja://（返回）的调用
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if(uri.getScheme().equals("js")){
                    if (uri.getAuthority().equals("webview")) {
                        System.out.println("js调用了Android的方法");
                        selectpay = uri.getQueryParameter("selectpay");
                        getRequestOrderString();
                    }
                    return true;
                }else if ( uri.getScheme().equals("ja")){
                    mcallback.getSDKResult("B");
                    finish();
                    return true;

                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }

            //SSL证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled rather than continued whenever certificate validation
                // fails.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including later navigations, so the page is told
                // its platform each time.
                isMobile("android");
            }

            @Override
            //网页加载开始时调用
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);

            }

        });

    }


    /**
     * H5选择支付方式成功后回调
     */
    private void  getRequestOrderString(){
        // Shows the loading dialog, builds the three request fields, configures the shared
        // HttpConnectionUtil, and then calls exec. Each of the three callbacks dismisses the
        // loading dialog before doing anything else.
        CcbPayUtil.getInstance().showLoadingDialog(LoadCheckDeskActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("pyOrdrNo",Py_Ordr_No);
        map.put("ordrEnqrFcnCd","1");
        map.put("bnkEcd","CCB");

        // Request code passed to exec's callbacks as requestCode; the callbacks here ignore it.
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
                    // "A=1&B=2". With no '?', indexOf returns -1, so the substring starts at 0 and
                    // keeps the whole string.
                    params =  orderString.substring(orderString.indexOf('?') + 1, orderString.length());
                    Log.i("info", orderString);
                    pay();

                } catch (Exception e) {
                    // No platform was launched: report the failure and close, as onFailed does.
                    e.printStackTrace();
                    // A parse failure in the response, or an exception thrown from pay(), ends
                    // here, so the caller gets "N" and the activity closes.
                    mcallback.getSDKResult("N");
                    finish();
                }

            }

            @Override
            public void returnErrorBody(String requestCode, Object requestData) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                ErrorBody errorBody = new ErrorBody();
                try {
                    // errCode and traceId come from the error payload. If the payload is not valid
                    // JSON, the ErrorBody stays unfilled, but the dialog is still shown.
                    JSONObject jsonObject = new JSONObject(requestData.toString());
                    String errCode = jsonObject.optString("errCode");
                    String traceId = jsonObject.optString("traceId");
                    errorBody.setErrCode(errCode);
                    errorBody.setTraceId(traceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showHttpDialog(LoadCheckDeskActivity.this, "商户串查询失败", errorBody);

            }

            @Override
            public void returnErrorBody2(String requestCode, Object requestData) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                ErrorBody errorBody = new ErrorBody();
                // Shows the timeout dialog with an unfilled ErrorBody, and the activity stays
                // open.
                showHttpDialog(LoadCheckDeskActivity.this, "网络请求超时", errorBody);

            }

        });
        httpConnectionUtil.exec();

    }

    /**
     * 拉起插件
     */
    private void pay() {
        // endsWith is called on the literal, so each branch matches the full code or a tail of it.
        // For example, "3" matches "03". The first match in this order wins, and a value that
        // matches no branch launches nothing.
        if ("03".endsWith(selectpay)) {
            payAppOrH5();
        } else if ("04".endsWith(selectpay)) {
            payUnion();
        } else if ("02".endsWith(selectpay)) {
            payAli();
        } else if ("01".endsWith(selectpay)) {
            payWeChat();
        }
    }

    public void payAppOrH5(){
        // Only this builder sets a pay style, APP_OR_H5_PAY; the other three take just activity,
        // listener and params.
        new CcbPayPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build()
                .pay();
    }
    public void payUnion(){
        new CcbPayUnionPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build()
                .pay();
    }
    public void payAli(){
        new CcbPayAliPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build()
                .pay();
    }
    public void payWeChat(){
        new CcbPayWechatPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build()
                .pay();
    }

    public void showHttpDialog(Context context, String title, ErrorBody errorBody ) {
        // Each call makes a new dialog. OK only dismisses it, so after a failure the activity
        // remains until the user leaves.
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

    /**
     * 返回键且网页可后退时后退，否则回调"B"并结束该Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            // Back first steps back through the page history. "B" is reported only when there is
            // no history left.
            myWebView.goBack();
            return true;
        }
        // Otherwise the back key reports the return to the caller and closes the activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mcallback.getSDKResult("B");
            finish();
        }
        // The default back handling still runs after finish().
        return super.onKeyDown(keyCode, event);
    }




    /**
     * 添加监听
     *
     * @param listener
     */
    public static void setListener(PayResultCallback listener) {
        // Static setter, so the callback applies to every later instance and must be set before
        // the activity is started.
        mcallback = listener;
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared HTTP helper and dismisses the last dialog, so that neither outlives
        // the activity.
        if(httpConnectionUtil != null) {
            httpConnectionUtil.destoryHandle();
        }
        if(myDialog != null) {
            myDialog.dismiss();
        }
    }

}
