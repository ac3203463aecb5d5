/*
 * Holds one record's id, title, intro, content, picture, time, type, status and counts with plain
 * accessors and no checks; it repeats Act's fields under the same names, minus the start time, end
 * time and path.
 */
package com.gz.book.bean;

public class Info {
    private int L_ID;
    
    private String L_CONTENT;
    
    private String L_INTRO;
    private String L_PIC;
    /**
     * Time is stored as a string; nothing here parses or validates it.
     */
    private String L_TIME;
    private int L_TYPE;
    /**
     * Type and status are bare ints whose values are not named here; unset they read 0.
     */
    private int L_STATUS;
    /**
     * L_PRAISE and L_CLICK are int, but the sums below are long, so they can hold counts past
     * 2147483647.
     */
    private int L_PRAISE;
    private int L_CLICK;
    private String L_TITLE;
    
    /**
     * The two sums are separate from L_PRAISE; neither is updated when the other changes.
     */
    private long L_SUM_PRAISE;
    private long L_SUM_COLLECT;
    
	public String getL_CONTENT() {
        return L_CONTENT;
    }
    public void setL_CONTENT(String L_CONTENT) {
        this.L_CONTENT = L_CONTENT;
    }
    public int getL_ID() {
        return L_ID;
    }
    public void setL_ID(int L_ID) {
        this.L_ID = L_ID;
    }
    public String getL_PIC() {
        return L_PIC;
    }
    public void setL_PIC(String L_PIC) {
        this.L_PIC = L_PIC;
    }
    public int getL_PRAISE() {
        return L_PRAISE;
    }
    public void setL_PRAISE(int L_PRAISE) {
        this.L_PRAISE = L_PRAISE;
    }
    public int getL_STATUS() {
        return L_STATUS;
    }
    public void setL_STATUS(int L_STATUS) {
        this.L_STATUS = L_STATUS;
    }
    public String getL_TIME() {
        return L_TIME;
    }
    public void setL_TIME(String L_TIME) {
        this.L_TIME = L_TIME;
    }
    public String getL_TITLE() {
        return L_TITLE;
    }
    public void setL_TITLE(String L_TITLE) {
        this.L_TITLE = L_TITLE;
    }
    public int getL_TYPE() {
        return L_TYPE;
    }
    public void setL_TYPE(int L_TYPE) {
        this.L_TYPE = L_TYPE;
    }
    public int getL_CLICK() {
        return L_CLICK;
    }
    public void setL_CLICK(int L_CLICK) {
        this.L_CLICK = L_CLICK;
    }
    public String getL_INTRO() {
        return L_INTRO;
    }
    public void setL_INTRO(String L_INTRO) {
        this.L_INTRO = L_INTRO;
    }
	public long getL_SUM_PRAISE() {
		return L_SUM_PRAISE;
	}
	public void setL_SUM_PRAISE(long l_SUM_PRAISE) {
		L_SUM_PRAISE = l_SUM_PRAISE;
	}
	public long getL_SUM_COLLECT() {
		return L_SUM_COLLECT;
	}
	public void setL_SUM_COLLECT(long l_SUM_COLLECT) {
		L_SUM_COLLECT = l_SUM_COLLECT;
	}
}
