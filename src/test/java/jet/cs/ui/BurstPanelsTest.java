/*
 * Drives burst-task panels against a report server that is started once for the class through
 * ScheduleFixture. The tests tick rows in a CheckList, set widgets in each row's option panel, and
 * read the settings back with updateHT or getValues. The version test checks that format options
 * are written under a "jrs.version$" prefix and that the Advanced dialog stores expiry settings.
 * The disk test checks that per-sheet targets and PDF and text options survive a round trip
 * through a new panel built from the saved values.
 */
package jet.cs.ui;

import static jet.cs.ui.ScheduleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.PdfPanel;
import jet.cs.ui.schedule.TextPanel;

class BurstPanelsTest {
	@BeforeAll
	static void start() throws Exception {
		// The static server from the fixture is shared by every test here and is stopped once in
		// stop.
		startServer();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static Container options(Container panel, int row) {
		// The value of each CheckList row is a CheckListItem, and the item's own value is the
		// option container for that format.
		return (Container)((CheckListItem)find(panel, CheckList.class).getValue(row)).getValue();
	}

	@Test
	void versionFormatsAndAdvancedAutoDelete() throws Exception {
		Properties props = task("/burst.cls");
		BurstTaskVerPanel panel = new BurstTaskVerPanel(null, props, new ScheduleFixture());
		Properties out = new Properties();
		panel.updateHT(out);
		// With no row ticked, the flag is still written, as "false".
		assertEquals("false", out.get("jrs.to_version"));

		CheckList cl = find(panel, CheckList.class);
		tick(cl, 1);
		find(options(panel, 1), PdfPanel.class).chkToc.setSelected(true);
		panel.updateHT(out);
		assertEquals("true", out.get("jrs.to_version"));
		assertEquals("true", out.get("jrs.to_version_pdf"));
		assertEquals("false", out.get("jrs.to_version_txt"));
		// The table-of-contents option is stored only under the version prefix; the plain key
		// stays absent.
		assertEquals("true", out.get("jrs.version$jrs.toc_pdf"));
		assertNull(out.get("jrs.toc_pdf"));

		// Only the panel's direct children are searched, so a button nested deeper would leave
		// advanced null.
		JButton advanced = null;
		for (java.awt.Component c : panel.getComponents())
			if (c instanceof JButton && "Advanced".equals(((JButton)c).getText()))
				advanced = (JButton)c;
		// The handler is registered before the click so that it can act on the dialog the click
		// opens: it toggles the first checkbox and presses OK.
		onDialog(d -> {
			find(d.getContentPane(), JCheckBox.class).doClick();
			for (java.awt.Component c : d.getContentPane().getComponents())
				if (c instanceof JButton && "OK".equals(((JButton)c).getText()))
					((JButton)c).doClick();
		});
		advanced.doClick();
		// The expiry settings go into props, the table the panel was built from, and not into out;
		// the 7 days is never set by the test.
		assertEquals("true", props.get("jrs.need_expire"));
		assertEquals("7", props.get("jrs.expire_days"));
	}

	@Test
	void burstDiskTargetsAndOptionsComeBackPerSheet() throws Exception {
		ScheduleFixture rl = new ScheduleFixture();
		// The extra key marks Sales as the chosen sheet, so per-sheet targets come back with a
		// "$Sales" suffix.
		Properties props = task("/burst.cls", "jrs.report_sheet$Sales", "true");
		BurstTaskDiskPanel panel = new BurstTaskDiskPanel(null, props, rl);
		// checkTask fails until at least one format row is ticked.
		assertFalse(panel.checkTask());
		CheckList cl = find(panel, CheckList.class);
		tick(cl, 0);
		tick(cl, 1);
		assertTrue(panel.checkTask());
		find(options(panel, 0), JTextField.class).setText("/out/sales.pdf");
		PdfPanel pdf = find(options(panel, 0), PdfPanel.class);
		pdf.chkCompressImage.setSelected(true);
		pdf.veCompressImage.setText("35");
		pdf.chkEncrypt.setSelected(true);
		// The encryption dialog's fields are set directly, without opening the dialog.
		pdf.encryptDlg.pfPassword.setText("pw");
		pdf.encryptDlg.cbbCompatibility.setSelectedIndex(1);
		pdf.encryptDlg.cbUsePassword.setSelected(true);
		pdf.encryptDlg.pfPermPasswd.setText("pp");
		find(options(panel, 1), JTextField.class).setText("/out/sales.txt");
		find(options(panel, 1), TextPanel.class).rbStandarDataFormat.setSelected(true);

		Properties out = new Properties();
		panel.getValues(out);
		assertEquals("true", out.get("jrs.to_disk"));
		assertEquals("/out/sales.pdf", out.get("jrs.pdf$Sales"));
		assertEquals("/out/sales.txt", out.get("jrs.text$Sales"));
		assertEquals("35", out.get("jrs.compress_image_pdf"));
		// Compatibility index 1 is written as "true" under this key, spelled as the code spells
		// it.
		assertEquals("true", out.get("jrs.pdf_compatibitly"));
		// Choosing standard data format writes is_norm_txt as "false".
		assertEquals("false", out.get("jrs.is_norm_txt"));
		// A format that was never ticked is still written, as "false".
		assertEquals("false", out.get("jrs.to_rtf"));

		// Round trip: the output is merged into the input, and a new panel is built from the
		// result.
		props.putAll(out);
		BurstTaskDiskPanel again = new BurstTaskDiskPanel(null, props, rl);
		assertTrue(again.checkTask());
		assertEquals("/out/sales.pdf", find(options(again, 0), JTextField.class).getText());
		PdfPanel pdf2 = find(options(again, 0), PdfPanel.class);
		assertTrue(pdf2.chkCompressImage.isSelected());
		assertEquals("35", pdf2.veCompressImage.getText());
		// The slider follows the restored text value of 35.
		assertEquals(35, pdf2.barRate.getValue());
		assertEquals(1, pdf2.encryptDlg.cbbCompatibility.getSelectedIndex());
		assertTrue(pdf2.encryptDlg.cbUsePassword.isSelected());
		pdf2.encryptDlg.pfPassword.setText("pw");
		// After the password is re-entered and use-password is cleared, the values are saved back
		// into props; a third panel built from them must show use-password off.
		pdf2.encryptDlg.cbUsePassword.setSelected(false);
		again.getValues(props);
		assertFalse(find(options(new BurstTaskDiskPanel(null, props, rl), 0), PdfPanel.class).encryptDlg.cbUsePassword.isSelected());
		assertFalse(find(options(again, 1), TextPanel.class).rbNormalText.isSelected());
		// tick toggles, so ticking both rows again unticks them; checkTask then fails, to_disk
		// becomes "false" and the sheet target is left out.
		tick(find(again, CheckList.class), 0);
		tick(find(again, CheckList.class), 1);
		assertFalse(again.checkTask());
		out.clear();
		again.getValues(out);
		assertEquals("false", out.get("jrs.to_disk"));
		assertNull(out.get("jrs.pdf$Sales"));
	}
}
