package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.configs.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares pictures for sending: a compressed JPEG copy whose longer edge is at most MAX_EDGE
 * pixels, written under a folder with the source's file name.
 */
public class ImageListEncoder {
    static final int MAX_EDGE = 1280;
    private static final int QUALITY = 80;

    /** Encodes each path of a comma-separated list into its own folder under the cache folder; keeps the commas. */
    public String encode(String paths) {
        if (paths == null || paths.length() == 0) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int index = 0;
        for (String path : paths.split(",")) {
            if (out.length() > 0) {
                out.append(",");
            }
            out.append(encode(path, new File(AppPaths.cacheDir, String.valueOf(index++)).getPath()));
        }
        return out.toString();
    }

    /** @return the copy's path, or path itself when it cannot be decoded or written */
    public String encode(String path, String dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_EDGE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge > MAX_EDGE) {
            float scale = (float) MAX_EDGE / edge;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        String name = new File(path).getName();
        return save(dir, name, bitmap) ? new File(dir, name).getPath() : path;
    }

    /** Writes bitmap as a JPEG to dir/name, making dir when needed. */
    public boolean save(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            LogUtil.error(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
