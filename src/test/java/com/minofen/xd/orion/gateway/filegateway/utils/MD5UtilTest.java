/*
 * Holds both MD5Util classes to the same salted MD5 results, computing each expectation directly
 * with DigestUtils.
 */
package com.minofen.xd.orion.gateway.filegateway.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenOpenException;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void signsOverTheFourSaltTypes() throws Exception {
        // Each row is salt type, salt, and the exact string to hash. Type 1 appends the salt, type
        // 2 prepends it, type 3 wraps the content in it, and type 4 splits a,b at the comma into
        // prefix a and suffix b.
        String[][] cases = {{"1", "s", "内容s"}, {"2", "s", "s内容"}, {"3", "s", "s内容s"}, {"4", "a,b", "a内容b"}};
        for (String[] c : cases) {
            String expected = DigestUtils.md5Hex(c[2].getBytes("UTF-8"));
            assertEquals(expected, MD5Util.sign("内容", c[1], c[0]));
            assertEquals(expected,
                com.minofen.xd.orion.gateway.scorpoin.signature.MD5Util.signByType("内容", c[1], c[0]));
            MD5Util.checkSign("内容", c[1], c[0], expected);
        }
        assertEquals(DigestUtils.md5Hex("内容".getBytes("UTF-8")), MD5Util.sign("内容"));
        assertEquals(MD5Util.sign("内容"), com.minofen.xd.orion.gateway.scorpoin.signature.MD5Util.sign("内容"));
    }

    @Test(expected = Exception.class)
    public void checkSignRejectsWrongSign() throws Exception {
        // The sign is made with salt type 2, so checking it with type 1 hashes the salt appended
        // instead of prepended and must fail.
        MD5Util.checkSign("内容", "s", "1", MD5Util.sign("内容", "s", "2"));
    }

    @Test
    public void emptyPreSignThrows() throws Exception {
        try {
            MD5Util.sign("");
            fail();
        } catch (MinoFenOpenException e) {
            assertEquals(ErrorCodeEnum.PRESIGN_IS_NULL.getCode(), e.getErrCode());
        }
        try {
            // A null input to signByType is expected to give the same PRESIGN_IS_NULL code as the
            // empty string gives for sign.
            com.minofen.xd.orion.gateway.scorpoin.signature.MD5Util.signByType(null, "s", "1");
            fail();
        } catch (MinoFenOpenException e) {
            assertEquals(ErrorCodeEnum.PRESIGN_IS_NULL.getCode(), e.getErrCode());
        }
    }
}
