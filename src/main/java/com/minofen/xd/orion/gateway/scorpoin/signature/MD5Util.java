/*
 * MD5 signing over UTF-8 bytes, returning the 32-character lowercase hex digest from
 * commons-codec. sign hashes the input as it is, while signByType first places a salt before,
 * after or around it according to saltType. Both reject empty input with PRESIGN_IS_NULL.
 */
package com.minofen.xd.orion.gateway.scorpoin.signature;

import com.minofen.xd.orion.gateway.filegateway.utils.ErrorCodeEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenOpenException;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SaltTypeEnum;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 功能：MD5签名
 *
 **/
public class MD5Util {

	/**
	 * 签名
	 *
	 * @param preSign 待签名字符串
	 * @return 签名后字符串
	 */
	public static String sign(String preSign) throws MinoFenOpenException {
		if (StringUtils.isEmpty(preSign)) {
			throw new MinoFenOpenException(ErrorCodeEnum.PRESIGN_IS_NULL.getCode(),
				"待签名字符串不能为空");
		}
		try {
			return DigestUtils.md5Hex(preSign.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new MinoFenOpenException(ErrorCodeEnum.SIGN_FAILED.getCode(), e.getMessage());
		}
	}


	/**
	 * 基于salt的签名
	 *
	 * @param preSign 待签名字符串
	 * @param salt 盐
	 * @param saltType 加盐方式
	 * @return 签名后字符串
	 */
	public static String signByType(String preSign, String salt, String saltType)
		throws MinoFenOpenException {
		if (StringUtils.isEmpty(preSign)) {
			throw new MinoFenOpenException(ErrorCodeEnum.PRESIGN_IS_NULL.getCode(),
				"待签名字符串不能为空");
		}
		String signStr = "";
		// Example with salt "k" and preSign "abc": prefix gives "kabc", suffix gives "abck", and
		// both-ends gives "kabck". A saltType that matches none of the codes, including null,
		// hashes preSign alone, just like sign.
		if (SaltTypeEnum.PRE_SALT.getCode().equals(saltType)) {
			signStr = salt + preSign;
		} else if (SaltTypeEnum.SUF_SALT.getCode().equals(saltType)) {
			signStr = preSign + salt;
		} else if (SaltTypeEnum.EQU_SALT.getCode().equals(saltType)) {
			signStr = salt + preSign + salt;
		} else if (SaltTypeEnum.UNEQU_SALT.getCode().equals(saltType)) {
			//前后不同的盐，用英文逗号分隔：前缀盐,后缀盐
			String[] saltStr = salt.split(",", -1);
			signStr = saltStr[0] + preSign + saltStr[1];
		} else {
			signStr = preSign;
		}
		try {
			return DigestUtils.md5Hex(signStr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new MinoFenOpenException(ErrorCodeEnum.SIGN_FAILED.getCode(), e.getMessage());
		}
	}
}
