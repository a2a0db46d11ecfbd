/*
 * Fetches one page of the given uid's picture groups and turns the response into MineTagBean
 * items, one per group, whose label is the group name and whose tags are that group's picture
 * strings.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.MineTagBean;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PictureService {
    /**
     * 我的图片
     * @param numPerPage
     * @param pageNum
     * @param uid
     * @return
     */
    public ResponseBean getMyPictures(String numPerPage , int pageNum , String uid ){
        HashMap<String, String> infoMap = ApiRequest
                .buildBaseParams("byd.message.MyPictureService.findMyPictureByPage");
        infoMap.put("uid", uid);
        infoMap.put("numPerPage", numPerPage);
        // pageNum arrives as an int and is sent as its decimal text, so 2 becomes "2".
        infoMap.put("pageNum", pageNum+"");
        // 解析图片分组列表
        List<MineTagBean> mineTagBeanList = new ArrayList<>();
        ResponseBean retBean = ApiRequest.sendRequest(20000, infoMap);
        if (retBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> map = JsonUtils.parseObject((String) retBean.getObject());
                // The map variable is reused: after datalist is read, it is reassigned to each
                // group entry in turn.
                ArrayList<HashMap<String, String>> list =  JsonUtils.parseArray(map.get("datalist"));
                for (int i = 0; i< list.size(); i++) {
                    MineTagBean mineTagBean = new MineTagBean();
                    map = list.get(i);
                    mineTagBean.setLabel(map.get("groupName"));
                    // A group with a null or empty pictures value is still added but gets no tags
                    // set; a value such as ["a","b"] yields a two-element tags array.
                    if(!TextUtils.isEmpty(map.get("pictures"))){
                        JSONArray array = new JSONArray(map.get("pictures"));
                        String[] pictures = new String[array.length()];
                        for (int j=0;j<pictures.length;j++){
                            pictures[j] = array.getString(j);
                        }
                        mineTagBean.setTags(pictures);
                    }
                    mineTagBeanList.add(mineTagBean);
                }
                // The object is replaced only after every group converts. On a JSONException it
                // stays the raw string, while status and info take the local error resources.
                retBean.setObject(mineTagBeanList);
            } catch (JSONException e) {
                retBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                retBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return retBean;
    }
}
