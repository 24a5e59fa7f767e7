/*
 * Checks the file type helpers against small byte arrays. whiteList feeds the bytes as a stream to
 * the white-list check, while file writes them to a temporary file for the black-list and suffix
 * checks. The assertions fix which error code each mismatch yields and when a check throws instead
 * of returning a result.
 */
package com.minofen.xd.orion.gateway.filegateway.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenOpenException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileCheckUtilTest {
    private static final byte[] PNG = {(byte)0x89, 'P', 'N', 'G'};
    private static final byte[] EXE = {'M', 'Z', (byte) 0x90, 0};
    private static final List<String> EXECUTABLES = Arrays.asList("exe", "bat");

    private static JSONObject whiteList(byte[] content, String fileType) {
        return FileCheckUtil.checkFileTypeWhiteList(new ByteArrayInputStream(content), fileType);
    }

    private static File file(byte[] content) throws Exception {
        // Each call makes a new temporary file that is deleted when the JVM exits, so tests share
        // no files.
        File file = File.createTempFile("upload", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void whiteListAnswersByHeader() {
        assertEquals(Boolean.TRUE, whiteList(PNG, "png").getBoolean("isSuccess"));
        // A txt suffix is expected to pass even with the PNG bytes, so the white list does not
        // demand a header match for every suffix.
        assertEquals(Boolean.TRUE, whiteList(PNG, "txt").getBoolean("isSuccess"));

        JSONObject mismatch = whiteList(PNG, "jpg");
        assertEquals(Boolean.FALSE, mismatch.getBoolean("isSuccess"));
        assertEquals(ErrorCodeEnum.TYPE_ERROR.getCode(), mismatch.getString("errorCode"));
        assertEquals(ErrorCodeEnum.TYPE_ERROR.getDescription(), mismatch.getString("errorMsg"));
        // tst and gif are both expected to report the no-support code rather than a type error.
        assertEquals(ErrorCodeEnum.FILE_HEADER_VALIDATE_NO_SUPPORT.getCode(),
            whiteList(PNG, "tst").getString("errorCode"));
        assertEquals(ErrorCodeEnum.FILE_HEADER_VALIDATE_NO_SUPPORT.getCode(),
            whiteList(PNG, "gif").getString("errorCode"));
        assertEquals(ErrorCodeEnum.PARAM_VALIDATE_FAILED.getCode(),
            FileCheckUtil.checkFileTypeWhiteList(null, "png").getString("errorCode"));
    }

    @Test
    public void blackListRejectsExecutable() throws Exception {
        // The PNG file must pass without throwing; only the file starting with the EXE bytes must
        // throw, with EXECUTE_LIMIT as its code.
        FileCheckUtil.checkFileTypeBlackList(file(PNG), EXECUTABLES);
        try {
            FileCheckUtil.checkFileTypeBlackList(file(EXE), EXECUTABLES);
            fail();
        } catch (MinoFenOpenException e) {
            assertEquals(ErrorCodeEnum.EXECUTE_LIMIT.getCode(), e.getErrCode());
        }
    }

    @Test
    public void validateComparesFileHeader() throws Exception {
        assertTrue(FileCheckUtil.validateFileIfMarchSuffix(file("%PDF-1.4".getBytes("UTF-8")), "pdf"));
        assertFalse(FileCheckUtil.validateFileIfMarchSuffix(file(PNG), "pdf"));
        try {
            // A missing file is reported by throwing FILE_NOT_EXIST, not by returning false.
            FileCheckUtil.validateFileIfMarchSuffix(new File("no-such-upload.pdf"), "pdf");
            fail();
        } catch (MinoFenOpenException e) {
            assertEquals(ErrorCodeEnum.FILE_NOT_EXIST.getCode(), e.getErrCode());
        }
    }
}
