/*
 * Fluent helper that registers a JVM shutdown hook, which logs the service name and port from the
 * application config when the process stops. build creates an instance, and hook returns it for
 * chaining.
 */
package com.lc.ibps.cloud.bootstrap;

import com.lc.ibps.cloud.config.ApplicationConfig;
import com.lc.ibps.cloud.shutdown.runtime.HookThread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class IbpsBootstrap {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    protected ApplicationConfig appConfig;

    @Autowired
    public IbpsBootstrap(ApplicationConfig appConfig){
        this.appConfig=appConfig;
    }

    public static IbpsBootstrap build(ApplicationConfig appConfig){
        return new IbpsBootstrap(appConfig);
    }

    public IbpsBootstrap hook(){
        logger.info("add shutdown hook.");
        Runtime.getRuntime().addShutdownHook(new HookThread(appConfig.getName(),appConfig.getPort()));
        return this;
    }
}
