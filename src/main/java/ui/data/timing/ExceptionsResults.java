package ui.data.timing;

import java.util.ArrayList;
import java.util.List;

import ui.data.ahier.AHElement;
import ui.data.ahier.AHFactory;
import ui.data.common.ThinWrapper;
import ui.utils.Strings;

/**
 * ExceptionsResults gives access to the data of an exceptions report.
 */

public class ExceptionsResults extends ThinWrapper 
implements NameValuePairsProvider {

    // *** Enum ***

    public enum ExceptionType {
        /**
         * Each constant's id is read from the native side when the enum class loads, so the ids
         * are fixed for the run; getId() is what every report query below passes on.
         */
        FALSE_PATH(timingi.get_REPORT_EXCEPTIONS_FALSE_PATH(),
        "False Path"),
        CLOCK_GROUPS(timingi.get_REPORT_EXCEPTIONS_CLOCK_GROUPS(),
        "Clock Groups"),
        MULTICYCLE_PATH(timingi.get_REPORT_EXCEPTIONS_MULTICYCLE_PATH(),
        "Multicycle Path"),
        MAX_DELAY(timingi.get_REPORT_EXCEPTIONS_MAX_DELAY(),
        "Max Delay"),
        /**
         * The display text for this constant differs from the wording of its name; keep it as
         * written, since getName() returns it.
         */
        MAX_DELAY_DPO(timingi.get_REPORT_EXCEPTIONS_MAX_DELAY_DPO(),
        "Max Delay Data Path Only"),
        MIN_DELAY(timingi.get_REPORT_EXCEPTIONS_MIN_DELAY(),
        "Min Delay");

        private int m_id;
        private String m_name;

        private ExceptionType(int id, String name) {
            m_id = id;
            m_name = name;
        }

        public int getId() {
            return m_id;
        }

        public String getName() {
            return m_name;
        }

        /**
         * Gets the exception types.
         *
         * @return A list of all exception types
         */
        public static List<ExceptionType> getExceptionTypes() {

            // Returns a new modifiable list on each call, in declaration order, so callers can
            // change it without touching values().
            List<ExceptionType> types = new ArrayList<ExceptionType>();
            for (ExceptionType type : values()) {
                types.add(type);
            }
            return types;
        }
    }

    // *** Member Data ***

    private TimingResults m_timingResults;

    // *** Constructors ***

    /**
     * The constructor takes a pointer for the C object.
     * 
     * @param cPtr pointer to the C object
     * @param timingResults the timing results this report belongs to
     */
    public ExceptionsResults(long cPtr, TimingResults timingResults) {
        // Only the native pointer goes to ThinWrapper; m_timingResults is stored and nothing in
        // this class reads it back.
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
        // The name-value view exposes only the header attributes, indexed from 0 to headerCount()
        // - 1.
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
    
    /**
     * Returns whether there are no items.
     * 
     * @return Always false
     */
    public boolean isEmpty() {
        // Returns a constant false without querying the report, so a report with no exceptions
        // still counts as non-empty.
        return false;
    }

    /**
     * Returns the command string that generated this object.
     * 
     * @return The command string
     */
    public String getCmdStr() {
        return timingi.ReportBase_getCmdStr(m_cPtr);
    }

    /**
     * Checks if the report has a summary.
     * 
     * @return true when there is a summary. false otherwise.
     */
    public boolean hasHeader() {
        return timingi.ReportExceptions_hasHeader(m_cPtr);
    }

    /**
     * Returns the number of attributes in the summary section.
     * 
     * @return The number of attributes 
     */
    public int headerCount() {
        return timingi.ReportExceptions_headerCount(m_cPtr);
    }

    /**
     * Returns the name for an attribute.
     * 
     * @param headerIndex The index of the attribute, range from 0 to
     *                    headerCount() - 1
     * @return The name of the attribute
     */
    public String headerName(int headerIndex) {
        return timingi.ReportExceptions_headerName(m_cPtr, headerIndex);
    }

    /**
     * Returns the value for an attribute.
     * 
     * @param headerIndex The index of the attribute, range from 0 to
     *                    headerCount() - 1
     * @return The value of the attribute
     */
    public String headerVal(int headerIndex) {
        return timingi.ReportExceptions_headerVal(m_cPtr, headerIndex);
    }

    /**
     * Returns the number of valid exceptions for specific type.
     * 
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getValidExceptionNum(ExceptionType type) {
        // Every per-type query passes type.getId(), so a null type throws NullPointerException
        // before any native call is made.
        return timingi.ReportExceptions_getValidExceptionNum(m_cPtr, type.getId());
    }

    /**
     * Returns the number ignored exceptions for specific type
     * 
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getIgnoredExceptionNum(ExceptionType type) {
        return timingi.ReportExceptions_getIgnoredExceptionNum(m_cPtr, type.getId());
    }

    /**
     * Returns the number of ignored settings for specific type.
     *
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getIgnoredObjExceptionNum(ExceptionType type) {
        // The native entry point name has a stray "h" in it; it is called exactly as it is
        // spelled.
        return timingi.ReportExceptions_getIgnoredObjExceptionhNum(m_cPtr, type.getId());
    }

    /**
     * Returns the number of endpoints for a specific exception type in
     * the setup/max report sections.
     *
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getSetupEndpointExceptionNum(ExceptionType type) {
        // Setup and hold endpoint counts come from separate native queries, so one type can have
        // different counts for each.
        return timingi.ReportExceptions_getSetupEndpointExceptionNum(m_cPtr, type.getId());
    }
    
    /**
     * Returns the number of endpoints for a specific exception type in
     * the hold/min report sections.
     *
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getHoldEndpointExceptionNum(ExceptionType type) {
        return timingi.ReportExceptions_getHoldEndpointExceptionNum(m_cPtr, type.getId());
    }

    /**
     * Returns the number of scoped overridden settings for specific type.
     *
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getScopedOverriddenExceptionNum(ExceptionType type) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionNum(m_cPtr, type.getId());
    }

    /**
     * Returns the position value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The position in the file
     */
    public long getScopedOverriddenExceptionPosition(ExceptionType type, int row) {
        // Rows here are indexed within the given type, from 0 to
        // getScopedOverriddenExceptionNum(type) - 1.
        return timingi.ReportExceptions_getScopedOverriddenExceptionPosition(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the setup value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The value
     */
    public String getScopedOverriddenExceptionSetup(ExceptionType type, int row) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionSetup(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the hold value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The value
     */
    public String getScopedOverriddenExceptionHold(ExceptionType type, int row) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionHold(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the object from for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The object from value
     */
    public String getScopedOverriddenExceptionObjFrom(ExceptionType type, int row) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionObjFrom(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the object through for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The object through value
     */
    public String getScopedOverriddenExceptionObjThrough(ExceptionType type, int row) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionObjThrough(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the object to for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The object to value
     */
    public String getScopedOverriddenExceptionObjTo(ExceptionType type, int row) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionObjTo(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the end point for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The end points 
     */
    public int getScopedOverriddenExceptionEndpoints(ExceptionType type, int row) {
        // Returns an endpoint count as an int, not a list of endpoints.
        return timingi.ReportExceptions_getScopedOverriddenExceptionEndpoints(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the status for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The status value
     */
    public String getScopedOverriddenExceptionStatus(ExceptionType type, int row) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionStatus(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the exception scope
     * 
     * @param type Exception type
     * @param row The row number
     * @return The scope
     */
    public String getScopedOverriddenExceptionScope(ExceptionType type, int row) {
        return timingi.ReportExceptions_getScopedOverriddenExceptionScope(m_cPtr, type.getId(), row);
    }
    

    /**
     * Returns the number of generic exceptions for specific type.
     * 
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getExceptionNum(ExceptionType type) {
        return timingi.ReportExceptions_getExceptionNum(m_cPtr, type.getId());
    }

    /**
     * Returns the position value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The position in the file
     */
    public long getExceptionPosition(ExceptionType type, int row) {
        // Rows are indexed within the given type, from 0 to getExceptionNum(type) - 1; the
        // scoped-overridden rows use their own separate index range.
        return timingi.ReportExceptions_getExceptionPosition(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the setup value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The value
     */
    public String getExceptionSetup(ExceptionType type, int row) {
        return timingi.ReportExceptions_getExceptionSetup(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the hold value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The value
     */
    public String getExceptionHold(ExceptionType type, int row) {
        return timingi.ReportExceptions_getExceptionHold(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the object from for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The object from value
     */
    public String getExceptionObjFrom(ExceptionType type, int row) {
        return timingi.ReportExceptions_getExceptionObjFrom(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The object through value
     */
    public String getExceptionObjThrough(ExceptionType type, int row) {
        return timingi.ReportExceptions_getExceptionObjThrough(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The object to value
     */
    public String getExceptionObjTo(ExceptionType type, int row) {
        return timingi.ReportExceptions_getExceptionObjTo(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the number of end points covered by an exception
     *
     * @param type The exception to filter on
     * @param row The row index to return
     * @return the number of end points
     */
    public int getExceptionEndpoints(ExceptionType type, int row) {
        return timingi.ReportExceptions_getExceptionEndpoints(m_cPtr, type.getId(), row);
    }
    
    /**
     * Returns the from coverage for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The from coverage, or the empty string if there is no from object
     */
    public Object getExceptionCovFrom(ExceptionType type, int row) {
        // The coverage is read only when the matching from object passes Strings.isValid;
        // otherwise the empty string is returned, so callers see either the native value or ""
        // through the Object return type.
        if (Strings.isValid(getExceptionObjFrom(type, row))) {
            return timingi.ReportExceptions_getExceptionCovFrom(m_cPtr, type.getId(), row);
        }
        else {
            return "";
        }
    }

    /**
     * Returns the through coverage for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The through coverage, or the empty string if there is no through object
     */
    public Object getExceptionCovThrough(ExceptionType type, int row) {
        // Same guard as the from coverage, here keyed on the through object.
        if (Strings.isValid(getExceptionObjThrough(type, row))) {
            return timingi.ReportExceptions_getExceptionCovThrough(m_cPtr, type.getId(), row);
        }
        else {
            return "";
        }
    }
    
    /**
     * Returns the to coverage for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The to coverage, or the empty string if there is no to object
     */
    public Object getExceptionCovTo(ExceptionType type, int row) {
        // Same guard as the from coverage, here keyed on the to object.
        if (Strings.isValid(getExceptionObjTo(type, row))) {
            return timingi.ReportExceptions_getExceptionCovTo(m_cPtr, type.getId(), row);
        }
        else {
            return "";
        }
    }
    
    /**
     * Returns the status for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The status value
     */
    public String getExceptionStatus(ExceptionType type, int row) {
        return timingi.ReportExceptions_getExceptionStatus(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the number of ignored objects for specific type
     * 
     * @param type The type to filter on
     * @return The total number for the specific exception type
     */
    public int getIgnoredObjectNum(ExceptionType type) {
        return timingi.ReportExceptions_getIgnoredObjectNum(m_cPtr, type.getId());
    }

    /**
     * Returns the position value for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The position in the file
     */
    public long getIgnoredPosition(ExceptionType type, int row) {
        // Rows here run from 0 to getIgnoredObjectNum(type) - 1.
        return timingi.ReportExceptions_getIgnoredPosition(m_cPtr, type.getId(), row);
    }

    /**
     * Returns the startpoint for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The startpoint, or null if there is none
     */
    public AHElement getIgnoredStartpoint(ExceptionType type, int row) {
        long cPtr = timingi.ReportExceptions_getIgnoredStartpoint(m_cPtr, type.getId(), row);
        // A zero pointer means no startpoint and gives null; otherwise the element is built
        // through AHFactory.
        return (cPtr != 0 ? AHFactory.newAHElement(cPtr) : null);
    }

    /**
     * Returns the endpoint for the specific entry
     * 
     * @param type The exception to filter on
     * @param row The row index to return
     * @return The endpoint, or null if there is none
     */
    public AHElement getIgnoredEndpoint(ExceptionType type, int row) {
        long cPtr = timingi.ReportExceptions_getIgnoredEndpoint(m_cPtr, type.getId(), row);
        // The same zero-to-null rule as the startpoint.
        return (cPtr != 0 ? AHFactory.newAHElement(cPtr) : null);
    }

    /**
     * Returns the number of clock group entries
     * 
     * @return The number of entries
     */
    public int getClockGroupsNum() {
        // Clock groups take no ExceptionType; their rows run from 0 to getClockGroupsNum() - 1
        // even though CLOCK_GROUPS is also an enum constant.
        return timingi.ReportExceptions_getClockGroupsNum(m_cPtr);
    }

    /**
     * Returns the position value for the specific entry
     * 
     * @param row The row index to return
     * @return The position in the file
     */
    public long getClockGroupsPosition(int row) {
        return timingi.ReportExceptions_getClockGroupsPosition(m_cPtr, row);
    }

    /**
     * Returns the group 1 value for the specific entry
     * 
     * @param row The row index to return
     * @return The group 1 value for the specific entry
     */
    public String getClockGroupsGroup1(int row) {
        return timingi.ReportExceptions_getClockGroupsGroup1(m_cPtr, row);
    }

    /**
     * @param row The row index to return
     * @return the group 2 value for the specific entry
     */
    public String getClockGroupsGroup2(int row) {
        return timingi.ReportExceptions_getClockGroupsGroup2(m_cPtr, row);
    }

    /**
     *
     * @param row The row index to return
     * @return The status of the value for the specific entry
     */
    public String getClockGroupsStatus(int row) {
        return timingi.ReportExceptions_getClockGroupsStatus(m_cPtr, row);
    }

    /**
     * Returns the number of scoped overridden clock groups.
     *
     * @return The total number
     */
    public int getScopedOverriddenClockGroupsNum() {
        // Kept apart from getClockGroupsNum; rows run from 0 to this count minus 1 for the
        // ScopedOverriddenClockGroups getters.
        return timingi.ReportExceptions_getScopedOverriddenClockGroupsNum(m_cPtr);
    }

    /**
     * Returns the position value for the specific entry
     *
     * @param row The row index to return
     * @return The position in the file
     */
    public long getScopedOverriddenClockGroupsPosition(int row) {
        return timingi.ReportExceptions_getScopedOverriddenClockGroupsPosition(m_cPtr, row);
    }

    /**
     * Returns the group1 value for the specific entry
     *
     * @param row The row index to return
     * @return The group 1 value for the specific entry
     */
    public String getScopedOverriddenClockGroupsGroup1(int row) {
        return timingi.ReportExceptions_getScopedOverriddenClockGroupsGroup1(m_cPtr, row);
    }

    /**
     * @param row The row index to return
     * @return the group 2 value for the specific entry
     */
    public String getScopedOverriddenClockGroupsGroup2(int row) {
        return timingi.ReportExceptions_getScopedOverriddenClockGroupsGroup2(m_cPtr, row);
    }

    /**
     *
     * @param row The row index to return
     * @return The scope value for the specific entry
     */
    public String getScopedOverriddenClockGroupsScope(int row) {
        return timingi.ReportExceptions_getScopedOverriddenClockGroupsScope(m_cPtr, row);
    }

    /**
     *
     * @param row The row index to return
     * @return The status value for the specific entry
     */
    public String getScopedOverriddenClockGroupsStatus(int row) {
        return timingi.ReportExceptions_getScopedOverriddenClockGroupsStatus(m_cPtr, row);
    }
}
