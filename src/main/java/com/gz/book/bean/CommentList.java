/*
 * Holds a comment as a tree node: besides its own id, text, owner, target, time and counts,
 * SUB_ITEM holds child CommentList entries, so replies can nest to any depth and a reader walks
 * them recursively.
 */
package com.gz.book.bean;

import java.util.List;

public class CommentList {
    private int L_ID;
    private String L_CONTENT;
    /**
     * L_OWNER is an int, while L_USR, HEAD and NICK_NAME are strings; none is derived from
     * another, so they can disagree.
     */
    private int L_OWNER;
    private int L_TYPE;
    /**
     * L_TARGET_TYPE is text and L_TARGET an int, the same target pair that Comment carries.
     */
    private String L_TARGET_TYPE;
    private int L_TARGET;
    private String L_TIME;
    private int L_PRAISE;
    private int L_REPLY;
    private String L_USR;
    /**
     * SUB_ITEM is null until set, so readers must handle null as well as an empty list; the setter
     * keeps the list passed in and the getter returns that same list, so changes through either
     * show in the other.
     */
    private List<CommentList> SUB_ITEM;
    private String HEAD;
    private String NICK_NAME;
    
    
    public String getHEAD() {
        return HEAD;
    }
    public void setHEAD(String HEAD) {
        this.HEAD = HEAD;
    }
    public int getL_ID() {
        return L_ID;
    }
    public void setL_ID(int l_ID) {
        L_ID = l_ID;
    }
    public String getL_CONTENT() {
        return L_CONTENT;
    }
    public void setL_CONTENT(String l_CONTENT) {
        L_CONTENT = l_CONTENT;
    }
    public int getL_OWNER() {
        return L_OWNER;
    }
    public void setL_OWNER(int l_OWNER) {
        L_OWNER = l_OWNER;
    }
    public int getL_PRAISE() {
        return L_PRAISE;
    }
    public void setL_PRAISE(int l_PRAISE) {
        L_PRAISE = l_PRAISE;
    }
    public int getL_REPLY() {
        return L_REPLY;
    }
    public void setL_REPLY(int l_REPLY) {
        L_REPLY = l_REPLY;
    }
    public int getL_TARGET() {
        return L_TARGET;
    }
    public void setL_TARGET(int l_TARGET) {
        L_TARGET = l_TARGET;
    }
    public String getL_TARGET_TYPE() {
        return L_TARGET_TYPE;
    }
    public void setL_TARGET_TYPE(String l_TARGET_TYPE) {
        L_TARGET_TYPE = l_TARGET_TYPE;
    }
    public String getL_TIME() {
        return L_TIME;
    }
    public void setL_TIME(String l_TIME) {
        L_TIME = l_TIME;
    }
    public int getL_TYPE() {
        return L_TYPE;
    }
    public void setL_TYPE(int l_TYPE) {
        L_TYPE = l_TYPE;
    }
    public String getL_USR() {
        return L_USR;
    }
    public void setL_USR(String l_USR) {
        L_USR = l_USR;
    }

    public List<CommentList> getSUB_ITEM() {
        return SUB_ITEM;
    }
    public void setSUB_ITEM(List<CommentList> SUB_ITEM) {
        this.SUB_ITEM = SUB_ITEM;
    }
    public String getNICK_NAME() {
        return NICK_NAME;
    }
    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }
}
