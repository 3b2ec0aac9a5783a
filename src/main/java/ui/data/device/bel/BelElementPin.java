/*
 * Wraps one pin of an element, forwarding queries to devmodeli over its handle and turning zero
 * handles into null for the pin definition and the site type net. Pin-definition properties such
 * as the test flag are read through BelPinDef.
 */
package ui.data.device.bel;

import ui.data.common.Attributes;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.SiteTypeNet;
import ui.utils.Strings;

public class BelElementPin extends ThinWrapper implements Comparable<BelElementPin>, Attributes, TclObject
{
    public BelElementPin(long cPtr)
    {
        super(cPtr);
    }
    public BelElement getBelElement(){
        long belElementCPtr=devmodeli.BelElementPin_getElement(m_cPtr);
        // Wraps the returned handle without a zero check, so this always yields a BelElement
        // object.
        return new BelElement(belElementCPtr);
    }
    public BelPinDef getBelPinDef(){
        long belPinDefCPtr=devmodeli.BelElementPin_getBelPinDef(m_cPtr);

        if(belPinDefCPtr==0)
            return null;

        return new BelPinDef(belPinDefCPtr);
    }
    public boolean isTest(){
        BelPinDef belPinDef=getBelPinDef();

        // A pin with no BelPinDef counts as not a test pin rather than causing a null dereference.
        if(belPinDef==null)
            return false;

        return belPinDef.isTest();
    }
    public int getIndex(){
        return (int)devmodeli.BelElementPin_getIndex(m_cPtr);
    }
    public int getId(){
        // Id is the same value as getIndex.
        return getIndex();
    }
    public String getName()
    {
        return devmodeli.BelElementPin_getName(m_cPtr);
    }
    public boolean isInput(){
        return devmodeli.BelElementPin_isInput(m_cPtr);
    }
    public boolean isOutput(){
        return devmodeli.BelElementPin_isOutput(m_cPtr);
    }
    public boolean isBidir(){
        return devmodeli.BelElementPin_isBidir(m_cPtr);
    }
    public boolean isOptionallyInvertible(){
        return devmodeli.BelElementPin_isOptionallyInvertible(m_cPtr);
    }
    public SiteTypeNet getSiteTypeNet()
    {
        long siteTypeNetCPtr=devmodeli.BelElementPin_getNet(m_cPtr);
        // A zero handle means no net, and null is returned.
        return (siteTypeNetCPtr==0) ? null : new SiteTypeNet(siteTypeNetCPtr);
    }
    public int compareTo(BelElementPin otherBelElementPin){
        return Strings.getNaturalComparator().compare(getName(),otherBelElementPin.getName());
    }
    public long getAttrCPtr()
    {
        return getAbstrCPtr();
    }
    public TclAny getTclAny(){
        // Builds an empty TclAny and lets devmodeli fill it from this pin's handle.
        TclAny tclAny=new TclAny();
        devmodeli.getTclAnyForBelElementPin(getCPtr(),tclAny.getCPtr());
        return tclAny;
    }
}
