/*
 * Describes one bottom tab for TabHostWrapper: a tag that keys its spec, fragment and badges, plus
 * resource ids for its title, icon and text colour state list.
 */
package com.oblatia.framework.ui.widgets.tabhost;

/**
 * 一个底部tab：标签、位置、标题、图标（可为选择器）、文字颜色（颜色选择器）。
 */
public class TabType {
    public final String tag;
    public final int index;
    public final int titleRes;
    public final int iconRes;
    public final int textColorRes;

    public TabType(String tag, int index, int titleRes, int iconRes, int textColorRes) {
        this.tag = tag;
        this.index = index;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.textColorRes = textColorRes;
    }
}
