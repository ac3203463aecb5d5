/*
 * Plain mutable holder for one reply with three string fields, each with a getter and a setter and
 * no checks, so any field may be null.
 */
package com.gz.book.bean;

/**
 * 评论的回复：回复人、回复内容、回复人头像
 */
public class Reply {
    /** 回复人昵称*/
    private String name;
    /** 回复内容*/
    private String content;
    /** 回复人头像路径*/
    private String head;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getHead() {
        return head;
    }
    public void setHead(String head) {
        this.head = head;
    }
}
