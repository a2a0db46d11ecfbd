/*
 * Static helpers that treat String and int arrays as small sets. Each insert skips a value that is
 * already present; otherwise it returns a new array one longer, with the value at the given index.
 * Each remove returns a new array without the value, or the same array when the value is absent.
 * Every insert and remove first does a linear contains scan.
 */
package com.quavalia.bydfans.util;

import java.util.LinkedList;
import java.util.List;

public class ArrayUtils {
    /**
     * 从字符串数组中删除某个字符串
     */
    public static String[] removeString(String[] array, String value) {
        // Removes every element equal to value, e.g. {a, b, a} without a gives {b}. value must be
        // non-null, since equals is called on it.
        String[] result;
        if (containsString(array, value)) {
            List temp = new LinkedList();
            for (int i = 0; i < array.length; i++) {
                if (!value.equals(array[i])) {
                    temp.add(array[i]);
                }
            }
            result = (String[]) temp.toArray(new String[0]);
        } else {
            result = array;
        }
        return result;
    }

    /**
     * 在字符串数组的指定位置插入某个字符串(已存在时不插入)
     */
    public static String[] insertString(String[] array, String value, int index) {
        // index must lie in 0..array.length, or an array read falls outside the array. For
        // example, {a, c} with b at 1 gives {a, b, c}.
        if (!containsString(array, value)) {
            List temp = new LinkedList();
            for (int i = 0; i < array.length + 1; i++) {
                if (i == index) {
                    temp.add(value);
                } else if (i > index) {
                    temp.add(array[i - 1]);
                } else {
                    temp.add(array[i]);
                }
            }
            array = (String[]) temp.toArray(new String[0]);
        }
        return array;
    }

    /**
     * 从整形数组中删除某个整型
     */
    public static int[] removeInt(int[] array, int value) {
        int[] result;
        // Only the first match is dropped, because flag turns false after it. For example, {3, 5,
        // 3} without 3 gives {5, 3}.
        if (containsInt(array, value)) {
            result = new int[array.length - 1];
            int j = 0;
            boolean flag = true;
            for (int i = 0; i < array.length; i++) {
                if (value == array[i] && flag) {
                    flag = false;
                } else {
                    result[j++] = array[i];
                }
            }
        } else {
            result = array;
        }
        return result;
    }

    /**
     * 在整型数组的指定位置插入某个整型(已存在时不插入)
     */
    public static int[] insertInt(int[] array, int value, int index) {
        // Same layout and the same 0..array.length rule as insertString. For example, {1, 2} with
        // 9 at 0 gives {9, 1, 2}.
        if (!containsInt(array, value)) {
            int[] result = new int[array.length + 1];
            for (int i = 0; i < array.length + 1; i++) {
                if (i == index) {
                    result[i] = (value);
                } else if (i > index) {
                    result[i] = (array[i - 1]);
                } else {
                    result[i] = (array[i]);
                }
            }
            array = result;
        }
        return array;
    }

    /**
     * 检查整型数组中是否有此整型
     */
    public static boolean containsInt(int[] array, int value) {
        boolean result = false;
        for (int a : array) {
            if (a == value) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 检查字符串数组中是否有此字符串
     */
    public static boolean containsString(String[] array, String value) {
        boolean result = false;
        for (String a : array) {
            if (value.equals(a)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
