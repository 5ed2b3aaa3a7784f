/*
 * Servlet filter that lets a request through only when its client IP is in the configured white
 * list, or when that list is empty. A rejected request gets an APIResult with the ILLEGAL_REQUEST
 * state printed to the response body, and the chain stops there. Order 1 places it after
 * GatewayFilter, which returns 0.
 */
package com.lc.ibps.cloud.filter;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.config.ClientIpConfig;
import com.lc.ibps.cloud.entity.APIResult;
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
 * 客户端ip白名单校验filter
 */
public class ClientWhiteIpFilter implements Filter,Ordered{
	private Logger logger= LoggerFactory.getLogger(this.getClass());

    @Autowired
    private ClientIpConfig ipConfig;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        logger.debug("clientWhiteIpFilter initial.");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest=(HttpServletRequest)request;
        httpRequest.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");

        String ip=RequestUtil.getIpAddr(httpRequest);
        logger.debug("client white ip filter.");
        logger.debug("request ip is {}.", ip);

        if(!BeanUtils.isEmpty(ipConfig.getWhite()) && !ipConfig.getWhite().contains(ip)){
            APIResult<Void> result = new APIResult<>();
    		result.setState(StateEnum.ILLEGAL_REQUEST.getCode());
    		result.setMessage(StateEnum.ILLEGAL_REQUEST.getText());
    		result.setCause(StateEnum.ILLEGAL_REQUEST.getText());
    		logger.error( "{}:{}", result.getCause(), ip);
    		// The status code is left as the container sets it. Only the result text is written,
    		// and the chain is not called, so later filters and the servlet never see the request.
    		response.getWriter().print(result.toString());
        }else{
            logger.debug("execute next filter.");
            chain.doFilter(request, response);
        }
    }

    @Override
    public void destroy() {
    }

	@Override
	public int getOrder() {
		return 1;
	}
}
