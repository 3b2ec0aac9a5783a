package ui.dlg.packager.utils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.dlg.packager.utils.PackagerEnums.IPXactDataTypeEnum;

/**
 * Static helpers of the packager: checks of names typed by the user, HDL keywords, and the reading
 * of literal values (numbers, booleans, bit strings) in the notations the packager accepts.
 */
public class MiscUtils
{
    /** Characters that must not reach the packaged XML: they break the markup. */
    private static final String ILLEGAL_NAME_CHARACTERS = "<>\"&";

    /**
     * Held in lower case and compared after lowering the name; see isVHDLKeyword.
     */
    private static final Set<String> VHDL_KEYWORDS = new HashSet<String>(Arrays.asList(
        "abs", "access", "after", "alias", "all", "and", "architecture", "array", "assert", "attribute",
        "begin", "block", "body", "buffer", "bus", "case", "component", "configuration", "constant",
        "disconnect", "downto", "else", "elsif", "end", "entity", "exit", "file", "for", "function",
        "generate", "generic", "group", "guarded", "if", "impure", "in", "inertial", "inout", "is",
        "label", "library", "linkage", "literal", "loop", "map", "mod", "nand", "new", "next", "nor",
        "not", "null", "of", "on", "open", "or", "others", "out", "package", "port", "postponed",
        "procedure", "process", "pure", "range", "record", "register", "reject", "rem", "report",
        "return", "rol", "ror", "select", "severity", "signal", "shared", "sla", "sll", "sra", "srl",
        "subtype", "then", "to", "transport", "type", "unaffected", "units", "until", "use",
        "variable", "wait", "when", "while", "with", "xnor", "xor"));

    /**
     * Compared exactly as written, so only all-lower-case names clash; see isVerilogKeyword.
     */
    private static final Set<String> VERILOG_KEYWORDS = new HashSet<String>(Arrays.asList(
        "always", "and", "assign", "automatic", "begin", "buf", "bufif0", "bufif1", "case", "casex",
        "casez", "cell", "cmos", "config", "deassign", "default", "defparam", "design", "disable",
        "edge", "else", "end", "endcase", "endconfig", "endfunction", "endgenerate", "endmodule",
        "endprimitive", "endspecify", "endtable", "endtask", "event", "for", "force", "forever",
        "fork", "function", "generate", "genvar", "highz0", "highz1", "if", "ifnone", "incdir",
        "include", "initial", "inout", "input", "instance", "integer", "join", "large", "liblist",
        "library", "localparam", "macromodule", "medium", "module", "nand", "negedge", "nmos", "nor",
        "noshowcancelled", "not", "notif0", "notif1", "or", "output", "parameter", "pmos", "posedge",
        "primitive", "pull0", "pull1", "pulldown", "pullup", "pulsestyle_onevent",
        "pulsestyle_ondetect", "rcmos", "real", "realtime", "reg", "release", "repeat", "rnmos",
        "rpmos", "rtran", "rtranif0", "rtranif1", "scalared", "showcancelled", "signed", "small",
        "specify", "specparam", "strength", "strong0", "strong1", "supply0", "supply1", "table",
        "task", "time", "tran", "tranif0", "tranif1", "tri", "tri0", "tri1", "triand", "trior",
        "trireg", "unsigned", "use", "uwire", "vectored", "wait", "wand", "weak0", "weak1", "while",
        "wire", "wor", "xnor", "xor"));

    /** A sized or unsized based literal as HDLs write it: [width]'[s]<base><digits>. */
    private static final Pattern BASED_LITERAL = Pattern.compile("(\\d*)'[sS]?([bBoOdDhH])([0-9a-fA-F]+)");

    /**
     * What getLiteralInfo found in a value: its data type, the base of its digits and its width in
     * bits (-1 when the literal gives none).
     */
    public static class LiteralInfo
    {
        public final IPXactDataTypeEnum dataType;
        public final int base;
        /**
         * Bits the literal states: the size before the apostrophe, the count of quoted digits, 4
         * per hex or 1 per binary digit of a 0x/0b bit string, and 1 for a boolean. It is -1 in
         * all other cases.
         */
        public final int width;
        /**
         * Digits without prefix, base letter, quotes or underscores. For decimal, float and
         * boolean values it is the whole trimmed text, sign included.
         */
        public final String digits;

        /**
         * Only getLiteralInfo builds these.
         */
        LiteralInfo(IPXactDataTypeEnum dataType, int base, int width, String digits)
        {
            this.dataType = dataType;
            this.base = base;
            this.width = width;
            this.digits = digits;
        }

        public boolean isBitString()
        {
            return dataType == IPXactDataTypeEnum.BITSTRING;
        }
    }

    /**
     * Static helpers only; never instantiated.
     */
    private MiscUtils()
    {
    }

    /**
     * True when the text can be written to the packaged IP: no characters that XML forbids and none
     * of &lt; &gt; &quot; &amp;. Unless ignoreSpaces is set (descriptions, display names, tool
     * tips), white space is not allowed either.
     */
    public static boolean isLegalIPCompName(String name, boolean ignoreSpaces)
    {
        if (name == null) {
            return false;
        }
        // Checked first, so characters that XML forbids are refused even when spaces are allowed.
        if (IPComponentUtils.containsInvalidXMLCharacters(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (ILLEGAL_NAME_CHARACTERS.indexOf(c) >= 0) {
                return false;
            }
            if (!ignoreSpaces && Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /** VHDL is not case sensitive. */
    public static boolean isVHDLKeyword(String name)
    {
        // Locale.ROOT keeps the lowering independent of the default locale. In Turkish, for
        // example, "IF" would not lower to "if".
        return name != null && VHDL_KEYWORDS.contains(name.toLowerCase(Locale.ROOT));
    }

    /** Verilog is case sensitive: its keywords are lower case. */
    public static boolean isVerilogKeyword(String name)
    {
        return name != null && VERILOG_KEYWORDS.contains(name);
    }

    /**
     * Natural String order is case sensitive: "B" sorts before "a". A null element makes the sort
     * throw. An empty collection gives an empty array.
     */
    public static String[] getSortedStringArray(Collection<String> strings)
    {
        String[] array = strings.toArray(new String[strings.size()]);
        Arrays.sort(array);
        return array;
    }

    /**
     * The value as a floating point number, defaultValue when it is not one.
     */
    public static Double getFloatValue(String value, Double defaultValue)
    {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Double.valueOf also accepts "NaN", "Infinity", hex floats and suffixed forms such as
            // "1f" or "2d", so all of these count as floats.
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The value as a boolean ("true" or "false" in any case), defaultValue when it is neither.
     */
    public static Boolean getBooleanValue(String value, Boolean defaultValue)
    {
        if (value != null) {
            String s = value.trim();
            if (s.equalsIgnoreCase("true")) {
                return Boolean.TRUE;
            }
            if (s.equalsIgnoreCase("false")) {
                return Boolean.FALSE;
            }
        }
        return defaultValue;
    }

    /**
     * Without a preferred type, hex, binary and unsized based numbers come out as LONG.
     */
    public static LiteralInfo getLiteralInfo(String value)
    {
        return getLiteralInfo(value, null);
    }

    /**
     * Reads the notation of a literal value: decimal, 0x hex and 0b binary numbers, based literals
     * ([width]'b0101, 'hFF ...), quoted binary strings ("0101"), floating point numbers and the
     * booleans. A literal with a width or in quotes is a bit string; a hex or binary number is a
     * bit string only when that is the preferred type, else a long. Null when the value is no
     * literal.
     */
    public static LiteralInfo getLiteralInfo(String value, IPXactDataTypeEnum preferredType)
    {
        if (value == null) {
            return null;
        }
        // Underscores are digit separators: "8'b1010_0101" reads as 8'b10100101 and "1_000" as
        // decimal 1000.
        String s = value.trim().replace("_", "");
        if (s.isEmpty()) {
            return null;
        }
        boolean preferBits = preferredType == IPXactDataTypeEnum.BITSTRING;

        // quoted binary string
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            // "0101" gives base 2, width 4 and digits 0101. Empty quotes are no literal.
            String digits = s.substring(1, s.length() - 1);
            if (!digits.isEmpty() && isValidDigits(digits, 2)) {
                return new LiteralInfo(IPXactDataTypeEnum.BITSTRING, 2, digits.length(), digits);
            }
            // A quoted value that is not binary is no literal; the other notations are not tried.
            return null;
        }

        // The whole text must match, as in 8'hFF, 'b0101 or 4'sd9. The pattern lets hex digits
        // through for every base, so 4'b102 is refused by the digit check below.
        Matcher m = BASED_LITERAL.matcher(s);
        if (m.matches()) {
            // A 'd' falls to getBase's default, which is 10.
            int base = getBase(m.group(2).charAt(0));
            String digits = m.group(3);
            if (!isValidDigits(digits, base)) {
                return null;
            }
            if (!m.group(1).isEmpty()) {
                // A stated width always makes a bit string, whatever type is preferred. For
                // example, 8'hFF gives base 16, width 8 and digits FF.
                return new LiteralInfo(IPXactDataTypeEnum.BITSTRING, base, Integer.parseInt(m.group(1)), digits);
            }
            // Unsized, so the width stays -1 even as a bit string.
            return new LiteralInfo(preferBits ? IPXactDataTypeEnum.BITSTRING : IPXactDataTypeEnum.LONG, base, -1, digits);
        }

        // Lowered only for the prefix test. The digits are taken from s, so they keep their case:
        // 0xAbC gives AbC.
        String lower = s.toLowerCase(Locale.ROOT);
        if (lower.startsWith("0x") || lower.startsWith("0b")) {
            // After the prefix test the second character is 'x' or 'b'.
            int base = lower.charAt(1) == 'x' ? 16 : 2;
            String digits = s.substring(2);
            if (digits.isEmpty() || !isValidDigits(digits, base)) {
                return null;
            }
            // 0x1F gives width 8 and 0b101 gives width 3. Leading zeros count, so 0x00FF is 16
            // bits.
            int width = digits.length() * (base == 16 ? 4 : 1);
            return preferBits ? new LiteralInfo(IPXactDataTypeEnum.BITSTRING, base, width, digits)
                              : new LiteralInfo(IPXactDataTypeEnum.LONG, base, -1, digits);
        }

        // One leading sign is allowed and stays in the digits: "-42" gives digits "-42". A second
        // sign such as "+-1" fails the digit check.
        String unsigned = s.startsWith("-") || s.startsWith("+") ? s.substring(1) : s;
        if (!unsigned.isEmpty() && isValidDigits(unsigned, 10)) {
            return new LiteralInfo(IPXactDataTypeEnum.LONG, 10, -1, s);
        }
        // Reached for forms such as "1.5" and "1e3", and for everything else that Double.valueOf
        // accepts.
        if (getFloatValue(s, null) != null) {
            return new LiteralInfo(IPXactDataTypeEnum.FLOAT, 10, -1, s);
        }
        if (getBooleanValue(s, null) != null) {
            // Base 2 and width 1; the digits are the trimmed text, so "TRUE" stays "TRUE".
            return new LiteralInfo(IPXactDataTypeEnum.BOOL, 2, 1, s);
        }
        return null;
    }

    /**
     * Only called with a letter the pattern allows: b, o, d or h, in either case.
     */
    private static int getBase(char baseChar)
    {
        switch (Character.toLowerCase(baseChar)) {
            case 'b':
                return 2;
            case 'o':
                return 8;
            case 'h':
                return 16;
            default:
                return 10;
        }
    }

    /**
     * BigInteger accepts a leading sign, which the digits must not have, so a sign is refused
     * after parsing. Empty text throws in BigInteger and gives false, so charAt(0) is reached only
     * for text that is not empty.
     */
    private static boolean isValidDigits(String digits, int base)
    {
        try {
            new BigInteger(digits, base);
            return digits.charAt(0) != '-' && digits.charAt(0) != '+';
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
