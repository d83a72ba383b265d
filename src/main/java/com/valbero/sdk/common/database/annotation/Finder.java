package com.valbero.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置字段可以通过外部的其它字段查询，多对多情况使用
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
	/**
	 * 对方ID的列名
	 * @return 对方ID的列名
	 */
	String valueColumn();
	/**
	 * For AutoDb, 对方表的中间字段列名
	 * @return the finder temp table column name
	 */
	String targetColumn();
}
