/*
 * Wraps one element of a device site model as a light Java object over a long handle, forwarding
 * nearly every query to static devmodeli functions that take that handle. Related objects such as
 * the site type, pins, site pin definition and BelDef come back as fresh wrappers built around
 * handles those functions return. A zero handle turns into null for the pin, site pin and BelDef
 * lookups. The type name derived from the BelDef feeds the pull test, and names drive ordering. A
 * block of static type codes read from devmodeli at class load lets callers compare against
 * getBelType.
 */
package ui.data.device.bel;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.Attributes;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.devmodeli;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.SitePinDef;
import ui.data.device.site.SiteType;
import ui.utils.Strings;

/**
 * Keeps no Java state of its own beyond what ThinWrapper holds, so every getter asks devmodeli
 * again; repeated calls repeat the lookup and build new wrapper objects each time.
 */
public class BelElement extends ThinWrapper implements Comparable<BelElement>, Selectable, Attributes, TclObject
{
    public BelElement(long cPtr)
    {
        super(cPtr);
    }
    public SiteType getSiteType()
    {
        // A new SiteType wrapper is built on every call, and the two primary-site-type methods
        // below go through it, so each of them triggers this lookup first.
        return new SiteType(devmodeli.BelElement_getSiteType(m_cPtr));
    }
    public SiteType getFirstPrimarySiteType(DeviceModel deviceModel)
    {
        return getSiteType().getFirstPrimarySiteType(deviceModel);
    }
    public ArrayList<SiteType> getAllPrimarySiteTypes(DeviceModel deviceModel)
    {
        return getSiteType().getAllPrimarySiteTypes(deviceModel);
    }
    public int getBelType()
    {
        return devmodeli.BelElement_getBelType(m_cPtr);
    }
    public boolean isBelTypeNA()
    {
        return getBelType()==NA;
    }
    public String getName()
    {
        // Returns the short name from getBelName, not the full name from getFullBelName;
        // selection, getInfo and compareTo all build on this value.
        return getBelName();
    }
    public String getSelectableName(Object context)
    {
        return getName();
    }
    public SelectableType getObjectType()
    {
        return RDISelectableType.BEL;
    }
    public String getTypeName()
    {
        return getObjectType().getName();
    }
    public String getBelName(){
        return devmodeli.BelElement_getName(m_cPtr);
    }
    public boolean hasBelDef()
    {
        return getBelDef()!=null;
    }
    public String getBelTypeName()
    {
        // Fetches the BelDef once into a local so the devmodeli lookup runs a single time. With no
        // BelDef the fixed text "unknown" comes back instead of null, so callers can use the
        // result without a check.
        BelDef belDef=getBelDef();
        if(belDef!=null)
            return belDef.getName();
        else
            return "unknown";
    }
    public String getFullBelName(){
        return devmodeli.BelElement_getFullName(m_cPtr);
    }
    public int getNumPins(){
        return (int)devmodeli.BelElement_getNumPins(m_cPtr);
    }
    public boolean isPort(){
        return devmodeli.BelElement_isPort(m_cPtr);
    }
    public boolean isRbel(){
        return devmodeli.BelElement_isRbel(m_cPtr);
    }
    public boolean isPull(){
        // Tests the type name, not the element name. A type name such as "PULLUP" lowercases to
        // "pullup" and matches, while an element with no BelDef yields "unknown" and reports
        // false.
        return getBelTypeName().toLowerCase().contains("pull");
    }
    public boolean isBel(){
        return devmodeli.BelElement_isBel(m_cPtr);
    }

    public BelElementPin getPin(int pinId){
        // A zero handle from devmodeli comes back as null, so callers must check the result before
        // using it.
        long pinCPtr=devmodeli.BelElement_getPin(m_cPtr,pinId);

        if(pinCPtr==0)
            return null;

        return new BelElementPin(pinCPtr);
    }
    public SitePinDef getSitePinDef(){
        // Same zero-to-null rule as getPin: an element whose site pin handle is zero yields null.
        long sitePinDefCPtr=devmodeli.BelElement_getSitePin(m_cPtr);

        if(sitePinDefCPtr==0)
            return null;

        return new SitePinDef(sitePinDefCPtr);
    }
    public int getIndexInSite(){
        return (int)devmodeli.BelElement_getIndexInSite(m_cPtr);
    }
    public int getNumInputs(){
        return (int)devmodeli.BelElement_getNumInputs(m_cPtr);
    }
    public int getNumOutputs(){
        return (int)devmodeli.BelElement_getNumOutputs(m_cPtr);
    }
    public int getNumBidir(){
        return (int)devmodeli.BelElement_getNumBidir(m_cPtr);
    }
    public int getNumArcs(){
        return (int)devmodeli.BelElement_getNumArcs(m_cPtr);
    }

    public int getId(){
        // Id and index in the site are the same value here, so anything keyed by one is keyed by
        // the other.
        return getIndexInSite();
    }

    public BelDef getBelDef(){
        // Returns null for a zero handle; hasBelDef, getBelTypeName and isPull all rely on this
        // null case.
        long belDefCPtr=devmodeli.BelElement_getBelDef(m_cPtr);
        if(belDefCPtr!=0)
            return new BelDef(belDefCPtr);
        else
            return null;
    }
    public boolean isPAD(){
        // Matches the element name, not its type, ignoring case and as a whole string: "pad"
        // passes, "PAD1" does not.
        return getBelName().equalsIgnoreCase("PAD");
    }
    @Override
    public String getInfo(boolean html)
    {
        // The html flag does not change the text, so toString passing true gets the same plain
        // string.
        return "BelElement: "+getName();
    }
    @Override
    public String toString()
    {
        return getInfo(true);
    }
    public boolean isLUT(){
        return devmodeli.ElementUtil_isLUT(getCPtr());
    }
    public boolean isLUT6(){
        return devmodeli.ElementUtil_isLut6(getCPtr());
    }
    public boolean isLUT5(){
        return devmodeli.ElementUtil_isLut5(getCPtr());
    }
    public boolean isFlipFlop(){
        return devmodeli.ElementUtil_isFlopSite(getCPtr());
    }
    public boolean isCARRY(){
        return devmodeli.ElementUtil_isCarry(getCPtr());
    }
    public boolean isCarryXOR(){
        return devmodeli.ElementUtil_isCarryXor(getCPtr());
    }
    public boolean isCarryMUX(){
        return devmodeli.ElementUtil_isCarryMux(getCPtr());
    }
    /**
     * alsoCarryMuxes is passed through unchanged to devmodeli, which makes the decision.
     */
    public boolean isMUX(boolean alsoCarryMuxes){
        return devmodeli.ElementUtil_isMux(getCPtr(),alsoCarryMuxes);
    }
    public int compareTo(BelElement otherBelElement){
        // Orders by getName through the comparator from Strings.getNaturalComparator; a null
        // argument throws NullPointerException when its name is read.
        return Strings.getNaturalComparator().compare(getName(),otherBelElement.getName());
    }

    @Override
    public long getAttrCPtr()
    {
        // Attribute access uses getAbstrCPtr from the base class rather than m_cPtr.
        return getAbstrCPtr();
    }
    public TclAny getTclAny(){
        // Creates an empty TclAny, lets devmodeli fill it through both handles, and returns the
        // filled object.
        TclAny tclAny=new TclAny();
        devmodeli.getTclAnyForBelElement(getCPtr(),tclAny.getCPtr());
        return tclAny;
    }
    /**
     * Each type code is read from devmodeli once, during class initialization. If any of these
     * calls throws, the class fails to initialize and no BelElement can be used. The numbers only
     * serve for comparison with getBelType.
     */
    public final static int G=devmodeli.get_BelElement_G();
    public final static int F=devmodeli.get_BelElement_F();
    public final static int FFX=devmodeli.get_BelElement_FFX();
    public final static int FFY=devmodeli.get_BelElement_FFY();
    public final static int XORF=devmodeli.get_BelElement_XORF();
    public final static int XORG=devmodeli.get_BelElement_XORG();
    public final static int CYMUXG=devmodeli.get_BelElement_CYMUXG();
    public final static int CYMUXF=devmodeli.get_BelElement_CYMUXF();
    public final static int FAND=devmodeli.get_BelElement_FAND();
    public final static int GAND=devmodeli.get_BelElement_GAND();
    public final static int ORCY=devmodeli.get_BelElement_ORCY();
    public final static int F6MUX=devmodeli.get_BelElement_F6MUX();
    public final static int F5MUX=devmodeli.get_BelElement_F5MUX();
    public final static int H6LUT=devmodeli.get_BelElement_H6LUT();
    public final static int G6LUT=devmodeli.get_BelElement_G6LUT();
    public final static int F6LUT=devmodeli.get_BelElement_F6LUT();
    public final static int E6LUT=devmodeli.get_BelElement_E6LUT();
    public final static int D6LUT=devmodeli.get_BelElement_D6LUT();
    public final static int C6LUT=devmodeli.get_BelElement_C6LUT();
    public final static int B6LUT=devmodeli.get_BelElement_B6LUT();
    public final static int A6LUT=devmodeli.get_BelElement_A6LUT();
    public final static int H5LUT=devmodeli.get_BelElement_H5LUT();
    public final static int G5LUT=devmodeli.get_BelElement_G5LUT();
    public final static int F5LUT=devmodeli.get_BelElement_F5LUT();
    public final static int E5LUT=devmodeli.get_BelElement_E5LUT();
    public final static int D5LUT=devmodeli.get_BelElement_D5LUT();
    public final static int C5LUT=devmodeli.get_BelElement_C5LUT();
    public final static int B5LUT=devmodeli.get_BelElement_B5LUT();
    public final static int A5LUT=devmodeli.get_BelElement_A5LUT();
    public final static int F7BMUX=devmodeli.get_BelElement_F7BMUX();
    public final static int F7AMUX=devmodeli.get_BelElement_F7AMUX();
    public final static int F8MUX=devmodeli.get_BelElement_F8MUX();
    public final static int CARRY4=devmodeli.get_BelElement_CARRY4();
    public final static int CARRY4_DMUX=devmodeli.get_BelElement_CARRY4_DMUX();
    public final static int CARRY4_CMUX=devmodeli.get_BelElement_CARRY4_CMUX();
    public final static int CARRY4_BMUX=devmodeli.get_BelElement_CARRY4_BMUX();
    public final static int CARRY4_AMUX=devmodeli.get_BelElement_CARRY4_AMUX();
    public final static int CARRY4_DXOR=devmodeli.get_BelElement_CARRY4_DXOR();
    public final static int CARRY4_CXOR=devmodeli.get_BelElement_CARRY4_CXOR();
    public final static int CARRY4_BXOR=devmodeli.get_BelElement_CARRY4_BXOR();
    public final static int CARRY4_AXOR=devmodeli.get_BelElement_CARRY4_AXOR();
    public final static int CARRY8=devmodeli.get_BelElement_CARRY8();
    public final static int HFF2=devmodeli.get_BelElement_HFF2();
    public final static int HFF=devmodeli.get_BelElement_HFF();
    public final static int GFF2=devmodeli.get_BelElement_GFF2();
    public final static int GFF=devmodeli.get_BelElement_GFF();
    public final static int FFF2=devmodeli.get_BelElement_FFF2();
    public final static int FFF=devmodeli.get_BelElement_FFF();
    public final static int EFF2=devmodeli.get_BelElement_EFF2();
    public final static int EFF=devmodeli.get_BelElement_EFF();
    public final static int DFF=devmodeli.get_BelElement_DFF();
    public final static int CFF=devmodeli.get_BelElement_CFF();
    public final static int BFF=devmodeli.get_BelElement_BFF();
    public final static int AFF=devmodeli.get_BelElement_AFF();
    public final static int A5FF=devmodeli.get_BelElement_A5FF();
    public final static int B5FF=devmodeli.get_BelElement_B5FF();
    public final static int C5FF=devmodeli.get_BelElement_C5FF();
    public final static int D5FF=devmodeli.get_BelElement_D5FF();
    public final static int NUM_BEL_TYPES=devmodeli.get_BelElement_NUM_BEL_TYPES();
    /**
     * NA is the code isBelTypeNA tests getBelType against.
     */
    public final static int NA=devmodeli.get_BelElement_NA();
}
