/*
 * Shows every image of one car configuration in a grid under a title naming the configuration.
 * initGetData reads two intent extras: a title under the car-type key and a comma-joined
 * "imageUrl" string, which it splits into one ShowRoomImage per url. init then uses both to set
 * the title and attach the grid adapter.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.widget.GridView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.showrooms.adapter.CarImageGridAdapter;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomImage;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class CarImageActivity extends BaseActivity {

    private TitleView titleView;
    private GridView gridView;
    private String carType;
    CarImageGridAdapter adapter;
    List<ShowRoomImage> images;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_car_rooms_image;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        gridView = (GridView) findViewById(R.id.gridViewAllImage);
    }

    @Override
    protected void initGetData() {
        // Both extras must be present, because getString returns null for a missing key and the
        // split below would then throw.
        carType = getIntent().getExtras().getString(getString(R.string.activity_car_type));
        String imgUrls = getIntent().getExtras().getString("imageUrl");
        // Splitting reverses the comma join done in CarImageClickListener, so "a,b,c" yields three
        // images in that order.
        String[] imageUrls = imgUrls.split(",");
        images = new ArrayList<ShowRoomImage>();
        for (int i = 0; i < imageUrls.length; i++) {
            ShowRoomImage image = new ShowRoomImage();
            image.setImgUrl(imageUrls[i]);
            images.add(image);
        }
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
    }

    @Override
    protected void init() {
        titleView.setTitle(carType);
        // The adapter is attached only when at least one image was parsed.
        if (images.size() > 0) {
            adapter = new CarImageGridAdapter(this, images, true);
            gridView.setAdapter(adapter);
        }
    }
}
