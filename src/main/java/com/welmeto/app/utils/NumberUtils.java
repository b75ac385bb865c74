/*
 * Turns count text into a Long, defaulting to zero on bad input.
 */
package com.welmeto.app.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

public class NumberUtils {
    /**
     * 获取正常的数量值，String类型转数量，为空或解析失败时返回0
     */
    public static Long getNormalNumber(String str){
        Long result = 0L;
        try{
            if(!TextUtils.isEmpty(str)){
                // Input such as "12a" or a number beyond the Long range throws here, so the result
                // stays 0.
                result = Long.parseLong(str);
            }
        }catch (Exception e){
            LogUtils.e("解析异常"+e.getMessage());
        }
        return result;
    }
}
