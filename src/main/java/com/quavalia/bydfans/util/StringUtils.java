/*
 * Static helpers for number and file-size formatting, masking, cache file paths, dates and input
 * checks. getPhotoUrl and toImageName build paths under AppPaths.photoDir, and BitmapLoader uses
 * getPhotoUrl as an image's local cache path. The helpers share no state, but those that read app
 * resources, TextFilter or FaceView.faceMap need the app to be set up first.
 */
package com.quavalia.bydfans.util;

import android.text.SpannableString;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.view.FaceView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 每三位添加逗号
     *
     * @param s
     * @return
     */
    public static String formatNumber(String s) {
        DecimalFormat df = new DecimalFormat("###,###,###,###");
        // Integer.valueOf throws NumberFormatException for text that is not an int. For example,
        // "1234567" becomes "1,234,567".
        return df.format(Integer.valueOf(s));
    }

    /**
     * 掩盖字符串的隐私.
     *
     * @param s     原字符串.
     * @param start 保留左起长度.
     * @param end   保留右起长度.
     * @param len   原字符串长度大于len时才掩盖字符串.
     * @return
     */
    public static String maskString(String s, int start, int end, int len) {
        // Example: "abcdefghijk" with start 3, end 4 and len 7 gives "abc****hijk", one star per
        // hidden character. start and end must each be at most the length, or substring throws.
        if (s.length() > len) {
            String str = s.substring(0, start);
            for (int i = 0; i < s.length() - (start + end); i++) {
                str += "*";
            }
            return str + s.substring(s.length() - end, s.length());
        }
        return s;
    }

    /**
     * @desprition 个数格式
     */
    public static String formatCount(int s) {
        DecimalFormat df = new DecimalFormat("###,###,###,###");
        return df.format(s);
    }

    /**
     * @desprition 字符串按格式转换
     */
    public static String colorText(String str, String color) {
        return "<font color=" + color + "><big>" + str + "</big></font>";
    }

    public static String getAvatarUrl(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        // Every character other than ASCII letters, digits and underscore is dropped, so "ab-12/c"
        // maps to avatarDir plus "ab12c".
        return AppPaths.avatarDir + userId.replaceAll("[^\\w]", "");
    }

    public static String getPhotoUrl(String photo) {
        if (TextUtils.isEmpty(photo)) {
            return "";
        }
        // Applies the same cleaning as getAvatarUrl and adds a .jpg suffix, so "a/b-c.png" maps to
        // photoDir plus "abcpng.jpg".
        return AppPaths.photoDir + photo.replaceAll("[^\\w]", "") + ".jpg";
    }


    /**
     * @desprition 获得文件名后缀，补齐路径名
     */
    public static String buildFilePath(String dir, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            // Keeps the text after the last slash, or the whole url when it has none, because
            // lastIndexOf then returns -1 and the substring starts at 0.
            return dir + url.substring(url.lastIndexOf("/") + 1);
        }
    }

    public static String appendFileName(String url, String dictory) {
        // Extracts the name the same way but without the empty check, so a null url throws.
        return dictory + url.substring(url.lastIndexOf("/") + 1);
    }


    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String emptyToZero(String str) {
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    /**
     * 转换文件大小
     *
     * @param fileSize
     * @return
     */
    public static String formatFileSize(float fileSize) {
        // 1536 becomes "1.50KB" and 500 becomes "500.00B". Values from 1024^5 upward keep the
        // initial pattern, with no unit and no division.
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        if (fileSize < 1024) {
            df.applyPattern("###,###,##0.00B");
        } else if (fileSize >= 1024 && fileSize < 1024 * 1024) {
            fileSize = fileSize / 1024;
            df.applyPattern("###,###,##0.00KB");
        } else if (fileSize >= 1024 * 1024 && fileSize < 1024 * 1024 * 1024) {
            fileSize = fileSize / (1024 * 1024);
            df.applyPattern("###,###,##0.00MB");
        } else if (fileSize >= 1024 * 1024 * 1024 && fileSize < 1024L * 1024
                * 1024 * 1024) {
            fileSize = fileSize / (1024 * 1024 * 1024);
            df.applyPattern("###,###,##0.00GB");
        } else if (fileSize >= 1024L * 1024 * 1024 * 1024 && fileSize < 1024L
                * 1024 * 1024 * 1024 * 1024) {
            fileSize = fileSize / (1024L * 1024 * 1024 * 1024);
            df.applyPattern("###,###,##0.00TB");
        }
        return df.format(fileSize);
    }

    public static String formatRelativeTime(String birthday) {
        SimpleDateFormat smd = new SimpleDateFormat();
        String result = "";
        Date currentDate = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        // weekSet is indexed by getDay's 0 to 6, with 0 for Sunday, so the array needs seven
        // entries.
        String[] weekSet = TApplication.appContext.getResources().getStringArray(R.array.weeks);
        try {
            Date creatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(birthday);
            c.setTime(currentDate);
            int currentWeek = c.get(Calendar.WEEK_OF_YEAR);
            c.setTime(creatDate);
            int dayInWeek = c.get(Calendar.WEEK_OF_YEAR);
            @SuppressWarnings("deprecation")
            int day = creatDate.getDay();
            smd.applyPattern("yyyy-MM-dd");
            String current = smd.format(currentDate);
            String str = smd.format(creatDate);
            // A time on today's date shows as HH:mm. One in the same week of the year and under
            // seven days away shows its weekday name, and anything else shows as yy-MM-dd. An
            // unparsable string leaves the result empty.
            if (current.equals(str)) {
                smd.applyPattern("HH:mm");
                result = smd.format(creatDate);
            } else {
                if (currentWeek == dayInWeek && Math.abs(currentDate.getTime() - creatDate.getTime()) < 7L * 24 * 60 * 60 * 1000) {
                    result = weekSet[day];
                } else {
                    smd.applyPattern("yy-MM-dd");
                    result = smd.format(creatDate);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDate(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = new Date(time);
        return sdf.format(d);
    }

    public static String toImageName(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            // Without an '=' the last path segment is used. Otherwise the text after the last '=',
            // with every '&' removed, gets a .png suffix, so "a?id=12&" gives photoDir plus
            // "12.png".
            if (url.lastIndexOf("=") == -1) {
                return AppPaths.photoDir + url.substring(url.lastIndexOf("/") + 1);
            } else {
                String name = url.substring(url.lastIndexOf("=") + 1).replace("&", "");
                return AppPaths.photoDir + name + ".png";
            }
        }
    }

    /**
     * 按pattern把时间串转化为long型毫秒数，解析失败返回0
     *
     * @param time
     * @param pattern
     * @return
     */
    public static long parseDate(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return d.getTime();
    }

    /**
     * 检查字符串长度是否 符合身份证格式
     *
     * @param idcard
     * @return
     */
    public static boolean isIdCardLength(String idcard) {
        return (idcard.length() == 15 || idcard.length() == 18);
    }

    /**
     * 检测字符串是否为空
     *
     * @param charSequence 需要检测的字符串
     * @return 字符串为空或空字符串或为null时返回true,否则为false
     */
    public static boolean isEmpty(CharSequence charSequence) {
        // Besides null and zero length, the String "null" also counts as empty.
        return charSequence == null || charSequence.length() == 0 || charSequence.equals("") || charSequence.equals("null");
    }

    /**
     * 检查字符串中是否有特殊字符
     *
     * @param str
     * @return
     */
    public static boolean containsSpecialChar(String str) {
        boolean flag = false;
        String specialChars = " {}\\[]<>~!@#$%^&*()_+=-`|\"?,./;'\uff1f\u300b\u300a~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+-=\u00b7\u3001|*";
        StringBuilder sbuilder = new StringBuilder();
        for (int i = 0; i < specialChars.length(); i++) {
            sbuilder.append(specialChars.charAt(i));
        }
        // str must not be null. The first character of the list found anywhere in str returns
        // true, and an empty str returns false.
        for (int i = 0; i < sbuilder.length(); i++) {
            if (str.contains(sbuilder.charAt(i) + "")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 字符不是空字符、制表符、换行、回车，且不在XML允许的字符范围内时返回true
    private static boolean isValidXmlChar(char c) {
        // A char never exceeds 0xFFFF, so the last test always holds. The result is therefore true
        // only for control characters below space other than the four named, for D800 to DFFF, and
        // for FFFE and FFFF.
        return (c != 0x0) // Null
                && (c != 0x9) // Tab
                && (c != 0xA) // Line feed
                && (c != 0xD) // Carriage return
                && ((c < ' ') || (c > '\uD7FF'))
                && ((c < '\uE000') || (c > '\uFFFD'))
                && ((c < 0x10000) || (c > 0x10FFFF));
    }

    public static boolean containsInvalidChar(String str) {
        boolean flag = true;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            // Returns true at the first character that isValidXmlChar accepts, or when TextFilter
            // finds a bad word in the whole string. An empty string skips both checks and returns
            // false.
            if (StringUtils.isValidXmlChar(str.charAt(i)) || TextFilter.INSTANCE.containsBadWord(str)) {
                return flag;
            }
        }
        flag = false;
        return flag;
    }


    /**
     * 字符串截断
     *
     * @param str
     * @param len
     * @return
     */
    public static String truncate(String str, int len) {
        // A string of length len or more keeps its first len - 1 characters, so "abcdef" with len
        // 3 gives "ab". Shorter strings are returned unchanged.
        return str.length() >= len ? str.substring(0, len - 1) : str;
    }


    public static String removeEmoji(String faceText) {
        final SpannableString spannableString = new SpannableString(faceText);
        final String regexEmotion = "\\[emoji_[0-9]{3}\\]";

        final Pattern patternEmotion = Pattern.compile(regexEmotion,
                Pattern.CASE_INSENSITIVE);
        final Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        // The matcher scans the unchanged SpannableString, so its positions stay valid. Tokens
        // missing from FaceView.faceMap are skipped, and the first known one cuts faceText to the
        // text before it, so "hi[emoji_001]ok" becomes "hi".
        while (matcherEmotion.find()) {
            String emotion = matcherEmotion.group();
            if (matcherEmotion.start() < 0 || TextUtils.isEmpty(faceText)) {
                continue;
            } else {
                // 存在emoji
                if (FaceView.faceMap.containsKey(emotion)) {
                    // 将emoji上字符去掉
                    faceText = faceText.substring(0, matcherEmotion.start());
                    break;
                }
            }
        }
        return faceText;
    }

    public static String formatDateTime(String dateTime) {
        char[] timeChar = dateTime.toCharArray();
        String timeStr = "";
        // Adds a separator after the characters at indexes 3, 5, 7, 9 and 11, so "12345678901234"
        // becomes "1234/56/78 90:12:34". Shorter input gets only the separators it reaches.
        for (int i = 0; i < timeChar.length; ++i) {
            timeStr = timeStr + timeChar[i];
            switch (i) {
                case 3:
                    timeStr = timeStr + "/";
                    break;
                case 5:
                    timeStr = timeStr + "/";
                    break;
                case 7:
                    timeStr = timeStr + " ";
                    break;
                case 9:
                    timeStr = timeStr + ":";
                    break;
                case 11:
                    timeStr = timeStr + ":";
            }
        }
        return timeStr;

    }

}
