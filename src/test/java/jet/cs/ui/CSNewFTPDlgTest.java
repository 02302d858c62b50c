/*
 * Checks the FTP destination dialog. A stored table fills the protocol and port; Test asks the
 * report server whether host and port answer; OK insists on a host and then on a format before it
 * hands back the settings. The report list is a proxy whose every method returns the stub server's
 * URL, and the Drive helpers run clicks on the event thread and close the message box that
 * follows.
 */
package jet.cs.ui;

import static jet.cs.ui.Drive.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jet.JCliResource;
import jet.cs.ReportListIntf;
import stubserver.ReportServer;

class CSNewFTPDlgTest {
	@Test
	void protocolKeepsAStoredPort() {
		Hashtable stored = new Hashtable();
		stored.put("jrs.ftpProt", "1");
		stored.put("jrs.ftpPort", "2222");
		// The stored port 2222 must survive protocol 1 being selected while the dialog is built.
		CSNewFTPDlg edit = new CSNewFTPDlg(null, stored, null, null, false);
		assertEquals(1, edit.protocolBox.getSelectedIndex());
		assertEquals("2222", edit.portField.getText());
		edit.dispose();
	}

	@Test
	void testAsksTheServerAboutHostAndPort(@TempDir File folder) throws Exception {
		ReportServer server = ReportServer.start(0, folder);
		// Port 0 picks a free port on loopback, with a backlog of 1; the socket only listens and
		// never accepts.
		ServerSocket ftp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		try {
			ReportListIntf rl = (ReportListIntf)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {ReportListIntf.class}, (o, m, a) -> server.getURL());
			CSNewFTPDlg dlg = new CSNewFTPDlg(null, null, null, rl, false);
			dlg.hostField.setText("127.0.0.1");
			dlg.portField.setText(String.valueOf(ftp.getLocalPort()));
			edt(dlg.testButton::doClick);
			assertEquals(JCliResource.getMessage("CS_ERR_80"), closePane());
			// After close, the same port refuses connections, so the second Test click brings the
			// other message.
			ftp.close();
			edt(dlg.testButton::doClick);
			assertEquals(JCliResource.getMessage("CS_ERR_79"), closePane());
			dlg.dispose();
		} finally {
			// Runs in finally for cleanup; closing a ServerSocket that is already closed has no
			// effect.
			ftp.close();
			server.stop();
		}
	}

	@Test
	void okNeedsHostAndFormatThenGivesTheSettings() {
		CSNewFTPDlg dlg = new CSNewFTPDlg(null, null, null, null, false);
		edt(dlg.okButton::doClick);
		assertEquals(JCliResource.getMessage("CS_ERR_74"), closePane());
		dlg.hostField.setText("files.example.com");
		// Protocol index 4 alone is expected to set the port to 990, since the port is never
		// typed.
		dlg.protocolBox.setSelectedIndex(4);
		edt(dlg.okButton::doClick);
		assertEquals(JCliResource.getMessage("CS_ERR_76"), closePane());
		chooseFormat(dlg.nextButton, dlg.okButton);
		edt(dlg.okButton::doClick);
		// The click runs on the event thread, so the test waits for isOK instead of reading it at
		// once.
		until(dlg::isOK);
		Hashtable h = dlg.toHashtable(null);
		assertEquals("files.example.com", h.get("jrs.ftpHost"));
		assertEquals("990", h.get("jrs.ftpPort"));
		assertEquals("4", h.get("jrs.ftpProt"));
		assertEquals("true", h.get("jrs.ftp_pdf"));
	}
}
