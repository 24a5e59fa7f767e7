/*
 * Common base for the per-mode processors that EncryptAndSignFactory returns. Each subclass signs,
 * verifies and decrypts, encrypts, or encrypts and signs in its own way. The shared helpers split
 * a parameter map into system parameters and business parameters, using the codes listed in
 * SystemParameterEnum.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Title:加密和验签具体处理类抽象类
 * </p>
 */

public abstract class AbstractSignProcessor {
    /**
     * 签名
     * @param jsonObject
     * @param keys
     * @return
     */
    public abstract String sign(JSONObject jsonObject, Map<String, String> keys) throws Exception;

    /**
     * 验签和解密具体算法
     * 
     * @param params
     *            请求参数
     * @param keys
     *            系统秘钥
     * @return 解密后明文bizContent
     * @throws Exception
     */
    public abstract String checkSignAndDecrypt(Map<String, Object> params, Map<String, String> keys) throws Exception;

    /**
     * Encrypts content with the given key and returns a JSON object holding the ciphertext.
     */
    public abstract JSONObject encrypt(String content, String publicKey, String charset) throws Exception;

    /**
     * Turns plaintext request parameters into the outgoing map for this mode.
     */
    public abstract Map<String, Object> encryptAndSignBySignType(JSONObject paramJSON, Map<String, String> keys)
        throws Exception;

    /**
     * 将请求参数筛选出系统级参数 
     * 
     * @param map
     * @return
     */
    protected JSONObject buildSysMap(Map<String, Object> map) {
        // Keeps only keys found in SystemParameterEnum's code list; the returned JSONObject can
        // later take bizContent and sign.
        Set<String> keySet = map.keySet();
        JSONObject newMap = new JSONObject();
        List<String> codeList = SystemParameterEnum.getCodeList();
        for (String key : keySet) {
            if (codeList.contains(key)) {
                newMap.put(key, map.get(key));
            }
        }
        return newMap;
    }

    /**
     * 将请求参数筛选出业务参数
     * 
     * @param map
     * @return
     */
    protected Map<String, Object> buildBizMap(Map<String, Object> map) {
        // Complement of buildSysMap: any key not in the code list lands here, so the two maps
        // together cover each key of the input exactly once.
        Set<String> keySet = map.keySet();
        Map<String, Object> businessParamMap = new HashMap<>();
        List<String> codeList = SystemParameterEnum.getCodeList();
        for (String key : keySet) {
            if (!codeList.contains(key)) {
                businessParamMap.put(key, map.get(key));
            }
        }
        return businessParamMap;
    }

}
