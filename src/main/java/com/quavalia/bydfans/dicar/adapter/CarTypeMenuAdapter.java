/*
 * Fills the car-type side menu. Each row gets the item's title and an icon loaded from the item's
 * image URL into a view held at 35 by 25 dp.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.QACarTypeBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

/**
 * 侧滑论坛车型菜单列表
 *
 */
public class CarTypeMenuAdapter extends ItemAdapter<QACarTypeBean> {

    private final Context context;
    private final ImageLoader imageLoader;

    public CarTypeMenuAdapter(final Context c, List<QACarTypeBean> items) {
        super(c, items, R.layout.item_dicar_forum_slidingmenu_exp_listview_item_t1);
        this.context = c;
        imageLoader = ImageLoaderFactory.create(1, R.drawable.dicar_forum_slid_car_bg);
    }

    @Override
    public void bindView(ViewHolder holder, QACarTypeBean item) {
        holder.setText(R.id.txt_main_item, item.getTitle());
        ImageView imageView = (ImageView) holder.findView(R.id.img_icon);
        // 先设置ImageView的尺寸
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The size is converted from dp on each bind, so the icon keeps the same physical size at
        // any screen density.
        params.width = ViewUtils.dp2px(context, 35.0F);
        params.height = ViewUtils.dp2px(context, 25.0F);
        imageView.setLayoutParams(params);
        imageLoader.displayImage(imageView, item.getImage());
    }
}
