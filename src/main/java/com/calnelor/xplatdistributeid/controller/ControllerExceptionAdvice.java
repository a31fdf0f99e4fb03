/*
 * Turns exceptions escaping @RestController-annotated controllers into HTTP responses whose body
 * is a list of strings. defaultErrorHandler catches every Exception and routes BizException to a
 * 400 Bad Request builder, while any other exception is logged and answered with 500 and an empty
 * list.
 */
package com.calnelor.xplatdistributeid.controller;

import com.google.common.collect.Lists;
import com.calnelor.xplatdistributeid.exception.BizException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestController;

@ControllerAdvice(annotations = RestController.class)
public class ControllerExceptionAdvice {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private final static Integer FAIL = -1;

    // 获取标准的异常参数
    private ResponseEntity<List<String>> getExceptionResponseResponseEntity(HttpServletRequest req, BizException exception) {
        List<String> messages = Lists.newArrayList();

        // The body is a fixed string; neither the request nor the exception's own data is read.
        messages.add("dddd");

        HttpStatus status = HttpStatus.BAD_REQUEST;
        return ResponseEntity.status(status).body(messages);
    }

    @ExceptionHandler(value = Exception.class)
    public ResponseEntity<List<String>> defaultErrorHandler(HttpServletRequest req, Exception exception) {
        if (exception instanceof BizException) {
            return this.getExceptionResponseResponseEntity(req, (BizException) exception);
        } else {
            // Only the non-business branch is logged with its stack trace; BizException responses
            // leave no log entry.
            logger.error("unhandled exception!", exception);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(Lists.newArrayList());
        }
    }

}
