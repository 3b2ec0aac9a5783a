/*
 * Turns text from a JIDE converter into a VioOutputValue. It ignores the converter context and
 * applies the same parsing rules as VioOutputValue.fromString.
 */
package ui.views.labtools.datamodels.vio;

import com.jidesoft.converter.ConverterContext;

import ui.utils.Strings;
import ui.views.labtools.datamodels.CompareValue;
import ui.views.labtools.datamodels.CompareValueConverter;

public class VioOutputValueConverter extends CompareValueConverter{
	
	public VioOutputValueConverter() {
	}
	
	@Override
	public Object fromString(String string, ConverterContext context) {
        return fromString(string);
	}
	
    /**
     * Empty input, or a single token other than a lone digit, returns the binary default with
     * width -1. Otherwise the text is split on single spaces, the base comes from the first token
     * and the value from the second.
     */
    private CompareValue fromString(String str) {
        CompareValue result = new VioOutputValue(CompareValue.Base.BINARY, CompareValue.Operator.EQUAL, -1, "");
        CompareValue.Base base = CompareValue.Base.BINARY;
        if (Strings.isEmpty(str)) {
            return result;
        }

        String[] strArray = str.split(" ");
        if(strArray.length > 1) {
            if(strArray[0].equals(CompareValue.Base.OCTAL.toBase())) {
                base = CompareValue.Base.OCTAL;
            } else if(strArray[0].equals(CompareValue.Base.HEX.toBase())) {
                base = CompareValue.Base.HEX;
            } else if(strArray[0].equals(CompareValue.Base.UNSIGNED.toBase())) {
                base = CompareValue.Base.UNSIGNED;
            } else if(strArray[0].equals(CompareValue.Base.SIGNED.toBase())) {
                base = CompareValue.Base.SIGNED;
            }
            result = new VioOutputValue(base, CompareValue.Operator.EQUAL, -1, strArray[1]);
        }else if (str.length() == 1) {
            char c = str.charAt(0);
            // Only a lone 0 or 1 is accepted without a base, and it gets width 1.
            if (c == '0' || c == '1') {
                result = new VioOutputValue(base, CompareValue.Operator.EQUAL, 1, str);
            }
        }
        return result;
    }

}
