/*
 * Response wrapper whose data is one page of goods: total, page and size counters, with the items
 * in values.
 */
package com.welmeto.base.bean;

import java.util.List;

public class GoodsList extends Results<GoodsList.DataBean> {
    public static class DataBean {
        public int total;
        public int page;
        public int size;
        public List<GoodsData> values;
    }

    public static class GoodsData {
        /**
         * String fields start empty, so a key missing from the JSON reads as "" rather than null.
         */
        public String commodityId = "";
        public String commodityName = "";
        public double commission;
        public double livePrice;
        public String commodityPic = "";
        public boolean isSelect;
    }
}
