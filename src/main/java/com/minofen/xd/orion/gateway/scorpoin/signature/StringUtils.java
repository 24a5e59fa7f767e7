/*
 * True only for null or an empty string; a string of spaces counts as not empty.
 */
package com.minofen.xd.orion.gateway.scorpoin.signature;

/**
 * 功能：字符串工具
 *
 **/
public class StringUtils {

    /**
     * 是否为null或空串
     */
    public static boolean isEmpty(String str) {
        return org.apache.commons.lang.StringUtils.isEmpty(str);
    }
}
