package com.valbero.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * javaBean对应的表名，不填写为类名
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    /**
     * 表名
     * @return 表名 不填为类名
     */
    String name() default "";

    /**
     * <br>Title: execAfterTableCreated 字段类型建表完成后执行的sql</br>
     * <Li>不支持多条sql语句同时执行</Li><br>
     */
    String execAfterTableCreated() default "";
}
