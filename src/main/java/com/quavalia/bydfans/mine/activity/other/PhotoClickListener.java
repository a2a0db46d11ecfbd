/*
 * Click listener tied to a MinePhotoActvity whose onClick has no body, so clicks have no effect.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.view.View;

class PhotoClickListener implements View.OnClickListener
{
	final MinePhotoActvity activity;

	PhotoClickListener(MinePhotoActvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}
}
