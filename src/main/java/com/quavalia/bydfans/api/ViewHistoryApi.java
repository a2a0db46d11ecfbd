/*
 * Reports to the forum and information services that the current user viewed a thread or an
 * article. Each method builds base parameters for its service name, then adds "key" "1.0", the
 * item id and the user's uid. It sends the map with the argument 20000 and returns the response
 * without checking it.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;

import java.util.HashMap;

public class ViewHistoryApi {

    private final String updateThreadViewHistoryUrl = "byd.forum.ForumService.updateThreadViewHistroy";

    private final String updateInfoViewHistoryUrl = "byd.message.DiscuzInformationService.updateInfoViewHistory";

    public  ResponseBean updateThreadViewHistory(String tid){
        
        // Only the tid and the service name differ from updateInfoViewHistory. The reply bean is
        // passed back as received.
        HashMap<String, String> map = ApiRequest.buildBaseParams(updateThreadViewHistoryUrl);      
        map.put("key", "1.0");
        map.put("tid", tid);
        // Reads the uid from TApplication.userInfo, so a user must be set before calling.
        map.put("uid", TApplication.userInfo.getUid());
        
        ResponseBean response = ApiRequest.sendRequest(20000, map);
        
        return response;
    }

    public  ResponseBean updateInfoViewHistory(String aid){
        
        // Sends the article id as "aid". Apart from that the request matches the thread variant.
        HashMap<String, String> map = ApiRequest.buildBaseParams(updateInfoViewHistoryUrl);
        map.put("key", "1.0");
        map.put("aid", aid);
        // Needs TApplication.userInfo set, like updateThreadViewHistory.
        map.put("uid", TApplication.userInfo.getUid());
        
        ResponseBean response = ApiRequest.sendRequest(20000, map);
        
        return response;
    }


}
