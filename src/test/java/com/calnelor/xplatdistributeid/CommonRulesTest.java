/*
 * Plain unit checks, with no Spring context, of ResultCode lookups by constant name and of the
 * status the exception advice gives a BizException.
 */
package com.calnelor.xplatdistributeid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnelor.xplatdistributeid.common.ResultCode;
import com.calnelor.xplatdistributeid.controller.ControllerExceptionAdvice;
import com.calnelor.xplatdistributeid.exception.BizException;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class CommonRulesTest {

    @Test
    void resultCodeLooksUpByConstantName() {
        // A known constant name maps to its message and code; any other text comes back as the
        // message with a null code.
        assertEquals("数据未找到", ResultCode.getMessage("RESULE_DATA_NONE"));
        assertEquals(50001, ResultCode.getCode("RESULE_DATA_NONE"));
        assertEquals("free text", ResultCode.getMessage("free text"));
        assertNull(ResultCode.getCode("free text"));
    }

    @Test
    void bizExceptionAnswersBadRequest() {
        // The first argument is null, so the handler must not need it to build this response.
        assertEquals(HttpStatus.BAD_REQUEST,
                new ControllerExceptionAdvice().defaultErrorHandler(null, new BizException()).getStatusCode());
    }
}
