/*
 * Holds eleven fields in a mutable bean with one getter and one setter each. There is no
 * constructor or other logic, so the int and long fields start at 0 and the Strings at null.
 */
package com.gz.book.bean;

public class Special{
    private int L_ID;
    private String L_SPECIAL_NAME;
    private String L_SPECIAL_INTRO;
    private String L_PIC;
    /**
     * L_PRAISE and L_CLICK are int and top out at 2147483647, while the two L_SUM_ fields below
     * are long. Assigning a long sum to an int field needs an explicit cast, and that cast drops
     * the high bits.
     */
    private int L_PRAISE;
    private int L_CLICK;
    private int L_STATUS;
    /**
     * L_TIME and L_TYPE are Strings, so no format or allowed set of values is enforced.
     */
    private String L_TIME;
    private String L_TYPE;
    private long L_SUM_PRAISE;
    private long L_SUM_COLLECT;

    public int getL_ID() {
        return L_ID;
    }

    public void setL_ID(int l_ID) {
        L_ID = l_ID;
    }

    /**
     * The getters and setters come in a different order from the fields, which has no effect on
     * behaviour.
     */
    public String getL_SPECIAL_INTRO() {
        return L_SPECIAL_INTRO;
    }

    public void setL_SPECIAL_INTRO(String l_SPECIAL_INTRO) {
        L_SPECIAL_INTRO = l_SPECIAL_INTRO;
    }

    public String getL_SPECIAL_NAME() {
        return L_SPECIAL_NAME;
    }

    public void setL_SPECIAL_NAME(String l_SPECIAL_NAME) {
        L_SPECIAL_NAME = l_SPECIAL_NAME;
    }

    public String getL_PIC() {
        return L_PIC;
    }

    public void setL_PIC(String l_PIC) {
        L_PIC = l_PIC;
    }

    public int getL_PRAISE() {
        return L_PRAISE;
    }

    public void setL_PRAISE(int l_PRAISE) {
        L_PRAISE = l_PRAISE;
    }

    public int getL_CLICK() {
        return L_CLICK;
    }

    public void setL_CLICK(int l_CLICK) {
        L_CLICK = l_CLICK;
    }

    public int getL_STATUS() {
        return L_STATUS;
    }

    public void setL_STATUS(int l_STATUS) {
        L_STATUS = l_STATUS;
    }

    public String getL_TIME() {
        return L_TIME;
    }

    public void setL_TIME(String l_TIME) {
        L_TIME = l_TIME;
    }

    public String getL_TYPE() {
        return L_TYPE;
    }

    public void setL_TYPE(String l_TYPE) {
        L_TYPE = l_TYPE;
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
