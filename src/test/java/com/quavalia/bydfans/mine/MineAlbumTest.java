package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.other.MinePhotoActvity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album shows the user's pictures grouped by day. */
@RunWith(RobolectricTestRunner.class)
public class MineAlbumTest {
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        TestSupport.db().insert("picture", new JSONObject().put("uid", user.getUserId()).put("date", "2026-12-01").put("url", ""));
    }

    @Test
    public void picturesAreGroupedByDay() {
        MinePhotoActvity album = new MineTab().cell(R.id.gridview_mine_my, 0);
        TestSupport.waitFor(() -> MineRecentlyTest.shows(album.findViewById(R.id.listview_app), "2026-12-01"));
        assertTrue(MineRecentlyTest.shows(album.getWindow().getDecorView(), "2026-12-01"));
    }
}
