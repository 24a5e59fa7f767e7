/*
 * Error codes for the SDK exception. getCode is what that exception's getErrCode carries and what
 * the tests compare, e.g. 4001 for an unknown environment code.
 */
package com.minofen.xd.orion.gateway.scorpoin.common.enums;

/**
 * <p>
 * Title: MinoFenOpenErrorEnum
 * </p>
 * <p>
 * Description: 开放网关SDK错误码枚举类
 * </p>
 */

public enum MinoFenOpenErrorEnum {
    /** 参数不合法 */
    ARGUMENTS_ILLEGAL("4001", "参数不合法"),
    /** 签名类型错误 */
    SIGN_TYPE_ERROR("4002", "签名类型错误");

    private String code;
    private String description;

    private MinoFenOpenErrorEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }
}
