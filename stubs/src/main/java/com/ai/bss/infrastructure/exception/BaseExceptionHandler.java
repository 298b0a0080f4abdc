package com.ai.bss.infrastructure.exception;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.annotations.EnableExportException;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.HandlerMethod;

/**
 * Stand-in for the platform's exception advice: a BaseException that a handler lets through is
 * answered as an error with its code and message, and a handler marked EnableExportException that
 * has written its file into the response gets nothing written after it.
 */
@RestControllerAdvice
public class BaseExceptionHandler {

    @ExceptionHandler(BaseException.class)
    public ResponseResult handle(BaseException e) {
        return ResponseResult.error(e.getCode(), e.getMessage());
    }

    @ExceptionHandler(HttpMediaTypeNotAcceptableException.class)
    public void exported(HttpMediaTypeNotAcceptableException e, HandlerMethod handler, HttpServletResponse response)
            throws HttpMediaTypeNotAcceptableException {
        if (!handler.hasMethodAnnotation(EnableExportException.class) || !response.isCommitted()) {
            throw e;
        }
    }
}
