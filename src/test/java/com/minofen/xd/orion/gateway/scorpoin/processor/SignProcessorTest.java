/*
 * Round-trips each sign type through the processor factory. send encrypts and signs request() with
 * the sender's keys, and receive must recover exactly biz() with the mirrored receiver keys. Other
 * cases check the single encrypt and sign steps, the errors for a forged sign, a missing RC4 key
 * and non-JSON H5 content, and the processor lookup for every sign type code.
 */
package com.minofen.xd.orion.gateway.scorpoin.processor;

import static com.minofen.xd.orion.gateway.scorpoin.TestKeys.GATEWAY_PRIVATE_KEY;
import static com.minofen.xd.orion.gateway.scorpoin.TestKeys.GATEWAY_PUBLIC_KEY;
import static com.minofen.xd.orion.gateway.scorpoin.TestKeys.PARTNER_PRIVATE_KEY;
import static com.minofen.xd.orion.gateway.scorpoin.TestKeys.PARTNER_PUBLIC_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenOpenException;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.KeysEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.MinoFenOpenErrorEnum;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.SignTypeEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.AESH5Util;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

public class SignProcessorTest {
    private static final String AES_KEY = "1234567890abcdef";
    /** 合作方发出请求用的秘钥：网关公钥、合作方私钥 */
    private static final Map<String, String> SENDER_KEYS = keys(GATEWAY_PUBLIC_KEY, PARTNER_PRIVATE_KEY);
    /** 网关接收请求用的秘钥：合作方公钥、网关私钥 */
    private static final Map<String, String> RECEIVER_KEYS = keys(PARTNER_PUBLIC_KEY, GATEWAY_PRIVATE_KEY);
    /**
     * The AES modes use one symmetric key for both entries; AES_KEY is 16 ASCII characters, so it
     * gives 16 key bytes.
     */
    private static final Map<String, String> AES_KEYS = keys(AES_KEY, AES_KEY);

    /**
     * Every map gets salt pre,suf with salt type 4, which splits the salt at the comma into a
     * prefix and a suffix. The RSA modes pass the other side's public key as pk and their own
     * private key as prk.
     */
    private static Map<String, String> keys(String publicKey, String privateKey) {
        Map<String, String> keys = new HashMap<String, String>();
        keys.put(KeysEnum.PK.getCode(), publicKey);
        keys.put(KeysEnum.PRK.getCode(), privateKey);
        keys.put(KeysEnum.SALT.getCode(), "pre,suf");
        keys.put(KeysEnum.SALT_TYPE.getCode(), "4");
        return keys;
    }

    private static JSONObject biz() {
        JSONObject biz = new JSONObject();
        biz.put("orderNo", "NO20261216");
        biz.put("amount", "100.00");
        return biz;
    }

    /**
     * signType and timestamp are system parameters, so they stay outside bizContent, and a round
     * trip yields biz() without them.
     */
    private static JSONObject request() {
        JSONObject request = biz();
        request.put("signType", "RSA");
        request.put("timestamp", "20261216120000000");
        return request;
    }

    private static Map<String, Object> send(String signType, Map<String, String> keys) throws Exception {
        return EncryptAndSignFactory.getSignType(signType).encryptAndSignBySignType(request(), keys);
    }

    private static JSONObject receive(String signType, Map<String, Object> params, Map<String, String> keys)
        throws Exception {
        return JSONObject.parseObject(EncryptAndSignFactory.getSignType(signType).checkSignAndDecrypt(params, keys));
    }

    @Test
    public void rsaRoundTripEncryptAndSign() throws Exception {
        assertEquals(biz(), receive("RSA", send("RSA", SENDER_KEYS), RECEIVER_KEYS));

        AbstractSignProcessor rsa = EncryptAndSignFactory.getSignType("RSA");
        // Encrypting with the gateway public key must be reversible with the stub gateway private
        // key. The sign made with the partner private key must verify with the partner public key
        // over the plain sign content of request().
        String cipher = rsa.encrypt("明文", GATEWAY_PUBLIC_KEY, "UTF-8").getString("bizContent");
        assertEquals("明文", SignatureUtils.rsaDecrypt(cipher, GATEWAY_PRIVATE_KEY, "UTF-8"));
        String sign = rsa.sign(request(), SENDER_KEYS);
        SignatureUtils.checkRSASign(sign, SignatureUtils.getSignContent(request()), PARTNER_PUBLIC_KEY, "UTF-8");
    }

    @Test
    public void rsaMd5RoundTripAndWrongSign() throws Exception {
        Map<String, Object> params = send("RSAMD5", SENDER_KEYS);
        // receive gets a copy, so whatever the processor does to its map leaves params intact for
        // the forged-sign step.
        assertEquals(biz(), receive("RSAMD5", new HashMap<String, Object>(params), RECEIVER_KEYS));

        params.put("sign", DigestUtils.md5Hex("伪造"));
        try {
            receive("RSAMD5", params, RECEIVER_KEYS);
            fail();
        } catch (Exception e) {
            assertEquals("rsaCheck failure: sign=" + DigestUtils.md5Hex("伪造"), e.getMessage());
        }
    }

    @Test
    public void rsaRc4RoundTripAndMissingKey() throws Exception {
        Map<String, Object> params = send("RSARC4", SENDER_KEYS);
        assertEquals(biz(), receive("RSARC4", new HashMap<String, Object>(params), RECEIVER_KEYS));

        // Removes the RSA-encrypted RC4 key and re-signs the rest, so the signature still
        // verifies. The failure can then only come from the missing key, which is expected as
        // SIGN_TYPE_ERROR.
        params.remove("key");
        params.remove("sign");
        params.put("sign", EncryptAndSignFactory.getSignType("RSARC4").sign(new JSONObject(params), SENDER_KEYS));
        try {
            receive("RSARC4", params, RECEIVER_KEYS);
            fail();
        } catch (MinoFenOpenException e) {
            assertEquals(MinoFenOpenErrorEnum.SIGN_TYPE_ERROR.getCode(), e.getErrCode());
        }
    }

    @Test
    public void rsaH5RoundTripAndAesEncrypt() throws Exception {
        assertEquals(biz(), receive("RSAH5", send("RSAH5", SENDER_KEYS), RECEIVER_KEYS));

        JSONObject encrypted = EncryptAndSignFactory.getSignType("RSAH5").encrypt("明文", AES_KEY, "UTF-8");
        assertEquals("明文", AESH5Util.decrypt(encrypted.getString("bizContent"), AES_KEY));
    }

    @Test
    public void h5RoundTripAndNonJsonFails() throws Exception {
        assertEquals(biz(), receive("H5", send("H5", AES_KEYS), AES_KEYS));

        // A map holding only bizContent that decrypts correctly but is not JSON must fail with the
        // H5 decryption message.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bizContent", AESH5Util.encrypt("非json", AES_KEY));
        try {
            receive("H5", params, AES_KEYS);
            fail();
        } catch (Exception e) {
            assertEquals("H5解密失败", e.getMessage());
        }
    }

    @Test
    public void appRoundTrip() throws Exception {
        Map<String, Object> params = send("APP", AES_KEYS);
        assertEquals(biz(), receive("APP", params, AES_KEYS));
        // timestamp is a system parameter, so the APP mode keeps it at the top level instead of
        // encrypting it.
        assertEquals("20261216120000000", params.get("timestamp"));
    }

    @Test
    public void sha1PutsSignAndSignContent() throws Exception {
        JSONObject params = new JSONObject();
        params.put("token", "tk");
        params.put("productId", "p1");
        params.put("timestamp", "20261216");
        params.put("orderNo", "NO1");
        // SHA1 needs no keys. sign is sha1Hex of token, productId and timestamp joined. bizContent
        // is the sorted sign content of the remaining fields, and timestamp stays at the top
        // level.
        Map<String, Object> result = EncryptAndSignFactory.getSignType("SHA1").encryptAndSignBySignType(params, null);
        assertEquals(DigestUtils.sha1Hex("tkp120261216"), result.get("sign"));
        assertEquals("orderNo=NO1&productId=p1&token=tk", result.get("bizContent"));
        assertEquals("20261216", result.get("timestamp"));
    }

    @Test
    public void factoryGivesProcessorForEverySignType() {
        for (SignTypeEnum signType : SignTypeEnum.values()) {
            // Each processor class is named after its sign type code plus SignProcessor. A code
            // with no sign type, such as MD5, gives null rather than an exception.
            assertEquals(signType.getCode() + "SignProcessor",
                EncryptAndSignFactory.getSignType(signType.getCode()).getClass().getSimpleName());
        }
        assertNull(EncryptAndSignFactory.getSignType("MD5"));
    }
}
