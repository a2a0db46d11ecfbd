/*
 * Routes taps on the home function grid to the matching screen. When the fragment's tabType is 1,
 * the grid position alone picks the target. Otherwise the tapped AppBean from functionAdapter
 * decides, first by its isWap flag and link, then by its numeric appType. Some targets get static
 * fields set on their class before launch. The red-envelope item starts a ShareSDK user request
 * instead of opening a screen, and its outcome reaches the fragment through PlatformShareListener.
 * Unlisted positions do nothing, and unlisted types end in a toast.
 */
package com.quavalia.bydfans.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.ShareSDK;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PushMessageWebActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.AppBean;
import com.quavalia.bydfans.home.functions.RedEnvelope.RedEnvelopeWebActivity;
import com.quavalia.bydfans.home.functions.repair.activity.CarMaintainActivity;
import com.quavalia.bydfans.home.functions.repair.activity.CarRepairActivity;
import com.quavalia.bydfans.home.functions.showrooms.activity.ShowRoomsActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresActivity;
import com.quavalia.bydfans.home.functions.stores.activity.StoresActivity;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivity;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivityTwo;
import com.quavalia.bydfans.home.functions.violation.activity.HomeFunctionViolationActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    final TabHomeFragment fragment;

    FunctionItemClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fixed layout: positions 0 to 3 map to four screens, and any other position does nothing.
        if (fragment.tabType == 1) {
            switch (position) {
                case 0:
                    ActivityNavigator.startActivity(fragment.getActivity(), FunctionWinwinActivity.class);
                    break;
                case 1:
                    ActivityNavigator.startActivity(fragment.getActivity(), StoresActivity.class);
                    break;
                case 2:// 违章查询
                    ActivityNavigator.startActivity(fragment.getActivity(), HomeFunctionViolationActivity.class);
                    break;
                case 3:
                    // With currentActivityType 3 the fourth slot opens the showroom list;
                    // otherwise it opens the second test-drive screen.
                    if (TApplication.currentActivityType == 3) {
                        ActivityNavigator.startActivity(fragment.getActivity(), ShowRoomsActivity.class);
                    } else {
                        ActivityNavigator.startActivity(fragment.getActivity(), FunctionTestDriverActivityTwo.class);
                    }
                    break;
            }
        } else {
            // An item whose isWap is exactly "1" is a web link. A non-empty appUrl opens
            // PushMessageWebActivity with the url and the item's remark as title, and an empty url
            // only shows a toast. TextUtils.isEmpty keeps a null isWap from reaching equals.
            if (!TextUtils.isEmpty(fragment.functionAdapter.getItem(position).getIsWap()) && fragment
                    .functionAdapter.getItem(position).getIsWap().equals("1")) {
                if (!TextUtils.isEmpty(fragment.functionAdapter.getItem(position).getAppUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra(fragment.getString(R.string.intent_key_url), fragment.functionAdapter.getItem(position).getAppUrl());
                    intent.putExtra(fragment.getString(R.string.intent_title_name), fragment.functionAdapter.getItem(position).getRemark());
                    ActivityNavigator.startActivityWithIntent(fragment.getActivity(), PushMessageWebActivity.class, intent);
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "敬请期待");
                }
            } else {
                // appType must be a decimal string. It is shifted down by one, so appType "2"
                // lands on case 1 and "9" on case 8. A null or non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                switch (Integer.valueOf(fragment.functionAdapter.getItem(position).getAppType()) - 1) {
                    case 0:
                        ActivityNavigator.startActivity(fragment.getActivity(), FunctionWinwinActivity.class);
                        break;
                    case 1:
                        // Under currentActivityType 3 the franchise store list is used, with
                        // entryType "1" and serviceMode 0 stored on its class before it starts;
                        // any other type opens StoresActivity.
                        if (TApplication.currentActivityType == 3) {
                            FranchiseStoresActivity.entryType = "1";
                            FranchiseStoresActivity.serviceMode = 0;
                            ActivityNavigator.startActivity(fragment.getActivity(), FranchiseStoresActivity.class);
                        } else {
                            ActivityNavigator.startActivity(fragment.getActivity(), StoresActivity.class);
                        }
                        break;
                    case 2:// 违章查询
                        ActivityNavigator.startActivity(fragment.getActivity(), HomeFunctionViolationActivity.class);
                        break;
                    // These labels are TApplication constants. For the switch to compile, they
                    // must be compile-time constants whose values differ from 0, 1, 2 and 8 and
                    // from each other.
                    case TApplication.showRoomsFunction:
                        ActivityNavigator.startActivity(fragment.getActivity(), ShowRoomsActivity.class);
                        break;
                    case TApplication.testDriveFunction:
                        // The static entryMode is assigned right before the start call, so it
                        // holds 1 when the screen starts.
                        FunctionTestDriverActivity.entryMode = 1;
                        ActivityNavigator.startActivity(fragment.getActivity(), FunctionTestDriverActivity.class);
                        break;
                    case TApplication.carRepairFunction:// 维修记录
                        ActivityNavigator.startActivity(fragment.getActivity(), CarRepairActivity.class);
                        break;
                    case TApplication.carMaintainFunction:// 保养记录
                        ActivityNavigator.startActivity(fragment.getActivity(), CarMaintainActivity.class);
                        break;
                    case 8:// 红包
                        // The red-envelope url is kept in a static field. The fragment then
                        // fetches the "Wechat" platform from ShareSDK, attaches its shared
                        // PlatformShareListener and calls showUser(null). Nothing is launched
                        // here, and a null platform skips the request without notice.
                        RedEnvelopeWebActivity.url = fragment.functionAdapter.getItem(position).getAppUrl();
                        fragment.wechatPlatform = ShareSDK.getPlatform(fragment.appContext, "Wechat");
                        if (fragment.wechatPlatform != null) {
                            fragment.wechatPlatform.setPlatformActionListener(fragment.shareListener);
                            fragment.wechatPlatform.SSOSetting(false);
                            fragment.wechatPlatform.showUser(null);
                        }
                        break;
                    default:
                        // Unmatched types reuse the web-link rule; when no link applies, the toast
                        // is shown.
                        if (!TextUtils.isEmpty(fragment.functionAdapter.getItem(position).getIsWap()) && fragment.functionAdapter.getItem(position).getIsWap().equals("1")) {
                            if (!TextUtils.isEmpty(fragment.functionAdapter.getItem(position).getAppUrl())) {
                                Intent intent = new Intent();
                                intent.putExtra(fragment.getString(R.string.intent_key_url), fragment.functionAdapter.getItem(position).getAppUrl());
                                intent.putExtra(fragment.getString(R.string.intent_title_name), fragment.functionAdapter.getItem(position).getRemark());
                                ActivityNavigator.startActivityWithIntent(fragment.getActivity(), PushMessageWebActivity.class, intent);
                            } else {
                                ToastUtils.showToast(fragment.getActivity(), "敬请期待");
                            }
                        } else {
                            ToastUtils.showToast(fragment.getActivity(), "敬请期待");
                        }
                        break;
                }
            }
        }
    }
}
