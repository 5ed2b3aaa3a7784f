/*
 * Feign request interceptor that adds headers to each outgoing Feign call: the gateway secret
 * under X-Authorization-inner, and the current access token when one is present.
 */
package com.lc.ibps.cloud.feign.interceptor;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.config.GatewayConfig;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 全局feign拦截器设置默认请求头
 */
public class GlobalFeignInterceptor implements RequestInterceptor {

    private static final Logger LOGGER= LoggerFactory.getLogger(GlobalFeignInterceptor.class);

    @Autowired
    private GatewayConfig gatewayConfig;

    @Override
    public void apply(RequestTemplate requestTemplate) {
        LOGGER.debug("== global feign interceptor Thread ID: " + Thread.currentThread().getId());
        LOGGER.debug("<=========================== start set global default header ===========================>");
        LOGGER.debug("== set global default header name:{} values:{}.","X-Authorization-inner",gatewayConfig.getSecret());
        // GatewayFilter on the receiving service accepts a request whose X-Authorization-inner
        // header equals its configured secret, so services sharing the same secret pass each
        // other's calls.
        requestTemplate.header("X-Authorization-inner",gatewayConfig.getSecret());

        //当前上下文存在accessToken时，传递到本次调用的请求头
        String accessToken= ContextUtil.getCurrentAccessToken();
        // A null or empty token leaves the header out rather than sending a blank value.
        if(StringUtil.isNotEmpty(accessToken)) {
            LOGGER.debug("== set global default header name:{} values:{}.","X-Authorization-access_token",accessToken);
        	requestTemplate.header("X-Authorization-access_token", accessToken);
        }
        LOGGER.debug("<=========================== end set global default header ===========================>");
    }
}
