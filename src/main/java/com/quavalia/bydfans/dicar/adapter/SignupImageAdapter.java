/*
 * Grid adapter for images attached to a post or reply, each with an editable description and an
 * optional title field. getView inflates a fresh row every time, fills both MyEditText fields from
 * the UploadImageBean and attaches text watchers built with that bean. It routes paste, focus and
 * click events to helper listeners. It then shows either an add-photo button or the loaded
 * thumbnail with a delete button. toBbcode turns the items into markup using [img] and [p] tags.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.widget.MyEditText;

import java.util.ArrayList;

/**
 * 描述: 发帖和回复中的图片适配器<br>
 */
@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class SignupImageAdapter extends BaseAdapter {

    // Host hooks for add, delete and edit focus. The adapter keeps the callback in a
    // package-visible field so the listener classes built in getView can reach it.
    public interface ImageEditCallback {

        public void onAddPhotoClick();

        public void onDeleteClick();

        public void onEditFocused(MyEditText view);
    }

    final ImageEditCallback callback;
    final Context context;

    // 加载和储存图片
    private final ImageLoader imageLoader;
    // 显示图片容器
    private final RelativeLayout.LayoutParams imageLayoutParams;
    // Public, and getItems returns it directly, so callers change the adapter's own list and must
    // call notifyDataSetChanged afterwards.
    public ArrayList<UploadImageBean> items = new ArrayList<UploadImageBean>();

    public SignupImageAdapter(final Context context, int origHeight, ImageEditCallback callback) {
        this.context = context;
        imageLoader = ImageLoaderFactory.create(1, R.drawable.image_default_picture);
        // Every thumbnail shares this one params object: width origHeight and height origHeight
        // minus 10 dp. For example, 300 px at 3x density gives 300 by 270 px.
        imageLayoutParams = new RelativeLayout.LayoutParams(origHeight, origHeight - ViewUtils.dp2px(context, 10.0F));
        this.callback = callback;
    }

    // Each item yields an [img] block with its URL. If its summary is non-empty, a [p] block with
    // a description label follows; if its title is non-empty, another [p] block with the title
    // follows. An empty list yields an empty string.
    public String toBbcode() {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            bf.append("[img]");
            bf.append(items.get(i).getImageUrl());
            bf.append("[/img]");
            String desc = items.get(i).getSummary();
            if (!TextUtils.isEmpty(desc)) {
                bf.append("[p]");
                bf.append("图片描述：" + desc);
                bf.append("[/p]");
            }
            String content = items.get(i).getTitle();
            if (!TextUtils.isEmpty(content)) {
                bf.append("[p]");
                bf.append(content);
                bf.append("[/p]");
            }
        }

        return bf.toString();
    }

    public void addItems(ArrayList<UploadImageBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<UploadImageBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 视图 holder
        final View view = LayoutInflater.from(context).inflate(R.layout.bbs_item_signupimg_grid, null);

        // Rows are never recycled: each call inflates a new view and holder, so the watchers and
        // listeners attached below belong only to this row.
        final ImageGridViewHolder holder = new ImageGridViewHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.bbs_img_icon);
        holder.deleteView = (ImageView) view.findViewById(R.id.bbs_img_delete);
        holder.messageEdit = (MyEditText) view.findViewById(R.id.bbs_edit_message);
        holder.contentEdit = (MyEditText) view.findViewById(R.id.bbs_edit_content);

        holder.iconView.setLayoutParams(imageLayoutParams);

        final UploadImageBean item = items.get(position);

        // Text is set before the watchers are added, so filling the fields from the bean does not
        // trigger them.
        holder.messageEdit.setText(item.getSummary());
        holder.contentEdit.setText(item.getTitle());

        holder.messageEdit.addTextChangedListener(new MaxLengthTextWatcher(this, holder, item));

        holder.messageEdit.setOnClipboardListener(new PasteFirstFieldCallback(this, holder));

        holder.contentEdit.setOnClipboardListener(new PasteSecondFieldCallback(this, holder));

        holder.messageEdit.setOnFocusChangeListener(new FirstFieldFocusListener(this, holder));

        holder.messageEdit.setOnClickListener(new FirstFieldClickListener(this));

        holder.contentEdit.addTextChangedListener(new TitleMaxLengthTextWatcher(this, holder, item));

        holder.contentEdit.setOnFocusChangeListener(new SecondFieldFocusListener(this, holder));

        holder.contentEdit.setOnClickListener(new SecondFieldClickListener(this));

        // The title field is shown only for enabled items.
        holder.contentEdit.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);

        // A thumb path of "add" marks the placeholder cell, which shows the add-photo button and
        // hides delete.
        if (item.getThumbPath().equals("add")) {
            holder.iconView.setImageResource(R.drawable.bbs_button_addphoto_selector);

            holder.deleteView.setVisibility(View.GONE);
        }
        else {
            holder.deleteView.setVisibility(View.VISIBLE);

            holder.iconView.setTag(item.getThumbPath());
            LogUtil.debug(position + ":" + item.getThumbPath());
            // The bitmap is set here only when loadImage returns one at once. Otherwise, the
            // ImageLoadedCallback built with this item and holder is left to handle the result.
            Bitmap bitmap = imageLoader.loadImage(context, position, item.getThumbPath(), new ImageLoadedCallback(this, item, holder));
            if (bitmap != null) {
                holder.iconView.setImageBitmap(bitmap);
            }

        }

        // Both listeners receive the row position, which indexes into items.
        holder.iconView.setOnClickListener(new PicEditClickListener(this, position));

        holder.deleteView.setOnClickListener(new DeletePicClickListener(this, position));

        return view;
    }

    // Groups one row's views. It is never stored in the view tag, since rows are not reused.
    class ImageGridViewHolder {
        ImageView iconView;
        private ImageView deleteView;
        MyEditText messageEdit;
        MyEditText contentEdit;

        private ImageGridViewHolder() {
        }
    }

}
