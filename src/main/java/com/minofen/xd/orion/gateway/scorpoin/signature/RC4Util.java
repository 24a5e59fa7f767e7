/*
 * RC4 helper. Both directions use one private rc4 method with the key's UTF-8 bytes and carry the
 * ciphertext as Base64. Unlike AESAPPUtil, every failure propagates to the caller.
 */
package com.minofen.xd.orion.gateway.scorpoin.signature;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：RC4加密解密
 *
 **/
public class RC4Util {
    private static final String ALGORITHM = "RC4";
    private static final String ENCODE = "UTF-8";

    /**
     * RC4加密
     *
     * @param content 明文
     * @param key 秘钥
     * @return Base64编码的密文
     */
    public static String encryRC4String(String content, String key) throws Exception {
        return Base64.getEncoder().encodeToString(rc4(Cipher.ENCRYPT_MODE, content.getBytes(ENCODE), key));
    }

    /**
     * RC4解密
     *
     * @param content Base64编码的密文
     * @param key 秘钥
     * @return 明文
     */
    public static String decryRC4(String content, String key) throws Exception {
        return new String(rc4(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(content), key), ENCODE);
    }

    /**
     * RC4 is a stream cipher, so the output has exactly as many bytes as the input. For example, 3
     * bytes of text encrypt to 3 bytes, which Base64 turns into 4 characters.
     */
    private static byte[] rc4(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(key.getBytes(ENCODE), ALGORITHM));
        return cipher.doFinal(data);
    }
}
