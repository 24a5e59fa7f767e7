/*
 * Handles the APP mode, where bizContent is AES-encrypted through AESAPPUtil and no signature is
 * produced or checked. Incoming requests are decrypted with the key stored under KeysEnum.PK, and
 * the plaintext must parse as JSON before it is returned. Outgoing parameters are passed to
 * SignatureUtils.encryptAPP together with the key stored under KeysEnum.PRK.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.KeysEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.AESAPPUtil;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Title: APP方式解密和加密处理类
 * </p>
 */

public class APPSignProcessor extends AbstractSignProcessor {
    private final static Logger LOG = LoggerFactory.getLogger(APPSignProcessor.class);

    @Override
    public String checkSignAndDecrypt(Map<String, Object> params, Map<String, String> keys) throws Exception {
        LOG.info("开始验签：APPSignProcessor -> checkSignAndDecrypt");
        String publicKey = keys.get(KeysEnum.PK.getCode());
        return decryptAPP(params, publicKey);
    }

    @Override
    public JSONObject encrypt(String content, String publicKey, String charset)
        throws Exception {
        // Null content is rejected, but an empty string is accepted and encrypted.
        if (null == content) {
            LOG.warn("加密内容content不能为null");
            throw new Exception("加密内容content不能为null");
        }
        // Blank means null, empty or only whitespace, following commons-lang isBlank.
        if (StringUtils.isBlank(publicKey)) {
            LOG.warn("publicKey不能为空");
            throw new Exception("publicKey不能为空");
        }
        JSONObject result = new JSONObject();
        result.put(SystemParameterEnum.BIZ_CONTENT.getCode(), AESAPPUtil.encrypt(content, publicKey));
        return result;
    }

    @Override
    public Map<String, Object> encryptAndSignBySignType(JSONObject paramJSON, Map<String, String> keys) throws Exception {
        String privateKey = keys.get(KeysEnum.PRK.getCode());
        // The whole outgoing JSON and the PRK key are passed to SignatureUtils.encryptAPP, which
        // builds the returned map.
        return SignatureUtils.encryptAPP(paramJSON, privateKey, true);
    }

    @Override
    public String sign(JSONObject jsonObject, Map<String, String> keys) throws Exception {
        // Returns null, so any caller that puts this result into a request gets no sign value.
        LOG.info("APP不签名");
        return null;
    }

    /**
     * 解密bizContent并校验其为json串
     * @param params
     * @param devPublicKey
     * @return
     * @throws Exception
     */
    private String decryptAPP(Map<String, Object> params, String devPublicKey) throws Exception {
        // The cast assumes bizContent, if present, was stored as a String in params.
        String bizContentEncrypt = (String)params.get(SystemParameterEnum.BIZ_CONTENT.getCode());
        String bizContentDecrypt = AESAPPUtil.decrypt(bizContentEncrypt, devPublicKey);
        // 检测bizContent
        if (bizContentDecrypt == null) {
            LOG.error("APP解密失败");
            throw new Exception("APP解密失败");
        }
        try {
            // Parsing only confirms the plaintext is a JSON object; the parsed result is discarded
            // and the original string is returned.
            JSONObject.parseObject(bizContentDecrypt);
        } catch (Exception e) {
            LOG.error("参数bizContent非json串", e);
            // A non-JSON plaintext produces the same message as a null one, so the cause can be
            // told apart only from the log.
            throw new Exception("APP解密失败");
        }
        return bizContentDecrypt;
    }

}
