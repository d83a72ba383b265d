/*
 * A single callback that receives a ViewGroup; each implementation decides what it changes.
 */
package com.oblatia.framework.biz.ui;

import android.view.ViewGroup;

/**
 * 视图树改变器
 */
public interface ViewTreeChange {
    public void change(ViewGroup viewGroup);
}
