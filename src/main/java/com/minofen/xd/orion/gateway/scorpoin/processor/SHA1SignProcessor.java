/*
 * Sign processor whose only working path is encryptAndSignBySignType. It takes token, productId
 * and timestamp from the request JSON and computes a signature from them with SHA1SignatureUtils.
 * It writes that signature back as "sign", then splits the JSON into business and system maps and
 * stores the business map as a content string under BIZ_CONTENT. The other three overrides return
 * null.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.SHA1SignatureUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description:进行签名验签加密解密等操作
 **/
public class SHA1SignProcessor extends AbstractSignProcessor {
  private static final Logger LOG = LoggerFactory.getLogger(SHA1SignProcessor.class);

  @Override
  public String checkSignAndDecrypt(Map<String, Object> params,
                                    Map<String, String> keys) throws Exception {
    return null;
  }

  @Override
  public JSONObject encrypt(String content, String publicKey, String charset) throws Exception {
    return null;
  }

  @Override
  public Map<String, Object> encryptAndSignBySignType(JSONObject paramJSON, Map<String, String> keys)
      throws Exception {

    //参数原始json对象
    String token = paramJSON.getString("token");
    String productId = paramJSON.getString("productId");
    String timestamp = paramJSON.getString("timestamp");

    //计算签名
    String sign = SHA1SignatureUtils.getSign(token, productId, timestamp);
    // The signature is put into paramJSON before the maps are built from it, so whichever map
    // takes that key receives it; this also changes the caller's object.
    paramJSON.put("sign", sign);
    Map<String, Object> bizContent = buildBizMap(paramJSON);
    //系统参数原始json对象
    Map<String, Object> newMap = buildSysMap(paramJSON);

    // The business parameters are sent as the string from getSignContent, not as encrypted
    // content.
    newMap.put(SystemParameterEnum.BIZ_CONTENT.getCode(), SHA1SignatureUtils.getSignContent(bizContent));
    return newMap;
  }

  @Override
  public String sign(JSONObject jsonObject, Map<String, String> keys) throws Exception {
    return null;
  }


}
