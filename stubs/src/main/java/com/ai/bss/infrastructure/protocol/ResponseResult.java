package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's answer envelope (success, code, message, total, data).
 */
public class ResponseResult {

    private boolean success;
    private String code;
    private String message;
    private Long total;
    private Object data;

    public static ResponseResult sucess() {
        return sucess(null);
    }

    public static ResponseResult sucess(Object data) {
        ResponseResult result = new ResponseResult();
        result.success = true;
        result.data = data;
        return result;
    }

    public static ResponseResult sucess(long total, Object data) {
        ResponseResult result = sucess(data);
        result.total = total;
        return result;
    }

    public static ResponseResult error(String message) {
        return error(null, message);
    }

    public static ResponseResult error(String code, String message) {
        ResponseResult result = new ResponseResult();
        result.code = code;
        result.message = message;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Long getTotal() {
        return total;
    }

    public Object getData() {
        return data;
    }
}
