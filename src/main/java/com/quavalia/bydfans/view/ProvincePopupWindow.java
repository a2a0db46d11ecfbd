/*
 * Full-screen popup offering a grid of province codes. The constructor inflates the layout and
 * copies the province_code string array into provinceCodes. It binds the codes to the grid through
 * ProvinceCodeAdapter with a ProvinceItemClickListener, which reads provinceCodes and listener
 * from this object. The cancel button dismisses the popup.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.adapter.ProvinceCodeAdapter;

import java.util.ArrayList;

public class ProvincePopupWindow extends PopupWindow {
	/**
	 * Optional; when null, picking a province only closes the popup.
	 */
	OnProvinceSelectedListener listener;
	private View contentView;
	private ProvinceCodeAdapter provinceAdapter;
	private GridView gridView;
	private Button cancelButton;
	/**
	 * Kept in resource-array order, so a grid position indexes straight into it.
	 */
	ArrayList<String> provinceCodes;

	public ProvincePopupWindow(final Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.view_widget_provincevode, null);
		gridView = (GridView) contentView
				.findViewById(R.id.grid_provincevcode);
		cancelButton = (Button) contentView
				.findViewById(R.id.btn_provincecede_canel);
		provinceCodes = new ArrayList<String>();
		String[] stringArray = context.getResources().getStringArray(
				R.array.province_code);
		for (int i = 0; i < stringArray.length; i++) {
			provinceCodes.add(stringArray[i]);
		}

		provinceAdapter=new ProvinceCodeAdapter(context,provinceCodes,new ProvinceItemClickListener(this,context));
		gridView.setAdapter(provinceAdapter);
		cancelButton.setOnClickListener(new PopupDismissClickListener(this));
		setupPopupWindow();
	}

	public void setupPopupWindow() {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A background drawable is set so outside touches can dismiss the popup; older platform
		// versions honour setOutsideTouchable only with one.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	public void setOnProvinceSelectedListener(
			OnProvinceSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnProvinceSelectedListener {
		public void onProvinceSelected(String province);
	}
}
