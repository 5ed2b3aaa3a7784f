/*
 * Launches the application as a separate JVM on the test's own classpath, then checks the pid file
 * and the startup and shutdown log lines. Output is read up to the shutdown-hook log line, and the
 * pid file is compared with the process id. A normal destroy then triggers the shutdown logging,
 * and the remaining output is read to the end of the stream.
 */
package com.lc.ibps.cloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 以启动命令启动服务，再停止
 */
class StartStopTest {

	@Test
	void startWritesPidFileAndLogsThenStopLogsShutdown(@TempDir Path dir) throws Exception {
		int port;
		// Binding port 0 and closing the socket picks a port that is probably free, but another
		// process could take it before the service binds.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Path pidFile = dir.resolve("service.pid");
		// redirectErrorStream merges stderr into stdout, so every log line comes through one
		// reader.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), CloudApplication.class.getName(),
				"--server.port=" + port, "--spring.application.name=demo", "--application.pid-file=" + pidFile)
				.redirectErrorStream(true).start();
		StringBuilder log = new StringBuilder();
		BufferedReader reader = process.inputReader();
		try {
			// The preemptive timeout aborts a hung read after one minute, and the supplier adds
			// the log gathered so far to the failure message.
			assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
				String line;
				while ((line = reader.readLine()) != null && !line.contains("add shutdown hook.")) {
					log.append(line).append('\n');
				}
				assertEquals(String.valueOf(process.pid()), Files.readString(pidFile));
				// destroy asks for normal termination, so shutdown hooks run and log before the
				// stream ends.
				process.toHandle().destroy();
				while ((line = reader.readLine()) != null) {
					log.append(line).append('\n');
				}
			}, log::toString);
		} finally {
			// Kills the process if the test failed before the process exited; it has no effect
			// once the process has ended.
			process.destroyForcibly();
		}
		assertTrue(log.toString().contains("Service Locale language ==> "), log::toString);
		assertTrue(log.toString().contains("Service ip address ==> "), log::toString);
		assertTrue(log.toString().contains("Service demo Started on port(s) " + port + "."), log::toString);
		assertTrue(log.toString().contains("demo Shutdown on port(s) " + port + "."), log::toString);
		assertTrue(log.toString().contains("You can notify related personnel."), log::toString);
	}
}
