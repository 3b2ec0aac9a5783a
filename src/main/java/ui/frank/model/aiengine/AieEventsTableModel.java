package ui.frank.model.aiengine;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The rows of an events file (layout in {@link AieAnalyzeStall}) for a table, read on demand: the
 * file is indexed once by line start, and rows are read in blocks around the rows shown. Column -1
 * is the raw line; the TILE column is an {@link AieCoordInfo}; the others are the fields as text.
 * Keeps the state of a text find over the rows.
 */
public class AieEventsTableModel {

	private static final int BLOCK = 500;

	private final File m_file;
	private final AieCompilerSolution m_sol;
	private long[] m_lineStarts = new long[0];
	private int m_lineCount;
	private boolean m_ns;
	private final HashMap<Integer, String> m_rows = new HashMap<>();
	private String m_currentFind;
	private int m_currentFindRow = -1;
	private int m_currentFindCol = -1;
	private boolean m_findMatchCase;

	/** The events file the solution's stall analysis was read from. */
	public AieEventsTableModel(AieCompilerSolution sol) {
		m_sol = sol;
		m_file = sol.getStallAnalysis() != null ? sol.getStallAnalysis().getEventsFile() : null;
	}

	public AieEventsTableModel(File eventsFile) {
		m_sol = null;
		m_file = eventsFile;
	}

	/** Indexes the file's event lines and reads the time unit from its comment lines. */
	public void readEventsFile() {
		m_rows.clear();
		m_lineCount = 0;
		// Starts with room for 1024 rows and doubles when full; comment and blank lines take no
		// row.
		m_lineStarts = new long[1024];
		if (m_file == null || !m_file.isFile()) {
			return;
		}
		try (RandomAccessFile f = new RandomAccessFile(m_file, "r")) {
			// The position is taken before each read, so every stored start is the first byte of
			// its line.
			long pos = f.getFilePointer();
			String line;
			while ((line = f.readLine()) != null) {
				if (line.startsWith("#")) {
					// Any comment line that marks nanoseconds sets the unit for the whole file.
					m_ns |= AieAnalyzeStall.isNsHeader(line);
				} else if (!line.trim().isEmpty()) {
					if (m_lineCount == m_lineStarts.length) {
						m_lineStarts = java.util.Arrays.copyOf(m_lineStarts, m_lineCount * 2);
					}
					m_lineStarts[m_lineCount++] = pos;
				}
				pos = f.getFilePointer();
			}
		} catch (IOException e) {
			// A failed read leaves no rows rather than a partial index.
			m_lineCount = 0;
		}
	}

	public boolean isNs() {
		return m_ns;
	}

	public long getLineCount() {
		return m_lineCount;
	}

	public boolean isLoaded(long row) {
		return m_rows.containsKey((int) row);
	}

	/** Reads the block of rows holding the row and the rows shown (startRow..endRow, -1 when unknown). */
	public void loadRows(long row, int startRow, int endRow) {
		// The block reaches half a block (250 rows) beyond the row and the shown range on each
		// side; for example, row 1000 shown as 980..1020 reads rows 730 to 1270.
		int from = (int) Math.max(0, Math.min(row, startRow >= 0 ? startRow : row) - BLOCK / 2);
		int to = (int) Math.min(m_lineCount, Math.max(row, endRow) + BLOCK / 2 + 1);
		// Past 10000 cached rows the cache is emptied before the next block is read, which bounds
		// memory.
		if (m_rows.size() > 20 * BLOCK) {
			m_rows.clear();
		}
		try (RandomAccessFile f = new RandomAccessFile(m_file, "r")) {
			f.seek(m_lineStarts[from]);
			for (int i = from; i < to; i++) {
				String line = f.readLine();
				if (line == null) {
					break;
				}
				if (line.startsWith("#") || line.trim().isEmpty()) {
					// Skipped lines do not advance the row number, matching the index that left
					// them out.
					i--;
					continue;
				}
				// RandomAccessFile.readLine turns each byte into one char, so the bytes are
				// restored and decoded as UTF-8.
				m_rows.put(i, new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} catch (IOException | RuntimeException e) {
			// rows stay unloaded
		}
	}

	private String getLine(int row) {
		if (row < 0 || row >= m_lineCount) {
			return null;
		}
		// A missing row loads a whole block around it, so its neighbours are cached too.
		if (!m_rows.containsKey(row)) {
			loadRows(row, row, row);
		}
		return m_rows.get(row);
	}

	/** Column -1: the raw line; TILE: the tile object; else the field text. */
	public Object getValueAt(int row, int col) {
		String line = getLine(row);
		if (line == null) {
			return "";
		}
		if (col < 0) {
			return line;
		}
		String[] f = AieAnalyzeStall.split(line);
		if (col == AieAnalyzeStall.TILE) {
			AieCoordInfo tile = AieAnalyzeStall.parseTile(f[col]);
			return tile != null ? tile : f[col];
		}
		return col < f.length ? f[col] : "";
	}

	/** The first row whose time is not before the time (rows are in time order), -1 when none. */
	public int getRowAtTime(long time) {
		int lo = 0;
		int hi = m_lineCount - 1;
		int found = -1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			String line = getLine(mid);
			// A row that cannot be read counts as later than any time, so the search moves to
			// earlier rows.
			long t = line == null ? Long.MAX_VALUE : AieAnalyzeStall.parseLong(AieAnalyzeStall.split(line)[AieAnalyzeStall.TIME]);
			if (t >= time) {
				found = mid;
				hi = mid - 1;
			} else {
				lo = mid + 1;
			}
		}
		return found;
	}

	public boolean findNext(String text, int column, boolean matchCase, boolean wholeWord) {
		return find(text, column, matchCase, wholeWord, true);
	}

	public boolean findPrevious(String text, int column, boolean matchCase, boolean wholeWord) {
		return find(text, column, matchCase, wholeWord, false);
	}

	/**
	 * Looks from the row after (before) the last found one for a cell holding the text, in the
	 * column or, for column -1, in any column; wraps around once.
	 */
	private boolean find(String text, int column, boolean matchCase, boolean wholeWord, boolean forward) {
		if (text == null || text.isEmpty() || m_lineCount == 0) {
			return false;
		}
		// A new text or case setting restarts at the first (or last) row; a change of the
		// whole-word setting does not.
		if (!text.equals(m_currentFind) || matchCase != m_findMatchCase) {
			m_currentFindRow = forward ? -1 : m_lineCount;
		}
		m_currentFind = text;
		m_findMatchCase = matchCase;
		String needle = matchCase ? text : text.toLowerCase(Locale.ROOT);
		Pattern word = wholeWord ? Pattern.compile("(^|\\W)" + Pattern.quote(needle) + "(\\W|$)") : null;
		for (int n = 1; n <= m_lineCount; n++) {
			// floorMod wraps both ways: going forward from -1 the first row looked at is 0, and
			// going backward from lineCount it is the last row.
			int row = Math.floorMod(m_currentFindRow + (forward ? n : -n), m_lineCount);
			String line = getLine(row);
			if (line == null) {
				continue;
			}
			String[] f = AieAnalyzeStall.split(line);
			for (int c = 0; c < f.length; c++) {
				if (column >= 0 && c != column) {
					continue;
				}
				String cell = matchCase ? f[c] : f[c].toLowerCase(Locale.ROOT);
				if (word != null ? word.matcher(cell).find() : cell.contains(needle)) {
					// The search stops at the first matching column, and the next search goes on
					// from the following row.
					m_currentFindRow = row;
					m_currentFindCol = c;
					return true;
				}
			}
		}
		return false;
	}

	public String getCurrentFind() {
		return m_currentFind;
	}

	public int getCurrentFindRow() {
		return m_currentFindRow;
	}

	public int getCurrentFindCol() {
		return m_currentFindCol;
	}

	public boolean isFindMatchCase() {
		return m_findMatchCase;
	}

	/** The buffer named in the BUFFER field of a raw line. */
	public AieMemoryBuffer getAieMemoryBuffer(String rawStr) {
		String name = AieAnalyzeStall.split(rawStr)[AieAnalyzeStall.BUFFER];
		return m_sol == null || name.isEmpty() ? null : m_sol.getBuffer(name);
	}

	/** The DMA channel named in the SWITCH_PORT field of a raw line, at the tile. */
	public AieSiteConnection getDmaSiteConnection(AieCoordInfo tile, String rawStr) {
		return AieAnalyzeStall.getDmaConnection(m_sol, tile, AieAnalyzeStall.split(rawStr)[AieAnalyzeStall.SWITCH_PORT]);
	}

	/** The BANK field of a raw line. */
	public String getBank(String rawStr) {
		return AieAnalyzeStall.split(rawStr)[AieAnalyzeStall.BANK];
	}

	/** The port named by the KERNEL and PORT fields of a raw line. */
	public AieBlockInstancePort getInstancePort(String rawStr) {
		String[] f = AieAnalyzeStall.split(rawStr);
		AieCoordInfo tile = AieAnalyzeStall.parseTile(f[AieAnalyzeStall.TILE]);
		return m_sol == null || tile == null ? null : m_sol.findInstancePort(tile, f[AieAnalyzeStall.KERNEL], f[AieAnalyzeStall.PORT]);
	}

	public void cleanup() {
		m_rows.clear();
		m_lineStarts = new long[0];
		m_lineCount = 0;
	}
}
