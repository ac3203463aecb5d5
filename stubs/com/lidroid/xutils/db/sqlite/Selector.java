// 本项目自写的替身：代替 xUtils 2 的 DbUtils 所用的查询构造器（com.lidroid.xutils.db.sqlite.Selector）。
// A stand-in for xUtils 2's DbUtils query builder, written for this project.
package com.lidroid.xutils.db.sqlite;

/**
 * 一张表（实体类）上的查询：Selector.from(X.class).where(...).and(...)。
 */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** 没有条件时为 null */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
