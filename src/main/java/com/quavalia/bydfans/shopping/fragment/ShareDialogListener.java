/*
 * Gives the share view the dismiss callback it requires; onDismiss is empty, so closing the popup
 * causes no further work in the fragment.
 */
package com.quavalia.bydfans.shopping.fragment;

import com.quavalia.bydfans.dicar.view.SharePostView;

class ShareDialogListener implements SharePostView.ShareDismissListener
{
    final ShoppingFragment fragment;

    ShareDialogListener(ShoppingFragment shoppingfragment)
    {
        this.fragment = shoppingfragment;
    }

    /***
     * 响应分享Popupwindow dismiss事件
     */
    @Override
    public void onDismiss()
    {
    }
}
