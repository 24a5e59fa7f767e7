/*
 * Lists the four salt placement codes, "1" to "4", each with a description, and offers code lookup
 * and listing helpers.
 */
package com.minofen.xd.orion.gateway.scorpoin.common.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SaltTypeEnum {
    /** 尾部加salt */
    SUF_SALT("1", "尾部加salt"),
    /** 头部加salt */
    PRE_SALT("2", "头部加salt"),
    /** 前后加相同salt */
    EQU_SALT("3", "前后加相同salt"),

    UNEQU_SALT("4", "前后加不同salt");

    private String code;
    private String description;

    private SaltTypeEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Scans values() in declaration order; a null code matches no constant, so it returns false.
     */
    public static boolean containCode(String code) {
        for (SaltTypeEnum an : SaltTypeEnum.values()) {
            if (null != code && code.equals(an.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the constant whose code equals the argument, or null when the code is null or
     * unknown; for example "3" gives EQU_SALT.
     */
    public static SaltTypeEnum getSystemParameterEnum(String code) {
        for (SaltTypeEnum an : SaltTypeEnum.values()) {
            if (null != code && code.equals(an.getCode())) {
                return an;
            }
        }
        return null;
    }

    /**
     * Builds one map per constant, each with "code" and "description" keys, in declaration order.
     */
    public static List<Map<String, String>> getListForMap() {
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        for (SaltTypeEnum an : SaltTypeEnum.values()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("code", an.getCode());
            map.put("description", an.getDescription());
            mapList.add(map);
        }
        return mapList;
    }

    /**
     * Codes in declaration order, i.e. ["1","2","3","4"].
     */
    public static List<String> getCodeList() {
        List<String> codeList = new ArrayList<String>();
        for (SaltTypeEnum ppe : SaltTypeEnum.values()) {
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
