/*
 * Maps a signType string to a new processor for that mode.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import com.minofen.xd.orion.gateway.scorpoin.common.enums.SignTypeEnum;

/**
 * <p>
 * Title: 加密和验签具体处理工厂类
 * </p>
 * <p>
 * Description: 通过验签和解密的签名类型算法生成对应的处理类实例来进行验签和解密处理
 * </p>
 */

public class EncryptAndSignFactory {
    /**
     * 通过signType来获得处理实例对象
     * 
     * @param signType
     *            验签和解密的签名类型
     * @return
     */
    public static AbstractSignProcessor getSignType(String signType) {
        // Exact, case-sensitive comparison against the SignTypeEnum codes; each call builds a new
        // instance, and a null or unmatched signType, e.g. "rsa", returns null, so callers must
        // check the result.
        if (SignTypeEnum.RSA.getCode().equals(signType)) {
            return new RSASignProcessor();
        } else if (SignTypeEnum.SHA1.getCode().equals(signType)) {
            return new SHA1SignProcessor();
        } else if (SignTypeEnum.RSARC4.getCode().equals(signType)) {
            return new RSARC4SignProcessor();
        } else if (SignTypeEnum.RSAMD5.getCode().equals(signType)) {
            return new RSAMD5SignProcessor();
        } else if (SignTypeEnum.RSAH5.getCode().equals(signType)) {
            return new RSAH5SignProcessor();
        } else if (SignTypeEnum.APP.getCode().equals(signType)) {
            return new APPSignProcessor();
        } else if (SignTypeEnum.H5.getCode().equals(signType)) {
            return new H5SignProcessor();
        }
        return null;
    }
}
