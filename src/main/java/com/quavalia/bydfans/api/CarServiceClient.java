/*
 * Calls the backend's car-service, test-drive, maintenance, file-upload and dealer-review
 * endpoints and returns each reply as a ResponseBean. Every method except uploadFile builds its
 * map with ApiRequest.buildBaseParams and a service method name. It adds paging or ids plus the
 * logged-in user's ids from TApplication.userInfo, so that must be set before such a call, and
 * sends synchronously with ApiRequest.sendRequest. On status "10000" the list methods copy the
 * paging totals into a MineDefaultValueBean stored as extra, then let ResponseParser turn the data
 * into a typed list on the same bean. uploadFile instead sends multipart through NetUtils.upload
 * and builds its ResponseBean from the raw reply string.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.util.HttpHelper;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.json.JsonUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

public class CarServiceClient {
	/**
	 * Test-drive list for the current user through CarTestDriverService.findMyCarServiceList.
	 * Paging values arrive as strings and are sent unchanged.
	 */
	public ResponseBean getCarTestDriveList(String numPerPage, String pageNum, String time) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarTestDriverService.findMyCarServiceList");
		params.put("numPerPage", numPerPage);
		params.put("pageNum", pageNum);
		params.put("userId", TApplication.userInfo.getUserId());
		// carNo is a fixed literal, not taken from the user or the arguments, so every call sends
		// the same value.
		params.put("carNo", "Gd");
		params.put("time", time);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		// Post-processing runs only for status "10000"; any other reply is returned as sent, with
		// its data unparsed.
		if ("10000".equals(b.getStatus())) {
			try {
				// The data is read here as a JSON object only for its two paging fields. For data
				// {"totalNum":"45","totalPage":"3",...} the label becomes "45" and the flag "3"; a
				// missing field leaves that property null.
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				MineDefaultValueBean bean = new MineDefaultValueBean();
				bean.setLabel(paramJson.get("totalNum"));
				bean.setFlag(paramJson.get("totalPage"));
				b.setExtra(bean);
			} catch (JSONException e) {
				// On malformed JSON the status and info are replaced with the local JSON error
				// strings, so a caller checking for "10000" now sees a failed reply.
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
			}
			// This still runs after the catch above has replaced the status, so the list parse is
			// attempted on the same data either way.
			ResponseParser.setResponseObjectList(b, MineReservationBean.class);
		}
		return b;
	}

	/**
	 * Same flow as getCarTestDriveList against findMyServiceList. The argument order here is time,
	 * page size, page number, unlike the first method.
	 */
	public ResponseBean getTestDriveList(String time, String numPerPage, String pageNum) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarTestDriverService.findMyServiceList");
		params.put("numPerPage", numPerPage);
		params.put("pageNum", pageNum);
		params.put("carNo", "\u7ca4B25685");
		params.put("time", time);
		params.put("userId", TApplication.userInfo.getUserId());
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				MineDefaultValueBean bean = new MineDefaultValueBean();
				bean.setLabel(paramJson.get("totalNum"));
				bean.setFlag(paramJson.get("totalPage"));
				b.setExtra(bean);
			} catch (JSONException e) {
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
			}
			ResponseParser.setResponseObjectList(b, MineReservationBean.class);
		}
		return b;
	}

	/**
	 * Car-service records from CarServiceService, with no carNo; rows become MineReservationBean.
	 */
	public ResponseBean getCarServiceRecords(String time, String numPerPage, String pageNum) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarServiceService.findMyCarServiceList");
		params.put("numPerPage", numPerPage);
		params.put("pageNum", pageNum);
		params.put("time", time);
		params.put("userId", TApplication.userInfo.getUserId());
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				MineDefaultValueBean bean = new MineDefaultValueBean();
				bean.setLabel(paramJson.get("totalNum"));
				bean.setFlag(paramJson.get("totalPage"));
				b.setExtra(bean);
			} catch (JSONException e) {
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
			}
			ResponseParser.setResponseObjectList(b, MineReservationBean.class);
		}
		return b;
	}

	/**
	 * Differs from getCarServiceRecords only in the method name and in parsing rows as
	 * MineRepairOrderBean.
	 */
	public ResponseBean getServiceReservations(String time, String numPerPage, String pageNum) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarServiceService.findMyServiceList");
		params.put("userId", TApplication.userInfo.getUserId());
		params.put("time", time);
		params.put("numPerPage", numPerPage);
		params.put("pageNum", pageNum);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				MineDefaultValueBean bean = new MineDefaultValueBean();
				bean.setLabel(paramJson.get("totalNum"));
				bean.setFlag(paramJson.get("totalPage"));
				b.setExtra(bean);
			} catch (JSONException e) {
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
			}
			ResponseParser.setResponseObjectList(b, MineRepairOrderBean.class);
		}
		return b;
	}

	/**
	 * Maintenance records from CarUpKeepService, parsed like getCarServiceRecords.
	 */
	public ResponseBean getMaintenanceRecords(String time, String numPerPage, String pageNum) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarUpKeepService.findMyCarServiceList");
		params.put("numPerPage", numPerPage);
		params.put("pageNum", pageNum);
		params.put("time", time);
		params.put("userId", TApplication.userInfo.getUserId());
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				MineDefaultValueBean bean = new MineDefaultValueBean();
				bean.setLabel(paramJson.get("totalNum"));
				bean.setFlag(paramJson.get("totalPage"));
				b.setExtra(bean);
			} catch (JSONException e) {
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
			}
			ResponseParser.setResponseObjectList(b, MineReservationBean.class);
		}
		return b;
	}

	/**
	 * Maintenance reservations, parsed like getServiceReservations into MineRepairOrderBean rows.
	 */
	public ResponseBean getMaintenanceReservations(String time, String numPerPage, String pageNum) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarUpKeepService.findMyServiceList");
		params.put("userId", TApplication.userInfo.getUserId());
		params.put("time", time);
		params.put("numPerPage", numPerPage);
		params.put("pageNum", pageNum);
		ResponseBean b = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(b.getStatus())) {
			try {
				HashMap<String, String> paramJson = JsonUtils.parseObject(String.valueOf(b.getData()));
				MineDefaultValueBean bean = new MineDefaultValueBean();
				bean.setLabel(paramJson.get("totalNum"));
				bean.setFlag(paramJson.get("totalPage"));
				b.setExtra(bean);
			} catch (JSONException e) {
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
			}
			ResponseParser.setResponseObjectList(b, MineRepairOrderBean.class);
		}
		return b;
	}

	/**
	 * Uploads one local file as the multipart part "uploadFile" and, on success, puts the stored
	 * file's URL in result. No check is made here that the path exists.
	 */
	public ResponseBean uploadFile(String filePath) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.file.UploadFile.upload");
		params.put("key", "1.0");
		HashMap<String, File> fileParams = new HashMap<String, File>();
		fileParams.put("uploadFile", new File(filePath));
		// The reply comes back as a string that is either the body or one of two sentinel values,
		// tested below before any JSON parsing.
		String result = NetUtils.upload(HttpHelper.backendUrl("http://webapi.example/router/rest"), params, fileParams);
		ResponseBean b = new ResponseBean();
		// A reply equal to the exception_upload_portrait_code resource is reported with that code
		// and the portrait-upload message.
		if (result.equals(TApplication.appContext.getString(R.string.exception_upload_portrait_code))) {
			b.setStatus(TApplication.appContext.getString(R.string.exception_upload_portrait_code));
			b.setInfo(TApplication.appContext.getString(R.string.exception_upload_portrait_message));
		} else if (result.equals("805")) {
			b.setStatus("805");
			b.setInfo(TApplication.appContext.getString(R.string.exception_upload_portrait_message_file));
		} else {
			HashMap<String, String> paramJson = new HashMap<String, String>();
			try {
				// Any other reply is parsed as the server's JSON. Status and info are copied
				// first, so a reply other than "10000" still carries the server's reason.
				paramJson = JsonUtils.parseObject(result);
				b.setStatus(paramJson.get("status"));
				b.setInfo(paramJson.get("info"));
				if (paramJson.get("status").equals("10000")) {
					// The nested data object is merged over the top-level map, so a data field
					// replaces a top-level field of the same name; uploadFileURL is then read from
					// the merged map. Example: data {"uploadFileURL":"a.jpg"} gives result
					// "a.jpg".
					HashMap<String, String> paramJsonData = JsonUtils.parseObject(paramJson.get("data"));
					paramJson.putAll(paramJsonData);
					b.setResult(paramJson.get("uploadFileURL"));
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON ends with the local JSON error code and message.
				b.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				b.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Posts a dealer review with every field sent as given and uid taken from the current user;
	 * the reply is returned unparsed.
	 */
	public ResponseBean addDealerPost(String did, String extend, String orderId, String goodgrade, String content, String pictures, String hidden) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.dealer.DealerPostService.insertDealerPost");
		params.put("did", did);
		params.put("extend", extend);
		params.put("orderId", orderId);
		params.put("uid", TApplication.userInfo.getUid());
		params.put("goodgrade", goodgrade);
		params.put("content", content);
		params.put("pictures", pictures);
		params.put("hidden", hidden);
		return ApiRequest.sendRequest(20000, params);
	}

	/**
	 * Deletes a car-service reservation, identifying the user by both uid and userId, and returns
	 * the raw reply.
	 */
	public ResponseBean deleteCarService(String reservationId) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarServiceService.deleteService");
		params.put("reservationId", reservationId);
		params.put("uid", TApplication.userInfo.getUid());
		params.put("userId", TApplication.userInfo.getUserId());
		return ApiRequest.sendRequest(20000, params);
	}

	/**
	 * Same as deleteCarService, but for a maintenance reservation under CarUpKeepService.
	 */
	public ResponseBean deleteMaintenanceReservation(String reservationId) {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarUpKeepService.deleteMaintenanceReservation");
		params.put("reservationId", reservationId);
		params.put("uid", TApplication.userInfo.getUid());
		params.put("userId", TApplication.userInfo.getUserId());
		return ApiRequest.sendRequest(20000, params);
	}
}
