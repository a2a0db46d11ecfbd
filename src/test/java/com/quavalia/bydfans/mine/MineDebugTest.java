package com.quavalia.bydfans.mine;

import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.api.ForumListService;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.api.CarServiceClient;
import com.quavalia.bydfans.mine.bean.MineSettingBean;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineDebugTest {
    @Test
    public void dbg() throws Exception {
        TestSupport.backend();
        UserInfoBean user = TestSupport.login();
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9001).put("fid", 1).put("subject", "x")
                .put("authorid", user.getUserId()).put("dateline", 1700000000));
        ResponseBean b = new ForumListService().loadMyPosts("20", "1", "");
        System.out.println("DBG posts " + b.getStatus() + " " + b.getInfo() + " obj=" + b.getObject() + " data=" + b.getData());
        MineSettingBean s = new MineSettingBean();
        s.setNeedVerify("1"); s.setPush("1"); s.setRecommend("1"); s.setLocation("1"); s.setSearchByPhone("1"); s.setRecomPhonebook("1");
        b = new AccountApi().saveSecretSetting(s);
        System.out.println("DBG secret " + b.getStatus() + " " + b.getInfo());
        b = new AccountApi().addAdvice("t", "c", "1");
        System.out.println("DBG advice " + b.getStatus() + " " + b.getInfo());
        b = new CarServiceClient().getCarServiceRecords("0", "20", "1");
        System.out.println("DBG repair " + b.getStatus() + " " + b.getInfo() + " " + b.getObject());
    }
}
