/*
 * Mutable paging cursor that starts at page 1 with a page size of 10 and an offset of 0. Each
 * setter returns this, so calls chain, as in new PageParams().setPageSize(20).nextPage(). The
 * class holds no logic beyond stepping the page.
 */
package com.allara.latte.ui.dialog;

/**
 * 分页
 */

public final class PageParams {

    private int page = 1;
    /**
     * total has no default, so it reads 0 until setTotal is called.
     */
    private int total;
    private int pageSize = 10;
    private int offset = 0;
    private int flag = 0;

    public int getPage() {
        return page;
    }

    public PageParams setPage(int page) {
        this.page = page;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public PageParams setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public PageParams setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public PageParams setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Only the page moves, for example from 1 to 2; offset and total keep their values, so callers
     * must update the loaded count themselves.
     */
    public PageParams nextPage(){
        this.page = page+1;
        return this;
    }

    /**
     * Other names of getPage, nextPage and the offset (the count of rows loaded so far) that the
     * goods lists call.
     */
    public int getPageIndex() {
        return getPage();
    }

    public PageParams addIndex() {
        return nextPage();
    }

    public int getCurrentCount() {
        return getOffset();
    }

    public PageParams setCurrentCount(int currentCount) {
        return setOffset(currentCount);
    }

}
