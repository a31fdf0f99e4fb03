/*
 * Registers a Spring MVC configurer that receives the ResponseResultInterceptor bean by injection.
 */
package com.calnelor.xplatdistributeid.config;

import com.calnelor.xplatdistributeid.common.ResponseResultInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class IntercepterConfig implements WebMvcConfigurer {

    @Autowired
    ResponseResultInterceptor interceptor;

    /**
     * Leaves the registry empty, so this configurer adds no interceptors to the request chain.
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
    }
}
