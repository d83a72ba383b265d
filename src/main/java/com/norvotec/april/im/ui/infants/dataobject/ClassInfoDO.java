/*
 * Serializable holder for a class-info value called numbers, kept as text.
 */
package com.norvotec.april.im.ui.infants.dataobject;

import java.io.Serializable;

/**
 * 班级信息
 */
public class ClassInfoDO implements Serializable {
    private String numbers;

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }
}
