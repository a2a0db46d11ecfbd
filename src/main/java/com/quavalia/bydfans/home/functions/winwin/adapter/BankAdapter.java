/*
 * Lists banks for selection, showing each bank's name and a logo fetched through an ImageLoader.
 * getView recycles rows via a BankHolder, tags the logo view with the bank's icon key and hands a
 * BankImageCallback to the loader. When the bitmap arrives later, the callback compares that tag,
 * so a recycled row never gets another bank's logo. setBanks replaces the list with a shallow copy
 * and refreshes the list.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;

import java.util.ArrayList;

/**
* 选择银行适配器
*/
public class BankAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<BankItemBean> banks;

	private ImageLoader imageLoader;

	public BankAdapter(Context context, ArrayList<BankItemBean> banks) {
		this.context = context;
		this.banks = banks;
		this.imageLoader = ImageLoaderFactory.create(5, R.drawable.bank_duf_bg);
	}

	public void setBanks(ArrayList<BankItemBean> beans) {
		if (beans != null) {
			// clone gives a shallow copy, so later changes to the caller's list don't alter what
			// is shown; a null argument is ignored and the old list stays.
			this.banks = (ArrayList<BankItemBean>) beans.clone();
			this.notifyDataSetChanged();
		}
	}

	public ArrayList<BankItemBean> getBanks() {
		return banks;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BankHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_function_winwin_select_bank_item, null);
			holder = new BankHolder();
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.img_select_bink);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.txt_select_bink);
			convertView.setTag(holder);
		} else {
			holder = (BankHolder) convertView.getTag();
		}

		final BankItemBean bank =  banks.get(position);
		holder.nameText.setText(bank.getBankName());
		// The tag has to be set before loadImage, because BankImageCallback compares it against
		// the bank it was built for when the bitmap comes back.
		holder.logoImage.setTag(bank.getBankIco());

		Bitmap icon = imageLoader.loadImage(context, position, bank.getBankIco(),
				StringUtils.getAvatarUrl(bank.getBankIco()),
				new BankImageCallback(this, bank, holder));
		// A non-null return is shown at once; a null return leaves the logo to the callback, or to
		// the loader's default image.
		if (icon != null) {
			holder.logoImage.setImageBitmap(icon);
		}
		return convertView;
	}

	class BankHolder {
		ImageView logoImage;
		TextView nameText;

		private BankHolder() {}
	}

}
