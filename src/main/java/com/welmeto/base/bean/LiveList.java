/*
 * Response wrapper for a page of live sessions, reusing LiveBean.DataBean for each entry in
 * values.
 */
package com.welmeto.base.bean;

import java.util.List;

public class LiveList extends Results<LiveList.DataBean> {
    public static class DataBean {
        public int total;
        public int page;
        public int size;
        public List<LiveBean.DataBean> values;
    }
}
