/*
 * Turns on Springfox Swagger 2 and publishes a default Docket, so the controller's endpoints
 * appear under /v2/api-docs, as the API docs test checks.
 */
package com.calnelor.xplatdistributeid.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class SwaggerAutoConfiguration {

    @Bean
    public Docket docket() {
        return new Docket(DocumentationType.SWAGGER_2);
    }
}
