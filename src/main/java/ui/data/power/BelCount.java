/*
 * Reads a fixed set of integer counts from a native object: the constructor creates that object
 * through hapwrutilsi and hands its handle to Wrapper with the flag true, and deleteCObject frees
 * it. Each getter passes m_cPtr back to hapwrutilsi and returns the int unchanged.
 */
package ui.data.power;

import ui.data.common.Wrapper;

public class BelCount extends Wrapper {

    public BelCount() {
        super(hapwrutilsi.new_HAPWRBelCount(), true);
    }

    @Override
    public void deleteCObject() {
        hapwrutilsi.delete_HAPWRBelCount(m_cPtr);
    }
    /**
     * Nothing is cached on the Java side, so each call reads the native object's value at that
     * moment.
     */
    public int getLUTs() { return hapwrutilsi.HAPWRBelCount_getLUTs(m_cPtr); }
    public int getFFs() { return hapwrutilsi.HAPWRBelCount_getFFs(m_cPtr); }
    public int getSRLs() { return hapwrutilsi.HAPWRBelCount_getSRLs(m_cPtr); }
    public int getRAMs() { return hapwrutilsi.HAPWRBelCount_getRAMs(m_cPtr); }
    public int getROMs() { return hapwrutilsi.HAPWRBelCount_getROMs(m_cPtr); }
    public int getBRAMs() { return hapwrutilsi.HAPWRBelCount_getBRAMs(m_cPtr); }
    public int getDSPs() { return hapwrutilsi.HAPWRBelCount_getDSPs(m_cPtr); }
    public int getGTs() { return hapwrutilsi.HAPWRBelCount_getGTs(m_cPtr); }
    public int getCARRY4s() { return hapwrutilsi.HAPWRBelCount_getCARRY4s(m_cPtr); }
    public int getSMUXs() { return hapwrutilsi.HAPWRBelCount_getSMUXs(m_cPtr); }
    public int getMCBs() { return hapwrutilsi.HAPWRBelCount_getMCBs(m_cPtr); }
    public int getPCIEs() { return hapwrutilsi.HAPWRBelCount_getPCIEs(m_cPtr); }
    public int getTEMACs() { return hapwrutilsi.HAPWRBelCount_getTEMACs(m_cPtr); }

}
