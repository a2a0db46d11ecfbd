/*
 * Loads the first page of a store's comments and fills the comment section of
 * FranchiseStoresDetailActivity. The response carries three values: the comment list as its
 * object, the total count as a numeric string in data, and the average rating as a string in
 * extra. onSuccess sets the rating bar and score text from the average, switches between the empty
 * message and the comment views by the count, and installs a new CommentListAdapter for the list.
 * Failures are ignored.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.stores.adapter.CommentListAdapter;
import com.quavalia.bydfans.task.RequestTask;

import java.text.DecimalFormat;
import java.util.List;

class CommentsLoadCallback extends RequestTask{

    final FranchiseStoresDetailActivity activity;

    CommentsLoadCallback(FranchiseStoresDetailActivity activity, Context context, String msg, boolean isShowProgress)
    {
        super(context, msg, isShowProgress);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.dealerApi.queryDealerPostList(activity.storeBean.getStoreId(),"1",1,"5");
    }

    @Override
    public void onSuccess(ResponseBean data) {

        ListBean listBean = (ListBean) data.getObject();
        String countString = (String)data.getData();
        String averageString = (String) data.getExtra();

        if(!TextUtils.isEmpty(averageString))
        {
            activity.commentAverage = Float.parseFloat(averageString);
            activity.commentLevelBar.setRating(activity.commentAverage);

            // The ".00" pattern prints no integer digit below 1, so an average of 0 comes out as
            // ".00" and is shown as "0" instead; 4.5 shows as "4.50".
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            String levelString = decimalFormat.format(activity.commentAverage);
            if(".00".equals(levelString))
            {
                activity.commentNumText.setText("0");
            }
            else
                activity.commentNumText.setText(levelString);

        }
        // countString must parse as an integer; a count of 0 or less hides the list, the count
        // header and the rating row, and shows the empty message.
        if(Integer.valueOf(countString)<=0)
        {
            activity.noCommentsText.setVisibility(TextView.VISIBLE);
            activity.commentsLayout.setVisibility(RelativeLayout.GONE);
            activity.commentLevelView.setVisibility(View.GONE);
        }
        else
        {
            activity.noCommentsText.setVisibility(TextView.GONE);
            activity.commentLevelView.setVisibility(View.VISIBLE);
            activity.commentCount = Integer.valueOf(countString);
            activity.commentsLayout.setVisibility(RelativeLayout.VISIBLE);
            // The comments_count resource is a format pattern that receives the total, so a count
            // of 12 is inserted as 12.
            String commentString = String.format(activity.getString(R.string.comments_count),activity.commentCount);
            activity.commentsCountText.setText(commentString);
        }

        if(listBean != null){
            List commentBeans = listBean.getModelList();
            //设置 listview 数据
            activity.commentAdapter = new CommentListAdapter(activity, commentBeans);
            activity.commentListView.setAdapter(activity.commentAdapter);

            // A null model list leaves the "more" line as it was, and an empty list hides it.
            if(commentBeans != null)
            {
                if(commentBeans.size() == 0)
                {
                    activity.commentMoreLine.setVisibility(View.GONE);
                }
                else
                    activity.commentMoreLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFail(ResponseBean data) {

    }
}
