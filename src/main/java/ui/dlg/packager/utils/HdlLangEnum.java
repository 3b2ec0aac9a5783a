/*
 * Maps HDL languages to their file types and port types. It resolves a language from a port type
 * string or a file name, preferring the languages that coregen supports. Each constant holds its
 * own map of port type names. Only Verilog also gets a map of valid input port types. Static
 * tables of supported port and generic types back the coregen checks. In the getEnumFrom lookups,
 * declaration order among the constants decides ties within each support level.
 */
package ui.dlg.packager.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.data.coregen.FileType;
import ui.data.coregen.FileTypes;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.utils.file.HFileUtils;

public enum HdlLangEnum {
    
    /*
     * This is the order of priority when converting from
     * port type to hdl lang.
     */
    VHDL(FileTypes.getVHDL()), 
    VERILOG(FileTypes.getVERILOG()), 
    SYSTEMC(FileTypes.getSYSTEMCSOURCE()), 
    SYSTEMVERILOG(FileTypes.getSYSTEMVERILOGSOURCE());
	/**
	 * ANY marks a port type usable both as scalar and as vector.
	 */
	private enum PortSizeTypeEnum{
		SCALAR,
		VECTOR,
		ANY
	}
	
    /**
     * Describes one port type of a language: its name, whether coregen accepts it, whether it is
     * scalar or vector, and the type-definition text passed in as library.
     */
    public static class PortType {
        /**
         * Placeholder for port types with no match; it counts as both scalar and vector and is not
         * supported by coregen.
         */
        public static final PortType UNSUPPORTED_PORT_TYPE = new PortType("unsupported", false, PortSizeTypeEnum.ANY, "");

        private final PortSizeTypeEnum sizeType;
        private final String name;
        private final boolean isSupportedByCoreGen;
        private final String typeDef;

        private PortType(final String name, final boolean isSupportedByCoreGen, final PortSizeTypeEnum sizeType, final String library) {
            this.name = name;
            this.isSupportedByCoreGen = isSupportedByCoreGen;
            this.sizeType = sizeType;
            this.typeDef = library;
        }

        boolean isSupportedByCoreGen() {
            return this.isSupportedByCoreGen;
        }

        @Override
		public String toString() {
            return name;
        }

        /**
         * Returns true for SCALAR and ANY, so ANY types qualify in getScalarPortType.
         */
        public boolean isScalar() {
            return this.sizeType != PortSizeTypeEnum.VECTOR;
        }

        /**
         * Returns true for VECTOR and ANY.
         */
        public boolean isVector() {
            return this.sizeType != PortSizeTypeEnum.SCALAR;
        }

        public String getTypeDef() {
            return this.typeDef;
        }
    }
    private final FileType fileTypeEnum;
    private final HashMap<String, PortType> portTypes;
    /**
     * Stays null for every language but Verilog; isValidVerilogInputType treats null as "any input
     * type is valid".
     */
    private HashMap<String, PortType> portInputTypes = null;

    private static final HashMap<PortType, HdlLangEnum> supportedPortTypes = new HashMap<>();
    private static final HashMap<String, HdlLangEnum> supportedGenericTypes = new HashMap<>();
    
    HdlLangEnum(final FileType fileTypeEnum) {
        this.fileTypeEnum = fileTypeEnum;
        this.portTypes = new HashMap<String, PortType>();
        
        // Only the Verilog constant gets an input-type map; this comparison relies on FileTypes
        // returning the same instance for Verilog each time.
        if (fileTypeEnum == FileTypes.getVERILOG()) {
            this.portInputTypes = new HashMap<String, PortType>();
        }
    }
    
    /**
     * Returns list of hdl languages in string form.
     * @return {@link String[] }
     */
    public static String[] getHdlLanguages() {
        return EnumUtils.getAllValuesStringArray(HdlLangEnum.class);
    }
    
    /**
     * Returns list of hdl languages supported by coregen in string form.
     * @return {@link String[] }
     */
    public static String[] getHdlLanguagesSupportedByCoregen() {
        // Keeps declaration order, so the result is VHDL then VERILOG, the two
        // isSupportedByCoreGen accepts.
        ArrayList<String> listValues = new ArrayList<String>();
        for (HdlLangEnum e : HdlLangEnum.values()) {
            if (e.isSupportedByCoreGen()) {
                listValues.add(e.toString());
            }
        }
        String[] returnArray = new String[listValues.size()];
        returnArray = listValues.toArray(returnArray);
        return returnArray;
    }

    public static String[] getFileExts(final String hdlLang) {
        // The language name is resolved ignoring case before its sorted file extensions are
        // returned.
        HdlLangEnum lang = getValidEnumIgnoreCaseOrError(hdlLang);
        return lang.getFileExtensionArray();
    }

    public static String[] getFileTypes(final String hdlLang) {
        HdlLangEnum lang = getValidEnumIgnoreCaseOrError(hdlLang);
        return lang.getPortTypeArray();
    }

    private static HdlLangEnum getValidEnumIgnoreCaseOrError(final String hdlLang) {
        return EnumUtils.getValidEnumIgnoreCase(HdlLangEnum.class, hdlLang);
    }

    public final FileType getFileType() {
        return this.fileTypeEnum;
    }

    final HashMap<String, PortType> getPortTypeMap() {
        return this.portTypes;
    }

    /**
     * Picks the port type to use for vector ports. A language with exactly one port type returns
     * it whatever its size type.
     */
    public PortType getVectorPortType() {
        PortType unsupported = null;
        if (this.portTypes != null && !this.portTypes.isEmpty()) {
            Iterator<Map.Entry<String, PortType>> iter = this.portTypes.entrySet().iterator();
            if (this.portTypes.size() == 1) {
                Map.Entry<String, PortType> entry = iter.next();
                return entry.getValue();
            }

            // Otherwise returns the first vector type coregen supports, else the first unsupported
            // vector type met, else null. Which entry is first follows HashMap iteration order.
            while (iter.hasNext()) {
                Map.Entry<String, PortType> entry = iter.next();
                if (entry.getValue().isVector()) {
                    if (entry.getValue().isSupportedByCoreGen()) {
                        return entry.getValue();
                    }            
                    else if (unsupported == null){
                        unsupported = entry.getValue();
                    }
                }
            }
        }
        return unsupported;
    }


    /**
     * Mirror of getVectorPortType for scalar ports. A single port type is returned as is;
     * otherwise a coregen-supported scalar wins over the first unsupported scalar, and null means
     * none.
     */
    public PortType getScalarPortType() {
    	PortType unsupported = null;
        if (this.portTypes != null &&
                !this.portTypes.isEmpty()){
            Iterator<Map.Entry<String, PortType>> iter = this.portTypes.entrySet().iterator();
            if (this.portTypes.size() == 1) {
                Map.Entry<String, PortType> entry = iter.next();
                return entry.getValue();
            }
            
            while (iter.hasNext()) {
                Map.Entry<String, PortType> entry = iter.next();
                if (entry.getValue().isScalar()) {
                    if (entry.getValue().isSupportedByCoreGen()) {
                        return entry.getValue();
                    }
                    else if (unsupported == null) {
                    	unsupported = entry.getValue();
                    }
                }
            }
        }
        return unsupported;
    }

    /**
     * Compares names ignoring case, while getPortType lowercases its key. Map keys must therefore
     * be lower case for both lookups to agree.
     */
    boolean matchesPortType(final String s) {
        if (this.portTypes.isEmpty()) {
            return false;
        }

        for (String portType : this.portTypes.keySet()) {
            if (portType.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    final String[] getPortTypeArray() {
        return MiscUtils.getSortedStringArray(getPortTypeMap().keySet());
    }

    /**
     * For Verilog, accepts only names present in its input-type map; every other language accepts
     * any name.
     */
    public final boolean isValidVerilogInputType(final String inputPortType) {
        return this.portInputTypes == null ||  this.portInputTypes.containsKey(inputPortType);
    }

    /**
     * Throws on a null name, because it is lowercased before lookup.
     */
    public final PortType getPortType(final String s) {
    	return getPortTypeMap().get(s.toLowerCase());
    }

    final String[] getFileExtensionArray() {
        return MiscUtils.getSortedStringArray(TransformUtils.vectorToList(this.fileTypeEnum.getFileExts()));
    }

    /**
     * Resolves the language of a port type string, searching coregen-supported languages before
     * the others so VHDL or Verilog wins on shared names.
     */
    private static HdlLangEnum getEnumFromPortType(final String s) {
        if (s == null || s.length() == 0) {
            return null;
        }

        // First priority is the ones supported by coregen.
        for (HdlLangEnum e : HdlLangEnum.values()) {
            if (e.isSupportedByCoreGen() && e.matchesPortType(s)) {
                return e;
            }
        }

        // second priority is the ones unsupported by coregen.
        for (HdlLangEnum e : HdlLangEnum.values()) {
            if (!e.isSupportedByCoreGen() && e.matchesPortType(s)) {
                return e;
            }
        }
        
        // When nothing matches, retries with the text before the first parenthesis, so
        // "std_logic_vector(7 downto 0)" is retried as "std_logic_vector". The index must be above
        // 0 so a leading "(" does not recurse on an empty string.
        int index = s.indexOf("(");
        if (index > 0) {
            // Retry with the part before the opening parenthesis.
            return HdlLangEnum.getEnumFromPortType(s.substring(0, index));
        }

        return null;
    }

    /**
     * Same two-pass priority as getEnumFromPortType, keyed on the file's extension instead of a
     * port type.
     */
    public static HdlLangEnum getEnumFromFileExtension(final String file) {
        if (file == null || file.length() == 0) {
            return null;
        }

        // First priority is the ones supported by coregen.
        for (HdlLangEnum e : HdlLangEnum.values()) {
            if (e.isSupportedByCoreGen() && e.matchesFileExtension(file)) {
                return e;
            }
        }

        // second priority is the ones unsupported by coregen.
        for (HdlLangEnum e : HdlLangEnum.values()) {
            if (!e.isSupportedByCoreGen() && e.matchesFileExtension(file)) {
                return e;
            }
        }
        return null;
    }

    boolean matchesFileExtension(final String file) {
        // The extension is taken from the file name by HFileUtils and checked against the
        // language's file type.
        return this.fileTypeEnum != null && this.fileTypeEnum.hasFileExt(HFileUtils.getExtension(file));
    }


    /**
     * Returns true if this hdl language is supported by coregen.
     *
     * @return true if supported by coregen.
     */
    boolean isSupportedByCoreGen() {
        switch (this) {
            case VHDL:
            case VERILOG:
                return true;
            default:
                return false;
        }
    }
    
    
    /**
     * Returns true if this is a port type supported by coregen.
     *
     * @return true if supported by coregen.
     */
    public static boolean isSupportedCoreGenPortType(String type) {
        // An absent type counts as supported, so a port without a declared type passes.
        if (type == null || type.isEmpty()) {
            return true;
        }
        
        // Looks only at the names of PortType keys in the static table, ignoring case.
        for(PortType pt : supportedPortTypes.keySet()) {
            if (pt.toString().equalsIgnoreCase(type)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if this is a generic type supported by coregen.
     *
     * @return true if supported by coregen.
     */
    public static boolean isSupportedCoreGenGenericType(String type) {
        if (type == null || type.isEmpty()) {
            return true;
        }
        return getSupportedCoreGenGenericType(type) != null;
    }

    /**
     * Tries exact names first (port types, then generic types, both ignoring case), then
     * std_logic_vector ranges. It returns the stored spelling for table hits but the caller's own
     * string for a range match.
     */
    private static String getSupportedCoreGenGenericType(String type) {
        if (type == null || type.isEmpty()) {
            return null;
        }
        
        for(PortType pt : supportedPortTypes.keySet()) {
            if (pt.toString().equalsIgnoreCase(type)){
                return pt.toString();
            }
        }
        
        for(String s : supportedGenericTypes.keySet()) {
            if (s.equalsIgnoreCase(type)){
                return s;
            }
        }
        
        // Lets format the type string and test for std_logic_vector
        // Expected format: std_logic_vector(12downto1)
        String result = null;
        
        // Lowercases and removes all whitespace. For example, "STD_LOGIC_VECTOR (7 downto 0)"
        // becomes "std_logic_vector(7downto0)", which matches the first pattern.
        String sanitizedType = type.toLowerCase().replaceAll("\\s", "");
        
        // Accepts both descending (downto) and ascending (to) ranges with non-negative integer
        // bounds only. A range written with names, such as "WIDTH-1 downto 0", does not match and
        // yields null.
        if (sanitizedType.matches("std_logic_vector\\(\\d+downto\\d+\\)")) {
            result = type;
        }
        else if (sanitizedType.matches("std_logic_vector\\(\\d+to\\d+\\)")) {
            result = type;
        }
        return result;
    }
}
