/*
 * Opens the member info screen for the tapped nearby person, passing that person's dixun number in
 * a bundle.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class NearByItemClickListener implements AdapterView.OnItemClickListener {

  final NearByPeopleActivity activity;

  NearByItemClickListener(NearByPeopleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions at or beyond the size of people, such as a footer row, are ignored. The static
    // MemberInfoActivity.sourceType is set to 1 before navigating.
    if (position < activity.people.size()) {
      Bundle bundle = new Bundle();
      bundle.putString(activity.getString(R.string.intent_key_dixun_num), activity.people.get(position).getDixunNum());
      MemberInfoActivity.sourceType = 1;
      ActivityNavigator.startActivity(activity, MemberInfoActivity.class, bundle);
    }
  }

}
