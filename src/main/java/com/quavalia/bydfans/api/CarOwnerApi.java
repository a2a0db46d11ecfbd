/*
 * Wraps calls to the car-owner and bank services behind one method per operation. Each method
 * builds base parameters from a service method name with ApiRequest.buildBaseParams, adds fields
 * it needs, often the user id and device id from TApplication.userInfo, and returns only after
 * ApiRequest.sendRequest has produced a ResponseBean. When the code is "10000", most methods
 * replace the raw JSON data in that same bean with parsed beans or lists. A JSONException swaps
 * the code and message for local resource strings and leaves the data unparsed. getCarList works
 * through the status/object/info accessors instead of code/data/message.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.MessageBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.AuthInfoBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.home.functions.winwin.bean.CarGroupBean;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.home.functions.winwin.bean.IntroduceCarBean;
import com.quavalia.bydfans.home.functions.winwin.bean.PresenteeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.RankBean;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;

/**
 * Instances hold only the final service names and the default icon table, so one instance can
 * serve repeated calls; the two affiliation confirm methods are static and need no instance.
 */
public class CarOwnerApi {

    /**
     * Each string is the exact service operation name handed to buildBaseParams, so it must match
     * the server's name character for character or the request reaches a different operation or
     * none.
     */
    private final String findBankInfoByUserIdMethod = "byd.bank.BankService.findBankInfoByuserId"; // 通过用户id查找银行卡信息
    private final String findBankInfoByUserIdAndAccountMethod = "byd.bank.BankService.findBankInfoByUserIdAndBankAccount"; // 通过用户id和银行卡号查找银行卡信息
    private final String openBankListMethod = "byd.bank.BankService.findOpenBankList"; // 查找开通银行列表
    private final String updateWinWinBankInfoMethod = "byd.bank.BankService.updateWinWinBankInfo"; // 更新共赢银行卡信息

    private final String rankingListMethod = "byd.car.CarOwnerService.queryRankingList"; // 排行榜
    private final String noticeMethod = "byd.car.CarOwnerService.queryCurryuserNotice"; // 当前用户消息
    private final String affiliationMethod = "byd.car.CarOwnerService.queryCurryuserAffliation"; // 拉亲戚列表
    private final String curryuserBankinfoMethod = "byd.car.CarOwnerService.queryCurryuserBankinfo"; // 查询当前用户银行卡信息
    private final String updateBankInfoMethod = "byd.car.CarOwnerService.updateCurryuserBankinfo"; // 更新当前用户银行卡信息
    private final String referrerByPhoneMethod = "byd.car.CarOwnerService.queryReferrerByphone"; // 通过电话查询推荐人列表
    private final String addAffiliationMethod = "byd.car.CarOwnerService.addWwAffiliation"; // 添加推荐关系
    private final String addIntroNoticeMethod = "byd.car.CarOwnerService.addIntroNtice"; // 添加介绍通知
    private final String supportAppealMethod = "byd.car.CarOwnerService.supportAppeal"; // 车主申诉
    /**
     * Held with the other operation names, but no method in this class passes it to
     * buildBaseParams.
     */
    private final String caclRecordsMethod = "byd.car.CarOwnerService.queryCaclrecords";
    private final String sendCheckCodeMethod = "byd.util.BYDUtilService.sendCarOwnerCheckCode"; // 发送短信验证码
    private final String carListMethod = "byd.car.CarOwnerService.queryCarListByCarOwnerInfo"; // 根据车主信息查询车辆认证状态信息
    private final String introduceUsersMethod = "byd.car.CarOwnerService.queryIntroduceUsers"; // 查询介绍的用户
    private final String sendIntroduceSmsMethod = "byd.util.BYDUtilService.sendIntroduceSMS"; // 发送好友短信
    private final String myIntroduceCarsMethod = "byd.car.CarOwnerService.queryMyIntroduceCars"; // 查询我介绍的车辆
    private final String authenticationAllMethod = "byd.car.CarOwnerService.carOwnerAuthenticationAll"; //车友认证车主信息
    private final String queryCarRepairListMethod = "byd.car.CarOwnerService.queryCarRepairList";// 查询车主认证车辆维修保养记录
    private final String queryRepairKeepListMethod = "byd.car.CarOwnerService.queryRepairKeepList";// 查询当前车辆维修保养信息
    private final String queryCarRepairsMethod = "byd.car.CarOwnerService.queryCarRepairs";// 车主认证时候查询当前车辆维修记录
    private final String queryCarInfoByvinMethod = "byd.car.CarOwnerService.queryCarInfoByvin";// 车主认证时查询车辆维修信息
    private final String queryRepairDetailsMethod = "byd.car.CarOwnerService.queryRepairDetails";// 查询车主认证时候当前车辆维修保养信息详情
    /**
     * Holds the same operation name as authenticationAllMethod, which is the one
     * fetchCarOwnerAuthentication sends.
     */
    private final String carOwnerAuthenticationAllMethod = "byd.car.CarOwnerService.carOwnerAuthenticationAll";// 车主认证

    /*排行榜*/

    /**
     * 排行榜
     * @return
     */
    public ResponseBean fetchRankingList(){
        HashMap<String, String> params = ApiRequest.buildBaseParams(rankingListMethod);
        // An empty or missing device id is sent as custId "0" rather than left out, so the ranking
        // request always carries a custId.
        if (TextUtils.isEmpty(TApplication.userInfo.getDeviceId())) {
            params.put("custId", "0");
        } else {
            params.put("custId", TApplication.userInfo.getDeviceId());
        }

        // The response comes back with its data still as JSON text; only a "10000" code leads to
        // parsing, and any other code is returned exactly as received.
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            try {
                // String.valueOf turns a null data into the text "null" instead of throwing here,
                // so the parser decides what happens to it.
                HashMap<String, String> resultMap = JsonUtils.parseObject(String.valueOf(info.getData()));

                // The outer bean describes the current user's own amount, rank and member count,
                // and carries the whole leaderboard as its rank list.
                RankBean rankBean = new RankBean();
                rankBean.setAmount(StringUtils.emptyToZero(resultMap.get("money_amount")));
                rankBean.setRank(StringUtils.emptyToZero(resultMap.get("rank")));
                rankBean.setMemberCount(StringUtils.emptyToZero(resultMap.get("count_mem")));

                // 添加排行数据列表
                ArrayList<HashMap<String, String>> datalist = JsonUtils.parseArray(resultMap.get("datalist"));
                // Entries keep the server's order; each one's rank comes from its own "RN" value,
                // not from its index in this loop.
                ArrayList<RankBean> rankBeenList = new ArrayList<>();
                for (int i = 0; i < datalist.size(); i++) {
                    HashMap<String, String> listMap = datalist.get(i);
                    RankBean rankBean2 = new RankBean();
                    rankBean2.setCustId(StringUtils.nullToEmpty(listMap.get("CUST_ID")));
                    rankBean2.setCustName(StringUtils.nullToEmpty(listMap.get("CUST_NAME")));
                    rankBean2.setAmount(StringUtils.emptyToZero(listMap.get("NUM")));
                    rankBean2.setRank(StringUtils.emptyToZero(listMap.get("RN")));
                    rankBean2.setPortrait(StringUtils.nullToEmpty(listMap.get("portait")));
                    rankBeenList.add(rankBean2);
                }
                rankBean.setRankList(rankBeenList);
                // From here the data is a RankBean, so callers may cast getData() only after
                // seeing code "10000".
                info.setData(rankBean);
            } catch (JSONException e) {
                // If parsing fails partway, setData above is never reached, so data keeps the raw
                // JSON text while the code and message become the local JSON error strings.
                info.setCode(TApplication.appContext.getString(R.string.exception_local_json_code));
                info.setMessage(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 查询开通的银行列表
     * @return
     */
    public ResponseBean fetchOpenBankList() {
        HashMap<String, String> params = ApiRequest.buildBaseParams(openBankListMethod);
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            // setResponseObjectList works on info itself, turning its data into BankItemBean
            // objects; info is then returned as the result.
            ResponseParser.setResponseObjectList(info, BankItemBean.class);
        }
        return info;
    }

    /*消息部分*/

    /**
     * 当前用户消息
     * @param pageNo
     * @param pageSize
     * @return
     */
    public ResponseBean fetchNotices(String pageNo, String pageSize) {
        HashMap<String, String> params = ApiRequest.buildBaseParams(noticeMethod);
        params.put("n_user_id", TApplication.userInfo.getUserId());
        // pageNo and pageSize are passed through as strings unchanged, so any paging arithmetic is
        // the caller's job.
        params.put("pageNum", pageNo);
        params.put("numPerPage", pageSize);
        // Every notice request sends the same fixed c_read_status of "2", whatever page is asked
        // for.
        params.put("c_read_status", "2");
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            try {
                HashMap<String, String> resultMap = JsonUtils.parseObject(String.valueOf(info.getData()));
                //得到datalist的值
                String datalist = resultMap.get("datalist");
                ArrayList<HashMap<String, String>> notices = JsonUtils.parseArray(datalist);
                ArrayList<MessageBean> msglist = new ArrayList<>();
                for (int i = 0; i < notices.size(); i++) {
                    MessageBean messageBean = new MessageBean();
                    messageBean.setTime(StringUtils.nullToEmpty(notices.get(i).get("t_crt_tm")));
                    messageBean.setContent(StringUtils.nullToEmpty(notices.get(i).get("c_notic_cont")));
                    // A non-numeric read status makes Integer.valueOf throw NumberFormatException,
                    // which the JSONException handler below does not catch, so it reaches the
                    // caller.
                    messageBean.setReadStatus(Integer.valueOf(StringUtils.emptyToZero(notices.get(i).get("c_read_status"))));
                    // The read flag is true only when the status is exactly 1; for example a
                    // status of 2 gives false.
                    messageBean.setRead(messageBean.getReadStatus() == 1);
                    messageBean.setNoticeType(Integer.valueOf(StringUtils.emptyToZero(notices.get(i).get("c_notic_type"))));
                    messageBean.setNoticeId(StringUtils.nullToEmpty(notices.get(i).get("n_notic_id")));
                    messageBean.setIntroContent(StringUtils.nullToEmpty(notices.get(i).get("c_intro_content")));
                    messageBean.setUserId(StringUtils.nullToEmpty(notices.get(i).get("n_user_id")));
                    messageBean.setIntroRead(Integer.valueOf(StringUtils.emptyToZero(notices.get(i).get("c_intro_read"))));
                    //解析附件图片
                    if (notices.get(i).get("names") != null) {
                        String imageNames = notices.get(i).get("names").toString();//得到 【"a","b"】 字符串
                        imageNames = imageNames.replace("[", "");
                        imageNames = imageNames.replace("]", "");
                        imageNames = imageNames.replace("\"", "");
                        String[] imageNamesArrays = imageNames.split(",");
                        LogUtil.debug(imageNamesArrays);//得到 String[]{a,b}
                        messageBean.setImageNames(imageNamesArrays);
                    }
                    msglist.add(messageBean);
                }
                info.setData(msglist);
            } catch (JSONException e) {
                info.setCode(TApplication.appContext.getString(R.string.exception_local_json_code));
                info.setMessage(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Three placeholder drawables; each top-list presentee gets one chosen at random, used for
     * both its icon and its avatar.
     */
    private final int[] defaultIconIds = {R.drawable.default_icon_1, R.drawable.default_icon_2, R.drawable.default_icon_3};

    /**
     * 亲戚列表
     * @return
     */
    public ResponseBean fetchAffiliation() {
        HashMap<String, String> params = ApiRequest.buildBaseParams(affiliationMethod);
        // Here custId is the device id as stored, with no "0" fallback like the one in
        // fetchRankingList.
        params.put("custId", TApplication.userInfo.getDeviceId());
        params.put("n_user_id", TApplication.userInfo.getUserId());
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            try {
                HashMap<String, String> resultMap = JsonUtils.parseObject(String.valueOf(info.getData()));
                //当前用户
                PresenteeBean rootPresenteeBean = new PresenteeBean();
                rootPresenteeBean.setCurryuserName(StringUtils.nullToEmpty(resultMap.get("curryuser_name")));
                rootPresenteeBean.setPayMoney(StringUtils.emptyToZero(resultMap.get("pay_money")));
                rootPresenteeBean.setUnpayMoney(StringUtils.emptyToZero(resultMap.get("unpay_money")));
                rootPresenteeBean.setCountMoney(StringUtils.emptyToZero(resultMap.get("count_money")));
                rootPresenteeBean.setLevel1Num(StringUtils.emptyToZero(resultMap.get("l1num")));
                rootPresenteeBean.setLevel2Num(StringUtils.emptyToZero(resultMap.get("l2num")));
                rootPresenteeBean.setLevel3Num(StringUtils.emptyToZero(resultMap.get("l3num")));
                rootPresenteeBean.setChildren(new ArrayList<PresenteeBean>());
                rootPresenteeBean.setLevel1Fee(StringUtils.emptyToZero(resultMap.get("l1fee")));
                rootPresenteeBean.setLevel2Fee(StringUtils.emptyToZero(resultMap.get("l2fee")));
                rootPresenteeBean.setLevel3Fee(StringUtils.emptyToZero(resultMap.get("l3fee")));
                rootPresenteeBean.setParentCustId(StringUtils.nullToEmpty(resultMap.get("curr_parent_id")));

                //自己的信息
                rootPresenteeBean.setCustName(StringUtils.nullToEmpty(resultMap.get("cust_name")));
                rootPresenteeBean.setPhotoUrl(StringUtils.nullToEmpty(resultMap.get("photos_url")));
                // Integer.parseInt throws NumberFormatException on a non-numeric un_read value,
                // and that exception is not caught by the JSONException handler.
                rootPresenteeBean.setUnreadCount(Integer.parseInt(StringUtils.emptyToZero(resultMap.get("un_read"))));

                //三级推荐人列表
                String level3String = StringUtils.nullToEmpty(resultMap.get("l3list"));
                // Every l3list entry is attached straight to the root, without checking its
                // PARENT_CUST_ID.
                ArrayList<HashMap<String, String>> level3ParseArray = JsonUtils.parseArray(level3String);
                ArrayList<PresenteeBean> level3List = new ArrayList<>();
                for (int i = 0; i < level3ParseArray.size(); i++) {
                    PresenteeBean presenteeBean = new PresenteeBean();
                    presenteeBean.setCustId(level3ParseArray.get(i).get("BUY_CUST_ID"));
                    presenteeBean.setPresenteeName(level3ParseArray.get(i).get("CUST_NAME"));
                    presenteeBean.setParentCustId(level3ParseArray.get(i).get("PARENT_CUST_ID"));
                    // The remainder of any int divided by 3 lies between -2 and 2, and Math.abs
                    // maps it to 0, 1 or 2, e.g. -7 % 3 = -1 then 1, so the index always fits
                    // defaultIconIds.
                    int nextInt_ = Math.abs(new Random().nextInt() % 3);
                    presenteeBean.setIconResId(defaultIconIds[nextInt_]);
                    presenteeBean.setAvatarResId(defaultIconIds[nextInt_]);
                    presenteeBean.setChildren(new ArrayList<PresenteeBean>());
                    // Position is the index within this level's own list, not within the parent's
                    // children list.
                    presenteeBean.setPosition(i);
                    presenteeBean.setParent(rootPresenteeBean);
                    level3List.add(presenteeBean);
                    rootPresenteeBean.getChildren().add(presenteeBean);
                }

                //二级推荐人列表
                String level2String = StringUtils.nullToEmpty(resultMap.get("l2list"));
                // This loop must run after the l3 loop because it searches level3List for parents;
                // example: l3 entry A, then l2 entry B whose PARENT_CUST_ID equals A's
                // BUY_CUST_ID, gives A.children = [B] and B.parent = A.
                ArrayList<HashMap<String, String>> level2ParseArray = JsonUtils.parseArray(level2String);
                ArrayList<PresenteeBean> level2List = new ArrayList<>();
                for (int i = 0; i < level2ParseArray.size(); i++) {
                    PresenteeBean presenteeBean = new PresenteeBean();
                    presenteeBean.setCustId(level2ParseArray.get(i).get("BUY_CUST_ID"));
                    presenteeBean.setPresenteeName(level2ParseArray.get(i).get("CUST_NAME"));
                    // Level-2 and level-1 beans get no icon or avatar resource, unlike the top
                    // level.
                    presenteeBean.setParentCustId(level2ParseArray.get(i).get("PARENT_CUST_ID"));
                    presenteeBean.setChildren(new ArrayList<PresenteeBean>());
                    presenteeBean.setPosition(i);
                    level2List.add(presenteeBean);
                    // Linear search for the first top-level bean whose cust id equals this parent
                    // id; break keeps each entry under one parent only, and with no match the bean
                    // stays only in level2List, unreachable from the root and with no parent set.
                    for (int j = 0; j < level3List.size(); j++) {
                        if (presenteeBean.getParentCustId().equals(level3List.get(j).getCustId())) {
                            level3List.get(j).getChildren().add(presenteeBean);
                            presenteeBean.setParent(level3List.get(j));
                            break;
                        }
                    }
                }

                //一级推荐人列表
                String level1String = StringUtils.nullToEmpty(resultMap.get("l1list"));
                // Runs last because its parents are looked up only in level2List, so an l1 entry
                // whose parent id names an l3 entry is never attached to the tree.
                ArrayList<HashMap<String, String>> level1ParseArray = JsonUtils.parseArray(level1String);
                ArrayList<PresenteeBean> level1List = new ArrayList<>();
                for (int i = 0; i < level1ParseArray.size(); i++) {
                    PresenteeBean presenteeBean = new PresenteeBean();
                    presenteeBean.setCustId(level1ParseArray.get(i).get("BUY_CUST_ID"));
                    presenteeBean.setPresenteeName(level1ParseArray.get(i).get("CUST_NAME"));
                    presenteeBean.setParentCustId(level1ParseArray.get(i).get("PARENT_CUST_ID"));
                    // No children list is set for level-1 beans, so they are the leaves of the
                    // tree.
                    presenteeBean.setPosition(i);
                    level1List.add(presenteeBean);
                    // Same first-match search as for level 2: with l2 entry B and l1 entry C
                    // pointing at B's cust id, B.children gains C and C.parent becomes B.
                    for (int j = 0; j < level2List.size(); j++) {
                        if (presenteeBean.getParentCustId().equals(level2List.get(j).getCustId())) {
                            level2List.get(j).getChildren().add(presenteeBean);
                            presenteeBean.setParent(level2List.get(j));
                            break;
                        }
                    }
                }

                // 返回当前用户及其推荐树
                info.setData(rootPresenteeBean);
            } catch (JSONException e) {
                info.setCode(TApplication.appContext.getString(R.string.exception_local_json_code));
                info.setMessage(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 获取该车主的个人信息和银行卡信息
     * @return
     */
    public ResponseBean fetchCurryuserBankInfo() {
        HashMap<String, String> params = ApiRequest.buildBaseParams(curryuserBankinfoMethod);
        // Only the device id identifies the user here; the user id is not sent.
        params.put("custId", TApplication.userInfo.getDeviceId());
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            try {
                HashMap<String, String> resultMap = JsonUtils.parseObject(String.valueOf(info.getData()));
                // Both beans are filled from the same result map; BankBean leaves out the id and
                // logo while BankCardBean includes them.
                BankBean bankBean = new BankBean();//车主的银行卡信息，不带id
                BankCardBean bankCardBean = new BankCardBean();//车主银行卡信息，带id

                //解析车主的银行卡信息,不带id
                bankBean.setBankName(StringUtils.nullToEmpty(resultMap.get("BANK_NAME")));
                bankBean.setSubBank(StringUtils.nullToEmpty(resultMap.get("SUB_BANK")));
                bankBean.setBankAccount(StringUtils.nullToEmpty(resultMap.get("BANK_ACCOUNT")));
                bankBean.setBankCity(StringUtils.nullToEmpty(resultMap.get("BANK_CITY")));
                bankBean.setMobileNum(StringUtils.nullToEmpty(resultMap.get("MOBILE_NUM")));
                bankBean.setSubbranchName((StringUtils.nullToEmpty(resultMap.get("SUBBRANCH_NAME"))));
                // data holds the BankBean and extraData the BankCardBean, so callers read
                // whichever shape they need from one response.
                info.setData(bankBean);//不带id银行卡信息

                //解析车主的银行卡信息，带id
                bankCardBean.setBankLogo(StringUtils.nullToEmpty(resultMap.get("BANK_LOGO")));
                // The id is read from the key "bankId", the only lower-case key used in this map.
                bankCardBean.setBankId(StringUtils.nullToEmpty(resultMap.get("bankId")));
                bankCardBean.setBankName(StringUtils.nullToEmpty(resultMap.get("BANK_NAME")));
                bankCardBean.setBankAccount(StringUtils.nullToEmpty(resultMap.get("BANK_ACCOUNT")));
                bankCardBean.setSubbranchName(StringUtils.nullToEmpty(resultMap.get("SUBBRANCH_NAME")));
                bankCardBean.setCustName(StringUtils.nullToEmpty(resultMap.get("CUST_NAME")));
                bankCardBean.setBankCity(StringUtils.nullToEmpty(resultMap.get("BANK_CITY")));
                bankCardBean.setSubBank(StringUtils.nullToEmpty(resultMap.get("SUB_BANK")));
                info.setExtraData(bankCardBean);
            } catch (JSONException e) {
                info.setCode(TApplication.appContext.getString(R.string.exception_local_json_code));
                info.setMessage(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 通过用户id查询银行卡信息
     * @return
     */
    public ResponseBean fetchBankInfo() {
        HashMap<String, String> params = ApiRequest.buildBaseParams(findBankInfoByUserIdMethod);
        // This lookup is keyed by the user id, whereas fetchCurryuserBankInfo uses the device id.
        params.put("userId", TApplication.userInfo.getUserId());
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            // On success data becomes a list of BankCardBean objects built by ResponseParser.
            ResponseParser.setResponseObjectList(info, BankCardBean.class);
        }
        return info;
    }

    /**
     * 更新共赢银行卡信息
     * @return
     */
    public ResponseBean updateWinWinBankInfo(BankCardBean cardBean) {
        HashMap<String, String> params = ApiRequest.buildBaseParams(updateWinWinBankInfoMethod);
        // Only the card's bank id is sent; the other fields of cardBean are not read, and the
        // response is returned without parsing.
        params.put("bankId", cardBean.getBankId());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 根据电话查找
     */
    public ResponseBean fetchReferrerByPhone(String phoneNumber) {
        HashMap<String, String> params = ApiRequest.buildBaseParams(referrerByPhoneMethod);
        params.put("c_user_phone", phoneNumber);
        // The phone number is sent along with the current device id as custId.
        params.put("custId", TApplication.userInfo.getDeviceId());
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            try {
                HashMap<String, String> resultMap = JsonUtils.parseObject(String.valueOf(info.getData()));
                //得到datalist的值
                String datalist = resultMap.get("datalist");
                //转换成列表
                ArrayList<HashMap<String, String>> notices = JsonUtils.parseArray(datalist);
                // Each entry becomes one CarGroupBean; text fields pass through nullToEmpty and
                // notCarOwner is copied as text without being read here.
                ArrayList<CarGroupBean> carGroupBeanList = new ArrayList<>();
                for (int i = 0; i < notices.size(); i++) {
                    HashMap<String, String> maps = notices.get(i);
                    CarGroupBean carGroupBean = new CarGroupBean();
                    carGroupBean.setCustName(StringUtils.nullToEmpty(maps.get("CUST_NAME"))); //用户名
                    carGroupBean.setMobileNum(StringUtils.nullToEmpty(maps.get("MOBILE_NUM"))); //电话
                    carGroupBean.setIdCard(StringUtils.nullToEmpty(maps.get("ID_CARD"))); //证件号
                    carGroupBean.setCustId(StringUtils.nullToEmpty(maps.get("CUST_ID")));
                    carGroupBean.setNotCarOwner(StringUtils.nullToEmpty(maps.get("notCarOwner")));
                    carGroupBean.setIdCardType(StringUtils.nullToEmpty(maps.get("IDCARD_TYPE"))); //证件类型
                    carGroupBeanList.add(carGroupBean);
                }
                info.setData(carGroupBeanList);
            } catch (JSONException e) {
                info.setCode(TApplication.appContext.getString(R.string.exception_local_json_code));
                info.setMessage(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 查询我介绍的车辆
     */
    public ResponseBean fetchMyIntroduceCars(){
        HashMap<String, String> params = ApiRequest.buildBaseParams(myIntroduceCarsMethod);
        params.put("userId", TApplication.userInfo.getUserId());
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(info.getCode())) {
            // On success data becomes a list of IntroduceCarBean objects; other codes leave the
            // response untouched.
            ResponseParser.setResponseObjectList(info, IntroduceCarBean.class);
        }
        return info;
    }

    /**
     * 添加介绍通知
     * @param oldCustId
     * @param vinNum
     * @return
     */
    public ResponseBean addIntroNotice(String oldCustId, String vinNum){
        // old_cust_id and vin_num come from the caller while the new_ ids are read from
        // TApplication.userInfo, so userInfo must already hold the signed-in user.
        HashMap<String, String> params = ApiRequest.buildBaseParams(addIntroNoticeMethod);
        params.put("old_cust_id", oldCustId);
        params.put("vin_num", vinNum);
        params.put("new_n_user_id", TApplication.userInfo.getUserId());
        params.put("new_cust_id", TApplication.userInfo.getDeviceId());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 车主申诉
     * @param relCustId
     * @param appealReason
     * @param createName
     * @return
     */
    public ResponseBean supportAppeal(String relCustId, String appealReason, String createName){
        HashMap<String, String> params = ApiRequest.buildBaseParams(supportAppealMethod);
        params.put("n_user_id", TApplication.userInfo.getUserId());
        params.put("custId", TApplication.userInfo.getDeviceId());
        params.put("rel_custId", relCustId);
        params.put("appeal_reason", appealReason);
        params.put("appeal_type", "1");//固定传1
        // The caller's createName is sent under the key cust_name.
        params.put("cust_name", createName);
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * Queries the vehicles matching the given owner identity; name, user id and birthday are
     * always sent, while idcartype and identityCard go through ApiRequest.putIfNotEmpty.
     */
    public ResponseBean fetchCarList(String name, String birthday, String idcartype, String identityCard) {
        HashMap<String, String> params = ApiRequest.buildBaseParams(carListMethod);
        params.put("name", name);
        params.put("userId", TApplication.userInfo.getUserId());
        params.put("birthday", birthday);
        ApiRequest.putIfNotEmpty(params, "idcartype", idcartype);
        ApiRequest.putIfNotEmpty(params, "identityCard", identityCard);

        LogUtil.debug("用户id===="+TApplication.userInfo.getUserId());
        LogUtil.debug("用户name===="+name);
        LogUtil.debug("用户生日===="+birthday);
        LogUtil.debug("用户证件类型===="+idcartype);

        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if (info.getCode().equals("10000")) {
            try {
                HashMap<String, String> resultMap = JsonUtils.parseObject((String) info.getData());
                //得到datalist的值
                String datalist = resultMap.get("datalist");
                ArrayList<HashMap<String, String>> cars = JsonUtils.parseArray(datalist);
                ArrayList<AuthInfoBean> carList = new ArrayList<>();
                for (int i = 0; i < cars.size(); i++) {
                    AuthInfoBean carBean = new AuthInfoBean();

                    //是否认证
                    if ("1".equals(StringUtils.emptyToZero(cars.get(i).get("AUTH_FLAG")))) {
                        // Only an AUTH_FLAG of exactly "1" is stored as "1"; any other value, for
                        // example "2", becomes "0", so callers only ever see these two.
                        carBean.setAuthFlag("1");
                    } else {
                        carBean.setAuthFlag("0");
                    }

                    carBean.setPlateNum(StringUtils.nullToEmpty(cars.get(i).get("PLATE_NUM"))); // 车牌号
                    // Name and birthday are copied from the request arguments, not the response,
                    // so every car in the list carries the caller's values.
                    carBean.setName(name); // 姓名
                    carBean.setIdCard(StringUtils.nullToEmpty(cars.get(i).get("ID_CARD")));// 车主身份证
                    carBean.setBirthday(birthday); // 生日
                    carBean.setIdCardType(StringUtils.nullToEmpty(cars.get(i).get("IDCARD_TYPE")));// 证件类型
                    carBean.setMotoSeries(StringUtils.nullToEmpty(cars.get(i).get("MOTO_SERIES")));// 车型
                    carBean.setVinNum(StringUtils.nullToEmpty(cars.get(i).get("VIN_NUM")));// vin码号
                    carBean.setOfflineDate(StringUtils.nullToEmpty(cars.get(i).get("SHIT_DATE")));// 下线日期
                    carBean.setExtColor(StringUtils.nullToEmpty(cars.get(i).get("EXT_COLOR")));// 车辆颜色
                    carBean.setGender(StringUtils.nullToEmpty(cars.get(i).get("CUST_GENDER")));// 车主性别
                    carBean.setCustId(StringUtils.nullToEmpty(cars.get(i).get("CUST_ID")));// 车主id
                    carList.add(carBean);
                }
                info.setData(carList);
            } catch (JSONException e) {
                info.setCode(TApplication.appContext.getString(R.string.exception_local_json_code));
                info.setMessage(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 发送好友短信
     * @param phoneNumber
     * @param content
     * @return
     */
    public ResponseBean sendIntroduceSms(String phoneNumber, String content) {
        HashMap<String, String> params = ApiRequest.buildBaseParams(sendIntroduceSmsMethod);
        params.put("telephone", phoneNumber); //号码
        params.put("content", content);
        return ApiRequest.sendRequest(20000, params);
    }


    /**
     * 确认绑定拉亲戚
     * @param noticeId
     * @param n_user_id
     * @param isConfirm
     * @return
     */
    public static ResponseBean confirmAffiliation(String noticeId, String n_user_id, int isConfirm){
        // Only isConfirm == 1 confirms; any other value, such as 0 or 2, takes the reject path.
        if (isConfirm == 1){
            return confirmWwAffiliation(noticeId, n_user_id);
        }
        return rejectWwAffiliation(noticeId, n_user_id);
    }

    /**
     * The user id comes from the caller rather than TApplication.userInfo, so this static method
     * needs no instance or signed-in state.
     */
    public static ResponseBean confirmWwAffiliation (String noticeId, String n_user_id) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarOwnerService.comfirmWwAffiliation");
        params.put("n_notic_id", noticeId);
        params.put("n_user_id", n_user_id);
        return ApiRequest.sendRequest(20000, params);
    }

    public static ResponseBean rejectWwAffiliation (String noticeId, String n_user_id) {
        // Sends the same two parameters as confirmWwAffiliation; only the service operation
        // differs.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarOwnerService.notComfirmWwAffiliation");
        params.put("n_notic_id", noticeId);
        params.put("n_user_id", n_user_id);
        return ApiRequest.sendRequest(20000, params);
    }

    // 车主认证提交接口
    public ResponseBean fetchCarOwnerAuthentication(String cust_id) {
        LogUtil.debug("===cust_idcust_id>>>>>>>"+cust_id);
        // Sends authenticationAllMethod with the current user id and the caller's cust_id.
        HashMap<String, String> params = ApiRequest.buildBaseParams(authenticationAllMethod);
        params.put("n_user_id", TApplication.userInfo.getUserId());
        params.put("cust_id",cust_id);
        ResponseBean info = ApiRequest.sendRequest(20000, params);
        if (info.getCode().equals("10000")) {
            try {
                HashMap<String, String> resultMap = JsonUtils.parseObject((String) info.getData());
                // On success data becomes just the carCount string, or null when that key is
                // absent, and the rest of the result map is dropped.
                info.setData(resultMap.get("carCount"))  ;
            } catch (JSONException e) {
                e.printStackTrace();
                info.setCode(TApplication.appContext.getString(R.string.exception_local_json_code));
                info.setMessage(TApplication.appContext.getString(R.string.exception_local_json_message));
            }
        }
        return info;
    }

    public ResponseBean getCarList() {
        // Uses the status/object/info accessors of ResponseBean instead of code/data/message, so
        // callers should read the car list through getObject after checking getStatus.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarOwnerService.queryCarListByUserId");
        params.put("userId", TApplication.userInfo.getUserId());
        ResponseBean bean = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(bean.getStatus())) {
            // The list exists before parsing so that a result without bydCarList still yields an
            // empty list instead of raw JSON.
            ArrayList<CarInfoBean> list = new ArrayList<CarInfoBean>();
            try {
                HashMap<String, String> bean2 = JsonUtils
                        .parseObject(String.valueOf(bean.getObject()));
                if (bean2.get("bydCarList") == null) {
                    bean.setObject(list);
                } else {
                    ArrayList<HashMap<String, String>> bean3 = JsonUtils
                            .parseArray(bean2.get("bydCarList"));
                    for (int i = 0; i < bean3.size(); i++) {
                        CarInfoBean carInfoBean = new CarInfoBean();
                        // The car id and car photo are kept in the reserve fields, reserveTwo and
                        // reserveOne, so readers must use those getters to find them.
                        carInfoBean.setReserveTwo(StringUtils.nullToEmpty(bean3
                                .get(i).get("nRealcarId")));
                        carInfoBean.setType(StringUtils.nullToEmpty(bean3.get(i)
                                .get("cCarType")));
                        carInfoBean.setColor(StringUtils.nullToEmpty(bean3
                                .get(i).get("cExtColor")));
                        carInfoBean.setVin(StringUtils.nullToEmpty(bean3.get(i)
                                .get("cVinNum")));
                        carInfoBean.setSeries(StringUtils.nullToEmpty(bean3
                                .get(i).get("cCarSeries")));
                        carInfoBean.setDate(StringUtils.nullToEmpty(bean3.get(i)
                                .get("tProductTm")));
                        carInfoBean.setCarNum(StringUtils.nullToEmpty(bean3
                                .get(i).get("cPlateNumber")));
                        carInfoBean.setReserveOne(StringUtils.nullToEmpty(bean3
                                .get(i).get("cCarPhoto")));
                        list.add(carInfoBean);
                    }
                    bean.setObject(list);
                }
            } catch (JSONException e) {
                // On a parse failure the partly filled list is discarded: object keeps the raw
                // JSON and status and info become the local JSON error strings.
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
