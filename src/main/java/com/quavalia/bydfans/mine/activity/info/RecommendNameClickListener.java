/*
 * Puts the recommended name back on MineCompleteInfoActivity. currentUsername is reset to
 * initialUsername and shown grey in newUsernameEdit, the tip text is set to the recommendation
 * notice, the cancel-suggestion text is shown and the suggest-to-me text is hidden.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.graphics.Color;
import android.view.View;

class RecommendNameClickListener
  implements View.OnClickListener
{
  final MineCompleteInfoActivity activity;

  RecommendNameClickListener(MineCompleteInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // restore the recommended user name
    this.activity.currentUsername = this.activity.initialUsername;
    this.activity.newUsernameEdit.setText(this.activity.currentUsername);
    this.activity.newUsernameEdit.setTextColor(Color.GRAY);
    this.activity.newNameTipText.setText("我们已为您推荐：");
    this.activity.cancelSuggestText.setVisibility(View.VISIBLE);
    this.activity.suggestToMeText.setVisibility(View.GONE);
  }
}
