/*
 * Wraps a native timing result handle held in m_cPtr and forwards each query to the timingi
 * bindings. The kind of result comes from a native type id, which Type maps to a constant and
 * classifies as path or histogram results. Each kind-specific accessor builds a new Java wrapper
 * around a native sub-object on every call, and several pass this result or the floorplan along.
 * isEmpty and getReportParams choose which accessor to call from getType(). The floorplan is
 * optional at construction but is dereferenced by the histogram, clock-interaction and save paths,
 * so it must be set before those are used.
 */
package ui.data.timing;

import java.io.File;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;

public class TimingResults extends ThinWrapper implements NameValuePairsProvider
{
    /**
     * Null when built with the one-argument constructor until setFloorplan is called; it is handed
     * to the pin-limit iterator, check-timing and summary wrappers.
     */
    protected Floorplan m_floorplan;

    /**
     * Each constant's id is read from the native bindings when the enum is initialised, so ids
     * must be compared at run time rather than assumed.
     */
    public enum Type
    {
        NO_RESULTS(timingi.get_NO_RESULTS()),
        REPORT_TIMING_PATH_RESULTS(timingi.get_TIMING_PATH_RESULTS()),
        TIMING_SUMMARY_RESULTS(timingi.get_TIMING_SUMMARY_RESULTS()),
        ENDPOINT_SLACK_HISTOGRAM_RESULTS(timingi.get_EP_SLACK_HIST_RESULTS()),
        CLOCK_INTERACTION_RESULTS(timingi.get_RCI_RESULTS()),
        CHECK_TIMING_RESULTS(timingi.get_CHECK_TIMING_RESULTS()),
        PULSE_WIDTH_RESULTS(timingi.get_MIN_PULSE_WIDTH_RESULTS()),
        TIMING_CONFIG_RESULTS(timingi.get_CFG_TMG_RESULTS()),
        DATA_SHEET_RESULTS(timingi.get_DATA_SHEET()),
        EXCEPTION_RESULTS(timingi.get_EXCEPTIONS()),
        CDC_RESULTS(timingi.get_CDC_RESULTS()),
        BUS_SKEW_RESULTS(timingi.get_BUS_SKEW_RESULTS()),
        /**
         * INVALID_RESULTS takes the id from get_MAX_RESULTS and is what toType returns for any id
         * it does not recognise.
         */
        INVALID_RESULTS(timingi.get_MAX_RESULTS());

        private int m_id;

        private Type(int id)
        {
            m_id = id;
        }

        public int getId()
        {
            return m_id;
        }

        /**
         * Tests the ids one by one and returns the first matching constant; an unknown id, for
         * example a negative one, yields INVALID_RESULTS rather than null.
         */
        public static Type toType(int id)
        {
            if (id == NO_RESULTS.m_id)
            {
                return NO_RESULTS;
            }
            else if (id == TIMING_SUMMARY_RESULTS.m_id)
            {
                return TIMING_SUMMARY_RESULTS;
            }
            else if (id == REPORT_TIMING_PATH_RESULTS.m_id)
            {
                return REPORT_TIMING_PATH_RESULTS;
            }
            else if (id == ENDPOINT_SLACK_HISTOGRAM_RESULTS.m_id)
            {
                return ENDPOINT_SLACK_HISTOGRAM_RESULTS;
            }
            else if (id == CLOCK_INTERACTION_RESULTS.m_id)
            {
                return CLOCK_INTERACTION_RESULTS;
            }
            else if (id == CDC_RESULTS.m_id)
            {
                return CDC_RESULTS;
            }
            else if (id == CHECK_TIMING_RESULTS.m_id)
            {
                return CHECK_TIMING_RESULTS;
            }
            else if (id == PULSE_WIDTH_RESULTS.m_id)
            {
                return PULSE_WIDTH_RESULTS;
            }
            else if (id == TIMING_CONFIG_RESULTS.m_id)
            {
                return TIMING_CONFIG_RESULTS;
            }
            else if (id == DATA_SHEET_RESULTS.m_id)
            {
                return DATA_SHEET_RESULTS;
            }
            else if (id == BUS_SKEW_RESULTS.m_id)
            {
                return BUS_SKEW_RESULTS;
            }
            else if (id == EXCEPTION_RESULTS.m_id)
            {
                return EXCEPTION_RESULTS;
            }
            else if (id == NO_RESULTS.m_id)
            {
                return NO_RESULTS;
            }
            return INVALID_RESULTS;
        }

        /**
         * Five kinds count as path results: report-timing paths, timing summary, CDC, data sheet
         * and bus skew.
         */
        public static boolean isPathResults(int id)
        {
            return id == REPORT_TIMING_PATH_RESULTS.m_id || id == TIMING_SUMMARY_RESULTS.m_id
                    || id == CDC_RESULTS.m_id || id == DATA_SHEET_RESULTS.m_id || id == BUS_SKEW_RESULTS.m_id;
        }

        public static boolean isPathResults(Type type)
        {
            // A null type throws NullPointerException here.
            return isPathResults(type.getId());
        }

        public static boolean isHistogramResults(int id)
        {
            return id == ENDPOINT_SLACK_HISTOGRAM_RESULTS.m_id;
        }

        public static boolean isHistogramResults(Type type)
        {
            return isHistogramResults(type.getId());
        }

    }

    public TimingResults(long cPtr)
    {
        this(null, cPtr);
    }

    public TimingResults(Floorplan floorplan, long cPtr)
    {
        super(cPtr);
        m_floorplan = floorplan;
    }

    public Floorplan getFloorplan()
    {
        return m_floorplan;
    }

    public void setFloorplan(Floorplan floorplan)
    {
        m_floorplan = floorplan;
    }

    /**
     * Each call asks the native side for the type id again; nothing is cached.
     */
    public Type getType()
    {
        return Type.toType(timingi.Results_getType(m_cPtr));
    }

    public int getTypeId()
    {
        return timingi.Results_getType(m_cPtr);
    }

    public boolean isPathResults()
    {
        return Type.isPathResults(getTypeId());
    }
    
    public boolean isHistogramResults()
    {
        return Type.isHistogramResults(getTypeId());
    }

    /**
     * Returns null at this level, so callers must handle a result with no backing file.
     */
    public File getFile()
    {
        return null;
    }

    public boolean isValidTo(String name)
    {
        return timingi.Results_isValidTo(m_cPtr, name);
    }

    public boolean isValidThru(String name)
    {
        return timingi.Results_isValidThru(m_cPtr, name);
    }

    /**
     * Every call makes a fresh iterator starting at the first path, with this result passed along
     * to it.
     */
    public PathIter createPathIter()
    {
        return new PathIter(timingi.Results_createTimingPathIter(m_cPtr), this);
    }

    public PinLimitIter createPinLimitIter()
    {
        return new PinLimitIter(timingi.Results_createPinLimitIter(m_cPtr), m_floorplan);
    }

    public NetPathIter createNetPathIter()
    {
        return new NetPathIter(timingi.Results_createNetPathIter(m_cPtr));
    }

    public EndpointSlackHistogram endPointSlackHistogram()
    {
        // Throws NullPointerException if no floorplan has been set.
        return new EndpointSlackHistogram(getFloorplan().getNetlist(), timingi.Results_endPointSlackHistogram(m_cPtr));
    }

    public ClockInteraction clockInteraction()
    {
        return new ClockInteraction(getFloorplan().getNetlist(), timingi.Results_rciResults(m_cPtr));
    }

    public CheckTimingResults checkTimingResults()
    {
        return new CheckTimingResults(timingi.Results_getCheckTimingResults(m_cPtr), m_floorplan);
    }

    public PulseWidthResults pulseWidthResults()
    {
        return new PulseWidthResults(timingi.Results_getReportMinPulseWidthResults(m_cPtr));
    }

    public TimingSumResults timingSummaryResults()
    {
        return new TimingSumResults(timingi.Results_timingSummary(m_cPtr), this, m_floorplan);
    }

    public ReportConfigTimingResults timingConfigResults()
    {
        return new ReportConfigTimingResults(timingi.Results_reportConfigTiming(m_cPtr));
    }

    public DatasheetResults datasheetResults()
    {
        return new DatasheetResults(timingi.Results_getDataSheet(m_cPtr), this);
    }

    public CDCResults cdcResults()
    {
        return new CDCResults(timingi.Results_getReportCDC(m_cPtr), this);
    }

    public BusSkewResults busSkewResulsts()
    {
        return new BusSkewResults(timingi.Results_reportBusSkew(m_cPtr), this);
    }
    
    public ExceptionsResults exceptionsResulsts()
    {
        return new ExceptionsResults(timingi.Results_getReportExceptions(m_cPtr), this);
    }

    /**
     * Chooses the emptiness test by result kind; kinds not listed in the switch, such as
     * histogram, clock interaction, timing config and invalid, report false.
     */
    public boolean isEmpty()
    {
        Type type = getType();
        switch (type)
        {
        case REPORT_TIMING_PATH_RESULTS:
        {
            // A report-timing result counts as non-empty if any of its path, pin-limit or net-path
            // iterators has an element, checked in that order so the later iterators are only
            // built when needed.
            PathIter pathItr = createPathIter();
            if (pathItr.hasNext())
            {
                return false;
            }

            PinLimitIter pinlimitItr = createPinLimitIter();
            if (pinlimitItr.hasNext())
            {
                return false;
            }

            NetPathIter netpathItr = createNetPathIter();
            return !netpathItr.hasNext();
        }
        case TIMING_SUMMARY_RESULTS:
        {
            TimingSumResults res = timingSummaryResults();
            return (res == null || res.isEmpty());
        }
        case CHECK_TIMING_RESULTS:
        {
            CheckTimingResults res = checkTimingResults();
            return (res == null || res.isEmpty());
        }
        case PULSE_WIDTH_RESULTS:
        {
            PulseWidthResults res = pulseWidthResults();
            return (res == null || res.isEmpty());
        }
        case DATA_SHEET_RESULTS:
        {
            DatasheetResults res = datasheetResults();
            return (res==null);
        }
        case EXCEPTION_RESULTS:
        {
            ExceptionsResults res = exceptionsResulsts();
            return (res==null || res.isEmpty());
        }
        case CDC_RESULTS:
        {
            CDCResults res = cdcResults();
            return (res==null);
        }
        case BUS_SKEW_RESULTS:
        {
            BusSkewResults res = busSkewResulsts();
            return (res==null || res.isEmpty());
        }
        default:
            break;
        }
        return false;
    }

    public String getName()
    {
        return timingi.Results_getName(m_cPtr);
    }

    public String toString()
    {
        return getName();
    }

    public boolean hasError()
    {
        return timingi.Results_errorInTimingResults(m_cPtr);
    }

    public String getErrorString()
    {
        return timingi.Results_getErrorString(m_cPtr);
    }

    public boolean isProtobuf()
    {
        return timingi.Results_isProtobuf(m_cPtr);
    }

    public boolean isElementNotFound()
    {
        return timingi.Results_isElementNotFound(m_cPtr);
    }

    public String getOpenProtobufCmd()
    {
        return timingi.Results_getOpenProtobufCmd(m_cPtr);
    }

    /**
     * Counts by walking a fresh path iterator to the end, so the cost grows with the number of
     * paths and no iterator state is shared with other callers.
     */
    public int getPathCount()
    {
        PathIter iter = createPathIter();
        int count = 0;
        while (iter.hasNext())
        {
            ++count;
            iter.next();
        }
        return count;
    }

    public UpdateTimingParams getUpdateParams()
    {
        long cPtr = timingi.Results_getUpdateTimingParams(m_cPtr);
        return new UpdateTimingParams(cPtr);
    }

    /**
     * Summary, clock-interaction and histogram results take their parameters from their own
     * sub-result; every other kind asks the native result directly. getType() is queried again for
     * each branch tested.
     */
    public ReportTimingParams getReportParams()
    {
        if (getType() == Type.TIMING_SUMMARY_RESULTS)
        {
            return timingSummaryResults().getReportParams();
        }
        else if (getType() == Type.CLOCK_INTERACTION_RESULTS)
        {
            return clockInteraction().getReportParams();
        }
        else if (getType() == Type.ENDPOINT_SLACK_HISTOGRAM_RESULTS)
        {
            return endPointSlackHistogram().getReportParams();
        }

        long cPtr = timingi.Results_getReportTimingParams(m_cPtr);
        return new ReportTimingParams(cPtr);
    }

    @Override
    public int hashCode()
    {
        // Mixes the type id and the name, so with id 2 and name "r1" the hash is 62 +
        // "r1".hashCode(); this matches equals, since objects equal by pointer also share type and
        // name.
        return 31 * getType().getId() + getName().hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof TimingResults)
        {
            TimingResults r = (TimingResults) o;
            // Two wrappers are equal when they share the native pointer or when they have the same
            // type and name, so separate handles to like-named results of one kind compare equal.
            return (m_cPtr == r.m_cPtr || (getType() == r.getType() && getName().equals(r.getName())));
        }
        return false;
    }

    public void saveResults(String reportFileName)
    {
        // Passes the floorplan's native pointer, so a floorplan must be set before saving.
        timingi.Results_saveResults(m_cPtr, reportFileName, m_floorplan.getCPtr());
    }

    /**
     * The name/value pair entries are the report header rows: the count, name and value all come
     * from the header methods below, indexed from 0.
     */
    @Override
    public int getEntryCount()
    {
        return headerCount();
    }

    @Override
    public String getEntryName(int entryIndex)
    {
        return headerName(entryIndex);
    }

    @Override
    public String getEntryValue(int entryIndex)
    {
        return headerVal(entryIndex);
    }
    
    
    public boolean hasHeader()
    {
        // True exactly when the native header count is positive.
        return timingi.Results_reportTimingHeaderCount(m_cPtr) > 0;
    }
    
    public int headerCount()
    {
        return timingi.Results_reportTimingHeaderCount(m_cPtr);
    }
    
    public String headerName(int headerIndex)
    {
        return timingi.Results_reportTimingHeaderName(m_cPtr, headerIndex);
    }
    
    public String headerVal(int headerIndex)
    {
        return timingi.Results_reportTimingHeaderVal(m_cPtr, headerIndex);
    }

}
