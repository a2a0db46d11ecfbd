/*
 * Wraps forum user services: authentication status, car series lists, car-owner and club
 * certification submissions, and certification or complaint record lists. Each method starts a map
 * from ApiRequest.buildBaseParams, usually adds the current uid from TApplication.userInfo, and
 * sends it with an expiry value of 20000. When the status is 10000, the query methods reshape the
 * reply data into a model bean or list and store it back in the bean's object slot. A JSON parse
 * failure replaces the status and info with local resource strings.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.mine.bean.MineUserInfoBean;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ForumUserApi {
	private final String queryUserInfoMethod = "byd.forum.ForumService.queryUserInfoByUid";// 查询用户信息
	private final String querySeriesMethod = "byd.forum.ForumService.querySeries";// 查询系列列表
	private final String addComplaintMethod = "byd.forum.ForumService.addComplaint";// 客户投诉认证
	private final String addFansCertificationMethod = "byd.forum.ForumService.addFansCertification";// 车主认证
	private final String addClubCertificationMethod = "byd.forum.ForumService.addClubCertification";// 俱乐部认证
	private final String addTechnologyMethod = "byd.forum.ForumService.addTtechnology";// 技术难题认证
	private final String addSuggestMethod = "byd.forum.ForumService.addSuggest";// 汽车建言认证
	private final String queryServiceRecordsMethod = "byd.forum.ForumService.queryServiceRecords";// 查询服务记录
	private final String querySuggestCategoryMethod = "byd.forum.ForumService.querySuggestCategory";// 查询建言类型
	private final String queryTechnologyCategoryMethod = "byd.forum.ForumService.queryTechnologyCategory";// 查询技术难题类型
	private final String queryComplaintCategoryMethod = "byd.forum.ForumService.queryComplaintCategory";// 查询投诉类型
    private final String queryFansRecordByUidMethod = "byd.forum.ForumService.queryFansRecordByUid";//车主认证记录列表queryFansRecordByUid
    private final String queryComplaintByUidMethod = "byd.forum.ForumService.queryComplaintByUid";//客户投诉记录列表queryComplaintByUid
    private final String removeFansRecordByUidMethod = "byd.forum.ForumService.removeFansRecordByUid";//移除车主认证removeFansRecordByUid
    private final String removeClubRecordByUidMethod = "byd.forum.ForumService.removeClubRecordByUid";//移除俱乐部认证removeClubRecordByUid
    private final String removeServiceRecordMethod = "byd.forum.ForumService.removeServiceRecord";//移除服务记录removeServiceRecord
    private final String findUserAuthStatusMethod = "byd.forum.ForumService.findUserAuthStatus";//查询用户认证状态


    /**
     * 查询用户认证状态
     */
    public ResponseBean getUserAuthStatus() {
        HashMap<String, String> params = ApiRequest.buildBaseParams(findUserAuthStatusMethod);
        params.put("uid",TApplication.userInfo.getUid());
        ResponseBean bean = ApiRequest.sendRequest(20000, params);
        if(bean.getStatus().equals("10000")){

            MineUserInfoBean mine = new MineUserInfoBean();
            try {
                // datalist is itself JSON text inside the data object, so it is parsed in two
                // steps: first data as an object, then its datalist as an array.
                ArrayList<HashMap<String, String>> params1 = JsonUtils.parseArray(JsonUtils
                        .parseObject(String.valueOf(bean.getObject()))
                        .get("datalist"));
                // An empty or missing list returns early with the object set to null, so callers
                // must check for null before treating it as a MineUserInfoBean.
                if(params1==null || params1.size()<=0){
                    bean.setObject(null);
                    return bean;
                }
                // username is always taken from the first record.
                mine.setUsername(params1.get(0).get("username"));

                // With one record, its type decides the slot. fans fills fan status and remark,
                // and any other type fills club status and extra info. The unused pair is set to
                // empty strings, so a single club record with status 1 gives clubStatus 1 and
                // fanStatus empty.
                if(params1.size()==1){
                    if(params1.get(0).get("type").equals("fans")){
                        mine.setFanStatus(params1.get(0).get("status"));
                        mine.setRemark(params1.get(0).get("remark"));
                        mine.setClubStatus("");
                        mine.setExtraInfo("");
                    }else{
                        mine.setClubStatus(params1.get(0).get("status"));
                        mine.setExtraInfo(params1.get(0).get("remark"));
                        mine.setFanStatus("");
                        mine.setRemark("");
                    }
                }else{
                    // With two or more records, the first is read as the owner record and the
                    // second as the club record without checking type, and any later records are
                    // ignored.
                    mine.setFanStatus(params1.get(0).get("status"));
                    mine.setRemark(params1.get(0).get("remark"));
                    mine.setClubStatus(params1.get(1).get("status"));
                    mine.setExtraInfo(params1.get(1).get("remark"));
                }

                bean.setObject(mine);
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
	/**
	 * 车系
	 */
	public ResponseBean getSeriesList() {
		HashMap<String, String> params = ApiRequest.buildBaseParams(querySeriesMethod);
        params.put("app_v","1.0");
		ResponseBean bean = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(bean.getStatus())) {
			try {
                // The whole data text, not just datalist, is what later goes to the cache.
                String cacheData = String.valueOf(bean.getObject());
                HashMap<String, String> bean2 = JsonUtils.parseObject(cacheData);
				ArrayList<HashMap<String, String>> params1 = JsonUtils
						.parseArray(bean2.get("datalist"));
				ArrayList<CarTypeBean> carTypes = new ArrayList<CarTypeBean>();
				for (int i = 0; i < params1.size(); i++) {
					CarTypeBean beans = new CarTypeBean();
					// nullToEmpty turns missing fields into empty strings; the reply key for the
					// name is carname in lower case.
					beans.setId(StringUtils.nullToEmpty(params1.get(i).get("id")));
					beans.setCarImg(StringUtils.nullToEmpty(params1.get(i).get("carImg")));
					beans.setCarName(StringUtils.nullToEmpty(params1.get(i).get("carname")));
					carTypes.add(beans);
				}
                // The cache task is queued only after every entry has parsed, so a JSON failure
                // caches nothing.
                ThreadPoolHelper.execute(new CarSeriesCacheTask(this, cacheData));

				bean.setObject(carTypes);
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

	/**
	 * 提交认证信息 车主
	 */
	public ResponseBean addFansCertification(String username, String name,
			String tel, String gender, String cartype, String age,
			String identity, String provinceid, String cityid, String address,
			String company, String job, String weibo, String otherbbs,
			String id) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(addFansCertificationMethod);
		// Every field except id is put as given, even when null or empty; only id is dropped when
		// blank.
		params.put("uid", TApplication.userInfo.getUid());
		params.put("username", username);
		params.put("name", name);
		params.put("tel", tel);
		params.put("gender", gender);
		params.put("cartype", cartype);
		params.put("identity", identity);
		params.put("age", age);
		params.put("cityid", cityid);
		params.put("provinceid", provinceid);
		params.put("address", address);
		params.put("company", company);
		params.put("job", job);
		params.put("weibo", weibo);
		params.put("otherbbs", otherbbs);
        ApiClient.putIfNotBlank(params, "id", id);
		return ApiRequest.sendRequest(20000, params);
	}

	/**
	 * 提交认证信息 俱乐部
	 */
	public ResponseBean addClubCertification(String qqGroup, String username,
			String name, String tel, String clubname, String scale,
			String remark, String provinceid, String cityid, String address,
			String otherbbs, String qq,String id) {
		HashMap<String, String> params = ApiRequest.buildBaseParams(addClubCertificationMethod);
		// remark and id are dropped when blank; every other field is sent as given.
		params.put("uid", TApplication.userInfo.getUid());
		params.put("username", username);
		params.put("qqGroup", qqGroup);
		params.put("name", name);
		params.put("tel", tel);
		params.put("clubname", clubname);
		params.put("scale", scale);
		params.put("cityid", cityid);
		params.put("provinceid", provinceid);
		params.put("address", address);
		params.put("otherbbs", otherbbs);
		params.put("qq", qq);
		ApiClient.putIfNotBlank(params, "remark", remark);
        ApiClient.putIfNotBlank(params, "id", id);
		return ApiRequest.sendRequest(20000, params);
	}

	/**
	 * 查询车主认证记录或者客户投诉记录
	 * @param i 
	 *            0为车主认证记录 ，其他为客户投诉记录
	 */
	public ResponseBean getFansOrComplaintRecords(int i) {
		HashMap<String, String> params = null;
		// Any nonzero i, including a negative one, selects the complaint record service.
		if(i==0){
			 params = ApiRequest.buildBaseParams(queryFansRecordByUidMethod);
		}else{
			 params = ApiRequest.buildBaseParams(queryComplaintByUidMethod);
		}
		
		params.put("uid", TApplication.userInfo.getUid());
		ResponseBean bean = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(bean.getStatus())) {
			try {
				HashMap<String, String> bean2 = JsonUtils
						.parseObject(String.valueOf(bean.getObject()));
				// Here datalist is parsed as a single object, not an array, and that map replaces
				// the bean's object.
				HashMap<String, String> params1 = JsonUtils
						.parseObject(bean2.get("datalist"));
				bean.setObject(params1);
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
