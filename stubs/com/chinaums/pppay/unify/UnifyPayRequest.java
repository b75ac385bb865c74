/*
 * Stand-in: stands in for China UMS's unified pay request (com.chinaums.pppay.unify.UnifyPayRequest):
 * the pay channel ("01" WeChat, "02" Alipay, "04" Alipay mini program, as PayUtils sets) and the
 * order data from the merchant's server.
 */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
