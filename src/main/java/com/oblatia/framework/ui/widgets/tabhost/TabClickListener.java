/*
 * Callbacks run before and after a tab click switches tabs.
 */
package com.oblatia.framework.ui.widgets.tabhost;

/**
 * 点击tab时回调，点击当前tab也会回调（from 与 to 相同）。
 */
public interface TabClickListener {
    void tabChange(String from, String to);

    void tabChangeBefore(String from, String to);
}
