/*
 * Handles a tap on a car row's action button in the referee list. It takes that row's car item
 * from the adapter's shared items list and stores the requested mode in a static field of
 * AddRefereeActivity. It then opens that activity for a result.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.home.functions.winwin.activity.AddRefereeActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.CarItemBean;
import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * 推荐人列表 item 按钮点击实现类
 */
class AppealClickListener implements View.OnClickListener {
    final RefereeListAdapter adapter;
    final int position;
    final int type;

    AppealClickListener(RefereeListAdapter refereeListAdapter, int position, int type) {
        this.adapter = refereeListAdapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carListSubBean", (CarItemBean) this.adapter.items.get(this.position));
        // mode is static, so each click overwrites the value the previous click left.
        AddRefereeActivity.mode = this.type;
        ActivityNavigator.startActivityForResult(this.adapter.context, AddRefereeActivity.class, bundle, 43);
    }
}
