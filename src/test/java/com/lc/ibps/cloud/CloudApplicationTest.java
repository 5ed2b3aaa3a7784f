/*
 * Runs the full application under MockMvc to check the gateway secret, the URL exemptions, the IP
 * whitelist and the ribbon-proxy address capture, and drives a Feign client fitted with the
 * application's interceptor against a local HTTP server. The outer class sets the secret and the
 * exempt patterns; the nested classes add properties and so each gets its own context. A request
 * counts as passed when it reaches the dispatcher and gets a 404, since no endpoint exists, and as
 * refused when the body is the 403 JSON.
 */
package com.lc.ibps.cloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.lc.ibps.cloud.feign.interceptor.GlobalFeignInterceptor;
import com.lc.ibps.cloud.request.RequestLocal;
import com.sun.net.httpserver.HttpServer;

import feign.Feign;
import feign.RequestLine;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 过滤器与feign拦截器在应用中的行为
 */
@SpringBootTest(properties = {"application.pid-file=target/test.pid", "gateway.ignore-urls=/health,/open/.*",
		"gateway.secret=" + CloudApplicationTest.SECRET})
@AutoConfigureMockMvc
class CloudApplicationTest {

	static final String SECRET = "s3cret";

	// The JSON comparison is lenient, so a cause field or other extra keys do not break the match.
	static final ResultMatcher REFUSED = content().json("{\"state\":403,\"message\":\"Illegal request\"}");

	/** 请求到达应用（无对应接口，返回404） */
	static final ResultMatcher PASSED = status().isNotFound();

	@Autowired
	MockMvc mvc;

	@Test
	void gatewayRefusesRequestsWithoutGatewayOrInnerHeader() throws Exception {
		mvc.perform(get("/x")).andExpect(REFUSED);
		// A blank gateway header, or any value other than the configured secret, is refused, and
		// the inner header follows the same rule.
		mvc.perform(get("/x").header("X-Authorization-gateway", " ")).andExpect(REFUSED);
		mvc.perform(get("/x").header("X-Authorization-gateway", "Y")).andExpect(REFUSED);
		mvc.perform(get("/x").header("X-Authorization-inner", "Y")).andExpect(REFUSED);
		// Either header carrying the exact secret is enough to pass.
		mvc.perform(get("/x").header("X-Authorization-gateway", SECRET)).andExpect(PASSED);
		mvc.perform(get("/x").header("X-Authorization-inner", SECRET)).andExpect(PASSED);
	}

	@Test
	void gatewayLetsIgnoredUrlsOn() throws Exception {
		mvc.perform(get("/health")).andExpect(PASSED);
		mvc.perform(get("/open/x")).andExpect(PASSED);
		// The pattern must cover the whole path, so /open/ in the middle of a path does not exempt
		// it.
		mvc.perform(get("/x/open/x")).andExpect(REFUSED);
	}

	@Test
	void ribbonProxyOffStoresNoAddress() throws Exception {
		// MockMvc runs the filters on the test thread, so any record an earlier test left there is
		// cleared first.
		RequestLocal.setCurrent(null);
		mvc.perform(get("/x").header("X-Authorization-gateway", SECRET)).andExpect(PASSED);
		// With ribbon-proxy at its default of false, the filter chain stores no record.
		assertNull(RequestLocal.getCurrent());
	}

	// Feign contract for a GET to the root; the echo server fills the response body with the two
	// headers it received.
	interface Echo {
		@RequestLine("GET /")
		String headers();
	}

	@Test
	void feignCallsCarryInnerMarkAndCurrentAccessToken(@Autowired GlobalFeignInterceptor interceptor) throws Exception {
		// Port 0 lets the OS pick a free loopback port, which is read back when the target URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// getFirst returns null for a missing header, and string concatenation renders that as
			// "null".
			byte[] body = (exchange.getRequestHeaders().getFirst("X-Authorization-inner") + " "
					+ exchange.getRequestHeaders().getFirst("X-Authorization-access_token")).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Echo echo = Feign.builder().requestInterceptor(interceptor)
					.target(Echo.class, "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
			// With no request bound, the interceptor still adds the inner secret but sends no
			// access token.
			RequestContextHolder.resetRequestAttributes();
			assertEquals(SECRET + " null", echo.headers());

			MockHttpServletRequest request = new MockHttpServletRequest();
			request.addHeader("X-Authorization-access_token", "token-1");
			// Binding a request that carries a token to this thread makes the interceptor forward
			// that token.
			RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
			assertEquals(SECRET + " token-1", echo.headers());
		} finally {
			// Unbinding the request means later tests on this thread see no request context.
			RequestContextHolder.resetRequestAttributes();
			server.stop(0);
		}
	}

	@Nested
	@TestPropertySource(properties = "ip.white=127.0.0.1")
	class WhiteList {

		@Autowired
		MockMvc mvc;

		@Test
		void onlyListedClientAddressesGoOn() throws Exception {
			mvc.perform(get("/x").header("X-Authorization-gateway", SECRET)).andExpect(PASSED);
			mvc.perform(get("/x").header("X-Authorization-gateway", SECRET).with(request -> {
				request.setRemoteAddr("203.0.113.9");
				return request;
			})).andExpect(REFUSED);
			// The first forwarded address is taken as the client. It is not on the list, so the
			// request is refused even though the last address is listed.
			mvc.perform(get("/x").header("X-Authorization-gateway", SECRET)
					.header("X-Forwarded-For", "203.0.113.9, 127.0.0.1")).andExpect(REFUSED);
		}
	}

	// Turns the gateway check off and ribbon-proxy on, and leaves ip.white unset.
	@Nested
	@TestPropertySource(properties = {"gateway.disable=true", "application.ribbon-proxy=true"})
	class Open {

		@Autowired
		MockMvc mvc;

		@Test
		void disabledGatewayAndEmptyWhiteListLetEveryoneOn() throws Exception {
			mvc.perform(get("/x").with(request -> {
				request.setRemoteAddr("203.0.113.9");
				return request;
			})).andExpect(PASSED);
		}

		@Test
		void ribbonProxyStoresClientAddressForTheThread() throws Exception {
			// No gateway header is needed here, and the first forwarded address is the one stored.
			mvc.perform(get("/x").header("X-Forwarded-For", "203.0.113.7")).andExpect(PASSED);
			// This read works because MockMvc ran the filter on this same thread, where the
			// ThreadLocal value is visible.
			assertEquals("203.0.113.7", RequestLocal.getCurrent().getIp());
		}
	}
}
