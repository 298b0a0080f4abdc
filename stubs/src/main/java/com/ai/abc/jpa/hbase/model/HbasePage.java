package com.ai.abc.jpa.hbase.model;

import java.util.List;

/**
 * Stand-in for the platform's HBase page: the rows of one page and the count of every matching
 * row.
 */
public class HbasePage<T> {

    private List<T> results;
    private long totalSize;

    public HbasePage(List<T> results, long totalSize) {
        this.results = results;
        this.totalSize = totalSize;
    }

    public List<T> getResults() {
        return results;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
