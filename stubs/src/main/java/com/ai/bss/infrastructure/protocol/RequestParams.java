package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's request envelope: business parameters and an optional page.
 */
public class RequestParams<T> {

    private T businessParams;
    private Integer pageNumber;
    private Integer pageSize;

    public T getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(T businessParams) {
        this.businessParams = businessParams;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
