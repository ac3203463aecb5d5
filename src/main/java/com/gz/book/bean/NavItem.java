/*
 * Immutable pair of a drawable resource id and a label, set once in the constructor; MainActivity
 * builds one per drawer menu row.
 */
package com.gz.book.bean;

/**
 * 侧滑菜单项：图标与文字
 */
public class NavItem {
    /** 图标 drawable id*/
    private int icon;
    /** 菜单文字*/
    private String text;

    public NavItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }
    public String getText() {
        return text;
    }
}
