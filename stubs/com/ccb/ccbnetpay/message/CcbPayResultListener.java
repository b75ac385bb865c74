/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, not served): the listener a pay platform answers;
 * onSuccess gets the bank's result fields (SUCCESS, STATUS, ERRORMSG, ERRMSG ...), onFailed a
 * message.
 */
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String errMsg);
}
