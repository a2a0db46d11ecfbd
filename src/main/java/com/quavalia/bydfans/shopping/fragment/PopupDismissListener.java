/*
 * Closes the fragment's share popup when the share view reports a click, by dismissing the
 * package-private sharePopup field it reaches through the stored fragment.
 */
package com.quavalia.bydfans.shopping.fragment;

import android.view.View;

import com.quavalia.bydfans.dicar.view.SharePostView;

class PopupDismissListener
    implements SharePostView.ShareClickListener
{
    final ShoppingFragment fragment;

    PopupDismissListener(ShoppingFragment shoppingfragment)
    {
        this.fragment = shoppingfragment;
    }

    /**
     * 分享Popupwindow点击window的dismiss事件监听处理 v 被点击view对象
     */
    @Override
    public void onclick(View view)
    {
        // sharePopup stays null until ShoppingFragment.share first runs, so this relies on the
        // click coming from a popup that has already been shown.
        fragment.sharePopup.dismiss();
    }
}
