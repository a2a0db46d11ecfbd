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
     * paramInt1 is the icon size in dp. Matches starting before offset paramInt2 are skipped.
     * Matches missing from FaceView.faceMap stay as plain text. A non-numeric map value throws
     * NumberFormatException to the caller.
     */
    public static void applyFaceIcons(Context paramContext, int paramInt1,
                                      SpannableString paramSpannableString, Pattern paramPattern, int paramInt2)
            throws SecurityException, NoSuchFieldException,
            NumberFormatException, IllegalArgumentException,
            IllegalAccessException {
        Matcher localMatcher = paramPattern.matcher(paramSpannableString);
        while (true) {
            if (!localMatcher.find())
                return;
            String str = localMatcher.group();
            if (localMatcher.start() < paramInt2)
                continue;
            Bitmap continueLocalBitmap1 = null;
            if (FaceView.faceMap.containsKey(str)) {
                String localObject = FaceView.faceMap.get(str).toString();
                Bitmap localBitmap = BitmapFactory.decodeResource(
                        paramContext.getResources(),
                        Integer.parseInt(localObject));
                // Scaled to a square with sides of paramInt1 dp converted to pixels.
                continueLocalBitmap1 = Bitmap.createScaledBitmap(localBitmap,
                        ViewUtils.dp2px(paramContext, paramInt1),
                        ViewUtils.dp2px(paramContext, paramInt1), true);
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
     * paramString2 is a regex compiled case-insensitively on each call, and matching starts at
     * offset 0.
     */
    public static SpannableString buildFaceText(Context paramContext,
                                                int paramInt, String paramString1, String paramString2) {
        SpannableString localSpannableString = new SpannableString(paramString1);
        // An invalid pattern throws here, outside the try below.
        Pattern localPattern = Pattern.compile(paramString2,
                Pattern.CASE_INSENSITIVE);
        try {
            applyFaceIcons(paramContext, paramInt, localSpannableString,
                    localPattern, 0);
        } catch (Exception localException) {
            // on failure the text is returned without face icons
        }
        return localSpannableString;
    }
}
