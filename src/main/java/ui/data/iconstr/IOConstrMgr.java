/*
 * Answers which I/O banks carry a given internal voltage reference or VCCO sense mode, and which
 * capable banks carry none. The device package and architecture supply the lists of capable banks
 * and possible values. The per-value queries build a temporary IOConstrMgr from the floorplan's
 * constraints handler and pass its pointer to native code. Each native query returns a vector
 * pointer, which is wrapped, or null when it is 0.
 */
package ui.data.iconstr;

import java.util.List;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.StringVector;
import ui.data.device.collection.IOBankVector;
import ui.data.device.io.IOBank;
import ui.data.floorplan.floorplani;

/**
 * A thin wrapper over the I/O manager that the constraints handler owns; the constructor is
 * package-private, so only this package creates one.
 */
public class IOConstrMgr extends ThinWrapper {

    IOConstrMgr(Floorplan fp) {
        super(floorplani.ConstraintsHandler_getIOMgr(fp.getConstraintsHandler().getCPtr()));
    }

    public static FloatVector getAllVrefs(Floorplan fp) {
        return fp.getDevicePackage().getVrefs();
    }

    public static IOBankVector getAllVrefCapableBanks(Floorplan fp) {
        long vecPtr = iconstr_i.IOConstrMgr_getVrefCapableBanks(fp.getDevicePackage().getCPtr());
        // A zero pointer means the native side produced no vector, and the caller then receives
        // null instead of an empty vector.
        return vecPtr != 0 ? new IOBankVector(vecPtr) : null;
    }

    public static IOBankVector getVrefBanks(Floorplan fp, float internalVref) {
        IOConstrMgr mgr = new IOConstrMgr(fp);
        long vecPtr = iconstr_i.IOConstrMgr_getBanksWithVrefs(mgr.getCPtr(), fp.getCPtr(),
                internalVref);
        return vecPtr != 0 ? new IOBankVector(vecPtr) : null;
    }

    /**
     * Starts from all banks that can take a reference and subtracts the banks using each available
     * value; for example, capable {1,2,3} with bank 1 at 0.6 and bank 3 at 0.75 leaves {2}.
     */
    public static List<IOBank> getBanksWithNoVref(Floorplan fp) {
        List<IOBank> banks = getAllVrefCapableBanks(fp).getBanks();
        for (float vref : getAllVrefs(fp)) {
            banks.removeAll(getVrefBanks(fp, vref).getBanks());
        }
        return banks;
    }

    public static StringVector getAllVccoSenseModes(Floorplan fp) {
        long vecPtr = iconstr_i.IOConstrMgr_getPossibleVccoSenseModes(fp.getArch().getCPtr(), fp
                .getDevicePackage().getCPtr());
        return vecPtr != 0 ? new StringVector(vecPtr) : null;
    }

    public static IOBankVector getAllVccoSenseModeCapableBanks(Floorplan fp) {
        long vecPtr = iconstr_i.IOConstrMgr_getVccoSenseModeCapableBanks(fp.getDevicePackage()
                .getCPtr());
        return vecPtr != 0 ? new IOBankVector(vecPtr) : null;
    }

    public static IOBankVector getVccoSenseModeBanks(Floorplan fp, String vccoSenseMode) {
        IOConstrMgr mgr = new IOConstrMgr(fp);
        long vecPtr = iconstr_i.IOConstrMgr_getBanksWithVccoSenseMode(mgr.getCPtr(), fp.getCPtr(),
                vccoSenseMode);
        return vecPtr != 0 ? new IOBankVector(vecPtr) : null;
    }

    /**
     * Same subtraction as for references: a capable bank stays in the result only if no possible
     * sense mode lists it.
     */
    public static List<IOBank> getBanksWithNoVccoSenseMode(Floorplan fp) {
        List<IOBank> banks = getAllVccoSenseModeCapableBanks(fp).getBanks();
        for (String vccoSenseMode : getAllVccoSenseModes(fp)) {
            banks.removeAll(getVccoSenseModeBanks(fp, vccoSenseMode).getBanks());
        }
        return banks;
    }
}
