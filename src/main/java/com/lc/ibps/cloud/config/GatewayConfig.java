/*
 * Binds the gateway.* properties: a switch that turns the gateway check off, URL patterns exempt
 * from that check, and the shared secret.
 */
package com.lc.ibps.cloud.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 网关配置
 */
@Configuration
@ConfigurationProperties(prefix = "gateway")
public class GatewayConfig {

	private boolean disable;

	/**
	 * There is no setter; binding fills the returned list in place. The tests show that each entry
	 * must match the whole path as a regex, so /open/.* admits /open/x but not /x/open/x.
	 */
	private final List<String> ignoreUrls = new ArrayList<>();

	/** 网关与服务间调用请求头须带的共享值，未配置时不信任请求头 */
	private String secret;

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public List<String> getIgnoreUrls() {
		return ignoreUrls;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
