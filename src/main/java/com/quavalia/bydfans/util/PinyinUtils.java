/*
 * Converts Chinese text to toneless pinyin with pinyin4j, either as full syllables or as one
 * initial letter per character, and keeps other characters unchanged. Both public methods build
 * the same output format and return "" if pinyin4j rejects it.
 */
package com.quavalia.bydfans.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */

    public static String toPinyin(String inputString) {
        String result = "";
        String resultPinyinString = "";// 全拼
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();// 创建格式转换类
        format.setVCharType(HanyuPinyinVCharType.WITH_V);// ü 输出为 v
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 输出不带音标字符

        try {
            // The empty separator joins syllables directly, and true keeps non-Chinese characters,
            // e.g. "中文A1" gives "zhongwenA1".
            resultPinyinString = PinyinHelper.toHanYuPinyinString(inputString,
                    format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        result = resultPinyinString;
        return result;
    }

    /**
     * 汉字转成拼音首字母
     */

    public static String toPinyinHeadLetters(String inputString) {
        String result = "";
        String resultPinyinString = "";// 拼音首字母
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();// 创建格式转换类
        format.setVCharType(HanyuPinyinVCharType.WITH_V);// ü 输出为 v
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 输出不带音标字符
        try {
            resultPinyinString = toHeadString(inputString, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        result = resultPinyinString;
        return result;
    }

    // 每个汉字取拼音首字母, 其他字符不变
    private static String toHeadString(String inputString, HanyuPinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder sb = new StringBuilder();
        // Works one char at a time. A character with several readings takes the first reading's
        // letter, and chars with no pinyin get a null array and are kept as is, e.g. "中文A" gives
        // "zwA".
        for (char c : inputString.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0].charAt(0) : c);
        }
        return sb.toString();
    }
}
