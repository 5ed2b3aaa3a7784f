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

	private final List<String> ignoreUrls = new ArrayList<>();

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public List<String> getIgnoreUrls() {
		return ignoreUrls;
	}
}
