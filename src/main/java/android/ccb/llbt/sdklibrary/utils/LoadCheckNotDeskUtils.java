package android.ccb.llbt.sdklibrary.utils;

import android.app.Activity;
import android.ccb.llbt.sdklibrary.LoadCheckNotDeskActivity;
import android.content.Intent;

/**
 * Starts a payment without the H5 checkout desk: LoadCheckNotDeskActivity queries the merchant
 * string of the order and starts the pay platform the pay method names ("01" WeChat, "02" Alipay,
 * "03" CCB app or H5, "04" UnionPay); its result code goes to the callback set here.
 */
public class LoadCheckNotDeskUtils {

    /**
     * Static, so every instance shares it; set it before pay, which hands the current one to the
     * activity.
     */
    private static PayResultCallback payResultCallback;

    private final Activity activity;

    public static void setPayResultCallback(PayResultCallback callback) {
        payResultCallback = callback;
    }

    /**
     * Makes a new object on each call; it holds only the Activity.
     */
    public static LoadCheckNotDeskUtils getInstance(Activity activity) {
        return new LoadCheckNotDeskUtils(activity);
    }

    private LoadCheckNotDeskUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param data  the order number (Py_Ordr_No)
     * @param extra the pay method (selectpay)
     */
    public void pay(String data, String extra) {
        // The activity gets the callback current at this call, passed outside the intent.
        LoadCheckNotDeskActivity.setListener(payResultCallback);
        Intent intent = new Intent(activity, LoadCheckNotDeskActivity.class);
        intent.putExtra("Py_Ordr_No", data);
        intent.putExtra("selectpay", extra);
        activity.startActivity(intent);
    }
}
