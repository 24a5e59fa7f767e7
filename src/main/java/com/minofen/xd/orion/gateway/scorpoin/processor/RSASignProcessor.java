/*
 * Plain RSA variant of the sign processor: the business content itself is RSA-encrypted with the
 * public key, with no symmetric key in between. Verification, decryption, the combined
 * encrypt-and-sign, and signing are all delegated to SignatureUtils. Keys are read from the map
 * under the PK and PRK codes, and signing is fixed to utf-8.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.KeysEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RSA加密签名实现类
 *
 */
public class RSASignProcessor extends AbstractSignProcessor {
  private static final Logger LOG = LoggerFactory.getLogger(RSASignProcessor.class);

  @Override
  public String checkSignAndDecrypt(Map<String, Object> params,
                                    Map<String, String> keys)
      throws Exception {
    LOG.info("开始验签：RSASignProcessor -> checkSignAndDecrypt");
    String privateKey = keys.get(KeysEnum.PRK.getCode());
    String publicKey = keys.get(KeysEnum.PK.getCode());
    // Both flags are passed as true, and SignatureUtils performs the verification and the
    // decryption.
    return SignatureUtils.checkSignAndDecrypt(params, publicKey, privateKey, true, true);
  }

  @Override
  public JSONObject encrypt(String content, String publicKey, String charset) throws Exception {
    // Only null content is rejected here, so empty content is still encrypted; a blank key,
    // including one of only whitespace, is rejected by isBlank.
    if (null == content) {
      LOG.warn("加密内容content不能为null");
      throw new Exception("加密内容content不能为null");
    }
    if (StringUtils.isBlank(publicKey)) {
      LOG.warn("publicKey不能为空");
      throw new Exception("publicKey不能为空");
    }
    JSONObject result = new JSONObject();
    // Unlike the RC4 variant, the result holds only the encrypted content and no key entry.
    result.put(SystemParameterEnum.BIZ_CONTENT.getCode(), SignatureUtils.rsaEncrypt(content, publicKey, charset));
    return result;
  }

  @Override
  public Map<String, Object> encryptAndSignBySignType(JSONObject paramJSON, Map<String, String> keys)
      throws Exception {
    String privateKey = keys.get(KeysEnum.PRK.getCode());
    String zaPublicKey = keys.get(KeysEnum.PK.getCode());
    return SignatureUtils.encryptAndSign(paramJSON, zaPublicKey, privateKey, "utf-8", true, true);
  }

  @Override
  public String sign(JSONObject jsonObject, Map<String, String> keys) throws Exception {
    LOG.info("RSA签名开始RSASignProcessor sign");
    String privateKey = keys.get(KeysEnum.PRK.getCode());
    return SignatureUtils.rsaSign(jsonObject, privateKey, "utf-8");
  }

}
