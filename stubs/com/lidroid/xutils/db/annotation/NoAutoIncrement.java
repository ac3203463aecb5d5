// 本项目自写的替身：代替 xUtils 2 的 DbUtils 所用的注解（com.lidroid.xutils.db.annotation.NoAutoIncrement）。
// A stand-in for xUtils 2's DbUtils "no auto increment" annotation, written for this project.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 与 @Id 同用：主键不自增，按字段里的值保存（同一主键的行被替换）。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NoAutoIncrement {
}
