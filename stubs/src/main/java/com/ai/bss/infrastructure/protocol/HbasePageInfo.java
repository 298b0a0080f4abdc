package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's page of an HBase query: the same as PageInfo, but 1-based.
 */
public class HbasePageInfo extends PageInfo {

    public HbasePageInfo(int pageNumber, int pageSize) {
        super(pageNumber, pageSize);
    }
}
