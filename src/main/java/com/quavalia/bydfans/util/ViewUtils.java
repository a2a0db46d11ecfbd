package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

/** Sizes, the keyboard and styled text for views. Ratios are width / height. */
public class ViewUtils {
    private static final String EMOJI_REGEX = "\\[emoji_[0-9]{3}\\]";

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The screen height less the status bar. */
    public static int getAvailableHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(activity);
    }

    public static void toggleSoftInput(boolean show, Activity activity) {
        KeyboardUtil.toggleSoftInput(show, activity);
    }

    /** Turns [emoji_NNN] codes into face images. */
    public static CharSequence buildEmojiSpan(String text) {
        if (text == null) {
            return "";
        }
        return FaceSpanHelper.buildFaceText(TApplication.appContext, FaceSpanHelper.iconSize, text, EMOJI_REGEX);
    }

    /** Shows prefix in color, followed by body with its emoji. */
    public static void setHighlightText(TextView textView, String prefix, String body, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder(prefix);
        text.setSpan(new ForegroundColorSpan(color), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(buildEmojiSpan(body));
        textView.setText(text);
    }

    /** Appends label in labelColor, body with its emoji, then suffix in suffixColor. */
    public static void appendHighlightText(TextView textView, String label, String body, int labelColor,
                                           String suffix, int suffixColor) {
        SpannableStringBuilder text = new SpannableStringBuilder(label);
        text.setSpan(new ForegroundColorSpan(labelColor), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(buildEmojiSpan(body));
        int start = text.length();
        text.append(suffix);
        text.setSpan(new ForegroundColorSpan(suffixColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(text);
    }

    /** Shows whole with the first occurrence of part in color. */
    public static void setColoredText(TextView textView, String part, String whole, int color) {
        SpannableString text = new SpannableString(whole);
        int start = part == null ? -1 : whole.indexOf(part);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    /** Screen-wide, with the height from the ratio. */
    public static void setLinearViewSizeRatio(Activity activity, RelativeLayout layout, float ratio) {
        setSize(layout, getScreenWidth(activity), ratio);
    }

    public static void setRelativeViewSizeRatio(Context context, ImageView imageView, float ratio) {
        setSize(imageView, getScreenWidth(context), ratio);
    }

    /** Screen-wide by the ratio, placed above the view anchorId in its RelativeLayout. */
    public static void setViewAbove(Activity activity, ImageView imageView, int anchorId, float ratio) {
        setSize(imageView, getScreenWidth(activity), ratio);
        if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(RelativeLayout.ABOVE, anchorId);
        }
    }

    /** Screen-wide by the ratio, aligned to the bottom of its RelativeLayout. */
    public static void setViewAlignBottom(Activity activity, View view, float ratio) {
        setSize(view, getScreenWidth(activity), ratio);
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /** The guide pages: screen-wide times scale, with a 95 dp top margin times scale. */
    public static void setViewSizeWithTopMargin(Activity activity, ImageView imageView, float ratio, float scale) {
        setSizeWithTopMargin(activity, imageView, ratio, scale, 95);
    }

    /** As setViewSizeWithTopMargin with a 20 dp top margin. */
    public static void setViewSizeWithSmallTopMargin(Activity activity, ImageView imageView, float ratio, float scale) {
        setSizeWithTopMargin(activity, imageView, ratio, scale, 20);
    }

    /** One of columns equal cells across the screen less marginDp; the height from the ratio. */
    public static void setViewWidthDivided(Context context, View view, float ratio, int columns, int marginDp) {
        setSize(view, (getScreenWidth(context) - dp2px(context, marginDp)) / Math.max(1, columns), ratio);
    }

    private static void setSizeWithTopMargin(Activity activity, ImageView imageView, float ratio, float scale, int marginDp) {
        setSize(imageView, (int) (getScreenWidth(activity) * scale), ratio);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = (int) (dp2px(activity, marginDp) * scale);
        }
    }

    private static void setSize(View view, int width, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, 0);
        }
        params.width = width;
        params.height = (int) (width / ratio);
        view.setLayoutParams(params);
    }
}
