/*
 * Lets a JIDE converter framework show a CompareValue as its compact string and parse text back
 * through CompareValue.fromString.
 */
package ui.views.labtools.datamodels;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

public class CompareValueConverter implements ObjectConverter {
    
    public String toString(Object object, ConverterContext converterContext) {
        // Anything that is not a CompareValue, null included, gives null.
        return object != null && object instanceof CompareValue ? object.toString() : null;
    }

    public boolean supportToString(Object object, ConverterContext converterContext) {
        return true;
    }

    public Object fromString(String string, ConverterContext converterContext) {
        // May return null when the width text fails to parse, and returns a default value for text
        // with no quote.
        return CompareValue.fromString(string);
    }

    public boolean supportFromString(String string, ConverterContext converterContext) {
        return true;
    }
}
