/*
 * Wraps forum and question-and-answer service calls. Each method fills a parameter map, sends it
 * with an expiry value of 20000 and, for list or detail queries, reworks the ResponseBean when its
 * status is 10000. Some methods build and send through ApiClient, others through
 * ApiRequest.buildBaseParams and sendRequest. ResponseParser turns successful list replies into
 * bean lists, and forum, type and category replies are also handed raw to cache tasks on
 * ThreadPoolHelper. Paging values and flags go into the bean's data and extra slots. A local JSON
 * parse failure replaces the status and info with resource strings.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.DiCarQuestionTypeBean;
import com.quavalia.bydfans.dicar.model.QACarTypeBean;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.mine.bean.BbsSectionBean;
import com.quavalia.bydfans.mine.bean.BbsThreadBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

public class ForumApi {
	public ResponseBean queryForumList(String key) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.ForumService.queryForumList");
		ApiClient.putIfNotBlank(params, "key", key);
		ResponseBean bean = ApiRequest.sendRequest(20000, params);
		if (bean.getStatus().equals("10000")) {
			// The raw data text is captured before ResponseParser converts the bean, so the cache
			// task gets the reply text.
			String cacheData = String.valueOf(bean.getObject());
			// Caching runs on the pool, so the bean is returned without waiting for the save to
			// finish.
			ThreadPoolHelper.execute(new ForumCacheTask(this, cacheData));
			ResponseParser.setResponseObjectList(bean, BbsSectionBean.class);
		}
		return bean;
	}

	/**
	 * Sends the current uid and the fid, dropping either one when empty, and returns the reply
	 * bean unchanged.
	 */
	public ResponseBean addFavoriteForum(String fid) {
		HashMap<String, String> params = ApiClient
				.newSignedParams("byd.forum.ForumService.addFavoriteForum");
		ApiClient.putIfNotBlank(params, "uid",
				TApplication.userInfo.getUid());
		ApiClient.putIfNotBlank(params, "fid", fid);
		return ApiClient.postRequest(20000, params);
	}

	/**
	 * Every argument is optional here, because putIfNotBlank drops each empty one. Several keys
	 * are renamed on the wire, such as type_id, to_type, to_uid and is_open.
	 */
	public ResponseBean createQuestion(String typeId, String cid, String title, String description, String price, String pictures, String hidden, String toType, String toUid, String isOpen) {
		HashMap<String, String> params = ApiClient.newSignedParams("byd.tipask.BydAskQuestionService.createQuestion");
		ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
		ApiClient.putIfNotBlank(params, "cid", cid);
		ApiClient.putIfNotBlank(params, "type_id", typeId);
		ApiClient.putIfNotBlank(params, "title", title);
		ApiClient.putIfNotBlank(params, "description", description);
		ApiClient.putIfNotBlank(params, "price", price);
		ApiClient.putIfNotBlank(params, "hidden", hidden);
		ApiClient.putIfNotBlank(params, "pictures", pictures);
		ApiClient.putIfNotBlank(params, "to_type", toType);
		ApiClient.putIfNotBlank(params, "to_uid", toUid);
		ApiClient.putIfNotBlank(params, "is_open", isOpen);
		return ApiClient.postRequest(20000, params);
	}

	public ResponseBean queryTypeList() {
		HashMap<String, String> params = ApiClient.newSignedParams("byd.tipask.BydAskQuestionService.queryTypeList");
		// app_v is a fixed literal, so the non-empty check always adds it.
		ApiClient.putIfNotBlank(params, "app_v", "1.0");
		ResponseBean bean = ApiClient.postRequest(20000, params);
		if (bean.getStatus().equals("10000")) {
			// The cast holds for beans from ApiClient.postRequest, which fills data from a map of
			// strings.
			String cacheData = (String) bean.getObject();
			ThreadPoolHelper.execute(new AskTypeCacheTask(this, cacheData));
			ResponseParser.setResponseObjectList(bean, QACarTypeBean.class);
		}
		return bean;
	}

	public ResponseBean queryCategoryList() {
		HashMap<String, String> params = ApiClient.newSignedParams("byd.tipask.BydAskQuestionService.queryCategoryList");
		ApiClient.putIfNotBlank(params, "app_v", "1.0");
		ResponseBean bean = ApiClient.postRequest(20000, params);
		if (bean.getStatus().equals("10000")) {
			String cacheData = (String) bean.getObject();
			ThreadPoolHelper.execute(new AskCategoryCacheTask(this, cacheData));
			ResponseParser.setResponseObjectList(bean, DiCarQuestionTypeBean.class);
		}
		return bean;
	}

	public ResponseBean removeFavoriteForum(String fid) {
		HashMap<String, String> params = ApiClient.newSignedParams("byd.forum.ForumService.removeFavoriteForum");
		ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
		ApiClient.putIfNotBlank(params, "fid", fid);
		return ApiClient.postRequest(20000, params);
	}

	public ResponseBean queryMyCollectList(String numPerPage, int pageNum) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.MyForumService.queryMyCollectList");
		// These fields are put unconditionally, so an empty numPerPage or uid is still sent;
		// idtype is fixed to fid.
		params.put("idtype", "fid");
		params.put("numPerPage", numPerPage);
		params.put("pageNum", String.valueOf(pageNum));
		params.put("uid", TApplication.userInfo.getUid());
		ResponseBean bean = ApiRequest.sendRequest(20000,
				params);
		if (bean.getStatus().equals("10000")) {
			try {
				HashMap<String, String> object = JsonUtils
						.parseObject(String.valueOf(bean.getObject()));
				MineDefaultValueBean valueBean = new MineDefaultValueBean();
				// total and totalPages go into a MineDefaultValueBean's label and flag, which
				// rides in the bean's data slot while ResponseParser fills the list.
				valueBean.setLabel(object.get("total"));
				valueBean.setFlag(object.get("totalPages"));
				bean.setData(valueBean);
				ResponseParser.setResponseObjectList(bean, BbsForumBean.class);
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext
						.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext
						.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

	public ResponseBean queryForumThreadListByFid(String fid, String numPerPage,
			String pageNum, String type, String order) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.ForumService.queryForumThreadListByFid");
		ApiClient.putIfNotBlank(params, "fid", fid);
		ApiClient.putIfNotBlank(params, "numPerPage", numPerPage);
		ApiClient.putIfNotBlank(params, "pageNum", pageNum);
		ApiClient.putIfNotBlank(params, "order", order);
		ApiClient.putIfNotBlank(params, "type", type);
		// uid is added only for a logged-in session; otherwise the same request goes out without
		// it.
		if (UserSession.isLoggedIn()) {
			ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
		}
		ResponseBean bean = ApiRequest.sendRequest(20000,
				params);
		if (bean.getStatus().equals("10000")) {
			try {
				HashMap<String, String> object = JsonUtils
						.parseObject(String.valueOf(bean.getObject()));
				// data carries totalPages and extra carries isFavorite, both as the reply's string
				// values.
				bean.setData(object.get("totalPages"));
				bean.setExtra(object.get("isFavorite"));
				ResponseParser.setResponseObjectList(bean, BbsThreadBean.class);
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext
						.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext
						.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

	public ResponseBean addArticleReply(String publishMsg, String id,
			String bePublishUser, String bePublishMsg, int positionY,
			String idType, String location) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.message.DiscuzInformationService.addArticleReply");
		params.put("uid", TApplication.userInfo.getUid());
		params.put("publishUser", TApplication.userInfo.getUserName());
		params.put("publishMsg", publishMsg);
		// bePublishMsg is sent only together with a non-empty bePublishUser, and location only
		// when non-empty; every other field is always sent.
		if (!TextUtils.isEmpty(bePublishUser)) {
			params.put("bePublishUser", bePublishUser);
			params.put("bePublishMsg", bePublishMsg);
		}
		params.put("id", id);
		params.put("idType", idType);
		if (!TextUtils.isEmpty(location)) {
			params.put("location", location);
		}
		return ApiRequest.sendRequest(20000, params);
	}

	public ResponseBean newForumPost(String fid, String content, String tid,
			String location) {
		HashMap<String, String> params = ApiRequest
				.buildBaseParams("byd.forum.ForumService.newForumPost");
		params.put("uid", TApplication.userInfo.getUid());
		params.put("fid", fid);
		params.put("content", content);
		params.put("tid", tid);
		params.put("isRphotobox", "1");
		if (!TextUtils.isEmpty(location)) {
			params.put("location", location);
		}
		return ApiRequest.sendRequest(20000, params);
	}

	public ResponseBean queryMyInfo() {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.myInfo");
		params.put("uid", TApplication.userInfo.getUid());
		ResponseBean bean = ApiRequest.sendRequest(20000, params);
		if (bean.getStatus().equals("10000")) {
			try {
				// Removing every [ and ] turns a one-element JSON array into its object, for
				// example [{"expert":"1"}] becomes {"expert":"1"}.
				HashMap<String, String> object = JsonUtils.parseObject(String.valueOf(bean.getObject()).replace("[", "").replace("]", ""));
				// This writes the shared TApplication.userInfo, setting user type 1 when expert is
				// 1 and 0 otherwise, in addition to returning credits in data and credit2 in
				// extra.
				if (object.get("expert").equals("1")) {
					TApplication.userInfo.setUserType("1");
				} else {
					TApplication.userInfo.setUserType("0");
				}
				bean.setData(object.get("credits"));
				bean.setExtra(object.get("credit2"));
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext
						.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext
						.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

	public ResponseBean queryMyCredits() {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.MyForumService.queryMyCredits");
		params.put("uid", TApplication.userInfo.getUid());
		ResponseBean bean = ApiRequest.sendRequest(20000, params);
		if (bean.getStatus().equals("10000")) {
			try {
				// The same bracket stripping applies, but here goldCoin goes to data and credits
				// to extra, while queryMyInfo puts credits in data.
				String object = String.valueOf(bean.getObject())
						.replace("[", "").replace("]", "");
				HashMap<String, String> object2 = JsonUtils.parseObject(object);
				bean.setData(object2.get("goldCoin"));
				bean.setExtra(object2.get("credits"));
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext
						.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext
						.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

}
