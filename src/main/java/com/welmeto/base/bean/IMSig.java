/*
 * Response wrapper whose data holds a single userSig string, empty when the key is absent.
 */
package com.welmeto.base.bean;

public class IMSig extends Results<IMSig.SigBean> {
    public static class SigBean {
        public String userSig = "";
    }
}
