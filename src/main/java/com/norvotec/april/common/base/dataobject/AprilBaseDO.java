/*
 * Serializable base for stored and parsed data objects, carrying the int key that @Id maps to the
 * column "columnId".
 */
package com.norvotec.april.common.base.dataobject;

import com.valbero.sdk.common.database.annotation.Id;

import java.io.Serializable;

/**
 * 数据库与JSON对象基类
 */
public class AprilBaseDO implements Serializable {
    @Id(column = "columnId")
    protected int columnId;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }
}
