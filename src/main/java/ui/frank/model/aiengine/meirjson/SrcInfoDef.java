package ui.frank.model.aiengine.meirjson;

/**
 * Where a constraint was written in the design sources: the file (as the compiler names it,
 * possibly relative to an include path) and the 1-based line. Read from the compiler's JSON
 * as an object { "file": "graph.h", "line": 42 }.
 */
public class SrcInfoDef {

	private String file;
	/**
	 * Kept as given; nothing here checks that it is 1-based or positive.
	 */
	private int line;

	public SrcInfoDef(String file, int line) {
		this.file = file;
		this.line = line;
	}

	public String getFile() {
		return file;
	}

	public int getLine() {
		return line;
	}
}
