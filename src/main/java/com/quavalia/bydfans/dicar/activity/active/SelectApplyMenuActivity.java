/*
 * Presents a single-choice menu of apply options read from a string array, marks the row whose
 * position arrives in the launching intent, and returns the tapped row to the caller as a remapped
 * code. Every way out goes through toFinish: the title bar's left text, the back key, a rightward
 * fling and an item tap. So every exit uses the same slide-out animation. The gesture detector is
 * created in widgetListener, and onTouchEvent feeds it each touch.
 */
package com.quavalia.bydfans.dicar.activity.active;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

public class SelectApplyMenuActivity extends BaseActivity {
	private ListView listview_menu;
	private String[] timeList;
	private TitleView txt_menu_title;
	private TextView txt_left_close_menu;
	/**
	 * Position of the row shown as checked; the adapter compares it directly with list positions,
	 * with none of the remapping applied on click.
	 */
	private int time_item;
	/**
	 * Built in initGesture; onTouchEvent forwards every touch event to it.
	 */
	protected GestureDetector detector;

	@Override
	protected int getContentViewId() {
		return R.layout.select_time_menu;
	}

	@Override
	protected void findViews() {
		txt_menu_title = (TitleView) findViewById(R.id.txt_menu_title);
		txt_menu_title.setTitle(getString(R.string.activities_options_apply));

		// The back arrow is hidden and the left text reads close instead; widgetListener attaches
		// the close handler through setBackButton.
		txt_menu_title.getImg_back().setVisibility(View.GONE);
		txt_left_close_menu = txt_menu_title.getTxt_back_left();
		txt_left_close_menu.setText(R.string.close);

		listview_menu = (ListView) findViewById(R.id.listview_menu);
	}

	@Override
	protected void initGetData() {
		// Defaults to 0 when the extra is missing, which checks the first row.
		time_item = getIntent().getIntExtra(getString(R.string.intent_key_data), 0);
	}

	@Override
	protected void widgetListener() {
		txt_menu_title.setBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toFinish();
			}
		});
		initGesture();
	}

	@Override
	protected void init() {
		// Needs listview_menu from findViews and time_item from initGetData to be set already.
		timeList = getResources().getStringArray(R.array.activity_options_by_apply);
		listview_menu.setAdapter(new MenuAdapter(timeList, time_item));
		//添加listview的挑选回复事件
		listview_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 1 and 2 are swapped: tapping row 1 returns 2, row 2 returns 1, row 3
				// returns 3, and row 0 or any later row keeps choice at 0.
				int choice = 0;
				switch (position) {
					case 1:
						choice = 2;
						break;
					case 2:
						choice = 1;
						break;
					case 3:
						choice = 3;
						break;
				}
				Intent intent = new Intent();
				intent.putExtra("choice_apply_item", choice);
				// The caller reads the code under choice_apply_item with RESULT_OK; the other
				// exits never call setResult, so there the caller gets the default canceled
				// result.
				setResult(RESULT_OK, intent);
				toFinish();
			}
		});
	}

	final void toFinish() {
		finish();
		// Runs right after finish so this exit animation replaces the default one; 0 means no
		// enter animation for the screen underneath.
		overridePendingTransition(0, R.anim.menu_exit_right);
	}
	private class MenuAdapter extends BaseAdapter {
		private final String[] timeList;
		private final int default_checked;

		public MenuAdapter(String[] timeList, int default_checked) {
			this.timeList = timeList;
			this.default_checked = default_checked;
		}

		@Override
		public int getCount() {
			return timeList.length;
		}

		@Override
		public Object getItem(int position) {
			return timeList[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
			// when convertView is null.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(SelectApplyMenuActivity.this, R.layout.item_dicar_menu_listview, null);
				viewHolder.txt_item = (TextView) convertView.findViewById(R.id.txt_item);
				viewHolder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Both branches set visibility because a recycled row may still carry the check mark
			// from an earlier position; INVISIBLE keeps the row's layout unchanged.
			if (position == default_checked) {
				viewHolder.img_check.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.img_check.setVisibility(View.INVISIBLE);
			}
			viewHolder.txt_item.setText(timeList[position]);

			return convertView;
		}

		private class ViewHolder {
			TextView txt_item;
			ImageView img_check;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the menu, and the event is still passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void initGesture() {
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result = true;
				// Closes only on a left-to-right swipe longer than 50 raw pixels that is more
				// horizontal than vertical; from x=100,y=300 to x=180,y=320 gives 80 > 50 and 80 >
				// 20, so the menu closes, while a leftward swipe gives a negative distance and
				// goes to the default handler.
				if (e2.getRawX() - e1.getRawX() > 50 && (Math.abs(e2.getRawX() - e1.getRawX()) > Math.abs(e2.getRawY() - e1.getRawY()))) {
					toFinish();
				}
				else {
					// The default SimpleOnGestureListener returns false, so unhandled flings are
					// reported as not consumed.
					result = super.onFling(e1, e2, velocityX, velocityY);
				}
				return result;
			}
		});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's return value is ignored, so the activity's normal touch handling still
		// runs.
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
