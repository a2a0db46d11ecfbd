/*
 * Fetches one 20-photo page of the user's pictures for activity.page and activity.uid, then merges
 * it into the activity's photo list, footer text and empty-state view. The type argument selects
 * the mode: 2 clears the list and resets paging before adding, and 3 is the pull-up load started
 * by PhotoScrollListener, which has already advanced activity.page. activity.hasMore is set true
 * when no further pages are expected, and the scroll listener only loads while it is false.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.PictureService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class PhotoLoadTask extends RequestTask
{
	final MinePhotoActvity activity;
	final int type;

	PhotoLoadTask(MinePhotoActvity activityVal, int typeVal)
	{
		activity = activityVal;
		type = typeVal;
	}

	@Override
	public ResponseBean sendRequest()
	{
		PictureService pictureService = new PictureService();
		return pictureService.getMyPictures("20", activity.page, activity.uid);
	}

	@SuppressWarnings("unchecked")
    @Override
	public void onSuccess(ResponseBean response)
	{
		ArrayList photos = (ArrayList) response.getObject();

		// type 2: pull down (reload from first page)
		if (2 == type)
		{
			activity.page = 1;
			activity.pageSize = 0;
			activity.hasMore = false;
			activity.photos.clear();
		}
		// type 3: pull up (load next page)
		if (3 == type)
		{
			// A pull-up ends the list when the photo count has not grown since the previous
			// pull-up or when the page came back empty.
			if (activity.pageSize == activity.photos.size() || photos.size() <= 0)
			{
				activity.footerText.setText(R.string.no_more_photos);
				activity.hasMore = true;
			}
			activity.pageSize = activity.photos.size();
		}
		// A short page is treated as the last one. For example, 45 photos arrive as 20, 20 and 5,
		// and the page of 5 sets the no-more footer.
		if (photos.size() < Integer.parseInt("20"))
		{
			activity.footerText.setText(R.string.no_more_photos);
			activity.hasMore = true;
		}
		else
		{
			activity.footerText.setText(R.string.pull_to_refresh_down_label);
		}
		activity.photos.addAll(photos);
		activity.onLoadFinished();
		activity.adapter.setItems(activity.photos);
		if (0 == activity.photos.size())
		{
			activity.listView.setVisibility(View.GONE);
			activity.defaultBgView.setContent(R.drawable.mine_photo_null, activity.getString(R.string.mine_photo_null));
			activity.defaultBgView.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.listView.setVisibility(View.VISIBLE);
			activity.defaultBgView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFail(ResponseBean response)
	{
		if (3 == type)
		{
			// Undoes the page increment the scroll listener made before this load, so the next
			// pull-up retries the same page.
			activity.page -= 1;
		}
		activity.onLoadFinished();
		if (0 == activity.photos.size())
		{
			activity.listView.setVisibility(View.GONE);
			activity.defaultBgView.setContent(R.drawable.mine_photo_null, activity.getString(R.string.mine_photo_null));
			activity.defaultBgView.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.listView.setVisibility(View.VISIBLE);
			activity.defaultBgView.setVisibility(View.GONE);
		}
	}
}
