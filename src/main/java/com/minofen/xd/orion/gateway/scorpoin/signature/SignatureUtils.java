/*
 * Builds and checks RSA-signed, RSA-encrypted gateway requests. encryptAndSign splits the input
 * with buildRequest, encrypts the bizContent JSON with the receiver's public key, then signs every
 * top-level field with the sender's private key. checkSignAndDecrypt reverses this, verifying the
 * signature over the ciphertext before decrypting it. Keys are Base64 X.509 public and PKCS#8
 * private encodings.
 */
package com.minofen.xd.orion.gateway.scorpoin.signature;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SystemParameterEnum;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.crypto.Cipher;

/**
 * 功能：RSA签名、验签、加密、解密，以及请求参数的加密和签名
 *
 **/
public class SignatureUtils {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHM = "SHA256WithRSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /** PKCS1填充占用的字节数 */
    private static final int PADDING_LENGTH = 11;

    /**
     * 获取待签名字符串：参数按key排序，以k=v形式用&拼接
     */
    public static String getSignContent(Map<String, Object> params) {
        // Sorts the keys in natural String order and appends every entry, so {b=2, a=1} gives
        // a=1&b=2. A null value is written as null, and an empty map gives an empty string. A sign
        // entry would be included too, which is why checkSignAndDecrypt removes it first.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            content.append(i == 0 ? "" : "&").append(keys.get(i)).append("=").append(params.get(keys.get(i)));
        }
        return content.toString();
    }

    /**
     * RSA签名
     *
     * @return Base64编码的签名
     */
    public static String rsaSign(Map<String, Object> params, String privateKey, String charset) throws Exception {
        // Signs with SHA256withRSA over the sign content in the given charset, or UTF-8 when the
        // charset is null or empty. The verifier must use the same charset, or the signed bytes
        // differ.
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(getPrivateKey(privateKey));
        signature.update(getSignContent(params).getBytes(getCharset(charset)));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * RSA验签，签名不符时抛出异常
     */
    public static void checkRSASign(String sign, String content, String publicKey, String charset) throws Exception {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(getPublicKey(publicKey));
        signature.update(content.getBytes(getCharset(charset)));
        // An empty or null sign fails before Base64 decoding is attempted. A sign that is not
        // valid Base64 makes the decoder throw IllegalArgumentException instead.
        if (StringUtils.isEmpty(sign) || !signature.verify(Base64.getDecoder().decode(sign))) {
            throw new Exception("RSA验签失败，sign=" + sign);
        }
    }

    /**
     * RSA公钥加密，超过一个分组的内容分段加密
     *
     * @return Base64编码的密文
     */
    public static String rsaEncrypt(String content, String publicKey, String charset) throws Exception {
        RSAPublicKey key = getPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding takes 11 bytes per block, so a 2048-bit key encrypts at most 256 - 11 =
        // 245 bytes at a time. For example, 600 bytes become chunks of 245, 245 and 110, giving 3
        // × 256 = 768 ciphertext bytes.
        int blockSize = key.getModulus().bitLength() / 8 - PADDING_LENGTH;
        return Base64.getEncoder().encodeToString(doFinal(cipher, content.getBytes(getCharset(charset)), blockSize));
    }

    /**
     * RSA私钥解密
     *
     * @param content Base64编码的密文
     */
    public static String rsaDecrypt(String content, String privateKey, String charset) throws Exception {
        RSAPrivateKey key = getPrivateKey(privateKey);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Every encrypted chunk is a full modulus long, so decryption steps by 256 bytes for a
        // 2048-bit key. The chunks are joined before the charset is decoded, so a multi-byte
        // character split across two chunks comes back intact.
        int blockSize = key.getModulus().bitLength() / 8;
        return new String(doFinal(cipher, Base64.getDecoder().decode(content), blockSize), getCharset(charset));
    }

    /**
     * 业务参数转为json放入bizContent（isEncrypt时RSA加密），与系统参数一起签名（isSign时）
     */
    public static Map<String, Object> encryptAndSign(JSONObject paramJSON, String publicKey, String privateKey,
        String charset, boolean isEncrypt, boolean isSign) throws Exception {
        JSONObject request = buildRequest(paramJSON);
        String bizContent = SystemParameterEnum.BIZ_CONTENT.getCode();
        if (isEncrypt) {
            request.put(bizContent, rsaEncrypt(request.getString(bizContent), publicKey, charset));
        }
        // Signing after encryption makes the signature cover the ciphertext now in bizContent,
        // which is what checkSignAndDecrypt verifies before decrypting. The charset argument only
        // drives the crypto and is not added to the request.
        if (isSign) {
            request.put(SystemParameterEnum.SIGN.getCode(), rsaSign(request, privateKey, charset));
        }
        return request;
    }

    /**
     * 验签（isCheckSign时）并解密bizContent（isDecrypt时）
     *
     * @return bizContent明文
     */
    public static String checkSignAndDecrypt(Map<String, Object> params, String publicKey, String privateKey,
        boolean isCheckSign, boolean isDecrypt) throws Exception {
        String charset = (String)params.get(SystemParameterEnum.CHARSET.getCode());
        String bizContent = (String)params.get(SystemParameterEnum.BIZ_CONTENT.getCode());
        if (isCheckSign) {
            // Works on a copy, so removing sign leaves the caller's map unchanged. The charset is
            // read from the request itself and defaults to UTF-8 when absent.
            Map<String, Object> signParams = new HashMap<String, Object>(params);
            String sign = (String)signParams.remove(SystemParameterEnum.SIGN.getCode());
            checkRSASign(sign, getSignContent(signParams), publicKey, charset);
        }
        if (isDecrypt) {
            return rsaDecrypt(bizContent, privateKey, charset);
        }
        return bizContent;
    }

    /**
     * APP方式：业务参数转为json放入bizContent（isEncrypt时AES加密），不签名
     */
    public static Map<String, Object> encryptAPP(JSONObject paramJSON, String key, boolean isEncrypt) {
        // AESAPPUtil returns null on failure, so a failed APP encryption leaves bizContent null
        // instead of throwing.
        return encryptAES(paramJSON, key, isEncrypt, AESAPPUtil::encrypt);
    }

    /**
     * H5方式：业务参数转为json放入bizContent（isEncrypt时AES加密），不签名
     */
    public static Map<String, Object> encryptH5(JSONObject paramJSON, String key, boolean isEncrypt) {
        return encryptAES(paramJSON, key, isEncrypt, AESH5Util::encrypt);
    }

    private static Map<String, Object> encryptAES(JSONObject paramJSON, String key, boolean isEncrypt,
        BiFunction<String, String, String> aes) {
        JSONObject request = buildRequest(paramJSON);
        String bizContent = SystemParameterEnum.BIZ_CONTENT.getCode();
        if (isEncrypt) {
            request.put(bizContent, aes.apply(request.getString(bizContent), key));
        }
        return request;
    }

    /**
     * 取出系统参数，业务参数转为json串放入bizContent
     */
    private static JSONObject buildRequest(JSONObject paramJSON) {
        JSONObject request = new JSONObject();
        JSONObject bizContent = new JSONObject();
        List<String> codeList = SystemParameterEnum.getCodeList();
        // Keys named in SystemParameterEnum stay at the top level and all others go into
        // bizContent. An input bizContent key is therefore routed to the top level and then
        // overwritten by the serialized business JSON.
        for (Map.Entry<String, Object> entry : paramJSON.entrySet()) {
            (codeList.contains(entry.getKey()) ? request : bizContent).put(entry.getKey(), entry.getValue());
        }
        request.put(SystemParameterEnum.BIZ_CONTENT.getCode(), bizContent.toJSONString());
        return request;
    }

    private static byte[] doFinal(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Walks the data in blockSize steps with a shorter last chunk; empty input runs no step
        // and yields an empty array.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }

    private static String getCharset(String charset) {
        return StringUtils.isEmpty(charset) ? SystemParameterEnum.CHARSET.getDefaultValue() : charset;
    }

    private static RSAPublicKey getPublicKey(String publicKey) throws Exception {
        // The MIME decoder ignores line breaks and other non-alphabet characters, so a key wrapped
        // over several lines decodes the same as a single-line key.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey));
        return (RSAPublicKey)KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec);
    }

    private static RSAPrivateKey getPrivateKey(String privateKey) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey));
        return (RSAPrivateKey)KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(keySpec);
    }
}
