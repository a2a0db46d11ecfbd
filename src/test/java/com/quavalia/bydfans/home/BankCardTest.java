package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.SelectBinkMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The win-win bank cards: a card added on the form is stored and listed; a short card number is refused. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

	@Before
	public void setUp() {
		TestSupport.backend();
		TestSupport.login();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void aCardAddedOnTheFormIsListed() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseBankCardActivity.class).putExtra("isWinwin", true);
		ChooseBankCardActivity cards = Robolectric.buildActivity(ChooseBankCardActivity.class, open).setup().get();
		TestSupport.idle();
		cards.findViewById(R.id.group_add_bankcard).performClick();
		ShadowActivity.IntentForResult add = shadowOf(cards).getNextStartedActivityForResult();
		BindBankCardActivity form = Robolectric.buildActivity(BindBankCardActivity.class, add.intent).setup().get();

		form.findViewById(R.id.edittext_opening_bank).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		SelectBinkMenuActivity banks = Robolectric.buildActivity(SelectBinkMenuActivity.class, pick.intent).setup().get();
		ListView bankList = (ListView) banks.findViewById(R.id.listview_choose_bink);
		TestSupport.waitFor(() -> HomeTestUtil.texts(bankList).contains("Farmers Bank"));
		bankList.performItemClick(bankList.getChildAt(1), 1, 1);
		shadowOf(form).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

		form.findViewById(R.id.edittext_opening_city).performClick();
		pick = shadowOf(form).getNextStartedActivityForResult();
		CityBean beijing = new CityBean();
		beijing.setCityName("北京");
		beijing.setCityId("1101");
		Bundle city = new Bundle();
		city.putParcelable(form.getString(R.string.activity_function_select_city), beijing);
		shadowOf(form).receiveResult(pick.intent, 32, new Intent().putExtras(city));

		((EditText) form.findViewById(R.id.edittext_owner_name)).setText("李明");
		((EditText) form.findViewById(R.id.edittext_card_number)).setText("6222 0000 1111");
		((EditText) form.findViewById(R.id.edittext_branch_subbank)).setText("12");
		((EditText) form.findViewById(R.id.edittext_branch_bank)).setText("34");
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals(form.getString(R.string.hint_input_card_length16), ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.edittext_card_number)).setText("6222 0000 1111 2222");
		form.findViewById(R.id.btn_ok).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		shadowOf(cards).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TestSupport.waitFor(() -> HomeTestUtil.texts(cards.getWindow().getDecorView()).contains("Card ending 2222"));
	}
}
