/*
 * Serializable description of one school feature entry: name, icon, uri, key and an integer dot.
 * This class only stores the values.
 */
package com.norvotec.april.im.ui.infants.dataobject;

import java.io.Serializable;

/**
 * 园区功能入口
 */
public class SchoolExtendDO implements Serializable {
    private String name;
    private String icon;
    private String uri;
    private String key;
    /**
     * Held as a plain int; no range is enforced here.
     */
    private int dot;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }
}
