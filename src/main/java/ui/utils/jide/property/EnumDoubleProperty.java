/*
 * Double property whose legal values come from an AttrSpec, given either as a discrete list of
 * doubles or as enumerated id/value pairs. getValueAsString maps a number back to its display
 * text, and getMaxDisplayValue finds the longest text in the range. Each clone first creates and
 * registers an enum converter for the spec, then copies the property.
 */
package ui.utils.jide.property;

import com.jidesoft.converter.EnumConverter;

import java.util.Iterator;

import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.collection.DoubleIter;
import ui.utils.jide.HJideUtils;

public class EnumDoubleProperty extends DoubleProperty {

    /**
     * Transient, so Java serialization leaves the spec out.
     */
    private transient AttrSpec m_spec;
    private String m_converterName;

    public EnumDoubleProperty(AttrSpec spec, String name, String descr, String parent, double val, String converterName) {
        super(name, descr, parent, val);
        m_spec = spec;
        m_converterName = converterName;
    }

    /**
     * Returns null when no entry matches.
     */
    public String getValueAsString(double idx) {
        if (m_spec.isDiscreteDouble()) {
            DoubleIter iter = m_spec.createDiscreteDoubleRangeIter();
            while (iter.hasNext()) {
                Double val = iter.next();
                // Unboxed and compared as numbers; for example, an idx of 2.0 matches the list
                // entry 2.0 and returns "2.0".
                if (val == idx) {
                    return val.toString();
                }
            }
        } else {
            Iterator<EnumRange> it = m_spec.createEnumRangeIter();
            while (it.hasNext()) {
                EnumRange er = it.next();
                if (er.getId() == idx) {
                    return er.getVal();
                }
            }
        }
        return null;
    }

    /**
     * Used to size the display; returns null when the range is empty.
     */
    @Override
    public String getMaxDisplayValue() {
        String maxStr = null;
        int maxLen = 0;
        if (m_spec.isDiscreteDouble()) {
            DoubleIter iter = m_spec.createDiscreteDoubleRangeIter();
            while (iter.hasNext()) {
                String str = iter.next().toString();
                // With >=, the last entry wins a tie: for 1.5, 10.25 and 99.75, "99.75" is
                // returned.
                if (str.length() >= maxLen) {
                    maxStr = str;
                    maxLen = str.length();
                }
            }
        } else {
            Iterator<EnumRange> it = m_spec.createEnumRangeIter();
            while (it.hasNext()) {
                EnumRange er = it.next();
                // In the enumerated case the width comes from each entry's description, not from
                // the value text that getValueAsString returns.
                String str = er.getDescription();
                if (str.length() >= maxLen) {
                    maxStr = str;
                    maxLen = str.length();
                }
            }
        }
        return maxStr;
    }

    @Override
    public EnumDoubleProperty clone() {
        // The converter and its editor are registered before the copy exists, so the copy's shared
        // converter and editor contexts already resolve.
        EnumConverter conv = HJideUtils.createEnumConverter(m_converterName, m_spec);
        HJideUtils.registerEnumEditor(conv);
        EnumDoubleProperty prop = new EnumDoubleProperty(m_spec, getName(), getDescription(), getCategory(), (Double) getValue(), m_converterName);
        prop.setConverterContext(getConverterContext());
        prop.setEditorContext(getEditorContext());

        return prop;
    }
}
