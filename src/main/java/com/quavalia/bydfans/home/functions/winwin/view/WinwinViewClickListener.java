/*
 * Handles the arrow buttons and the user icon on the win-win view. The arrows step the gallery
 * selection by one within the presentee list. The icon tap switches to an overview of all three
 * levels, filling each text line with member count and revenue. It then clears the gallery's
 * highlighted item and the birds, and shows the sun image.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;

class WinwinViewClickListener
    implements View.OnClickListener
{

    final FunctionWinwinView view;

    WinwinViewClickListener(FunctionWinwinView functionwinwinview)
    {
        super();
        view = functionwinwinview;
    }

    @Override
    public void onClick(View view1)
    {
        switch(view1.getId())
        {
        default:
            return;

        case R.id.btn_left_arrow: 
            // Left moves to the next index and stops at the last one: with 5 presentees, a
            // selection at 4 stays put.
            if(view.galleryAdapter != null && view.winWinInfo != null && view.winWinInfo.getPresentees() != null && view.winWinInfo.getPresentees().size() != 0 && view.gallery.getSelectedItemPosition() < view.winWinInfo.getPresentees().size() - 1)
                view.gallery.setSelection(view.gallery.getSelectedItemPosition() + 1);
            return;

        case R.id.btn_right_arrow: 
            // Right moves to the previous index and stops at 0.
            if(view.galleryAdapter != null && view.winWinInfo != null && view.winWinInfo.getPresentees() != null && view.winWinInfo.getPresentees().size() != 0 && view.gallery.getSelectedItemPosition() > 0)
                view.gallery.setSelection(view.gallery.getSelectedItemPosition() - 1);
            return;

        case R.id.rimg_user_icon: 
            // The lv2 and lv3 texts become visible before the check below, so they stay shown with
            // their old text when it returns.
            view.lv3Text.setVisibility(View.VISIBLE);
            view.lv2Text.setVisibility(View.VISIBLE);
            // All three revenues must be non-empty. Member counts are not checked here and go
            // through emptyToZero instead.
            if(view.galleryAdapter == null || view.winWinInfo == null || view.winWinInfo.getPresentees() == null || view.winWinInfo.getPresentees().size() == 0 || TextUtils.isEmpty(view.winWinInfo.getLv1Revenue()) || TextUtils.isEmpty(view.winWinInfo.getLv2Revenue()) || TextUtils.isEmpty(view.winWinInfo.getLv3Revenue()))
                return;
            view.lv1Text.setText(String.format(view.context.getString(R.string.activity_win_win_lv1), new Object[] {
                StringUtils.emptyToZero(view.winWinInfo.getLv1Members()), StringUtils.formatNumber(StringUtils.emptyToZero(view.winWinInfo.getLv1Revenue()))
            }));
            view.lv2Text.setText(String.format(view.context.getString(R.string.activity_win_win_lv2), new Object[] {
                StringUtils.emptyToZero(view.winWinInfo.getLv2Members()), StringUtils.formatNumber(StringUtils.emptyToZero(view.winWinInfo.getLv2Revenue()))
            }));
            view.lv3Text.setText(String.format(view.context.getString(R.string.activity_win_win_lv3), new Object[] {
                StringUtils.emptyToZero(view.winWinInfo.getLv3Members()), StringUtils.formatNumber(StringUtils.emptyToZero(view.winWinInfo.getLv3Revenue()))
            }));
            // Passes -1, a position no item has, then redraws and moves the gallery back to index
            // 0.
            view.galleryAdapter.setSelectedPosition(-1);
            view.galleryAdapter.notifyDataSetChanged();
            view.gallery.setSelection(0);
            view.birdsLayout.removeAllViews();
            view.sunImage.setVisibility(View.VISIBLE);
            return;
        }
    }
}
