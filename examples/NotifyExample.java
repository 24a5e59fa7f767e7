/*
 * Runs one notify round trip in a single process, with a freshly generated partner RSA key pair
 * and the stub gateway private key from stubs/ standing in for both sides. The gateway side
 * encrypts the notify to the partner public key and signs it with SignatureUtils. The client built
 * for "prd" then verifies and decrypts it and builds a reply. Finally the gateway side verifies
 * that reply with the partner public key and decrypts it with its own private key.
 */
import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenNotifyClient;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

/**
 * 示例：合作方解析通知并应答；网关一方由 stubs/ 中的替身网关私钥扮演。
 */
public class NotifyExample {
    public static void main(String[] args) throws Exception {
        // 合作方秘钥对（真实使用时为合作方自己的秘钥）
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair partner = generator.generateKeyPair();
        String partnerPublicKey = Base64.getEncoder().encodeToString(partner.getPublic().getEncoded());
        String partnerPrivateKey = Base64.getEncoder().encodeToString(partner.getPrivate().getEncoded());
        // Takes only the second line of the key file as the whole Base64 key, so the key has to
        // sit on one line right after a single leading line.
        String gatewayPrivateKey = Files.readAllLines(Paths.get("stubs/gateway-private-key.txt")).get(1);

        // 替身网关发出通知：bizContent 用合作方公钥加密，用网关私钥签名
        JSONObject notify = new JSONObject();
        notify.put("orderNo", "NO20261216");
        notify.put("status", "PAID");
        notify.put("timestamp", "20261216120000000");
        Map<String, Object> request = SignatureUtils.encryptAndSign(notify, partnerPublicKey, gatewayPrivateKey,
            "UTF-8", true, true);
        System.out.println("notify:   " + JSONObject.toJSONString(request));

        // 合作方：验签解密通知，构建应答
        MinoFenNotifyClient client = new MinoFenNotifyClient("prd", partnerPrivateKey);
        System.out.println("parsed:   " + client.parseNotifyRequest(new JSONObject(request)));
        String response = client.buildNotifyResponse("{\"result\":\"success\"}");

        // 替身网关：验签解密应答
        String clear = SignatureUtils.checkSignAndDecrypt(JSONObject.parseObject(response), partnerPublicKey,
            gatewayPrivateKey, true, true);
        System.out.println("response: " + clear);
    }
}
