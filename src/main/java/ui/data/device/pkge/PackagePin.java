/*
 * Wraps a native package-pin handle and exposes its properties; each getter forwards to a pkg call
 * on that handle. A zero handle from those calls becomes null, and a few string getters turn text
 * that fails Strings.isValid into null. Pin-type ids are read from pkg once at class load, and
 * findUserPrefType maps them to display categories that getUserPrefType caches. The set of
 * distinct pin types is built lazily from the pin's function iterator and cached unmodifiable;
 * getPinTypesStr, getFullPinTypesStr and contains all read it. Drawing bounds live only on the
 * Java side, so setRectangle must run before getCenter.
 */
package ui.data.device.pkge;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.arch.Arch;
import ui.data.device.bel.Bel;
import ui.data.device.chip.Chip;
import ui.data.device.collection.PackagePinFunctionIter;
import ui.data.device.io.IOBank;
import ui.data.device.pkg;
import ui.data.device.site.Site;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;

/**
 * Represents a pin on a package (i.e., a chip).
 * Pins contain info about signals on the package, as well as which site they are at.
 *
 * m_rectangle holds the drawing bounds of the pin.
 */
public class PackagePin extends ThinWrapper implements Selectable, Comparable, TclObject {

    
    /**
     * These ids are assigned in the static block at class load, not at compile time, so they are
     * not constant expressions and can't be switch case labels; compare them with == as
     * findUserPrefType does.
     */
    public static final int GND;
    public static final int VCCO;
    public static final int VCCINT;
    public static final int VCCAUX;
    public static final int VCCBRAM;
    public static final int VCC_HBM;
    public static final int CONFIG;
    public static final int JTAG;
    public static final int POWER_MANAGEMENT;
    public static final int VBATT;
    public static final int TEMP_SENSOR;
    public static final int USER_IO;
    public static final int USER_INPUT;
    public static final int SYSMON;
    public static final int XADC;
    public static final int ADC;
    public static final int DAC;
    public static final int VOLTAGE_SENSE;
    public static final int GCLK;
    public static final int GIGABIT_IO;
    public static final int GIGABIT_VCC;
    public static final int CLOCK;
    public static final int MRCC;
    public static final int SRCC;
    public static final int VOLTAGE;
    public static final int MCB;
    public static final int PCI;
    public static final int PSS_IO;
    public static final int PSS_VCCINT;
    public static final int PSS_VCCAUX;
    public static final int PSS_VCCPLL;
    public static final int PSS_CLOCK;
    public static final int RESERVED;
    public static final int CC_IO;
    public static final int NOT_CONNECTED;
    public static final int UNKNOWN;
    public static final int DIFF_PAIR_POS;
    public static final int DIFF_PAIR_NEG;
    public static final int DIFF_PAIR_NONE;
    static {
        // Pin type ids come from the native package library
        GND = pkg.get_PackageTypes_PPT_GND();
        VCCO = pkg.get_PackageTypes_PPT_VCCO();
        VCCINT = pkg.get_PackageTypes_PPT_VCCINT();
        VCCAUX = pkg.get_PackageTypes_PPT_VCCAUX();
        VCCBRAM = pkg.get_PackageTypes_PPT_VCCBRAM();
        VCC_HBM = pkg.get_PackageTypes_PPT_VCC_HBM();
        CONFIG = pkg.get_PackageTypes_PPT_CONFIG();
        JTAG = pkg.get_PackageTypes_PPT_JTAG();
        POWER_MANAGEMENT = pkg.get_PackageTypes_PPT_POWER_MANAGEMENT();
        VBATT = pkg.get_PackageTypes_PPT_VBATT();
        TEMP_SENSOR = pkg.get_PackageTypes_PPT_TEMP_SENSOR();
        USER_IO = pkg.get_PackageTypes_PPT_USER_IO();
        USER_INPUT = pkg.get_PackageTypes_PPT_USER_INPUT();
        SYSMON = pkg.get_PackageTypes_PPT_SYS_MON();
        XADC = pkg.get_PackageTypes_PPT_XADC();
        ADC = pkg.get_PackageTypes_PPT_ADC();
        DAC = pkg.get_PackageTypes_PPT_DAC();
        VOLTAGE_SENSE = pkg.get_PackageTypes_PPT_VOLTAGE_SENSE();
        GCLK = pkg.get_PackageTypes_PPT_GCLK();
        GIGABIT_IO = pkg.get_PackageTypes_PPT_GIGABIT_IO();
        GIGABIT_VCC = pkg.get_PackageTypes_PPT_GIGABIT_VCC();
        CLOCK = pkg.get_PackageTypes_PPT_CLOCK();
        MRCC = pkg.get_PackageTypes_PPT_MRCC();
        SRCC = pkg.get_PackageTypes_PPT_SRCC();
        VOLTAGE = pkg.get_PackageTypes_PPT_VOLTAGE();
        MCB = pkg.get_PackageTypes_PPT_MCB();
        PCI = pkg.get_PackageTypes_PPT_PCI();
        PSS_IO = pkg.get_PackageTypes_PPT_PSS_IO();
        PSS_VCCINT = pkg.get_PackageTypes_PPT_PSS_VCCINT();
        PSS_VCCAUX = pkg.get_PackageTypes_PPT_PSS_VCCAUX();
        PSS_VCCPLL = pkg.get_PackageTypes_PPT_PSS_VCCPLL();
        PSS_CLOCK = pkg.get_PackageTypes_PPT_PSS_CLOCK();
        RESERVED = pkg.get_PackageTypes_PPT_RESERVED();
        CC_IO = pkg.get_PackageTypes_PPT_CC_IO();
        NOT_CONNECTED = pkg.get_PackageTypes_PPT_NOT_CONNECTED();
        UNKNOWN = pkg.get_PackageTypes_PPT_UNKNOWN();
        DIFF_PAIR_POS = pkg.get_PackageTypes_DPT_POS();
        DIFF_PAIR_NEG = pkg.get_PackageTypes_DPT_NEG();
        DIFF_PAIR_NONE = pkg.get_PackageTypes_DPT_NONE();
    }

    
    /**
     * Indices into propNames: getPropertyName(TYPE_PROP) gives "Type" and
     * getPropertyName(BANK_ID_PROP) gives "Bank Id"; any index outside 0..NUM_OF_PROPERTIES-1
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int TYPE_PROP = 0;      // pin type
    public static final int BANK_ID_PROP = 1;   // bank id
    public static final int NUM_OF_PROPERTIES = 2;

    private static final String[] propNames =
    {"Type", "Bank Id"};

    /**
     * Drawing bounds held only in Java; null until setRectangle is called, and getCenter
     * dereferences it, so it must be set first.
     */
    private Rectangle m_rectangle;
    /**
     * Cache for getUserPrefType; it stays null when findUserPrefType finds no match, so that case
     * is recomputed on every call.
     */
    private UserPreferences.Type m_userPrefType;
    /**
     * Cache for getPinTypes(boolean); it is filled on the first call and returned unchanged
     * afterwards, whatever verbose flag later calls pass.
     */
    private Collection<PackagePinType> m_pinTypes;

    public PackagePin(long cPtr) {
        super(cPtr);
    }

    /**
     * Overrides method in TclObject.
     */
    @Override
    public TclAny getTclAny() {
        // creates TclAny and fills it in with data from PackagePin
        TclAny tclAny = new TclAny();
        // The native side fills the freshly created TclAny through its handle; the Java object
        // only carries the result back.
        pkg.getTclAnyForPackagePin(getCPtr(), tclAny.getCPtr());
        return tclAny;
    }

    public Site getSite() {
        long site = pkg.PackagePin_getSite(m_cPtr);
        // A zero handle means the pin has no site, which getSites relies on to skip such pins.
        return site == 0 ? null : new Site(site);
    }

    /**
     * Bad bels are returned as null.
     */
    public Bel getBel() {
        long bel = pkg.PackagePin_getBel(m_cPtr);
        Bel theBel = bel == 0 ? null : new Bel(bel, false);
        // A zero handle and a bel that reports isBad both come back as null, so callers can't tell
        // the two cases apart.
        return (theBel == null || theBel.isBad()) ? null : theBel;
    }

    /**
     * Returns a collection of the unique sites at the given pins.
     * Pins with null site are ignored.
     */
    public static Collection<Site> getSites(Collection<PackagePin> pkgPins) {
        // The HashSet drops pins that share a site, so three pins on two sites give two entries,
        // provided Site's equals and hashCode match equal sites; the result has no order.
        Collection<Site> sites = new HashSet<Site>(pkgPins.size());
        for (PackagePin pin : pkgPins) {
            Site site = pin.getSite();
            if (site != null) {
                sites.add(site);
            }
        }
        return sites;
    }

    @Override
    public String getName() {
        return pkg.PackagePin_getName(m_cPtr);
    }

    public String getSelectableName(Object context) {
        return getName();
    }

    public String getBufio2Region() {
        return pkg.PackagePin_getBufio2Region(m_cPtr);
    }

    /**
     * Get a bank for the package pin. If it is an ambiguous pin just get
     * the first one.
     *
     * @return first possible bank.
     */
    public IOBank getBank() {
        // When a pin belongs to several banks, the native call picks one of them; a zero handle
        // becomes null.
        long bank = pkg.PackagePin_getAnyBank(getCPtr());
        return bank != 0 ? new IOBank(bank) : null;
    }


    /**
     * Get the byte group that the pin is a part of. The approach to get the
     * byte group uses getBank() so it should find a byte group regardless
     * of multi-bank ambiguity.
     *
     * The byte group is found by a reverse lookup over all byte groups of
     * the bank, looking for one that contains this pin.
     *
     * @return first possible byte group.
     */
    public ByteGroup getByteGroup() {
        ByteGroup byteGroup = null;
        // Scans every byte group of the bank and every pin in it, returning the first group whose
        // pin iterator yields a pin equal to this one; null when there is no bank or no group
        // holds the pin.
        IOBank bank = getBank();
        if (bank != null) {
            for (ByteGroup bg : bank.createByteGroupIter()) {
                for (PackagePin pp : bg.createPinIter()) {
                    if (pp.equals(this)) {
                        byteGroup = bg;
                        return byteGroup;
                    }
                }
            }
        }
        return byteGroup;
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PACKAGE_PIN;
    }


    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }


    @Override
    public String getInfo(boolean isHtml) {
        IOBank bank = getBank();
        StringBuilder info = new StringBuilder();
        // Builds text like "Pin: <name> (<type name>)\nSite Type: <site type>\nBank: <id> (<bank
        // type>)"; the bank line is left out when getBank returns null, and HTML conversion runs
        // only on the finished text.
        info.append("Pin: ").append(getName()).
            append(" (").append(getPinTypeName()).append(")");
        info.append("\nSite Type: ").append(getSiteType());
        if (bank != null) {
            info.append("\nBank: ").append(bank.getId()).
                 append(" (").append(bank.getBankType().getName()).append(")");
        }

        String infoStr = info.toString();
        if (isHtml) {
            infoStr = HtmlUtils.createHtmlString(infoStr);
        }
        return infoStr;
    }


    public int getNumOfProperties() {
        return NUM_OF_PROPERTIES;
    }


    public String getPropertyName(int i) {
        return propNames[i];
    }


    @Override
    public String toString() {
        return getName();
    }


    public String getIOBAlias() {
        return pkg.PackagePin_getIOBAlias(m_cPtr);
    }

    public String getSiteType() {
        return pkg.PackagePin_getSiteType(m_cPtr);
    }

    public boolean hasTraceLen() {
        return pkg.PackagePin_hasTraceLen(m_cPtr);
    }


    public int getTraceLen() {
        return pkg.PackagePin_getTraceLen(m_cPtr);
    }

    public boolean hasMinDelay() {
        return pkg.PackagePin_hasMinDelay(m_cPtr);
    }


    public boolean hasMaxDelay() {
        return pkg.PackagePin_hasMaxDelay(m_cPtr);
    }

    /**
     * The id compares against DIFF_PAIR_POS, DIFF_PAIR_NEG or DIFF_PAIR_NONE; getDiffPairTypeAsStr
     * turns it into text through the native table.
     */
    public int getDiffPairType() {
        return pkg.PackagePin_getDiffPairType(m_cPtr);
    }


    public String getDiffPairTypeAsStr() {
        int diffPairType = getDiffPairType();
        return pkg.PackageTypes_getDiffPairTypeAsStr(diffPairType);
    }

    public String getDiffPairStr() {
        String diffPairStr = pkg.PackagePin_getDiffPairStr(m_cPtr);
        // Text that fails Strings.isValid becomes null, so callers test a single case.
        return Strings.isValid(diffPairStr) ? diffPairStr : null;
    }


    public String getClockStr() {
        return pkg.PackagePin_getClkStr(m_cPtr);
    }


    public String getVoltageStr() {
        return pkg.PackagePin_getVStr(m_cPtr);
    }


    public boolean isLowCap() {
        return pkg.PackagePin_isLowCap(m_cPtr);
    }


    public boolean isDdrmcAccessible() {
        return pkg.PackagePin_isDDRMC(m_cPtr);
    }


    /**
     * Might return null.
     */
    public PackagePin getDiffPairPin() {
        long diffPairPin = pkg.PackagePin_getDiffPairPin(m_cPtr);
        // Zero means no partner pin; otherwise each call makes a new wrapper, so compare results
        // with equals, not ==.
        if (diffPairPin == 0) {
            return null;
        }
        else {
            return new PackagePin(diffPairPin);
        }
    }


    public void setRectangle(Rectangle rectangle) {
        m_rectangle = rectangle;
    }


    public Rectangle getRectangle() {
        return m_rectangle;
    }


    /**
     * Returns a Point specifying the middle of the Packagepin rectangle.
     */
    public Point getCenter() {
        // Integer division truncates: a rectangle at x=10 with width 5 gives a center x of 12.
        int x = m_rectangle.x + m_rectangle.width/2;
        int y = m_rectangle.y + m_rectangle.height/2;
        return new Point(x, y);
    }


    public String getAnno1() {
        String anno = pkg.PackagePin_getAnno1(m_cPtr);
        // Same null rule as getDiffPairStr: an annotation that fails Strings.isValid is returned
        // as null.
        if (Strings.isValid(anno)) {
            return anno;
        }
        return null;
    }


    public String getAnno2() {
        String anno = pkg.PackagePin_getAnno2(m_cPtr);
        if (Strings.isValid(anno)) {
            return anno;
        }
        return null;
    }


    @Override
    public int compareTo(Object object) {
        // Orders by name: names of letters then digits come before all others, shorter letter
        // prefixes first, then letters ignoring case, then the number, so B2 < AA1 and A9 < A10.
        return PackagePinNameComparator.getInstance().compare(this, object);
    }


    public boolean isGlobalClock() {
        return pkg.PackagePin_isGlobalClk(m_cPtr);
    }


    public boolean isClockCapable() {
        return pkg.PackagePin_isClkCapable(m_cPtr);
    }


    public boolean isReadOnly() {
        return pkg.PackagePin_isReadOnly(m_cPtr);
    }


    public static boolean isReadOnly(Floorplan floorplan, Object netObject) {
        // True as soon as any pin of the net object is read-only; false when the floorplan returns
        // no pins for it.
        for (PackagePin pin : floorplan.getPackagePins(netObject)) {
            if (pin.isReadOnly()) {
                return true;
            }
        }

        return false;
    }


    /**
     * Static because the answer depends only on the architecture handle, not on any pin.
     */
    public static boolean supportBufio2Region(Arch arch) {
        return pkg.PackagePin_supportBufio2Region(arch.getCPtr());
    }

    public static boolean supportsMultiFunctionPins(Arch arch) {
        return pkg.PackagePin_supportsMultiFunctionPins(arch.getCPtr());
    }


    public int getPinType() {
        return pkg.PackagePin_getPinType(m_cPtr);
    }


    public String getPinTypeName() {
        // The name of the single primary type from the native call, which can differ from the
        // function-derived set in getPinTypes.
        return pkg.PackageTypes_getPinTypeAsStr(getPinType());
    }


    public String getPinTypesStr() {
        // Counts distinct types, not functions: two functions of one type still give the primary
        // type name rather than "Multi-function".
        return getPinTypes().size() > 1 ?
            "Multi-function" : getPinTypeName();
    }


    public String getFullPinTypesStr(boolean verbose) {
        StringBuilder buf = new StringBuilder();
        int i = 0;
        // The names are comma-joined with no spaces, in first-seen function order with repeats
        // removed; a pin with no functions gives an empty string.
        for (PackagePinType pinType : getPinTypes(verbose)) {
            if (i != 0) {
                buf.append(",");
            }
            buf.append(pinType.getName());
            i++;
        }
        return buf.toString();
    }


    public String getPinFuncNamesStr() {
        StringBuilder buf = new StringBuilder();
        int i = 0;
        // Unlike getFullPinTypesStr, every function name is listed, repeats included, since no set
        // is involved.
        for (PackagePinFunction pinFunc : createPinFunctionIter()) {
            if (i != 0) {
                buf.append(",");
            }
            buf.append(pinFunc.getName());
            i++;
        }
        return buf.toString();
    }


    public boolean contains(PackagePinType pinType) {
        // Fills the pin-type cache as a side effect; the match relies on PackagePinType equality.
        return getPinTypes().contains(pinType);
    }


    public Collection<PackagePinType> getPinTypes() {
        return getPinTypes(false);
    }


    public int getPinFunctionCount() {
        return pkg.PackagePin_getPinFuncCount(getCPtr());
    }


    public PackagePinFunctionIter createPinFunctionIter() {
        long iterPtr = pkg.PackagePin_createPinFuncIter(getCPtr());
        return new PackagePinFunctionIter(iterPtr);
    }


    public Chip getChip() {
        long chip = pkg.PackagePin_getChip(getCPtr());
        return chip != 0 ? new Chip(chip) : null;
    }


    private Collection<PackagePinType> getPinTypes(boolean verbose) {
        // The cached set is returned at once, so the verbose diagnostic can only print during the
        // first computation.
        if (m_pinTypes != null) {
            return m_pinTypes;
        }

        LinkedHashSet<PackagePinType> result = new LinkedHashSet<PackagePinType>();
        // The LinkedHashSet keeps the order in which functions are iterated while dropping
        // repeated types.
        for (PackagePinFunction pinFunc : createPinFunctionIter()) {
            PackagePinType pinType = pinFunc.getPinType();
            result.add(pinType);
        }

        PackagePinType primaryPinType = PackagePinType.getPackagePinType(getPinType());
        // The message calls getFullPinTypesStr(false), which recurses into getPinTypes(false);
        // m_pinTypes is still null then, so the inner call builds and stores the set without
        // printing before this call stores its own copy.
        if (!result.contains(primaryPinType) && verbose) {
            HSystem.out("PackagePin.java: primary pin type " +
                    primaryPinType.getName() + " not in types of pin " +
                    getSiteType() + ": " + getFullPinTypesStr(false));
        }

        // Wrapped unmodifiable so callers of getPinTypes can't change the cached set.
        m_pinTypes = Collections.unmodifiableSet(result);
        return m_pinTypes;
    }


    /**
     * Returns a preferences type denoting what kind of pin this is.
     * The result is cached.
     * @return UserPreferences.Type, or null if the pin type has no match
     */
    public UserPreferences.Type getUserPrefType() {
        // Only a non-null match stays in the cache.
        if (m_userPrefType == null) {
            m_userPrefType = findUserPrefType();
        }
        return m_userPrefType;
    }


    private UserPreferences.Type findUserPrefType() {
        int pinType = getPinType();
        // The clock checks come first, so a clock-capable pin whose type is USER_IO is reported as
        // CLOCK_CAPABLE_PIN, not IO_PIN; global clock wins over clock-capable.
        if (isGlobalClock()) {
            return UserPreferences.Type.GLOBAL_CLOCK_PIN;
        }
        else if (isClockCapable()) {
            return UserPreferences.Type.CLOCK_CAPABLE_PIN;
        }
        else if (pinType == GND) {
            return UserPreferences.Type.GND_PIN;
        }
        else if (pinType == VCCO ||
                 pinType == VCCINT ||
                 pinType == VCCAUX ||
                 pinType == VBATT ||
                 pinType == VCCBRAM ||
                 pinType == VCC_HBM ||
                 pinType == GIGABIT_VCC) {
            // Supply types such as VBATT and GIGABIT_VCC all fall into the one VCC_PIN category.
            return UserPreferences.Type.VCC_PIN;
        }
        else if (pinType == CONFIG) {
            return UserPreferences.Type.CONFIG_PIN;
        }
        else if (pinType == SYSMON ||
                 pinType == XADC) {
            return UserPreferences.Type.SYSMON_PIN;
        }
        else if (pinType == TEMP_SENSOR) {
            return UserPreferences.Type.TEMP_SENSOR_PIN;
        }
        else if (pinType == JTAG) {
            return UserPreferences.Type.JTAG_PIN;
        }
        else if (pinType == POWER_MANAGEMENT) {
            return UserPreferences.Type.POWER_MANAGEMENT_PIN;
        }
        else if (pinType == USER_IO) {
            return UserPreferences.Type.IO_PIN;
        }
        else if (pinType == USER_INPUT) {
            return UserPreferences.Type.INPUT_PIN;
        }
        else if (pinType == NOT_CONNECTED ||
                 pinType == UNKNOWN ||
                 pinType == RESERVED) {
            return UserPreferences.Type.SPECIAL_PIN;
        }
        else if (pinType == GIGABIT_IO) {
            return UserPreferences.Type.GT_PIN;
        }
        // Any type id equal to none of those tested above maps to null, and getUserPrefType passes
        // that on as no category.
        return null;
    }

    public String getPinPerformance() {
        long cptr = pkg.PackagePin_getPinPerf(m_cPtr);
        // A zero pin-performance handle and a zero inner pointer both give an empty string, never
        // null.
        if (cptr == 0)
            return "";
        if (pkg.BankPerformance_get_ptr(cptr) == 0)
            return "";
        return pkg.BankPerformance_get(cptr);
    }

}
