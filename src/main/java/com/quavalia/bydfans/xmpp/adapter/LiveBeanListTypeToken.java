package com.quavalia.bydfans.xmpp.adapter;

import com.google.gson.reflect.TypeToken;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

/**
 * Type token for parsing a list of live beans.
 */
class LiveBeanListTypeToken extends TypeToken<List<LiveBean>> {

	/**
	 * Subclassing keeps List<LiveBean> as a runtime generic type, which Gson needs to build typed
	 * elements.
	 */
	final LiveListLoadListener owner;

	LiveBeanListTypeToken(LiveListLoadListener owner) {
		this.owner = owner;
	}
}
