/*
 * Wraps report settings and exposes the significant-digit count read from the underlying object.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;

public class PulseWidthReportParams extends ThinWrapper
{
    public PulseWidthReportParams(long cPtr) {super(cPtr);}
    
    public int getSigDigits() {return timingi.MinPulseWidthReportParams_getSignificantDigits(m_cPtr);}
}
