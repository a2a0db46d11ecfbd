/*
 * Feeds a grid of car images sized to three columns across the screen. Without showAll, at most
 * six images are shown. Each cell asks GridImageLoader for its bitmap and shows a returned one at
 * once, while ImageLoadCallback sets one delivered through the callback. Tapping a cell hands
 * every image URL to the image browser through ImageClickListener.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.holder.ImageHolder;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomImage;
import com.quavalia.bydfans.util.GridImageLoader;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

/**
 * 车型图片
 */
public class CarImageGridAdapter extends BaseAdapter {
    
    /**
     * 上下文对象
     */
    Context context;
    
    /**
     * 图片集合
     */
    List<ShowRoomImage> items;
    
    /**
     * 图片下载对象
     */
    private final GridImageLoader imageLoader;
    
    /**
     * 是否展示全部
     */
    private final boolean showAll;
    
    /**
     * 屏幕宽
     */
    private final int itemWidth;
    
    /**
     * 图片宽
     */
    private final int imageWidth;
    
    /**
     * 图片高
     */
    private final int imageHeight;
    
    /**
     * @param context
     *            上下文
     * @param items
     *            车图片展示信息
     * @param showAll
     *            是否显示全部
     */
    public CarImageGridAdapter(Context context, List<ShowRoomImage> items, boolean showAll) {
        this.context = context;
        this.items = items;
        this.showAll = showAll;
        // Screen width in pixels; it is used only to size the cells.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageLoader = new GridImageLoader(5, R.drawable.function_voilation_car_icon_default_small);
        // Three columns share the width left after 42dp of spacing, and the height keeps a 185:140
        // ratio. Example: a 1080px-wide screen at density 3 gives (1080 - 126) / 3 = 318 wide and
        // 318 * 140 / 185 = 240 high after integer division.
        imageWidth = (itemWidth - ViewUtils.dp2px(context, 42.0F)) / 3;
        imageHeight = imageWidth * 140 / 185;
        // The loader is given the same cell size the views use.
        imageLoader.setImageSize(imageWidth, imageHeight);
    }
    
    /**
     * 设置数据
     * 
     * @param items
     *            车图片展示信息
     */
    public void setItems(List<ShowRoomImage> items) {
        // The new list is stored as given and the grid redraws with it.
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * 获取展示数量
     * 
     * @return 车图片数量
     */
    @Override
    public int getCount() {
        // Without showAll the count is capped at six: 10 items give 6, and 4 items give 4. With
        // showAll every item is counted.
        int count = 6;
        if (showAll) {
            count = items.size();
        } else {
            if (items.size() <= count) {
                count = items.size();
            }
        }
        return count;
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = View.inflate(context, R.layout.item_function_carrooms_image_grid_view, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewCarShow);
            // The size is applied only when a cell is first inflated; recycled cells keep it.
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            holder.imageView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        String imgUrl = items.get(position).getImgUrl();
        Bitmap bitmap = imageLoader.loadImage(context,
                                              position,
                                              imgUrl,
                                              StringUtils.getAvatarUrl(imgUrl),
                                              new ImageLoadCallback(this, holder));
        // A null return leaves the cell to ImageLoadCallback, which sets the bitmap if one
        // arrives.
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
        }
        // The listener is replaced on every bind, so a recycled cell opens the browser at its
        // current position.
        holder.imageView.setOnClickListener(new ImageClickListener(this, position));
        return convertView;
    }
}
