/*
 * Shows round portraits with nicknames, each cell a fifth of the screen width less 40dp, and
 * highlights one selected entry. getView maps every position onto the list with a modulo, so
 * positions past the end wrap around. setSelectedPosition stores the choice; the next redraw
 * enlarges the selected portrait with another border colour and dims all the others through
 * withAlpha. Until a position is selected, every portrait is drawn plain at full opacity.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.PresenteeBean;
import com.quavalia.bydfans.util.BitmapUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;

/**
 * 头像列表适配器类
 */
public class PortraitAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<PresenteeBean> portraits;

    private ImageLoader imageLoader;

    /**
     * Cell edge in pixels: on a 1080px-wide screen where dp2px gives 120 for 40dp, (1080 - 120) /
     * 5 = 192.
     */
    private int itemSize;

    /**
     * -1 means nothing selected; any other value is compared modulo the list size, so with five
     * portraits 7 selects the same entry as 2.
     */
    private int selectedPosition;

    public PortraitAdapter(Context context, ArrayList<PresenteeBean> portraits) {
        this.context = context;
        this.portraits = portraits;
        imageLoader = ImageLoaderFactory.create(5, R.drawable.logo_byd);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        itemSize = (dm.widthPixels - ViewUtils.dp2px(context, 40.0F)) / 5;
        selectedPosition = -1;
    }


    @Override
    public int getCount() {
        return portraits.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The modulo lets the list ask for positions beyond the data: with five portraits,
        // position 7 binds item 2.
        final PresenteeBean presentee = portraits.get(position % portraits.size());
        PortraitHolder holder;

        if (convertView == null) {
            holder = new PortraitHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_portrait, null);
            holder.portraitImage = (RoundImage) convertView.findViewById(R.id.img_portrait);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);
        } else {
            holder = (PortraitHolder) convertView.getTag();
        }

        // Each bind first resets the portrait to the unselected size, 6dp smaller than the cell,
        // and the plain border, because a recycled view may still carry the enlarged selected
        // state.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                itemSize - ViewUtils.dp2px(context, 6.0F),
                itemSize - ViewUtils.dp2px(context, 6.0F)
        );
        holder.portraitImage.setLayoutParams(params);
        holder.portraitImage.setBorder(0xefffffff, 0xefffffff, 2);

        if (-1 != selectedPosition) {
            // Both sides are reduced modulo the size so that wrapped positions still match the
            // selected entry.
            if (position % portraits.size() == selectedPosition % portraits.size()) {
                params = new RelativeLayout.LayoutParams(
                        itemSize,
                        itemSize
                );
                holder.portraitImage.setLayoutParams(params);
                Bitmap bitmap = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), portraits.get(position % portraits.size()).getPortraitId()));
                holder.portraitImage.setImageBitmap(bitmap);
                holder.portraitImage.setBorder(0xefffff00, 0xefffff00, 2);

                holder.nameText.setTextColor(context.getResources().getColor(R.color.black_0a));
            } else {
                Bitmap bitmap = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), portraits.get(position % portraits.size()).getPortraitId()));
                // Unselected portraits get 50 on withAlpha's 0-100 scale, which it turns into
                // alpha 50 * 255 / 100 = 127.
                holder.portraitImage.setImageBitmap(withAlpha(bitmap, 50));

                holder.nameText.setTextColor(context.getResources().getColor(R.color.function_winwin_ranking_blue_txt_color));
            }
        } else {
            // No selection yet: every portrait keeps full opacity and the unselected text colour.
            Bitmap bitmap = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), portraits.get(position % portraits.size()).getPortraitId()));
            holder.portraitImage.setImageBitmap(bitmap);

            holder.nameText.setTextColor(context.getResources().getColor(R.color.function_winwin_ranking_blue_txt_color));
        }


        holder.nameText.setText(presentee.getNick());
        return convertView;
    }

    /**
     * Only stores the index; nothing here refreshes the list, so the caller has to trigger a
     * redraw for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    private class PortraitHolder {
        private RoundImage portraitImage;
        private TextView nameText;
    }

    /*
     * 需要改变的图片
     * 透明度 (0-100)
     */
    public static Bitmap withAlpha(Bitmap sourceImg, int number) {
        // Reads every pixel row by row into one ARGB int array of width times height entries.
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());
        // Scales 0-100 to 0-255 with integer division: 50 gives 12750 / 100 = 127, and 100 gives
        // 255.
        number = number * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            // Keeps each pixel's RGB bits and replaces its alpha byte outright, so the source's
            // own per-pixel alpha is not kept.
            argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);
        }
        // Builds a new ARGB_8888 bitmap from the array; the bitmap passed in is not modified.
        sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);

        return sourceImg;
    }
}
