/*
 * Click listener that closes whichever dialog the shared DialogManager singleton is currently
 * showing, regardless of the clicked view.
 */
package com.app.wantoutiao.reward;

import android.view.View;

import com.app.wantoutiao.helper.DialogManager;

class DismissClickListener implements View.OnClickListener {
    final ActivityDialogManager manager;

    DismissClickListener(ActivityDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissDialog();
    }
}
