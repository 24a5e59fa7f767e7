package com.minofen.xd.orion.gateway.scorpoin.common.enums;

/**
 * <p>
 * Title: KeysEnum
 * </p>
 * <p>
 * Description: 处理类秘钥集合keys中各秘钥的名称
 * </p>
 */

public enum KeysEnum {
    /** 对方公钥（H5、APP方式为AES秘钥） */
    PK("pk", "对方公钥"),
    /** 己方私钥（H5、APP方式为AES秘钥） */
    PRK("prk", "己方私钥"),
    /** MD5签名的盐 */
    SALT("salt", "MD5签名的盐"),
    /** 加盐方式，见SaltTypeEnum */
    SALT_TYPE("saltType", "加盐方式");

    private String code;
    private String description;

    private KeysEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }
}
