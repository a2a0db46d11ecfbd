/*
 * Final screen with the title bar's back icon hidden and a single button whose clicks go to
 * UnboundFinishClickListener.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;
import android.widget.Button;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

public class MineThridUnboundFinishActivity extends BaseActivity {

	private Button autoInfoButton;
	private TitleView titleView;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_thrid_unbound_finish;
	}

	@Override
	protected void findViews() {
		this.autoInfoButton = ((Button) findViewById(R.id.btn_auto_info));
		this.titleView = ((TitleView) findViewById(R.id.tv_finish));
		// The back image is hidden here, so the button is the screen's own way onward.
		this.titleView.getImg_back().setVisibility(View.GONE);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		// The listener is given this activity, so it can act on the screen when the button is
		// pressed.
		this.autoInfoButton.setOnClickListener(new UnboundFinishClickListener(this));
	}

}
