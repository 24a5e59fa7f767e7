/*
 * Lists the top-level request parameters. SignatureUtils uses the code list to decide which input
 * keys stay beside bizContent and which are packed into it. Only charset and format have defaults,
 * and the charset default is what signing and encryption fall back to.
 */
package com.minofen.xd.orion.gateway.scorpoin.common.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: SystemParameterEnum
 * </p>
 * <p>
 * Description: 系统级参数枚举类，其余参数为业务参数
 * </p>
 */

public enum SystemParameterEnum {
    /** 业务参数密文 */
    BIZ_CONTENT("bizContent", null, "业务参数密文"),
    /** 签名 */
    SIGN("sign", null, "签名"),
    /** 签名类型 */
    SIGN_TYPE("signType", null, "签名类型"),
    /** 编码 */
    CHARSET("charset", "UTF-8", "编码"),
    /** 格式 */
    FORMAT("format", "json", "格式"),
    /** 时间戳 */
    TIME_STAMP("timestamp", null, "时间戳"),
    /** RSA加密的RC4秘钥 */
    KEY_RC4("key", null, "RSA加密的RC4秘钥");

    private String code;
    private String defaultValue;
    private String description;

    private SystemParameterEnum(String code, String defaultValue, String description) {
        this.code = code;
        this.defaultValue = defaultValue;
        this.description = description;
    }

    /**
     * Builds a new list in declaration order on every call, so a caller can change it without
     * affecting others.
     */
    public static List<String> getCodeList() {
        List<String> codeList = new ArrayList<String>();
        for (SystemParameterEnum ppe : SystemParameterEnum.values()) {
            codeList.add(ppe.getCode());
        }
        return codeList;
    }

    public String getCode() {
        return code;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
