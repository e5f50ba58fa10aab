/*
 * Decodes bitmaps from file paths and writes bitmaps out as JPEG files.
 */
package com.app.utils.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static Bitmap decodeFile(String path) {
        // Returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 以JPEG格式保存到file，file为空或写入失败时返回false
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 out of 100. compress returns false when encoding fails, and that value
            // is passed back to the caller.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be opened raises FileNotFoundException, which is an IOException,
            // so it also ends here.
            return false;
        } finally {
            // The stream is closed on both success and failure. A close error is only logged and
            // does not change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
