package com.app.wantoutiao.reward;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.helper.DialogManager;

import java.util.HashMap;

/**
 * Runs on the UI thread: binds the image, then shows the popup view in a dialog.
 */
class ImageDialogRunnable implements Runnable {
    final ImageDialogLoader owner;

    ImageDialogRunnable(ImageDialogLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayImage(owner.imageView, owner.imageUrl);
        HashMap<String, Object> args = new HashMap<>();
        // The dialog cannot be closed by touching outside it.
        args.put("touchOutside", false);
        DialogManager.getInstance().showDialog(owner.dialogView, owner.activity, args);
    }
}
