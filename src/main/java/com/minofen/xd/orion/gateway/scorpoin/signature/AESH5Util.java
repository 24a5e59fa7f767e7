/*
 * Symmetric AES helper. encrypt turns a UTF-8 string into Base64 ciphertext using AES in CBC mode
 * with PKCS5 padding, and decrypt reverses this with the same key. Both build the IV from the
 * fixed SECRET_KEY constant through createIV, so a value round-trips only when the same pkey is
 * used. Any failure is logged and turned into a null return rather than an exception.
 */
package com.minofen.xd.orion.gateway.scorpoin.signature;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AESH5Util {

  private static final Logger log = LoggerFactory.getLogger(AESH5Util.class);
  /**
   * 算法/模式/填充
   */
  private static final String CIPHER_MODE = "AES/CBC/PKCS5Padding";
  private static final String SECRET_KEY = "123456789gateway";
  /**
   * 加密方法
   */
  private static final String ENCRYPT_ALG = "AES";
  private static final String ENCODE = "UTF-8";

  //IV 向量
  private static IvParameterSpec createIV() throws UnsupportedEncodingException {
    // CBC needs a 16-byte IV, matching the AES block size; SECRET_KEY has 16 ASCII characters, so
    // its UTF-8 bytes fit exactly.
    byte[] data = SECRET_KEY.getBytes(ENCODE);
    return new IvParameterSpec(data);
  }

  /**
   * 加密
   *
   * @param context 待加密内容
   * @param pkey 密钥
   * @return Base64编码的密文，失败时为null
   */
  public static String encrypt(String context, String pkey) {
    try {
      byte[] content = context.getBytes(ENCODE);
      // pkey must encode to 16, 24 or 32 UTF-8 bytes for AES; any other length makes init throw,
      // which ends in a null return.
      SecretKeySpec key = new SecretKeySpec(pkey.getBytes(ENCODE), ENCRYPT_ALG);
      Cipher cipher = Cipher.getInstance(CIPHER_MODE);
      cipher.init(Cipher.ENCRYPT_MODE, key, createIV());
      byte[] data = cipher.doFinal(content);
      //Base64编码，不含回车换行
      return Base64.getEncoder().encodeToString(data);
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
      // Input that is not plain Base64 throws here, and a padding mismatch throws in doFinal; both
      // end in a null return.
      byte[] data = Base64.getDecoder().decode(context);
      SecretKeySpec key = new SecretKeySpec(pkey.getBytes(ENCODE), ENCRYPT_ALG);
      Cipher cipher = Cipher.getInstance(CIPHER_MODE);
      cipher.init(Cipher.DECRYPT_MODE, key, createIV());
      byte[] content = cipher.doFinal(data);

      return new String(content, ENCODE);
    } catch (Exception e) {
      log.error("AES解密失败{}", e);
    }
    return null;
  }


}
