/*
 * Grid-item handler that hands an answer's images to ImageBrowseActivity through static fields
 * rather than through the intent.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final DicarQaDetailAdapter adapter;

    final String answers [];

    ImageItemClickListener(final DicarQaDetailAdapter dicarqadetailadapter, final String as[]) {
        adapter = dicarqadetailadapter;
        answers = as;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int num, final long number) {
        // The array is copied in order, so list positions match grid positions.
        final ArrayList<String> imagesList = new ArrayList<String>();
        for (int i = 0; i < answers.length; i++)
            imagesList.add(answers[i]);
        // The shared TApplication list is cleared before it is filled, so images from an earlier
        // browse are not mixed in.
        TApplication.browseImages.clear();
        TApplication.browseImages.addAll(imagesList);
        // The clicked position becomes the start index, so tapping the third item opens image 2.
        TApplication.browseIndex = num;
        final Bundle bundle = new Bundle();
        bundle.putBoolean(adapter.context4.getString(R.string.intent_key_data), true);
        ImageBrowseActivity.sourceType = 1;
        // The activity is started for a result with request code 30. sourceType 1 is set first,
        // and the data flag is true in the bundle.
        ActivityNavigator.startActivityForResult(adapter.context4, ImageBrowseActivity.class, bundle, 30);
    }
}
