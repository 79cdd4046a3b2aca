package com.cynorel.wysdk.paas;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers of the WY view: log lines, the pairing QR code image, and what to do with a cloud
 * device's saved picture (a link opens in the browser, a local file goes to the gallery).
 */
public final class DebugUtil {
    private DebugUtil() {
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Shows the base64 image when ret is 0, else hides the view. The previous bitmap is recycled.
     *
     * @return the bitmap now shown, or null
     */
    public static Bitmap renderQrCode(int ret, String base64, ImageView view, Bitmap last) {
        Bitmap bitmap = null;
        if (ret == 0 && base64 != null) {
            String data = base64.substring(base64.indexOf(',') + 1);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (view != null) {
            view.setImageBitmap(bitmap);
            view.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        }
        if (last != null && last != bitmap && !last.isRecycled()) last.recycle();
        return bitmap;
    }

    public static void openUrlToBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
    }

    public static void insertImageToGallery(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return;
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            Log.w("DebugUtil", "insertImageToGallery: " + e);
        }
    }
}
