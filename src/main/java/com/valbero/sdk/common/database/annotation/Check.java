/*
 * A field annotation, kept at runtime, that holds one string for a column check constraint.
 */
package com.valbero.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 检查约束 设置单值条件范围时，如 [ method in ("add", "delete", "reset") ]
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Check {
	/**
	 * Has no default, so every use must supply a value.
	 */
	String value();
}
