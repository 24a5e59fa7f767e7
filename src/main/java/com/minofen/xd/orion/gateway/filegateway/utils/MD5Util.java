/*
 * Computes lowercase hex MD5 digests of UTF-8 strings and verifies signatures. The one-argument
 * sign hashes the input directly. The salted sign first builds the string through getSignStr
 * according to saltType, and checkSign recomputes that salted digest and compares it with the
 * supplied one.
 */
package com.minofen.xd.orion.gateway.filegateway.utils;

import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenOpenException;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SaltTypeEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.StringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Util {
    /**
     * A null or empty input throws PRESIGN_IS_NULL. Otherwise md5Hex returns 32 lowercase hex
     * characters.
     */
    public static String sign(String preSign) throws MinoFenOpenException {
        if (StringUtils.isEmpty(preSign)) {
            throw new MinoFenOpenException(ErrorCodeEnum.PRESIGN_IS_NULL.getCode(), "待签名字符串不能为空");
        }
        try {
            return DigestUtils.md5Hex(preSign.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new MinoFenOpenException(ErrorCodeEnum.SIGN_FAILED.getCode(), e.getMessage());
        }
    }


    public static String sign(String preSign,String salt,String saltType) throws MinoFenOpenException {
        if (StringUtils.isEmpty(preSign)) {
            throw new MinoFenOpenException(ErrorCodeEnum.PRESIGN_IS_NULL.getCode(), "待签名字符串不能为空");
        }
        String signStr = MD5Util.getSignStr(preSign, salt, saltType);
        try {
            return DigestUtils.md5Hex(signStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new MinoFenOpenException(ErrorCodeEnum.SIGN_FAILED.getCode(), e.getMessage());
        }
    }

    /**
     * saltType is matched against the SaltTypeEnum codes; a null or unmatched type hashes preSign
     * unsalted. For preSign "abc" and salt "k": PRE_SALT gives "kabc", SUF_SALT gives "abck", and
     * EQU_SALT gives "kabck".
     */
    private static String getSignStr(String preSign,String salt,String saltType) {
        String signStr="";

        if (SaltTypeEnum.PRE_SALT.getCode().equals(saltType)){
            signStr = salt+preSign;
        }
        else if (SaltTypeEnum.SUF_SALT.getCode().equals(saltType)){
            signStr=preSign+salt;
        }
        else if (SaltTypeEnum.EQU_SALT.getCode().equals(saltType)){
            signStr =salt+preSign+salt;
        }
        else if (SaltTypeEnum.UNEQU_SALT.getCode().equals(saltType)){
            // The salt must be "left,right", so "x,y" with "abc" gives "xabcy". The -1 limit keeps
            // trailing empty parts, so "x," gives "xabc". A salt with no comma throws
            // ArrayIndexOutOfBoundsException, and parts after the second are ignored.
            String[] saltStr=salt.split(",", -1);
            signStr=saltStr[0]+preSign+saltStr[1];
        }else {
            signStr=preSign;
        }

        return signStr;

    }
    /**
     * A null sign fails. MessageDigest.isEqual compares the bytes in time that does not depend on
     * where they first differ. Because the expected digest is lowercase, an uppercase sign fails.
     * Failure throws a plain Exception whose message carries the supplied sign.
     */
    public static void checkSign(String preSign, String salt, String saltType,String sign) throws Exception {

        String prdSign = MD5Util.sign(preSign, salt, saltType);

        if(sign == null || !MessageDigest.isEqual(prdSign.getBytes(StandardCharsets.UTF_8),
                sign.getBytes(StandardCharsets.UTF_8))){
            throw new Exception("rsaCheck failure: " + "sign=" + sign);
        }
    }
}
