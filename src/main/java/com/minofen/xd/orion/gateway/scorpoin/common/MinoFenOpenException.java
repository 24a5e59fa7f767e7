/*
 * Carries an error code beside the message. The code form builds the message as code:text, e.g.
 * 4001:参数不合法. The wrapping form copies the cause's message and leaves the code null, so a caller
 * comparing getErrCode must allow null for wrapped failures.
 */
package com.minofen.xd.orion.gateway.scorpoin.common;

/**
 * <p>
 * Title: MinoFenOpenException
 * </p>
 * <p>
 * Description: 开放网关SDK异常，带错误码和错误信息
 * </p>
 */

public class MinoFenOpenException extends Exception {
    private static final long serialVersionUID = 1L;

    private String errCode;
    private String errMsg;

    public MinoFenOpenException(String errCode, String errMsg) {
        super(errCode + ":" + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public MinoFenOpenException(Exception e) {
        super(e.getMessage(), e);
        this.errMsg = e.getMessage();
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
