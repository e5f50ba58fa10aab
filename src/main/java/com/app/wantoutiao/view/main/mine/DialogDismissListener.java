/*
 * Click listener that closes the dialog DialogManager currently holds; onClick never reads the
 * stored fragment.
 */
package com.app.wantoutiao.view.main.mine;

import android.view.View;

import com.app.wantoutiao.helper.DialogManager;

class DialogDismissListener implements View.OnClickListener {
    final UserPageFragment fragment;

    DialogDismissListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        DialogManager.getInstance().dismissDialog();
    }
}
