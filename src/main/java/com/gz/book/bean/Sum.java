/*
 * Holds four totals as a bean: L_COLLECT and L_PRAISE are long, L_COMMENT_SUM and L_SHARE are int,
 * and all four start at 0.
 */
package com.gz.book.bean;

public class Sum {
    private long L_COLLECT;
    private long L_PRAISE;
    /**
     * The int fields wrap to negative past 2147483647 if a caller keeps incrementing them, while
     * the long fields reach about 9.2e18.
     */
    private int L_COMMENT_SUM;
    private int L_SHARE;

    public long getL_COLLECT() {
        return L_COLLECT;
    }

    public void setL_COLLECT(long l_COLLECT) {
        L_COLLECT = l_COLLECT;
    }

    public long getL_PRAISE() {
        return L_PRAISE;
    }

    public void setL_PRAISE(long l_PRAISE) {
        L_PRAISE = l_PRAISE;
    }

    public int getL_COMMENT_SUM() {
        return L_COMMENT_SUM;
    }

    public void setL_COMMENT_SUM(int l_COMMENT_SUM) {
        L_COMMENT_SUM = l_COMMENT_SUM;
    }

    public int getL_SHARE() {
        return L_SHARE;
    }

    public void setL_SHARE(int l_SHARE) {
        L_SHARE = l_SHARE;
    }
}
