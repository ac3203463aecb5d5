// 本项目自写的替身：代替 xUtils 2 的 DbUtils 所用的主键注解（com.lidroid.xutils.db.annotation.Id）。
// A stand-in for xUtils 2's DbUtils id annotation, written for this project.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记主键字段，列名为字段名。默认自增（保存时把生成的 id 写回字段），加 @NoAutoIncrement 则按给定值保存。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
