/*
 * Row holder for adapter views: get inflates a layout once, stores the holder as the root view's
 * tag and returns that same holder with a new position whenever the row is recycled. findView
 * caches child views by id, and the chained setters write text, colors, visibility and images into
 * them. Image setters pass the current position to the loaders so that TaggedImageListener or
 * ImageListener can drop late results for a reused row.
 */
package com.quavalia.bydfans.commentbase.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.GridImageLoader;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewHolder {

    private final View root;
    private final Context context;
    /**
     * Cache of findView lookups keyed by view id; it lives as long as the row view, so each id
     * that is found is searched only once per row.
     */
    private final SparseArray<View> views;
    /**
     * Updated each time the row is reused. TaggedImageListener and ImageListener compare against it
     * to drop images that arrive for an earlier position.
     */
    int position;

    /**
     * Per-holder loader built in the constructor; only setImageUrlCached uses it, while the other
     * image setters use a shared or passed-in loader.
     */
    private final ImageLoader imageLoader;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.context = context;
        this.views = new SparseArray<View>();
        // Inflated against parent without attaching, so the parent's layout params apply to root
        // while the list itself adds it.
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        imageLoader = ImageLoaderFactory.create(1, R.drawable.image_default_portrait, 0, 10000);
        // The tag is how get finds this holder again from a recycled convertView.
        root.setTag(this);
    }

    /**
     * A non-null convertView must be a root made by this class, or the tag cast fails; its layout
     * is kept and layoutId is ignored, so an adapter has to use a single layout for all rows.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        return holder;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Unchecked cast: the type the caller assigns to must match the view's real class, or a
     * ClassCastException is thrown at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {//用于传入的ID
        View childView = views.get(id);
        if (childView == null) {
            childView = root.findViewById(id);
            views.put(id, childView);
        }
        return (T) childView;
    }

    public View getRoot() {
        return root;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView view = findView(id);

        // Null or empty text clears the view, so a recycled row never shows the previous item's
        // text.
        if (!TextUtils.isEmpty(text))
            view.setText(text);
        else
            view.setText("");
        return this;
    }

    public ViewHolder setTextFormat(int id, CharSequence text, String format) {
        TextView view = findView(id);

        // The text is the argument of format: format "%s km" with text "12" shows "12 km"; empty
        // text shows nothing, not the bare format.
        if (!TextUtils.isEmpty(text))
            view.setText(String.format(format, text));
        else
            view.setText("");
        return this;
    }

    public ViewHolder setHighlightText(int id, String key, CharSequence str, int resId) {
        // str is placed before key, and every literal occurrence of str in the combined text is
        // colored, including any inside key: str "ab" with key "xxabyy" colors 0 to 2 and 4 to 6.
        // Pattern.quote makes regex characters in str match as themselves.
        String text = str + key;
        SpannableStringBuilder builder = new SpannableStringBuilder(ViewUtils.buildEmojiSpan(text));
        // 按字面文本匹配需要高亮的内容
        Pattern pattern = Pattern.compile(Pattern.quote((String) str));
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            builder.setSpan(new ForegroundColorSpan(resId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView view = findView(id);

        // The text is built and colored even when key is empty, but then the view is cleared
        // instead.
        if (!TextUtils.isEmpty(key))
            view.setText(builder);
        else
            view.setText("");
        return this;
    }

    public ViewHolder setStyledText(int id, String key, CharSequence str, int resId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // All of str gets the color; key is appended after it with emoji spans and stays
        // uncolored, and an empty key clears the view.
        builder.setSpan(new ForegroundColorSpan(resId), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView view = findView(id);

        if (!TextUtils.isEmpty(key)) {
            view.setText(builder);
            view.append(ViewUtils.buildEmojiSpan(key));
        } else
            view.setText("");
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setTextColorRes(int id, int color) {
        TextView view = findView(id);
        // color is a color resource id, resolved through the context's resources.
        view.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public ViewHolder setImageResource(int id, int imageRes) {
        ImageView view = findView(id);
        view.setImageResource(imageRes);
        return this;
    }

    public ViewHolder setImageUrl(int id, String url) {
        ImageView view = findView(id);
        if (!TextUtils.isEmpty(url)) {
            // An empty URL makes no load call and leaves the view as it is.
            ImageLoaderFactory.getInstance().displayImage(view, getPosition(), url);
        }
        return this;
    }

    public ViewHolder setImageUrlWith(int id, String url, ImageLoader loader) {
        ImageView view = findView(id);
        if (!TextUtils.isEmpty(url)) {
            loader.displayImage(view, getPosition(), url);
        }
        return this;
    }

    public ViewHolder setImageUrlSized(int id, String url, GridImageLoader loader, int initWidth, int
            initHeight) {
        ImageView view = findView(id);
        if (!TextUtils.isEmpty(url)) {
            // Width and height are written into the passed loader before display and stay set for
            // later calls that share it.
            loader.width = initWidth;
            loader.height = initHeight;
            loader.displayImage(view, getPosition(), url);
        }
        return this;
    }

    public ViewHolder setImageUrlFixedSize(int id, String url, GridImageLoader loader, int
            initWidth, int initHeight) {
        ImageView view = findView(id);
        // The view's layout params are resized on every call, before the URL is looked at.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = initWidth;
        params.height = initHeight;
        view.setLayoutParams(params);
        // The options show dicar_logo while loading, for an empty URL and on failure, cache in
        // memory and on disk, scale the image exactly to the view, decode as RGB_565 and round the
        // corners with RoundedBitmapDisplayer(20).
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dicar_logo).showImageForEmptyUri(R.drawable.dicar_logo).showImageOnFail(R.drawable.dicar_logo).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(20)).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }

    public ViewHolder setImageUrlAsync(int id, String url) {
        ImageView view = findView(id);
        // A non-null return is shown at once; a bitmap delivered later goes through
        // TaggedImageListener, which checks the position.
        Bitmap image = ImageLoaderFactory.getInstance().loadImage(context, position, url,
                new TaggedImageListener(this, view));
        if (image != null) {
            view.setImageBitmap(image);
        }
        return this;
    }

    public ViewHolder setImageUrlCached(int id, String url) {
        final ImageView view = findView(id);
        String imageUrl = url;
        // A null or empty URL becomes "00", so the load call and its ImageListener still happen
        // for rows without an image.
        if (TextUtils.isEmpty(imageUrl))
            imageUrl = "00";
        Bitmap image = imageLoader.loadImage(context, getPosition(), imageUrl, true,
                new ImageListener(this, view));
        // As in setImageUrlAsync, the listener sets a later result only if the position has not
        // changed.
        if (image != null)
            view.setImageBitmap(image);
        return this;
    }

    public ViewHolder setBackgroundRes(int id, int resId) {
        // The id must belong to an ImageView because of the cast, even though only the background
        // is set.
        ImageView view = findView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setTextBackgroundRes(int id, int resId) {
        TextView view = findView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    // 1: 可见, 2: 不可见, 3: 隐藏
    public ViewHolder setVisibilityMode(int id, int visibilityMode) {
        // Any other mode value changes nothing.
        switch (visibilityMode) {
            case 1:
                findView(id).setVisibility(View.VISIBLE);
                break;
            case 2:
                findView(id).setVisibility(View.INVISIBLE);
                break;
            case 3:
                findView(id).setVisibility(View.GONE);
                break;
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

}
