// 本项目自写的替身：代替 xUtils 2 的 DbUtils 所用的条件构造器（com.lidroid.xutils.db.sqlite.WhereBuilder）。
// A stand-in for xUtils 2's DbUtils where-clause builder, written for this project.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件用 AND 连接。列名和运算符来自代码本身；值一律作为参数（?）绑定，不拼进 SQL。
 * 值为 null 时，"=" 写成 IS NULL，"!=" / "<>" 写成 IS NOT NULL。
 */
public class WhereBuilder {
    private final StringBuilder whereSql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (whereSql.length() > 0) {
            whereSql.append(" AND ");
        }
        whereSql.append('"').append(columnName).append('"');
        if (value == null) {
            if ("=".equals(op)) {
                whereSql.append(" IS NULL");
            } else if ("!=".equals(op) || "<>".equals(op)) {
                whereSql.append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value for operator " + op);
            }
        } else {
            whereSql.append(' ').append(op).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    /** SQL 条件文本（不含 WHERE），值处为 ? */
    public String getWhereSql() {
        return whereSql.toString();
    }

    /** 与 getWhereSql 中的 ? 依次对应的参数 */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
