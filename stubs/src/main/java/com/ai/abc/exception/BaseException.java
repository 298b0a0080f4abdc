package com.ai.abc.exception;

/**
 * Stand-in for the platform library's business exception: a runtime exception with an optional
 * error code.
 */
public class BaseException extends RuntimeException {

    private final String code;

    public BaseException(String message) {
        this(null, message);
    }

    public BaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
