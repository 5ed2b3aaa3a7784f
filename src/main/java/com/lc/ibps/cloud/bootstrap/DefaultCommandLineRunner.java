/*
 * Registers the abstract command-line runner as a component and adds no extra step.
 */
package com.lc.ibps.cloud.bootstrap;

import org.springframework.stereotype.Component;

/**
 * 启动程序后保存pid并输出日志
 */
@Component
public class DefaultCommandLineRunner extends AbstractCommandLineRunner {

	@Override
	protected void ext() {
	}
}
