/*
 * Adapter that shows a list of drawable resource ids as help images, all at one size. The size is
 * computed once in the constructor from the screen height, less the status bar and a fixed margin,
 * and kept in a 380:676 width-to-height ratio. Each bind applies that size and shows a margin view
 * only under the last image.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

public class HelpImageAdapter extends RecyclerView.Adapter<HelpImageAdapter.HelpViewHolder> {

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View marginView;

        public HelpViewHolder(View itemView) {
            super(itemView);
            marginView = itemView.findViewById(R.id.view_margin);
            imageView = (ImageView) itemView.findViewById(R.id.img_item);
        }
    }

    private final List<Integer> images;
    private final Context context;

    private int itemWidth;
    private int itemHeight;

    public HelpImageAdapter(List<Integer> images, Context context) {
        super();
        this.context = context;
        this.images = images;
        // Must run after context is assigned, because measureItems reads resources through it.
        this.measureItems();
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_setting_help_item, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        // Every item gets the same width and height computed in measureItems, and the holder's
        // existing LayoutParams are reused.
        android.view.ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.imageView.setLayoutParams(params);

        // Each list entry is a drawable resource id, not a bitmap.
        holder.imageView.setImageResource(images.get(position));

        // the last item, we need a margin
        if (position == images.size() - 1) {
            // just show a margin
            holder.marginView.setVisibility(View.VISIBLE);
        } else {
            // Earlier binds may have left the margin VISIBLE, so every position that is not the
            // last must hide it again.
            holder.marginView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Returning the position gives each item its own view type, so RecyclerView never hands one
     * position's holder to another.
     */
    @Override
    public int getItemViewType(int position) {
        // force every item is different
        return position;
    }

    /**
     * 计算图片的宽高
     */
    private void measureItems() {
        // 获取屏幕尺寸
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // Reads the platform's status bar height in pixels through the identifier looked up just
        // above.
        int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // The 210 dp margin is converted to pixels, so the space taken off the screen height
        // depends on the device density.
        int marginHeight = ViewUtils.dp2px(context, 210.0F);
        // 获得实际内容高度
        itemHeight = screenHeight - statusBarHeight - marginHeight;
        // 计算出宽度
        itemWidth = itemHeight * 380 / 676;
    }
}
