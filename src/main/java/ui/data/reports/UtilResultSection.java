/*
 * Wraps one section of a utilization result: its name, reference instance, header and footer rows,
 * and iterators over its records and instance subsections. getRefInstance and both iterator
 * factories return null for a zero native pointer, while getHeader and getFooter wrap whatever
 * pointer comes back.
 */
package ui.data.reports;

import ui.data.Instance;
import ui.data.common.Wrapper;

public class UtilResultSection extends Wrapper {
    public UtilResultSection (long cPtr) {
        super(cPtr, false);
    }
    public void deleteCObject() {
        utilresultsi.delete_UtilResultSection(m_cPtr);
    }

    public Instance getRefInstance() {
        long instancePtr = utilresultsi.UtilResultSection_getRefInstance(m_cPtr);
        if (instancePtr != 0) {
            return new Instance(instancePtr);
        }
        return null;
    }

    public String getSectionName() {
        return utilresultsi.UtilResultSection_getSectionName(m_cPtr);
    }

    public UtilRecordRowData getHeader() {
        return new UtilRecordRowData (utilresultsi.UtilResultSection_getHeader(m_cPtr));
    }

    public UtilRecordRowData getFooter() {
        return new UtilRecordRowData (utilresultsi.UtilResultSection_getFooter(m_cPtr));
    }

    /**
     * Each iterator gets this section as its parent.
     */
    public RecordIter createRecordIter() {
        long itrPtr = utilresultsi.UtilResultSection_createRecordIter(m_cPtr);
        if (itrPtr!=0)
            return new RecordIter(itrPtr, this);
        else
            return null;
    }

    public InstSectionIter createInstSectionIter() {
        long itrPtr = utilresultsi.UtilResultSection_createInstSectionIter(m_cPtr);
        if (itrPtr!=0)
            return new InstSectionIter(itrPtr, this);
        else
            return null;
    }

    /**
     * The answer comes straight from native code with no Java-side state.
     */
    public boolean isSecHoldsNetObj() {
        return utilresultsi.UtilResultSection_isSecHoldsNetObj(m_cPtr);
    }
}
