/*
 * Handles a tap on a knowledge row's front view. A slid-open row is closed and nothing else
 * happens. Otherwise the knowledge URL is put in a bundle under the KnowlegeUrl key, the detail
 * page type is set to 2, and WebCarKnowActivity is started for a result with request code 55.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.mine.bean.KnowledgeBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class ItemFrontClickListener implements View.OnClickListener {
  final MineCollectAdapter adapter;
  final SlideLayoutView slideView;
  final KnowledgeBean item;

  ItemFrontClickListener(MineCollectAdapter adapter,
      SlideLayoutView slideView,
      KnowledgeBean item) {
    this.adapter = adapter;
    this.slideView = slideView;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // 条目已滑开时先收起，否则打开详情
    if (slideView.getState()) {
      slideView.close();
    }
    else {
      Bundle bundle = new Bundle();
      bundle.putString("KnowlegeUrl",
          item.getKnowledgeUrl());
      // pageType is a static value, so it is set before the page is started.
      WebCarKnowActivity.pageType = 2;
      ActivityNavigator.startActivityForResult(adapter.context, WebCarKnowActivity.class,
          bundle, 55);
    }
  }
}
