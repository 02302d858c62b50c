/*
 * Checks the disk destination panel for a plain report against the shared stub server. Ticking a
 * format row enables its target, and getValues writes plain keys when its flag is false or
 * "jrs.nonbursting$" keys when it is true. A new panel built from those keys restores the same
 * choices. Other tests check how the list size depends on the fixture's dhtml and secured flags,
 * the text mode controls, and the PDF encrypt and sign keys.
 */
package jet.cs.ui;

import static jet.cs.ui.ScheduleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.util.Properties;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.PdfPanel;
import jet.cs.ui.schedule.TextPanel;
import jet.cs.ui.schedule.disk.DiskPdf;

class DiskPanelTest {
	@BeforeAll
	static void start() throws Exception {
		startServer();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static CheckListItem row(Container panel, int i) {
		return (CheckListItem)find(panel, CheckList.class).getValue(i);
	}

	@Test
	void ticksAFormatWritesItPlainOrPrefixedAndLoadsItBack() throws Exception {
		ScheduleFixture rl = new ScheduleFixture();
		DiskPanel panel = new DiskPanel(null, task("/plain.cls"), rl);
		CheckList cl = find(panel, CheckList.class);
		// A new fixture gives nine format rows.
		assertEquals(9, cl.getRowCount());
		((JList)cl.getViewport().getView()).setSelectedIndex(3);
		DiskPdf pdf = find(panel, DiskPdf.class);
		assertSame(row(panel, 3).getValue(), pdf);
		JTextField target = find(pdf, JTextField.class);
		// The target field stays disabled until its row is ticked.
		assertFalse(target.isEnabled());
		tick(cl, 3);
		assertTrue(target.isEnabled());
		target.setText("/out/r.pdf");
		find(pdf, PdfPanel.class).chkToc.setSelected(true);
		find(pdf, PdfPanel.class).rbSimPntModPdf.setSelected(true);

		Properties out = new Properties();
		panel.getValues(out, false);
		assertEquals("true", out.get("jrs.to_disk"));
		assertEquals("true", out.get("jrs.to_pdf"));
		assertEquals("/out/r.pdf", out.get("jrs.pdf"));
		assertEquals("true", out.get("jrs.toc_pdf"));
		// Unlike the burst panels, an unticked format is left out here rather than written as
		// "false".
		assertNull(out.get("jrs.to_html"));
		Properties nb = new Properties();
		panel.getValues(nb, true);
		assertEquals("true", nb.get("jrs.nonbursting$jrs.to_disk"));
		assertEquals("/out/r.pdf", nb.get("jrs.nonbursting$jrs.pdf"));
		assertEquals("true", nb.get("jrs.nonbursting$jrs.toc_pdf"));
		// In nonbursting mode the plain keys are not written at all.
		assertNull(nb.get("jrs.to_disk"));

		Properties again = task("/plain.cls");
		again.putAll(out);
		CheckListItem pdfRow = row(new DiskPanel(null, again, rl), 3);
		assertTrue(pdfRow.isChecked());
		assertTrue(find((Container)pdfRow.getValue(), PdfPanel.class).chkToc.isSelected());
		assertTrue(find((Container)pdfRow.getValue(), PdfPanel.class).rbSimPntModPdf.isSelected());
		// Nonbursting values are read back here, with jrs.has_nonbursting_result set to "true" in
		// the task.
		again = task("/plain.cls", "jrs.has_nonbursting_result", "true");
		again.putAll(nb);
		pdfRow = row(new DiskPanel(null, again, rl), 3);
		assertTrue(pdfRow.isChecked());
		assertEquals("/out/r.pdf", find((Container)pdfRow.getValue(), JTextField.class).getText());
	}

	@Test
	void listSizeFollowsPageSecurityAndDhtmlAndATargetIsNeeded() throws Exception {
		ScheduleFixture rl = new ScheduleFixture();
		int[] sizes = new int[4];
		// Each of the dhtml off and secured on settings removes one row: i=0 (dhtml on, not
		// secured) gives 9, i=1 and i=2 give 8, and i=3 (dhtml off, secured) gives 7.
		for (int i = 0; i < 4; i++) {
			rl.dhtml = i < 2;
			rl.secured = i % 2 == 1;
			sizes[i] = find(new DiskPanel(null, task("/plain.cls"), rl), CheckList.class).getRowCount();
		}
		assertArrayEquals(new int[] {9, 8, 8, 7}, sizes);
		// Uses the fixture as the loop left it, with dhtml off and secured on.
		assertEquals("jrs.to_html", row(new DiskPanel(null, task("/plain.cls"), rl), 0).getId());

		DiskPanel panel = new DiskPanel(null, task("/plain.cls"), rl);
		// The row is ticked but no target is typed, so nothing counts as chosen.
		tick(find(panel, CheckList.class), 1);
		Properties out = new Properties();
		panel.getValues(out, false);
		assertEquals("false", out.get("jrs.to_disk"));
		assertNull(out.get("jrs.to_pdf"));
	}

	@Test
	void textModeSwitchesItsControlsAndLoadsBack() throws Exception {
		ScheduleFixture rl = new ScheduleFixture();
		DiskPanel panel = new DiskPanel(null, task("/plain.cls"), rl);
		tick(find(panel, CheckList.class), 5);
		TextPanel t = find((Container)row(panel, 5).getValue(), TextPanel.class);
		find((Container)row(panel, 5).getValue(), JTextField.class).setText("/out/r.txt");
		// Normal text mode enables density and disables the CSV choice; standard data format
		// reverses that, and choosing CSV then disables the delimiter.
		assertTrue(t.tfHDensity.isEnabled());
		assertFalse(t.rbIsCsv.isEnabled());
		t.rbStandarDataFormat.setSelected(true);
		assertFalse(t.tfHDensity.isEnabled());
		assertTrue(t.rbIsCsv.isEnabled());
		assertTrue(t.tfDelimiter.isEnabled());
		t.rbIsCsv.setSelected(true);
		assertFalse(t.tfDelimiter.isEnabled());
		Properties out = new Properties();
		panel.getValues(out, true);
		assertEquals("false", out.get("jrs.nonbursting$jrs.is_norm_txt"));
		assertEquals("true", out.get("jrs.nonbursting$jrs.is_csv"));
		Properties again = task("/plain.cls", "jrs.has_nonbursting_result", "true");
		again.putAll(out);
		assertTrue(find((Container)row(new DiskPanel(null, again, rl), 5).getValue(), TextPanel.class).rbIsCsv.isSelected());
	}

	@Test
	void pdfEncryptAndSignKeysNeedTheirSettings() throws Exception {
		DiskPanel panel = new DiskPanel(null, task("/plain.cls"), new ScheduleFixture());
		tick(find(panel, CheckList.class), 3);
		DiskPdf disk = (DiskPdf)row(panel, 3).getValue();
		find(disk, JTextField.class).setText("/out/r.pdf");
		PdfPanel pdf = find(disk, PdfPanel.class);
		// The encrypt settings button stays disabled until encryption is ticked.
		assertFalse(pdf.btnEncrypt.isEnabled());
		pdf.chkEncrypt.setSelected(true);
		pdf.chkSign.setSelected(true);
		Properties out = new Properties();
		panel.getValues(out, false);
		assertEquals("true", out.get("jrs.disk_pdf_encrypt"));
		// With encryption and signing ticked but no password or digital ID, only the encrypt flag
		// is written and checkSetting fails.
		assertFalse(pdf.checkSetting());
		assertNull(out.get("jrs.password_pdf"));
		assertNull(out.get("jrs.pdf_digital_path"));

		// Registered before the click so that the encryption dialog the button opens gets a
		// password and compatibility index 1.
		onDialog(d -> {
			pdf.encryptDlg.pfPassword.setText("secret");
			pdf.encryptDlg.cbbCompatibility.setSelectedIndex(1);
		});
		pdf.btnEncrypt.doClick();
		pdf.signDlg.tfDigitalID.setText("/ids/me.pfx");
		assertTrue(pdf.checkSetting());
		panel.getValues(out, false);
		assertEquals("secret", out.get("jrs.password_pdf"));
		assertEquals("true", out.get("jrs.pdf_compatibitly"));
		assertEquals("/ids/me.pfx", out.get("jrs.pdf_digital_path"));
		// No permission password is written, because use-password was never ticked.
		assertNull(out.get("jrs.pdf_permis_pasw"));

		pdf.chkEncrypt.setSelected(false);
		panel.getValues(out, false);
		// The same out table is reused, so this shows that getValues removes the stale encrypt
		// flag rather than leaving it in place.
		assertNull(out.get("jrs.disk_pdf_encrypt"));
	}
}
