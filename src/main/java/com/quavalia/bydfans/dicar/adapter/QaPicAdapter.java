/*
 * Grid adapter for question pictures, working in edit, view or fixed mode. Cell size comes from
 * the screen width and the column count. Each cell shows a thumbnail, a placeholder or nothing.
 * Except in fixed mode or on the "add_pic" entry, it also shows a remove button wired to
 * PicRemoveListener, which edits the shared pics list.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

public class QaPicAdapter extends BaseAdapter {
    /**
     * Mode values are edit 0, view 1 and fixed 2. getView tests only edit and fixed; any other
     * mode takes the view paths.
     */
    public static int TYPE_EDIT = 0;
    public static int TYPE_FIXED = 2;
    public static int TYPE_VIEW = 1;
    private Context context;
    private final ImageLoader imageLoader;
    /**
     * Side of the square cell in pixels, fixed at construction.
     */
    private int itemSize;
    private int columns;
    private int mode;
    /**
     * Package-private so PicRemoveListener can remove from it; it is the same list the caller
     * passed in.
     */
    List<UploadImageBean> pics;
	/**
	 * In edit mode, false hides the placeholder image once the list holds more than one entry.
	 */
	private boolean showAdd = true;

    private class PicViewHolder {
        public FrameLayout content;
        ImageView photo;
        ImageView cancel;

        private PicViewHolder() {
        }
    }

    public QaPicAdapter(Context context, List<UploadImageBean> pics, int mode,
			int columns, boolean showAdd) {
		this.context = context;
		this.pics = pics;
		this.mode = mode;
		this.columns = columns;
		this.showAdd = showAdd;
		this.imageLoader = ImageLoaderFactory.create(1,R.drawable.bank_duf_bg);
		// Example: a 1080px screen with 100dp = 300px at density 3 and 4 columns gives
		// (1080-300)/4 = 195. Other modes subtract 30dp, giving 247. Integer division drops the
		// remainder, and 0 columns throws ArithmeticException.
		if (mode == TYPE_EDIT) {
			this.itemSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 100.0f))
					/ columns;
		} else {
			this.itemSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 30.0f))
					/ columns;
		}
	}
    /**
     * Same as the five-argument constructor, with showAdd left at true.
     */
    public QaPicAdapter(Context context, List<UploadImageBean> pics, int mode, int columns) {
        this.context = context;
        this.pics = pics;
        this.mode = mode;
        this.columns = columns;
        this.imageLoader = ImageLoaderFactory.create(1, R.drawable.bank_duf_bg);
        if (mode == TYPE_EDIT) {
            this.itemSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 100.0f)) / columns;
        } else {
            this.itemSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 30.0f)) / columns;
        }
    }

    @Override
    public int getCount() {
        return this.pics.size();
    }

    @Override
    public Object getItem(int position) {
        return this.pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; each call inflates a new cell and holder.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_dicar_qa_pic_list, null);
        PicViewHolder holder = new PicViewHolder();
        holder.photo = (ImageView) view.findViewById(R.id.img_comment_photos);
        holder.cancel = (ImageView) view.findViewById(R.id.img_comment_cancel);
        holder.content = (FrameLayout) view.findViewById(R.id.fl_content);
        view.setTag(holder);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
        holder.content.setLayoutParams(params);
        UploadImageBean pic = this.pics.get(position);
        holder.photo.setTag(pic.getThumbPath());
        // the "add_pic" entry and unselected pictures show a placeholder
        if ((!TextUtils.isEmpty(pic.getThumbPath()) && pic.getThumbPath().equals("add_pic")) || !pic.isSelected()) {
            // In edit mode the placeholder is the add-picture image, except that when showAdd is
            // false and more than one entry exists the image view is hidden. Other modes show the
            // default picture.
            if (this.mode == TYPE_EDIT) {
				if (showAdd || pics.size() <= 1) {
					holder.photo.setImageResource(R.drawable.dicar_qa_interlocution_askbox_input_imgae);
				} else {
					holder.photo.setVisibility(View.GONE);
				}			
            } else {
                holder.photo.setImageResource(R.drawable.image_default_picture);
            }
        } else {
            // Only entries that are selected and not "add_pic" load their thumbnail.
            ImageLoaderFactory.getInstance().displayImage(holder.photo, pic.getThumbPath());
        }

        // Fixed mode never shows the remove button, and the "add_pic" entry cannot be removed.
        if (this.mode == TYPE_FIXED || (!TextUtils.isEmpty(pic.getThumbPath()) && pic.getThumbPath().equals("add_pic"))) {
            holder.cancel.setVisibility(View.GONE);
        } else {
            holder.cancel.setVisibility(View.VISIBLE);
            holder.cancel.setOnClickListener(new PicRemoveListener(this, pic));
        }

        return view;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<UploadImageBean> getPics() {
        return this.pics;
    }
}
