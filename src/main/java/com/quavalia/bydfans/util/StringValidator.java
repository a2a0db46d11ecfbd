/*
 * Static checks that test one string against a fixed pattern or length rule and return the
 * verdict. isBlank and isEmptyOrPlaceholder accept null; the checks that call String or Matcher
 * methods on the argument directly throw NullPointerException for it.
 */
package com.quavalia.bydfans.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串验证
 */
public class StringValidator {

    /**
     * 验证手机号码
     *
     * @return true:验证通过
     */
    public static boolean isMobileNumber(String mobile) {
        LogUtil.debug("mobile Number", mobile, false);
        // Eleven digits, a leading 1 then 3-9, e.g. "13812345678" passes and "12812345678" fails.
        String regMobile = "^1[3-9][0-9]{9}$";
        Pattern pattern = Pattern.compile(regMobile);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    /**
     * 邮箱验证
     */
    public static boolean isEmailAddress(String email) {
        String regex = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 验证昵称,不能全为数字,长度为4到20字符
     *
     * @return true:验证通过 false:验证不通过
     */
    public static boolean isValidNickname(String nickname) {
        // Digit-only names such as "12345" are rejected before the character check.
        if (nickname.matches("^[0-9]+$")) {
            return false;
        }
        String regNickname = "^[\\u4e00-\\u9fa5A-Za-z0-9_-]+$";
        if (nickname.matches(regNickname)) {
            int len = 0;
            // Characters outside 0x00-0xff count two and others one, and the total must be 4 to
            // 20, e.g. "中文ab" counts 6 and passes, while "ab1" counts 3 and fails.
            for (int i = 0; i < nickname.length(); i++) {
                String tmp = nickname.substring(i, i + 1);
                if (tmp.matches("[^\\x00-\\xff]"))// 匹配的字符计为两个长度
                    len += 2;
                else
                    len += 1;
            }
            if (len < 4 || len > 20)
                return false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证密码:密码长度为6到16
     *
     * @return true:验证通过
     */
    public static boolean isValidPassword(String password) {
        // Only printable ASCII without space (0x21-0x7e) is allowed, from 6 to 16 characters.
        String regPassword = "^[\\x21-\\x7e]+$";
        return password.matches(regPassword)
                && password.length() >= 6
                && password.length() <= 16;
    }

    /**
     * 身份证验证
     *
     * @return true:验证通过
     */
    public static boolean isIdCard(String idCard) {
        // Checks shape only, with no checksum: 15 digits, or 17 digits plus a digit or X/x.
        String regIdCard = "^([0-9]{15}|[0-9]{17}[0-9Xx])$";
        Pattern pattern = Pattern.compile(regIdCard);
        Matcher matcher = pattern.matcher(idCard);
        return matcher.matches();
    }

    /**
     * 是否为表情代码, 如 [emoji_012]
     */
    public static boolean isEmojiCode(String str) {
        return str.matches("^\\[emoji_[0-9]{3}\\]$");
    }

    /**
     * 是否为直辖市(省名即市名)
     *
     * @return true:验证通过
     */
    public static boolean isEmptyOrPlaceholder(String str) {
        // Exact match against four names; null gives false because equals is called on the
        // literals.
        return ("北京".equals(str) || "上海".equals(str)
                || "天津".equals(str) || "重庆".equals(str));
    }

    /**
     * 是否为数字
     *
     * @return true:验证通过
     */
    public static boolean isNumeric(String str) {
        String regNumeric = "^[0-9]+$";
        // Needs at least one digit, so "" is false.
        return str.matches(regNumeric);
    }

    /**
     * 长度是否在范围内
     *
     * @return true:验证通过
     */
    public static boolean isValidLength(String str) {
        int size = str.length();
        return size > 0 && size < 201;
    }

    /**
     * 判断字符是否为URL地址
     */
    public static boolean isUrl(String str) {
        // The scheme must be http, https or ftp, the next character must not be /, $, ., ? or #,
        // and there is no whitespace anywhere.
        Pattern urlPattern = Pattern.compile("^(https?|ftp)://[^\\s/$.?#][^\\s]*$");
        return urlPattern.matcher(str).matches();
    }

    /**
     * 判断字符串是否是电话号码或手机
     */
    public static boolean isPhoneOrTel(String value) {
        // Either a mobile number as in isMobileNumber, or 0, two or three more digits, an optional
        // hyphen and seven or eight digits, e.g. "010-12345678".
        Pattern p = Pattern.compile("^(1[3-9][0-9]{9}|0[0-9]{2,3}-?[0-9]{7,8})$");
        return p.matcher(value).matches();
    }

    public static boolean isBlank(String aStr) {
        if (aStr == null || aStr.length() == 0 || aStr.trim().equals(""))
            return true;
        else
            return false;
    }

    /**
     * 用户名验证，长度为4到12个字符
     *
     * @return boolean true 通过验证 false 没通过验证
     */
    public static boolean isValidUserName(String nickname) {
        // Same double-width counting as isValidNickname, but capped at 12, with characters
        // screened by StringUtils.containsInvalidChar instead of a regex.
        if (!StringUtils.containsInvalidChar(nickname)) {

            int len = 0;
            for (int i = 0; i < nickname.length(); i++) {
                String tmp = nickname.substring(i, i + 1);
                if (tmp.matches("[^\\x00-\\xff]"))// 匹配的字符计为两个长度
                    len += 2;
                else
                    len += 1;
            }
            if (len < 4 || len > 12)
                return false;
            return true;
        } else {
            return false;
        }

    }

    /**
     * 检测是否包含产品URL的关键字
     */
    public static boolean isProductLink(String url) {
        boolean isLink = false;

        // Takes the segment after the first "product-" up to its first dot and requires all
        // digits, e.g. ".../product-123.html" gives "123" and true, while "product-abc.html" gives
        // false.
        if (url.contains("product-")) {
            String[] u = url.split("product-");
            if(u.length > 1 && u[1].contains(".")) {
                String num = u[1];
                String productId = num.substring(0, num.indexOf("."));
                isLink = Pattern.compile("^[0-9]+$").matcher(productId).matches();
            }
        }

        return isLink;
    }

}
