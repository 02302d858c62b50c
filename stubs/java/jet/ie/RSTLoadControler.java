package jet.ie;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.datastream.Communicator;

/**
 * STAND-IN for the report engine's loader of a result file. The stand-in's result file is plain
 * UTF-8 text, one entry a line, fields split by blanks:
 * <pre>
 * version 262146
 * report NAME TYPE [FILE]    a report of the result, its type and its attached file name
 * page NAME TEXT...          one page of report NAME, in order
 * </pre>
 */
public class RSTLoadControler {
	private final String path;
	private InputStream in;
	private int version = 0;
	private final Map reportInfos = new LinkedHashMap();
	private final Map attachInfos = new LinkedHashMap();
	private final Map<String, List<String>> pages = new LinkedHashMap<>();

	/** A local result file. */
	public RSTLoadControler(String path) {
		this.path = path;
	}

	/** A result read from a stream, such as an http answer. */
	public RSTLoadControler(InputStream in) {
		this.path = null;
		this.in = in;
	}

	/** Reads the whole result and closes its input. */
	public void openFile() throws IOException {
		if (in == null)
			in = new FileInputStream(path);
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] f = line.trim().split("\\s+", 3);
				if (f[0].equals("version") && f.length > 1)
					version = Integer.parseInt(f[1]);
				else if (f[0].equals("report") && f.length > 2) {
					String[] rest = f[2].split("\\s+", 2);
					reportInfos.put(f[1], one(rest[0]));
					if (rest.length > 1)
						attachInfos.put(f[1], one(rest[1]));
				} else if (f[0].equals("page") && f.length > 1) {
					pages.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f.length > 2 ? f[2] : "");
				} else if (f[0].length() > 0)
					throw new IOException("Not a result line: " + line);
			}
		}
	}

	private static Vector one(String s) {
		Vector v = new Vector();
		v.add(new String[] {s});
		return v;
	}

	public int readVersionNumber() {
		return version;
	}

	/** Report name to a Vector of String[] {type}. */
	public Map getReportInfos() {
		return reportInfos;
	}

	/** Report name to a Vector of String[] {attached file name}. */
	public Map getReportAttachInfo() {
		return attachInfos;
	}

	/** The named report's pages; the stand-in has one kind of communicator for every type. */
	public Communicator getCommunicator(String report, String type) throws IOException {
		if (!reportInfos.containsKey(report))
			throw new IOException("No report " + report + " in the result");
		return new PJFCommunicator(pages.getOrDefault(report, List.of()).toArray(new String[0]));
	}

	public NLSManager getNLSManager(String report, String type) {
		return new NLSManager();
	}
}
