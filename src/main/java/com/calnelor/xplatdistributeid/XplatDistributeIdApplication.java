/*
 * Boots the Spring Boot service: main hands this class to SpringApplication.run, and the
 * annotations switch on service discovery, Hystrix circuit breakers, scheduled tasks and
 * Apollo-backed configuration. Extending SpringBootServletInitializer gives a servlet container a
 * hook to start the same application from a deployed WAR.
 */
package com.calnelor.xplatdistributeid;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Controller;

@SpringBootApplication
@EnableDiscoveryClient
@EnableHystrix
@EnableCircuitBreaker
@Configuration
@Controller
@EnableScheduling
@EnableApolloConfig
public class XplatDistributeIdApplication extends SpringBootServletInitializer {
    public static void main(String[] args) {
        // Passing args through lets command-line property overrides reach the Spring environment.
        SpringApplication.run(XplatDistributeIdApplication.class, args);
    }

}
