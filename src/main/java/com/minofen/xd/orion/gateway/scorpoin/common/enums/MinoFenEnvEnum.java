/*
 * Maps an environment code to the gateway RSA public key used against it. Every constant is built
 * with the same stub key, so picking a different environment never changes which key verifies.
 */
package com.minofen.xd.orion.gateway.scorpoin.common.enums;

/**
 * <p>
 * Title: MinoFenEnvEnum
 * </p>
 * <p>
 * Description: 网关环境枚举类，带各环境的网关RSA公钥（Base64, X.509）
 * </p>
 * 网关的真实公钥无法获得：各环境的公钥是替身网关的公钥，其私钥在 stubs/gateway-private-key.txt。
 */

public enum MinoFenEnvEnum {
    /** 开发环境 */
    DEV("dev", MinoFenEnvEnum.STUB_GATEWAY_PUBLIC_KEY, "开发环境"),
    /** 测试环境 */
    ITEST("iTest", MinoFenEnvEnum.STUB_GATEWAY_PUBLIC_KEY, "测试环境"),
    /** 预发环境 */
    UAT("uat", MinoFenEnvEnum.STUB_GATEWAY_PUBLIC_KEY, "预发环境"),
    /** 生产环境 */
    PRD("prd", MinoFenEnvEnum.STUB_GATEWAY_PUBLIC_KEY, "生产环境");

    /** 替身网关的公钥 */
    private static final String STUB_GATEWAY_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAijqhK2a7egDaaJO38KDDxq9zJ4tKc3K2Ack/AcE306DWkwuHR4w+CjvyCPYWEC1m35GlWpgEFfYXE/Fs3hAcfp5a1lXtUn//2ijjH8lv8jElz16s2BEDIhVJmThm3Ckr4cKZAj0eD9aK3uBAmG4BkUfIdH9JpxohpyxiO1loGS2RNWdnc5ugzTTd5mHzKAgGBFRJrpSbp7BYi2JYK3rIZnP691kDJeQaphPBZ4WpZa9LHx6DKpGytKtk6V4KWGpITdG0oWAMm4qoNxnQbit7aNs/D8Nq/z26E9OkmxIY4/hlftmRZ5toxJEXST/BWtJF2F0s4980hi7tmaFiW6IIhQIDAQAB";

    private String env;
    private String publicKey;
    private String description;

    /**
     * The stub key is declared below the constants but still reaches them, because it is a
     * compile-time constant whose value is inlined. If it were made non-constant, it would arrive
     * here as null.
     */
    private MinoFenEnvEnum(String env, String publicKey, String description) {
        this.env = env;
        this.publicKey = publicKey;
        this.description = description;
    }

    /**
     * Matches the code linearly and case-sensitively, so "iTest" must be spelled exactly; null or
     * an unknown code returns null instead of throwing.
     */
    public static MinoFenEnvEnum get(String env) {
        for (MinoFenEnvEnum item : MinoFenEnvEnum.values()) {
            if (null != env && env.equals(item.env)) {
                return item;
            }
        }
        return null;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
