/*
 * Parses an ILA bus plot CSV, from a file path or a stream, into a header of column names, an
 * optional per-column radix row and a list of data rows, recording a message for each rejected or
 * doubtful line. Construction parses everything at once through parseLine, which must see the
 * header and radix row before the data lines they describe. The first INT_COLS columns are integer
 * columns and the rest are value columns, a split that the min/max and MSB methods follow. On top
 * of the parsed data it keeps the list of plotted series and lazily cached per-column minimum and
 * maximum values for chart axes.
 */
package ui.data.labtools.ilabusplot;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.StringTokenizer;

import ui.data.Selectable;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.labtools.ilabusplot.IlaBusPlotLegendPanel;
import ui.views.labtools.utils.LabtoolsUtils;

/**
 * IlaBusPlotData holds the data parsed from an ILA bus plot CSV file.
 * NOTE: data value columns are currently parsed as hex only.
 *
 */
public class IlaBusPlotData {

	public final static String DELIMITER = ",";
	/**
	 * Columns 0 to 2 are read with getIntValue and columns from index 3 on are value columns read
	 * with getBiAt; a usable header needs more than this many columns.
	 */
	public final static int INT_COLS = 3;
	
	private static final String INVALID_LINE = "This line is not a valid data, skip this line: ";
	
	private String m_csvFilePath = null;
	/**
	 * Static, so one count is shared by every instance: each constructor resets it to 0 and
	 * parseLine sets it from the header or the first data rows, so it holds the value of the most
	 * recently parsed input.
	 */
	private static int m_colCount = 0;
	private BusHeader[] m_headerStr = null;
	/**
	 * Radix per column from the "radix -" row; null until such a row is seen, and then passed as
	 * null to each IlaBusRawData.
	 */
	private IlaBusRawData.RadixStringType[] m_strValRadixType = null;
	/**
	 * Every rejection or warning is recorded here, but only messages starting with INVALID_LINE
	 * make isValidBusPlotData fail.
	 */
	private ArrayList<String> m_errStr = null;
	private ArrayList<IlaBusRawData> m_data = null;
	private Scanner m_scanner = null;
	private ArrayList<IlaBusLegendData> m_legendData = null;
	
	/**
	 * Lazily filled caches of column extremes keyed by column index; X and Y are cached separately
	 * though computed the same way, and an entry is not recomputed once stored.
	 */
	private Map<Integer, BigDecimal> m_mapMaxX = null;
	private Map<Integer, BigDecimal> m_mapMinX = null;
	private Map<Integer, BigDecimal> m_mapMaxY = null;
	private Map<Integer, BigDecimal> m_mapMinY = null;
	
	/**
	 * Parses the given ILA bus plot csv file.
	 * @param csvPath path of the csv file
	 */
	public IlaBusPlotData(String csvPath) {
		// The whole file is parsed before the constructor returns; a failure to open it is
		// printed, not thrown, leaving the instance with whatever was parsed.
		m_csvFilePath = csvPath;
		m_colCount = 0;
		m_errStr = new ArrayList<String>();
		m_data = new ArrayList<IlaBusRawData>();
		m_legendData = new ArrayList<IlaBusLegendData>();
		m_mapMaxX = new HashMap<Integer, BigDecimal>();
		m_mapMaxY = new HashMap<Integer, BigDecimal>();
		m_mapMinX = new HashMap<Integer, BigDecimal>();
		m_mapMinY = new HashMap<Integer, BigDecimal>();		
		parseFile();
	}

	public IlaBusPlotData(InputStream inputCsvStream, String zipPath) {
		// The zip path serves only as the key returned by getKey; the content comes only from the
		// stream.
		m_csvFilePath = zipPath;
		m_colCount = 0;
		m_errStr = new ArrayList<String>();
		m_data = new ArrayList<IlaBusRawData>();
		m_legendData = new ArrayList<IlaBusLegendData>();
		m_mapMaxX = new HashMap<Integer, BigDecimal>();
		m_mapMaxY = new HashMap<Integer, BigDecimal>();
		m_mapMinX = new HashMap<Integer, BigDecimal>();
		m_mapMinY = new HashMap<Integer, BigDecimal>();		
		parseInputStream(inputCsvStream);
	}

	private void parseInputStream(InputStream inputCsvStream) {
		try {
			readInputString(inputCsvStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HFileUtils.closeQuietly(inputCsvStream);
		}
	}

	public String getKey() {
		return m_csvFilePath;
	}

	/**
	 * Actually parse the csv file
	 */
	private void parseFile() {
		// parseLine's result is ignored here; rejected lines are visible only through m_errStr.
		try {
			m_strValRadixType = null;
			m_scanner = new Scanner(new BufferedReader(new FileReader(m_csvFilePath)));
			while (m_scanner.hasNextLine()) {
				String line = m_scanner.nextLine();
				parseLine(line);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			HFileUtils.closeQuietly(m_scanner);
		}
	}
	
	/**
	 * Reads the stream line by line and parses each line.
	 */
	private void readInputString(InputStream inputString) throws IOException {
		// A null stream parses nothing, leaving no header and no data.
		if (inputString == null) return;
		m_strValRadixType = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputString));
		try {
			String line = null;
			int errorCount = 0;
			while ((line = reader.readLine()) != null) {
				if (parseLine(line) == false) {
					errorCount++;
				}
			}
		} finally {
			HFileUtils.closeQuietly(reader);
			HFileUtils.closeQuietly(inputString);
		}
	}

	/**
	 * Helper method to parse a line in the CSV file and handle the logic
	 * Return false if we encounter a bad line, true else
	 * @param line the line to parse
	 * @return false for a bad line, true otherwise
	 */
	public boolean parseLine(String line) {
		// A second header line is rejected rather than replacing the first.
		if (LabtoolsUtils.isBusPlotHeader(line)) {
			if (m_headerStr != null) {
				m_errStr.add("Contains more than one line of header; skip this line: " + line);
				return false;
			}
			// StringTokenizer skips empty fields, so "a,,b" gives two columns, not three.
			StringTokenizer st = new StringTokenizer(line, DELIMITER);
			m_colCount = st.countTokens();
			// A short header is reported but still stored; isValidBusPlotData later rejects it
			// because its length is not above INT_COLS.
			if (m_colCount <= INT_COLS) {
				m_errStr.add("Header only has " + m_colCount + " elements; " +
						"correct header should have more than 3 elements!");
			}
			m_headerStr = new BusHeader[m_colCount];
			int idx = 0;
			while (st.hasMoreTokens()) {
				m_headerStr[idx++] = new BusHeader(st.nextToken().trim());
			}
		} else {
			// Data before any header is still parsed; its own element count then becomes the
			// column count below.
			if (m_colCount == 0){
				m_errStr.add("No column count yet and this line is not header, will try to parse it as data: " + line);
			}
			
			// here handle RADIX line
			if (LabtoolsUtils.isBusPlotRadixRow(line)){
				// Drops the leading "radix -" by its length, leaving one radix token per column.
				line = line.substring("radix -".length()).trim();
				StringTokenizer st = new StringTokenizer(line, DELIMITER);
				if (m_colCount != st.countTokens()){
					m_errStr.add("Header column count is not the same as RADIX column count: "+ line);
				}
				// Sized by the header's column count, not by the row's token count; with no header
				// yet the array is empty.
				m_strValRadixType = new IlaBusRawData.RadixStringType[m_colCount];
				int idx = 0;
				// Tokens beyond the header's column count are ignored, so a longer radix row cannot
				// overrun the array.
				while (idx < m_colCount && st.hasMoreTokens()) {
					m_strValRadixType[idx++] = IlaBusRawData.getRadixStringType(st.nextToken().trim());
				}
				
				// Columns the radix row leaves out default to HEX: with a 6-column header and 4
				// radix tokens, columns 4 and 5 become HEX.
				while (idx < m_colCount) {
					m_strValRadixType[idx++] = IlaBusRawData.RadixStringType.HEX;
				}
			} else {
				// here we handle actual data.
				IlaBusRawData rawData = new IlaBusRawData(line, m_strValRadixType);
				// Only this rejection uses INVALID_LINE, so one unparseable row makes the whole
				// plot data invalid.
				if (rawData.isBadData() || !rawData.isValidData()) {
					m_errStr.add(INVALID_LINE + line);
					return false;
				} else {
					int dataElemCount = rawData.getDataCount();
					
					// With no header, or a header of at most INT_COLS columns, the row's own count
					// is adopted; this repeats row by row until the count exceeds INT_COLS, after
					// which it stays fixed.
					if (m_colCount == 0) {
						m_colCount = dataElemCount;
					} else if (m_colCount <= INT_COLS) {
						m_colCount = dataElemCount;
					}
					
					// A row whose count differs, e.g. 5 elements under a 6-column header, is
					// skipped without making the data invalid.
					if (m_colCount != dataElemCount){
						m_errStr.add("Data element count doesn't match header element count, skip this line: " + line);
						return false;
					} else {
						m_data.add(rawData);
					}
				}
			}
		}
		return true;
	}

	public int getColCount() {
		return m_colCount;
	}

	/**
	 * Return true if it has a bad data, false otherwise
	 */
	private boolean hasErrorData() {
		if (m_errStr == null || m_errStr.size() == 0) return false;
		for (int i = 0; i < m_errStr.size(); i++) {
			String s = m_errStr.get(i).trim();
			if (s.startsWith(INVALID_LINE)) {
				return true;
			}
		}
		return false;
	}

	public boolean isValidBusPlotData() {
		// Valid needs a non-empty key, a header of at least four columns, at least one data row
		// and no INVALID_LINE error; count mismatches and extra headers do not count against it.
		if (m_csvFilePath == null || Strings.isEmpty(m_csvFilePath)) return false;
		if (m_headerStr == null || m_headerStr.length <= INT_COLS) return false;
		if (m_data == null || m_data.size() == 0) return false;
		if (hasErrorData()) return false;
		return true;
	}
	
	public boolean hasRadixInfo() {
		// Radix info counts only when the array, sized by the column count, covers more than the
		// integer columns.
		if (m_strValRadixType == null || m_strValRadixType.length <= INT_COLS) return false;
		return true;
	}
	
	public IlaBusRawData.RadixStringType getRawStringValueRadix(int col) {
		// Out-of-range columns, including -1 from getColIdx, and a missing radix row fall back to
		// HEX.
		if (m_strValRadixType != null && col >= 0 && m_strValRadixType.length > col) return m_strValRadixType[col];
		return IlaBusRawData.RadixStringType.HEX;
	}
	
	public ArrayList<String> getHeaderStr() {
		ArrayList<String> list = new ArrayList<String>();
		// Requires a parsed header; m_headerStr stays null until one is seen.
		for (BusHeader header : m_headerStr) {
			list.add(header.m_prettyName);
		}
		return list;
	}
	
	public ArrayList<IlaBusLegendData> getLegendData() {
		return m_legendData;
	}
	
	public IlaBusLegendData getLegendDataAt(int idx) {
		if (idx >= 0 && idx < m_legendData.size()) return m_legendData.get(idx);
		return null;
	}
	
	public void addLegendData(IlaBusLegendData lData) {
		// Duplicates by X/Y name pair are dropped without notice; addNewLegendData and
		// initDefaultLegendData add without this check.
		if (isUniqueLegendData(lData.getX(), lData.getY())) {
			m_legendData.add(lData);
		}
	}
	
	public void initDefaultLegendData() {
		IlaBusRawData.RadixStringType rawRadixX = IlaBusRawData.RadixStringType.HEX;
		IlaBusRawData.RadixStringType rawRadixY = IlaBusRawData.RadixStringType.HEX;
		if (hasRadixInfo()) {
			// The default series plots column 3, the first value column, against column 0, so this
			// needs a header of at least four columns.
			rawRadixX = m_strValRadixType[0];
			rawRadixY = m_strValRadixType[3];
		}
		m_legendData.add(new IlaBusLegendData(IlaBusLegendData.DEFAULT_BUS_PLOT_COLOR, 0, 3, m_headerStr[0].m_prettyName, // X 
																						m_headerStr[3].m_prettyName, //Y
																						rawRadixX, rawRadixY));  
	}

	public IlaBusLegendData getFirstLegendData() {
		// Creates the default series on first use, so the getDefault methods have a series to
		// measure.
		if (m_legendData == null) {
			m_legendData = new ArrayList<IlaBusLegendData>();
		}
		if (m_legendData.size() == 0) {
			initDefaultLegendData();
		}
		return m_legendData.get(0);
	}
	
	public boolean isUniqueLegendData(String dataX, String dataY) {
		for (IlaBusLegendData lData : m_legendData) {
			// Names compare case-insensitively and in order, so X "a" with Y "b" and X "b" with Y
			// "a" are distinct.
			if (lData.getX().equalsIgnoreCase(dataX) && lData.getY().equalsIgnoreCase(dataY)) {
				return false;
			}
		}
		return true;
	}
	
	public IlaBusLegendData addNewLegendData(boolean signedIntX, boolean signedIntY, String dataX, String dataY, 
			            Color color, boolean lineGraph, int size) {
		// Unknown names resolve to -1, which gives a HEX raw radix below.
		int xCol = getColIdx(dataX);
		int yCol = getColIdx(dataY);
		IlaBusLegendData legendData = new IlaBusLegendData(color, xCol, yCol, dataX, dataY, 
				getRawStringValueRadix(xCol), getRawStringValueRadix(yCol));
		legendData.setGraphType(lineGraph == true ? IlaBusLegendData.PlotGraphType.LINE : IlaBusLegendData.PlotGraphType.POINT);
		// The caller's signed flags override the mode the constructor derived from the raw radix;
		// the raw radix itself is kept.
		legendData.setRadixX(signedIntX == true? IlaBusLegendData.RadixType.SIGNED : IlaBusLegendData.RadixType.UNSIGNED); 
		legendData.setRadixY(signedIntY == true ? IlaBusLegendData.RadixType.SIGNED : IlaBusLegendData.RadixType.UNSIGNED);
		// One size argument serves both modes: it becomes the line width for a line graph and the
		// point size otherwise.
		if (lineGraph) {
			legendData.setLineWidth(size);
		} else {
			legendData.setPointSize(size);
		}
		m_legendData.add(legendData);
		return legendData;
	}
	
	public void setLegendData(IlaBusPlotLegendPanel legendPanel) {
		// Replaces the list with the panel's series in panel order, skipping any selectable that
		// is not an IlaBusLegendData.
		m_legendData = new ArrayList<IlaBusLegendData>();
		for (int plotIdx = 0; plotIdx < legendPanel.getPlotsCount(); plotIdx++) {
			Selectable data = legendPanel.getObject(plotIdx);
			if (data instanceof IlaBusLegendData) {
				m_legendData.add((IlaBusLegendData) data);
			}
		}
	}
	
	public int getColIdx(String prettyName) {
		// Returns the first case-insensitive match; headers "d[7:0]" and "d[15:8]" both have the
		// name "d", so both resolve to the first, and empty or unknown names give -1.
		if (Strings.isEmpty(prettyName)) return -1;
		int idx = 0;
		for (BusHeader h : m_headerStr) {
			if (prettyName.equalsIgnoreCase(h.m_prettyName)) {
				return idx;
			}
			idx++;
		}
		return -1;
	}
	
	public String getPrettyNameAt(int colIdx) {
		if (isValidColIdx(colIdx)) return m_headerStr[colIdx].m_prettyName;
		return "";
	}
	
	public boolean isBusAt(int colIdx) {
		if (isValidColIdx(colIdx)) return m_headerStr[colIdx].m_isBus;
		return false;
	}
	
	public int getBegBusIdxAt(int colIdx) {
		if (isBusAt(colIdx)) return m_headerStr[colIdx].m_begBusIdx;
		return -1;
	}
	
	public int getEndBusIdxAt(int colIdx) {
		if (isBusAt(colIdx)) return m_headerStr[colIdx].m_endBusIdx;
		return -1;
	}
	
	public int getMsbAt(int colIdx){
		if (isValidColIdx(colIdx)) {
			// Integer columns report 0; a value column reports the width BusHeader computed, e.g.
			// 63 for "data[63:0]", or -1 when its header has no bus range.
			if (colIdx < INT_COLS) return 0;
			return m_headerStr[colIdx].m_msb;
		}

		return -1;
	}
	
	public BigDecimal getDefaultMaxX() {
		// Uses the first series, creating the default one if none exists.
		return getMaxX(getFirstLegendData());
	}
	
	public BigDecimal getDefaultMaxY() {
		return getMaxY(getFirstLegendData());
	}
	
	public BigDecimal getDefaultMinX() {
		return getMinX(getFirstLegendData());
	}
	
	public BigDecimal getDefaultMinY() {
		return getMinY(getFirstLegendData());
	}

	public BigDecimal getMaxX(IlaBusLegendData legendData) {
		// The column is found by the series' name, not by its stored index.
		int idx = getColIdx(legendData.getX());
		return getMaxX(idx);
	}
	
	public BigDecimal getMaxY(IlaBusLegendData legendData) {
		int idx = getColIdx(legendData.getY());
		return getMaxY(idx);
	}
	
	public BigDecimal getMinX(IlaBusLegendData legendData) {
		int idx = getColIdx(legendData.getX());
		return getMinX(idx);
	}
	
	public BigDecimal getMinY(IlaBusLegendData legendData) {			
		int idx = getColIdx(legendData.getY());
		return getMinY(idx);
	}
	
	
	public boolean isValidColIdx(int idx){
		return (idx >= 0 && idx < m_headerStr.length);
	}
	
	public BigDecimal getMaxX(int col) {
		// An invalid column yields ZERO. With no data rows the computed value is null and is
		// stored as null, so each later call scans again and returns null.
		if (!isValidColIdx(col)) return BigDecimal.ZERO;
		BigDecimal max = m_mapMaxX.get(col);
		if (max == null) {
			max = getMaxValue(col, max);
			m_mapMaxX.put(col, max);
		}
		return max;
	}

	public BigDecimal getMaxY(int col) {
		if (!isValidColIdx(col)) return BigDecimal.ZERO;
		BigDecimal max = m_mapMaxY.get(col);
		if (max == null) {
			max = getMaxValue(col, max);
			m_mapMaxY.put(col, max);
		}
		return max;
	}
	
	public BigDecimal getMinX(int col) {
		if (!isValidColIdx(col)) return BigDecimal.ZERO;
		BigDecimal min = m_mapMinX.get(col);
		if (min == null) {
			min = getMinValue(col, min);
			m_mapMinX.put(col, min);
		}
		return min;
	}
	
	public BigDecimal getMinY(int col) {
		if (!isValidColIdx(col)) return BigDecimal.ZERO;
		BigDecimal min = m_mapMinY.get(col);
		if (min == null) {
			min = getMinValue(col, min);
			m_mapMinY.put(col, min);
		}
		return min;
	}

	public BigDecimal getMaxValue(int col, BigDecimal decimal) {
		// A non-null argument is returned without scanning; the callers above reach this only with
		// null.
		if (decimal != null) return decimal;
		
		// Linear scan keeping the largest value; the first row seeds it, so with no rows the
		// result is null.
		if (col < INT_COLS) {
			for (IlaBusRawData d : m_data) {
				BigDecimal bigD = new BigDecimal(d.getIntValue(col));
				if (decimal == null) {
					decimal = bigD;
					continue;
				}
				
				if (decimal.compareTo(bigD) < 0) {
					decimal = bigD;
				}
			}
		} else {
			for (IlaBusRawData d : m_data) {
				// Value columns are read in their own radix, as the line decoded them.
				BigDecimal bigD = new BigDecimal(d.getBiAt(col));
				if (decimal == null) {
					decimal = bigD;
					continue;
				}
				
				if (decimal.compareTo(bigD) < 0) {
					decimal = bigD;
				}
			}
		}
		return decimal;
	}
	
	public BigDecimal getMinValue(int col, BigDecimal decimal) {
		// Mirror of getMaxValue that keeps the smallest value; null again when there are no rows.
		if (decimal != null) return decimal;
		
		if (col < INT_COLS) {
			for (IlaBusRawData d : m_data) {
				BigDecimal bigD = new BigDecimal(d.getIntValue(col));
				if (decimal == null) {
					decimal = bigD;
					continue;
				}
				
				if (decimal.compareTo(bigD) > 0) {
					decimal = bigD;
				}
			}
		} else {
			for (IlaBusRawData d : m_data) {
				BigDecimal bigD = new BigDecimal(d.getBiAt(col));
				if (decimal == null) {
					decimal = bigD;
					continue;
				}
				
				if (decimal.compareTo(bigD) > 0) {
					decimal = bigD;
				}
			}
		}
		return decimal;
	}

	public ArrayList<IlaBusRawData> getRawData() {
		return m_data;
	}

	public void removeLegendData(IlaBusLegendData data) {
		m_legendData.remove(data);
	}

	public void removeAllLegendData() {
		m_legendData.clear();
	}

	public void copyLegendData(IlaBusPlotData m_busPlotData) {
		// Appends the other instance's series objects themselves, without the uniqueness check, so
		// both instances then hold the same objects.
		ArrayList<IlaBusLegendData> legendData = m_busPlotData.getLegendData();
		for (IlaBusLegendData data : legendData) {
			m_legendData.add(data);
		}
	}
	
	/**
	 * Splits one raw header token into a display name and, for a name[beg:end] token, the bus
	 * bounds and width.
	 */
	private class BusHeader {
		
		String m_rawStr;
		String m_prettyName;
		boolean m_isBus = false;
		int m_begBusIdx = -1;
		int m_endBusIdx = -1;
		int m_msb = -1;
		
		/**
		 * m_rawStr must be set before genPrettyName, which reads it; the field initializers have
		 * already set the -1 defaults it may overwrite.
		 */
		public BusHeader(String s) {
			m_rawStr = s;
			m_prettyName = genPrettyName();
		}

		public String getName() {
			return m_prettyName;
		}
		
		/**
		 * Generating the pretty name for a signal
		 *  which has a pin name such as m_out_slv_data[63:0].
		 * Here m_out_slv_data is the signal name and
		 *  63:0 is the beg_bus_idx : end_bus_idx
		 *  
		 * @return m_in_master_data[63:0] will return m_in_master_data
		 */
		private String genPrettyName() {
			StringBuilder sb = new StringBuilder();
			int begIdx = m_rawStr.lastIndexOf('[');
			// A '[' at index 0 fails the begIdx > 0 test, so "[3:0]" keeps its full text as the
			// name.
			if (m_rawStr.endsWith("]") && begIdx > 0) {
				// The bracket part is cut from the name even when it is not a range: "sig[5]"
				// gives the name "sig" and stays a non-bus column.
				sb.append(m_rawStr.substring(0, begIdx));
				int nextIdx = m_rawStr.indexOf(':');
				int endIdx = m_rawStr.lastIndexOf(']');
				// The first ':' in the token must lie between the last '[' and the last ']'.
				if (nextIdx > begIdx && endIdx > nextIdx) {
					m_isBus = true;
					String begS = m_rawStr.substring(begIdx + 1, nextIdx);
					String endS = m_rawStr.substring(nextIdx + 1, endIdx);
					try {
						m_begBusIdx = Integer.parseInt(begS);
						m_endBusIdx = Integer.parseInt(endS);
						// Width is the absolute difference, so [63:0] and [0:63] both give 63.
						m_msb = Math.abs(m_begBusIdx - m_endBusIdx);
					} catch(Exception e) {
						m_isBus = false;
						m_begBusIdx = -1;
						m_endBusIdx = -1;
						m_msb = -1;
					}
				}
			} else {
				sb.append(m_rawStr);
			}
			return sb.toString();
		}

		public int getMsb() {
			return m_msb;
		}

		public String getPrettyName() {
			return m_prettyName;
		}

		public int getBegBusIdx() {
			return m_begBusIdx;
		}

		public int getEndBusIdx() {
			return m_endBusIdx;
		}

		public boolean isBusSignal() {
			return m_isBus;
		}

		public String getOrigName() {
			return m_rawStr;
		}
	}
}
