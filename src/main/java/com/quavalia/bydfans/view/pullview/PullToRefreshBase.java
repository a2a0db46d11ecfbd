/*
 * Drives a pull gesture through four states: reset, pull to refresh, release to refresh and
 * refreshing. onInterceptTouchEvent takes over a vertical move once it passes the touch slop and
 * the subclass reports its view ready at that end, which fixes currentMode. onTouchEvent then
 * feeds each move to pullEvent, which shifts the top and bottom padding and swaps the labels. On
 * release the layout either enters refreshing and calls the listener, or resets. While refreshing,
 * touches are ignored until onRefreshComplete calls resetViews.
 */
package com.quavalia.bydfans.view.pullview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

/**
 * A vertical layout that holds a header, the refreshable view and a footer. Pulling down at the
 * top shows the header, pulling up at the bottom the footer; released past the header height the
 * pull starts a refresh and tells the OnRefreshListener. The owner ends it with onRefreshComplete.
 * Header and footer sit outside the visible area through negative padding.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	public interface OnRefreshListener {
		void onPullToDownRefresh();

		void onPullToUpRefresh();
	}

	/**
	 * The mode values are bit flags tested with &, so MODE_BOTH (3) allows both pulls.
	 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	public static final int MODE_PULL_UP_TO_REFRESH = 2;
	public static final int MODE_BOTH = 3;

	static final int STATE_RESET = 0;
	static final int STATE_PULL_TO_REFRESH = 1;
	static final int STATE_RELEASE_TO_REFRESH = 2;
	static final int STATE_REFRESHING = 3;

	/**
	 * Finger movement is divided by this, so the finger must travel 2 x headerHeight pixels to
	 * reach the release threshold.
	 */
	private static final float FRICTION = 2.0f;

	private int mode = MODE_BOTH;
	/**
	 * Set when a drag starts or refresh is called, this decides which end pullEvent and
	 * setRefreshingInternal act on.
	 */
	private int currentMode = MODE_PULL_DOWN_TO_REFRESH;
	private int state = STATE_RESET;
	private boolean pullToRefreshEnabled = true;
	private boolean noMore;
	private String refreshingLabel;

	private View refreshableView;
	private View headerLayout;
	private TextView headerText;
	private View headerProgress;
	private View footerLayout;
	private TextView footerText;
	private View footerProgress;
	private int headerHeight;
	private int touchSlop;
	private boolean beingDragged;
	private float initialY;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mode = a.getInt(R.styleable.PullToRefresh_ptrMode, MODE_BOTH);
		a.recycle();
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp in pixels, used as the height of both header and footer and as the pull distance
		// that arms a refresh.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerLayout = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		headerText = (TextView) headerLayout.findViewById(R.id.ptr_header_text);
		headerProgress = headerLayout.findViewById(R.id.ptr_header_progress);
		footerLayout = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
		footerText = (TextView) footerLayout.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = footerLayout.findViewById(R.id.pull_to_refresh_footer_progress);
		// Subclass field initializers have not run yet at this point, so createRefreshableView
		// must not rely on them. The view is created before the addView calls so it sits between
		// header and footer.
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		// Height 0 with weight 1 gives this view all the space left after the fixed-height header
		// and footer.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		resetViews();
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its very top, so a pull down may start. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its very bottom, so a pull up may start. */
	protected abstract boolean isReadyForPullUp();

	public View getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	public void setRefreshingLabel(String label) {
		refreshingLabel = label;
		// Only the header text changes immediately; a refresh started from the footer keeps its
		// own text.
		if (state == STATE_REFRESHING) {
			headerText.setText(label);
		}
	}

	/** With no more pages a pull up only shows so and starts nothing. */
	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
		// During a refresh the footer shows the refreshing text, and resetViews applies the new
		// value later.
		if (state != STATE_REFRESHING) {
			updateFooterText();
		}
	}

	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Shows the header refreshing and asks the listener for fresh data. */
	public void refresh() {
		// A second call while refreshing does nothing, so the listener is told only once.
		if (state == STATE_REFRESHING) {
			return;
		}
		currentMode = MODE_PULL_DOWN_TO_REFRESH;
		setRefreshingInternal(true);
	}

	/** Ends a refresh started by a pull or by startRefresh. */
	public void onRefreshComplete() {
		if (state != STATE_RESET) {
			resetViews();
		}
	}

	/** The header, which shows the pull-down state and spinner. */
	public View getloadingview() {
		return headerLayout;
	}

	public TextView getPull_to_footview_tv() {
		return footerText;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing or when disabled, every touch goes to the child untouched.
		if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				float dy = ev.getY() - initialY;
				// Example: with a touch slop of 8, a finger moved 12px down while the view is at
				// its top and the mode allows pull-down starts the drag in pull-down mode.
				if (dy > touchSlop && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
					currentMode = MODE_PULL_DOWN_TO_REFRESH;
					beingDragged = true;
				} else if (dy < -touchSlop && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
					currentMode = MODE_PULL_UP_TO_REFRESH;
					beingDragged = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		// Returning true takes the rest of the gesture from the child, after which moves arrive in
		// onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			// The gesture is claimed only if a pull could start at one of the two ends.
			return isReadyForPullDown() || isReadyForPullUp();
		case MotionEvent.ACTION_MOVE:
			if (beingDragged) {
				pullEvent(ev.getY());
				return true;
			}
			// A move that is not yet a drag is checked against the same start rules used during
			// interception.
			return onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				// An armed pull-up with noMore set is released without a refresh and only resets.
				if (state == STATE_RELEASE_TO_REFRESH && !(currentMode == MODE_PULL_UP_TO_REFRESH && noMore)) {
					setRefreshingInternal(true);
				} else {
					resetViews();
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void pullEvent(float y) {
		int distance;
		if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
			// Example: with headerHeight 150, a finger 200px down gives distance 100 and top
			// padding -50, showing 100px of header. Top and bottom padding always sum to -2 x
			// headerHeight, so the children move instead of the refreshable view resizing.
			distance = (int) (Math.max(0, y - initialY) / FRICTION);
			setPadding(0, -headerHeight + distance, 0, -headerHeight - distance);
		} else {
			distance = (int) (Math.max(0, initialY - y) / FRICTION);
			setPadding(0, -headerHeight - distance, 0, -headerHeight + distance);
		}
		// Labels change only when the state flips, not on every move.
		int newState = distance >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
		if (newState != state) {
			state = newState;
			if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
				headerText.setText(state == STATE_RELEASE_TO_REFRESH ? R.string.view_ptr_release
						: R.string.view_ptr_pull_down);
			} else if (!noMore) {
				footerText.setText(state == STATE_RELEASE_TO_REFRESH ? R.string.view_ptr_release
						: R.string.view_ptr_pull_up);
			}
		}
	}

	private void setRefreshingInternal(boolean notify) {
		state = STATE_REFRESHING;
		if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
			// Top padding 0 shows the whole header, and the bottom takes -2 x headerHeight to keep
			// the padding sum unchanged.
			setPadding(0, 0, 0, -2 * headerHeight);
			if (refreshingLabel != null) {
				headerText.setText(refreshingLabel);
			} else {
				headerText.setText(R.string.view_ptr_refreshing);
			}
			headerProgress.setVisibility(VISIBLE);
		} else {
			setPadding(0, -2 * headerHeight, 0, 0);
			footerText.setText(R.string.view_ptr_refreshing);
			footerProgress.setVisibility(VISIBLE);
		}
		// Both refresh and a released pull pass true, so the listener hears which end started the
		// refresh.
		if (notify && onRefreshListener != null) {
			if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
				onRefreshListener.onPullToDownRefresh();
			} else {
				onRefreshListener.onPullToUpRefresh();
			}
		}
	}

	private void resetViews() {
		state = STATE_RESET;
		// Padding of minus headerHeight at each end hides the header and footer exactly.
		setPadding(0, -headerHeight, 0, -headerHeight);
		headerText.setText(R.string.view_ptr_pull_down);
		headerProgress.setVisibility(GONE);
		footerProgress.setVisibility(GONE);
		updateFooterText();
	}

	private void updateFooterText() {
		footerText.setText(noMore ? R.string.view_ptr_no_more : R.string.view_ptr_pull_up);
	}
}
