package ui.data.timing;

import ui.data.common.ThinWrapper;

/**
 * DatasheetResults gives access to the tables and the summary of a
 * datasheet report.
 */

public class DatasheetResults extends ThinWrapper 
implements NameValuePairsProvider {

    // *** Member Data ***

    private TimingResults m_timingResults;

    // *** Constructors ***

    /**
     * The constructor takes a pointer for the C object.
     * 
     * @param cPtr pointer to the C object
     * @param timingResults the timing results this report belongs to
     */
    public DatasheetResults(long cPtr, TimingResults timingResults) {
        // The native pointer is kept by ThinWrapper; the timing results are only stored here and
        // handed back by getTimingResults.
        super(cPtr);
        m_timingResults = timingResults;
    }

    // *** Name-Value method ***

    /**
     * Required method for NameValuePairsProvider. Implements a method
     * returning the number of entries.
     * 
     * @return The result is tied to the result of headerCount().
     */
    @Override
    public int getEntryCount() {
        // The name-value view is exactly the header section: entries 0 to headerCount() - 1 map
        // one-to-one onto headerName and headerVal.
        return headerCount();
    }

    /**
     * Required method for NameValuePairsProvider. Returns the name
     * of the entry with the given index.
     * 
     * @param entryIndex The item to get the name for
     * @return The name of the item 
     */
    @Override
    public String getEntryName(int entryIndex) {
        return headerName(entryIndex);
    }    

    /**
     * Required method for NameValuePairsProvider. Returns the value
     * of the entry with the given index.
     * 
     * @param entryIndex The item to get the value for
     * @return The value of the item
     */
    @Override
    public String getEntryValue(int entryIndex) {
        return headerVal(entryIndex);
    }    

    // *** Other methods ***

    public TimingResults getTimingResults() {
        return m_timingResults;
    }
    
    /**
     * Checks if the sheet has a summary.
     * 
     * @return true when there is a summary. false otherwise.
     */
    public boolean hasHeader() {
        return timingi.DataSheet_hasHeader(m_cPtr);
    }

    /**
     * Returns the number of attributes in the summary section.
     * 
     * @return The number of attributes 
     */
    public int headerCount() {
        return timingi.DataSheet_headerCount(m_cPtr);
    }

    /**
     * Returns the name for an attribute.
     * 
     * @param headerIndex The index of the attribute, range from 0 to
     *                    headerCount() - 1
     * @return The name of the attribute
     */
    public String headerName(int headerIndex) {
        return timingi.DataSheet_headerName(m_cPtr, headerIndex);
    }

    /**
     * Returns the value for an attribute.
     * 
     * @param headerIndex The index of the attribute, range from 0 to
     *                    headerCount() - 1
     * @return The value of the attribute
     */
    public String headerVal(int headerIndex) {
        return timingi.DataSheet_headerVal(m_cPtr, headerIndex);
    }

    /**
     * Returns if the sheet has the input information.
     * 
     * @return true if it is there
     */
    public boolean hasInputTable() {
        return timingi.DataSheet_hasInputTable(m_cPtr);
    }
    
    /**
     * Returns the input information.
     * 
     * @return The input table
     */
    public DatasheetIO getInputTable() {
        // A new wrapper is built on every call with no check of hasInputTable(), so call
        // hasInputTable() first when the table may be absent.
        return new DatasheetIO(timingi.DataSheet_getInputTable(m_cPtr));
    }

    /**
     * Returns if the sheet has the output information.
     * 
     * @return true if it is there
     */
    public boolean hasOutputTable() {
        return timingi.DataSheet_hasOutputTable(m_cPtr);
    }

    /**
     * Returns the output information.
     * 
     * @return The output table
     */
    public DatasheetIO getOutputTable() {
        // As with the input table, no presence check is made here; guard the call with
        // hasOutputTable().
        return new DatasheetIO(timingi.DataSheet_getOutputTable(m_cPtr));
    }

    /** 
     * Checks if the sheet contains the port information
     * 
     * @return true if it is there
     */
    public boolean hasPort2PortTable() {
        return timingi.DataSheet_hasPort2PortTable(m_cPtr);
    }

    /**
     * Returns the port information. 
     * 
     * @return The information
     */
    public DatasheetPort2Port getPort2PortTable() {
        // Returns a fresh DatasheetPort2Port on each call; guard it with hasPort2PortTable(),
        // since a missing table is not mapped to null here.
        return new DatasheetPort2Port(timingi.DataSheet_getPort2PortTable(m_cPtr));
    }

    /**
     * Checks if there is an inter-clock table
     * 
     * @return true if it is there
     */
    public boolean hasInterClockTable() {
        // The native entry point has "Table" repeated in its name; it is called exactly as it is
        // spelled.
        return timingi.DataSheet_hasInterClockTableTable(m_cPtr);
    }

    /**
     * Returns the inter-clock table
     * 
     * @return The inter-clock table
     */
    public DatasheetInterClock getInterClockTable() {
        // No presence check is made; guard the call with hasInterClockTable().
        return new DatasheetInterClock(timingi.DataSheet_getInterClockTable(m_cPtr));
    }

    /**
     * Returns how many input bus tables there are
     * 
     * @return The number of tables
     */
    public int numInputBusTables() {
        return timingi.DataSheet_numInputBusTables(m_cPtr);
    }

    /**
     * Returns an input bus table.
     * 
     * @param index The index of the table to retrieve
     * @return The bus table
     */
    public DatasheetBus getInputBus(int index) {
        // Index range is 0 to numInputBusTables() - 1, and no bounds check is done on the Java
        // side.
        return new DatasheetBus(timingi.DataSheet_getInputBusTable(m_cPtr, index));
    }

    /**
     * Returns how many output bus tables there are
     * 
     * @return The number of tables
     */
    public int numOutputBusTables() {
        return timingi.DataSheet_numOutputBusTables(m_cPtr);
    }

    /**
     * Returns an output bus table.
     * 
     * @param index The index of the table to retrieve
     * @return The bus table
     */
    public DatasheetBus getOutputBus(int index) {
        // Index range is 0 to numOutputBusTables() - 1, and no bounds check is done on the Java
        // side.
        return new DatasheetBus(timingi.DataSheet_getOutputBusTable(m_cPtr, index));
    }

    /**
     * Returns how many group bus tables there are
     * 
     * @return The number of tables
     */
    public int numGroupBusTables() {
        // Counts group tables; these come back as DatasheetBus objects, the same type used for the
        // input and output bus tables.
        return timingi.DataSheet_numGroupTables(m_cPtr);
    }

    /**
     * Returns a group table
     * 
     * @param index The index of the table to retrieve
     * @return The group bus table
     */
    public DatasheetBus getGroupBus(int index) {
        // Index range is 0 to numGroupBusTables() - 1, and no bounds check is done on the Java
        // side.
        return new DatasheetBus(timingi.DataSheet_getGroupTable(m_cPtr, index));
    }

    // ** ReportBase

    /**
     * Returns the command string that generated this object.
     * 
     * @return The command string
     */
    public String getCmdStr() {
        // Calls the shared ReportBase entry point, so the same native object is also treated as a
        // report base.
        return timingi.ReportBase_getCmdStr(m_cPtr);
    }
    
    /**
     * Saves the results to a file.
     * 
     * @param reportFileName The file name
     */
    public void saveResults(String reportFileName) {
        timingi.DataSheet_saveResults(m_cPtr, reportFileName);
    }
}
