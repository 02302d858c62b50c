package jet.cs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class CSUtilTest {
	@Test
	void parsingFallsBackToDefaults() {
		assertEquals(12, CSUtil.parseInt(" 12 "));
		assertEquals(0, CSUtil.parseInt("x"));
		assertEquals(7, CSUtil.parseInt(null, 7));
		assertEquals(7, CSUtil.parseInt("1.5", 7));
		assertTrue(CSUtil.getBoolean("TRUE"));
		assertFalse(CSUtil.getBoolean("yes", true));
		assertTrue(CSUtil.getBoolean(null, true));
		assertTrue(CSUtil.getBoolean(" ", true));
	}

	@Test
	void escapingKeepsPlainPathsAndEscapesTheRest() {
		assertEquals("/a/b-c_d.cls", CSUtil.escapeURLPathWhenNeed("/a/b-c_d.cls"));
		assertEquals("/my%20dir/%C3%A9t%C3%A9%23.cls", CSUtil.escapeURLPathWhenNeed("/my dir/été#.cls"));
		assertEquals("/a/b%24c%26d%3De%25", CSUtil.replWithEsc("\\a\\b$c&d=e%"));
	}

	@Test
	void queryHasSortedKeysAndEncodedValues() {
		Hashtable t = new Hashtable();
		t.put("b", "x y&z");
		t.put("a", "1");
		assertEquals("a=1&b=x+y%26z", CSUtil.makeNoHeadQuery(t));
		assertEquals("", CSUtil.makeNoHeadQuery(new Hashtable()));
	}

	@Test
	void onlyClassesOutsideTheBuiltInTasksAreUserTasks() {
		assertTrue(CSUtil.isUserTask("com.acme.MyTask"));
		assertTrue(CSUtil.isUserTask(CSUtil.P_TASK_USER_TASK));
		assertFalse(CSUtil.isUserTask("jet.server.schedule.jrtasks.PrintRptTask"));
		assertFalse(CSUtil.isUserTask(null));
	}
}
