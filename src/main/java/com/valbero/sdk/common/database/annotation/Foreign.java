package com.valbero.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 外键
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
	/**
	 * 表名
	 * @return 列名
	 */
	String foreign();
	
	/**
	 * 外键对应的列，默认为对应表这个类的setId
	 * @return 列名
	 */
	String column() default "";
}
