/*
 * Handles the RSAMD5 mode: bizContent is RSA-encrypted, and the signature is a salted MD5 over the
 * sign content built by SignatureUtils. When a request comes in, the sign value is taken out of
 * params, the rest is checked with the salt and salt type from keys, and then bizContent is
 * decrypted with the PRK key. When a request goes out, the parameters are split into business and
 * system maps. The business map is serialized and encrypted into bizContent, and the system map,
 * now holding bizContent, is signed.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.filegateway.utils.MD5Util;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.KeysEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;
import com.minofen.xd.orion.gateway.scorpoin.signature.StringUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Title: RSAMD5方式验签和加密处理类
 * </p>
 */

public class RSAMD5SignProcessor extends AbstractSignProcessor {
    private final static Logger LOG = LoggerFactory.getLogger(RSAMD5SignProcessor.class);

    @Override
    public String checkSignAndDecrypt(Map<String, Object> params, Map<String, String> keys) throws Exception {
        LOG.info("RSAMD5SignProcessor -> checkSignAndDecrypt");
        String salt = keys.get(KeysEnum.SALT.getCode());
        String privateKey = keys.get(KeysEnum.PRK.getCode());
        String saltType = keys.get(KeysEnum.SALT_TYPE.getCode());
        String bizContent = (String)params.get(SystemParameterEnum.BIZ_CONTENT.getCode());
        String sign = (String)params.get(SystemParameterEnum.SIGN.getCode());
        // The sign entry is removed from the caller's params before the sign content is built, so
        // the signature never covers itself; the removal happens even if validation then fails.
        params.remove(SystemParameterEnum.SIGN.getCode());
        String charset = (String)params.get(SystemParameterEnum.CHARSET.getCode());
        // A missing or empty charset falls back to UTF-8 for decryption.
        if (StringUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        if (StringUtils.isEmpty(sign)) {
            LOG.warn("签名sign不能为空");
            throw new Exception("签名sign不能为空");
        }
        // The content is built from all remaining params, bizContent still encrypted, so it
        // matches what the sender signed.
        String content = SignatureUtils.getSignContent(params);
        MD5Util.checkSign(content, salt, saltType, sign);
        LOG.info("验签通过,开始解密...");
        // Decryption follows the checkSign call and uses the PRK key from keys.
        return SignatureUtils.rsaDecrypt(bizContent, privateKey, charset);
    }

    @Override
    public JSONObject encrypt(String content, String publicKey, String charset)
        throws Exception {
        LOG.info("RSAMD5SignProcessor -> encrypt");
        // Null content is rejected; an empty string is encrypted.
        if (null == content) {
            LOG.warn("加密内容content不能为null");
            throw new Exception("加密内容content不能为null");
        }
        // Uses this project's StringUtils.isEmpty, not commons-lang isBlank as the AES processors
        // do.
        if (StringUtils.isEmpty(publicKey)) {
            LOG.warn("publicKey不能为空");
            throw new Exception("publicKey不能为空");
        }
        JSONObject result = new JSONObject();
        result.put(SystemParameterEnum.BIZ_CONTENT.getCode(), SignatureUtils.rsaEncrypt(content, publicKey, charset));
        return result;
    }

    @Override
    public Map<String, Object> encryptAndSignBySignType(JSONObject paramJSON, Map<String, String> keys) throws Exception {
        String salt = keys.get(KeysEnum.SALT.getCode());
        String zaPublicKey = keys.get(KeysEnum.PK.getCode());
        String saltType = keys.get(KeysEnum.SALT_TYPE.getCode());
        // Read from paramJSON as-is and passed to encrypt unchanged.
        String charset = paramJSON.getString("charset");
        // Business parameters are serialized together as one JSON string, encrypted, and sent only
        // inside bizContent.
        Map<String, Object> businessParamMap = buildBizMap(paramJSON);
        Map<String, Object> newMap = buildSysMap(paramJSON);
        String jsonString = JSONObject.toJSONString(businessParamMap);
        JSONObject jsonObject = encrypt(jsonString, zaPublicKey, charset);
        // Overwrites any bizContent already in the system map with the new ciphertext, which must
        // be in place before signing so that the signature covers it.
        newMap.put(SystemParameterEnum.BIZ_CONTENT.getCode(), jsonObject.getString("bizContent"));
        String rsaSign = signStr(newMap, salt, saltType);
        // The sign entry is added only after signStr has run on the map, so the signed content
        // never includes sign.
        newMap.put(SystemParameterEnum.SIGN.getCode(), rsaSign);
        return newMap;
    }

    @Override
    public String sign(JSONObject jsonObject, Map<String, String> keys) throws Exception {
        // Uses the same salt and salt type from keys as encryptAndSignBySignType, so both produce
        // matching signatures for the same map.
        String salt = keys.get(KeysEnum.SALT.getCode());
        String saltType = keys.get(KeysEnum.SALT_TYPE.getCode());
        return signStr(jsonObject, salt, saltType);
    }
    
    
    /**
     * Builds the sign content from the map with SignatureUtils.getSignContent and hands it to
     * MD5Util.sign with the salt and salt type.
     */
    private String signStr(Map<String, Object> sortedParams, String salt, String saltType) throws Exception {
        String content = SignatureUtils.getSignContent(sortedParams);
        return MD5Util.sign(content, salt, saltType);
    }

}
