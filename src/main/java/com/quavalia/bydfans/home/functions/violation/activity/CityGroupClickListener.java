/*
 * Handles taps on group headers in the city menu. Only the group whose name equals the fixed
 * literal checked below acts as a choice. It returns a fresh CityBean with that same name and an
 * empty code as result 32, then closes the menu.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.bean.CityBean;

class CityGroupClickListener
implements ExpandableListView.OnGroupClickListener {
    final SelectCityMenuActivity activity;

    CityGroupClickListener(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        if ("\u5168\u90e8".equals(this.activity.cityGroups.get(groupPosition).getName())) {
            CityBean cityBean = new CityBean();
            cityBean.setName("\u5168\u90e8");
            cityBean.setCode("");
            Bundle bundle = new Bundle();
            bundle.putParcelable(this.activity.getString(R.string.activity_function_select_city), cityBean);
            this.activity.setResult(32, new Intent().putExtras(bundle));
            this.activity.closeWithAnimation();
        }
        // Returning false in both cases leaves the list's default expand or collapse of the group
        // in place.
        return false;
    }
}
