// 本项目自写的替身：代替 xUtils 2 的 DbUtils 所用的列注解（com.lidroid.xutils.db.annotation.Column）。
// A stand-in for xUtils 2's DbUtils column annotation, written for this project.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的列名；没有此注解时列名为字段名。列装不下的类型（列表、对象）不保存。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column();
}
