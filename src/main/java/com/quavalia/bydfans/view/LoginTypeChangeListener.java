/*
 * Switches the login form between account-password and phone modes when the radio selection
 * changes. It toggles the two layouts and the forgot-password link, sets phoneLoginMode and
 * fetches a fresh image code for the chosen mode.
 */
package com.quavalia.bydfans.view;

import android.view.View;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class LoginTypeChangeListener implements RadioGroup.OnCheckedChangeListener
{
	final LoginView loginView;

	LoginTypeChangeListener(final LoginView _parent)
	{
		this.loginView = _parent;
	}

	@Override
	public void onCheckedChanged(RadioGroup group,int checkedId) {
		// Checked ids other than the two radio buttons leave the form unchanged.
		switch (checkedId)
		{
			case R.id.radio_login_id:
				this.loginView.idLoginLayout.setVisibility(View.VISIBLE);
				this.loginView.forgetPasswordText.setVisibility(View.VISIBLE);
				this.loginView.forgetPasswordText.setClickable(true);
				this.loginView.phoneLoginLayout.setVisibility(View.GONE);
				this.loginView.phoneLoginMode = false;
				this.loginView.getImgeCode();
				break;
			case R.id.radio_login_number:
				this.loginView.phoneLoginLayout.setVisibility(View.VISIBLE);
				// INVISIBLE keeps the link's space in the layout, unlike the GONE used for the
				// hidden form.
				this.loginView.forgetPasswordText.setVisibility(View.INVISIBLE);
				this.loginView.forgetPasswordText.setClickable(false);
				this.loginView.idLoginLayout.setVisibility(View.GONE);
				this.loginView.phoneLoginMode = true;
				this.loginView.getPhoneImgeCode();
				break;
		}
	}

}
