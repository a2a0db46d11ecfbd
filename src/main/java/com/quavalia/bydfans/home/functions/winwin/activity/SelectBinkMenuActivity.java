/*
 * Lets the user pick a bank from a list loaded asynchronously by SelectBankMenuLoadTask into banks
 * and shown through BankAdapter. Search text is passed to filterBanks, which matches on the pinyin
 * form or the raw bank name. Every touch event also feeds a GestureDetector with a fling listener.
 * Leaving, through back or exitWithAnimation, finishes with a slide-out-right animation.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.sortlistview.ClearEditText;
import com.quavalia.bydfans.home.functions.winwin.adapter.BankAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

public class SelectBinkMenuActivity extends BaseActivity {

    private TitleView titleView;
    ClearEditText searchEdit;
    protected GestureDetector gestureDetector;
    private ListView bankList;
    BankAdapter bankAdapter;
    /**
     * The full unfiltered list, which filtering never changes; the adapter is given filtered
     * copies instead.
     */
    ArrayList<BankItemBean> banks = new ArrayList<BankItemBean>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_select_bink_menu;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        searchEdit = (ClearEditText) findViewById(R.id.edit_choose_bink);
        bankList = (ListView) findViewById(R.id.listview_choose_bink);
        initGestureDetector();
        bankAdapter = new BankAdapter(this, banks);
        bankList.setAdapter(bankAdapter);
    }

    @Override
    protected void init() {
        loadBanks();
    }

    private void loadBanks() {
        ParallelTaskExecutor.execute(new SelectBankMenuLoadTask(this, this, getString(R.string.process_upload_wait), true));
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        searchEdit.addTextChangedListener(new SelectBankMenuTextWatcher(this));
        bankList.setOnItemClickListener(new SelectBankMenuItemClickListener(this));
    }

    /**
     * A bank matches when its pinyin form contains str or, failing that, its raw name does. Each
     * bank is added at most once, and order is kept. An empty str matches every bank, because
     * String.contains("") is true.
     */
    final void filterBanks(String str) {
        ArrayList<BankItemBean> filteredBanks = new ArrayList<BankItemBean>();
        for (int i = 0; i < banks.size(); i++) {
            if (PinyinUtils.toPinyin(banks.get(i).getBankName()).contains(str)) {
                filteredBanks.add(banks.get(i));
            } else if (banks.get(i).getBankName().contains(str)) {
                filteredBanks.add(banks.get(i));
            }
        }
        // A new list is built on each call, so clearing the search restores everything from banks.
        bankAdapter.setBanks(filteredBanks);
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new SelectBankMenuFlingListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        return super.onTouchEvent(motionevent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // The detector sees each event before normal dispatch, so flings are caught even over the
        // list, which would otherwise consume them.
        gestureDetector.onTouchEvent(motionevent);
        return super.dispatchTouchEvent(motionevent);
    }

    final void exitWithAnimation() {
        finish();
        // No enter animation for the screen below; this screen leaves with menu_exit_right.
        overridePendingTransition(0, R.anim.menu_exit_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish runs here, and the key is still passed to super afterwards.
            exitWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped after destruction, so dispatchTouchEvent must not run after this point.
        gestureDetector = null;
    }
}
