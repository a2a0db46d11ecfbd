/*
 * Opens the repair or maintenance record screen, chosen by the text of the tapped row rather than
 * its position. The row title comes from MineFragment.serviceTitles and is compared with entries 0
 * and 1 of the mine_fun_service string array; both screens start for a result with request code
 * 33.
 */
package com.quavalia.bydfans.mine.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.activity.serve.MaintainRecordActivity;
import com.quavalia.bydfans.mine.activity.serve.RepairRecordActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment mineFragment;

    ServiceItemClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matching on the title, not the index, lets serviceTitles hold these rows in any order or
        // leave some out.
        String[] serviceArray = mineFragment.getActivity().getResources()
                .getStringArray(R.array.mine_fun_service);
        // Positions past the end of serviceTitles are ignored instead of raising an index error.
        if (mineFragment.serviceTitles.length > position) {
            String title = mineFragment.serviceTitles[position];
            // Entry 0 of the resource array selects the repair screen and entry 1 the maintenance
            // screen; a title that equals neither starts nothing.
            if (serviceArray[0].equals(title)) {
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(),
                        RepairRecordActivity.class, 33);
            } else if (serviceArray[1].equals(title)) {
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(),
                        MaintainRecordActivity.class, 33);
            }
        }
    }
}
