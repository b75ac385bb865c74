/*
 * Stand-in: stands in for UnionPay's pay helper (com.unionpay.UPPayAssistEx), a billing service.
 * It pays nothing: each request is only recorded and answered 0 ("request handed over"). Test
 * hook: requests() lists every request (tests may clear it).
 */
package com.unionpay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UPPayAssistEx {

    /** One startPay call. */
    public static class Request {
        public final String spId;
        public final String sysProvider;
        public final String tn;
        public final String mode;

        Request(String spId, String sysProvider, String tn, String mode) {
            this.spId = spId;
            this.sysProvider = sysProvider;
            this.tn = tn;
            this.mode = mode;
        }
    }

    private static final List<Request> REQUESTS = new ArrayList<>();

    /** Hands the order (its tn) to UnionPay; nothing is paid here. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        synchronized (REQUESTS) {
            REQUESTS.add(new Request(spId, sysProvider, tn, mode));
        }
        return 0;
    }

    /** Every request since the list was last cleared (a test hook). */
    public static List<Request> requests() {
        return REQUESTS;
    }
}
