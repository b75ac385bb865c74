/*
 * Saves a recorded video to the device gallery by giving the shared AlbumSaver the file path, then
 * asking it to save.
 */
package com.welmeto.app.utils;

import com.blankj.utilcode.util.Utils;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;

public class AlbumUtils {
    public static void downloadRecord(String videoPath){
        //保存录像
        AlbumSaver.getInstance(Utils.getApp()).setOutputProfile(videoPath,0L,"");
        //保存到相册
        AlbumSaver.getInstance(Utils.getApp()).saveVideoToDCIM();
    }
}
