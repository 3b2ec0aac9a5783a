package ui.data.timing;

import ui.data.common.ThinWrapper;
import ui.data.netlist.Terminal;

/**
 * Wraps one port-to-port table of a datasheet report; every accessor forwards m_cPtr and a
 * zero-based row to timingi, so rows are expected in the range 0 to getSize() - 1.
 */
public class DatasheetPort2Port extends ThinWrapper {

    /**
     * The DatasheetPort2PortTable is a holder for a PortToPort table from the 
     * timing summary report. A reference to a DatasheetPort2PortTable can 
     * be obtained from the DatasheetResults class by calling the method 
     * DatasheetResults::getPort2PortTable. Each row of the table holds the
     * min/max delay and the corresponding path through which the delay was 
     * obtained for a pair of source/sink port.
     * 
     * @param cPtr - pointer to the C++ object
     */
    public DatasheetPort2Port(long cPtr) {
        super(cPtr);
    }

    /**
     * Checks if the table has valid max delay values.  
     * 
     * @return <code>true</code> if the table is not empty and its first entry
     * holds a max delay value; <code>false</code> otherwise
     */
    public boolean hasMax() {
        // Only row 0 is inspected, so this answers for the whole table on the assumption that all
        // rows agree; an empty table returns false before hasMaxDelay is ever called with row 0.
        return ((getSize() > 0) && hasMaxDelay(0));
    }

    /**
     * Checks if the table has valid min delay values.  
     * 
     * @return <code>true</code> if the table is not empty and its first entry
     * holds a min delay value; <code>false</code> otherwise
     */
    public boolean hasMin() {
        // Same rule as hasMax: the size test comes first so that row 0 is never queried on an
        // empty table.
        return ((getSize() > 0) && hasMinDelay(0));
    }

    /**
     * Gets the source port for path delay.
     * 
     * @param row The index of the entry for which to retrieve the source port
     * @return a String of the source port name
     */
    public String getFromPort(int row) {
        return timingi.HASTDSPort2PortTable_getFromPort(m_cPtr, row);
    }

    /**
     * Gets the sink port for path delay.
     * 
     * @param row The index of the entry for which to retrieve the sink port
     * @return a String of the sink port name
     */
    public String getToPort(int row) {
        return timingi.HASTDSPort2PortTable_getToPort(m_cPtr, row);
    }

    /**
     * Checks if the entry with index {@code row} holds a max delay value.
     * 
     * @param row The index of the entry for which to determine the existence of 
     *            max delay value
     * @return <code>true</code> if the entry does hold a max delay value; 
     * <code>false</code> otherwise
     */
    public boolean hasMaxDelay(int row) {
        return timingi.HASTDSPort2PortTable_hasMaxDelay(m_cPtr, row);
    }

    /**
     * Gets the maximum delay value for the path between the source/sink port
     * at the specified row.
     * 
     * @param row the index, starting from zero, of the entry whose max delay
     *            is returned
     * @return the max delay value
     */
    public Float getMaxDelay(int row) {
        // Returns a boxed Float; check hasMaxDelay(row) first, since this method does not test
        // whether the row holds a max value.
        return timingi.HASTDSPort2PortTable_getMaxDelay(m_cPtr, row);
    }

    /**
     * Gets the corner associated with the maximum delay value for the path 
     * between the source/sink port at the specified row.
     * 
     * @param row the index, starting from zero, of the entry whose max delay
     *            corner is returned
     * @return a {@code String} of the corner name
     */
    public String getMaxDelayCorner(int row) {
        return timingi.HASTDSPort2PortTable_getMaxDelayCorner(m_cPtr, row);
    }

    /**
     * Checks if the entry with index {@code row} holds a min delay value.
     * 
     * @param row The index of the entry for which to determine the existence of 
     *            min delay value
     * @return <code>true</code> if the entry does hold a min delay value; 
     * <code>false</code> otherwise
     */
    public boolean hasMinDelay(int row) {
        return timingi.HASTDSPort2PortTable_hasMinDelay(m_cPtr, row);
    }

    /**
     * Gets the minimum delay value for the path between the source/sink port
     * at the specified row.
     * 
     * @param row the index, starting from zero, of the entry whose min delay
     *            is returned
     * @return the min delay value
     */
    public Float getMinDelay(int row) {
        // Returns a boxed Float; check hasMinDelay(row) first, since this method does not test
        // whether the row holds a min value.
        return timingi.HASTDSPort2PortTable_getMinDelay(m_cPtr, row);
    }

    /**
     * Gets the corner associated with the minimum delay value for the path 
     * between the source/sink port at the specified row.
     * 
     * @param row The index, starting from zero, of the entry whose min delay
     *            corner is returned
     * @return a {@code String} of the corner name
     */
    public String getMinDelayCorner(int row) {
        return timingi.HASTDSPort2PortTable_getMinDelayCorner(m_cPtr, row);
    }

    /**
     * Gets the number of entries in the table. 
     * 
     * @return the number of entries
     */
    public int getSize() {
        // Uses the generic table row count rather than a port-to-port specific call, so getSize()
        // bounds every row index used by this class.
        return timingi.HASTDSTable_numRows(m_cPtr);
    }

    /**
     * Gets the first terminal from the path report of a particular entry.
     * 
     * @param row the index of the element, starting from zero
     * @return a {@code Terminal} for the path report of the entry, or null
     *         if there is none
     */
    public Terminal getTerminal(int row) {
        long cPtr = timingi.HASTDSPort2PortTable_getFromTerminal(m_cPtr, row);
        // A zero native pointer means the row has no path report and is mapped to null, so callers
        // must test for null before use.
        return (cPtr != 0 ? new Terminal(cPtr) : null);
    }

    /**
     * Gets the path corresponding to the minimum delay between source and 
     * sink in a particular entry.
     * 
     * @param row the index of the element, starting from zero
     * @param res the timing results the path belongs to
     * @return a {@code Path} for the path report of the entry, or null if
     *         there is none
     */
    public Path getMinPath(int row, TimingResults res) {
        long cPtr = timingi.HASTDSPort2PortTable_getMinDelayPath(m_cPtr, row);
        // The row is passed on to Path together with res, so a returned Path refers to this row of
        // the table.
        return (cPtr != 0 ? new Path(cPtr, res, row) : null);
    }

    /**
     * Gets the path corresponding to the maximum delay between source and 
     * sink in a particular entry.
     * 
     * @param row the index of the element, starting from zero
     * @param res the timing results the path belongs to
     * @return a {@code Path} for the path report of the entry with index row,
     *         or null if there is none
     */
    public Path getMaxPath(int row, TimingResults res) {
        long cPtr = timingi.HASTDSPort2PortTable_getMaxDelayPath(m_cPtr, row);
        // Same zero-to-null rule as getMinPath; a row can have a max path and no min path, or the
        // reverse.
        return (cPtr != 0 ? new Path(cPtr, res, row) : null);
    }

    /**
     * Returns the number of digits displayed after the decimal point for the 
     * timing data.
     * 
     * @return an {@code int} of the number of digits after the decimal point
     */
    public int getSigDigits() {
        // Gives the count of digits after the decimal point used for display, not a precision of
        // the stored Float values.
        return timingi.HASTDSTable_significantDigits(m_cPtr);
    }

}
