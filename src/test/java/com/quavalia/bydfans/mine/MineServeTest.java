/*
 * Robolectric tests for the mine tab's service cells: the suggestion and complaint forms, checked
 * through the toast each submit shows and then through the rows stored in the backend, and the
 * repair records screen with its booking and finished tabs. Pickers that the forms start are
 * answered with receiveResult, giving back beans built here under the request codes and extra keys
 * the forms read. The rating test writes two JPEGs to the cache directory and rates a finished
 * repair with them. It then installs a JVM-wide ResponseCache whose latches hold one photo's
 * download after its first byte, so that the detail grid loads that photo while an earlier load of
 * it is still running.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.mine.activity.serve.CarFriendComplaintActivity;
import com.quavalia.bydfans.mine.activity.serve.CommentDetailActivity;
import com.quavalia.bydfans.mine.activity.serve.OrderDetailActivity;
import com.quavalia.bydfans.mine.activity.serve.ImproveSuggestActivity;
import com.quavalia.bydfans.mine.activity.serve.MineServeCommentActivity;
import com.quavalia.bydfans.mine.activity.serve.MineServeSlidingMenuActivity;
import com.quavalia.bydfans.mine.activity.serve.RepairRecordActivity;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.view.TitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Suggestions and complaints (type from the picker, every field required) and the repair bookings list with cancel. */
@RunWith(RobolectricTestRunner.class)
public class MineServeTest {
    /**
     * The logged-in user; the repair rows belong to its id.
     */
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    @Test
    public void suggestionNeedsTypeAndIsStored() {
        // Index 3 of the attestation grid is the suggestion form; its submit is the title bar's
        // right text.
        ImproveSuggestActivity form = new MineTab().cell(R.id.gridview_mine_attestation, 3);
        TextView submit = ((TitleView) form.findViewById(R.id.view_title)).getTxt_right();
        submit.performClick();
        // With nothing filled in, the type check is the first to fail.
        assertEquals("类别不能为空", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rl_suggest_type).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // Robolectric does not start the picker, so it is built from the recorded intent; clicking
        // row 1 sets the form's type text, which is read after idle.
        MineServeSlidingMenuActivity menu = Robolectric.buildActivity(MineServeSlidingMenuActivity.class, pick).setup().get();
        shadowOf((ListView) menu.findViewById(R.id.listview_menu)).performItemClick(1);
        TestSupport.idle();
        // Row 1 shows as "Sales service" and is stored as type "1".
        assertEquals("Sales service", ((TextView) form.findViewById(R.id.txt_suggest_type)).getText().toString());

        form.findViewById(R.id.rl_car_type).performClick();
        Intent carPick = shadowOf(form).getNextStartedActivity();
        CarTypeBean car = new CarTypeBean();
        car.setId("7");
        car.setName("Qin");
        // The car comes back under request code 4 with the car type extra; the bean's name is what
        // is stored as carType.
        shadowOf(form).receiveResult(carPick, 4, new Intent().putExtra(form.getString(R.string.function_violation_car_type), car));
        ((EditText) form.findViewById(R.id.edit_name)).setText("李雷");
        ((EditText) form.findViewById(R.id.edit_phone_num)).setText("13800000000");
        submit.performClick();
        // Type, car, name and phone are set, so the content check is the one left to fail.
        assertEquals("建议内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_suggest_content)).setText("多建充电站");
        // Reset so the wait below only sees a toast shown by this submit.
        ShadowToast.reset();
        submit.performClick();
        // The submit is asynchronous, so the toast is polled for.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JSONObject row = TestSupport.db().first("suggestion", "content", "多建充电站");
        assertEquals("1", row.optString("type"));
        assertEquals("Qin", row.optString("carType"));
    }

    @Test
    public void complaintNeedsEveryFieldAndIsStored() {
        // Index 2 of the attestation grid is the complaint form.
        CarFriendComplaintActivity form = new MineTab().cell(R.id.gridview_mine_attestation, 2);
        TextView submit = ((TitleView) form.findViewById(R.id.view_title)).getTxt_right();
        form.findViewById(R.id.rl_complaint_type).performClick();
        MineServeSlidingMenuActivity menu = MineTab.opened(form);
        shadowOf((ListView) menu.findViewById(R.id.listview_menu)).performItemClick(1);
        TestSupport.idle();
        ((EditText) form.findViewById(R.id.edit_name)).setText("李雷");
        ((EditText) form.findViewById(R.id.edit_phone_num)).setText("13800000000");
        submit.performClick();
        // Without a VIN the VIN check fails, although type, name and phone are set.
        assertEquals("VIN码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_vin_num)).setText("LGXC16DF0E0012345");
        form.findViewById(R.id.rl_car_type).performClick();
        CarTypeBean car = new CarTypeBean();
        car.setId("7");
        car.setName("Qin");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 4,
                new Intent().putExtra(form.getString(R.string.function_violation_car_type), car));
        ((EditText) form.findViewById(R.id.edit_car_num)).setText("粤B12345");
        ((TextView) form.findViewById(R.id.txt_buy_date)).setText("2025-05-01");// as the date picker sets it
        form.findViewById(R.id.rl_dealer).performClick();
        // The dealer row shows this toast while no city has been chosen.
        assertEquals(form.getString(R.string.please_choice_city), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_province).performClick();
        CityBean city = new CityBean();
        city.setProvinceName("广东省");
        city.setCityName("深圳市");
        city.setProvinceId("19");
        city.setCityId("1901");
        // The city comes back under request code 32; with it, the dealer row opens its picker.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 32,
                new Intent().putExtra(form.getString(R.string.activity_function_select_city), city));
        form.findViewById(R.id.rl_dealer).performClick();
        StoresBean store = new StoresBean();
        store.setDealerId("88");
        store.setName("South Store");
        // The dealer comes back under code 4, the same code as the car type, in answer to a
        // different started intent.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 4,
                new Intent().putExtra(form.getString(R.string.activity_dealer_id), store));
        assertEquals("South Store", ((TextView) form.findViewById(R.id.txt_dealer)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_seve_shop)).setText("南山服务店");
        submit.performClick();
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_complain_content)).setText("保养等了三小时");
        submit.performClick();
        // The form finishing marks the submit as done.
        TestSupport.waitFor(form::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        JSONObject row = TestSupport.db().first("complaint", "content", "保养等了三小时");
        // Stored with type "1" from picker row 1, the returned dealer's id and the returned city's
        // id.
        assertEquals("1", row.optString("type"));
        assertEquals("88", row.optString("dealerId"));
        assertEquals("1901", row.optString("cityId"));
    }

    @Test
    public void repairBookingIsListedAndCancelled() throws Exception {
        // Status "0" is a booking that can still be cancelled; after the cancel the test expects
        // "3".
        JSONObject booking = TestSupport.db().insert("repair", new JSONObject().put("userId", user.getUserId())
                .put("dealerName", "East Store").put("serviceTm", "2026-12-20 09:00").put("subscribeName", "Li Lei")
                .put("subscribePhone", "13800000000").put("status", "0"));
        RepairRecordActivity records = new MineTab().cell(R.id.gridview_mine_service, 0);
        // The store view exists once the first booking row has loaded.
        TestSupport.waitFor(() -> records.findViewById(R.id.txt_order_store) != null);
        assertEquals("East Store", ((TextView) records.findViewById(R.id.txt_order_store)).getText().toString());
        View booked = records.findViewById(R.id.txt_order_store);
        while (!(booked.getParent() instanceof ListView)) booked = (View) booked.getParent();
        booked.performClick();
        OrderDetailActivity detail = MineTab.opened(records);
        assertTrue(MineRecentlyTest.shows(detail.getWindow().getDecorView(), "East Store"));
        assertTrue(MineRecentlyTest.shows(detail.getWindow().getDecorView(), "Li Lei"));

        // The cancel button is looked up in the records screen, not in the detail.
        View cancel = records.findViewById(R.id.btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        // The status is polled on the object that insert returned, so the test relies on that
        // object showing the cancel.
        TestSupport.waitFor(() -> "3".equals(booking.optString("status")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a half-written picture fails to decode, as on a device
    public void finishedServiceIsRated() throws Exception {
        // two photos in the album; one decoded here first sets the native graphics up on this thread
        // (set up by several loaders at once, they abort the run)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        File photo2 = new File(photo.getParent(), "car.jpg");
        // Two 40 by 30 JPEGs; the 40-pixel width is checked on the detail grid at the end.
        for (File file : new File[] {photo, photo2}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        BitmapFactory.decodeFile(photo.getPath());
        // Status "2" is a finished repair, listed under the record tab.
        JSONObject done = TestSupport.db().insert("repair", new JSONObject().put("userId", user.getUserId())
                .put("dealerName", "West Store").put("serviceTm", "2026-12-01 09:00").put("status", "2"));
        RepairRecordActivity records = new MineTab().cell(R.id.gridview_mine_service, 0);
        records.findViewById(R.id.radio_complete_record).performClick();
        // A one-element array lets the lambda hand back the row it found.
        View[] row = new View[1];
        // the record tab's rows (not the booking tab's) show the store in txt_complete_store
        TestSupport.waitFor(() -> (row[0] = MineCollectTest.rowShowing(records.findViewById(R.id.viewpager_record),
                "West Store", R.id.txt_complete_store)) != null);
        TextView rate = row[0].findViewById(R.id.btn_comment);
        // Not yet rated, the row's comment button shows the rate label.
        assertEquals("评价", rate.getText().toString());
        rate.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        MineServeCommentActivity form = Robolectric.buildActivity(MineServeCommentActivity.class, next).setup().get();
        form.findViewById(R.id.btn_comment_submit).performClick();
        // A submit with no stars is refused before anything else.
        assertEquals("Please give a rating", ShadowToast.getTextOfLatestToast());
        ((RatingBar) form.findViewById(R.id.ratingBar_comment_score)).setRating(4);
        ((EditText) form.findViewById(R.id.et_comment_content)).setText("服务周到");
        // with two photos from the album
        GridView photos = form.findViewById(R.id.gridView_comment_photo);
        // The first grid cell is the add-photo cell; its click starts the album, whose result is
        // given next.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_comment_photos).performClick();
        // Both paths go in one extra, separated by a comma.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(form.getString(R.string.intent_key_image_path), photo.getPath() + "," + photo2.getPath()));
        form.findViewById(R.id.btn_comment_submit).performClick();
        TestSupport.waitFor(form::isFinishing);
        // The stored post is found by orderId, the repair row's generated id.
        JSONObject post = TestSupport.db().first("dealer_post", "orderId", String.valueOf(done.get("id")));
        assertEquals("服务周到", post.optString("content"));
        // The 4-star rating is stored as float text.
        assertEquals("4.0", post.optString("goodgrade"));
        // The photos were uploaded: each stored URL starts with the backend's files path.
        assertTrue(post.optString("pictures"), post.optString("pictures").startsWith(TestSupport.backend() + "/files/"));

        // later, the record's rating is read from its row
        RepairRecordActivity again = new MineTab().cell(R.id.gridview_mine_service, 0);
        again.findViewById(R.id.radio_complete_record).performClick();
        TestSupport.waitFor(() -> (row[0] = MineCollectTest.rowShowing(again.findViewById(R.id.viewpager_record),
                "West Store", R.id.txt_complete_store)) != null);
        TextView read = row[0].findViewById(R.id.btn_comment);
        // Once rated, the same button shows the view label.
        assertEquals("查看评价", read.getText().toString());
        // the detail shows both photos, also when a load of the second meets the cache file that an
        // earlier load of it is still writing: the network holds that download at its first bytes
        // (the file made, still empty) until no load can find the file half-written, and brings the
        // first photo only once it holds, so that the grid, laid out again for it, loads the second anew
        String[] pictures = post.optString("pictures").split(",");
        CountDownLatch holding = new CountDownLatch(1), go = new CountDownLatch(1);
        // setDefault is global to the JVM, so the finally block sets it back to null.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Returns null for every request, so nothing is served from this cache and each
                // load goes to the network.
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) throws IOException {
                // The first photo's put waits on holding, so the first photo only arrives after
                // the second photo's held download has begun to write.
                if (uri.toString().equals(pictures[0])) await(holding);
                // Only the second photo's first put gets a cache body; once holding is at zero,
                // every later put gets null, so a second load of it is not held.
                return !uri.toString().equals(pictures[1]) || holding.getCount() == 0 ? null : new CacheRequest() {
                    @Override
                    public OutputStream getBody() {
                        return new OutputStream() {
                            @Override
                            public void write(int b) throws IOException {
                                // The first byte opens holding and then waits on go, keeping that
                                // download at its first byte.
                                holding.countDown();
                                await(go);
                            }
                        };
                    }

                    @Override
                    public void abort() {
                    }
                };
            }
        });
        try {
            read.performClick();
            CommentDetailActivity rating = MineTab.opened(again);
            File cached = new File(StringUtils.getPhotoUrl(pictures[1]));
            // Waits until the held download has written its byte and the app's cache file for the
            // second photo either does not exist or is no longer empty.
            TestSupport.waitFor(() -> holding.getCount() == 0 && (!cached.exists() || cached.length() > 0));
            // Lets the held download go on.
            go.countDown();
            TestSupport.waitFor(() -> "服务周到".equals(((TextView) rating.findViewById(R.id.txt_content)).getText().toString()));
            GridView shown = rating.findViewById(R.id.gridView_comment_photo);
            // Both cells must show a picture 40 pixels wide, the width of the written JPEGs.
            TestSupport.waitFor(() -> shown.getChildCount() == 2 && width(shown, 0) == 40 && width(shown, 1) == 40);
        } finally {
            // Opening both latches frees any thread still waiting, even after a failure, before
            // the global cache is removed.
            holding.countDown();
            go.countDown();
            ResponseCache.setDefault(null);
        }
    }

    private static void await(CountDownLatch latch) throws IOException {
        try {
            // Waits at most ten seconds; await returns false on timeout and the caller goes on
            // either way.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // put and write may only throw IOException, so an interrupt is rethrown as
            // InterruptedIOException.
            throw new InterruptedIOException();
        }
    }

    /** The width of the picture that a cell of the grid shows. */
    private static int width(GridView grid, int cell) {
        ImageView shown = grid.getChildAt(cell).findViewById(R.id.img_commnet);
        // The cell's drawable is cast to BitmapDrawable; its bitmap width is the decoded picture's
        // width.
        return ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth();
    }
}
