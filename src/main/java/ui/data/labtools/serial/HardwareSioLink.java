package ui.data.labtools.serial;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.ltsiodatai;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Hardware SioLink
 */
public class HardwareSioLink extends HardwareSioObject implements Selectable, TclObject
{
    /**
     * Attribute "DESCRIPTION"
     */
    public static String DESCRIPTION = "DESCRIPTION";

    /**
     * Status text that isGood treats as a down link; the comparison ignores case.
     */
    public static String NO_LINK = "No Link";

    /**
     * Attribute keys are generic names; the property name actually used on a given link comes from
     * HWSioLink_getPropertyNameForAttribute, so callers should go through the getProperty methods
     * rather than these strings.
     */
    public static String LinkAttributeTXPattern = "TX_PATTERN";
    public static String LinkAttributeTXPreCursor = "TX_PRE_CURSOR";
    public static String LinkAttributeTXPreCursor2 = "TX_PRE_CURSOR2";
    public static String LinkAttributeTXPreCursor3 = "TX_PRE_CURSOR3";
    public static String LinkAttributeTXPostCursor = "TX_POST_CURSOR";
    public static String LinkAttributeTXMainCursor = "TX_MAIN_CURSOR";
    public static String LinkAttributeTXDiffSwing = "TX_DIFF_SWING";
    public static String LinkAttributeTXUSRClkFreq = "TX_USRCLK_FREQ";
    public static String LinkAttributeTXUSRClk2Freq = "TX_USRCLK2_FREQ";
    public static String LinkAttributeTXReset = "TX_RESET";
    public static String LinkAttributeTXFECReset = "TX_FEC_RESET";
    public static String LinkAttributeTXPolarity = "TX_POLARITY";
    public static String LinkAttributeTXPolarityInvert = "TX_POLARITY_INVERT";
    public static String LinkAttributeTXPLLStatus = "TX_PLL_STATUS";

    public static String LinkAttributeRXPattern = "RX_PATTERN";
    public static String LinkAttributeRXUSRClkFreq = "RX_USRCLK_FREQ";
    public static String LinkAttributeRXUSRClk2Freq = "RX_USRCLK2_FREQ";
    public static String LinkAttributeRXReset = "RX_RESET";
    public static String LinkAttributeRXFECReset = "RX_FEC_RESET";
    public static String LinkAttributeRXCommonMode = "RX_COMMON_MODE";
    public static String LinkAttributeRXPolarity = "RX_POLARITY";
    public static String LinkAttributeRXPolarityInvert = "RX_POLARITY_INVERT";
    public static String LinkAttributeRXBER = "RX_BER";
    public static String LinkAttributeRXBERPreFEC = "RX_BER_PRE_FEC";
    public static String LinkAttributeRXBERPostFEC = "RX_BER_POST_FEC";
    public static String LinkAttributeRXBitCount = "RX_BIT_COUNT";
    public static String LinkAttributeRXErrorCount = "RX_ERROR_COUNT";
    public static String LinkAttributeRXFabricFECBERTReset = "RX_FABRIC_FEC_BERT_RESET";
    public static String LinkAttributeRXInternalPRBSBERTReset = "RX_INTERNAL_PRBS_BERT_RESET";
    public static String LinkAttributeRXPLLStatus = "RX_PLL_STATUS";
    public static String LinkAttributeRXTerminationVoltage = "RX_TERM_VOLTAGE";
    public static String LinkAttributeRXTuneCTLEInternal = "RX_TUNE_CTLE_INTERNAL";
    public static String LinkAttributeRXTuneCTLEExternal = "RX_TUNE_CTLE_EXTERNAL";
    public static String LinkAttributeRXDFEEnabled = "RX_DFE_ENABLED";

    public static String LinkAttributeStatus = "STATUS";
    public static String LinkAttributeBERTReset = "BERT_RESET";
    public static String LinkAttributeInjectError = "INJECT_ERROR";
    public static String LinkAttributeLoopback = "LOOPBACK";

    //
    //  data
    //
    private long m_cPtr;

    /**
     * Construct
     *
     * @param cPtr
     */
    public HardwareSioLink(long cPtr)
    {
        // The native pointer is upcast for the base class, while m_cPtr keeps the link's own
        // pointer, which every HWSioLink_ call here needs.
        super(ltsiodatai.HWSioLink_SWIGUpcast(cPtr));
        m_cPtr = cPtr;
    }

    /**
     * Get name
     *
     * @return String
     */
    public String getName()
    {
        // The name is the DESCRIPTION parameter, so two links with the same description show the
        // same name.
        return getDescription();
    }

    /**
     * Get description
     *
     * @return String
     */
    public String getDescription()
    {
        return ltsiodatai.HWSioLink_getParam(m_cPtr, DESCRIPTION);
    }

    /**
     * Get handle
     *
     * @return String
     */
    public String getHandle()
    {
        return ltsiodatai.HWSioLink_getHandle(m_cPtr);
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    /**
     * Appends the endpoint names in parentheses, e.g. "Link 0 (TX_A, RX_B)", "Link 0 (TX_A)" or
     * "Link 0 (RX_B)"; with neither endpoint the plain name is returned.
     */
    public String getPrettyName() {
        String name = getName();

        // Each call builds a new wrapper from the native side, so the endpoints are fetched once
        // and reused below.
        HardwareSioTx tx = getTx();
        HardwareSioRx rx = getRx();
        if (rx != null || tx != null) {
            // For the Custom Links, the Name should only have the tx name, rx name, or both.

            name += " (";

            name += (tx != null) ? (tx.getName()) : "";

            // The separating comma is added only when a TX name is already present.
            name += (rx != null) ? ( ((tx != null) ? (", ") : "") + rx.getName()) : "";

            name += ")";
        }
        return name;
    }

    /**
     * Get selectable type
     *
     * @see ui.data.Selectable#getObjectType
     * @return SelectableType
     */
    public SelectableType getObjectType()
    {
        return RDISelectableType.HW_SIO_LINK;
    }

    /**
     * Return type name of this object
     *
     * @return String
     */
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    /**
     * Get extended info for this object
     *
     * @param html true to return message for popup info
     *
     * @return String
     */
    public String getInfo(boolean html)
    {
        return getTypeName();
    }

    /**
     * String representation of the object
     *
     * @return String
     */
    public String toString()
    {
        return getName();
    }

    /**
     * Returns a reference to the underlying TCL object
     *
     * @return TclAny
     */
    public TclAny getTclAny()
    {
        TclAny retval = new TclAny();
        // The native call fills the freshly made TclAny; getCPtr is the upcast base pointer,
        // unlike m_cPtr used elsewhere.
        ltsiodatai.getTclAnyForHWLink(getCPtr(), retval.getCPtr());
        return retval;
    }

    /**
     * Get hardware receiver
     *
     * @return HardwareSioRx
     */
    public HardwareSioRx getRx()
    {
        // A zero native pointer means the link has no receiver; callers must handle null.
        long cPtr = ltsiodatai.HWSioLink_getRX(getCPtr());
        return cPtr != 0L ? new HardwareSioRx(cPtr) : null;
    }

    /**
     * Get hardware transmitter
     *
     * @return HardwareSioTx
     */
    public HardwareSioTx getTx()
    {
        // A zero native pointer means the link has no transmitter; callers must handle null.
        long cPtr = ltsiodatai.HWSioLink_getTX(getCPtr());
        return cPtr != 0L ? new HardwareSioTx(cPtr) : null;
    }

    /**
     * Get hardware link group
     *
     * @return HardwareSioLinkGroup
     */
    public HardwareSioLinkGroup getGroup()
    {
        // A zero native pointer means the link belongs to no group.
        long cPtr = ltsiodatai.HWSioLink_getLinkGroup(getCPtr());
        return cPtr != 0L ? new HardwareSioLinkGroup(cPtr) : null;
    }

    /**
     * @brief checks if the requested parameter exists
     * @return true if the parameter exists
     */
    public boolean paramExists(String param)
    {
        return ltsiodatai.HWSioLink_paramExists(m_cPtr, param);
    }

    /**
     * @brief Get link parameter by name
     * @param param - parameter name
     * @return parameter value or empty string if the parameter is not valid
     */
    public String getParam(String param) {
        // Null, invalid or unknown parameter names give "" instead of reaching the native lookup.
        String value = (Strings.isValid(param) && paramExists(param)) ?
            ltsiodatai.HWSioLink_getParam(m_cPtr, param) : "";

        // With auto refresh on, the name is registered for refresh even when it was invalid and ""
        // was returned.
        if(HSystem.isSioAutoRefresh())
            addPropertyToRefresh(param);

        return value;
    }

    /**
     * Get link status
     *
     * @return String
     */
    public String getStatus() {
        return getParam(getPropertyStatus());
    }

    /**
     * @brief Get boolean parameter by name
     * @param property - parameter name
     * @return parameter value
     */
    public boolean getBoolParam(TclDataProvider tcl, String property) {
        // A CannotChangeContext failure is swallowed and leaves attr null, which reads as false.
        Attr attr = null;
        try {
            attr = tcl.getTclGuard().getProperty(getTclAny(), property);
        } catch (TclPropertyGuard.CannotChangeContext ctx) {
        }

        if (null == attr) {
            return false;
        } else if (attr.getAttrType() == Attr.BOOLEAN) {
            return attr.getBooleanVal();
        } else if (attr.getAttrType() == Attr.ENUM) {
            // Enum and string values count as true only when exactly "1"; "true" or "01" read as
            // false.
            return attr.getEnumVal().equals("1");
        } else if (attr.getAttrType() == Attr.STRING) {
            return attr.getStringVal().equals("1");
        } else if (attr.getAttrType() == Attr.HEX) {
            // Hex values are true when the text ends in "1", e.g. "0x1" and "0x11" are true,
            // "0x10" is false.
            return attr.getHexVal().endsWith("1");
        } else {
            return false;
        }
    }

    /**
     * The error count is read as hex: "1F" gives 31. Empty or non-hex text, including a missing
     * parameter, gives 0.
     */
    public long getErrorCount()
    {
        long error_val;
        try {
            error_val = Long.parseLong(getParam(getPropertyErrorCount()),16);
        } catch (NumberFormatException e) {
            error_val = 0;
        }
        return error_val;
    }

    /**
     * Is only GT received signal link?
     *
     * @return boolean
     */
    public boolean isGtz()
    {
        return false;
    }

    /**
     * @return the name of the Status attribute property
     */
    public String getPropertyStatus() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeStatus);
    }

    /**
     * @return the name of the transmit pattern attribute property
     */
    public String getPropertyTXPattern() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXPattern);
    }

    /**
     * @return the name of the Receive pattern attribute property
     *
     */
    public String getPropertyRXPattern() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXPattern);
    }

    /**
     * @return the name of the transmit pre cursor attribute property
     *
     */
    public String getPropertyTXPreCursor() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXPreCursor);
    }

    /**
     * @return the name of the transmit pre cursor2 attribute property
     *
     */
    public String getPropertyLinkTXPreCursor2() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXPreCursor2);
    }

    /**
     * @return the name of the transmit pre cursor3 attribute property
     *
     */
    public String getPropertyLinkTXPreCursor3() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXPreCursor3);
    }

    /**
     * @return the name of the transmit post cursor attribute property
     *
     */
    public String getPropertyTXPostCursor() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXPostCursor);
    }

    /**
     * @return the name of the transmit main cursor attribute property
     *
     */
    public String getPropertyTXMainCursor() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXMainCursor);
    }

    /**
     * @return the name of the transmit diff swing attribute property
     *
     */
    public String getPropertyTXDiffSwing() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXDiffSwing);
    }

    /**
     * @return return the name of the Terminal Voltage property
     */
    public String getPropertyTerminationVoltage() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXTerminationVoltage);
    }

    /**
     * @return return the name of the TX User Clock frequency property
     */
    public String getPropertyTXUserClkFreq() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXUSRClkFreq);
    }

    /**
     * @return return the name of the TX User Clock2 frequency property
     */
    public String getPropertyTXUserClk2Freq() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXUSRClk2Freq);
    }

    /**
     * @return return the name of the RX User Clock frequency property
     */
    public String getPropertyRXUserClkFreq() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXUSRClkFreq);
    }

    /**
     * @return return the name of the RX User Clock2 frequency property
     */
    public String getPropertyRXUserClk2Freq() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXUSRClk2Freq);
    }

    /**
     * @return return the name of the RX BER property
     */
    public String getPropertyBER() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXBER);
    }

    /**
     * @return return the name of the  BER pre FEC property
     */
    public String getPropertyLinkBERPreFEC() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXBERPreFEC);
    }

    /**
     * @return return the name of the  BER post FEC property
     */
    public String getPropertyLinkBERPostFEC() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXBERPostFEC);
    }

    /**
     * @return return the name of the RX Bit count property
     */
    public String getPropertyBitCount() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXBitCount);
    }

    /**
     * @return return the name of the RX Error count property
     */
    public String getPropertyErrorCount() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXErrorCount);
    }

    /**
     * @return return the name of the RX DFE enable property
     */
    public String getPropertyDFEEnabled() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXDFEEnabled);
    }

    /**
     * @return return the name of tx reset property
     */
    public String getPropertyTXReset() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXReset);
    }

    /**
     * @return return the name of rx reset property
     */
    public String getPropertyRXReset() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXReset);
    }

    /**
     * @return return the name of BERT reset property
     */
    public String getPropertyBERTReset() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeBERTReset);
    }

    /**
     * @return return the name of Inject error property
     */
    public String getPropertyInjectError() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeInjectError);
    }

    /**
     * @return return the name of Loopback property
     */
    public String getPropertyLoopback() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeLoopback);
    }

    /**
     * @return return the name of RX Common Mode property
     */
    public String getPropertyRXCommonMode() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXCommonMode);
    }

    /**
     * @return return the name of RX Polarity Invert property
     */
    public String getPropertyRXPolarityInvert() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXPolarityInvert);
    }

    /**
     * @return return the name of TX Polarity Invert property
     */
    public String getPropertyTXPolarityInvert() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXPolarityInvert);
    }

    /**
     * @return return the name of RX Polarity property
     */
    public String getPropertyRXPolarity() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXPolarity);
    }

    /**
     * @return return the name of TX Polarity property
     */
    public String getPropertyTXPolarity() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXPolarity);
    }

    /**
     * @return return the name of RX Tune CTLE External property
     */
    public String getPropertyLinkTuneCTLEExternal() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXTuneCTLEExternal);
    }

    /**
     * @return return the name of RX Tune CTLE Internal property
     */
    public String getPropertyLinkTuneCTLEInternal() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXTuneCTLEInternal);
    }

    /**
     * @return return the name of RX FEC Reset property
     */
    public String getPropertyLinkRXFECReset() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeRXFECReset);
    }

    /**
     * @return return the name of TX FEC Reset property
     */
    public String getPropertyLinkTXFECReset() {
        return ltsiodatai.HWSioLink_getPropertyNameForAttribute(m_cPtr, LinkAttributeTXFECReset);
    }

    /**
     * @return TriState of link status
     */
    public TriState isGood()
    {
        // The status is shown as good or bad only when present, not "N/A", and the native side
        // enables status colouring; otherwise Partial.
        String value = this.getStatus();
        if (!value.isEmpty() && !value.equalsIgnoreCase("N/A") && (ltsiodatai.HWSioLink_showStatusBackgroundColor(m_cPtr)))
            return getStatus().equalsIgnoreCase(NO_LINK) ? TriState.False : TriState.True;
        else
            return TriState.Partial;
    }

    /**
     * @brief canScanVerticalRange
     * @return true if links eye scan support vertical scans
     */
    public boolean canScanVerticalRange() {
        return ltsiodatai.HWSioLink_getIsScanVerticalRangeSupported(m_cPtr);
    }

    /**
     * @brief canScanHorizontalRange
     * @return true if links eye scan support horizontal scans
     */
    public boolean canScanHorizontalRange() {
        return ltsiodatai.HWSioLink_getIsScanHorizontalRangeSupported(m_cPtr);
    }

    /**
     * @brief getBasicSweepProperties Get property list for the link. Each link has properties that are devided into simple properties and complex properties.
     * Complex properties are properties that need base configuration to be successfully configured
     * Simple properties are properties that can be set with random value
     * @return the names of the basic properties that exist on this link
     */
    public ArrayList<String> getBasicSweepProperties()
    {
        // Order is fixed: RX termination voltage, then TX diff swing, post cursor and pre cursor.
        // Each is added only when the link exposes it, so the list may be empty.
        ArrayList<String> property_names = new ArrayList<String>();

        // check basic properties
        if (getRx() != null) {
            String prop = getPropertyTerminationVoltage();
            if (paramExists(prop))
                property_names.add(prop);
        }

        if (getTx() != null) {
            String prop = getPropertyTXDiffSwing();
            if (paramExists(prop))
                property_names.add(prop);

            prop = getPropertyTXPostCursor();
            if (paramExists(prop))
                property_names.add(prop);

            prop = getPropertyTXPreCursor();
            if (paramExists(prop))
                property_names.add(prop);
        }

        return property_names;

    }

    /**
     * @brief getTarget - return target on which this link is detected
     * @return the target on which this link is detected
     */
    public HardwareTarget getTarget() {
        // Receiver target is preferred; the transmitter is asked only when there is no receiver or
        // it has no target.
        HardwareTarget ret = null;

        if (getRx() != null)
            ret = getRx().getTarget();

        if (ret == null && getTx() != null)
            ret = getTx().getTarget();

        return ret;
    }

    /**
     * @brief getXSDBSweepableParamList - return list of attributes that are sweepable for current link
     * @return attributes that are sweepable
     */
    public StringVector getXSDBSweepableParamList() {
        StringVector values = new StringVector();
        // The native side fills the new vector in place.
        ltsiodatai.HWSioLink_getSweepableAttributes(m_cPtr, values.getCPtr());
        return values;
    }

    /**
     * @brief getRxServer
     * @return the HwSioServer for the rx.
     */
    public HardwareServer getRxServer() {
        HardwareSioRx rx = null;
        if ((rx = getRx()) != null) {
            return rx.getServer();
        }
        return null;
    }

    /**
     * @brief getTxServer
     * @return the HwSioServer for the Tx.
     */
    public HardwareServer getTxServer() {
        HardwareSioTx tx = null;
        if ((tx = getTx()) != null) {
            return tx.getServer();
        }
        return null;
    }

    /**
     * @brief isGTM returns whether this link is based on a GTM part.
     * @return true if this is a GTM based link.
     */
    public boolean isGTM() {
        // True when either endpoint's GT reports GTM; missing endpoints or GTs simply count as not
        // GTM.
        HardwareSioRx rx = getRx();
        HardwareSioGt gt = null;
        if (rx != null) {
            gt = rx.getGt();
            if (gt != null && gt.isGTM()) {
                return true;
            }
        }
        HardwareSioTx tx = getTx();
        if (tx != null) {
            gt = tx.getGt();
            if (gt != null && gt.isGTM()) {
                return true;
            }
        }
        return false;
    }

}
