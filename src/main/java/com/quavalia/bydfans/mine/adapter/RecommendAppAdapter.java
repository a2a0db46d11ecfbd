/*
 * Lists recommended apps, each with an icon, a name and a button. The button opens the app when it
 * is installed and opens its download URL when it is not. Names come from a string array resource,
 * and URLs, icons and package names come from AppRecommendHelper, with the four arrays read in
 * parallel by position. The install check runs on every bind, so the button follows the current
 * install state whenever the list redraws.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.activity.other.AppRecommendHelper;

public class RecommendAppAdapter extends BaseAdapter {
    /**
     * Cached in each row's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView detailView;
        Button installButton;
    }

    Context context;
    /**
     * Read by position in InstallClickListener and OpenAppClickListener, and like packageNames it
     * must be at least as long as icons.
     */
    String[] downloadUrls;
    String[] packageNames;
    private String[] names;
    private int[] icons;

    public RecommendAppAdapter(Context context) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.mine_app_commend);
        downloadUrls = new AppRecommendHelper().getUrls();
        icons = new AppRecommendHelper().getRecommendIconIds();
        packageNames = new AppRecommendHelper().getPackageNames();
    }

    @Override
    public int getCount() {
        // The row count follows the icon array, and names, downloadUrls and packageNames are
        // indexed by the same position.
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_recommend, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_app);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_app_name);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.txt_app_detail);
            viewHolder.installButton = (Button) convertView.findViewById(R.id.btn_install);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.icon.setBackgroundResource(icons[position]);
        viewHolder.nameView.setText(names[position]);
        // Both branches set the button's text, background and listener, so a recycled row never
        // keeps the other state's listener.
        if (isAppInstalled(packageNames[position])) {
            viewHolder.installButton.setText(Html.fromHtml("<font color=#4481D2 >" + context.getString(R.string.mine_open_app) + "</font>"));
            viewHolder.installButton.setBackgroundResource(R.drawable.violation_queries_frame_empty);
            viewHolder.installButton.setOnClickListener(new OpenAppClickListener(this, position));
        } else {
            viewHolder.installButton.setText(Html.fromHtml("<font color=#ffffffff >" + context.getString(R.string.mine_install) + "</font>"));
            viewHolder.installButton.setBackgroundResource(R.drawable.button_blue_selector);
            viewHolder.installButton.setOnClickListener(new InstallClickListener(this, position));
        }

        return convertView;
    }

    /**
     * 判断 用户是否安装某个程序
     * @param packageName The name to check.
     * @return Returns true if the package is installed; false otherwise.
     */
    public boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false here. Flags 0 ask for no extra package data.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}
