/*
 * List adapter that shows activity members from a list owned by the caller. Each row gets an
 * avatar loaded through ImageLoader, the username, a second text line and a sex icon. Rows are
 * recycled through a view holder stored in the row's tag, so every shown field is set again on
 * each bind.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.ActMembersBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read live by getCount and getView, so callers must call
     * notifyDataSetChanged after changing it.
     */
    private ArrayList<ActMembersBean> members;

    /**
     * Caches the four child views of one row, so findViewById runs only when a row is first
     * inflated.
     */
    class MemberViewHolder {
        RoundImage avatar;
        private TextView nickName;
        private TextView sign;
        private ImageView sex;

        private MemberViewHolder() {
        }
    }

    private ImageLoader imageLoader;

    @Override
    public Object getItem(int i) {
        return getMember(i);
    }

    public MemberListAdapter(Context context, ArrayList<ActMembersBean> members) {
        this.context = context;
        this.members = members;
        this.imageLoader = ImageLoaderFactory.create(1, R.drawable.image_default_portrait, 0, 10000);
    }

    @Override
    public int getCount() {
        return this.members.size();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, and getItem does the same
     * through this method.
     */
    public ActMembersBean getMember(int position) {
        return this.members.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        MemberViewHolder holder;
        // A new row is inflated, its children are looked up once and the holder is stored in the
        // tag; a recycled row reuses that holder.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_dicar_acts_members, null);
            holder = new MemberViewHolder();
            holder.avatar = (RoundImage) view.findViewById(R.id.img_head_icon);
            holder.nickName = (TextView) view.findViewById(R.id.txt_nickName);
            holder.sign = (TextView) view.findViewById(R.id.txt_sign);
            holder.sex = (ImageView) view.findViewById(R.id.img_sex);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
        }

        ActMembersBean bean = this.members.get(i);
        // The avatar's tag records the URL of the member now bound, and the same holder goes to
        // the load listener.
        holder.avatar.setTag(bean.getHeaderIco());
        Bitmap bitmap = this.imageLoader.loadImage(this.context, i, bean.getHeaderIco(), true, new ImageLoadedListener(this, holder));
        // A bitmap returned at once is shown; otherwise the avatar view is not touched here.
        if (bitmap != null) {
            holder.avatar.setImageBitmap(bitmap);
        }

        holder.nickName.setText(bean.getUsername());
        holder.sign.setText(bean.getAvatar());

        // Visibility is reset first because a recycled row may have hidden the icon.
        holder.sex.setVisibility(View.VISIBLE);
        // Sex "0" shows the women icon and "1" the man icon; any other value, or null, hides it.
        if (!"0".equals(bean.getSex())) {
            if ("1".equals(bean.getSex())) {
                holder.sex.setImageResource(R.drawable.dixun_man);
            } else {
                holder.sex.setVisibility(View.GONE);
            }
        } else {
            holder.sex.setImageResource(R.drawable.dixun_women);
        }

        return view;
    }
}
