/*
 * Shows a list of praise entries with a back button and a menu toggle that opens an animated
 * popup. findViews binds the list, back text and checkbox, and init attaches a PraiseAdapter.
 * onClick either finishes the activity or builds the popup. Each menu tap builds a new PopupWindow
 * and stores it in popupWindow, replacing the previous one.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.PraiseAdapter;
import com.quavalia.bydfans.util.ViewUtils;

public class AllPraiseActivity extends BaseActivity implements View.OnClickListener {

	private TextView backView;
	CheckBox menuCheckBox;
	private PopupWindow popupWindow;
	private ListView listView;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_message_praise;
	}

	@Override
	protected void findViews() {
		listView = (ListView) this.findViewById(R.id.listview_praise);
		backView = (TextView)findViewById(R.id.txt_back);
		menuCheckBox = (CheckBox)this.findViewById(R.id.cb_praise_menu);
	}

	@Override
	protected void init() {
		listView.setAdapter(new PraiseAdapter(this));
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void widgetListener() {
		backView.setOnClickListener(this);
		menuCheckBox.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_back:
			this.finish();
			break;
			
		case R.id.cb_praise_menu:
			// 弹出菜单
			this.showMenuPopup();
			// Set to checked after every tap, whatever the click toggled it to.
			this.menuCheckBox.setChecked(true);
			break;
		default:
			break;
		}
		
	}
	
	private void showMenuPopup() {
		View contentView = View.inflate(this, R.layout.view_dicar_popupwindow_praise, null);
		this.popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Transparent background, which older Android versions require before an outside touch can
		// dismiss the popup.
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		// 测量控件位置
		int[] value = new int[2];
		this.menuCheckBox.getLocationOnScreen(value);
		this.popupWindow.setFocusable(true);
        // 设置允许在外点击消失
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
		this.popupWindow.setOnDismissListener(new PraiseDismissListener(this));
		
		// Placed at the checkbox's screen position, 10dp left and 30dp down. For example, with the
		// box at (300, 80) and a density of 2, the top-left corner lands at (280, 140).
		this.popupWindow.showAtLocation(this.menuCheckBox, Gravity.LEFT | Gravity.TOP, 
				value[0] - ViewUtils.dp2px(this, 10), value[1] + ViewUtils.dp2px(this, 30));
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);
		// Grows from half size around the horizontal center and the top edge while fading in. Both
		// animations last 500 ms, and AnimationSet(false) keeps their own interpolators.
		ScaleAnimation sa = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.0f);
			sa.setDuration(500);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(sa);
		contentView.startAnimation(animationSet);
	}

}
