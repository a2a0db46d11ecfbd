package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.widget.AdapterView;

class DetailFilterItemClickListener implements AdapterView.OnItemClickListener {
  final DiCarQADetailActivity activity;

  DetailFilterItemClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item position is ignored. Only a question status of 1 swaps the reply bar for the ask
    // bar.
    if (activity.questionInfo.getStatus() == 1) {
      activity.askBottomBar.setVisibility(View.VISIBLE);
      activity.askInputBar.setVisibility(View.GONE);
    }
  }
}
