// Stand-in for the ByteDance drama SDK (not served here): a short drama with the episode being watched.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    /** Episode being watched (1-based). */
    public int index;
    /** Number of episodes. */
    public int total;

    public DJXDrama(long id, String title, String coverImage, int index, int total) {
        this.id = id;
        this.title = title;
        this.coverImage = coverImage;
        this.index = index;
        this.total = total;
    }

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", index=" + index + ", total=" + total + "}";
    }
}
