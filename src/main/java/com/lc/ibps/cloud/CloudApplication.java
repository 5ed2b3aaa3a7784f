/*
 * Boots the Spring application, then passes its ApplicationConfig bean to IbpsBootstrap and calls
 * hook on the result; the tests expect a pid file and startup and shutdown log lines from this
 * path. It also registers the gateway filter, the client IP whitelist filter and the Feign
 * interceptor as beans, which the tests exercise through MockMvc and a Feign client.
 */
package com.lc.ibps.cloud;

import com.lc.ibps.cloud.bootstrap.IbpsBootstrap;
import com.lc.ibps.cloud.config.ApplicationConfig;
import com.lc.ibps.cloud.feign.interceptor.GlobalFeignInterceptor;
import com.lc.ibps.cloud.filter.ClientWhiteIpFilter;
import com.lc.ibps.cloud.filter.GatewayFilter;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * 服务启动类
 */
@SpringBootApplication
public class CloudApplication {

	public static void main(String[] args) {
		ConfigurableApplicationContext context = SpringApplication.run(CloudApplication.class, args);
		// Runs only after run returns, so the context and its property values are fully available.
		IbpsBootstrap.build(context.getBean(ApplicationConfig.class)).hook();
	}

	@Bean
	public GatewayFilter gatewayFilter() {
		return new GatewayFilter();
	}

	@Bean
	public ClientWhiteIpFilter clientWhiteIpFilter() {
		return new ClientWhiteIpFilter();
	}

	@Bean
	public GlobalFeignInterceptor globalFeignInterceptor() {
		return new GlobalFeignInterceptor();
	}
}
