package com.welmeto.base.page;

/**
 * Paging position of a list: the page to load next (from 1) and the page size.
 */
public class PageInfo {
    /**
     * Pages count from 1.
     */
    public int page = 1;
    public int size = 10;

    public boolean isFirstPage() {
        return page == 1;
    }

    public void nextPage() {
        page++;
    }

    public void reset() {
        page = 1;
    }

    /**
     * How many items the pages up to and including the current one hold.
     */
    public int currentSize() {
        // E.g. page 3 with size 10 gives 30.
        return page * size;
    }
}
