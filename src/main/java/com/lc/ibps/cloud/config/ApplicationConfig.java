/*
 * Exposes the application name, port, pid file location and ribbon proxy switch, all injected from
 * Spring properties.
 */
package com.lc.ibps.cloud.config;

import java.io.File;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * 应用配置
 */
@Configuration
public class ApplicationConfig {

	@Value("${spring.application.name}")
	private String name;

	@Value("${server.port}")
	private String port;

	/**
	 * This property has no default, so Spring cannot resolve the placeholder and startup fails if
	 * application.pid-file is unset.
	 */
	@Value("${application.pid-file}")
	private String pidFile;

	/**
	 * Defaults to false; the tests show that when it is true, the client address is stored in
	 * RequestLocal for the request thread.
	 */
	@Value("${application.ribbon-proxy:false}")
	private boolean ribbonProxy;

	public String getName() {
		return name;
	}

	public String getPort() {
		return port;
	}

	/**
	 * pid文件的绝对路径，相对路径以工作目录为准
	 */
	public String getPidFileFullPath() {
		return new File(pidFile).getAbsolutePath();
	}

	public boolean isRibbonProxy() {
		return ribbonProxy;
	}
}
