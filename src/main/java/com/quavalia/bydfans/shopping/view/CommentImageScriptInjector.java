/*
 * Injects a click-handler script into the comment page each time a scroll finds that the page's
 * content height has changed since the last injection. The script uses jQuery from the page and
 * binds clicks on .plsrc images. On a click it collects the datasrc of every image in the same
 * .imgbox, finds the position of the tapped image and passes both to JSListner.openCommentImage.
 */
package com.quavalia.bydfans.shopping.view;

import com.quavalia.bydfans.dicar.view.MyWebView;

/**
 * 用户我的评论中实现图片多张浏览切换注入脚本
 *
 */
class CommentImageScriptInjector implements MyWebView.OnScrollChangedListener
{
    final MyShoppingComView shoppingView;
    final MyWebView webView;

    CommentImageScriptInjector(MyShoppingComView shoppingcomview, MyWebView webView)
    {
    	this.shoppingView = shoppingcomview;
    	this.webView =webView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
		// contentHeight lives on MyShoppingComView and starts at 0, so the first scroll over
		// loaded content injects the script, and any later change in height, such as more comments
		// being appended, injects it again.
		if (shoppingView.contentHeight != webView.getContentHeight()) {
			shoppingView.contentHeight = webView.getContentHeight();
			webView.loadUrl("javascript:(function(){ $(document).ready(function(){ var imgs = $('.plsrc'); imgs.click(function(){ var urls = []; var allimgs=$(this).parents('.imgbox').find('img');$obj=$(this);var current_Image_Position=0;allimgs.each(function(i,v){ urls[i]=$(this).attr('datasrc');if($(this).attr('datasrc')==$obj.attr('datasrc')){current_Image_Position=i;}});window.JSListner.openCommentImage(current_Image_Position,urls); });});})()");
		}
    }
}
