/*
 * Switches the gallery to the tapped item. Bird animations are cleared before the birds are
 * removed, and the adapter redraws with the new selection. showSubordinates and then addBirds
 * rebuild birdsLayout for that position.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.view.View;
import android.widget.AdapterView;

class CloudItemClickListener
    implements AdapterView.OnItemClickListener
{

    final FunctionWinwinView view;

    CloudItemClickListener(FunctionWinwinView functionwinwinview)
    {
        super();
        view = functionwinwinview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view1, int i, long l)
    {
        int j = 0;
        for(; j < view.birdsLayout.getChildCount(); j++)
            view.birdsLayout.getChildAt(j).clearAnimation();

        view.galleryAdapter.setSelectedPosition(i);
        view.galleryAdapter.notifyDataSetChanged();
        view.birdsLayout.removeAllViews();
        view.showSubordinates(i);
        view.addBirds();
    }
}
