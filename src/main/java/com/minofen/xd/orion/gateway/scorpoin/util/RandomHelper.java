/*
 * Produces random letter-and-digit strings of the requested length from one shared SecureRandom; a
 * length of 0 gives an empty string.
 */
package com.minofen.xd.orion.gateway.scorpoin.util;

import java.security.SecureRandom;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 功能：随机字符串生成
 *
 **/
public class RandomHelper {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成指定长度的随机字母数字串
     *
     * @param length 长度
     * @return 随机串
     */
    public static String generateRandomStr(int length) {
        return RandomStringUtils.random(length, 0, 0, true, true, null, RANDOM);
    }
}
