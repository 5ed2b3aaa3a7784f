/*
 * Servlet filter that admits a request only when checking is disabled, the URL is on the ignore
 * list, or the request carries the shared secret from the gateway or from another service. When
 * ribbon proxying is enabled, it first stores the client IP in a RequestLocal for the current
 * request. A rejected request receives an ILLEGAL_REQUEST APIResult in the body and goes no
 * further. Order 0 puts it ahead of ClientWhiteIpFilter.
 */
package com.lc.ibps.cloud.filter;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.cloud.config.ApplicationConfig;
import com.lc.ibps.cloud.config.GatewayConfig;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.request.RequestLocal;
import com.lc.ibps.cloud.utils.RequestUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;

/**
 * 客户端gateway
 */
public class GatewayFilter implements Filter,Ordered {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private GatewayConfig gatewayConfig;

    @Autowired
    private ApplicationConfig applicationConfig;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        logger.debug("gatewayFilter initial.");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        request.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");

        String url = httpRequest.getRequestURI();
        String fromGateway = httpRequest.getHeader("X-Authorization-gateway");
        String fromInner =httpRequest.getHeader("X-Authorization-inner");
        String secret = gatewayConfig.getSecret();
        String ip = RequestUtil.getIpAddr(httpRequest);
        logger.debug("client gateway filter.");
        logger.debug("request url is {}.", url);
        logger.debug("local ip is {}.",ip);
        logger.debug("invoke from gateway is {}.",fromGateway);
        logger.debug("invoke from inner is {}.",fromInner);
        
        // The RequestLocal is set before the checks, so it is in place even for requests that are
        // then rejected.
        if(applicationConfig.isRibbonProxy()){
	        RequestLocal requestLocal=new RequestLocal();
			requestLocal.setIp(ip);
	        RequestLocal.setCurrent(requestLocal);
        }

        //判断该请求是否从网关转发
        if (gatewayConfig.isDisable() || isIgnore(url) || (StringUtil.isNotBlank(secret) && (secret.equals(fromGateway) || secret.equals(fromInner)))) {
            logger.debug("execute next filter.");
            chain.doFilter(request, response);
        } else {
            APIResult<Void> result = new APIResult<>();
            result.setState(StateEnum.ILLEGAL_REQUEST.getCode());
            result.setMessage(StateEnum.ILLEGAL_REQUEST.getText());
            result.setCause(StateEnum.ILLEGAL_REQUEST.getText());
            logger.error("{}:{}", result.getCause(), url);
            response.getWriter().print(result.toString());
        }

    }

    @Override
    public void destroy() {
    }

    /**
     * An exact match in the ignore list returns true at once. Otherwise each entry is tried
     * against the URL with StringValidator.valid. A null or empty list means nothing is ignored.
     */
    private boolean isIgnore(String url) {
        if (BeanUtils.isEmpty(gatewayConfig.getIgnoreUrls())) {
            return false;
        }
        if (gatewayConfig.getIgnoreUrls().contains(url)) {
            return true;
        } else {
            for (String ignoreUrl : gatewayConfig.getIgnoreUrls()) {
				if (StringValidator.valid(ignoreUrl, url)) {
					return true;
				}
			}
        }
        return false;
    }

	@Override
	public int getOrder() {
		return 0;
	}
}
