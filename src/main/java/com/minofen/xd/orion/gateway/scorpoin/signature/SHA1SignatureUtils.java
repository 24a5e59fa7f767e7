/*
 * SHA-1 signing for the SHA1 sign type. The three values are joined with no separator, so token t,
 * productId p and timestamp 1 hash the string tp1 to 40 lowercase hex characters.
 */
package com.minofen.xd.orion.gateway.scorpoin.signature;

import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 功能：SHA1签名
 *
 **/
public class SHA1SignatureUtils {

    /**
     * 对token、productId、timestamp依次拼接后做SHA1签名
     *
     * @return 十六进制签名
     */
    public static String getSign(String token, String productId, String timestamp) {
        return DigestUtils.sha1Hex(token + productId + timestamp);
    }

    /**
     * 获取待签名字符串
     */
    public static String getSignContent(Map<String, Object> params) {
        return SignatureUtils.getSignContent(params);
    }
}
