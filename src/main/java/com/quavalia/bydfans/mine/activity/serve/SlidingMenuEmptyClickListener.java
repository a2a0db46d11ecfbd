/*
 * Closes the activity's sliding menu whenever the view this listener is attached to is clicked.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

class SlidingMenuEmptyClickListener implements View.OnClickListener {

    final MineServeSlidingMenuActivity activity;

    SlidingMenuEmptyClickListener(MineServeSlidingMenuActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onClick(View view)  {
         activity.closeMenu();
    }

}
