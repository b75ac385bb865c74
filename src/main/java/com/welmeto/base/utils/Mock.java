package com.welmeto.base.utils;

import com.blankj.utilcode.util.Utils;
import com.welmeto.base.R;

import java.util.ArrayList;

/**
 * Test data for screens that are built before their server call exists.
 */
public class Mock {
    public static ArrayList<String> getTestData(int count) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // E.g. a count of 3 gives 测试数据0 to 测试数据2. A count of 0 or less gives an empty list.
            list.add("测试数据" + i);
        }
        return list;
    }

    /**
     * Image addresses of the app's own placeholder pictures.
     */
    public static ArrayList<String> getTestImgData() {
        ArrayList<String> list = new ArrayList<>();
        String base = "android.resource://" + Utils.getApp().getPackageName() + "/";
        list.add(base + R.drawable.face);
        list.add(base + R.drawable.ic_default_goods);
        return list;
    }
}
