/*
 * Lists the user's service orders and completed service records in the two tabs of
 * `RefreshListActivity`, each page fetched by its own task on `ParallelTaskExecutor`. The show
 * methods replace a tab's list with the returned page and create the adapter on first use. They
 * toggle the empty view and update the footer "page/count" text and the page wheel from the page
 * total in the response's extra. `repairPage` and `recordPage` are the page numbers displayed. The
 * refreshing flags decide whether a page-1 load resets them.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.adapter.CompleteServeAdapter;
import com.quavalia.bydfans.mine.adapter.ServeOrderAdapter;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;

import java.util.ArrayList;

// 维修记录
public class RepairRecordActivity extends RefreshListActivity {
    private ServeOrderAdapter repairAdapter;
    private CompleteServeAdapter recordAdapter;

    /**
     * Displayed in the footer and used as `wheelPopup`'s selected index minus one; reset to 0 by a
     * non-refresh load of page 1.
     */
    int repairPage = 0;
    int recordPage = 0;
    /**
     * When true, the next page-1 load keeps the current page number; every load call clears the
     * flag.
     */
    boolean recordRefreshing, repairRefreshing;

    private final ArrayList<MineReservationBean> repairOrders = new ArrayList<MineReservationBean>();
    private final ArrayList<MineRepairOrderBean> recordItems = new ArrayList<MineRepairOrderBean>();

    @Override
    protected void init() {
        titleView.setTitle("服务记录");
        titleView.getTxt_right().setText(R.string.record_option);
        orderRadio.setText(getString(R.string.record_repair_order_title));
        recordRadio.setText("服务记录");
        orderEmptyIcon.setImageResource(R.drawable.record_repair_blank_car_icon);
        recordEmptyIcon.setImageResource(R.drawable.record_repair_blank_car_icon);
        orderEmptyText.setText(getString(R.string.record_repair_order_null_tip));
        recordEmptyText.setText("暂无服务记录");
        // Tab labels and empty-state texts are filled in first, then the shared setup runs.
        super.init();
    }

    @Override
    public void loadOrderList(int currentPage, String carno) {
        // Example: `currentPage` 1 with `repairRefreshing` false resets `repairPage` to 0; the
        // same call with it true keeps the old page number.
        if (!repairRefreshing && currentPage == 1) {
            repairPage = 0;
        }
        repairRefreshing = false;
        ParallelTaskExecutor.execute(new RepairListTask(this, carno, currentPage));
    }

    @Override
    public void loadRecordList(int currentPage, String carno) {

        if (!recordRefreshing && currentPage == 1) {
            recordPage = 0;
        }
        recordRefreshing = false;
        ParallelTaskExecutor.execute(new RecordListTask(this, carno, currentPage));
    }

    /**
     * Each response replaces the list rather than appending to it. The adapter is bound to the
     * `repairOrders` field itself, so later calls only need `notifyDataSetChanged`. The page total
     * is the extra's flag parsed as an int. Example: `repairPage` 2 with flag "5" shows "2/5页",
     * selects wheel index 1, and sets no-more to false.
     */
    void showRepairResult(ResponseBean result, int loadType) {
        orderList.onRefreshComplete();
        repairOrders.clear();
        ListBean listBean = (ListBean) result.getObject();
        // This local holds reservation beans and is unrelated to the recordItems field.
        ArrayList<MineReservationBean> recordList = listBean.getModelList();
        repairOrders.addAll(recordList);
        // 如果已加载，则更新界面
        if (repairAdapter == null) {
            repairAdapter = new ServeOrderAdapter(this, repairOrders, 2, 1);
            orderList.getRefreshableView().setAdapter(repairAdapter);
        } else {
            repairAdapter.notifyDataSetChanged();
        }
        // The page footer and wheel are left unchanged when the page is empty.
        if (repairOrders.size() == 0) {// 加载完成，若没有记录数据，则显示”没有数据“，有则隐藏。
            orderEmptyView.setVisibility(View.VISIBLE);
        } else {
            ListView listView = orderList.getRefreshableView();
            listView.setSelection(0);
            orderEmptyView.setVisibility(View.GONE);
            MineDefaultValueBean valueBean = (MineDefaultValueBean) result.getExtra(); // CarServiceClient keeps the page totals in extra
            int pageCount = Integer.parseInt(valueBean.getFlag());
            orderFootView.getTxt_page_num().setText(repairPage + "/" + pageCount + "页");
            wheelPopup.setPageCount(pageCount, repairPage - 1);
            listView.setFooterDividersEnabled(false);
            orderList.setNoMore(repairPage == pageCount);
        }
    }

    /**
     * Mirrors `showRepairResult` for the record tab, using `CompleteServeAdapter` over
     * `recordItems` and `recordPage` for the footer and wheel.
     */
    void showRecordResult(ResponseBean result, int loadType) {
        recordList.onRefreshComplete();
        recordItems.clear();
        ListBean listBean = (ListBean) result.getObject();
        // This local hides the field, so the field is reached as this.recordItems.
        ArrayList<MineRepairOrderBean> rows = listBean.getModelList();
        this.recordItems.addAll(rows);
        if (recordAdapter == null) {
            recordAdapter = new CompleteServeAdapter(this, this.recordItems, 1);
            recordList.getRefreshableView().setAdapter(recordAdapter);
        } else {
            recordAdapter.notifyDataSetChanged();
        }
        // 加载完成，若没有记录数据，则显示”没有数据“，有则隐藏。
        if (this.recordItems.size() == 0) {
            recordEmptyView.setVisibility(View.VISIBLE);
        } else {
            ListView listView = recordList.getRefreshableView();
            listView.setSelection(0);
            recordEmptyView.setVisibility(View.GONE);
            MineDefaultValueBean valueBean = (MineDefaultValueBean) result.getExtra(); // CarServiceClient keeps the page totals in extra

            int pageCount = Integer.parseInt(valueBean.getFlag());
            recordFootView.getTxt_page_num().setText(recordPage + "/" + valueBean.getFlag() + "页");
            wheelPopup.setPageCount(Integer.parseInt(valueBean.getFlag()), recordPage - 1);
            listView.setFooterDividersEnabled(false);
            recordList.setNoMore(recordPage == pageCount);
        }

    }

    @Override
    protected void widgetListener() {
        super.widgetListener();
        // Page choices from the wheel are handled by `RecordRefreshListener`.
        wheelPopup.setOnPageSelectedListener(new RecordRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 48 and 57 refresh the record tab and 58 refreshes the order tab, each only
        // on `RESULT_OK`.
        if (requestCode == 48 && resultCode == Activity.RESULT_OK) {
            recordList.refresh();
        } else if (requestCode == 57 && resultCode == Activity.RESULT_OK) {
            recordList.refresh();
        } else if (requestCode == 58 && resultCode == Activity.RESULT_OK) {
            orderList.refresh();
        }
    }
}
