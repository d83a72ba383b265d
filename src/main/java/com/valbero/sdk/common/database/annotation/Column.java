/*
 * A field annotation, kept at runtime, that names a field's column and its default value. Both
 * members default to an empty string.
 */
package com.valbero.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列名
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * 列名，默认为字段名称
     * @return 列名
     */
    String column() default "";

    // The column's default value, held as a string.
    String defaultValue() default "";
}
