package com.quavalia.bydfans.home.functions.showrooms.adapter;

/**
 * 占位类
 */
class PlaceholderHolder {
}
