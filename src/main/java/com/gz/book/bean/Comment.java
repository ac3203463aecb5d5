/*
 * Holds a single comment: who wrote it, what it targets, its text and time, and its reply, praise
 * and type ints, with plain accessors and no checks.
 */
package com.gz.book.bean;

public class Comment {
     /**
      * 评论
     */
    private int Id;
    private int LOWNER;//评论者
    /**
     * LTARGET is read together with LTARGETTYPE; the pair is not checked here.
     */
    private int LTARGET;//目标id
    private String LTARGETTYPE;//目标类别
    private String LCONTENT;//评论
    /**
     * The time is kept as a string with no fixed format.
     */
    private String LTIME;
    /**
     * LREPLY, LPRAISE and LTYPE are ints whose values are not named here; unset they read back 0.
     */
    private int LREPLY;
    private int LPRAISE;
    private int LTYPE;
    
    
    
	public int getId() {
        return Id;
    }
    public void setId(int id) {
        this.Id = id;
    }
    public int getLOWNER() {
        return LOWNER;
    }
    public void setLOWNER(int LOWNER) {
        this.LOWNER = LOWNER;
    }
    public int getLTARGET() {
        return LTARGET;
    }
    public void setLTARGET(int LTARGET) {
        this.LTARGET = LTARGET;
    }
    public String getLTARGETTYPE() {
        return LTARGETTYPE;
    }
    public void setLTARGETTYPE(String LTARGETTYPE) {
        this.LTARGETTYPE = LTARGETTYPE;
    }
    public String getLCONTENT() {
        return LCONTENT;
    }
    public void setLCONTENT(String LCONTENT) {
        this.LCONTENT = LCONTENT;
    }
    public String getLTIME() {
        return LTIME;
    }
    public void setLTIME(String LTIME) {
        this.LTIME = LTIME;
    }
    public int getLREPLY() {
        return LREPLY;
    }
    public void setLREPLY(int LREPLY) {
        this.LREPLY = LREPLY;
    }
    public int getLTYPE() {
        return LTYPE;
    }

    public void setLTYPE(int LTYPE) {
        this.LTYPE = LTYPE;
    }
    public int getLPRAISE() {
        return LPRAISE;
    }
    public void setLPRAISE(int LPRAISE) {
        this.LPRAISE = LPRAISE;
    }
    
}
