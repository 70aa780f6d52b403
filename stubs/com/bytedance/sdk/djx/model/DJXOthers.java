// Stand-in for the ByteDance drama SDK (not served here): paging extras of a list answer.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
    public boolean hasMore;

    public DJXOthers(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
