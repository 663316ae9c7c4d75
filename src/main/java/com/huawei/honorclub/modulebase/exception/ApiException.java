/*
 * A checked exception that carries a numeric error code and its own message alongside the wrapped
 * cause.
 */
package com.huawei.honorclub.modulebase.exception;

public class ApiException extends Exception {
    public static final int ERROR_UNKNOWN = 1000;
    public static final int ERROR_PARSE = 1001;
    public static final int ERROR_NETWORD = 1002;
    public static final int ERROR_LOGIN_NEED_RELOAD = 1004;

    /**
     * Both fields are public and mutable. message is kept apart from Throwable's detail message,
     * which super(cause) sets to cause.toString() when cause is non-null.
     */
    public int code;
    public String message;

    public ApiException(Throwable cause, int code, String message) {
        super(cause);
        this.code = code;
        this.message = message;
    }
}
