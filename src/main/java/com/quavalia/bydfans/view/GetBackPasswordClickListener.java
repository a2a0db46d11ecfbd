/*
 * Opens GetBackPasswordActivity when clicked, starting it from the context passed to the
 * constructor.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.commentbase.activity.GetBackPasswordActivity;

class GetBackPasswordClickListener implements View.OnClickListener {
	final LoginView loginView;
	final Context context;

	GetBackPasswordClickListener(LoginView loginView, Context context) {
		this.loginView = loginView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, GetBackPasswordActivity.class));
	}
}
