/*
 * Wraps a native debug probe handle and presents its names, bit range, kind, parameters and
 * compare values to the UI. Getters for names, width, type and parameters query the native layer
 * through the pointer on each call. Only the left and right indices and the child list are cached,
 * and only for probes wider than one bit. Native integer codes map back to the nested enums by
 * matching ids, with a fixed default when none matches. Compare values and port maps come from the
 * probe's parameter set, and static helpers convert and check value strings by radix and base.
 */
package ui.data.chipscope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.AttrSpec;
import ui.data.common.HFolder;
import ui.data.common.OptGroup;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.ProbeEnum;
import ui.data.labtools.lthwdatai;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.labtools.vio.VioProbeRadixType;
import ui.dlg.debug.ProbedNet;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.views.labtools.datamodels.CompareValue;

public class DebugProbe extends ThinWrapper implements Selectable, TclObject
{
    /**
     * Each constant's id is read from the native layer when the enum initialises; getBusType
     * matches the native code against these ids and falls back to NET when none matches.
     */
    public static enum ProbeBusType
    {
        BUS(debugprobei.get_DebugProbe_BT_BUS()),
        NET(debugprobei.get_DebugProbe_BT_NET()),
        ENUM(debugprobei.get_DebugProbe_BT_ENUM()),
        MIXED(debugprobei.get_DebugProbe_BT_MIXED());
        private int m_id;

        ProbeBusType(int id)
        {
            m_id = id;
        }

        public int getId()
        {
            return m_id;
        }
    }

    /**
     * Constants returned by getType, which falls back to ILA when the native code matches none of
     * these ids.
     */
    public static enum ProbeType
    {
        ILA(debugprobei.get_DebugProbe_PT_ILA()),
        VIO_INPUT(debugprobei.get_DebugProbe_PT_VIO_INPUT()),
        VIO_OUTPUT(debugprobei.get_DebugProbe_PT_VIO_OUTPUT());

        private int m_id;

        ProbeType(int id)
        {
            m_id = id;
        }

        public int getId()
        {
            return m_id;
        }
    }

    /**
     * Constants returned by getDisplayNameType, which yields LONG for a native code it does not
     * recognise.
     */
    public static enum ProbeDisplayType
    {
        SHORT(debugprobei.get_DebugProbe_DNT_SHORT()),
        LONG(debugprobei.get_DebugProbe_DNT_LONG()),
        CUSTOM(debugprobei.get_DebugProbe_DNT_CUSTOM());

        private int m_id;
        ProbeDisplayType(int id)
        {
            m_id = id;
        }
        public int getId()
        {
            return m_id;
        }
    }

    /**
     * Constants returned by getSource, which yields NETLIST for a native code it does not
     * recognise.
     */
    public static enum ProbeSource
    {
        NETLIST(debugprobei.get_DebugProbe_PS_NETLIST()),
        USER(debugprobei.get_DebugProbe_PS_USER());

        private ProbeSource(int id)
        {
            m_id = id;
        }
        public int getId()
        {
            return m_id;
        }
        private int m_id;
    }

    /**
     * Cached bit indices. They stay -1 for probes one bit wide or narrower, because the
     * constructor fills them only when the width exceeds one.
     */
    private int m_leftIdx = -1;
    private int m_rightIdx = -1;
    /**
     * Child nets of a multi-bit probe, filled through addChild. It is null for single-bit probes.
     */
    private List<ProbedNet> m_children = null;

    /**
     * Reads the width once. For buses it caches both indices and presizes the child list to the
     * width, so width 8 gives an empty list with capacity 8.
     */
    public DebugProbe(long cPointer)
    {
        super(cPointer);
        int width = getWidth();
        if (width > 1)
        {
            m_leftIdx = getLeftIdx();
            m_rightIdx = getRightIdx();
            m_children = new ArrayList<>(width);
        }
    }

    public String getName()
    {
        return debugprobei.DebugProbe_getName(m_cPtr);
    }

    public String getLongName()
    {
        return debugprobei.DebugProbe_getLongName(m_cPtr);
    }

    public String getShortName()
    {
        return debugprobei.DebugProbe_getShortName(m_cPtr);
    }

    public String getCustomName()
    {
        return debugprobei.DebugProbe_getCustomName(m_cPtr);
    }

    /**
     * toString and getSelectableName both return this name.
     */
    public String getDisplayName()
    {
        return debugprobei.DebugProbe_getDisplayName(m_cPtr);
    }

    public String getCustomDisplayName()
    {
        return debugprobei.DebugProbe_getCustomDisplayName(m_cPtr);
    }

    public int getLeftIdx()
    {
        return debugprobei.DebugProbe_getLeftIdx(m_cPtr);
    }

    /**
     * Returns on the first constant whose id equals the native code. An unknown code yields LONG
     * rather than null, so callers need no null check.
     */
    public ProbeDisplayType getDisplayNameType()
    {
        int id = debugprobei.DebugProbe_getDisplayNameType(m_cPtr);
        ProbeDisplayType[] values = ProbeDisplayType.values();
        for (ProbeDisplayType val : values)
        {
            if (id == val.getId())
            {
                return val;
            }
        }
        return ProbeDisplayType.LONG;
    }

    /**
     * With no ILA name for this probe (null or empty) it returns 0. Otherwise it asks the ILA for
     * the wave object that matches the probe's long name.
     */
    public long getWaveformObject()
    {
        String ila = HardwareManager.getHardwareIlaName(this);
        if (ila!=null && ila.length()>0)
        {
            return lthwdatai.HWIla_getWaveObjectForProbeName(HardwareManager.getHardwareIlaName(this), getLongName());
        }
        else
        {
            return 0;
        }
    }

    public int getRightIdx()
    {
        return debugprobei.DebugProbe_getRightIdx(m_cPtr);
    }

    /**
     * Returns the cached left index, not a fresh native read, so it is -1 for a probe whose width
     * was one or less at construction.
     */
    public long getLeastSignificantBit()
    {
        return m_leftIdx;
    }

    /**
     * Returns the cached right index, so it is -1 for a probe whose width was one or less at
     * construction.
     */
    public long getMostSignificantBit()
    {
        return m_rightIdx;
    }

    /**
     * The bit is not checked against the probe's range, so any int yields a ProbeBit.
     */
    public ProbeBit getProbeBit(int bit)
    {
        return new ProbeBit(this, bit);
    }

    /**
     * Each call builds a new OptGroup wrapper. getCompareValue and getPortMap read attributes
     * through it.
     */
    public OptGroup getParamSet()
    {
        return new OptGroup(debugprobei.DebugProbe_getParamSet(m_cPtr));
    }

    public DebugProbeSpec getProbeSpec()
    {
        return new DebugProbeSpec(debugprobei.DebugProbe_getProbeSpec(m_cPtr));
    }

    public RDISelectableType getObjectType()
    {
        return RDISelectableType.DEBUG_PROBE;
    }

    public String getTypeName()
    {
        return getObjectType().getName();
    }

    /**
     * Uses getName, not the display name, as in "Debug Probe: data", wrapped as HTML when html is
     * true.
     */
    public String getInfo(boolean html)
    {
        String info = ("Debug Probe: " + getName());
        return html ? HtmlUtils.createHtmlString(info) : info;
    }

    /**
     * Delegates to the shared natural-order comparator, with this probe and o as the two operands.
     */
    public int compareTo(Object o)
    {
        return Strings.getNaturalComparator().compare(this, o);
    }

    @Override
    public String toString() 
    {
        return getDisplayName();
    }

     public String getSelectableName(Object contextObj)
     {
         return getDisplayName(); 
     }

    /**
     * Starts at NETLIST and replaces it with the constant whose id equals the native source code.
     * The loop keeps scanning, so a later matching constant would win.
     */
    public ProbeSource getSource()
    {
        ProbeSource retval = ProbeSource.NETLIST;
        int source_id = debugprobei.DebugProbe_getSource(m_cPtr);
        ProbeSource[] values = ProbeSource.values();
        for (ProbeSource value : values)
        {
            if (source_id == value.getId())
            {
                retval = value;
            }
        }
        return retval;
    }

    /**
     * Same lookup as getSource, defaulting to ILA when the code is not recognised.
     */
    public ProbeType getType()
    {
        ProbeType retval = ProbeType.ILA;
        int source_id = debugprobei.DebugProbe_getType(m_cPtr);
        ProbeType[] values = ProbeType.values();
        for (ProbeType value : values)
        {
            if (source_id == value.getId())
            {
                retval = value;
            }
        }
        return retval;
    }

    /**
     * Only ILA probes map to a port kind. Data plus trigger support gives DATA_AND_TRIGGER and
     * trigger alone gives TRIGGER. Anything else, including neither, gives DATA. VIO probes give
     * NONE.
     */
    public DebugPort.ProbeType getPortType() 
    {
        if (isIlaType()) {
            if (supportsIlaData() && supportsIlaTrigger())
                return DebugPort.ProbeType.DATA_AND_TRIGGER;
            else if (supportsIlaTrigger())
                return DebugPort.ProbeType.TRIGGER;
            else
                return DebugPort.ProbeType.DATA;
        }
        return DebugPort.ProbeType.NONE;
    }

    /**
     * Same lookup again, defaulting to NET, so an unrecognised code is treated as a single net.
     */
    public ProbeBusType getBusType()
    {
        ProbeBusType retval = ProbeBusType.NET;
        int source_id = debugprobei.DebugProbe_getBusType(m_cPtr);
        ProbeBusType[] values = ProbeBusType.values();
        for (ProbeBusType value : values)
        {
            if (source_id == value.getId())
            {
                retval = value;
            }
        }
        return retval;
    }

    public boolean isBusType()
    {
        return getBusType().equals(ProbeBusType.BUS);
    }

    /**
     * The native call fills a fresh StringVector through its pointer, and its strings are copied
     * into a new ArrayList that the caller owns.
     */
    public List<String> getNets()
    {
        StringVector vec = new StringVector();
        debugprobei.DebugProbe_getNets(m_cPtr    , ((StringVector) vec).getCPtr() );
        ArrayList<String> retval = new ArrayList<String>();
        vec.fillArrayList(retval);
        return retval;
    }

    /**
     * Precondition: the probe must be wider than one bit, because only then does the constructor
     * create the list.
     */
    public void addChild(ProbedNet net)
    {
        m_children.add(net);
    }

    /**
     * False both when no list exists and when the list is empty.
     */
    public boolean hasChildren()
    {
        return m_children!=null && m_children.size() > 0;
    }

    /**
     * Returns the internal list itself, or null for single-bit probes.
     */
    public List<ProbedNet> getChildren()
    {
        return m_children;
    }

    
    public int getWidth()
    {
        return debugprobei.DebugProbe_getWidth(m_cPtr);
    }

    public boolean supportsIlaData()
    {
        return debugprobei.DebugProbe_supportsIlaData(m_cPtr);
    }

    public boolean supportsIlaTrigger()
    {
        return debugprobei.DebugProbe_supportsIlaTrigger(m_cPtr);
    }

    /**
     * Same fill-and-copy pattern as getNets.
     */
    public List<String> getCompareOperators()
    {
        StringVector opVec = new StringVector();
        debugprobei.DebugProbe_getCompareOperators(m_cPtr, ((StringVector) opVec).getCPtr());
        ArrayList<String> retval = new ArrayList<String>();
        opVec.fillArrayList(retval);
        return retval;
    }

    /**
     * Same fill-and-copy pattern as getNets.
     */
    public List<String> getCompareValues()
    {
        StringVector valVec = new StringVector();
        debugprobei.DebugProbe_getCompareValues(m_cPtr , ((StringVector) valVec).getCPtr());
        ArrayList<String> retval = new ArrayList<String>();
        valVec.fillArrayList(retval);
        return retval;
    }

    /**
     * True when any entry is more than a pure don't-care match: an operator other than EQUAL, or a
     * value with any character besides '_' or 'x' after lowercasing. For example, EQUAL with XX_XX
     * gives false, while EQUAL with 0X gives true because of the '0'. An empty list gives false.
     */
    public boolean hasCompareValue(boolean isCapture) {
        for (String comp : getCompareValue(isCapture)) {
            CompareValue val = CompareValue.fromString(comp);
            if (!val.getOperator().equals(CompareValue.Operator.EQUAL))
                return true;
            String str = val.getValue().toLowerCase();
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c != '_' && c != 'x')
                    return true;
            }
        }
        return false;
    }

    /**
     * Probes without trigger support get one all-zero hex EQUAL entry sized to the width. Other
     * probes read the capture or trigger compare attribute, depending on isCapture.
     */
    public ArrayList<String> getCompareValue(boolean isCapture) {
        ArrayList<String> arr = new ArrayList<String>();
        if (!supportsIlaTrigger()) {
            // One hex digit per four bits, rounded up. Width 10 gives (10+3)/4 = 3 digits, "000".
            // Width 0 gives 0, which is raised to 1 so the value is never empty.
            int digits = (getWidth() + 3) / 4;
            if (digits == 0)
                digits = 1;
            char[] chars = new char[digits];
            Arrays.fill(chars, '0');
            String value = new String(chars);
            arr.add(new CompareValue(CompareValue.Base.HEX, CompareValue.Operator.EQUAL, getWidth(), value).toString());
            return arr;
        }
        // Stays empty when the kind-specific spec is missing, and the empty string still goes to
        // the native splitter.
        String retval = "";
        OptGroup optGroup = getParamSet();
        AttrSpec attrSpec = optGroup.getSpec(isCapture ? "CAPTURE_COMPARE_VALUE" : "TRIGGER_COMPARE_VALUE");
        if (attrSpec != null) {
            retval = optGroup.getStringVal(attrSpec);
            // An empty kind-specific value falls back to COMPARE_VALUE.0, but only when the
            // kind-specific spec itself exists.
            if (retval.isEmpty()) {
                attrSpec = optGroup.getSpec("COMPARE_VALUE.0");
                if (attrSpec!=null) {
                    retval = optGroup.getStringVal(attrSpec);
                }
            }
        }
        StringVector vec = new StringVector();
        // The native splitter breaks the attribute string into separate entries, and all of the
        // vector's strings are returned.
        debugprobei.splitIlaCompareValues(vec.getCPtr() , retval);
        return vec.getAllStrings();
    }

    /**
     * Returns the MAP attribute of the parameter set, or an empty string when that spec is
     * missing.
     */
    public String getPortMap()
    {
        OptGroup optGroup = getParamSet();
        String retVal = "";
        AttrSpec attrSpec = optGroup.getSpec("MAP");
        if (attrSpec != null)
        {
          retVal = optGroup.getStringVal(attrSpec);
        }
        return retVal;
    }

    /**
     * Swaps the range in the map, e.g. "p[7:0]" becomes "p[5]"; the map is returned unchanged when
     * no bit can be derived or the map has no '['.
     */
    public String getPortMap(int probeBit)
    {
        String portMap = getPortMap();
        int bit = getPortMapBit(probeBit);
        int braceStart = portMap.indexOf('[');
        if (bit != -1 && braceStart >= 0)
        {
            // Everything from the '[' onward is replaced, so any text after the closing bracket is
            // dropped as well.
            return  portMap.substring(0, braceStart) + "[" + bit + "]";
        }
        else
        {
            return portMap;
        }
    }

    /**
     * Maps a probe bit onto the port range by its distance from the probe's left index. It counts
     * down when the map's range descends and up otherwise, and returns -1 when the map cannot be
     * parsed.
     */
    public int getPortMapBit(int probeBit)
    {
        // Bit 0 of a one-bit probe maps straight to its left index, with no parse of the map.
        if (probeBit == 0 && getWidth() == 1)
        {
            return getLeftIdx();
        }

        // Distance taken as an absolute value: probe bit 2 with left index 0, or bit 0 with left
        // index 2, both give 2.
        int diff = probeBit - getLeftIdx();
        if (diff < 0)  diff = diff * -1;
        String portMap = getPortMap();
        int braceStart = portMap.indexOf("[");
        int braceEnd = portMap.indexOf("]");
        int colonSep = portMap.indexOf(":");

        // Needs text before '[' and non-empty parts on both sides of ':' before ']', as in p[7:0].
        // Maps like p[3] or [7:0] give -1.
        if (braceStart > 0 && colonSep > braceStart + 1 && braceEnd > colonSep + 1)
        {
            portMap.substring(0, braceStart);
            try
            {
                int leftIdx = Integer.parseInt(portMap.substring(
                       braceStart + 1, colonSep));
                int rightIdx = Integer.parseInt(portMap.substring(
                                colonSep + 1, braceEnd));
                int bitLoc = 0;
                // A descending map p[7:0] with diff 2 gives 7-2 = 5. An ascending map p[0:7] with
                // the same diff gives 0+2 = 2.
                if (leftIdx > rightIdx)
                {
                    bitLoc = leftIdx - diff;
                }
                else
                {
                    bitLoc = leftIdx + diff;
                }
                return bitLoc;
            }
            catch (NumberFormatException ex)
            {
                return -1;
            }
        }
        return -1;
    }

    public boolean isIlaType()
    {
        return getType() == ProbeType.ILA;
    }

    public boolean isVioInputType()
    {
        return getType() == ProbeType.VIO_INPUT;
    }

    public boolean isVioOutputType()
    {
        return getType() == ProbeType.VIO_OUTPUT;
    }

    /**
     * A zero native pointer means the probe has no enum map, and that is reported as null.
     */
    public ProbeEnumMap getEnumMap()
    {
        long cPtr = debugprobei.DebugProbe_getEnumMap(m_cPtr);
        return cPtr != 0 ? new ProbeEnumMap(cPtr) : null;
    }

    /**
     * Builds one ProbeEnum per key whose value passes Strings.isValid and skips the other keys. A
     * missing map yields an empty list, not null.
     */
    public List<ProbeEnum> getProbeEnums()
    {
        ArrayList<ProbeEnum> probeEnums = new ArrayList<>();
        ProbeEnumMap map = getEnumMap();
        if (map != null)
        {
            for (String key : map.getPropertyKeys())
            {
                String val = map.getProperty(key);
                if (Strings.isValid(val))
                {
                    ProbeEnum probeEnum = new ProbeEnum(key, val);
                    probeEnums.add(probeEnum);
                }
            }
        }
        return probeEnums;
    }

    /**
     * Returns the first key whose display form equals name, ignoring case. It returns null when
     * there is no map or no match, and name must be non-null.
     */
    public ProbeEnum getProbeEnum(String name)
    {
        ProbeEnumMap map = getEnumMap();
        if(map == null) {
            return null;
        }

        for(String key : map.getPropertyKeys())
        {
            if(name.equalsIgnoreCase(ProbeEnum.getDisplayName(key)))
            {
                return new ProbeEnum(key, map.getProperty(key));
            }
        }

        return null;
    }

    /**
     * Skips invalid keys and returns the first enum whose compare value
     * CompareValue.isEquivalentValue judges equivalent to the argument, or null.
     */
    public ProbeEnum getProbeEnum(CompareValue compareValue)
    {
        ProbeEnumMap map = getEnumMap();
        if(map == null) {
            return null;
        }

        for(String key : map.getPropertyKeys())
        {
            if (!Strings.isValid(key)) continue;
            ProbeEnum probeEnum = new ProbeEnum(key, map.getProperty(key));
            if (CompareValue.isEquivalentValue(compareValue, probeEnum.getCompareValue()))
            {
                return probeEnum;
            }
        }

        return null;
    }

    /**
     * Converts a VIO value in the given radix to binary through the matching native helper,
     * passing retValue as the third argument. A radix the switch does not handle returns the input
     * unchanged.
     */
    public static String getBinaryValue(VioProbeRadixType currentRadix, long bitCount, String value)
    {
        String retValue = "   ";

        switch (currentRadix)
        {
            case OCTAL:
                return debugprobei.HDDCProbeStrUtils_oct2Bin(value, bitCount, retValue);
            case HEX:
                return debugprobei.HDDCProbeStrUtils_hex2Bin(value, bitCount, retValue);
            case UNSIGNED_DECIMAL:
                return debugprobei.HDDCProbeStrUtils_uInt2Bin(value, bitCount, retValue);
            case SIGNED_DECIMAL:
                return debugprobei.HDDCProbeStrUtils_int2Bin(value, bitCount, retValue);
        }

        return value;
    }

    /**
     * Thin static wrappers over the native string converters. Each takes the source string, the
     * probe width in bits, and a third string handed as-is to the native call.
     */
    public static String hex2Bin(String hexValStr, long probeBitSize, String binValStr)
    {
        return debugprobei.HDDCProbeStrUtils_hex2Bin(hexValStr, probeBitSize, binValStr);
    }
    public static String bin2Hex(String binValStr, long probeBitSize, String hexValStr)
    {
        return debugprobei.HDDCProbeStrUtils_bin2Hex(binValStr, probeBitSize, hexValStr);
    }

    public static String oct2Bin(String octValStr, long probeBitSize, String binValStr)
    {
        return debugprobei.HDDCProbeStrUtils_oct2Bin(octValStr, probeBitSize, binValStr);
    }
    public static String bin2Oct(String binValStr, long probeBitSize, String octValStr)
    {
        return debugprobei.HDDCProbeStrUtils_bin2Oct(binValStr, probeBitSize, octValStr);
    }

    public static String int2Bin(String intValStr, long probeBitSize, String binValStr)
    {
        return debugprobei.HDDCProbeStrUtils_int2Bin(intValStr, probeBitSize, binValStr);
    }
    public static String bin2Int(String binValStr, long probeBitSize, String intValStr)
    {
        return debugprobei.HDDCProbeStrUtils_bin2Int(binValStr, probeBitSize, intValStr);
    }

    public static String uInt2Bin(String uIntValStr, long probeBitSize, String binValStr)
    {
        return debugprobei.HDDCProbeStrUtils_uInt2Bin(uIntValStr, probeBitSize, binValStr);
    }
    public static String bin2uInt(String binValStr, long probeBitSize, String uIntValStr) 
    {
        return debugprobei.HDDCProbeStrUtils_bin2uInt(binValStr, probeBitSize, uIntValStr);
    }

    /**
     * False for any string that Strings.isValid rejects. Otherwise true only when badChar does not
     * occur in it.
     */
    public static boolean isLegitValue(String sVal, char badChar) 
    {
        return Strings.isValid(sVal) ? sVal.indexOf(badChar) < 0 : false;
    }

    public static boolean isLegitOp(CompareValue.Operator op, CompareValue cv)
    {
        return isLegitOp(op, cv.getBase(), cv.getValue());
    }

    /**
     * EQUAL and NOT_EQUAL accept any value. Other operators need the value, with underscores
     * removed, to be all digits of its base. HEX FF_0A becomes FF0A and passes, BINARY 102 fails,
     * and SIGNED or UNSIGNED need a value Integer.parseInt accepts, so -5 passes and anything
     * beyond int range fails.
     */
    public static boolean isLegitOp(CompareValue.Operator op, CompareValue.Base base, String value) {
        if (!op.equals(CompareValue.Operator.EQUAL) && !op.equals(CompareValue.Operator.NOT_EQUAL)) {
            String s = Strings.removeChars(value, new char[] {'_'});
            if (op != null && base != null && Strings.isValid(s)) {
                if (base.equals(CompareValue.Base.BINARY) && s.matches("[0-1]+"))
                    return true;
                if (base.equals(CompareValue.Base.OCTAL) && s.matches("[0-7]+"))
                    return true;
                if (base.equals(CompareValue.Base.HEX) && s.matches("[0-9A-Fa-f]+"))
                    return true;
                if (base.equals(CompareValue.Base.SIGNED) || base.equals(CompareValue.Base.UNSIGNED))
                    try {
                        Integer.parseInt(s);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
            } 
            // Reached when a digit check fails, when the stripped value is invalid, or when the
            // base is one none of the checks cover.
            return false;
        } 
        return true;
    }

    /**
     * With bFrBase set, only '?' is rejected, whatever the base. Otherwise a char is rejected when
     * it is not a digit of the binary, hex or octal base; any char passes for other or null bases.
     */
    public static boolean isIllegitChar(boolean bFrBase, CompareValue.Base base, char c) {
        if (bFrBase)
            return (c == '?');
        if (base != null) {
            if (base.equals(CompareValue.Base.BINARY) && c != '0' && c != '1')
                return true;
            String s = Character.toString(c);
            if (base.equals(CompareValue.Base.HEX) && !s.matches("[0-9A-Fa-f]"))
                return true;
            if (base.equals(CompareValue.Base.OCTAL) && !s.matches("[0-7]"))
                return true;
        }
        return false;
    }

    /**
     * Forwards the name and value to the native setter with a fixed true flag.
     */
    public void setParam(String param, String val)
    {
        debugprobei.DebugProbe_setParam(m_cPtr,param,val,true);
    }

    public static String createDontCareString(int width) 
    {
        return debugprobei.DebugProbeUtils_createDontCareString(width, 4, 'X');
    }

    /**
     * Strips a trailing [n:m] range from a name, so data[7:0] becomes data. data[3] and a[1:0]b
     * stay as they are because the pattern needs the range at the very end. The cut is at the last
     * '[', so x[1][7:0] becomes x[1].
     */
    static public String fixVector(String string)
    {
      Pattern p = Pattern.compile(".*\\[[0-9]+:[0-9]+\\]$");
      if (p.matcher(string).matches()) {
          return string.substring(0, string.lastIndexOf('['));
      }
      return string;
    }

    /**
     * ILA probes find their hardware through the ILA lookup. Every other type is wrapped as a
     * VioDebugProbe over the same native pointer for the VIO lookup. The result is null when no
     * core or device is found.
     */
    public HardwareTarget getTarget()
    {
        if (isIlaType())
        {
            HardwareIla ila = HardwareManager.getHardwareIla(this);
            if(ila != null)
            {
                HardwareDevice device = ila.getDevice();
                if (device != null)
                {
                    return device.getTarget();
                }
            }
        }
        else
        {
            HardwareVio vio = HardwareManager.getHardwareVio(new VioDebugProbe(getCPtr()));
            if(vio != null)
            {
                HardwareDevice device = vio.getDevice();
                if (device != null)
                {
                    return device.getTarget();
                }
            }
        }
        return null;
    }

    /**
     * Creates an empty TclAny and has the native layer fill it from this probe.
     */
    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        debugprobei.getTclAnyForDebugProbe(getCPtr(), any.getCPtr());
        return any;
    }

    /**
     * Names one bit of a probe as the probe name with the bit in brackets, such as data[3]. The
     * constructor is private, so instances come from getProbeBit.
     */
    public static class ProbeBit extends HFolder 
    {
        private DebugProbe m_probe;
        private int m_bit;

        private ProbeBit(DebugProbe probe, int bit)
        {
            super(RDISelectableType.NONE);
            m_probe = probe;
            m_bit = bit;
        }

        public DebugProbe getProbe()
        {
            return m_probe;
        }

        public int getBit()
        {
            return m_bit;
        }

        @Override
        public String getName()
        {
            return m_probe.getName() + "[" + m_bit + "]";
        }
    }
}
