package jet.client.api;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.ReportServer;

class JRClientTest {
	@TempDir
	Path dir;
	ReportServer server;

	@BeforeEach
	void start() throws IOException {
		Files.createDirectories(dir.resolve("sales"));
		Files.writeString(dir.resolve("sales/plain.cls"), "title=Plain\n");
		Files.writeString(dir.resolve("sales/burst.cls"), "burst=true\n");
		server = ReportServer.start(0, dir.toFile());
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	private static Properties task(String report) {
		Properties p = new Properties();
		p.put("jrs.catalog", "/sales/s.cat");
		p.put("jrs.report", report);
		return p;
	}

	@Test
	void burstAndSplitAnswersComeFromTheServerFolder() throws IOException {
		assertTrue(JRClient.isNoBurstRpt(null, server.getURL(), "admin", task("/sales/plain.cls")));
		assertFalse(JRClient.isNoBurstRpt(null, server.getURL(), "admin", task("/sales/burst.cls")));
		assertThrows(IOException.class,
				() -> JRClient.isNoBurstRpt(null, server.getURL(), "admin", task("/sales/none.cls")));
		assertFalse(JRClient.isSplitPDF(null, server.getURL()));
		Files.writeString(dir.resolve("server.properties"), "split_pdf=true\n");
		assertTrue(JRClient.isSplitPDF(null, server.getURL()));
	}

	@Test
	void ftpCheckAnswers200WhenSomethingListensAnd100Otherwise() throws IOException {
		int port;
		try (ServerSocket ftp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = ftp.getLocalPort();
			String query = "?jrs.cmd=jrs.ftp_param_validation&jrs.ftpHost=127.0.0.1&jrs.ftpPort=" + port
					+ "&jrs.ftpProt=0";
			assertEquals(200, JRClient.checkValidation(null, server.getURL(), query));
		}
		String query = "?jrs.cmd=jrs.ftp_param_validation&jrs.ftpHost=127.0.0.1&jrs.ftpPort=" + port;
		assertEquals(100, JRClient.checkValidation(null, server.getURL(), query));
	}

	@Test
	void unreachableServerThrows() throws IOException {
		String url = server.getURL();
		server.stop();
		assertThrows(IOException.class, () -> JRClient.isSplitPDF(null, url));
	}
}
