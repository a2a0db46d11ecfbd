/*
 * Exercises the app's account calls against the local backend that TestSupport.backend starts and
 * resets before each test: registration, login, refusals, a profile update and the codec round
 * trip. Each test makes fresh names and mobiles from TestSupport's counter, so registrations in
 * one run don't collide, and checks results both in the api's ResponseBean and in the backend's
 * store through TestSupport.db.
 */
package com.quavalia.bydfans.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.RegisterBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.image.codec.CodecUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account through the app's own api (ApiRequest, CodecUtil) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /**
     * Runs before each test, so every api call below reaches the backend that bydfans.backend
     * names, with its store back at the seed data whenever Robolectric gives a new application.
     */
    @Before
    public void startBackend() {
        TestSupport.backend();
    }

    @Test
    public void registerThenLogInWithThatPassword() {
        String name = TestSupport.newUserName();
        ResponseBean registered = TestSupport.register(name, "pass1234", TestSupport.newMobile());
        // The response info is the assert message, so a failed registration reports the server's
        // reason.
        assertEquals(registered.getInfo(), "10000", registered.getStatus());
        assertEquals(name, ((UserInfoBean) registered.getObject()).getUserName());

        ResponseBean login = new AccountApi().login(name, "pass1234");
        assertEquals("10000", login.getStatus());
        UserInfoBean user = (UserInfoBean) login.getObject();
        assertEquals(name, user.getUserName());
        assertFalse(user.getTicket().isEmpty());
        // The uid in the login answer must equal the id of the user row the store keeps for that
        // name.
        assertEquals(TestSupport.db().first("user", "username", name).optString("id"), user.getUid());
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "pass1234", TestSupport.newMobile());

        ResponseBean wrong = new AccountApi().login(name, "pass9999");
        // A known name with a wrong password gets 40002 with this info, while a name never
        // registered gets 204, so the two refusals differ by status.
        assertEquals("40002", wrong.getStatus());
        assertEquals("密码不正确", wrong.getInfo());

        assertEquals("204", new AccountApi().login(TestSupport.newUserName(), "pass1234").getStatus());
    }

    @Test
    public void registrationNeedsTheSmsCodeAndAFreeName() throws Exception {
        String mobile = TestSupport.newMobile();
        // A code is sent to this mobile first, so the registration below fails on a code that
        // doesn't match rather than on no code at all.
        new UserCheckApi().sendCheckCode(mobile);
        RegisterBean bean = new RegisterBean();
        bean.setAccount(TestSupport.newUserName());
        bean.setPassword("pass1234");
        bean.setPhone(mobile);
        bean.setCheckcode("000000x");
        bean.setEmail("");
        bean.setReferrer("127.0.0.1");
        // Registration with a code other than the one sent is refused with this info text.
        ResponseBean badCode = new AccountApi().registerWithInfo(bean, "0", "0", null, null, null, null);
        assertEquals("验证码错误", badCode.getInfo());

        String name = TestSupport.newUserName();
        TestSupport.register(name, "pass1234", TestSupport.newMobile());
        // Registering a taken name gets status 202 and, as its object, the name with 1 appended:
        // tester4711 comes back as tester47111.
        ResponseBean taken = TestSupport.register(name, "pass1234", TestSupport.newMobile());
        assertEquals("202", taken.getStatus());
        assertEquals(name + "1", taken.getObject());
    }

    @Test
    public void typedTextKeepsItsSpacesOnTheWay() {
        UserInfoBean user = TestSupport.login();
        user.setSignature("Drive safe and smile");
        // The signature's spaces must reach the store unchanged, in the user row's status column.
        assertEquals("10000", new AccountApi().updateUserInfo(user).getStatus());
        assertEquals("Drive safe and smile", TestSupport.db().first("user", "username", user.getUserName()).optString("status"));
    }

    @Test
    public void encodedRequestAndAnswerMakeTheRoundTrip() throws Exception {
        // the picture code travels encoded both ways and matches the one the server kept
        ResponseBean picture = new UserCheckApi().getCheckCodeImg();
        // The picture code answer carries a map whose checkCode entry is a four-character code,
        // and the store must hold a captcha row with that code.
        assertEquals("10000", picture.getStatus());
        @SuppressWarnings("unchecked")
        String code = ((HashMap<String, String>) picture.getObject()).get("checkCode");
        assertEquals(4, code.length());
        assertFalse(TestSupport.db().where("captcha", "code", code).isEmpty());

        // Chinese text survives the codec; another key does not decode it
        String text = new JSONObject().put("info", "操作成功").toString();
        // Encoding and decoding with the same key gives back the JSON text, Chinese included;
        // decoding with a different key must not.
        String sent = CodecUtil.encode(text, "key-one");
        assertEquals(text, CodecUtil.decode(sent, "key-one"));
        assertNotEquals(text, CodecUtil.decode(sent, "key-two"));
    }
}
