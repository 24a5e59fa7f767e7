/*
 * Lists the seven signature and encryption modes a request may name. Each code is identical to its
 * constant name, and EncryptAndSignFactory matches an incoming signType string against these codes
 * to choose a processor. Static helpers scan values() to test a code, look one up, or list codes
 * and descriptions.
 */
package com.minofen.xd.orion.gateway.scorpoin.common.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: SignTypeEnum
 * </p>
 * <p>
 * Description: 签名类型枚举类
 * </p>
 */

public enum SignTypeEnum {
    /** APP方式 */
    APP("APP", "APP方式"),
    /** H5方式 */
    H5("H5", "H5方式"),
    /** SHA1方式 */
    SHA1("SHA1", "SHA1方式"),
    /** RSA方式 */
    RSA("RSA", "RSA方式"),
    /** RSAMD5方式 */
    RSAMD5("RSAMD5", "RSAMD5方式"),
    /** RSARC4方式 */
    RSARC4("RSARC4", "RSARC4方式"),
    /** RSAH5方式 */
    RSAH5("RSAH5", "RSAH5方式");

    private String code;
    private String description;

    private SignTypeEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * True only when a non-null code exactly matches a constant's code; the match is
     * case-sensitive, so "rsa" is not found.
     */
    public static boolean containCode(String code) {
        for (SignTypeEnum an : SignTypeEnum.values()) {
            if (null != code && code.equals(an.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the matching constant, or null for a null or unknown code; for example "RSAMD5"
     * gives RSAMD5.
     */
    public static SignTypeEnum getSystemParameterEnum(String code) {
        for (SignTypeEnum an : SignTypeEnum.values()) {
            if (null != code && code.equals(an.getCode())) {
                return an;
            }
        }
        return null;
    }

    /**
     * One map per constant, with "code" and "description" keys, in declaration order.
     */
    public static List<Map<String, String>> getListForMap() {
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        for (SignTypeEnum an : SignTypeEnum.values()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("code", an.getCode());
            map.put("description", an.getDescription());
            mapList.add(map);
        }
        return mapList;
    }

    /**
     * Seven codes in declaration order, starting with "APP", "H5", "SHA1".
     */
    public static List<String> getCodeList() {
        List<String> codeList = new ArrayList<String>();
        for (SignTypeEnum ppe : SignTypeEnum.values()) {
            codeList.add(ppe.getCode());
        }
        return codeList;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
