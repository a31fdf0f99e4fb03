/*
 * Spring-managed HandlerInterceptor bean that overrides none of the interface's hooks.
 */
package com.calnelor.xplatdistributeid.common;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class ResponseResultInterceptor implements HandlerInterceptor {

}
