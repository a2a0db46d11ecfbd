/*
 * Binds a list of CommentBean objects to comment rows showing the author, date, text, star rating
 * and an optional photo grid. Each getView call splits the comment's comma-separated picture
 * string into a photo list and binds it to the row's grid through a CommentPhotoAdapter. It then
 * estimates the text's line count from its pixel width to decide whether to show the expand
 * control handled by CommentExpandListener. Both listeners reach back through the package-visible
 * context and holder fields.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.stores.bean.CommentBean;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    final Context context;

    /**
     * Usable text width of a row: the screen width minus 30dp. getView divides by it to estimate
     * line count.
     */
    private final int itemWidth;

    /**
     * Kept from the constructor; getCount calls size on it, so it must not be null.
     */
    private final List<CommentBean> comments;

    public CommentListAdapter(Context context, List<CommentBean> comments){
    	this.context = context;
        this.comments = comments;
        int screenWidth = ViewUtils.getScreenWidth(context);
        int dp = ViewUtils.dp2px(context, 30.0F);
        this.itemWidth = screenWidth - dp;
    }

    @Override
    public int getCount() {
    	return comments.size();
    }

    @Override
    public Object getItem(int position) {
    	return getComment(position);
    }
    
    public CommentBean getComment(int position){
    	return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CommentBean comment = comments.get(position);
        CommentViewHolder holder;
        // A fresh list is built on every bind: "a,b" yields two URLs, and an empty or null picture
        // string leaves the list empty.
        ArrayList<String> photos = new ArrayList<String>();
        if(!TextUtils.isEmpty(comment.getPictures())){
        	String[] picStrings = comment.getPictures().split(",");
        	for (String picString : picStrings) {
        		photos.add(picString);
			}
        }
    	if(null==convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_function_stores_comment, null);
            holder = new CommentViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.txt_name);
            holder.dateText = (TextView)convertView.findViewById(R.id.txt_comment_date);
            holder.contentText = (TextView)convertView.findViewById(R.id.txt_comment_content);
			holder.expandCheck = (CheckBox)convertView.findViewById((R.id.cb_buttom_arrow));
			holder.photoGrid = (MyGridView)convertView.findViewById(R.id.gridview_item);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar_comment);
			holder.expandLayout =(RelativeLayout)convertView.findViewById(R.id.rl_content_cb);


			// The grid is set up when the row is inflated. Its adapter is kept as the grid's
			// tag so a recycled row can swap in this comment's photos.
			if(TextUtils.isEmpty(comment.getPictures())){
				holder.photoGrid.setVisibility(View.GONE);
			} else {
				CommentPhotoAdapter photoAdapter = new CommentPhotoAdapter(context, photos);
				holder.photoGrid.setVisibility(View.VISIBLE);
				holder.photoGrid.setAdapter(photoAdapter);
                holder.photoGrid.setOnItemClickListener(new CommentImageClickListener(this, photos));
				holder.photoGrid.setTag(photoAdapter);
			}
			convertView.setTag(holder);
    	}else{
            holder = (CommentViewHolder)convertView.getTag();
			// A row first inflated for a comment without pictures has a null tag, so a
			// CommentPhotoAdapter is created below the first time that row needs one.
			Object photoAdapterTag = holder.photoGrid.getTag();
			if(TextUtils.isEmpty(comment.getPictures())){
				holder.photoGrid.setVisibility(View.GONE);
			} else {
				if(null != photoAdapterTag){
					((CommentPhotoAdapter)photoAdapterTag).setPhotos(photos);
				} else {
					CommentPhotoAdapter photoAdapter = new CommentPhotoAdapter(context, photos);
					holder.photoGrid.setAdapter(photoAdapter);
					holder.photoGrid.setTag(photoAdapter);
				}
				holder.photoGrid.setVisibility(View.VISIBLE);
				// A new listener captures this comment's photo list, so taps open the photos of
				// the comment now shown, not those of the row's earlier comment.
				holder.photoGrid.setOnItemClickListener(new CommentImageClickListener(this, photos));
			}
    	}

		// A hidden value of "1" replaces the account name with a fixed anonymous label.
		if("1".equals(comment.getHidden())){
			holder.nameText.setText("匿名");
		} else{
			holder.nameText.setText(comment.getUserAccount());
		}
		holder.dateText.setText(comment.getCreateTime());
		String content = comment.getContent();
		holder.contentText.setText(content);
		holder.ratingBar.setRating((float) comment.getGoodGrade());

		// Dividing the text's drawn width by the row width estimates how many lines it fills. For
		// example, 2000px over a 400px row gives 5, which is above 4, so the expand control shows;
		// this matches the four-line collapse in CommentExpandListener.
		float contentWidth = holder.contentText.getPaint().measureText(content)/itemWidth;
		if(contentWidth > 4){
			holder.expandLayout.setVisibility(View.VISIBLE);
		}else {
			holder.expandLayout.setVisibility(View.GONE);
		}

		holder.expandLayout.setOnClickListener(new CommentExpandListener(this, holder));

        return convertView;
    }

	class CommentViewHolder {
		private TextView nameText;
		private TextView dateText;
		TextView contentText;
		CheckBox expandCheck;
		private MyGridView photoGrid;
		private RatingBar ratingBar;
		private RelativeLayout expandLayout;
    }

}
