/*
 * List adapter for the user's bank cards, each row wrapped in a SlideView that can reveal a delete
 * button. Row behaviour lives in small package classes that hold this adapter and read or change
 * its package fields: tapping a check box binds that card as the active one through
 * BindBankCardTask, confirming a delete runs DeleteBankCardTask, and in edit mode the red point
 * opens a row's delete slide. One open slide is tracked at a time.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.view.SlideView;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {

	/**
	 * Loader for bank logos, built with a gray default bank drawable resource.
	 */
	private final ImageLoader imageLoader;
	final Context context;
	ArrayList<BankCardBean> cards;
	// 当前选中的索引
	int selectedPosition = 0;
	// 是否处于编辑状态
	boolean editMode = false;
	// 是否显示选择框
	private boolean checkable = true;
	// 当前被打开了SlideView.
	SlideView openSlideView = null;
	// 最近创建的SlideView
	private SlideView slideView;

	@Override
	public Object getItem(int position) {
		return getBankCard(position);
	}

	public BankCardAdapter(Context context, ArrayList<BankCardBean> cards) {
		this.context = context;
		this.cards = cards;
		imageLoader = ImageLoaderFactory.create(5, R.drawable.default_bank_gray);
	}

	public void setCheckable(boolean c) {
		checkable = c;
	}

	/**
	 * Ignores null; otherwise keeps a shallow clone, so later changes to the caller's list don't
	 * reach the adapter although the card objects are shared, and selection goes back to the first
	 * row.
	 */
	public void replaceCards(ArrayList<BankCardBean> list) {
		if (list != null) {
			cards = (ArrayList<BankCardBean>) list.clone();
			selectedPosition = 0;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	public BankCardBean getBankCard(int i) {
		return cards.get(i);
	}

	public void setEditMode(boolean b) {
		this.editMode = b;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public ArrayList<BankCardBean> getCards() {
		return cards;
	}

	public void removeCard(int position) {
		// Removes without redrawing; notifyDataSetChanged has to be called for the list to show
		// it.
		cards.remove(position);
	}

	/**
	 * Inserts before position, shifting later cards down, then redraws; position must lie between
	 * 0 and the card count.
	 */
	public void addCard(BankCardBean bankCardBean, int position) {
		cards.add(position, bankCardBean);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		ViewHolder holder;
		// New rows are built once: the item layout goes inside a fresh SlideView, which is what
		// gets recycled, and the holder is tagged on it; every bind, new or recycled, then hides
		// the delete button.
		if (view == null) {
			holder = new ViewHolder();
			View contentView = View.inflate(context, R.layout.item_function_winwin_choose_bank_item, null);
			holder.checkBox = (CheckBox) contentView.findViewById(R.id.ck_choose_bank);
			holder.logo = (ImageView) contentView.findViewById(R.id.img_choose_bank);
			holder.title = (TextView) contentView.findViewById(R.id.txt_choose_bank_title);
			holder.content = (TextView) contentView.findViewById(R.id.txt_choose_bank_content);
			holder.redPoint = contentView.findViewById(R.id.img_red_point);
			holder.dragHandle = contentView.findViewById(R.id.drag_handle);
			holder.leftArrow = contentView.findViewById(R.id.img_left_arrow_phone);

			holder.itemView = contentView.findViewById(R.id.view_item_function_winwin);
			holder.background = contentView.findViewById(R.id.view_bg);
			slideView = new SlideView(context);
			slideView.setContentView(contentView);
			view = slideView;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		((SlideView) view).hideDelete();

		BankCardBean bankCard = cards.get(i);
		// Tagging the logo with the icon key lets ImageLoadedListener compare a finished load with
		// the row's current card and drop a stale bitmap.
		holder.logo.setTag(bankCard.getBankIco());
		Bitmap bitmap = imageLoader.loadImage(context, i, bankCard.getBankIco(), StringUtils.getAvatarUrl(bankCard.getBankIco()), new ImageLoadedListener(this, holder));
		if (bitmap != null) {
			holder.logo.setImageBitmap(bitmap);
		}
		String cardNo = null;
		int length = bankCard.getBankNo().length();
		// Only the last four digits are shown: a 16-digit number goes through substring(12), and
		// numbers of four or fewer digits are shown whole.
		if (length > 4) {
			cardNo = context.getResources().getString(R.string.function_winwin_bank_card_num, bankCard.getBankNo().substring(length - 4));
		} else {
			cardNo = context.getResources().getString(R.string.function_winwin_bank_card_num, bankCard.getBankNo());
		}
		holder.title.setText(bankCard.getBankName());
		holder.content.setText(cardNo);
		holder.checkBox.setChecked(bankCard.winEnabled);
		holder.leftArrow.setVisibility(bankCard.winEnabled ? View.VISIBLE : View.GONE);
		holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
		holder.background.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// In edit mode the red point is visible only for inactive cards; the active card's is
		// INVISIBLE, which keeps its space in the row.
		if (!bankCard.winEnabled) {
			holder.redPoint.setVisibility(editMode ? View.VISIBLE : View.GONE);
		} else {
			holder.redPoint.setVisibility(editMode ? View.INVISIBLE : View.GONE);
		}
		holder.dragHandle.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.itemView.setVisibility(View.VISIBLE);
		// Listeners are rebuilt on each bind because they capture this position and holder.
		bindItemListeners(view, holder, i);

		SlideView tmpView = (SlideView) view;
		tmpView.getDeleteBtn().setOnClickListener(new DeleteButtonListener(this, holder, i));
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private void bindItemListeners(View view, ViewHolder holder, int position) {
		holder.redPoint.setOnClickListener(new SlideViewClickListener(this, view));
		holder.checkBox.setOnClickListener(new ChooseBankClickListener(this, position, holder));
		holder.itemView.setOnClickListener(new BindBankClickListener(this, position));
		holder.dragHandle.setOnTouchListener(new SlideTouchListener(this));
		holder.background.setOnClickListener(new SlideCloseListener(this));
	}

	/**
	 * 绑定银行卡到网网金服账号
	 * 
	 * @param bank
	 *            银行卡对象
	 * @param view
	 *            绑定的checkbox
	 * @param position
	 *            绑定银行卡的索引
	 */
	public void bindCard(BankCardBean bank, CheckBox view, int position) {
		ParallelTaskExecutor.execute(new BindBankCardTask(this, context, context.getResources().getString(R.string.process_upload_wait), true, bank, position));
	}

	/**
	 * 开启删除操作.
	 * 
	 * @param view
	 */
	public void openSlideItem(View view) {
		// Closing the tracked slide first keeps at most one row showing its delete button.
		closeOpenSlide();
		((SlideView) view).showDelete();
		openSlideView = (SlideView) view;
	}

	/**
	 * 关闭已经开启的删除操作列表
	 */
	public void closeOpenSlide() {
		if (openSlideView != null) {
			openSlideView.hideDelete();
		}
	}

	protected void unbindCard(BankCardBean bankCardBean, int position) {
		ParallelTaskExecutor.execute(new DeleteBankCardTask(this, context, context.getResources().getString(R.string.process_upload_wait), true, bankCardBean, position));
	}

	class ViewHolder {
		CheckBox checkBox;
		ImageView logo;
		TextView title;
		TextView content;
		View redPoint;
		View dragHandle;
		View leftArrow;
		View itemView;
		View background;

		private ViewHolder() {
		}
	}
}
