/*
 * Gives lazy access to one shared report-spec manager and lets callers look up a spec by name or
 * list them all. Lookups wrap handles from xperimenti and return null for a zero handle;
 * getAllSpecs drains a map iterator, and both name lists are built from its result.
 */
package ui.data.experiment;

import java.util.ArrayList;

import ui.data.common.OptGroup;
import ui.data.common.ThinWrapper;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;

public class ExpReportSpecMgr extends ThinWrapper {
    /**
     * Set once by sharedInstance; it stays null while HSystem.isLabtoolsStandaloneMode is true.
     */
    private static ExpReportSpecMgr ms_expReportSpecMgr = null;

    private ExpReportSpecMgr(long cPtr) {
        super(cPtr);
    }

    /**
     * Synchronized so concurrent first calls create only one wrapper. Returns null while
     * standalone mode is on and no instance exists; once created, the instance is returned
     * regardless of that mode.
     */
    public static synchronized ExpReportSpecMgr sharedInstance() {
        if (ms_expReportSpecMgr == null && !HSystem.isLabtoolsStandaloneMode()) {
            long cPtr = xperimenti.ExpReportSpecMgr_getGlobal();
            ms_expReportSpecMgr = new ExpReportSpecMgr(cPtr);
        }

        return ms_expReportSpecMgr;
    }

    /**
     * Returns the options group of the spec that find returns, or null when there is none.
     */
    public OptGroup getReportSpecOptGroup(String spec_name) {
        long cPtr = xperimenti.ExpReportSpecMgr_find(m_cPtr, spec_name);

        if (cPtr != 0)
            return new ExpReportSpec(cPtr).getOptGroup(false);
        return null;
    }

    public ExpReportSpec find(String spec_name) {
        long cPtr = xperimenti.ExpReportSpecMgr_find(m_cPtr, spec_name);

        if (cPtr != 0)
            return new ExpReportSpec(cPtr);
        return null;
    }

    /**
     * Uses a different xperimenti lookup from find, but likewise returns null for a zero handle.
     */
    public ExpReportSpec getReportSpec(String spec_name) {
        long cPtr = xperimenti.ExpReportSpecMgr_getReportSpec(m_cPtr, spec_name);

        if (cPtr != 0)
            return new ExpReportSpec(cPtr);
        return null;
    }

    /**
     * Never returns null: a zero iterator handle or an empty iterator gives an empty list. Keys
     * are dropped and the specs are kept in iterator order.
     */
    public ArrayList<ExpReportSpec> getAllSpecs() {
        long cPtr = xperimenti.ExpReportSpecMgr_createReportSpecIterator(m_cPtr);
        ExpReportSpecMapIter specIter = null;
        if (cPtr != 0)
            specIter = new ExpReportSpecMapIter(cPtr);

        ArrayList<ExpReportSpec> listSpecs = new ArrayList<>();

        if (specIter != null) {
            while (specIter.hasNext()) {
                Pair<String, ExpReportSpec> pair = specIter.next();
                listSpecs.add(pair.getObj2());
            }
        }
        return listSpecs;
    }

    /*
     * Ex: posttimephysy_report (Post-Timing Power Report)
     */
    public ArrayList<String> getAllSpecPrettyNames() {
        ArrayList<String> specPrettyName = new ArrayList<>();

        ArrayList<ExpReportSpec> list = getAllSpecs();
        if ((list != null) && !list.isEmpty()) {
            for (ExpReportSpec spec : list) {
                specPrettyName.add(spec.getPrettyName());
            }
        }
        return specPrettyName;
    }

    /*
     * Ex: posttimephysy_report
     */
    public ArrayList<String> getAllSpecNames() {
        ArrayList<String> specNames = new ArrayList<>();

        ArrayList<ExpReportSpec> list = getAllSpecs();
        if ((list != null) && !list.isEmpty()) {
            for (ExpReportSpec spec : list) {
                specNames.add(spec.getSpecName());
            }
        }

        return specNames;
    }
}
