/*
 * Opens the tapped KnowledgeView entry in WebCarKnowActivity. The entry's URL goes into a Bundle
 * under the key "KnowlegeUrl", and the activity's static pageType is set to 2 before the activity
 * is started.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {
	final KnowledgeView knowledgeView;

	KnowledgeItemClickListener(KnowledgeView view) {
		knowledgeView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
                            View paramView, int paramInt, long paramLong) {
		// Positions at or beyond items.size() are ignored, so rows without a backing item open
		// nothing.
		if (paramInt < knowledgeView.items.size()) {
			Bundle bundle = new Bundle();
			String url = knowledgeView.items.get(paramInt).getKnowledgeUrl();
			bundle.putString("KnowlegeUrl", url);
			WebCarKnowActivity.pageType = 2;
			ActivityNavigator.startActivity(knowledgeView.getContext(),
					WebCarKnowActivity.class, bundle);
		}
	}

}
