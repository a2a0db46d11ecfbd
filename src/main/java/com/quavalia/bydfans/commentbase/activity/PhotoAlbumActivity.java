/*
 * Lists the device's images grouped into albums by folder name. init hands a PhotoAlbumLoader to
 * ParallelTaskExecutor, and loadAlbums does the media store query and grouping. maxCount and type
 * come from intent extras, with defaultMaxCount and 0 as defaults. Grid clicks go to
 * PhotoAlbumItemClickListener. A request 29 result with RESULT_OK is passed back unchanged to this
 * activity's caller, and the activity then finishes.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.adapter.PhotoAlbumAdapter;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.PhotoAlbumBean;
import com.quavalia.bydfans.commentbase.model.PhotoBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册列表：按文件夹列出手机里的图片，点击进入选图（PhotoSelectActivity），选好的结果原样返回
 */
public class PhotoAlbumActivity extends BaseActivity {

    /** 调用方在打开前设置的最多可选张数 */
    public static int defaultMaxCount = 9;

    ArrayList<PhotoAlbumBean> albums = new ArrayList<PhotoAlbumBean>();
    /**
     * The initializer reads defaultMaxCount at construction. initGetData reads it again, so a
     * value set after construction still applies.
     */
    int maxCount = defaultMaxCount;
    int type = 0;
    PhotoAlbumAdapter albumAdapter;
    GridView gridView;
    private TitleView titleView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        gridView = (GridView) findViewById(R.id.gv_photo_album);
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        maxCount = defaultMaxCount;
        if (bundle != null) {
            // A missing key gives defaultMaxCount, and a missing "type" gives 0.
            maxCount = bundle.getInt(getString(R.string.intent_key_max_counts), defaultMaxCount);
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
        gridView.setOnItemClickListener(new PhotoAlbumItemClickListener(this));
    }

    @Override
    protected void init() {
        ParallelTaskExecutor.execute(new PhotoAlbumLoader(this));
    }

    /**
     * 从媒体库读出全部图片，按所在文件夹分组（新的在前）
     */
    ArrayList<PhotoAlbumBean> loadAlbums() {
        // Column order matters: index 0 is the id, 1 the file path and 2 the bucket name, as read
        // in the loop below.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            // null means the query returned no cursor; an empty list means the query worked but
            // found no images. Callers must handle both.
            return null;
        }
        // LinkedHashMap keeps buckets in first-seen order. Rows come newest first, so album order
        // follows each bucket's newest image. Example: a in Camera, b in Screenshots, c in Camera
        // gives Camera(a, c) then Screenshots(b).
        LinkedHashMap<String, PhotoAlbumBean> buckets = new LinkedHashMap<String, PhotoAlbumBean>();
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String bucket = cursor.getString(2);
                PhotoAlbumBean album = buckets.get(bucket);
                if (album == null) {
                    album = new PhotoAlbumBean();
                    album.setName(bucket);
                    // The cover is the first row seen for the bucket, which is its newest image
                    // id.
                    album.setBitmap(id);
                    album.setPhotos(new ArrayList<PhotoBean>());
                    buckets.put(bucket, album);
                }
                PhotoBean photo = new PhotoBean();
                photo.setPhotoId(id);
                photo.setPhotoPath(cursor.getString(1));
                photo.setChecked(false);
                album.getPhotos().add(photo);
                // The count is refreshed on every row, so after the loop it equals the size of the
                // photo list.
                album.setCount(album.getPhotos().size());
            }
        } finally {
            // The cursor is closed even if a read throws.
            cursor.close();
        }
        return new ArrayList<PhotoAlbumBean>(buckets.values());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 29 with RESULT_OK is forwarded; any other result leaves this screen
        // open.
        if (requestCode == 29 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
