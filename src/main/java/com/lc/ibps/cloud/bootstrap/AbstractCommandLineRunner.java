/*
 * Runs once at startup as a Spring Boot CommandLineRunner. It writes the JVM process id to the
 * file named by the application config, then logs the locale, client IP and service name and port,
 * then calls the subclass hook ext. The steps run in that fixed order, so the pid file exists
 * before any subclass logic starts.
 */
package com.lc.ibps.cloud.bootstrap;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IORuntimeException;

import com.lc.ibps.cloud.config.ApplicationConfig;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 启动程序后执行特定逻辑等
 */
public abstract class AbstractCommandLineRunner implements CommandLineRunner {
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	@Autowired
	protected ApplicationConfig appConfig;
	@Value("${spring.cloud.client.ip-address}")
	protected String clientAssress;

	@Override
	public void run(String... args) throws Exception {
		savePid();
		printLog();
		ext();
	}

	/**
	 * 扩展代码，可用于服务启动后，需要特殊处理的逻辑
	 */
	protected abstract void ext();

	/**
	 * 保存pid到配置指定文件
	 */
	protected void savePid() {
		RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
		String name = runtime.getName();
		// The HotSpot runtime name has the form pid@host, so 12345@node1 gives 12345.
		String pid = name.split("@")[0];

		String fullFilePath = appConfig.getPidFileFullPath();
		File pidFile = null;
		try {
			// touch creates the file and missing parent folders. An I/O failure stops the JVM with
			// status 1 instead of letting it run without a pid file.
			pidFile = FileUtil.touch(fullFilePath);
			if(null!=pidFile && pidFile.isFile() && pidFile.canRead()) {
				FileUtil.writeString(pid, pidFile, "UTF-8");
			}
		} catch (IORuntimeException e) {
			logger.error("pidfile write error",e);
			System.exit(1);
		}
	
		logger.info("PID ==> {}.", pid);
		logger.info("pidfile ==> {}.", fullFilePath);
	}

	/**
	 * 输出必要日志
	 */
	protected void printLog() {
		logger.info("Service Locale language ==> {}.", LocaleContextHolder.getLocale().getLanguage());
		logger.info("Service ip address ==> {}.", clientAssress);
		logger.info("Service {} Started on port(s) {}.", appConfig.getName(), appConfig.getPort());
	}
}
