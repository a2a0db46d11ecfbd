package com.quavalia.bydfans.dicar;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dicar.adapter.NewsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The club search's news section lists the articles whose title holds the word, in any case. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

    @Test
    public void aWordFindsTheMatchingNewsOnly() {
        TestSupport.backend();
        ListView news = ClubForumTest.searchClub(ClubForumTest.openClub(), "winter", NewsListAdapter.class);
        assertEquals("Winter driving tips", ClubForumTest.text(news, 0, R.id.txt_title));
    }
}
