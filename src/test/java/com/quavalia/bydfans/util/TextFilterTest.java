/*
 * Checks TextFilter.INSTANCE's emoji filter and StringUtils' invalid-character check used by
 * forms. System emoji are removed or flagged, while the app's bracketed face codes and Chinese
 * text are kept.
 */
package com.quavalia.bydfans.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Input fields keep out system emoji; the app's own [emoji_NNN] faces and Chinese text stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextFilterTest {

    @Test
    public void filterDropsSystemEmojiOnly() {
        // The surrogate-pair emoji and the heart with its variation selector U+FE0F are both
        // removed, leaving the text and [emoji_001].
        assertEquals("你好[emoji_001]ok!", TextFilter.INSTANCE.filter("你\uD83D\uDE00好[emoji_001]ok\u2764\uFE0F!"));
        // Text without emoji comes back unchanged, spaces included.
        assertEquals("比亚迪 F3", TextFilter.INSTANCE.filter("比亚迪 F3"));
    }

    @Test
    public void invalidCharsAreReportedForForms() {
        assertTrue(StringUtils.containsInvalidChar("签名\uD83D\uDE00"));
        // A face code next to Chinese text does not count as a bad word.
        assertFalse(TextFilter.INSTANCE.containsBadWord("签名 [emoji_002]"));
    }
}
