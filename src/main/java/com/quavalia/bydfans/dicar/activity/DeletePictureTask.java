package com.quavalia.bydfans.dicar.activity;

import java.io.File;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.task.RequestTask;

/**
 * Deletes the local copy of one picture of the composer (the file at its thumb path), then takes
 * the picture out of the composer's list.
 */
class DeletePictureTask extends RequestTask {
	private final NewsSendReplyActivity activity;
	private final int index;

	DeletePictureTask(NewsSendReplyActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public ResponseBean sendRequest() {
		UploadImageBean picture = activity.picAdapter.getItems().get(index);
		if (picture.getThumbPath() != null)
			new File(picture.getThumbPath()).delete();
		return new ResponseBean("10000", "", picture);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		activity.picAdapter.getItems().remove(result.getObject());
		activity.picAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(ResponseBean result) {
	}
}
