package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's page of an HBase query, 1-based; the query fills the total.
 */
public class HbasePageInfo {

    private int pageNumber;
    private int pageSize;
    private long totalNumber;

    public HbasePageInfo(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }
}
