/*
 * Menu screen that lists activity time filters from a string array and shows a check icon on the
 * row whose index comes in the intent extra, defaulting to 0. exitMenu finishes the screen with a
 * slide-out animation, and the back key calls it directly. The title back button, row taps and
 * touch gestures are handed to listener classes in this package, and onTouchEvent feeds every
 * unconsumed touch to the gesture detector.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

/**
 * 按时间选择活动选项的菜单
 * 
 */
public class SelectTimeMenuActivity extends BaseActivity {
	private TitleView titleView;
	private TextView backText;

	/** 选项内容 */
	private String[] timeOptions;

	/** 已选择的位置 */
	private int selectedIndex;

	/** 手势检测 */
	protected GestureDetector gestureDetector;
	
	private ListView menuList;

	@Override
	protected int getContentViewId() {
		return R.layout.select_time_menu;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.txt_menu_title);
		titleView.getImg_back().setVisibility(View.GONE);
		backText = titleView.getTxt_back_left();
		backText.setText(R.string.close);
		menuList = (ListView) findViewById(R.id.listview_menu);
	}

	@Override
	protected void initGetData() {
		// init passes this index to the adapter, so it must be read before init runs; if the extra
		// is missing, the first option is checked.
		selectedIndex = getIntent().getIntExtra(getString(R.string.intent_key_data), 0);
	}

	@Override
	protected void widgetListener() {
		// onTouchEvent calls the detector created here, so widgetListener must run before touch
		// events arrive.
		titleView.setBackButton(new SelectTimeClickListener(this));
		setupGestureDetector();
	}

	@Override
	protected void init() {
		timeOptions = getResources().getStringArray(R.array.activity_options_by_time);
		menuList.setAdapter(new TimeOptionAdapter(timeOptions, selectedIndex));
		menuList.setOnItemClickListener(new TimeOptionItemClickListener(this));
	}

	/**
	 * 关闭菜单
	 */
	final void exitMenu() {
		finish();
		// 0 requests no enter animation for the screen underneath, while the menu leaves with
		// menu_exit_right.
		overridePendingTransition(0, R.anim.menu_exit_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the menu before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitMenu();
		}
		// The key event still reaches the default handling, so back is not consumed here.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置手势监听
	 */
	private void setupGestureDetector() {
		gestureDetector = new GestureDetector(this, new SelectTimeMenuGestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, and the default handling supplies the return value.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/*
	 * 列表内容设置适配器
	 */
	private class TimeOptionAdapter extends BaseAdapter {

		private final String[] options;
		/**
		 * A copy of the index taken at construction; it does not follow later changes to the outer
		 * selectedIndex.
		 */
		private int selectedIndex;

		public TimeOptionAdapter(String[] options, int selectedIndex) {
			this.options = options;
			this.selectedIndex = selectedIndex;
		}

		@Override
		public int getCount() {
			return options.length;
		}

		@Override
		public Object getItem(int position) {
			return options[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row keeps its holder in the tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(SelectTimeMenuActivity.this, R.layout.item_dicar_menu_listview, null);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.txt_item);
				viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.img_check);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The icon is set in both branches because a recycled row may still show the icon from
			// another position; INVISIBLE keeps the icon's space in the row.
			if (position == selectedIndex) {
				viewHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkIcon.setVisibility(View.INVISIBLE);
			}
			viewHolder.textView.setText(options[position]);
			return convertView;
		}

		private class ViewHolder {
			TextView textView;
			ImageView checkIcon;
		}
	}

}
