/*
 * Wraps one stale option of a report, reading its name, its value at launch time and its new value
 * from xperimenti, and can overwrite all three in one call.
 */
package ui.data.experiment;

import ui.data.common.ThinWrapper;

public class ExpReportStaleOption extends ThinWrapper {
    public ExpReportStaleOption(long cPtr) {
        super(cPtr);
    }

    public String getOptionName() {
        return xperimenti.ExpReportStaleOption_getOptionName(m_cPtr);
    }

    public String getLaunchTimeVal() {
        return xperimenti.ExpReportStaleOption_getLaunchTimeVal(m_cPtr);
    }

    public String getNewVal() {
        return xperimenti.ExpReportStaleOption_getNewVal(m_cPtr);
    }

    public void setStaleOptionDetails(String name, String timeVal, String newVal) {
        xperimenti.ExpReportStaleOption_setStaleOptionDetails(m_cPtr, name, timeVal, newVal);
    }
}
