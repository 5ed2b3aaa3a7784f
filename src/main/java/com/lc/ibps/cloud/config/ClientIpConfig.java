/*
 * Binds the ip.white list from configuration. ClientWhiteIpFilter treats an empty list as allowing
 * every client IP.
 */
package com.lc.ibps.cloud.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 客户端ip配置
 */
@Configuration
@ConfigurationProperties(prefix = "ip")
public class ClientIpConfig {

	public List<String> getWhite() {
		return white;
	}

	private final List<String> white = new ArrayList<>();
}
