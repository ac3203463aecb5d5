/*
 * Holds one record's text, status and counter values with plain getters and setters; nothing is
 * checked, derived or parsed, so each value reads back exactly as it was set.
 */
package com.gz.book.bean;

public class Act {
    /**
     * End, start and L_TIME values are kept as strings, so no order between start and end is
     * enforced.
     */
    private String L_END_TIME;
    /**
     * The per-record counts are int, while L_SUM_PRAISE and L_SUM_COLLECT below are long, so the
     * sums can hold values past 2147483647.
     */
    private int L_PRAISE;
    private String L_PIC;
    private String L_START_TIME;
    private String L_INTRO;
    /**
     * Status and type are bare ints with no named constants here, so their meaning rests on
     * whoever sets them.
     */
    private int L_STATUS;
    private String L_TIME;
    private String L_TITLE;
    private int L_TYPE;
    private int L_CLICK;
    
    private String L_PATH;
    private String L_CONTENT;
    /**
     * Unset numeric fields read back as 0 and unset strings as null.
     */
    private int L_ID;
    

	private long L_SUM_PRAISE;
    private long L_SUM_COLLECT;
    
    
    public int getL_ID() {
		return L_ID;
	}

	/**
	 * The parameter differs from the field only in case, so the bare assignment still writes the
	 * field.
	 */
	public void setL_ID(int l_ID) {
		L_ID = l_ID;
	}

	public int getL_TYPE() {
        return L_TYPE;
    }

    public void setL_TYPE(int L_TYPE) {
        this.L_TYPE = L_TYPE;
    }

    public String getL_TITLE() {
        return L_TITLE;
    }

    public void setL_TITLE(String L_TITLE) {
        this.L_TITLE = L_TITLE;
    }

    public String getL_TIME() {
        return L_TIME;
    }

    public void setL_TIME(String L_TIME) {
        this.L_TIME = L_TIME;
    }

    public int getL_STATUS() {
        return L_STATUS;
    }

    public void setL_STATUS(int L_STATUS) {
        this.L_STATUS = L_STATUS;
    }

    public String getL_START_TIME() {
        return L_START_TIME;
    }

    public void setL_START_TIME(String L_START_TIME) {
        this.L_START_TIME = L_START_TIME;
    }

    public int getL_PRAISE() {
        return L_PRAISE;
    }

    public void setL_PRAISE(int L_PRAISE) {
        this.L_PRAISE = L_PRAISE;
    }

    public String getL_PIC() {
        return L_PIC;
    }

    public void setL_PIC(String L_PIC) {
        this.L_PIC = L_PIC;
    }

    public String getL_PATH() {
        return L_PATH;
    }

    public void setL_PATH(String L_PATH) {
        this.L_PATH = L_PATH;
    }

    public String getL_INTRO() {
        return L_INTRO;
    }

    public void setL_INTRO(String L_INTRO) {
        this.L_INTRO = L_INTRO;
    }

    public String getL_END_TIME() {
        return L_END_TIME;
    }

    public void setL_END_TIME(String L_END_TIME) {
        this.L_END_TIME = L_END_TIME;
    }

    public String getL_CONTENT() {
        return L_CONTENT;
    }

    public void setL_CONTENT(String L_CONTENT) {
        this.L_CONTENT = L_CONTENT;
    }

    public int getL_CLICK() {
        return L_CLICK;
    }

    public void setL_CLICK(int L_CLICK) {
        this.L_CLICK = L_CLICK;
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
