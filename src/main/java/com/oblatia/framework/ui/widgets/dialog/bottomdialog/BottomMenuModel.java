/*
 * Carries the text of one bottom-menu row.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

public class BottomMenuModel {
    /**
     * Shown as the row's text and passed back to OnSelect unchanged.
     */
    public String title;
}
