// 本项目自写的替身：代替 xUtils 2 的 DbUtils 所用的表注解（com.lidroid.xutils.db.annotation.Table）。
// A stand-in for xUtils 2's DbUtils table annotation, written for this project.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体类对应的表名；没有此注解时 DbUtils 用类名作表名。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
