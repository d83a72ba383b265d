/*
 * Builds and shows a bottom menu dialog from an array of option strings. Each string becomes the
 * title of one menu model, kept in array order. The dialog title and selection listener are set
 * before the dialog is shown.
 */
package com.norvotec.april.common.views;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 *         底部dlg util
 */

public class BottomDlgUtil {

    public static BottomMenuDialog showBottomDlg(Activity activity, String title, String[] selects,
                                                 BottomMenuDialog.OnMenuSelectListener l) {
        BottomMenuDialog tipsDlg = null;
        // A null array shows nothing and returns null, so callers must check the result. An empty
        // array still shows a dialog, just with no items.
        if (selects != null) {
            int len = selects.length;
            List<BottomMenuModel> dlgModelList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                BottomMenuModel menuModel = new BottomMenuModel();
                menuModel.title = selects[i];
                dlgModelList.add(menuModel);
            }

            tipsDlg = new BottomMenuDialog(activity, dlgModelList);
            tipsDlg.setTitle(title);
            tipsDlg.setOnMenuSelectListener(l);
            tipsDlg.show();
        }

        return tipsDlg;
    }
}
