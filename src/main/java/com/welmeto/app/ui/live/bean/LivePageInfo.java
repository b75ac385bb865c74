/*
 * Extends PageInfo with a list of integer indexes held in lastPageSizeIndexs.
 */
package com.welmeto.app.ui.live.bean;

import com.welmeto.base.page.PageInfo;

import java.util.ArrayList;

public class LivePageInfo extends PageInfo {
    public ArrayList<Integer> lastPageSizeIndexs;
}
