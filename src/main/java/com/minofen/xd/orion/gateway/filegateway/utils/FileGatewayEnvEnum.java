/*
 * Maps an environment code to that environment's upload endpoint URL and a description. get
 * resolves the code string by exact, case-sensitive match and returns null for null or unknown
 * codes.
 */
package com.minofen.xd.orion.gateway.filegateway.utils;

public enum FileGatewayEnvEnum {
    TST("tst", "http://filegw-daily.example/file/upload", "文件网关测试环境地址"),
    UAT("uat", "https://filegw-uat.example/file/upload", "文件网关预发环境地址"),
    PRD("prd", "https://filegw.example/file/upload", "文件网关生产环境地址")
    ;

    private String envCode;
    private String url;
    private String description;

    FileGatewayEnvEnum(String envCode, String url, String description) {
        this.envCode = envCode;
        this.url = url;
        this.description = description;
    }

    /**
     * get("prd") returns PRD, but get("PRD") returns null.
     */
    public static FileGatewayEnvEnum get(String envCode) {
        for (FileGatewayEnvEnum item : FileGatewayEnvEnum.values()) {
            if (null != envCode && envCode.equals(item.envCode)) {
                return item;
            }
        }
        return null;
    }

    public String getEnvCode() {
        return envCode;
    }

    /**
     * The setters change the one shared constant, which alters the endpoint for every later caller
     * in the JVM.
     */
    public void setEnvCode(String envCode) {
        this.envCode = envCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
