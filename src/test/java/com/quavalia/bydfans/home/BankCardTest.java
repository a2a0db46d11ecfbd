/*
 * Tests the win-win bank cards: the page's card tab, the card list and the card form. Each screen
 * is built by hand and linked to the next through the intents it starts. Results go back with
 * receiveResult, because activities built separately do not pass results to each other. Cards are
 * inserted straight into the test database, and the tests check the list's text and the stored
 * rows: adding through the form, length checks, editing, reordering by drag, deleting except for
 * the card in use, and scrolling while a row is held at the list's foot. drag() and the scrolling
 * test move the finger with touch events, using coordinates relative to the list.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.SelectBinkMenuActivity;
import com.quavalia.bydfans.view.TitleView;

import java.time.Duration;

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
 * The win-win bank cards: a card added on the form is stored and listed; a short card number is refused;
 * a card is edited (a tap on its number opens its form), the cards reordered by dragging, and one deleted, but not the card in use.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

	@Before
	public void setUp() {
		// The card screens work for the logged-in user, so login must follow the backend start.
		TestSupport.backend();
		TestSupport.login();
	}

	@After
	public void tearDown() {
		// Resets whatever state the home screens leave behind, so each test starts the same way.
		HomeTestUtil.reset();
	}

	@Test
	public void winwinsBankCardTabRefreshesWhenTheCardListCloses() {
		com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity winwin = Robolectric.buildActivity(
				com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity.class).setup().get();
		winwin.findViewById(R.id.radio_item_bankcard).performClick();
		// Clicking the bank-card radio button selects the pager's third page, at index 2.
		assertEquals(2, ((android.support.v4.view.ViewPager) winwin.findViewById(R.id.viewpager_function_winwin)).getCurrentItem());
		// the card list, as the page's card row opens it for a user with a card
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseBankCardActivity.class).putExtra("isWinwin", true);
		// The card list is started as from the win-win page, with isWinwin set to true.
		ChooseBankCardActivity cards = Robolectric.buildActivity(ChooseBankCardActivity.class, open).setup().get();
		// closing the cards tells the win-win page to refresh, which shows the user's phone masked
		cards.finish();
		// Finishing the list notifies the win-win page; idle() runs its refresh before the phone
		// is read.
		TestSupport.idle();
		String phone = com.quavalia.bydfans.configs.TApplication.userInfo.getPhoneNum();
		// The mask keeps the first three and the last three of eleven characters: 13912345678
		// becomes 139*****678.
		assertEquals(phone.substring(0, 3) + "*****" + phone.substring(8),
				((android.widget.TextView) winwin.findViewById(R.id.txt_bund_tele_number)).getText().toString());
	}

	@Test
	public void aCertifiedOwnersBankCardTabShowsTheCardInUseAndOpensTheCards() throws Exception {
		// The user's row is read back with c_car_owner set to "1" for a certified owner, and its
		// id links the card below to this user.
		JSONObject user = TestSupport.db().first("user", "username", com.quavalia.bydfans.configs.TApplication.userInfo.getUserName()).put("c_car_owner", "1");
		// isWin "1" marks this card as the one in use, which the tab shows.
		TestSupport.db().insert("bank_card", new JSONObject().put("userId", String.valueOf(user.get("id"))).put("cardHolder", "李明")
				.put("bankNo", "6222000011114321").put("bankName", "Commerce Bank").put("cityName", "北京")
				.put("branchBankName", "34").put("subBankName", "12").put("bankIco", "").put("isWin", "1").put("sort", 0));
		// Logging in again after the card and the flag exist lets the page load the user in the
		// state it should show.
		TestSupport.login(user.getString("username"), "secret1");
		com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity winwin = Robolectric.buildActivity(
				com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity.class).setup().get();
		winwin.findViewById(R.id.radio_item_bankcard).performClick();
		View card = winwin.findViewById(R.id.rl_bund_bank_card_had);
		// The card row is filled after an asynchronous load, so the wait needs it shown and
		// holding the bank's name.
		TestSupport.waitFor(() -> card.isShown() && HomeTestUtil.texts(card).contains("Commerce Bank"));
		card.performClick();
		assertEquals(ChooseBankCardActivity.class.getName(), shadowOf(winwin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCardAddedOnTheFormIsListed() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseBankCardActivity.class).putExtra("isWinwin", true);
		ChooseBankCardActivity cards = Robolectric.buildActivity(ChooseBankCardActivity.class, open).setup().get();
		TestSupport.idle();
		// The add row starts the form for a result, whose request intent is used both to build the
		// form and to send its result back later.
		cards.findViewById(R.id.group_add_bankcard).performClick();
		ShadowActivity.IntentForResult add = shadowOf(cards).getNextStartedActivityForResult();
		BindBankCardActivity form = Robolectric.buildActivity(BindBankCardActivity.class, add.intent).setup().get();

		form.findViewById(R.id.edittext_opening_bank).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		SelectBinkMenuActivity banks = Robolectric.buildActivity(SelectBinkMenuActivity.class, pick.intent).setup().get();
		ListView bankList = (ListView) banks.findViewById(R.id.listview_choose_bink);
		TestSupport.waitFor(() -> HomeTestUtil.texts(bankList).contains("Farmers Bank"));
		// The bank at position 1 is picked. The picker's code and intent are then handed to the
		// form as its result.
		bankList.performItemClick(bankList.getChildAt(1), 1, 1);
		shadowOf(form).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

		form.findViewById(R.id.edittext_opening_city).performClick();
		pick = shadowOf(form).getNextStartedActivityForResult();
		CityBean beijing = new CityBean();
		beijing.setCityName("北京");
		beijing.setCityId("1101");
		Bundle city = new Bundle();
		city.putParcelable(form.getString(R.string.activity_function_select_city), beijing);
		// Instead of opening the city picker, the form gets a CityBean under the key it reads, as
		// the result of the request it just started. 32 is the result code passed with it.
		shadowOf(form).receiveResult(pick.intent, 32, new Intent().putExtras(city));

		((EditText) form.findViewById(R.id.edittext_owner_name)).setText("李明");
		((EditText) form.findViewById(R.id.edittext_card_number)).setText("6222 0000 1111");
		((EditText) form.findViewById(R.id.edittext_branch_subbank)).setText("12");
		((EditText) form.findViewById(R.id.edittext_branch_bank)).setText("34");
		// Twelve digits in groups of four are refused with the 16-digit hint as a toast, and the
		// form stays open.
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals(form.getString(R.string.hint_input_card_length16), ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.edittext_card_number)).setText("6222 0000 1111 2222");
		// Sixteen digits are accepted: the form saves the card and finishes, and its result is
		// passed to the list, which then shows the last four digits.
		form.findViewById(R.id.btn_ok).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		shadowOf(cards).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TestSupport.waitFor(() -> HomeTestUtil.texts(cards.getWindow().getDecorView()).contains("Card ending 2222"));
	}

	@Test
	public void cardsAreEditedReorderedAndDeleted() throws Exception {
		// Three cards numbered ...0001 to ...0003 with sort 0 to 2. Only the first has isWin "1",
		// so it is the card in use.
		String uid = String.valueOf(TestSupport.db().first("user", "username", com.quavalia.bydfans.configs.TApplication.userInfo.getUserName()).get("id"));
		String[] ids = new String[3];
		for (int i = 0; i < 3; i++) {
			ids[i] = String.valueOf(TestSupport.db().insert("bank_card", new JSONObject().put("userId", uid).put("cardHolder", "李明")
					.put("bankNo", "622200001111000" + (i + 1)).put("bankName", "Commerce Bank").put("cityId", "1101").put("cityName", "北京")
					.put("branchBankName", "34").put("subBankName", "12").put("bankIco", "").put("isWin", i == 0 ? "1" : "0").put("sort", i)).get("id"));
		}
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseBankCardActivity.class).putExtra("isWinwin", true);
		ChooseBankCardActivity cards = Robolectric.buildActivity(ChooseBankCardActivity.class, open).setup().get();
		final ListView list = cards.getListView();
		// The wait for the last card means all three rows are laid out before getChildAt is used.
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Card ending 0003"));

		// a tap on the second card's number, as a finger gives it, opens that card's form filled
		HomeTestUtil.tap(list.getChildAt(1).findViewById(R.id.txt_choose_bank_content));
		// A tap that hit nothing would start no form, so the null check gives a clear message
		// instead of a failure on edit.intent.
		ShadowActivity.IntentForResult edit = shadowOf(cards).getNextStartedActivityForResult();
		assertTrue("the tap on the card's number opened no form", edit != null);
		BindBankCardActivity form = Robolectric.buildActivity(BindBankCardActivity.class, edit.intent).setup().get();
		// The form opens filled with the second card's holder and sub-bank, which shows it
		// received that card.
		assertEquals("李明", ((EditText) form.findViewById(R.id.edittext_owner_name)).getText().toString());
		assertEquals("12", ((EditText) form.findViewById(R.id.edittext_branch_subbank)).getText().toString());
		((TitleView) form.findViewById(R.id.titleview_bindbank)).getTxt_right().performClick();
		((EditText) form.findViewById(R.id.edittext_card_number)).setText("6222 0000 1111 0009");
		// The new number is saved to the second card's own row, ids[1], not added as a new card.
		form.findViewById(R.id.btn_ok).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		shadowOf(cards).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Card ending 0009"));
		assertEquals("6222000011110009", TestSupport.db().find("bank_card", ids[1]).optString("bankNo"));

		// The title's right button both starts and ends edit mode. Ending it saves the new order.
		View editDone = cards.findViewById(R.id.title_ll_right);
		editDone.performClick();
		// Moving row 0 below row 2 gives the order ids[1], ids[2], ids[0], so ids[0] gets sort 2
		// and ids[1] sort 0.
		drag(list, 0, 2);
		editDone.performClick();
		TestSupport.waitFor(() -> TestSupport.db().find("bank_card", ids[0]).optInt("sort") == 2);
		assertEquals(0, TestSupport.db().find("bank_card", ids[1]).optInt("sort"));

		// Edit mode is entered again for deleting. After the reorder, row 2 holds ids[0], the card
		// in use, and row 1 holds ids[2], which ends in 0003.
		editDone.performClick();
		HomeTestUtil.texts(list);
		list.getChildAt(2).findViewById(R.id.img_red_point).performClick();
		((com.quavalia.bydfans.view.SlideView) list.getChildAt(2)).getDeleteBtn().performClick();
		// The card in use is not deleted, and a toast says so.
		assertEquals(cards.getString(R.string.function_winwin_del_card_cancel), ShadowToast.getTextOfLatestToast());
		list.getChildAt(1).findViewById(R.id.img_red_point).performClick();
		((com.quavalia.bydfans.view.SlideView) list.getChildAt(1)).getDeleteBtn().performClick();
		// Deleting row 1 asks for confirmation in a dialog, and its first button confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		TestSupport.waitFor(() -> TestSupport.db().find("bank_card", ids[2]) == null);
		TestSupport.waitFor(() -> !HomeTestUtil.texts(list).contains("Card ending 0003"));
		// The card in use, ending 0001, is still listed after the other card is removed.
		assertTrue(HomeTestUtil.texts(list).contains("Card ending 0001"));
	}

	@Test
	public void aCardHeldAtTheListsFootKeepsTheListScrolling() throws Exception {
		String uid = String.valueOf(TestSupport.db().first("user", "username", com.quavalia.bydfans.configs.TApplication.userInfo.getUserName()).get("id"));
		// Twelve cards with sort 0 to 11 and numbers ending 10 to 21, so the list is taller than
		// its view.
		for (int i = 0; i < 12; i++) {
			TestSupport.db().insert("bank_card", new JSONObject().put("userId", uid).put("cardHolder", "李明").put("bankNo", "62220000111100" + (10 + i))
					.put("bankName", "Commerce Bank").put("cityName", "北京").put("isWin", "0").put("sort", i));
		}
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseBankCardActivity.class).putExtra("isWinwin", true);
		ChooseBankCardActivity cards = Robolectric.buildActivity(ChooseBankCardActivity.class, open).setup().get();
		final ListView list = cards.getListView();
		// Waiting for more than 12 rows means all the cards have loaded along with at least one
		// row that is not a card.
		TestSupport.waitFor(() -> list.getCount() > 12);
		cards.findViewById(R.id.title_ll_right).performClick();
		// The list is moved to the top before the press, so the first visible position starts at 0
		// for the checks below.
		list.setSelection(0);
		TestSupport.idle();
		// the first card's handle is held, then the finger rests halfway into the list's bottom edge zone
		View handle = list.getChildAt(0).findViewById(R.id.drag_handle);
		// The handle's position in the window minus the list's gives its y inside the list, which
		// touch events on the list use.
		int[] in = new int[2], at = new int[2];
		list.getLocationInWindow(in);
		handle.getLocationInWindow(at);
		// The rest point lies one twelfth of the list's height above its bottom: a list 1200 high
		// gives 1100.
		float edge = list.getHeight() - list.getHeight() / 12f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, at[1] - in[1] + handle.getHeight() / 2f, 0));
		// Holding still for a second turns the press into a long press, which starts the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, edge, 0));
		// The move alone must not scroll the list; only the time spent near the edge may.
		assertEquals("the move jumped the list", 0, list.getFirstVisiblePosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// After 500 ms resting in the edge zone the list has scrolled on its own.
		assertTrue("the list stopped while the finger rested", list.getFirstVisiblePosition() > 0);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, edge, 0));
	}

	/** Long-presses the drag handle of row from of a list, moves the finger onto row to and lets go. */
	static void drag(ListView list, int from, int to) {
		// Called first, like the other uses before getChildAt; its result is not used.
		HomeTestUtil.texts(list);
		View a = list.getChildAt(from).findViewById(R.id.drag_handle);
		View b = list.getChildAt(to);
		int[] in = new int[2], at = new int[2];
		list.getLocationInWindow(in);
		a.getLocationInWindow(at);
		// y0 is the middle of the handle, and y1 is the middle of the target row. The row's top
		// and bottom are already relative to the list.
		float y0 = at[1] - in[1] + a.getHeight() / 2f;
		float y1 = (b.getTop() + b.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
		// One second of idle time makes the press a long press, so the drag begins before the
		// finger moves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y1, 0));
		// A second move at the same point comes before the finger lifts, and the lift ends the
		// drag over row to.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_MOVE, 10, y1, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, y1, 0));
	}
}
