/*
 * Builds a CompletedDetailDialog over a table that maps sheet names to lists of completed-publish
 * records. It then finds the dialog's combo box, list and table by walking its component tree. The
 * test checks that choosing a sheet fills the list with that sheet's records, and that choosing a
 * record fills the table with that record's results. Table rows are flattened to text so that one
 * string comparison checks every cell.
 */
package jet.client.api.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import jet.cs.api.CompletedPublishRecord;
import jet.cs.api.CompletedResultRecord;

class CompletedDetailDialogTest {
	private static CompletedPublishRecord record(String type, CompletedResultRecord... results) {
		// Results are kept in the order given, inside a raw Vector that the record constructor
		// takes.
		return new CompletedPublishRecord(type, new Vector(Arrays.asList(results)));
	}

	/**
	 * Searches depth first and returns the first match in component order, so a nested match comes
	 * before any later sibling; it returns null when nothing matches.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container)child, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/**
	 * Joins the first three columns of each row as "a|b|c;", so two rows give
	 * "PDF|Successful|v1.pdf;Result|Failed|disk full;"; a null cell is appended as the text
	 * "null".
	 */
	private static String rows(JTable t) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < t.getRowCount(); r++)
			sb.append(t.getValueAt(r, 0)).append('|').append(t.getValueAt(r, 1)).append('|')
					.append(t.getValueAt(r, 2)).append(';');
		return sb.toString();
	}

	@Test
	void listsRecordsAndResultsOfSelectedSheetAndRecord() {
		Hashtable details = new Hashtable();
		details.put("Sales", new Vector(Arrays.asList(
				record("jrs.to_version", new CompletedResultRecord("jrs.to_version_pdf", 1, "v1.pdf"),
						new CompletedResultRecord("jrs.to_version_rst", 0, "disk full")),
				record("jrs.to_disk", new CompletedResultRecord("jrs.to_text", 2, "")),
				record("jrs.to_mail", new CompletedResultRecord("jrs.mail_sent", 7, "a@b")))));
		details.put("Stock", new Vector(Arrays.asList(
				record("jrs.to_disk", new CompletedResultRecord("jrs.to_rsd", 1, "/out/s.rsd")))));
		CompletedDetailDialog dlg = new CompletedDetailDialog(null, details);
		try {
			JComboBox sheets = find(dlg.getContentPane(), JComboBox.class);
			JList list = find(dlg.getContentPane(), JList.class);
			JTable table = find(dlg.getContentPane(), JTable.class);

			sheets.setSelectedItem("Sales");
			assertEquals(3, list.getModel().getSize());
			// Two record types show as labels, while the mail type is expected to show as its raw
			// key.
			assertEquals("[Version, Disk, jrs.to_mail]", Arrays.toString(((DefaultListModel) list.getModel()).toArray()));
			// The table already shows the first record's results before any list selection; status
			// 1 reads Successful and status 0 reads Failed.
			assertEquals("PDF|Successful|v1.pdf;Result|Failed|disk full;", rows(table));
			list.setSelectedIndex(1);
			// Status 2 reads Not Run, and an empty message gives an empty third cell.
			assertEquals("Text|Not Run|;", rows(table));
			list.setSelectedIndex(2);
			// Status 7 and this result type have no label, so the name stays raw and the status
			// cell is empty.
			assertEquals("jrs.mail_sent||a@b;", rows(table));

			sheets.setSelectedItem("Stock");
			assertEquals(1, list.getModel().getSize());
			// Switching sheets replaces the list and shows the first record of the new sheet.
			assertEquals("Dhtml Result|Successful|/out/s.rsd;", rows(table));
		} finally {
			// Disposing in finally keeps a failed assertion from leaving the window open.
			dlg.dispose();
		}
	}
}
