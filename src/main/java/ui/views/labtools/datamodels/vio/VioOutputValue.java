/*
 * Parses and renders VIO output probe values as CompareValues whose operator is fixed to equality.
 * fromString builds a new instance from text, and toString writes the base code followed by the
 * value.
 */
package ui.views.labtools.datamodels.vio;

import ui.utils.Strings;
import ui.views.labtools.datamodels.CompareValue;

/**
 * This class defines the logic value of VIO Output probe
 *
 */
public class VioOutputValue extends CompareValue {

    public VioOutputValue(Base base, Operator operator, int width, String value) {
        super(base, operator, width, value);
    }

    // VIO output values always compare for equality.
    @Override
    public Operator getOperator() {
        return Operator.EQUAL;
    }

    public static CompareValue fromString(String str) {
        // This is the default for empty or unrecognised input: binary base, width -1 and an empty
        // value.
        CompareValue result = new VioOutputValue(Base.BINARY, Operator.EQUAL, -1, "");
        Base base = Base.BINARY;
        if (Strings.isEmpty(str)) {
            return result;
        }

        String[] strArray = str.split(" ");
        // With two or more space-separated tokens, the first picks the base and the second is the
        // value. The base falls back to binary if the first token matches no base, and later
        // tokens are dropped.
        if(strArray.length > 1) {
            if(strArray[0].equals(Base.OCTAL.toBase())) {
                base = Base.OCTAL;
            } else if(strArray[0].equals(Base.HEX.toBase())) {
                base = Base.HEX;
            } else if(strArray[0].equals(Base.UNSIGNED.toBase())) {
                base = Base.UNSIGNED;
            } else if(strArray[0].equals(Base.SIGNED.toBase())) {
                base = Base.SIGNED;
            }
            result = new VioOutputValue(base, Operator.EQUAL, -1, strArray[1]);
        }else if (str.length() == 1) {
            char c = str.charAt(0);
            if (c == '0' || c == '1') {
                result = new VioOutputValue(base, Operator.EQUAL, 1, str);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty value renders as an empty string rather than a bare base code.
        if (!getValue().isEmpty()) {
            builder.append(getBase().toCode());
            builder.append(" ");
            builder.append(getValue());
        }
        return builder.toString();
    }
    
    @Override
    public String toPrettyString() {
        return this.toString();
    }

}
