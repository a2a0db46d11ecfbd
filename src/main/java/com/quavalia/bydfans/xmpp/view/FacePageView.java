/*
 * A grid page of the forum face panel that shows each face's text code in a seven-column grid.
 * setFaces replaces the list and refreshes the adapter. A tap first reports the FaceItem to the
 * FaceClickListener, then passes the tapped cell to the plain click listener, and either listener
 * may be unset.
 */
package com.quavalia.bydfans.xmpp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalia.bydfans.xmpp.model.FaceItem;

import java.util.ArrayList;
import java.util.List;

/** One page of the forum face panel: a grid of faces; a tap reports the face to the listener. */
public class FacePageView extends GridView {

    public interface FaceClickListener {
        void onFaceClick(FaceItem item);
    }

    private final List<FaceItem> faces = new ArrayList<FaceItem>();
    private FaceClickListener faceClickListener;
    private View.OnClickListener clickListener;
    /**
     * The adapter reads the faces list directly, so every change to that list must be followed by
     * notifyDataSetChanged, as setFaces does.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return faces.size();
        }

        @Override
        public Object getItem(int position) {
            return faces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only when it is already a TextView; otherwise a new one is
            // made.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            // The cell shows the face's text code, not an image.
            view.setText(faces.get(position).getCode());
            return view;
        }
    };

    /** type is kept for callers; 0 is the default face page. */
    public FacePageView(Context context, int type) {
        super(context);
        setNumColumns(7);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both listeners are optional and both run on the same tap, face listener first.
                if (faceClickListener != null) {
                    faceClickListener.onFaceClick(faces.get(position));
                }
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    public void setFaceClickListener(FaceClickListener listener) {
        this.faceClickListener = listener;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setFaces(List<FaceItem> items) {
        // A null list leaves the page empty rather than failing.
        faces.clear();
        if (items != null) {
            faces.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }
}
