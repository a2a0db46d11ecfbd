/*
 * Item click handler for the new-friends list. onItemClick has an empty body, so tapping a row
 * does nothing.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

class NewFriendItemClickListener implements AdapterView.OnItemClickListener {

  final NewFriendsActivity activity;

  NewFriendItemClickListener(NewFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
