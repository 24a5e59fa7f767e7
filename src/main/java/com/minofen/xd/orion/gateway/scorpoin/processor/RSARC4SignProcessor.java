/*
 * Implements a hybrid scheme. For outgoing calls, the business parameters are serialized to JSON
 * and encrypted with a fresh random RC4 key. That key is then RSA-encrypted with the public key,
 * and the system parameters carrying both values are RSA-signed with the private key. Incoming
 * requests go the other way: checkSignAndDecrypt verifies the RSA signature over the remaining
 * parameters, RSA-decrypts the RC4 key with the private key, and RC4-decrypts the business
 * content. encryptAndSignBySignType calls encrypt and then sign, and both directions read their
 * keys from the map under the PK and PRK codes.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenOpenException;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.KeysEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.MinoFenOpenErrorEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.RC4Util;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;
import com.minofen.xd.orion.gateway.scorpoin.signature.StringUtils;
import com.minofen.xd.orion.gateway.scorpoin.util.RandomHelper;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description:进行签名验签加密解密等操作
 **/
public class RSARC4SignProcessor extends AbstractSignProcessor {
	private static final Logger LOG = LoggerFactory.getLogger(RSARC4SignProcessor.class);

	@Override
	public String checkSignAndDecrypt(Map<String, Object> params,
	                                  Map<String, String> keys) throws Exception {
		LOG.info("RSARC4SignProcessor -> checkSignAndDecrypt");
		//秘钥
		String privateKey = keys.get(KeysEnum.PRK.getCode());
		String publicKey = keys.get(KeysEnum.PK.getCode());
		//密文
		String bizContent = (String) params.get(SystemParameterEnum.BIZ_CONTENT.getCode());
		//签名
		String sign = (String) params.get(SystemParameterEnum.SIGN.getCode());
		// The signature is removed before getSignContent so that it is not part of the signed
		// string; this also changes the caller's map.
		params.remove(SystemParameterEnum.SIGN.getCode());
		//获取签名前字符串
		String content = SignatureUtils.getSignContent(params);
		//打印
		LOG.debug("签名字符串是：" + content);
		//编码方式
		String charset = (String) params.get(SystemParameterEnum.CHARSET.getCode());
		// A missing or empty charset falls back to UTF-8, which is then used for both the
		// signature check and the key decryption.
		if (StringUtils.isEmpty(charset)) {//初始化编码类型为UTF-8
			charset = "UTF-8";
		}

		//验证RSA签名
		SignatureUtils.checkRSASign(sign, content, publicKey, charset);

		// Reached only after the signature check has returned; a missing RC4 key is reported with
		// the sign type error code.
		String keyRC4 = (String) params.get(SystemParameterEnum.KEY_RC4.getCode());
		if (StringUtils.isEmpty(keyRC4)) {
			LOG.warn("RC4算法中，key不能为空");
			throw new MinoFenOpenException(MinoFenOpenErrorEnum.SIGN_TYPE_ERROR.getCode(), "RC4算法中，key不能为空");
		}
		//rsa解密再RC4解密
		String key = SignatureUtils.rsaDecrypt(keyRC4, privateKey, charset);
		// The RC4 key is first recovered with the private key, then used to decrypt the business
		// content.
		return RC4Util.decryRC4(bizContent, key);
	}

	@Override
	public JSONObject encrypt(String content, String publicKey, String charset) throws Exception {
		LOG.info("RSARC4SignProcessor -> encrypt");
		// A new 16-character RC4 key is made on each call, so every message has its own key; only
		// its RSA-encrypted form leaves this method.
		String keyRC4 = RandomHelper.generateRandomStr(16);//生成随机RC4秘钥
		JSONObject result = new JSONObject();
		//待加密内容 -> RC4
		result.put(SystemParameterEnum.BIZ_CONTENT.getCode(), RC4Util.encryRC4String(content, keyRC4));
		//随机生成的RC4秘钥 -> RSA
		result.put(SystemParameterEnum.KEY_RC4.getCode(),
			SignatureUtils.rsaEncrypt(keyRC4, publicKey, charset));
		LOG.debug("encrypt result=" + result.toJSONString());
		return result;
	}

	@Override
	public Map<String, Object> encryptAndSignBySignType(JSONObject paramJSON, Map<String, String> keys)
		throws Exception {
		String zaPublicKey = keys.get(KeysEnum.PK.getCode());
		String charset = paramJSON.getString("charset");
		Map<String, Object> bizContent = buildBizMap(paramJSON);
		//系统参数原始json对象
		JSONObject newMap = buildSysMap(paramJSON);

		// 业务参数加密
		// 0.将业务参数进行JSON序列化
		String jsonString = JSONObject.toJSONString(bizContent);
		//加密算法 加密内容 接口对应的公钥 编码
		JSONObject jsonObject = encrypt(jsonString, zaPublicKey, charset);

		// 将加密后的数据和RC4密钥设值到系统参数中
		newMap.put(SystemParameterEnum.BIZ_CONTENT.getCode(), jsonObject.getString("bizContent"));
		// The literals "bizContent" and "key" must equal the codes that encrypt stores under,
		// otherwise null is put here.
		newMap.put(SystemParameterEnum.KEY_RC4.getCode(), jsonObject.getString("key"));
		//计算签名
		String rsaSign = sign(newMap, keys);
		newMap.put(SystemParameterEnum.SIGN.getCode(), rsaSign);
		return newMap;
	}

	@Override
	public String sign(JSONObject jsonObject, Map<String, String> keys) throws Exception {
		//1.得到秘钥
		String privateKey = keys.get(KeysEnum.PRK.getCode());
		//2.计算签名
		return SignatureUtils.rsaSign(jsonObject, privateKey, "utf-8");
	}

}
