/*
 * Wraps a handle to a report spec, exposing its name, short description and options, plus a
 * display name that is read from and written to xperimenti only when
 * ParamMgr.isPrettyReportNameEnabled is on. getPrettyName, and so toString, choose the
 * ExpReportUtils formatter by the same setting.
 */
package ui.data.experiment;

import ui.data.common.AttrSpecIter;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.ThinWrapper;

public class ExpReportSpec extends ThinWrapper {

    public ExpReportSpec(long cPtr) {
        super(cPtr);
    }

    /*
     * Ex: summary_global_timing_par_partialroute
     */
    public String getSpecName() {
        return xperimenti.ExpReportSpec_getName(m_cPtr);
    }

    public String getShortDescription() {
        // Ex: Summary (summary_global_timing_par_partialroute)
        return xperimenti.ExpReportSpec_getShortDescription(m_cPtr);
    }

    /**
     * A zero handle yields null; otherwise the handle is wrapped as an AttrSpecIter.
     */
    public AttrSpecIter createReportOptionsIter() {
        long cPtr = xperimenti.ExpReportSpec_createReportOptionsIter(m_cPtr);

        if (cPtr != 0)
            return new AttrSpecIter(cPtr);

        return null;
    }

    /**
     * With includeMoreOption set, the spec's own option handle goes to xperimenti.getOptGroupCopy
     * with the spec name, and the copy's handle is wrapped; otherwise the spec's own group is
     * wrapped. A zero handle from either path yields null.
     */
    public OptGroup getOptGroup(boolean includeMoreOption) {
        long cPtr = 0L;
        if (includeMoreOption) {
            long tmpCptr = xperimenti.ExpReportSpec_getOptions(m_cPtr);
            cPtr = xperimenti.getOptGroupCopy(tmpCptr, getSpecName(), false);
        } else {
            cPtr = xperimenti.ExpReportSpec_getOptions(m_cPtr);
        }
        if (cPtr != 0L) {
            return new OptGroup(cPtr);
        }

        return null;
    }

    public String getDisplayName() {
        if (ParamMgr.isPrettyReportNameEnabled())
            // Ex: Summary (C:\work\mytiming_summary.csv), LUT
            return xperimenti.ExpReportSpec_getDisplayName(m_cPtr);
        return getSpecName();
    }

    /**
     * Does nothing while pretty names are disabled; save is passed on to xperimenti.
     */
    public void setDisplayName(String name, boolean save) {
        if (ParamMgr.isPrettyReportNameEnabled())
            xperimenti.ExpReportSpec_setDisplayName(m_cPtr, name, save);
    }

    // Ex: (Summary (csv)/LUT/Summary (rpx))
    public String getPrettyName() {
        if (ParamMgr.isPrettyReportNameEnabled())
            return ExpReportUtils.getSpecPrettyName(getSpecName(), getDisplayName());
        return ExpReportUtils.getSpecPrettyName(getSpecName());
    }

    @Override
    public String toString() {
        return getPrettyName();
    }

}
