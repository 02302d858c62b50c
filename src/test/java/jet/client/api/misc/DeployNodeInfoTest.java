/*
 * Builds a tree of DeployNodeInfo nodes over a temporary directory. It calls getProperties on each
 * node in turn, passing the table returned by one call into the next, and expects one URL-encoded
 * entry for each enabled node, keyed by that node's path relative to the root. A second test
 * checks that a relative path is cut only at the first occurrence of the root.
 */
package jet.client.api.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeployNodeInfoTest {
	@TempDir
	Path dir;

	@Test
	void chainedPropertiesGiveOneEntryPerEnabledNode() throws Exception {
		File root = Files.createDirectories(dir.resolve("dep")).toFile();
		File sub = Files.createDirectories(dir.resolve("dep/sales")).toFile();
		File rpt = Files.createFile(dir.resolve("dep/sales/q1 r.cls")).toFile();
		File cat = Files.createFile(dir.resolve("dep/sales/s.cat")).toFile();
		DeployNodeInfo rootNode = new DeployNodeInfo(root, 3);
		DeployNodeInfo subNode = new DeployNodeInfo(sub, 1);
		DeployNodeInfo rptNode = new DeployNodeInfo(rpt, 0);
		DeployNodeInfo catNode = new DeployNodeInfo(cat, 2);
		rootNode.add(subNode);
		subNode.add(rptNode);
		subNode.add(catNode);
		rptNode.setDescription("First & last");
		catNode.setNewFileFullPath("/new/s.cat");
		catNode.setEnabled(false);

		// The first call receives null, so getProperties must create the table itself.
		Hashtable prop = null;
		for (DeployNodeInfo n : new DeployNodeInfo[] {rootNode, subNode, rptNode, catNode})
			prop = n.getProperties(prop);

		// Only three entries are expected, because the disabled s.cat node adds nothing even
		// though it has a new path.
		assertEquals(3, prop.size());
		// The root's key ends in File.separator alone, while child keys use '/'; the property
		// names in the value appear in alphabetical order.
		assertEquals("jrs.enable_dynamic_resource=false&jrs.node_name=dep&jrs.node_share=false&jrs.node_type=3",
				prop.get("jrs.node_prop$" + File.separator));
		assertTrue(prop.containsKey("jrs.node_prop$/sales"));
		// Inside values a space becomes '+' and '&' becomes %26, while the space in the key path
		// becomes %20.
		assertEquals("jrs.enable_dynamic_resource=false&jrs.node_desc=First+%26+last&jrs.node_name=q1+r.cls"
				+ "&jrs.node_share=false&jrs.node_type=0", prop.get("jrs.node_prop$/sales/q1%20r.cls"));
		assertFalse(prop.containsKey("jrs.node_prop$/sales/s.cat"));
	}

	@Test
	void relativePathCutsAtFirstOccurrenceOfRoot() {
		DeployNodeInfo root = new DeployNodeInfo("/dep", 3);
		// The root text occurs twice in this path, and only the first occurrence is removed:
		// "/dep/x/dep/a.cls" gives "/x/dep/a.cls".
		DeployNodeInfo node = new DeployNodeInfo("/dep/x/dep/a.cls", 0);
		root.add(node);
		assertEquals("/x/dep/a.cls", node.getRelativePath());

		DeployNodeInfo relativeRoot = new DeployNodeInfo("dep", 3);
		DeployNodeInfo relativeNode = new DeployNodeInfo("dep/x/dep/a.cls", 0);
		relativeRoot.add(relativeNode);
		assertEquals("/x/dep/a.cls", relativeNode.getRelativePath());
	}
}
