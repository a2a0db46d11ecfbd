/*
 * Supplies three 22-entry arrays for a recommended-apps list: download addresses, drawable ids for
 * icons, and Android package names. Package name i is cut out of address i, which is why
 * getPackageNames calls getUrls. Icon ids are looked up by resource name through reflection, so a
 * missing drawable falls back to a default icon instead of failing.
 */
package com.quavalia.bydfans.mine.activity.other;

import com.quavalia.bydfans.R;

import java.lang.reflect.Field;

/*************************************************************
 * 
 * @说明：对应用推荐中推荐的app给出包名
 * 
 *************************************************************/
public class AppRecommendHelper {

	/**
	 * Shared buffer that getUrls refills on every call and hands out directly. A caller writing
	 * into the returned array changes what the next caller sees until the next refill overwrites
	 * it.
	 */
	private final String[] urls = new String[22];

    /**
     * Rewrites all 22 slots on each call and returns the field itself rather than a copy. Entries
     * 0 to 20 follow a '/r/<number>/<package>?<query>' shape that getPackageNames relies on, while
     * entry 21 has no '?' at all.
     */
    public String[] getUrls() {
		urls[0] = "http://www.appchina.com/market/r/1600044/com.byd.bydfans?channel=aplus.direct&uid=APPCHINA_UID_1&page=appplus.detail";
		urls[1] = "http://www.appchina.com/market/r/2427667/com.byd.aeri.caranywhere?channel=aplus.direct&uid=APPCHINA_UID_1&page=appplus.detail";
		urls[2] = "http://www.appchina.com/market/r/2427837/com.byd.mybluetoothkey?channel=aplus.direct&uid=APPCHINA_UID_1&page=appplus.detail";
		urls[3] = "http://www.appchina.com/market/r/2639619/com.byd.aeri.chargestate?channel=aplus.direct&uid=APPCHINA_UID_1&page=appplus.detail";
		urls[4] = "http://www.appchina.com/market/r/2727253/com.UCMobile?channel=aplus.direct&uid=APPCHINA_UID_2&page=appplus.detail";
		urls[5] = "http://www.appchina.com/market/r/2653735/com.itings.myradio?channel=aplus.direct&uid=APPCHINA_UID_2&page=appplus.detail";
		urls[6] = "http://www.appchina.com/market/r/2727643/com.hunantv.imgo.activity?channel=aplus.direct&uid=APPCHINA_UID_2&page=appplus.detai";
		urls[7] = "http://www.appchina.com/market/r/2707294/com.ss.android.article.news?channel=aplus.direct&uid=APPCHINA_UID_2&page=appplus.detail";
		urls[8] = "http://www.appchina.com/market/r/2596474/com.sohu.newsclient?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[9] = "http://www.appchina.com/market/r/2661150/com.netease.newsreader.activity?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[10] = "http://www.appchina.com/market/r/2664698/com.sina.news?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[11] = "http://www.appchina.com/market/r/2647343/com.myzaker.ZAKER_Phone?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[12] = "http://www.appchina.com/market/r/2704152/com.kugou.android?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[13] = "http://www.appchina.com/market/r/2746818/com.tencent.mtt?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[14] = "http://www.appchina.com/market/r/2728637/com.moji.mjweather?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[15] = "http://www.appchina.com/market/r/2728468/sina.mobile.tianqitong?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[16] = "http://www.appchina.com/market/r/2666483/com.youku.phone?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[17] = "http://www.appchina.com/market/r/2707284/com.tencent.qqlive?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[18] = "http://www.appchina.com/market/r/2707077/com.storm.smart?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[19] = "http://www.appchina.com/market/r/2725007/com.dianping.v1?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[20] = "http://www.appchina.com/market/r/2697696/cn.etouch.ecalendar?channel=aplus.direct&uid=APPCHINA_UID_3&page=appplus.detail";
		urls[21] = "http://app.vip.com/update/shop_android/b141cea513f1496e54b13c76247e6bcf/shop_android_b141cea513f1496e54b13c76247e6bcf_5.4.4.apk";
		return urls;
	}

    /**
     * Builds one drawable id per entry, 22 in all, from the base name plus a number; for example
     * 'mine_recommed_test' + 7 becomes 'mine_recommed_test7', and the first entry uses the bare
     * base name. The suffixes skip values, so from the sixth entry on the list position no longer
     * equals the suffix.
     */
    public int[] getRecommendIconIds() {
        return new int[]{
        		this.getDrawableId("mine_recommed_test"),
        		this.getDrawableId("mine_recommed_test" + 1),
        		this.getDrawableId("mine_recommed_test" + 2),
        		this.getDrawableId("mine_recommed_test" + 3),
        		this.getDrawableId("mine_recommed_test" + 4),
        		this.getDrawableId("mine_recommed_test" + 7),
        		this.getDrawableId("mine_recommed_test" + 8),
        		this.getDrawableId("mine_recommed_test" + 9),
        		this.getDrawableId("mine_recommed_test" + 10),
        		this.getDrawableId("mine_recommed_test" + 11),
        		this.getDrawableId("mine_recommed_test" + 13),
        		this.getDrawableId("mine_recommed_test" + 14),
        		this.getDrawableId("mine_recommed_test" + 16),
        		this.getDrawableId("mine_recommed_test" + 25),
        		this.getDrawableId("mine_recommed_test" + 26),
        		this.getDrawableId("mine_recommed_test" + 28),
        		this.getDrawableId("mine_recommed_test" + 29),
        		this.getDrawableId("mine_recommed_test" + 30),
        		this.getDrawableId("mine_recommed_test" + 33),
        		this.getDrawableId("mine_recommed_test" + 37),
        		this.getDrawableId("mine_recommed_test" + 39),
        		this.getDrawableId("mine_recommed_test" + 40)};
    }

    /******************************************
     *
     * @说明 :通过反射获得资源
     *
     *******************************************/
    public int getDrawableId (String fileName){
        // Fallback returned whenever the named field cannot be read, including when no drawable
        // has that name.
        int defaultId = R.drawable.default_icon_1;
        try{
            // getField finds only public fields, which the generated R.drawable constants are. A
            // name with no match throws NoSuchFieldException, which the empty catch swallows.
            Field f = R.drawable.class.getField(fileName);
            // The drawable fields are static, so getInt ignores its object argument.
            defaultId = f.getInt(f.getName());
        }catch (Exception e){}
        return defaultId;
    }

    public String[] getPackageNames()
    {
        // Sized to match the 22 addresses.
        String[] packageNames = new String[22];
        // getUrls is called on each pass and again inside the body, refilling the shared array
        // every time with the same values.
        for (int i = 0; i < this.getUrls().length; i++)
		{
        	// Address 21 contains no '?', so indexOf would return -1 and substring would throw.
        	// That entry and entry 19 get literal package names instead of parsed ones.
        	if (i == 21)
        	{
        		packageNames[i] = "com.weipinghui";
        	}
        	else if (i == 19) {
        		packageNames[i] = "com.dianping.v1";
			}
        	else
        	{
        		// Takes the text after the last '/' up to the first '?'; for example
        		// '.../r/123/a.b.c?x=y' yields 'a.b.c'. This works only because the query part
        		// contains no '/'.
        		packageNames[i] = this.getUrls()[i].substring(this.getUrls()[i].lastIndexOf("/")+1, this.getUrls()[i].indexOf("?"));
        	}
		}
         return packageNames;
    }
}
