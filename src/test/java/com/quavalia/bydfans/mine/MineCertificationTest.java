/*
 * Fills the club and fan certification forms one field at a time. Each bad value must be refused
 * with its own toast before a good one is accepted, and a finished form must be stored in the
 * backend's certification table. Each form is started with an intent that carries the user name
 * and an intent_key_code value. The city and car-type pickers are answered by feeding results
 * straight back with receiveResult. Validation toasts are read right after the click, while
 * submissions wait for their toast because the server answers later. A third test shows a stored
 * fan form opening with its submit button hidden until the title's right button is tapped.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.mine.activity.certification.MineCTFansActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCTRidersActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Club and fan certification: sizes, QQ numbers, age and ID card are checked; the form is then kept for review. */
@RunWith(RobolectricTestRunner.class)
public class MineCertificationTest {
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    /**
     * Replaces the whole text of the field, so each step sets its value rather than appending to
     * it.
     */
    private void type(android.app.Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void clubFormIsCheckedAndSubmitted() {
        // Code "2" is what this test starts the club form with; setClassName makes the intent name
        // the activity explicitly.
        Intent start = new Intent().putExtra("intent_key_username", user.getUserName()).putExtra("intent_key_code", "2");
        MineCTRidersActivity form = Robolectric.buildActivity(MineCTRidersActivity.class,
                start.setClassName("com.quavalia.bydfans", MineCTRidersActivity.class.getName())).setup().get();
        type(form, R.id.edit_riders_name, "秦车友会");
        // A size written in Chinese numerals is refused; digits such as "50" are accepted below.
        type(form, R.id.edit_scale, "五十");
        form.findViewById(R.id.btn_riders_approve).performClick();
        assertEquals("Please enter a valid club size", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edit_scale, "50");
        type(form, R.id.edit_username, "李雷");
        // Seven digits are refused as invalid, while an empty phone gets a different prompt, so
        // emptiness is checked apart from format; eleven digits pass.
        type(form, R.id.edit_rider_phone, "1380000");
        form.findViewById(R.id.btn_riders_approve).performClick();
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_rider_phone, "");
        form.findViewById(R.id.btn_riders_approve).performClick();
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_rider_phone, "13800001111");
        // Letters in the QQ number are refused; "123456" passes.
        type(form, R.id.edit_rider_qq, "qq123");
        form.findViewById(R.id.btn_riders_approve).performClick();
        assertEquals("Please enter a valid QQ number", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edit_rider_qq, "123456");
        type(form, R.id.edit_rider_qqgroup, "7654321");
        form.findViewById(R.id.rl_riders_region).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        CityBean city = new CityBean();
        city.setProvinceName("广东省");
        city.setCityName("深圳市");
        city.setProvinceId("19");
        city.setCityCode("1901");
        // Answers the region picker with result code 32 and a CityBean under the select-city key;
        // the form then shows province and city joined by two spaces.
        shadowOf(form).receiveResult(pick, 32, new Intent().putExtra(form.getString(R.string.activity_function_select_city), city));
        assertEquals("广东省  深圳市", ((TextView) form.findViewById(R.id.txt_city)).getText().toString());
        type(form, R.id.edit_region_detail, "南山区科技园");
        // Reset so the wait below ends on the submission's toast, not on the QQ toast still held.
        ShadowToast.reset();
        form.findViewById(R.id.btn_riders_approve).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Club certification submitted", ShadowToast.getTextOfLatestToast());
        JSONObject row = TestSupport.db().first("certification", "clubname", "秦车友会");
        // A submitted club form is stored with status "0" and with the QQ number as typed.
        assertEquals("0", row.optString("status"));
        assertEquals("123456", row.optString("qq"));
    }

    @Test
    public void fanFormIsCheckedAndSubmitted() {
        Intent start = new Intent().putExtra("intent_key_username", user.getUserName()).putExtra("intent_key_code", "0");
        MineCTFansActivity form = Robolectric.buildActivity(MineCTFansActivity.class,
                start.setClassName("com.quavalia.bydfans", MineCTFansActivity.class.getName())).setup().get();
        // a first-timer's form is prefilled from the profile (the sex arrow hides once it is)
        TestSupport.waitFor(() -> form.findViewById(R.id.img_sex_arrow).getVisibility() == android.view.View.GONE);
        type(form, R.id.edit_fans_name, "韩梅梅");
        form.findViewById(R.id.rl_sex).performClick();
        // The sex choice is made in a popup window; its txt_album entry is the choice that later
        // stores gender "2".
        shadowOf(form.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_album).performClick();
        // An eleven-digit age and one with a leading zero ("030") are both refused; "30" passes.
        type(form, R.id.edit_fans_age, "99999999999");
        form.findViewById(R.id.btn_fans_approve).performClick();
        assertEquals("Please enter a valid age", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_fans_age, "030");
        form.findViewById(R.id.btn_fans_approve).performClick();
        assertEquals("Please enter a valid age", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edit_fans_age, "30");
        // Five characters fail the ID card check; the 18-character value ending in X passes.
        type(form, R.id.edit_fans_card, "12345");
        form.findViewById(R.id.btn_fans_approve).performClick();
        assertEquals("Please enter a valid ID card number", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edit_fans_card, "44030119900101123X");
        CarTypeBean car = new CarTypeBean();
        car.setId("7");
        car.setName("Qin");
        form.findViewById(R.id.rl_drive_type).performClick();
        // Answers the car-type picker with result code 4 and a CarTypeBean under the car-type key.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 4, new Intent().putExtra(form.getString(R.string.function_violation_car_type), car));
        type(form, R.id.edit_fans_phone, "13800002222");
        CityBean city = new CityBean();
        city.setProvinceName("广东省");
        city.setCityName("深圳市");
        city.setProvinceId("19");
        city.setCityCode("1901");
        form.findViewById(R.id.rl_fans_region).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 32, new Intent().putExtra(form.getString(R.string.activity_function_select_city), city));
        type(form, R.id.edit_region_detail, "福田区");
        ShadowToast.reset();
        form.findViewById(R.id.btn_fans_approve).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Fan certification submitted", ShadowToast.getTextOfLatestToast());
        JSONObject row = TestSupport.db().first("certification", "name", "韩梅梅");
        // The stored row records the fans type, the gender from the popup choice and the ID card
        // as typed.
        assertEquals("fans", row.optString("type"));
        assertEquals("2", row.optString("gender"));
        assertEquals("44030119900101123X", row.optString("identity"));
    }

    @Test
    public void aKeptFanFormOpensReadOnlyAndEditUnlocksIt() throws Exception {
        // A stored fans row with status "1" for this user is the kept form, and code "1" opens the
        // screen on it.
        TestSupport.db().insert("certification", new JSONObject().put("uid", user.getUserId()).put("type", "fans").put("status", "1")
                .put("name", "韩梅梅").put("provincename", "广东省").put("cityname", "深圳市"));
        Intent start = new Intent().putExtra("intent_key_username", user.getUserName()).putExtra("intent_key_code", "1");
        MineCTFansActivity form = Robolectric.buildActivity(MineCTFansActivity.class,
                start.setClassName("com.quavalia.bydfans", MineCTFansActivity.class.getName())).setup().get();
        // The name field filling with the stored name shows that the row has loaded; the button
        // state is checked only after that.
        TestSupport.waitFor(() -> "韩梅梅".equals(((EditText) form.findViewById(R.id.edit_fans_name)).getText().toString()));
        assertEquals(android.view.View.GONE, form.findViewById(R.id.btn_fans_approve).getVisibility());
        form.findViewById(R.id.title_ll_right).performClick();
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.btn_fans_approve).getVisibility());
    }
}
