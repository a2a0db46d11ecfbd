/*
 * Fetches news, banners, the splash ad, channel and menu lists, and the question-and-answer lists,
 * returning each reply as a ResponseBean. Each method builds the base map from one of the
 * method-name constants and adds a "key" value plus paging. It sends synchronously through
 * ApiRequest.sendRequest and, only on status "10000", lets ResponseParser turn the data into typed
 * beans. Five fetches also hand the raw data string to a Runnable on ThreadPoolHelper, so a local
 * copy is saved on another thread while the list is parsed here. The Q&A list methods additionally
 * expose totalNum through extra.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.AdvertisementBean;
import com.quavalia.bydfans.commentbase.model.BannerBean;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.model.MegChannelBean;
import com.quavalia.bydfans.dicar.model.MenuStepBean;
import com.quavalia.bydfans.home.bean.ActivityBean;
import com.quavalia.bydfans.home.bean.AppBean;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 消息首页api
 */
public class InformationApi {
	/**
	 * Service method names passed to buildBaseParams. bannerMethod and bannerListMethod hold the
	 * same name, so getBanners and getFirstInstallBanner reach one endpoint and differ only in
	 * parameters and parsing.
	 */
	private final String informationsByCategoryMethod = "byd.message.DiscuzInformationService.findInformationsByCategoryOrAll";
	private final String bannerMethod = "byd.message.InformationService.findBanner";
	private final String loadingAdMethod = "byd.message.InformationService.findLoadingAd";
	private final String bannerListMethod = "byd.message.InformationService.findBanner";
	private final String informationDetailMethod = "byd.message.DiscuzInformationService.findInfomationDetail";
	private final String weixinDetailMethod = "byd.weixin.WeixinService.queryDetailById";
	private final String infoChannelMethod = "byd.message.DiscuzInformationService.findInfoChannel";
	private final String appHomeConfigMethod = "byd.apphome.AppHomeShowService.getAppHomeConfig";
	private final String askMenuMethod = "byd.tipask.BydAskQuestionService.getMenu";
	private final String questionPageMethod = "byd.tipask.BydAskQuestionService.queryQuestionByPage";
	private final String tipaskNotifyMethod = "byd.tipask.BydAskQuestionService.getTipaskNotifyList";
	private final String myAnswerMethod = "byd.tipask.BydAskQuestionService.myAnswerQuestion";
	private final String myQuestionMethod = "byd.tipask.BydAskQuestionService.myQuestion";
	private final String waitMyAnswerMethod = "byd.tipask.BydAskQuestionService.getWaitMyAnswer";
	private final String activityTypeMethod = "byd.activit.ActivitService.findActivitTypeList";

	// 首页咨询表
	private final String homePageInformationsMethod = "byd.message.DiscuzInformationService.findHomePageInformations";

	/**
	 * One page of news for a category, parsed into HomeNewsBean rows. The same endpoint serves
	 * cacheInformations and searchInformations, which vary catId and keyword.
	 */
	public ResponseBean getInformationsByCategory(String numPerPage, String pageNum, String catId) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(informationsByCategoryMethod);
		params.put("key", "1.0");
		params.put("numPerPage", numPerPage);
		params.put("pageNum", pageNum);
		params.put("catId", catId);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			ResponseParser.setResponseObjectList(b, HomeNewsBean.class);
		}
		return b;
	}

	/**
	 * Paged question search with a page size fixed at 20 and key "2.0". Every filter except title
	 * is sent as given, even when empty.
	 */
	public ResponseBean queryQuestionsByPage(String cid, String menuId, String typeId, String status, String pageNow, String priceOrder, String hasPrice, String title) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(questionPageMethod);
		params.put("key", "2.0");
		params.put("priceOrder", priceOrder);
		params.put("pageSize", "20");
		params.put("pageNow", pageNow);
		params.put("status", status);
		params.put("type_id", typeId);
		params.put("menuId", menuId);
		params.put("cid", cid);
		params.put("hasPrice", hasPrice);
		// title is omitted when null or empty, so a blank search box sends no title filter.
		if (!TextUtils.isEmpty(title)) {
			params.put("title", title);
		}
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				// A missing or empty totalNum puts "" in extra rather than null.
				if (TextUtils.isEmpty(paramJson.get("totalNum"))) {
					b.setExtra("");
				} else {
					b.setExtra(paramJson.get("totalNum"));
				}
			} catch (JSONException e) {
				// A JSON failure is only logged: the status stays "10000" and the list parse below
				// still runs.
				e.printStackTrace();
			}
			ResponseParser.setResponseObjectList(b, DiCarQABean.class);
		}
		return b;
	}

	/**
	 * Notifications for the current user's uid, one page at a time; no page size is sent.
	 */
	public ResponseBean getTipaskNotifies(String pageNow) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(tipaskNotifyMethod);
		params.put("uid", TApplication.userInfo.getUid());
		params.put("pageNow", pageNow);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				if (TextUtils.isEmpty(paramJson.get("totalNum"))) {
					b.setExtra("");
				} else {
					b.setExtra(paramJson.get("totalNum"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ResponseParser.setResponseObjectList(b, DiCarQABean.class);
		}
		return b;
	}

	/**
	 * Questions asked by the current user, filtered by status. Unlike queryQuestionsByPage, extra
	 * is set straight from totalNum and so is null when the field is absent.
	 */
	public ResponseBean getMyQuestions(String status, String pageNow) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(myQuestionMethod);
		params.put("uid", TApplication.userInfo.getUid());
		params.put("status", status);
		params.put("pageSize", "20");
		params.put("pageNow", pageNow);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				b.setExtra(paramJson.get("totalNum"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ResponseParser.setResponseObjectList(b, DiCarQABean.class);
		}
		return b;
	}

	/**
	 * Answers given by the current user, whose uid is sent under the name myuid. The expert,
	 * appraisal and adoption filters are sent as given.
	 */
	public ResponseBean getMyAnswerQuestions(String isExpert, String hasAppraise, String isAdopt, String pageNow) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(myAnswerMethod);
		params.put("myuid", TApplication.userInfo.getUid());
		params.put("isExpert", isExpert);
		params.put("pageSize", "20");
		params.put("pageNow", pageNow);
		params.put("hasAppraise", hasAppraise);
		params.put("isAdopt", isAdopt);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				b.setExtra(paramJson.get("totalNum"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ResponseParser.setResponseObjectList(b, DiCarQABean.class);
		}
		return b;
	}

	/**
	 * Questions waiting for the current user's answer, keyed by to_uid.
	 */
	public ResponseBean getWaitMyAnswerList(String pageNow) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(waitMyAnswerMethod);
		params.put("to_uid", TApplication.userInfo.getUid());
		params.put("pageSize", "20");
		params.put("pageNow", pageNow);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				b.setExtra(paramJson.get("totalNum"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ResponseParser.setResponseObjectList(b, DiCarQABean.class);
		}
		return b;
	}

	/**
	 * Fetches one page across all categories, since catId is sent empty, at 20 rows. The raw data
	 * is handed to ChannelSaveTask before parsing.
	 */
	public ResponseBean cacheInformations(String pageNum, String extra) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(informationsByCategoryMethod);
		params.put("key", "1.0");
		params.put("numPerPage", "20");
		params.put("pageNum", pageNum);
		params.put("catId", "");
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			// The string is captured before ResponseParser runs, so the saved copy is the data as
			// received.
			final String source = String.valueOf(b.getData());
			ThreadPoolHelper.execute(new ChannelSaveTask(this, source));
			ResponseParser.setResponseObjectList(b, HomeNewsBean.class);
		}
		return b;
	}

	/**
	 * Channel list of type "0", parsed as MegChannelBean, with the raw data stored through
	 * TitleSaveTask.
	 */
	public ResponseBean getInfoChannels() {
		HashMap<String, String> params = ApiRequest.buildBaseParams(infoChannelMethod);
		params.put("key", "1.0");
		params.put("type", "0");
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			final String source = (String) b.getData();
			ThreadPoolHelper.execute(new TitleSaveTask(this, source));
			ResponseParser.setResponseObjectList(b, MegChannelBean.class);
		}
		return b;
	}

	/**
	 * Question menu under key "2.0", parsed into MenuStepBean and saved in the background through
	 * MenuSaveTask.
	 */
	public ResponseBean getAskMenu() {
		HashMap<String, String> params = ApiRequest.buildBaseParams(askMenuMethod);
		params.put("key", "2.0");
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			final String source = (String) b.getData();
			ThreadPoolHelper.execute(new MenuSaveTask(this, source));
			ResponseParser.setResponseObjectList(b, MenuStepBean.class);
		}
		return b;
	}

	/**
	 * Same endpoint as getInfoChannels but with type "1"; rows become ActivityBean and the raw
	 * data goes to HomeChannelSaveTask.
	 */
	public ResponseBean getHomeChannels() {
		HashMap<String, String> params = ApiRequest.buildBaseParams(infoChannelMethod);
		params.put("key", "1.0");
		params.put("type", "1");
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			final String source = String.valueOf(b.getData());
			ThreadPoolHelper.execute(new HomeChannelSaveTask(this, source));
			ResponseParser.setResponseObjectList(b, ActivityBean.class);
		}
		return b;
	}

	/**
	 * Home-page function configuration, parsed into AppBean rows, with the raw data saved through
	 * HomeFunctionTask.
	 */
	public ResponseBean getAppHomeConfig() {
		HashMap<String, String> params = ApiRequest.buildBaseParams(appHomeConfigMethod);
		params.put("key", "1.0");
		params.put("type", "1");
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			final String source = String.valueOf(b.getData());
			ThreadPoolHelper.execute(new HomeFunctionTask(this, source));
			ResponseParser.setResponseObjectList(b, AppBean.class);
		}
		return b;
	}

	/**
	 * Builds banners by hand instead of through ResponseParser. The datalist array in data becomes
	 * AdvertisementBean items in result, and an optional homebg entry becomes a bean in extra.
	 */
	public ResponseBean getBanners() {
		HashMap<String, String> params = ApiRequest.buildBaseParams(bannerListMethod);
		params.put("key", "1.0");
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				ArrayList<HashMap<String, String>> datalist = JsonUtils.parseArray(paramJson.get("datalist"));
				ArrayList<AdvertisementBean> list = new ArrayList<AdvertisementBean>();
				for (int i = 0; i < datalist.size(); i++) {
					AdvertisementBean bean = new AdvertisementBean();
					// nullToEmpty turns each absent key into an empty string on the bean. Keys
					// must match the server's spelling exactly, such as infomationTitleImg and
					// commentnum.
					bean.setInformationTitle(StringUtils.nullToEmpty(datalist.get(i).get("informationTitle")));
					bean.setInformationTitleImg(StringUtils.nullToEmpty(datalist.get(i).get("infomationTitleImg")));
					bean.setInformationId(StringUtils.nullToEmpty(datalist.get(i).get("informationID")));
					bean.setInformationStaticUrl(StringUtils.nullToEmpty(datalist.get(i).get("informationStaticUrl")));
					bean.setIsPortal(StringUtils.nullToEmpty(datalist.get(i).get("isPortal")));
					bean.setAid(StringUtils.nullToEmpty(datalist.get(i).get("aid")));
					bean.setCommentNum(StringUtils.nullToEmpty(datalist.get(i).get("commentnum")));
					list.add(bean);
				}
				b.setResult(list);
				if (!TextUtils.isEmpty(paramJson.get("homebg"))) {
					// The fully qualified name selects the home package's BannerBean, not the
					// commentbase BannerBean imported for the splash ad.
					b.setExtra(ResponseParser.setMGObject(com.quavalia.bydfans.home.bean.BannerBean.class, paramJson.get("homebg")));
				}
			} catch (JSONException e) {
				// Unlike the Q&A methods, a JSON failure here overwrites the status with the local
				// JSON error code, so callers see the reply as failed.
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Splash advertisement for the given client type, parsed as a single commentbase BannerBean
	 * rather than a list.
	 */
	public ResponseBean getLoadingAd(String clientType) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(loadingAdMethod);
		params.put("key", "1.0");
		params.put("clientType", clientType);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			ResponseParser.setResponseObject(b, BannerBean.class);
		}
		return b;
	}

	/**
	 * Keyword search on the news endpoint. catId is not sent at all, unlike cacheInformations,
	 * which sends it empty.
	 */
	public ResponseBean searchInformations(String keyword, String numPerPage, String pageNum) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(informationsByCategoryMethod);
		params.put("key", "1.0");
		params.put("pageNum", pageNum);
		params.put("numPerPage", numPerPage);
		params.put("keyword", keyword);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			ResponseParser.setResponseObjectList(b, HomeNewsBean.class);
		}
		return b;
	}

	/**
	 * Banner request with is_first_install "1" and no key value; the reply is returned unparsed.
	 */
	public ResponseBean getFirstInstallBanner() {
		HashMap<String, String> params = ApiRequest.buildBaseParams(bannerMethod);
		params.put("is_first_install", "1");
		return ApiRequest.sendRequest(20000, params);
	}
}
