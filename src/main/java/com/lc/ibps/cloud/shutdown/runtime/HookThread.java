/*
 * Thread meant to be registered as a JVM shutdown hook. When the JVM runs it during shutdown, it
 * logs at warn level the service name and port it was built with.
 */
package com.lc.ibps.cloud.shutdown.runtime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 停止服务时，触发该hook
 */
public class HookThread extends Thread {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    protected String applicationName;

    protected String applicationPort;

    public HookThread(String applicationName, String applicationPort){
        this.applicationName=applicationName;
        this.applicationPort=applicationPort;
    }

    @Override
    public void run() {
        logger.warn("{} Shutdown on port(s) {}.", applicationName, applicationPort);
        logger.warn("You can notify related personnel.");
    }
}
