package com.welmeto.base.page;

import java.util.List;

/**
 * One loaded page and the total count on the server.
 */
public class PageResult<T> {
    /**
     * Holds the list it was given; it is not copied.
     */
    private final List<T> data;
    private final int total;

    public PageResult(List<T> data, int total) {
        this.data = data;
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
