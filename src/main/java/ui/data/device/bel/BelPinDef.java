/*
 * Describes one pin definition of a BelDef: its direction, bus membership, flags named clock,
 * reset, test and similar, and its position in the BEL. Each value is read from devmodeli through
 * the stored handle. It sorts by name and can export itself as a TclAny.
 */
package ui.data.device.bel;

import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.devmodeli;
import ui.utils.Strings;

public class BelPinDef extends ThinWrapper implements Comparable<BelPinDef>, TclObject
{
    public BelPinDef(long cPtr)
    {
        super(cPtr);
    }
    public int getIndexInBel(){
        // The devmodeli result is cast to int.
        return (int)devmodeli.BelPinDef_getIndexInBel(m_cPtr);
    }
    public boolean isInput(){
        return devmodeli.BelPinDef_isInput(m_cPtr);
    }
    public boolean isInputOrBidir(){
        return devmodeli.BelPinDef_isInputOrBidir(m_cPtr);
    }
    public boolean isOutputOrBidir(){
        return devmodeli.BelPinDef_isOutputOrBidir(m_cPtr);
    }
    public boolean isOutput(){
        return devmodeli.BelPinDef_isOutput(m_cPtr);
    }
    public boolean isBidir(){
        return devmodeli.BelPinDef_isBidir(m_cPtr);
    }
    public BelDef getBelDef(){
        // Always returns a new BelDef object, so unlike BelElement.getBelDef it never yields null.
        return new BelDef(devmodeli.BelPinDef_getBelDef(m_cPtr));
    }
    public String getName()
    {
        return devmodeli.BelPinDef_getName(m_cPtr);
    }
    public int getIndexInBus()
    {
        // Read from devmodeli like getBusName and isPartOfBus; this class applies no check that
        // links the three.
        return (int)devmodeli.BelPinDef_getIndexInBus(m_cPtr);
    }
    public String getBusName()
    {
        return devmodeli.BelPinDef_getBusName(m_cPtr);
    }
    public boolean isPartOfBus()
    {
        return devmodeli.BelPinDef_isPartOfBus(m_cPtr);
    }
    public boolean isData()
    {
        return devmodeli.BelPinDef_isData(m_cPtr);
    }
    public boolean isClock()
    {
        return devmodeli.BelPinDef_isClock(m_cPtr);
    }
    public boolean isEnable()
    {
        return devmodeli.BelPinDef_isEnable(m_cPtr);
    }
    public boolean isSet()
    {
        return devmodeli.BelPinDef_isSet(m_cPtr);
    }
    public boolean isReset()
    {
        return devmodeli.BelPinDef_isReset(m_cPtr);
    }
    public boolean isSetReset()
    {
        return devmodeli.BelPinDef_isSetReset(m_cPtr);
    }
    public boolean isTest()
    {
        return devmodeli.BelPinDef_isTest(m_cPtr);
    }
    public boolean isInternal(){
        return devmodeli.BelPinDef_isInternal(m_cPtr);
    }
    public boolean isInverted()
    {
        return devmodeli.BelPinDef_isInverted(m_cPtr);
    }
    public int compareTo(BelPinDef otherBelPinDef){
        // Orders by name with the comparator from Strings.getNaturalComparator, so two definitions
        // with the same name compare as equal.
        return Strings.getNaturalComparator().compare(getName(),otherBelPinDef.getName());
    }
    public TclAny getTclAny(){
        // Creates an empty TclAny for devmodeli to fill from this definition's handle.
        TclAny tclAny=new TclAny();
        devmodeli.getTclAnyForBelPinDef(getCPtr(),tclAny.getCPtr());
        return tclAny;
    }
}
