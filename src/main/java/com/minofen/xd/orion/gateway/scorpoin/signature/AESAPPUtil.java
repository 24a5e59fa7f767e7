/*
 * Symmetric AES helper for the APP mode. Both directions share one doFinal and carry the
 * ciphertext as Base64. Any failure is logged and turned into a null result instead of being
 * thrown.
 */
package com.minofen.xd.orion.gateway.scorpoin.signature;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AESAPPUtil {

  private static final Logger log = LoggerFactory.getLogger(AESAPPUtil.class);
  /**
   * 算法/模式/填充
   */
  private static final String CIPHER_MODE = "AES/ECB/PKCS5Padding";
  /**
   * 加密方法
   */
  private static final String ENCRYPT_ALG = "AES";
  private static final String ENCODE = "UTF-8";

  /**
   * 加密
   *
   * @param context 待加密内容
   * @param pkey 密钥
   * @return Base64编码的密文，失败时为null
   */
  public static String encrypt(String context, String pkey) {
    try {
      return Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, context.getBytes(ENCODE), pkey));
    } catch (Exception e) {
      log.error("AES加密失败{}", e);
    }
    return null;
  }

  /**
   * 解密
   *
   * @param context Base64编码的密文
   * @param pkey 密钥
   * @return 明文，失败时为null
   */
  public static String decrypt(String context, String pkey) {
    try {
      return new String(doFinal(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(context), pkey), ENCODE);
    } catch (Exception e) {
      log.error("AES解密失败{}", e);
    }
    return null;
  }

  /**
   * The key is the UTF-8 bytes of pkey, so it must be 16, 24 or 32 bytes long. A 16-character
   * ASCII key such as 1234567890abcdef gives AES-128. Any other length fails in init, which the
   * public methods catch and return as null.
   */
  private static byte[] doFinal(int mode, byte[] data, String pkey) throws Exception {
    Cipher cipher = Cipher.getInstance(CIPHER_MODE);
    cipher.init(mode, new SecretKeySpec(pkey.getBytes(ENCODE), ENCRYPT_ALG));
    return cipher.doFinal(data);
  }
}
