/*
 * Handles touches on the advertisement banner. A press pauses auto-scroll, and a tap opens the
 * current banner either as a web page or as a news detail screen. ACTION_DOWN stores the touch
 * point in the banner's pendingIndex and scrollState fields, and ACTION_UP compares against them
 * to tell a tap from a swipe. Each up or cancel re-posts autoScrollTask on the banner's handler
 * after intervalMillis.
 */
package com.quavalia.bydfans.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PushMessageWebActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

 class AdvertisementTouchListener implements View.OnTouchListener {
     final AdvertisementView advertisement;

     AdvertisementTouchListener(AdvertisementView advertisement) {
         this.advertisement = advertisement;
     }

     @Override
     public boolean onTouch(View view, MotionEvent event) {
         int action = event.getAction();
         switch(action) {
         case 0:
             // pendingIndex and scrollState are reused here to hold the X and Y of the press.
             this.advertisement.pendingIndex = (int)event.getX();
             this.advertisement.scrollState = (int)event.getY();
             // Removing the pending task keeps the banner from paging by itself while the finger
             // is down.
             this.advertisement.handler.removeCallbacks(this.advertisement.autoScrollTask);
             break;
         case 1:
             // treat as a tap only if the finger barely moved
             if(Math.abs(event.getX() - this.advertisement.pendingIndex) < 10.0F && Math.abs(event.getY() - this.advertisement.scrollState) < 10.0F) {
                 // Example: a press at (100, 50) and a release at (106, 58) differ by 6 and 8,
                 // both below 10, so this counts as a tap on the ViewPager's current page.
                 Bundle bundle = new Bundle();
                 HomeNewsBean newsBean = new HomeNewsBean();
                 String url = this.advertisement.items.get(this.advertisement.viewPager.getCurrentItem()).getTitle();
                 // The banner title holds the target URL. For null, empty or "#" there is no link,
                 // so auto-scroll is re-posted here before returning.
                 if(url == null || "".equals(url) || "#".equals(url)) {
                     this.advertisement.handler.postDelayed(this.advertisement.autoScrollTask, this.advertisement.intervalMillis);
                     return false;
                 }

                 // A shareCount of "1" opens the native news detail screen. Any other value, null
                 // included, opens the URL in PushMessageWebActivity with a blank title.
                 String shareCount = this.advertisement.items.get(this.advertisement.viewPager.getCurrentItem()).getShareCount();
                 if(!"1".equals(shareCount)) {
                     Intent intent = new Intent();
                     intent.putExtra(this.advertisement.context.getString(R.string.intent_key_url), url);
                     intent.putExtra(this.advertisement.context.getString(R.string.intent_title_name), " ");
                     ActivityNavigator.startActivityWithIntent(this.advertisement.context, PushMessageWebActivity.class, intent);
                 } else {
                     newsBean.setInfoDetailUrl(url);
                     // These counts go through Integer.parseInt, so a null or non-numeric string
                     // throws NumberFormatException here before any screen opens.
                     newsBean.setCommentNum(Integer.parseInt(this.advertisement.items.get(this.advertisement.viewPager.getCurrentItem()).getCommentCount()));
                     newsBean.setDateText(this.advertisement.items.get(this.advertisement.viewPager.getCurrentItem()).getPath());
                     newsBean.setPosition(Integer.parseInt(this.advertisement.items.get(this.advertisement.viewPager.getCurrentItem()).getHitCount()));
                     newsBean.setTitle(this.advertisement.items.get(this.advertisement.viewPager.getCurrentItem()).getDescribe());
                     // sourceType is a static field, so this value stays set on NewsDetailActivity
                     // for later opens until other code changes it.
                     NewsDetailActivity.sourceType = 1;
                     byte bannerType = 2;
                     if("1".equals(shareCount)) {
                         bannerType = 1;
                     }

                     newsBean.setBannerType(bannerType);
                     newsBean.setType(1);
                     bundle.putSerializable("homeNewsBean", newsBean);
                     ActivityNavigator.startActivity(this.advertisement.getContext(), NewsDetailActivity.class, bundle);
                 }
             }

             this.advertisement.handler.postDelayed(this.advertisement.autoScrollTask, this.advertisement.intervalMillis);
             break;
         // ACTION_CANCEL: restarts auto-scroll as ACTION_UP does, without opening anything.
         case 3:
             this.advertisement.handler.postDelayed(this.advertisement.autoScrollTask, this.advertisement.intervalMillis);
         }

         // Returning false leaves the event unconsumed, so the touched view's own onTouchEvent
         // still handles it.
         return false;
     }
 }
