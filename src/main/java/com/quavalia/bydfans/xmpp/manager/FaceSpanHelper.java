package com.quavalia.bydfans.xmpp.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.xmpp.view.FaceView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceSpanHelper {
    public static int iconSize = 25;

    /**
     * iconSizeDp is the icon size in dp. Matches starting before offset start are skipped.
     * Matches missing from FaceView.faceMap stay as plain text. A non-numeric map value throws
     * NumberFormatException to the caller.
     */
    public static void applyFaceIcons(Context paramContext, int iconSizeDp,
                                      SpannableString paramSpannableString, Pattern paramPattern, int start)
            throws SecurityException, NoSuchFieldException,
            NumberFormatException, IllegalArgumentException,
            IllegalAccessException {
        Matcher localMatcher = paramPattern.matcher(paramSpannableString);
        while (true) {
            if (!localMatcher.find())
                return;
            String str = localMatcher.group();
            if (localMatcher.start() < start)
                continue;
            Bitmap continueLocalBitmap1 = null;
            if (FaceView.faceMap.containsKey(str)) {
                String localObject = FaceView.faceMap.get(str).toString();
                Bitmap localBitmap = BitmapFactory.decodeResource(
                        paramContext.getResources(),
                        Integer.parseInt(localObject));
                // Scaled to a square with sides of iconSizeDp dp converted to pixels.
                continueLocalBitmap1 = Bitmap.createScaledBitmap(localBitmap,
                        ViewUtils.dp2px(paramContext, iconSizeDp),
                        ViewUtils.dp2px(paramContext, iconSizeDp), true);
            }
            if (continueLocalBitmap1 == null)
                continue;
            ImageSpan local1ImageSpan = new ImageSpan(paramContext,
                    continueLocalBitmap1);
            paramSpannableString.setSpan(local1ImageSpan,
                    localMatcher.start(), localMatcher.start() + str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * regex is compiled case-insensitively on each call, and matching starts at
     * offset 0.
     */
    public static SpannableString buildFaceText(Context paramContext,
                                                int iconSizeDp, String text, String regex) {
        SpannableString localSpannableString = new SpannableString(text);
        // An invalid pattern throws here, outside the try below.
        Pattern localPattern = Pattern.compile(regex,
                Pattern.CASE_INSENSITIVE);
        try {
            applyFaceIcons(paramContext, iconSizeDp, localSpannableString,
                    localPattern, 0);
        } catch (Exception localException) {
            // on failure the text is returned without face icons
        }
        return localSpannableString;
    }
}
