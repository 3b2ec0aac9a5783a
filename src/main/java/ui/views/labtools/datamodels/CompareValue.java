/*
 * Models one compare condition as a base, an operator, an optional bit width and a value string,
 * and turns it to and from a compact text form such as "eq8'hFF" and a readable form such as "==
 * [H] FF". The nested Base and Operator enums each carry a short code, a symbol and a description,
 * and each parses either the code or the long name back into a constant. The convert methods
 * translate a value between bases by going through binary with the DebugProbe helpers, and use
 * this instance's width for every step. The reset and isDefault methods set and test the equal,
 * all-X state.
 */
package ui.views.labtools.datamodels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.chipscope.DebugProbe;
import ui.data.labtools.ProbeEnum;
import ui.dlg.labtools.ValueChecker;
import ui.utils.Strings;

public class CompareValue {
    
    /**
     * Radix or interpretation of a compare value: the code is the single letter written after the
     * quote in the compact form, and the base tag plus description form the label.
     */
    public enum Base {
        BINARY      ("b", "[B]", "Binary"),
        HEX         ("h", "[H]", "Hexadecimal"),
        OCTAL       ("o", "[O]", "Octal"),
        UNSIGNED    ("u", "[U]", "Unsigned Decimal"),
        SIGNED      ("s", "[S]", "Signed Decimal"),
        ENUMERATION ("e", "[E]", "Enumeration");
        
        private String m_code;
        private String m_base;
        private String m_description;
        
        Base(String code, String base, String description) {
            m_code = code;
            m_base = base;
            m_description = description;
        }
        
        /**
         * Matches case-insensitively against the long description or the one-letter code, so
         * "hexadecimal" and "H" both give HEX.
         */
        public static Base fromString(String string) {
            if (string.equalsIgnoreCase("Binary") || string.equalsIgnoreCase("b")) {
                return Base.BINARY;
            }
            if (string.equalsIgnoreCase("Octal") || string.equalsIgnoreCase("o")){
                return Base.OCTAL;
            }
            if (string.equalsIgnoreCase("Hexadecimal") || string.equalsIgnoreCase("h")){
                return Base.HEX;
            }
            if (string.equalsIgnoreCase("Unsigned Decimal") || string.equalsIgnoreCase("u")){
                return Base.UNSIGNED;
            }
            if (string.equalsIgnoreCase("Signed Decimal") || string.equalsIgnoreCase("s")){
                return Base.SIGNED;
            }
            if (string.equalsIgnoreCase("Enumeration") || string.equalsIgnoreCase("e")){
                return Base.ENUMERATION;
            }
            // Any unmatched text, the empty string included, falls back to BINARY and never fails.
            return Base.BINARY;
        }

        @Override
        public String toString() {
            // Gives, for example, "[H]  (Hexadecimal)" with two spaces before the parenthesis.
            return m_base + "  (" + m_description + ")";
        }
        
        public String toCode() {
            return m_code;
        }
        
        public String toBase(){
            return m_base;
        }

        public String getDescription(){
            return m_description;
        }

    }
    
    /**
     * Comparison applied to a value: the code leads the compact form and the symbol leads the
     * readable form.
     */
    public enum Operator {
        EQUAL                   ("eq",  "==",   "equal"),
        NOT_EQUAL               ("neq", "!=",   "not equal"),
        LESS_THAN               ("lt",  "<",    "less than"),
        LESS_THAN_OR_EQUAL      ("lteq","<=",   "less than or equal"),
        GREATER_THAN            ("gt",  ">",    "greater than"),
        GREATER_THAN_OR_EQUAL   ("gteq",">=",   "greater than or equal");

        private String m_code;
        private String m_operator;
        private String m_description;

        Operator(String code, String operator, String description) {
            m_code = code;
            m_operator = operator;
            m_description = description;
        }

        public static Operator fromString(String string) {
            if (string.equalsIgnoreCase("==") || string.equalsIgnoreCase("eq")) {
                return Operator.EQUAL;
            }
            if (string.equalsIgnoreCase("!=") || string.equalsIgnoreCase("neq")){
                return Operator.NOT_EQUAL;
            }
            if (string.equalsIgnoreCase("<") || string.equalsIgnoreCase("lt")){
                return Operator.LESS_THAN;
            }
            if (string.equalsIgnoreCase("<=") || string.equalsIgnoreCase("lteq")){
                return Operator.LESS_THAN_OR_EQUAL;
            }
            if (string.equalsIgnoreCase(">") || string.equalsIgnoreCase("gt")){
                return Operator.GREATER_THAN;
            }
            if (string.equalsIgnoreCase(">=") || string.equalsIgnoreCase("gteq")){
                return Operator.GREATER_THAN_OR_EQUAL;
            }
            // Any unmatched text, including text with only digits removed, falls back to EQUAL.
            return Operator.EQUAL;
        }

        @Override
        public String toString() {
            return m_operator + "  (" + m_description + ")";
        }

        public String toCode() {
            return m_code;
        }

        /**
         * Pads one-character symbols to two characters, so "<" becomes "< " and readable strings
         * line up with ">=" and "!=".
         */
        public String toOperator(){
            String string = m_operator;
            if (string.length() == 1) {
                string += " ";
            }
            return string;
        }
    }
    
    public static enum BitValues {
        LOW,
        HIGH,
        DONT_CARE,
        RISING_TRANSITION,
        FALLING_TRANSITION,
        NO_TRANSITION,
        EITHER_TRANSITION,
        SEPARATOR
    }
    
    private Base     m_base;
    private Operator m_operator;
    /**
     * A value of -1 means no width is given, and toString then writes no width digits.
     */
    private int      m_width;
    private String   m_value;
    
    /**
     * Leaves the width unset at -1.
     */
    public CompareValue(Base base, Operator operator, String value){
        this(base, operator, -1, value);
    }
    
    public CompareValue(Base base, Operator operator, int width, String value){
        m_base = base;
        m_operator = operator;
        m_width = width;
        m_value = value;
    }
    
    public Base     getBase(){
        return m_base;
    }
    
    public Operator getOperator(){
        return m_operator;
    }
    
    public int      getWidth(){
        return m_width;
    }
    
    public String   getValue(){
        return m_value;
    }
    
    public void setBase(Base base){
        m_base = base;
    }
    
    public void setOperator(Operator operator){
        m_operator = operator;
    }
    
    public void setWidth(int width){
        m_width = width;
    }
    
    public void setValue(String value){
        m_value = value;
    }
    
    /**
     * Builds operator code, width if positive, a quote, base code, then value: EQUAL, width 8,
     * HEX, "FF" gives "eq8'hFF", and width -1 gives "eq'hFF". An empty value gives "" whatever the
     * other fields are.
     */
    public String toString(){
        StringBuilder builder = new StringBuilder();
        if (!m_value.isEmpty()) {
            builder.append(m_operator.toCode());
            if (m_width > 0){
                builder.append(m_width);
            }
            builder.append("'");
            builder.append(m_base.toCode());
            builder.append(m_value);
        }
        return builder.toString();
    }

    /**
     * GREATER_THAN_OR_EQUAL, HEX, "FF" gives ">= [H] FF", while LESS_THAN gives "<  [H] FF"
     * because of the padding in toOperator. An empty value gives "".
     */
    public String toPrettyString() {
        StringBuilder builder = new StringBuilder();
        if (!m_value.isEmpty()) {
            builder.append(m_operator.toOperator());
            builder.append(" ");
            builder.append(m_base.toBase());
            builder.append(" ");
            builder.append(m_value);
        }
        return builder.toString();
    }

    /**
     * Reverses toString. A null string, an empty string or a string with no quote gives the
     * default EQUAL, BINARY, width -1, empty value. For "gteq8'hFF" the quote is at index 5 and
     * the first digit at index 4, so width is 8, the operator text is "gteq", the base letter is
     * "h" and the value is "FF".
     */
    public static CompareValue fromString(String string){
        CompareValue CompareValue = null;
        if (string == null || string.isEmpty() || string.indexOf('\'') == -1) {
            //default compare value, even if actual non empty value exists.
            CompareValue = new CompareValue(Base.BINARY, Operator.EQUAL, -1, "");
        } else {
            int delimiterIndex = string.indexOf('\'');
            int width = -1;
            int widthIndex = 0;
            
            // Skips non-digit operator characters until the first digit or the quote, which marks
            // where the operator code ends and the width begins.
            while (widthIndex < delimiterIndex && !Character.isDigit(string.charAt(widthIndex))){
                widthIndex++;
            }
            
            // When no digit comes before the quote, as in "eq'b1", width stays -1.
            if (widthIndex < delimiterIndex){
                try{
                    width = Integer.parseInt(string.substring(widthIndex, delimiterIndex));
                }catch(NumberFormatException exception){
                    // Width text that is not a valid int, such as "1a" in "eq1a'b0" or a number
                    // too large for an int, returns the still-null result, so callers receive
                    // null.
                    return CompareValue;
                }
            }

            Operator operator = Operator.fromString(string.substring(0, widthIndex));
            // Only the one character after the quote is read as the base, and everything after it
            // is the value.
            Base base = Base.fromString(string.substring(delimiterIndex + 1, delimiterIndex + 2));
            String value = string.substring(delimiterIndex + 2, string.length());
            CompareValue = new CompareValue(base, operator, width, value);
        }
        return CompareValue;
    }
    
    @Override
    public int hashCode(){
    	int hashCode;
    	hashCode = m_base.toCode().toLowerCase().hashCode();
    	hashCode = 31 * hashCode + m_operator.toCode().toLowerCase().hashCode();
    	hashCode = 31 * hashCode + m_width;
    	hashCode = 31 * hashCode + m_value.hashCode();
    	
    	return hashCode;
    	
    }
    
    @Override
    public boolean equals(Object object){
        if(object == null || !(object instanceof CompareValue)){
            return false;
        }
        
        CompareValue compareValue = (CompareValue) object;
        
        return (m_base == compareValue.getBase() &&
                m_operator == compareValue.getOperator() &&
                m_width == compareValue.getWidth() &&
                Strings.isEqual(m_value, compareValue.getValue()));
    }

    /**
     * A null first argument always gives false, even when the second is also null.
     */
    public static boolean isEqual(CompareValue testA, CompareValue testB){
        return (testA != null && (testA == testB || testA.equals(testB)));
    }
    
    /**
     * Tests whether two values are the same once each is turned into binary with its own base and
     * width, so "hF" with width 4 and "b1111" can match. Both arguments must pass Strings.isValid,
     * or the result is false.
     */
    public static boolean isEquivalentValue(CompareValue testA, CompareValue testB){
        if (!Strings.isValid(testA) || !Strings.isValid(testB)) {
            return false;
        }
        
        String valueA = testA.getValue();
        if (testA.getBase() != Base.BINARY) {
            valueA = testA.convert(valueA, testA.getBase(), Base.BINARY);
        }
        
        String valueB = testB.getValue();
        if (testB.getBase() != Base.BINARY) {
            valueB = testB.convert(valueB, testB.getBase(), Base.BINARY);
        }
        
        return valueA.equals(valueB);
    }
    
    /**
     * The same array reference, both null included, counts as equal. Arrays of different length
     * are never equal, and a null element fails because the element check rejects a null first
     * argument.
     */
    public static boolean isEqual(CompareValue[] compareValuesA, CompareValue[] compareValuesB){
        if (compareValuesA == compareValuesB) {
            return true;
        }

        if (compareValuesA == null || compareValuesB == null) {
            return false;
        }

        if (compareValuesA.length != compareValuesB.length) {
            return false;
        }

        for (int i = 0; i < compareValuesA.length; i++) {
            if (!isEqual(compareValuesA[i], compareValuesB[i])) {
                return false;
            }
        }

        return true;
    }

    public String convert(String value, Base fromBase, Base toBase) {
        // Uses an empty enumeration list, so enumeration names neither resolve nor get produced.
        return convert(value, fromBase, toBase, new ArrayList<ProbeEnum>());
    }

    /**
     * Converts in two stages: the value first becomes a binary string, then binary becomes the
     * target base, and this instance's m_width is passed to every DebugProbe helper. The same base
     * on both sides returns the value untouched.
     */
    public String convert(String value, Base fromBase, Base toBase, List<ProbeEnum> enums) {
        if (fromBase == toBase) {
            return value;
        }
        String binVal = value;
        // Both hold the original value at first. A BINARY source stays as is, and res is what a
        // target with no match returns.
        String res = value;
        if (fromBase == Base.HEX) {
            binVal = DebugProbe.hex2Bin(value, m_width, res);
        } else if (fromBase == Base.OCTAL) {
            binVal = DebugProbe.oct2Bin(value, m_width, res);
        } else if (fromBase == Base.UNSIGNED) {
            binVal = DebugProbe.uInt2Bin(value, m_width, res);
        } else if (fromBase == Base.SIGNED) {
            binVal = DebugProbe.int2Bin(value, m_width, res);
        } else if (fromBase == Base.ENUMERATION) {
            // An enumeration value is looked up by its display name. On a hit the result comes
            // from converting that enum's own stored value and base, with the enum list dropped.
            CompareValue currentCV = null;
            for (ProbeEnum probeEnum : enums) {
                if (probeEnum.getDisplayName().equals(value)) {
                    currentCV = probeEnum.getCompareValue();
                    break;
                }
            }
            // With no matching name, binVal keeps the name text itself and goes through the target
            // conversion below.
            if (currentCV != null) {
                return convert(currentCV.getValue(), currentCV.getBase(), toBase);
            }
        }

        // A BINARY target returns right after the first stage, so the ValueChecker replacements
        // below never reach binary output.
        if (toBase == Base.BINARY) {
            return binVal;
        } else if (toBase == Base.HEX) {
            res = DebugProbe.bin2Hex(binVal, m_width, res);
        } else if (toBase == Base.OCTAL) {
            res = DebugProbe.bin2Oct(binVal, m_width, res);
        } else if (toBase == Base.UNSIGNED) {
            // Only the decimal targets run the binary string through the three ValueChecker
            // replacements before the numeric conversion, while the hex and octal targets get
            // binVal as it is.
            binVal = ValueChecker.replaceCharQ(binVal);
            binVal = ValueChecker.replaceCharTransition(binVal);
            binVal = ValueChecker.replaceCharX(binVal);
            res = DebugProbe.bin2uInt(binVal, m_width, res);
        } else if (toBase == Base.SIGNED) {
            binVal = ValueChecker.replaceCharQ(binVal);
            binVal = ValueChecker.replaceCharTransition(binVal);
            binVal = ValueChecker.replaceCharX(binVal);
            res = DebugProbe.bin2Int(binVal, m_width, res);
        } else if (toBase == Base.ENUMERATION) {
            // Converts each enum's stored value to binary and compares it without regard to case.
            // The first match gives the display name, and with no match the original value is
            // returned.
            for (ProbeEnum probeEnum : enums) {
                CompareValue probeCV = probeEnum.getCompareValue();
                String probeBinVal = convert(probeCV.getValue(), probeCV.getBase(), Base.BINARY);
                if (binVal.equalsIgnoreCase(probeBinVal)) {
                    res = probeEnum.getDisplayName();
                    break;
                }
            }
        }
        return res;
    }

    //restore to don't care
    public void reset() {
        // A one-bit value becomes "X", and its base is kept when it is HEX or BINARY, otherwise it
        // changes to HEX.
        if (m_width == 1) {
            m_value = "X";
            if (!m_base.equals(Base.HEX) && !m_base.equals(Base.BINARY)) {
                m_base = Base.HEX;
            }
        } else {
            // Wider values become one hex don't-care digit per started group of four bits, so
            // width 10 gives (10+3)/4 = 3 digits. An unset width of -1 gives (-1+3)/4 = 0.
            m_value = DebugProbe.createDontCareString((m_width + 3) / 4);
            m_base = Base.HEX;
        }
        m_operator = Operator.EQUAL;
    }

    /**
     * True only for EQUAL with a value of nothing but uppercase 'X' and '_' characters, so an
     * empty value also counts as default and a lowercase 'x' does not.
     */
    public boolean isDefault() {
        if (m_operator != Operator.EQUAL) {
            return false;
        }

        for (char c : m_value.toCharArray()) {
            if (c != 'X' && c != '_') {
                return false;
            }
        }
        return true;
    }
}
