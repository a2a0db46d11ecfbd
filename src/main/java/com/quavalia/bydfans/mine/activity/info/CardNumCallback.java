/*
 * Asks the server how many rename cards the user holds and shows the count on
 * MineUpdateRelNameActivity. The reply object, a numeric string, is stored in activity.tempValue,
 * which RelNameClickListener later parses to decide whether a rename may be sent. A positive count
 * makes the save button clickable and restyles it, and the hint text always shows the count.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CardNumCallback extends RequestTask
{
  final MineUpdateRelNameActivity activity;

  CardNumCallback(MineUpdateRelNameActivity activity, Context context, String message, boolean showDialog)
  {
    super(context, message, showDialog);
    this.activity = activity;
  }

  @Override
  public ResponseBean sendRequest()
  {
    return new AccountApi().queryMyRenameCarNum();
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    this.activity.tempValue = ((String)response.getObject());
    // parseInt throws NumberFormatException if the reply is not an integer string; a count of 0
    // leaves the button as the layout set it, while 3 makes it clickable with white (-1) text.
    if (Integer.parseInt(this.activity.tempValue) > 0)
    {
      this.activity.saveButton.setClickable(true);
      this.activity.saveButton.setTextColor(-1);
      this.activity.saveButton.setBackgroundResource(R.drawable.button_blue_selector);
    }
    // The count is spliced between two string resources, e.g. prefix + "3" + suffix.
    this.activity.cardHintText.setText(this.activity.getString(R.string.mine_change_name_card_num_1) + this.activity.tempValue + this.activity.getString(R.string.mine_change_name_card_num_2));
  }

  @Override
  public void onFail(ResponseBean response)
  {
    ToastUtils.showToast(this.activity, response.getInfo());
  }
}
