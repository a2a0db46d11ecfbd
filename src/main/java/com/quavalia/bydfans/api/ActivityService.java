/*
 * Wraps the activity endpoints of the remote API. Every method builds a parameter map with
 * ApiRequest.buildBaseParams for one service method name, adds its arguments, sends it with
 * ApiRequest.sendRequest and returns the ResponseBean. The payload is converted only when the
 * status equals "10000": either into bean lists through ResponseParser, or into maps and a
 * CityGroupBean tree through JsonUtils. On any other status the bean comes back as the request
 * returned it. Methods that send a uid read it from TApplication.userInfo, so that user record
 * must be set before they are called. Two lookups also hand the raw response string to a
 * ThreadPoolHelper task so it can be cached in the background.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.ActMembersBean;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.dicar.model.ActsChannelBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.bean.CityGroupBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动
 */
public class ActivityService {

	/**
	 * 获取活动分类
	 */
	public ResponseBean getActivityTypeList() {
		String methodName = "byd.activit.ActivitService.findActivitTypeList";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		
		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			// 启动线程存储请求后的原始数据
			final String data = (String) bean.getObject();
			// The raw string is captured and queued before ResponseParser converts the bean, so
			// the background task receives the unparsed response text rather than the bean list.
			ThreadPoolHelper.execute(new ActivityTitleTask(this, data));
			// 解析成功后返回数据模型
			ResponseParser.setResponseObjectList(bean, ActsChannelBean.class);
		}

		return bean;
	}
	
	/**
	 * 根据类型名称分页加载活动列表
	 * @param className 类型名称
	 * @param cityId 城市ID
	 * @param time 时间
	 * @param menuType 菜单类型
	 * @param pageNum 页数
	 * @param numPerPage 每页数
	 * @param tid 活动ID
	 */
	public ResponseBean getActivityList(String className, String cityId, String time, String menuType, String pageNum,
			String numPerPage, String tid, String cityName, String subject) {

		String methodName = "byd.activit.ActivitService.findActivitList";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("className", className);
		// A null cityId is sent as an empty string, while time, className, paging and tid are put
		// exactly as passed, null included.
		param.put("cityId", cityId == null ? "" : cityId);
		param.put("time", time);
		// menutype and subject are left out of the request entirely when null or empty, instead of
		// being sent blank.
		if (!TextUtils.isEmpty(menuType)) {
			param.put("menutype", menuType);
		}
		param.put("numPerPage", numPerPage);
		param.put("pageNum", pageNum);
		param.put("tid", tid);
		// The 全部 label means no city filter, so it is sent as an empty cityName; any other value,
		// including null, passes through unchanged.
		param.put("cityName", "全部".equals(cityName) ? "" : cityName);
		if (!TextUtils.isEmpty(subject)) {
			param.put("subject", subject);
		}
		// 请求数据
		ResponseBean bean = ApiRequest.sendRequest(20000, param);

		if ("10000".equals(bean.getStatus())) {
			try {
				String data = String.valueOf(bean.getObject());
				// 解析总条数并赋值到data中
				HashMap<String, String> totalNum = JsonUtils.parseObject(data);
				// A missing key gives null, and JsonUtils.parseObject already turns JSON null into
				// "", so this check covers absent, null and blank totalNum alike; for example
				// {"totalNum":35} sets data to "35", while a missing totalNum sets it to "".
				if (TextUtils.isEmpty(totalNum.get("totalNum"))) {
					bean.setData("");
				} else {
					bean.setData(totalNum.get("totalNum"));
				}
			} catch (JSONException e) {
				// A parse failure here is only logged: data keeps its previous value, the status
				// stays "10000" and the list conversion below still runs.
				e.printStackTrace();
			}
			// 解析成功后返回数据模型
			ResponseParser.setResponseObjectList(bean, ActivityBean.class);
		}
		return bean;
	}

	/**
	 * 用户报名
	 * @param tid 评论主贴ID
	 * @param name 名字
	 * @param sex 性别 (男/女)
	 * @param mobile 手机号
	 * @param idType 证件类型
	 * @param idNo 证件号
	 * @param extra 其他
	 */
	public ResponseBean insertActiveApply(String tid, String name, String sex, String mobile, String idType, String idNo, String extra) {

		String methodName = "byd.activit.ActivitService.insertActiveApply";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		// uid and userName come from the current user in TApplication.userInfo, not from the
		// arguments.
		param.put("uid", TApplication.userInfo.getUid());
		param.put("tid", tid);
		param.put("userName", TApplication.userInfo.getUserName()); 
		param.put("name", name);
		// sex must not be null; only the exact value 男 maps to "1", and every other value, such as
		// 女 or "", maps to "2".
		param.put("sex", sex.equals("男") ? "1" : "2");
		param.put("mobile", mobile);
		param.put("idType", idType);
		param.put("idNo", idNo);
		param.put("extra", extra);

		return ApiRequest.sendRequest(20000, param);
	}
	
	/**
	 * 取消报名
	 * @param tid 评论主贴ID
	 */
	public ResponseBean removeActiveApply(String tid) {

		String methodName = "byd.activit.ActivitService.removeActiveApply";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		// No response conversion follows, so callers see the bean exactly as sendRequest returned
		// it.
		param.put("uid", TApplication.userInfo.getUid());
		param.put("tid", tid);

		return ApiRequest.sendRequest(20000, param);
	}

	/**
	 * 增加一条活动评论 
	 * @param fid 版块ID
	 * @param tid 主贴ID
	 * @param content 一级评论内容
	 * @param location 用户评论时的位置
	 */
	public ResponseBean insertActivityComment(String fid, String tid, String content, String location) {

		String methodName = "byd.activit.ActivitService.insertActivitComment";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("uid", TApplication.userInfo.getUid());
		param.put("fid", fid);
		param.put("tid", tid);
		// location is optional: a null or empty value omits the key, while content is put on every
		// call even when empty.
		if(!TextUtils.isEmpty(location)){
			param.put("location", location);
		}
		param.put("content", content);

		return ApiRequest.sendRequest(20000, param);
	}

	/**
	 * 增加一条活动回复评论
	 * @param fid 版块ID
	 * @param tid 主贴ID
	 * @param pid 评论ID
	 * @param content 回复内容
	 * @param location 用户评论时的位置
	 */
	public ResponseBean insertActivityReplyComment(String fid, String tid, String pid, String content, String location) {

		String methodName = "byd.activit.ActivitService.insertActivitReplyComment";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("uid", TApplication.userInfo.getUid());
		param.put("fid", fid);
		param.put("tid", tid);
		// pid links the reply to an existing comment; apart from it, the request matches
		// insertActivityComment's but goes to a separate service method.
		param.put("pid", pid);
		
		if(!TextUtils.isEmpty(location)){
			param.put("location", location);
		}
		param.put("content", content);

		return ApiRequest.sendRequest(20000, param);
	}
	
	/**
	 * 查询活动报名情况表
	 * @param tid 评论主贴ID
	 * @param pageNum 页码
	 * @param numPerPage 每页条数
	 */
	public ResponseBean findActivityApply(String tid, String pageNum, String numPerPage) {

		String methodName = "byd.activit.ActivitService.findActivitApply";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		// This lookup sends no uid, so unlike the apply and comment calls it does not read
		// TApplication.userInfo.
		param.put("tid", tid);
		param.put("numPerPage", numPerPage);
		param.put("pageNum", pageNum);

		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			// 解析成功后返回数据模型
			ResponseParser.setResponseObjectList(bean, ActMembersBean.class);
		}
		return bean;
	}

	/**
	 * 根据用户ID和评论主贴ID得到用户活动积分
	 * @param tid 评论主贴ID
	 */
	public ResponseBean findActiveCredit(String tid) {

		String methodName = "byd.activit.ActivitService.findActiveCredit";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("uid", TApplication.userInfo.getUid());
		param.put("tid", tid); 

		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			// 解析成功后返回数据模型
			try {
				// On success the object becomes a flat HashMap of the response's top-level fields,
				// with nested values kept as JSON text.
				bean.setObject(JsonUtils.parseObject(String.valueOf(bean.getObject())));
			} catch (JSONException e) {
				// On malformed JSON, status and info are overwritten with the local JSON-error
				// code and message from resources, and the object keeps its unparsed value.
				bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 查询某个经销商下的活动
	 * @param dealerId 经销商ID
	 * @param pageNum 分页页码
	 * @param numPerPage 每页条数
	 */
	public ResponseBean findActivityListByDealer(String dealerId, String pageNum, String numPerPage) {

		// Reuses the findActivitList service method from getActivityList, here filtered by
		// dealerId with isOne set to "1"; unlike getActivityList, totalNum is not copied into
		// data.
		String methodName = "byd.activit.ActivitService.findActivitList";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("numPerPage", numPerPage);
		param.put("pageNum", pageNum);
		param.put("dealerId", dealerId); 
		param.put("isOne", "1");

		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			// 解析成功后返回数据模型
			ResponseParser.setResponseObjectList(bean, ActivityBean.class);
		}
		return bean;
	}

	/**
	 * 查询我参与的活动
	 * @param menuType 类型 
	 * @param pageNum 分页页码
	 * @param numPerPage 每页条数
	 */
	public ResponseBean findMyActivityList(int menuType, int pageNum, String numPerPage) {

		// Also calls findActivitList, but scoped to the current uid and the mymenutype filter; the
		// int arguments become decimal strings, so pageNum 2 is sent as "2".
		String methodName = "byd.activit.ActivitService.findActivitList";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("uid", TApplication.userInfo.getUid());
		param.put("numPerPage", numPerPage);
		param.put("pageNum", pageNum + "");
		param.put("mymenutype", menuType + "");

		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			
			// 解析成功后返回数据模型
			ResponseParser.setResponseObjectList(bean, ActivityBean.class);
		}
		return bean;
	}

	/**
	 * 收藏某个活动
	 * @param tid 活动ID
	 */
	public ResponseBean addFavoriteActivity(String tid) {

		String methodName = "byd.activit.ActivitService.addFavoriteActivit";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("uid", TApplication.userInfo.getUid());
		param.put("tid", tid);
		return ApiRequest.sendRequest(20000, param);
	}
	
	/**
	 * 删除收藏的某个活动
	 * @param tid 活动ID
	 */
	public ResponseBean removeFavoriteActivity(String tid) {

		// Sends the same uid and tid pair as addFavoriteActivity, to the matching remove method.
		String methodName = "byd.activit.ActivitService.removeFavoriteActivit";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("uid", TApplication.userInfo.getUid());
		param.put("tid", tid);
		return ApiRequest.sendRequest(20000, param);
	}
	
	/**
	 * 查询当前用户收藏的活动
	 * @param pageNum 当前页
	 * @param numPerPage 每页条数
	 */
	public ResponseBean findMyFavorite(String pageNum, String numPerPage) {

		String methodName = "byd.activit.ActivitService.findMyFavorite";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		param.put("numPerPage", numPerPage);
		param.put("pageNum", pageNum);
		param.put("uid", TApplication.userInfo.getUid());
		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			try {
				// 解析总条数和总页数
				MineDefaultValueBean defaultValue = new MineDefaultValueBean();
				// The raw object text is parsed into map before
				// ResponseParser.setResponseObjectList runs, so totalNum and totalPage are read
				// from the original response whatever that call does to the bean.
				HashMap<String, String> map = JsonUtils.parseObject(String.valueOf(bean.getObject()));
				ResponseParser.setResponseObjectList(bean, ActivityBean.class);
				// The totals travel in a MineDefaultValueBean: label holds totalNum and flag holds
				// totalPage, so 23 items over 3 pages give label "23" and flag "3".
				defaultValue.setLabel(map.get("totalNum"));
				defaultValue.setFlag(map.get("totalPage"));
				bean.setData(defaultValue);
			} catch (JSONException e) {
				// This handler only swaps in the local JSON-error code and message; unlike the
				// others in this class, it does not print the stack trace.
				bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
			}
		}
		return bean;
	}
	
	/**
	 * 省市推广数据查询接口
	 */
	public ResponseBean findCityLinkProInfo() {

		String methodName = "byd.activit.ActivitService.findCityLinkProInfo";
		HashMap<String, String> param = ApiRequest.buildBaseParams(methodName);
		
		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			try {
	
				// 启动线程存储请求后的原始数据
				String data = String.valueOf(bean.getObject());
				// The cache task is queued before parsing, so the raw text is handed off even when
				// the parsing below then throws.
				ThreadPoolHelper.execute(new ViewUpdateTask(this, data));
				
				HashMap<String, String> sourceMap = JsonUtils.parseObject(data);
				// Expected shape: datalist is an array of provinces, each with name, id and a
				// citys array whose items carry name, id and upid; every field goes through
				// StringUtils.nullToEmpty.
				ArrayList<HashMap<String, String>> groupCities = JsonUtils.parseArray(sourceMap.get("datalist"));
				ArrayList<CityGroupBean> list = new ArrayList<CityGroupBean>();
				for (int i = 0; i < groupCities.size(); i++) {
					CityGroupBean group = new CityGroupBean();
					HashMap<String, String> groupContainerMap = groupCities.get(i);
					group.setName(StringUtils.nullToEmpty(groupContainerMap.get("name")));
					group.setCode(StringUtils.nullToEmpty(groupContainerMap.get("id")));
					ArrayList<HashMap<String, String>> cityBeans = JsonUtils.parseArray(groupContainerMap.get("citys"));
					ArrayList<CityBean> childList = new ArrayList<CityBean>();
					for (int k = 0; k < cityBeans.size(); k++) {
						CityBean childMember = new CityBean();
						HashMap<String, String> cityContainerMap = cityBeans.get(k);
						childMember.setName(StringUtils.nullToEmpty(cityContainerMap.get("name")));
						childMember.setId(StringUtils.nullToEmpty(cityContainerMap.get("id")));
						childMember.setProvinceId(StringUtils.nullToEmpty(cityContainerMap.get("upid")));
						// Each city copies its group's name as provinceName, so the province name
						// is carried on every city bean.
						childMember.setProvinceName(group.getName());
						childList.add(childMember);
					}
					group.setCities(childList);
					list.add(group);
				}
				// On success the object is replaced by the CityGroupBean list, in the same order
				// as datalist.
				bean.setObject(list);
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}

		return bean;
	}
	
	
	
}
