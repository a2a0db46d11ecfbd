/*
 * Holds the image view of one photo cell.
 */
package com.quavalia.bydfans.home.functions.showrooms.holder;

import android.widget.ImageView;

/**
 * 显示车型配图界面 ，照片解析展示Holder
 */
public class ImageHolder {

    public ImageView imageView;
}
