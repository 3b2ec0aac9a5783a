/*
 * Gives access to the global native SSN manager. The manager checks whether a device part is
 * supported, looks up named results for a floorplan and builds a result tree for a set of results.
 * Each call to getGlobal wraps a new Java object around the handle the native side returns.
 */
package ui.data.ssn;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.data.device.model.DeviceInfo;

public class SSNMgr extends ThinWrapper {
    public static SSNMgr getGlobal() {
        long cPtr = ssni.SSNMgr_getGlobal();
        return new SSNMgr(cPtr);
    }

    public boolean supportsPart(DeviceInfo part) {
        return ssni.SSNMgr_supportsPart(m_cPtr, part.getCPtr());
    }

    public SSNResults findResults(Floorplan fp, String results_name) {
        // Uses the same native lookup as getDesign. A zero handle means there are no results under
        // that name.
        long cPtr = ssni.SSNMgr_getDesign(m_cPtr, fp.getCPtr(), results_name);
        return cPtr != 0 ? new SSNResults(cPtr) : null;
    }

    public String generateResultsName(Floorplan fp) {
        // Tries ssn_1, ssn_2 and so on, and returns the first name that findResults cannot find.
        // For example, when ssn_1 and ssn_2 already exist, it returns ssn_3.
        String results_name = "ssn_";
        int index = 1;
        while (true) {
            String name = results_name + index;
            if (findResults(fp, name) == null) {
                results_name = name;
                break;
            }
            index += 1;
        }
        return results_name;
    }

    public static boolean noAnalysisForPart(DeviceInfo part) {
        SSNMgr mgr = SSNMgr.getGlobal();
        boolean supported = mgr.supportsPart(part);
        // True only for a part that is not supported and whose architecture is7orNewer. An
        // unsupported part of an older architecture gives false.
        return !supported && part.getArch().is7orNewer();
    }

    public SSNResults getDesign(Floorplan fp, String results_name) {
        long cPtr = ssni.SSNMgr_getDesign(m_cPtr, fp.getCPtr(), results_name);
        return cPtr != 0 ? new SSNResults(cPtr) : null;
    }

    public SSNTree newTree(SSNResults design) {
        long cPtr = ssni.SSNMgr_newTree(m_cPtr, design.getCPtr());
        return new SSNTree(cPtr);
    }

    private SSNMgr(long cPtr) {
        super(cPtr);
    }
}
