/*
 * Full-screen popup for picking a gold reward of 0, 10, 20, 30 or 50 while showing the balance
 * left. The constructor inflates the layout and sends OK clicks and each radio button's clicks to
 * the caller's confirm listener. It makes the root layout dismiss the popup, shows the total, and
 * attaches a GoldCheckedListener. That listener reads and writes the package-visible group, count
 * text and gold1-4 buttons. getSelectedGold turns the checked button back into an amount for the
 * caller.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

public class GoldSelectPopup extends PopupWindow {
    private final Button okButton;
    private final View contentView;
    private final RelativeLayout rootLayout;
    final RadioGroup goldGroup;
    /**
     * Package-visible so GoldCheckedListener can uncheck them when the balance cannot cover any
     * reward.
     */
    RadioButton gold1Button;
    RadioButton gold2Button;
    RadioButton gold3Button;
    RadioButton gold4Button;
    private RadioButton gold0Button;
    TextView goldCountText;
    /**
     * Written by setGold and used only to refresh the count text.
     */
    private int gold;

    public GoldSelectPopup(Context context, View.OnClickListener confirmListener, int totalGold) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_dicar_qa_select_glod_count,
                null);
        goldGroup = (RadioGroup) contentView.findViewById(R.id.rg_dicar_qa_choice_glods);
        goldCountText = (TextView) contentView.findViewById(R.id.txt_having_glod_count);
        okButton = (Button) contentView.findViewById(R.id.wheel_btn_ok);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        // The caller's listener receives OK clicks and, below, every radio click, and can tell
        // them apart by the clicked view's id.
        okButton.setOnClickListener(confirmListener);
        gold0Button = (RadioButton) contentView.findViewById(R.id.rb_qa_select_gold_0);
        gold1Button = (RadioButton) contentView.findViewById(R.id.rb_qa_select_gold_1);
        gold2Button = (RadioButton) contentView.findViewById(R.id.rb_qa_select_gold_2);
        gold3Button = (RadioButton) contentView.findViewById(R.id.rb_qa_select_gold_3);
        gold4Button = (RadioButton) contentView.findViewById(R.id.rb_qa_select_gold_4);
        gold0Button.setOnClickListener(confirmListener);
        gold1Button.setOnClickListener(confirmListener);
        gold2Button.setOnClickListener(confirmListener);
        gold3Button.setOnClickListener(confirmListener);
        gold4Button.setOnClickListener(confirmListener);
        rootLayout.setOnClickListener(new DismissClickListener(GoldSelectPopup.this));
        initView(totalGold);
        // A negative total installs no checked-change listener, so any reward can be picked with
        // no balance check or remainder update.
        if (totalGold < 0) {
            goldGroup.setOnCheckedChangeListener(null);
        } else {
            goldGroup.setOnCheckedChangeListener(new GoldCheckedListener(GoldSelectPopup.this, totalGold, context));
        }
    }

    /**
     * Maps the checked button to its amount. gold_0, no selection (-1) and any other id all give
     * 0.
     */
    public int getSelectedGold() {
        int count = 0;
        switch (goldGroup.getCheckedRadioButtonId()) {
            case R.id.rb_qa_select_gold_1:
                count = 10;
                break;
            case R.id.rb_qa_select_gold_2:
                count = 20;
                break;
            case R.id.rb_qa_select_gold_3:
                count = 30;
                break;
            case R.id.rb_qa_select_gold_4:
                count = 50;
                break;
        }
        return count;
    }

    /**
     * Public and first called from the constructor. A later call re-applies the window settings
     * and resets the count text but leaves the checked button as it is.
     */
    public void initView(int totalGold) {
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        this.setOutsideTouchable(true);
        goldCountText.setText(totalGold + "");
    }

    /**
     * 设置显示的金币数量
     *
     * @param gold
     */
    public void setGold(int gold) {
        this.gold = gold;
        // Shows the balance as given, without subtracting any reward already selected.
        if (goldCountText != null) {
            goldCountText.setText(this.gold + "");
        }
    }
}
