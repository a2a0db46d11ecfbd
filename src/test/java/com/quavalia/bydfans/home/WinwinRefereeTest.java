/*
 * Exercises the referee screens of the win-win feature through the test backend. Where both sides
 * act, the logged-in user switches between owner and referee within one test. openReferees goes
 * through the win-win screen's title bar, so whoever is logged in at that moment decides what
 * opens: an owner gets the referee list, while a user not marked as an owner gets a dialog and no
 * started activity. The naming form is handed its intent and its result by hand through
 * Robolectric's shadows. Each confirmation goes through a custom dialog whose first button is
 * tapped, and assertions read views, toasts and the backend's tables.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.winwin.activity.AddRefereeActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.RefereesActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.WinwinMessageActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.CarItemBean;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Win-win "my referees": a car owner names who referred a car; a phone that finds no referee is
 * invited by SMS; someone not yet an owner is sent to certify.
 */
@RunWith(RobolectricTestRunner.class)
public class WinwinRefereeTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void aRefereeNamedForMyCarAcceptsFromTheirMessagesAndTheOwnerMayThenAppeal() throws Exception {
		String referee = TestSupport.newUserName();
		TestSupport.register(referee, "secret1", "13900000009"); // the phone of the seeded referee Chen Jie
		// Marks the referee as a car owner by setting the flag on the user row the backend
		// returned.
		TestSupport.db().first("user", "username", referee).put("c_car_owner", "1");
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		JSONObject user = TestSupport.db().first("user", "username", name).put("c_car_owner", "1");
		// The car row uses the backend's certified-car field names: userId ties it to the owner,
		// and MOTO_SERIES becomes the list's group header.
		TestSupport.db().insert("car", new JSONObject().put("CUST_ID", "C1002").put("userId", String.valueOf(user.get("id")))
				.put("PLATE_NUM", "粤B11111").put("VIN_NUM", "LGXC16DF0E0099999").put("MOTO_SERIES", "Qin").put("SHIT_DATE", "2016-01-01"));
		TestSupport.login(name, "secret1");

		RefereesActivity referees = openReferees();
		final ListView cars = (ListView) referees.findViewById(R.id.listview_referees);
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("粤B11111"));
		// The list groups cars under their series, so child 0 is the header and the car with its
		// button is child 1.
		assertEquals(Arrays.asList("Qin"), HomeTestUtil.texts(cars.getChildAt(0))); // the series header: its name alone
		cars.getChildAt(1).findViewById(R.id.btn_appeal).performClick();

		// Started for a result, so the returned record keeps the intent that later carries the
		// form's result back.
		ShadowActivity.IntentForResult add = shadowOf(referees).getNextStartedActivityForResult();
		AddRefereeActivity form = Robolectric.buildActivity(AddRefereeActivity.class, add.intent).setup().get();
		// In naming mode the reason field and the not-found title stay hidden; the appeal test
		// uses the reason field instead.
		assertFalse(form.findViewById(R.id.edit_detail).isShown());
		assertFalse(form.findViewById(R.id.txt_mention_not_find_title).isShown());
		((EditText) form.findViewById(R.id.edit_phone_number)).setText("13900000009");
		form.findViewById(R.id.btn_ok).performClick();
		// A phone that matches a registered referee fills this list, rather than the not-found
		// panel seen in the SMS test.
		final ListView found = (ListView) form.findViewById(R.id.listview_choose_referee);
		TestSupport.waitFor(() -> HomeTestUtil.texts(found).contains("Chen Jie"));
		// Picking the first match, then OK and the dialog's first button, sends the naming and
		// finishes the form.
		found.getChildAt(0).performClick();
		form.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		// Robolectric does not route results between built activities, so the form's code and data
		// are delivered to the list screen here; the list screen then opens the win-win messages.
		shadowOf(referees).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals(WinwinMessageActivity.class.getName(), shadowOf(referees).getNextStartedActivity().getComponent().getClassName());
		RefereesActivity again = openReferees();
		// A freshly opened list shows the car still waiting for the referee, marked with the
		// checking label.
		TestSupport.waitFor(() -> HomeTestUtil.texts(again.findViewById(R.id.listview_referees)).contains(again.getString(R.string.function_winwin_checking)));

		// the named referee accepts in their win-win messages
		TestSupport.login(referee, "secret1");
		RefereesActivity theirs = openReferees();
		((TitleView) theirs.findViewById(R.id.view_title)).getLl_title_right().performClick();
		WinwinMessageActivity messages = Robolectric.buildActivity(WinwinMessageActivity.class, shadowOf(theirs).getNextStartedActivity()).setup().get();
		final ListView notices = ((PullToRefreshListView) messages.findViewById(R.id.listview_winwin_message)).getRefreshableView();
		// The notice text starts with the owner's user name, so the wait ties the message to this
		// naming.
		TestSupport.waitFor(() -> HomeTestUtil.texts(notices).contains(name + " named you as the referee of a car"));
		// findViewById on the list taps the first OK button among its rows.
		notices.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		// Once the dialog is confirmed, the notice shows the accepted label.
		TestSupport.waitFor(() -> HomeTestUtil.texts(notices).contains(messages.getString(R.string.has_ok2)));

		// the owner's car now offers the appeal
		TestSupport.login(name, "secret1");
		RefereesActivity confirmed = openReferees();
		// After the referee accepts, the owner's row offers an appeal instead of the checking
		// label.
		TestSupport.waitFor(() -> HomeTestUtil.texts(confirmed.findViewById(R.id.listview_referees)).contains(confirmed.getString(R.string.function_winwin_appeal)));
	}

	/** Opens win-win and, from its title bar, my referees. */
	private static RefereesActivity openReferees() {
		// In the non-owner test this same tap starts nothing and shows a dialog, so the next line
		// would then get no intent to build from.
		FunctionWinwinActivity winwin = Robolectric.buildActivity(FunctionWinwinActivity.class).setup().get();
		((TitleView) winwin.findViewById(R.id.view_title)).getTxt_right().performClick();
		return Robolectric.buildActivity(RefereesActivity.class, shadowOf(winwin).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aConfirmedRefereeIsAppealedWithAReason() throws Exception {
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		// The owner flag is what makes the title bar open the list rather than the dialog of the
		// last test.
		JSONObject user = TestSupport.db().first("user", "username", name).put("c_car_owner", "1");
		String uid = String.valueOf(user.get("id"));
		TestSupport.db().insert("car", new JSONObject().put("CUST_ID", "C1003").put("userId", uid)
				.put("PLATE_NUM", "粤B22222").put("VIN_NUM", "LGXC16DF0E0088888").put("MOTO_SERIES", "Qin").put("SHIT_DATE", "2016-01-01"));
		// A confirmed referral whose vin equals the car's VIN_NUM makes the car show the appeal
		// button straight away.
		JSONObject referral = TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", uid)
				.put("vin", "LGXC16DF0E0088888").put("cust", "C9").put("name", "Chen Jie").put("confirmed", "1"));
		TestSupport.login(name, "secret1");

		RefereesActivity referees = openReferees();
		final ListView cars = (ListView) referees.findViewById(R.id.listview_referees);
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains(referees.getString(R.string.function_winwin_appeal)));
		// Child 1 again: the car row under the series header.
		cars.getChildAt(1).findViewById(R.id.btn_appeal).performClick();

		ShadowActivity.IntentForResult appeal = shadowOf(referees).getNextStartedActivityForResult();
		AddRefereeActivity form = Robolectric.buildActivity(AddRefereeActivity.class, appeal.intent).setup().get();
		((EditText) form.findViewById(R.id.edit_detail)).setText("I bought it without a referee");
		form.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		// Only the first appeal row is read; its rel holds the referral's id as a string, hence
		// String.valueOf on the inserted id.
		JSONObject stored = TestSupport.db().all("winwin_appeal").get(0);
		assertEquals(String.valueOf(referral.get("id")), stored.optString("rel"));
		assertEquals("I bought it without a referee", stored.optString("reason"));
	}

	@Test
	public void aPhoneOfNoRefereeIsInvitedBySmsAndAWrongPhoneRefused() {
		// Logs in a default user; the form is opened directly with a car bean carrying only a VIN.
		TestSupport.login();
		CarItemBean car = new CarItemBean();
		car.setVinNum("LGXC16DF0E0099999");
		// mode is a static field set before the activity is built, so that its setup reads it;
		// WinwinTest uses the same value to open the form for naming.
		AddRefereeActivity.mode = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRefereeActivity.class).putExtra("carListSubBean", car);
		AddRefereeActivity form = Robolectric.buildActivity(AddRefereeActivity.class, intent).setup().get();
		EditText phone = (EditText) form.findViewById(R.id.edit_phone_number);
		// A seven-digit number is refused at once with the phone-input toast.
		phone.setText("1390000");
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals(form.getString(R.string.activity_changetel_input), ShadowToast.getTextOfLatestToast());

		// An eleven-digit number that no referee has brings up the not-found panel once the lookup
		// returns.
		phone.setText("13911112222");
		form.findViewById(R.id.btn_ok).performClick();
		TestSupport.waitFor(() -> form.findViewById(R.id.ll_content_not_find_referee).getVisibility() == View.VISIBLE);
		// With the panel shown, OK and the dialog invite the number by SMS instead of naming
		// anyone; the form then finishes with the sent toast.
		form.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		assertEquals(form.getString(R.string.function_winwin_referee_send_ok), ShadowToast.getTextOfLatestToast());
		// The backend's sms table keeps the invited number in its first row.
		assertEquals("13911112222", TestSupport.db().all("sms").get(0).optString("telephone"));
	}

	@Test
	public void someoneNotYetAnOwnerIsOfferedTheCertification() {
		TestSupport.login();
		FunctionWinwinActivity winwin = Robolectric.buildActivity(FunctionWinwinActivity.class).setup().get();
		((TitleView) winwin.findViewById(R.id.view_title)).getTxt_right().performClick();
		// The default user is not marked as a car owner, so the title tap opens no screen and
		// shows the dialog whose message is checked next.
		assertEquals(null, shadowOf(winwin).getNextStartedActivity());
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message);
		assertEquals(winwin.getString(R.string.function_winwin_is_not_car_go), message.getText().toString());
	}
}
