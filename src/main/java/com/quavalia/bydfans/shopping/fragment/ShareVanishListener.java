/*
 * Dismisses the fragment's share popup when the share view reports a tap outside its window,
 * through the same package-private sharePopup field that PopupDismissListener uses.
 */
package com.quavalia.bydfans.shopping.fragment;

class ShareVanishListener
        implements com.quavalia.bydfans.commentbase.callback.VanishListener {
    final ShoppingFragment fragment;

    ShareVanishListener(ShoppingFragment shoppingfragment) {
        this.fragment = shoppingfragment;
    }

    /**
     * 分享Popupwindow点击window外自动dismiss事件监听处理
     */
    @Override
    public void onVanis() {
        fragment.sharePopup.dismiss();
    }
}
