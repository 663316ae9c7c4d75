/*
 * Unchecked exception carrying a result code and message in public fields; the message also goes
 * to RuntimeException, so getMessage returns it too.
 */
package com.huawei.honorclub.modulebase.exception;

/**
 * 服务器返回的结果码不是成功
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
