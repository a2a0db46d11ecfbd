package com.quavalia.bydfans.dicar.activity;

/**
 * Dismisses the popup when the view reports that it vanished.
 */
class PopupVanishListener implements com.quavalia.bydfans.commentbase.callback.VanishListener {

    final NewsDetailActivity activity;

    PopupVanishListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires popupWindow to exist before this callback fires, or dismiss throws.
     */
    @Override
    public void onVanis() {
        activity.popupWindow.dismiss();
    }
}
