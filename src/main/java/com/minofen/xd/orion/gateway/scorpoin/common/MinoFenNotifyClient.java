/*
 * Checks and decrypts notifications arriving from the gateway, and builds the encrypted, signed
 * reply sent back. The constructor turns an environment code into that environment's public key
 * and stores it with the caller's private key. Both parse and build calls read these two fields. A
 * request parameter map is first reduced to one value per key in a JSONObject, then passed to
 * SignatureUtils for the signature check and decryption. A reply is RSA-encrypted with the
 * environment public key, given fixed system parameters and a timestamp, then signed with the
 * private key. Any failure inside SignatureUtils is wrapped in MinoFenOpenException.
 */
package com.minofen.xd.orion.gateway.scorpoin.common;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.MinoFenEnvEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.MinoFenOpenErrorEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;
import com.minofen.xd.orion.gateway.scorpoin.signature.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Title: MinoFenNotifyClient
 * </p>
 * <p>
 * Description: 第三方机构解析通知模块
 * </p>
 */

public class MinoFenNotifyClient {
    /**
     * Caller-supplied private key; used to sign replies and passed to SignatureUtils when
     * notifications are checked.
     */
    private String privateKey;
    /**
     * Public key of the chosen environment, taken from MinoFenEnvEnum; used to verify incoming
     * notifications and to encrypt replies.
     */
    private String zaPublicKey;

    /**
     * 通知模块初始化
     * 
     * @param env 环境
     * @param privateKey 私钥
     * @throws MinoFenOpenException
     */
    public MinoFenNotifyClient(String env, String privateKey) throws MinoFenOpenException {
        MinoFenEnvEnum envEnum = MinoFenEnvEnum.get(env);
        // An unrecognised env code gets no enum from MinoFenEnvEnum.get, so construction fails
        // here rather than leaving zaPublicKey unset.
        if (null == envEnum) {
            throw new MinoFenOpenException(MinoFenOpenErrorEnum.ARGUMENTS_ILLEGAL.getCode(), "env必须是dev,iTest,uat,prd中的一个");
        }
        zaPublicKey = envEnum.getPublicKey();
        this.privateKey = privateKey;
    }

    /**
     * 解析通知请求参数 
     * 
     * @param map
     * @return
     * @throws MinoFenOpenException
     */
    public String parseNotifyRequest(Map<String, String[]> map) throws MinoFenOpenException {
        JSONObject params = parseParams(map);
        return parseNotifyRequest(params);
    }

    /**
     * 解析通知请求
     * 
     * @param params json对象
     * @throws MinoFenOpenException
     */
    public String parseNotifyRequest(JSONObject params) throws MinoFenOpenException {
        // The decrypt flag is set only when bizContent is present and non-empty; otherwise
        // SignatureUtils is asked to do the check without decryption.
        boolean isDecrypt = !StringUtils.isEmpty(params.getString("bizContent"));
        String responseBizContent;
        try {
            responseBizContent = SignatureUtils.checkSignAndDecrypt(params, zaPublicKey, privateKey, true, isDecrypt);
        } catch (Exception e) {
            throw new MinoFenOpenException(e);
        }
        return responseBizContent;
    }

    /**
     * 从bizContent构建通知响应 
     * 
     * @param responseClear
     * @return
     * @throws MinoFenOpenException
     */
    public String buildNotifyResponse(String responseClear) throws MinoFenOpenException {
        JSONObject result = new JSONObject();
        // A new formatter is made on every call, so concurrent calls never share one; the pattern
        // yields 17 digits, from year down to milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String bizcont;
        String signType = "RSA";
        try {
            bizcont = SignatureUtils.rsaEncrypt(responseClear, zaPublicKey, "UTF-8");
        } catch (Exception e) {
            throw new MinoFenOpenException(e);
        }
        result.put(SystemParameterEnum.BIZ_CONTENT.getCode(), bizcont);
        result.put(SystemParameterEnum.SIGN_TYPE.getCode(), signType);
        result.put(SystemParameterEnum.CHARSET.getCode(), SystemParameterEnum.CHARSET.getDefaultValue());
        result.put(SystemParameterEnum.FORMAT.getCode(), SystemParameterEnum.FORMAT.getDefaultValue());
        result.put(SystemParameterEnum.TIME_STAMP.getCode(), sdf.format(new Date()));
        // The signature is computed over the finished result, which holds every field except sign,
        // so sign has to be added last.
        try {
            result.put(SystemParameterEnum.SIGN.getCode(), SignatureUtils.rsaSign(result, privateKey, "UTF-8"));
        }  catch (Exception e) {
            throw new MinoFenOpenException(e);
        }
        return result.toJSONString();
    }

    /**
     * Flattens a multi-valued parameter map by keeping each key's first value, or an empty string
     * when its array is empty; for example {a:[x,y], b:[]} becomes {a:"x", b:""}.
     */
    private JSONObject parseParams(Map<String, String[]> map) {
        JSONObject result = new JSONObject();
        Iterator<String> iter = map.keySet().iterator();
        String key = null;
        while (iter.hasNext()) {
            key = iter.next();
            if (map.get(key).length == 0) {
                result.put(key, "");
            } else {
                result.put(key, map.get(key)[0]);
            }
        }
        return result;
    }
}
