/*
 * Unchecked exception for business-rule failures; the exception advice answers it with HTTP 400.
 */
package com.calnelor.xplatdistributeid.exception;

public class BizException extends RuntimeException {

}
