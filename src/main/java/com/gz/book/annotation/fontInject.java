/*
 * Carries a font name on a field; runtime retention lets ViewInjectUtils read it by reflection.
 */
package com.gz.book.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
//字段注解
@Target(ElementType.FIELD)
public @interface fontInject {
    String font();
}
