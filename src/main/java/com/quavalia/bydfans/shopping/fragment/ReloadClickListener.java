/*
 * Handles taps on the no-network layout: reruns the fragment's network check, which swaps the
 * visible layouts, and loads the shop home page only once the network is back.
 */
package com.quavalia.bydfans.shopping.fragment;

import android.view.View;

/**
 * 无网络.点击
 * 
 * @ClassName: ReloadClickListener
 */
class ReloadClickListener implements View.OnClickListener
{

	ReloadClickListener(ShoppingFragment shoppingfragment)
	{
		this.fragment = shoppingfragment;
	}

	final ShoppingFragment fragment;

	@Override
	public void onClick(View view)
	{
		if (fragment.checkNetwork())
		{
			fragment.loadHome();
		}

	}
}
