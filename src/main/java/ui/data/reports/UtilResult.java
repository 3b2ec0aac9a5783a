/*
 * Wraps one native utilization result whose sections are reached through createSectionIter.
 */
package ui.data.reports;

import ui.data.common.Wrapper;

public class

UtilResult extends Wrapper {

    /**
     * Java-side only and never sent to native code; false until setPercentage changes it.
     */
    boolean isPerc = false;

    public UtilResult(long cPtr) {
        super(cPtr, false);
    }

    public void deleteCObject() {
        utilresultsi.delete_UtilResult(m_cPtr);
    }

    public SectionIter createSectionIter() {
        long itrPtr = utilresultsi.UtilResult_createSectionIter(m_cPtr);
        if (itrPtr!=0)
            return new SectionIter(itrPtr, this);
        else
            return null;
    }

    /**
     * Builds a new iterator on every call and reports empty only for a zero iterator pointer, not
     * for an iterator that has no sections.
     */
    public boolean isEmpty () {return (createSectionIter() == null);}

    public String getErrorString ()
    {return "Utilization error";}

    public boolean IsPercentage () {return isPerc;}
    public void setPercentage (boolean perc) {isPerc = perc;}

    public String getName () {
        String name =  utilresultsi.UtilResult_getName (m_cPtr);
        // An empty native name yields utilization_1, which is also the first name
        // generateResultsName tries.
        if (name.isEmpty()) {
            return "utilization_1";
        }
        return name;
    }
}
