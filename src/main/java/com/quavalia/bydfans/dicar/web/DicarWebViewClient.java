/*
 * Steers navigation and post-load scripting for a detail page shown in a MyWebView. When the
 * stored detail URL is a redirect-mode URL, same-host links are intercepted. Each one gets the app
 * flag, is saved back into the shared HomeNewsBean with its page index recorded on the view, and
 * is loaded with picture, font and auth parameters added. After every finished load, injected
 * scripts bind reply links, images, avatars and paging to window.imagelistner, whose calls match
 * JsBridge's methods.
 */
package com.quavalia.bydfans.dicar.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.util.SharedPrefs;

public class DicarWebViewClient extends WebViewClient {
    Context context;
    HomeNewsBean hnb;
    MyWebView webView;

    public DicarWebViewClient(Context context, MyWebView webView, HomeNewsBean hnb) {
        this.context = context;
        this.hnb = hnb;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The redirect test runs on the stored detail URL, not on the clicked one; all other links
        // fall through to the default handling.
        if (this.hnb.getInfoDetailUrl().contains("mod=redirect") && isSameHost(url)) {
            if (url.contains("#")) {
                // strip the anchor, reload with app parameters and re-append it
                String[] tid = url.split("#", -1);
                url = url.replace("#" + tid[1], "");
                if (!url.contains("&isapp=yes")) {
                    url = new StringBuilder(String.valueOf(url)).append("&isapp=yes").toString();
                }
                this.webView.setCurrentPage(parsePage(url));
                // The stored URL keeps no picture, font, auth or anchor part. Those are added
                // fresh on each load, so a changed setting or token takes effect.
                this.hnb.setInfoDetailUrl(url);
                // For anchor pid5 and no saved preferences, the load ends in
                // &isapp=yes&picture=0&font=normal&auth= followed by the token and then #pid5, so
                // the page can still jump to the anchor.
                view.loadUrl(new StringBuffer(this.hnb.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this.context, "config", 0, "picture", 0) + "&font=" + SharedPrefs.getStringPref(this.context, "config", 0, "font", "normal") + "&auth=" + TApplication.authToken).toString() + "#" + tid[1]);
            } else {
                if (!url.contains("&isapp=yes")) {
                    url = new StringBuilder(String.valueOf(url)).append("&isapp=yes").toString();
                }
                this.webView.setCurrentPage(parsePage(url));
                this.hnb.setInfoDetailUrl(url);
                view.loadUrl(new StringBuffer(this.hnb.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this.context, "config", 0, "picture", 0) + "&font=" + SharedPrefs.getStringPref(this.context, "config", 0, "font", "normal") + "&auth=" + TApplication.authToken).toString());
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ((MyWebView) view).setCanShowNext(true);
        ((MyWebView) view).setCanShowPrevious(true);
        super.onPageFinished(view, url);
        // Scripts are injected after every finished load, because each new document drops the
        // handlers bound into the previous one.
        addImageClickListner();
        // Image loading is switched back on once the page has finished, if it was off.
        if (!this.webView.getSettings().getLoadsImagesAutomatically()) {
            this.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    // whether the url points to the same host as the current detail page
    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(this.hnb.getInfoDetailUrl()).getHost();
        // A URL without a host, or a detail URL without one, counts as a different host.
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    // zero-based page index from the "page=" query parameter
    private int parsePage(String url) {
        // "...&tid=5&page=3" gives 2, while an empty URL or a URL without a page parameter gives
        // 0. Because the first segment still carries the path and "?", a page parameter placed
        // first is not matched. A non-numeric value makes parseInt throw.
        if (!TextUtils.isEmpty(url)) {
            for (String str : url.split("&")) {
                if (str.startsWith("page=")) {
                    String[] strings = str.split("=");
                    if (strings.length == 2) {
                        return Integer.parseInt(strings[1]) - 1;
                    }
                }
            }
        }
        return 0;
    }

    // injects scripts that route reply, image, user and paging events to the JS bridge
    @JavascriptInterface
    private void addImageClickListner() {
        // Type 1 pages send the name and the comment text to the two-argument send. Other types
        // strip the name's span and also pass the post's data-pid. Quoted text is removed first,
        // and both values become empty when neither was found.
        if (this.hnb.getType() == 1) {
            this.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\"); for(var i=0;i<objs.length;i++)  {if(objs[i].innerText=='回复'){objs[i].onclick=function(){   var username = $(this).parents('.plnr').find('.name').html(); var contents = $($(this).parents('.plnr').find('.comment_content').prop('outerHTML')); contents.find('.quote').remove(); var content = contents.html();if (typeof(username) == 'undefined' && typeof(content) == 'undefined'){username='';   content='';  } window.imagelistner.send(username,content); }  }}})()");
        } else {
            this.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\"); for(var i=0;i<objs.length;i++)  {if(objs[i].innerText=='回复'){objs[i].onclick=function(){   var user = $($(this).parents('.plnr').find('.name').prop('outerHTML'));  user.find('span').remove();  var username = user.html();  var contents = $($(this).parents('.plnr').find('.nr').prop('outerHTML'));  contents.find('.quote').remove();  var content = contents.html();  var pid = $(this).parents('.plnr').attr('data-pid');  if (typeof(username) == 'undefined' && typeof(content) == 'undefined'){username='';   content='';  } window.imagelistner.send(username,content,pid);  }  }}})()");
        }
        // Article images, minus smiley paths, are joined into one comma list. Clicking any of them
        // opens the viewer at that image, and returning false stops the click from following a
        // link.
        this.webView.loadUrl("javascript:(function(){ var ContentImgs = $('.article_nr').find('.post_message').find('img');  var ImgsUrl = '';  $.each(ContentImgs,function(key,value){  var ImgUrl = value.src;  if(ImgUrl.indexOf('static/image/smiley/') < 0){  ImgsUrl += ImgUrl + ',';  }  });  ImgsUrl = ImgsUrl.substring(0,ImgsUrl.length - 1);  ContentImgs.click(function(){  $.each($(this),function(key,value){  window.imagelistner.openImage(ImgsUrl,value.src);   });  return false;  })  })()");
        // Reply images build their list per post and also leave out mood images, so the viewer
        // shows only that post's pictures.
        this.webView.loadUrl("javascript:(function(){var objsFloor = $('.rmpl').find('.post_message').find('img');$.each(objsFloor,function(key,value){    $(this).click(function(){        var ContentImgs = $(this).parents('.post_message').find('img');        var ImgsUrl = '';        if(ContentImgs.length > 0){            $.each(ContentImgs,function(key2,value2){                var ImgUrl = value2.src;                if(ImgUrl.indexOf('static/image/smiley/') < 0 && ImgUrl.indexOf('ym_xinqing/image') < 0){                    ImgsUrl += ImgUrl + ',';                }            });        }        ImgsUrl = ImgsUrl.substring(0,ImgsUrl.length - 1);         $.each($(this),function(key3,value3){ \t\t\twindow.imagelistner.openImage(ImgsUrl,value3.src);        });    });});})()");
        this.webView.loadUrl("javascript:(function(){$('.tx').click(function(){    var uid = $(this).attr('data-uid');  window.imagelistner.openUser(uid);});})()");
        // The page's getUrlparam result is evaluated, and its allpages value reaches getPageNum.
        this.webView.loadUrl("javascript:eval('var objPages = '+getUrlparam());window.imagelistner.getPageNum(objPages.allpages);");
        // Only type 2 pages are checked for the noperm marker, which leads to JsBridge.getIsLimit.
        if (this.hnb.getType() == 2) {
            this.webView.loadUrl("javascript:(function isLimit(){if($('#appuseonly')){if($('#appuseonly').val() == 'noperm'){ window.imagelistner.getIsLimit();} } }())");
        }
    }
}
