/*
 * Single process-wide holder of the level-up alert. Each show dismisses the previous dialog if it
 * is still open, then builds and shows a new one on the given activity, naming the old rank and
 * the new one.
 */
package com.app.wantoutiao.custom.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.app.wantoutiao.R;

/**
 * 等级提升提示框
 */
public class LevelUpDialog {
    private static LevelUpDialog instance;
    private AlertDialog dialog;

    public static synchronized LevelUpDialog getInstance() {
        if (instance == null) {
            instance = new LevelUpDialog();
        }
        return instance;
    }

    public void show(Activity activity, String prevRankName, String rankName) {
        // Calling show again while an alert is open replaces that alert instead of stacking a
        // second one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.views_level_up_title)
                .setMessage(activity.getString(R.string.views_level_up_msg, prevRankName, rankName))
                .setPositiveButton(R.string.views_ok, null)
                .create();
        dialog.show();
    }
}
