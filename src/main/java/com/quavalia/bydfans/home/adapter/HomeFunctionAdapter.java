/*
 * Fills the home function grid from a list of AppBean items in one of two ways. In mode 1 each
 * cell takes its icon and title from local arrays by position. In any other mode it uses the
 * bean's title and either its icon URL or a local icon chosen by its app type. The local arrays
 * are chosen once in the constructor: eight functions when the current activity type is 3, four
 * otherwise.
 */
package com.quavalia.bydfans.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.AppBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;

import java.util.List;

public class HomeFunctionAdapter extends ItemAdapter<AppBean> {
    private final Context appContext;
    private final int mode;
    private final List<AppBean> functionList;
    ImageLoader imageLoader;
    private final String[] titles;
    private int[] icons;

    public HomeFunctionAdapter(Context context, List<AppBean> dataList, int mode) {
        super(context, dataList, R.layout.item_home_function);
        this.appContext = context;
        this.mode = mode;
        this.functionList = dataList;
        this.imageLoader = ImageLoaderFactory.getInstance();
        // Read once at construction, so later changes to currentActivityType do not affect this
        // adapter.
        if (TApplication.currentActivityType == 3) {
            this.titles = this.appContext.getResources().getStringArray(R.array.function_items);
            this.icons = new int[]{R.drawable.tab_home_function1, R.drawable.tab_home_function2, R.drawable.tab_home_function3, R.drawable.icon_dealer_function_car, R.drawable.tab_home_function5, R.drawable.tab_home_function6, R.drawable.tab_home_function7, R.drawable.tab_home_function8};
        } else {
            this.titles = this.appContext.getResources().getStringArray(R.array.function_items_other);
            this.icons = new int[]{R.drawable.tab_home_function1, R.drawable.tab_home_function2, R.drawable.tab_home_function3, R.drawable.tab_home_function4};
        }
    }


    @Override
    public void bindView(ViewHolder viewHolder, AppBean appItem) {
        if (this.mode == 1) {
            // Position indexes the local arrays, so in this mode the list must be no longer than
            // those arrays (eight or four entries).
            viewHolder.setBackgroundRes(R.id.img_fun_icon, this.icons[viewHolder.getPosition()]).setText(R.id.txt_fun_disc, titles[viewHolder.getPosition()]);
        } else {
            if (TextUtils.isEmpty(appItem.getAppIco())) {
                // appType is a 1-based number string, so "2" maps to icons[1]; a non-numeric value
                // throws NumberFormatException.
                viewHolder.setBackgroundRes(R.id.img_fun_icon, this.icons[Integer.valueOf(appItem.getAppType()) - 1]);
            } else {
                viewHolder.setImageUrlWith(R.id.img_fun_icon,appItem.getAppIco(),imageLoader);
            }
            viewHolder.setText(R.id.txt_fun_disc, appItem.getAppTitle());
        }
    }


}
