/*
 * One grid page of the chat face panel: eight columns of 36 dp images. FaceView hands it a list
 * through setFaceList, and the page copies it. Each face is drawn from its drawable resource, or
 * decoded from its image file when resId is 0. Taps and long presses are wrapped in
 * FaceViewItemClickListener and FaceViewItemLongClickListener, and a null listener removes the
 * handler.
 */
package com.quavalia.bydfans.xmpp.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.xmpp.bean.FaceBean;

import java.util.ArrayList;

/**
 * One page of the face panel: a grid of faces. A tap goes to the FaceClickCallback, a long press
 * to the FaceClickListener.
 */
public class FaceViewPager extends GridView {

    public interface FaceClickCallback {
        void onFaceClick(FaceBean face);
    }

    public interface FaceClickListener {
        void onFaceLongClick(FaceBean face);
    }

    /**
     * Package-visible so that FaceView.showPage can see whether this page is still empty.
     */
    final ArrayList<FaceBean> faceList = new ArrayList<FaceBean>();
    private final FaceAdapter adapter = new FaceAdapter();

    public FaceViewPager(Context context) {
        super(context);
        // Eight columns: a full page of 23 faces fills two rows plus 7 faces.
        setNumColumns(8);
        setGravity(Gravity.CENTER);
        setAdapter(adapter);
    }

    public void setFaceList(ArrayList<FaceBean> faces) {
        faceList.clear();
        // Copies the items, so the caller may reuse or clear its list afterward.
        faceList.addAll(faces);
        adapter.notifyDataSetChanged();
    }

    void setFaceClickCallback(FaceClickCallback callback) {
        // Passing null removes the item click handler instead of wrapping a null callback.
        setOnItemClickListener(callback == null ? null : new FaceViewItemClickListener(this, callback));
    }

    void setFaceClickListener(FaceClickListener listener) {
        // Same rule for long presses.
        setOnItemLongClickListener(listener == null ? null : new FaceViewItemLongClickListener(this, listener));
    }

    private class FaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return faceList.size();
        }

        @Override
        public Object getItem(int position) {
            return faceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            // Every cell is a 36 dp square, converted to pixels for this device.
            int size = ViewUtils.dp2px(getContext(), 36);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            FaceBean face = faceList.get(position);
            // resId 0 marks a saved picture. BitmapFactory.decodeFile returns null for a file it
            // cannot read, which leaves that cell blank.
            if (face.getResId() != 0) {
                image.setImageResource(face.getResId());
            } else {
                image.setImageBitmap(BitmapFactory.decodeFile(face.getImagePath()));
            }
            // The face's name becomes the content description, used by accessibility tools.
            image.setContentDescription(face.getName());
            return image;
        }
    }
}
