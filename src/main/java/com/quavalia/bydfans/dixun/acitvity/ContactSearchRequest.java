/*
 * Runs one page of the contact search through FriendRoomApi and merges the result into
 * SearchContactActivity. A refresh replaces the list, while a page load appends to it and advances
 * pageIndex. It shares isLoading, hasMoreResults, pageIndex and contacts with
 * ContactScrollListener, which starts the page loads.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class ContactSearchRequest extends RequestTask {

    final SearchContactActivity activity;
    final String keyword;
    final int page;
    /**
     * True for a pull-to-refresh reload, false for a next-page load started by scrolling.
     */
    final boolean refresh;

    ContactSearchRequest(SearchContactActivity activity, String keyword, int page, boolean refresh) {
        this.activity = activity;
        this.keyword = keyword;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().findFriends(keyword, String.valueOf(page));
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // isLoading is cleared before the keyword check, so a page load whose result is dropped
        // still lets later scrolls request again.
        if (!refresh) {
            activity.isLoading = false;
        }
        // Results apply only if the search box still holds the keyword this request was made with;
        // a stale response changes nothing.
        if (activity.searchEdit.getText().toString().equals(keyword)) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.contactList.getRefreshableView().setFooterDividersEnabled(true);
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerText.setText(R.string.pull_to_refresh_down_label);
            activity.contactList.setVisibility(View.VISIBLE);
            ArrayList<SecureProfileBean> curPageContactDatas = (ArrayList<SecureProfileBean>) responseBean.getObject();
            if (refresh) {
                activity.contactList.onRefreshComplete();
                // A refresh starts again from the first result set, so the end-of-results mark is
                // cleared.
                activity.hasMoreResults = false;
                activity.contacts = curPageContactDatas;
                activity.contactAdapter.setData(activity.contacts, keyword);
            } else {
                activity.isLoading = false;
                activity.contacts.addAll(curPageContactDatas);
                activity.contactAdapter.setData(activity.contacts, keyword);
                // pageIndex advances only after the page is merged, so a failed load retries the
                // same page.
                activity.pageIndex++;
            }
            // Fewer than 20 rows means this is the last page. With 13 rows the footer shows the
            // no-more text and hasMoreResults becomes true, which stops ContactScrollListener from
            // loading more.
            if (curPageContactDatas.size() < Integer.parseInt("20")) {
                activity.footerText.setText(activity.getString(R.string.dixun_search_title_contact_no_more));
                activity.hasMoreResults = true;
            }
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // On failure, a refresh only ends the pull animation. A page load hides the footer and
        // frees isLoading so that scrolling can retry.
        if (refresh) {
            activity.contactList.onRefreshComplete();
        } else {
            activity.isLoading = false;
            activity.footerView.setVisibility(View.GONE);
        }
    }
}
