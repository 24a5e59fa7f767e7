/*
 * Plays the gateway with SignatureUtils and the stub private key. It checks that the notify client
 * verifies and decrypts a notify, and that it signs and encrypts its reply so the gateway can
 * reverse it. It also checks that the client rejects a changed field and refuses an unknown
 * environment code.
 */
package com.minofen.xd.orion.gateway.scorpoin.common;

import static com.minofen.xd.orion.gateway.scorpoin.TestKeys.GATEWAY_PRIVATE_KEY;
import static com.minofen.xd.orion.gateway.scorpoin.TestKeys.PARTNER_PRIVATE_KEY;
import static com.minofen.xd.orion.gateway.scorpoin.TestKeys.PARTNER_PUBLIC_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.enums.MinoFenOpenErrorEnum;
import com.minofen.xd.orion.gateway.scorpoin.signature.SignatureUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class MinoFenNotifyClientTest {

    /** 替身网关发出的通知：bizContent超过一个RSA分组 */
    private static JSONObject gatewayNotify(JSONObject biz) throws Exception {
        JSONObject params = new JSONObject();
        // charset and timestamp are system parameters, so they stay at the top level and are
        // covered by the signature, while the business fields are encrypted inside bizContent.
        params.putAll(biz);
        params.put("charset", "UTF-8");
        params.put("timestamp", "20261216120000000");
        return new JSONObject(SignatureUtils.encryptAndSign(params, PARTNER_PUBLIC_KEY, GATEWAY_PRIVATE_KEY,
            "UTF-8", true, true));
    }

    @Test
    public void parsesNotifyAndBuildsResponseForEveryEnv() throws Exception {
        JSONObject biz = new JSONObject();
        biz.put("orderNo", "NO20261216");
        // 100 repetitions of a two-character string give 200 characters, or 600 UTF-8 bytes. That
        // is well past the 245 bytes one 2048-bit RSA chunk holds, so chunking is exercised.
        biz.put("remark", StringUtils.repeat("通知", 100));
        JSONObject notify = gatewayNotify(biz);
        // Rebuilds the notify as a name-to-values array map, the shape of form parameters, so
        // parsing is checked for both that map and the JSONObject.
        Map<String, String[]> form = new HashMap<String, String[]>();
        for (String key : notify.keySet()) {
            form.put(key, new String[] {notify.getString(key)});
        }
        // Every environment carries the stub gateway key, so the same notify must verify under all
        // four codes.
        for (String env : new String[] {"dev", "iTest", "uat", "prd"}) {
            MinoFenNotifyClient client = new MinoFenNotifyClient(env, PARTNER_PRIVATE_KEY);
            assertEquals(biz, JSONObject.parseObject(client.parseNotifyRequest(form)));
            assertEquals(biz, JSONObject.parseObject(client.parseNotifyRequest(notify)));

            JSONObject response = JSONObject.parseObject(client.buildNotifyResponse("{\"result\":\"成功\"}"));
            assertEquals("{\"result\":\"成功\"}",
                SignatureUtils.checkSignAndDecrypt(response, PARTNER_PUBLIC_KEY, GATEWAY_PRIVATE_KEY, true, true));
        }
    }

    @Test(expected = MinoFenOpenException.class)
    public void rejectsTamperedNotify() throws Exception {
        JSONObject biz = new JSONObject();
        biz.put("orderNo", "NO20261216");
        JSONObject notify = gatewayNotify(biz);
        // Changing timestamp after signing alters the sign content, so verification must fail.
        notify.put("timestamp", "20261216120000001");
        new MinoFenNotifyClient("prd", PARTNER_PRIVATE_KEY).parseNotifyRequest(notify);
    }

    @Test
    public void rejectsUnknownEnv() {
        try {
            new MinoFenNotifyClient("test", PARTNER_PRIVATE_KEY);
            fail();
        } catch (MinoFenOpenException e) {
            assertEquals(MinoFenOpenErrorEnum.ARGUMENTS_ILLEGAL.getCode(), e.getErrCode());
        }
    }
}
