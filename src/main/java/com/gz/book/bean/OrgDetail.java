/*
 * Holds one organisation record as a plain mutable bean of seventeen private fields, each with a
 * getter that returns it and a setter that overwrites it. No constructor is declared, so the
 * implicit no-argument one leaves every int field at 0 and every String field at null until a
 * setter runs. Nothing is validated or derived, and the calls can come in any order.
 */
package com.gz.book.bean;

public class OrgDetail {
    /**
     * The int fields start at 0, so an unset L_ID reads as 0 rather than failing, and a caller
     * cannot tell an unset value from a stored 0.
     */
    private int L_ID;
    private String L_ORG_NAME;
    private String L_ICON;
    private String L_PIC;
    private String L_INTRO;
    private String L_CONTENT;
    private String L_CHARGE;
    /**
     * L_ORG_NUM is a String, not an int like L_ID, so leading zeros or non-digit characters pass
     * through unchanged.
     */
    private String L_ORG_NUM;
    /**
     * L_ATTENTION, L_PRAISE, L_CLICK and L_COLLECT are plain int with no bounds, so a setter
     * accepts negatives and a caller that keeps adding to them wraps to negative past 2147483647.
     */
    private int L_ATTENTION;
    private String L_PHONE;
    private String L_EMAIL;
    private String L_SCHOOL;
    private String L_COLLEGE;
    private int L_PRAISE;
    private int L_CLICK;
    private int L_COLLECT;
    private int L_STATUS;

    public int getL_ID() {
        return L_ID;
    }

    public void setL_ID(int l_ID) {
        L_ID = l_ID;
    }

    public String getL_ORG_NAME() {
        return L_ORG_NAME;
    }

    public void setL_ORG_NAME(String l_ORG_NAME) {
        L_ORG_NAME = l_ORG_NAME;
    }

    public String getL_ICON() {
        return L_ICON;
    }

    public void setL_ICON(String l_ICON) {
        L_ICON = l_ICON;
    }

    public String getL_PIC() {
        return L_PIC;
    }

    public void setL_PIC(String l_PIC) {
        L_PIC = l_PIC;
    }

    public String getL_INTRO() {
        return L_INTRO;
    }

    public void setL_INTRO(String l_INTRO) {
        L_INTRO = l_INTRO;
    }

    public String getL_CONTENT() {
        return L_CONTENT;
    }

    public void setL_CONTENT(String l_CONTENT) {
        L_CONTENT = l_CONTENT;
    }

    public String getL_CHARGE() {
        return L_CHARGE;
    }

    public void setL_CHARGE(String l_CHARGE) {
        L_CHARGE = l_CHARGE;
    }

    public String getL_ORG_NUM() {
        return L_ORG_NUM;
    }

    public void setL_ORG_NUM(String l_ORG_NUM) {
        L_ORG_NUM = l_ORG_NUM;
    }

    public int getL_ATTENTION() {
        return L_ATTENTION;
    }

    public void setL_ATTENTION(int l_ATTENTION) {
        L_ATTENTION = l_ATTENTION;
    }

    public String getL_PHONE() {
        return L_PHONE;
    }

    public void setL_PHONE(String l_PHONE) {
        L_PHONE = l_PHONE;
    }

    public String getL_EMAIL() {
        return L_EMAIL;
    }

    public void setL_EMAIL(String l_EMAIL) {
        L_EMAIL = l_EMAIL;
    }

    public String getL_SCHOOL() {
        return L_SCHOOL;
    }

    public void setL_SCHOOL(String l_SCHOOL) {
        L_SCHOOL = l_SCHOOL;
    }

    public String getL_COLLEGE() {
        return L_COLLEGE;
    }

    public void setL_COLLEGE(String l_COLLEGE) {
        L_COLLEGE = l_COLLEGE;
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

    public int getL_COLLECT() {
        return L_COLLECT;
    }

    public void setL_COLLECT(int l_COLLECT) {
        L_COLLECT = l_COLLECT;
    }

    public int getL_STATUS() {
        return L_STATUS;
    }

    public void setL_STATUS(int l_STATUS) {
        L_STATUS = l_STATUS;
    }
}
