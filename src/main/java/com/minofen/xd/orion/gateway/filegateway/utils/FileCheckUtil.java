/*
 * Checks that file content fits a claimed type by reading the first three bytes and comparing
 * their uppercase hex with FileTypeHeaderEnum. checkFileTypeWhiteList works on a caller's stream
 * and turns failures into a JSON verdict. validateFileIfMarchSuffix opens a File itself and
 * throws. checkFileTypeBlackList calls it once per suffix and rejects any match. Every path ends
 * in _validateFileIfMarchSuffix, which does one of three things: compares headers, passes the file
 * with no read, or reports an unsupported suffix.
 */
package com.minofen.xd.orion.gateway.filegateway.utils;

import com.alibaba.fastjson.JSONObject;
import com.minofen.xd.orion.gateway.scorpoin.common.MinoFenOpenException;
import com.minofen.xd.orion.gateway.scorpoin.signature.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileCheckUtil {
    private final static Logger LOGGER = LoggerFactory.getLogger(FileCheckUtil.class);

    /**
     * 根据文件头部进行校验
     */
    private final static String[] VALIDATE_FILE_HEADER_INDEX = {"jpg", "png", "jpeg", "doc", "pdf", "bat", "exe",
        "jar", "tst", "zip", "rar", "doc", "docx", "xls", "xlsx"};

    /**
     * 特殊返回类型，不做校验
     */
    private final static String[] VALIDATE_RETURN = {"txt", "json"};

    /**
     * 对文件后缀名校验---白名单方式
     */
    public static JSONObject checkFileTypeWhiteList(InputStream is, String fileType) {
        // The result always holds isSuccess. On success it adds fileType; on failure it adds
        // errorCode and errorMsg. A null stream or an empty type gives PARAM_VALIDATE_FAILED
        // without reading anything.
        JSONObject result = new JSONObject();
        if (null == is || StringUtils.isEmpty(fileType)) {
            result.put("isSuccess", Boolean.FALSE);
            result.put("errorCode", ErrorCodeEnum.PARAM_VALIDATE_FAILED.getCode());
            result.put("errorMsg", ErrorCodeEnum.PARAM_VALIDATE_FAILED.getDescription());
            return result;
        }
        try {
            // Consumes up to three bytes of the caller's stream and does not close it. The caller
            // must reopen or reset the stream before reading the full content.
            if (_validateFileIfMarchSuffix(is, fileType)) {
                result.put("isSuccess", Boolean.TRUE);
                result.put("fileType", fileType);
            } else {
                result.put("isSuccess", Boolean.FALSE);
                result.put("errorCode", ErrorCodeEnum.TYPE_ERROR.getCode());
                result.put("errorMsg", ErrorCodeEnum.TYPE_ERROR.getDescription());
            }
        } catch (MinoFenOpenException e) {
            result.put("isSuccess", Boolean.FALSE);
            result.put("errorCode", e.getErrCode());
            result.put("errorMsg", e.getErrMsg());
        }
        return result;
    }

    /**
     * 对文件后缀名校验---黑名单方式
     */
    public static void checkFileTypeBlackList(File file, List<String> suffixes) throws MinoFenOpenException {
        // Reopens the file for each suffix, and the first match throws EXECUTE_LIMIT. An empty
        // list passes. An unsupported suffix makes FILE_HEADER_VALIDATE_NO_SUPPORT escape. A "txt"
        // or "json" entry always matches, so every file would be rejected.
        for (String suffix : suffixes) {
            if (validateFileIfMarchSuffix(file, suffix)) {
                throw new MinoFenOpenException(
                    ErrorCodeEnum.EXECUTE_LIMIT.getCode(),
                    ErrorCodeEnum.EXECUTE_LIMIT.getDescription()
                );
            }
        }
    }

    /**
     * 读取文件头部，校验文件内容是否与给定后缀名匹配
     */
    public static boolean validateFileIfMarchSuffix(File file, String suffix) throws MinoFenOpenException {
        // Checks the arguments before opening anything, so bad input never leaves a stream open.
        if (file == null) {
            throw new MinoFenOpenException(ErrorCodeEnum.PARAM_VALIDATE_FAILED.getCode(), "校验文件不能为空");
        }
        if (StringUtils.isEmpty(suffix)) {
            throw new MinoFenOpenException(ErrorCodeEnum.PARAM_VALIDATE_FAILED.getCode(), "校验文件类型不能为空");
        }

        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The finally block closes the stream whether the match returns or throws.
            return _validateFileIfMarchSuffix(is, suffix);
        } catch (FileNotFoundException e) {
            // A missing path, a directory or an unreadable file all map to FILE_NOT_EXIST.
            throw new MinoFenOpenException(ErrorCodeEnum.FILE_NOT_EXIST.getCode(), ErrorCodeEnum.FILE_NOT_EXIST.getDescription());
        } finally {
            close(is);
        }
    }

    /**
     * Logs a close failure instead of rethrowing it, so a failed close never replaces the result
     * or exception from the try block.
     */
    public static void close(InputStream is) {
        if (null != is) {
            try {
                _closeStream(is);
            } catch (IOException e) {
                LOGGER.error("关闭IO失败", e);
            }
        }
    }

    private static boolean _validateFileIfMarchSuffix(InputStream is, String suffix) throws MinoFenOpenException {
        // Suffix lookup is case-sensitive, so "JPG" does not count as "jpg" and falls through to
        // the unsupported error. A read IOException becomes SYS_ERROR.
        if (Arrays.asList(VALIDATE_FILE_HEADER_INDEX).contains(suffix)) {
            try {
                return _validateByFileHeader(is, suffix);
            } catch (IOException e) {
                throw new MinoFenOpenException(ErrorCodeEnum.SYS_ERROR.getCode(), "读取文件异常");
            }
        }
        if (Arrays.asList(VALIDATE_RETURN).contains(suffix)) {
            return true;
        }
        // This is reached by any suffix in neither list, for example "gif". A suffix such as "tst"
        // that is in the header list but has no FileTypeHeaderEnum entry fails at the same code
        // inside _validateByFileHeader.
        throw new MinoFenOpenException(ErrorCodeEnum.FILE_HEADER_VALIDATE_NO_SUPPORT.getCode(), ErrorCodeEnum.FILE_HEADER_VALIDATE_NO_SUPPORT.getDescription());
    }

    private static boolean _validateByFileHeader(InputStream is, String suffix) throws IOException, MinoFenOpenException {
        String header = _getFileHeader(is);
        if (StringUtils.isEmpty(header)) {
            throw new MinoFenOpenException(ErrorCodeEnum.FILE_HEADER_NULL.getCode(), ErrorCodeEnum.FILE_HEADER_NULL.getDescription());
        }
        FileTypeHeaderEnum headerEnum = FileTypeHeaderEnum.getEnumByType(suffix);
        if (null == headerEnum) {
            throw new MinoFenOpenException(ErrorCodeEnum.FILE_HEADER_VALIDATE_NO_SUPPORT.getCode(), ErrorCodeEnum.FILE_HEADER_VALIDATE_NO_SUPPORT.getDescription());
        }
        // equalsIgnoreCase is needed because the enum mixes upper- and lowercase hex while the
        // computed header is always uppercase.
        if (header.equalsIgnoreCase(headerEnum.getHeader())) {
            return true;
        }
        return false;
    }

    private static String _getFileHeader(InputStream is) throws IOException {
        // Three bytes give six hex characters, the same length as each enum header. If the stream
        // holds fewer bytes, the unread slots stay zero and appear as "00".
        byte[] bytes = new byte[3];
        is.read(bytes, 0, bytes.length);
        return _bytesToHexString(bytes);
    }

    private static String _bytesToHexString(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                // "& 0xFF" turns the signed byte into 0 to 255, so byte -1 gives "FF" rather than
                // "FFFFFFFF". A single-digit value such as 0x5 is padded to "05".
                String hv = Integer.toHexString(src[i] & 0xFF).toUpperCase();
                if (hv.length() < 2) {
                    builder.append(0);
                }
                builder.append(hv);
            }
            return builder.toString();
        }
        return null;
    }

    private static void _closeStream(InputStream is) throws IOException {
        is.close();
        is = null;
    }

}
