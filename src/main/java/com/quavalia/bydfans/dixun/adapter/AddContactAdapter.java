/*
 * Backs a phone-contact list in which each PhoneContactBean row shows a name, a round avatar, an
 * optional letter header and an action that depends on the contact's state. Two maps record the
 * first and last position of each sort letter, so getView can show a header on a group's first row
 * and hide the divider on its last. rebuildFirstIndex and rebuildLastIndex rebuild these maps from
 * the constructor and from setItems. The touch and scroll listeners share the touching and
 * scrolling flags with this adapter and call loadVisibleImages only once both are clear.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.BitmapUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class AddContactAdapter extends BaseAdapter {
    // Loader that getView uses for avatars, keyed by row position; the scroll and touch listeners
    // act on imageLoader instead.
    private final ListImageLoader avatarLoader;
    private final ArrayList<PhoneContactBean> firstOccurrences;
    private final ListView listView;
    // Maps a sort letter to the index of its first row; getView shows the letter header only on
    // that row. It matches the current items only after rebuildFirstIndex has run on them.
    public HashMap<String, Integer> firstPositions = new HashMap<>();
    // Maps a sort letter to the index of its last row; getView hides the divider on that row.
    public HashMap<String, Integer> lastPositions = new HashMap<>();
    final Context context;
    final ImageLoader imageLoader;
    // Field initializers run before the constructor body, so both listeners exist when the
    // constructor registers them on the list.
    View.OnTouchListener touchListener = new ContactTouchListener(this);
    // Set by ContactScrollListener while a touch scroll or fling runs; read by
    // ContactTouchListener so that lifting a finger during a fling does not restart loading.
    boolean scrolling = false;
    AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
    private ArrayList<PhoneContactBean> items;
    // Set by ContactTouchListener while a finger is down; read by ContactScrollListener so that
    // reaching idle under the finger does not restart loading.
    boolean touching = false;

    // The listeners are attached to the inner list from getRefreshableView, not to the
    // pull-to-refresh wrapper. items must be assigned before the two rebuilds, which read it.
    public AddContactAdapter(Context context, ArrayList<PhoneContactBean> items, PullToRefreshListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView.getRefreshableView();
        this.avatarLoader = new ListImageLoader(5, R.drawable.default_portrait_100);
        this.firstOccurrences = new ArrayList<>();
        this.imageLoader = ImageLoaderFactory.create(1, R.drawable.default_portrait_100, 0, 10000);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setOnTouchListener(touchListener);
        rebuildFirstIndex();
        rebuildLastIndex();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    // Reuses the recycled row and its ViewHolder when one is given, then rebinds every view,
    // because a recycled row still carries the previous item's visibility, text and listeners.
    public View getView(int position, View view, ViewGroup paramViewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_dixun_add_contact_listview, null);
            holder = new ViewHolder();
            holder.nameView = ((TextView) view.findViewById(R.id.txt_friend_name));
            holder.avatarView = ((ImageView) view.findViewById(R.id.img_icon));
            holder.actionButton = ((Button) view.findViewById(R.id.btn_add_contact));
            holder.addedView = ((TextView) view.findViewById(R.id.txt_had_add_contact));
            holder.catalogView = ((TextView) view.findViewById(R.id.txt_catalog));
            holder.catalogLayout = ((LinearLayout) view.findViewById(R.id.ll_catalog));
            holder.divider = view.findViewById(R.id.view_line_bottom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PhoneContactBean contact = this.items.get(position);
        String catalog;
        catalog = contact.getSortLetter();

        // An empty or null letter never shows a header; otherwise the header shows only where
        // firstPositions points, e.g. letters A, A, B show headers at 0 and 2.
        if (TextUtils.isEmpty(catalog)) {
            holder.catalogLayout.setVisibility(View.GONE);
        } else if (isFirstIndexOf(catalog, position)) {
            holder.catalogLayout.setVisibility(View.VISIBLE);
            holder.catalogView.setText(this.items.get(position).getSortLetter());
        } else {
            holder.catalogLayout.setVisibility(View.GONE);
        }

        // Hides the divider under the last row of each letter group; e.g. with letters A, A, B the
        // divider at 1 is invisible.
        if (isLastIndexOf(catalog, position)) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The final row of the list keeps its divider even though it is also its group's last row;
        // for A, A, B, position 2 ends up visible.
        if (this.items.size() == (position + 1)) {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(this.items.get(position).getName());

        // getShortName is used as the avatar key; an empty key gets the default portrait without
        // calling the loader.
        String icon = this.items.get(position).getShortName();
        if (TextUtils.isEmpty(icon)) {
            holder.avatarView.setImageResource(R.drawable.default_portrait_100);
        } else {
            // A non-null return is shown at once, rounded; otherwise the image is left as it is,
            // and AddContactImageCallback sets it on this holder later.
            Bitmap bitmap = this.avatarLoader.loadImage(context, position, icon, true, new AddContactImageCallback(this, holder));
            if (bitmap != null) {
                holder.avatarView.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
            }
        }

        // State 1 shows the already-added text, 2 an outlined invite button and 3 a filled add
        // button. Any other state changes none of these views, so a recycled row keeps the
        // previous item's action.
        switch (contact.getState()) {
            case 1:
                holder.actionButton.setVisibility(View.GONE);
                holder.addedView.setVisibility(View.VISIBLE);
                holder.addedView.setText(this.context.getString(R.string.item_phone_contact_already));
                holder.addedView.setOnClickListener(new ContactDetailClickListener(this, contact));

                break;
            case 2:
                holder.addedView.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(this.context.getString(R.string.item_phone_contact_invite));
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.text_blue_1b));
                holder.actionButton.setBackgroundResource(R.drawable.button_blue_storke);
                holder.actionButton.setOnClickListener(new ContactInviteClickListener(this, contact));
                break;
            case 3:
                holder.addedView.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(this.context.getString(R.string.item_phone_contact_add));
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.actionButton.setBackgroundResource(R.drawable.button_blue_selector);

                holder.actionButton.setOnClickListener(new ContactMemberClickListener(this, contact));

                break;
        }

        return view;
    }

    // The Integer from the map is unboxed before ==, so positions outside the small Integer cache
    // still compare by value.
    private boolean isFirstIndexOf(String s, int index) {
        return firstPositions.containsKey(s) && (firstPositions.get(s) == index);
    }

    private boolean isLastIndexOf(String s, int index) {
        return lastPositions.containsKey(s) && (lastPositions.get(s) == index);
    }

    // Scans in list order and keeps only the first index for each letter, e.g. B, B, C gives B→0
    // and C→2. A null letter is stored as a key like any other.
    public void rebuildFirstIndex() {
        this.firstPositions.clear();
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.firstPositions.containsKey(items.get(i).getSortLetter())) {
                firstPositions.put(items.get(i).getSortLetter(), i);
            }
        }
    }

    // Ends with each letter mapped to the index of its last row. The final loop puts the letter of
    // every item in list order, because a String never equals a bean in firstOccurrences, so later
    // rows overwrite earlier ones; e.g. A, A, B gives A→1 and B→2.
    public void rebuildLastIndex() {
        this.lastPositions.clear();
        this.firstOccurrences.clear();
        ArrayList reverseList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            reverseList.add(this.items.get(i));
        }
        Collections.reverse(reverseList);
        for (int i = 0; i < reverseList.size(); i++) {
            if (!this.lastPositions.containsKey(((PhoneContactBean) reverseList.get(i)).getSortLetter())) {
                this.firstOccurrences.add((PhoneContactBean) reverseList.get(i));
            }
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.firstOccurrences.contains(this.items.get(i).getSortLetter())) {
                this.lastPositions.put(this.items.get(i).getSortLetter(), i);
            }
        }
    }

    // Hands the visible position range to imageLoader and resumes it; the touch and scroll
    // listeners call this once no touch and no scroll is active.
    public void loadVisibleImages() {
        int start = this.listView.getFirstVisiblePosition();
        int end = this.listView.getLastVisiblePosition();

        // The list may report a last position at or past getCount(); e.g. a last position of 12
        // with 10 items is clamped to 9.
        if (end >= getCount()) {
            end = getCount() - 1;
        }

        this.imageLoader.setRange(start, end);
        this.imageLoader.resume();
    }

    // Rebuilds both maps before notifying, so the redraw reads indices for the new list. A list
    // changed in place without this call leaves the maps stale.
    public void setItems(ArrayList<PhoneContactBean> items) {
        this.items = items;
        rebuildFirstIndex();
        rebuildLastIndex();
        notifyDataSetChanged();
    }

    // Caches a row's child views in its tag so that recycled rows skip findViewById.
    class ViewHolder {
        TextView catalogView;
        LinearLayout catalogLayout;
        ImageView avatarView;
        View divider;
        private Button actionButton;
        private TextView addedView;
        private TextView nameView;
    }
}
