/*
 * Fixed catalog of code and description pairs reported on failure. FileCheckUtil and MD5Util pass
 * getCode() and getDescription() into MinoFenOpenException or into JSON results. The leading digit
 * groups the codes: 1xxx for permission and limit errors, 2xxx for security and client-side input
 * errors, 3xxx for validation errors, and 9999 for system errors.
 */
package com.minofen.xd.orion.gateway.filegateway.utils;

public enum ErrorCodeEnum {
    SUCCESS("0000", "成功"),
    PARAM_MISSING("1000", "缺少参数"),
    CHECK_SIGN_FAIL("1001", "验签失败"),
    PRIVILIGE_FAIL("1002", "无权上传文件"),
    SIZE_OVER("1003", "上传文件超过容量限制"),
    TYPE_ERROR("1004", "上传文件类型不匹配"),
    /**
     * TYPE_ILLEGAL and EXECUTE_LIMIT have the same description but different codes.
     * FileCheckUtil's blacklist check throws EXECUTE_LIMIT.
     */
    TYPE_ILLEGAL("1005", "上传文件不能为可执行文件"),
    OUT_EXPIRY_DATE("1006", "超出权限有效期"),

    /**
     * 安全检查错误
     */
    EXECUTE_LIMIT("2001", "上传文件不能为可执行文件"),

    /**
     * 客户端加密检查错误
     */
    PARAM_IS_NULL("2002", "入参不能为空"),
    FILE_IS_NULL("2003", "入参中文件不能为空"),
    APPKEY_IS_NULL("2004", "入参中appKey不能为空"),
    ENV_IS_NULL("2005", "FileGatewayClient构建函数，env不能为空"),
    ENV_ILLEGAL("2006", "FileGatewayClient构建函数，env只能为tst、uat或prd"),
    RESPONSE_IS_NULL("2007", "http response为空"),
    PRESIGN_IS_NULL("2008", "待签名字符串不能为空"),
    SIGN_FAILED("2009", "签名失败"),
    HTTP_FAILED("2010", "http请求失败"),
    FILE_NOT_EXIST("2011", "上传文件不存在"),

    /**
     * 校验错误类型
     */
    PARAM_VALIDATE_FAILED("3001", "参数校验失败"),
    FILE_ERROR("3002", "文件异常"),
    FILE_MISSING_SUFFIX("3003", "文件名中必须带有后缀名"),
    FILE_HEADER_NULL("3004", "文件头为空"),
    FILE_HEADER_VALIDATE_NO_SUPPORT("3005", "不支持文件头校验"),

    /**
     * 系统内部错误
     */
    SYS_ERROR("9999", "系统异常")

    ;
    //状态码
    private String code;
    // 状态描述
    private String description;

    ErrorCodeEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Scans values() in a straight line, so get("1003") returns SIZE_OVER. A null code or a code
     * with no match returns null, so callers must check for null.
     */
    public static ErrorCodeEnum get(String code) {
        for (ErrorCodeEnum item : ErrorCodeEnum.values()) {
            if (null != code && code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    /**
     * Each constant exists only once, so these setters change the value that every later getCode()
     * or getDescription() call sees, anywhere in the JVM.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
