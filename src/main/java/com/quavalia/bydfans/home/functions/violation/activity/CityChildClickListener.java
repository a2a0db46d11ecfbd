/*
 * Sends the city tapped in SelectCityMenuActivity's expandable list back to the calling screen.
 * The child CityBean is tagged with its group's name as province and packed into a result Intent
 * under the select-city string key with result code 32, then the menu closes with animation.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.bean.CityBean;

class CityChildClickListener
implements ExpandableListView.OnChildClickListener {
    final SelectCityMenuActivity activity;

    CityChildClickListener(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        Bundle bundle = new Bundle();
        CityBean cityBean = this.activity.cityGroups.get(groupPosition).getCities().get(childPosition);
        // The province name is written onto the CityBean held in cityGroups itself, so the list
        // entry keeps it afterwards.
        cityBean.setProvinceName(this.activity.cityGroups.get(groupPosition).getName());
        bundle.putParcelable(this.activity.getString(R.string.activity_function_select_city), cityBean);
        this.activity.setResult(32, new Intent().putExtras(bundle));
        this.activity.closeWithAnimation();
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
