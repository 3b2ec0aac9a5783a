/*
 * Owns a native bank-information object built from a floorplan, freed in deleteCObject. It answers
 * pin counts and I/O standard, reference voltage and supply voltage usage for any bank by passing
 * native code its own pointer with the bank's. Results that are lists come back as new vectors
 * that the native call fills.
 */
package ui.data.device.io;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.collection.FloatVector;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.IOStandardVector;
import ui.data.device.collection.SiteVector;
import ui.data.device.iopli;

public class IOBankInfo extends Wrapper
{
    public IOBankInfo(Floorplan f)
    {
        super(iopli.new_IOBankInfo(f.getCPtr()), true);
    }

    @Override
    public void deleteCObject() {
        iopli.delete_IOBankInfo(m_cPtr);
    }

    // Counts of pins
    public int getTotalPinCount(IOBank bank)
    {
        // Taken from the bank itself rather than from this floorplan-based object.
        return bank.pinCount();
    }


    public int getNonUserPinCount(IOBank bank)
    {
        // Derived rather than queried, for example 52 total pins and 48 user pins give 4.
        return getTotalPinCount(bank) - getTotalUserPinCount(bank);
    }

    public int getTotalUserPinCount(IOBank bank)
    {
        // The native count is narrowed to int.
        return (int) iopli.IOBankInfo_getTotalUserPinCount(m_cPtr, bank.getCPtr());
    }

    public int getProhibitedUserPinCount(IOBank bank)
    {
        return (int) iopli.IOBankInfo_getProhibitedUserPinCount(m_cPtr, bank.getCPtr());
    }

    public int getAssignedUserPinCount(IOBank bank)
    {
        return (int) iopli.IOBankInfo_getAssignedUserPinCount(m_cPtr, bank.getCPtr());
    }

    public int getAvailableUserPinCount(IOBank bank)
    {
        return (int) iopli.IOBankInfo_getAvailableUserPinCount(m_cPtr, bank.getCPtr());
    }

    // IOStandards
    public IOStandardVector getIOStandardsUsed(IOBank bank)
    {
        IOStandardVector vec = new IOStandardVector();
        // The output vector is passed before the bank here, while getSpecialSites takes the region
        // first and the vector last.
        iopli.IOBankInfo_getIOStdsUsed(m_cPtr, vec.getCPtr(), bank.getCPtr());
        return vec;
    }

    public FloatVector getVrefUsed(IOBank bank)
    {
        FloatVector vec = new FloatVector();
        iopli.IOBankInfo_getVrefUsed(m_cPtr, vec.getCPtr(), bank.getCPtr());
        return vec;
    }

    public FloatVector getVccoUsed(IOBank bank)
    {
        FloatVector vec = new FloatVector();
        iopli.IOBankInfo_getVccoUsed(m_cPtr, vec.getCPtr(), bank.getCPtr());
        return vec;
    }

    public SiteVector getSpecialResources(ClockRegion region)
    {
        SiteVector vec = new SiteVector();
        // Keyed by clock region rather than by bank.
        iopli.IOBankInfo_getSpecialSites(m_cPtr, region.getCPtr(), vec.getCPtr());
        return vec;
    }

}
