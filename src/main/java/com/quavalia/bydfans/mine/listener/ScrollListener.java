/*
 * Scroll callback that receives the view, its x and y offsets, and their deltas.
 */
package com.quavalia.bydfans.mine.listener;

import com.quavalia.bydfans.view.BaseScrollView;

public interface ScrollListener {
    void onScrolled(BaseScrollView scrollView, int x, int y, int dx, int dy);
}
