/*
 * Integer property whose legal values come from an AttrSpec, given either as a discrete list of
 * ints or as enumerated id/value pairs. It inherits the spinner editing of IntProperty, and it
 * adds a lookup from an index to its display text and a search for the widest text. Each clone
 * creates and registers an enum converter for the spec before making the copy.
 */
package ui.utils.jide.property;

import com.jidesoft.converter.EnumConverter;

import java.util.Iterator;

import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.collection.IntIter;
import ui.utils.jide.HJideUtils;

public class EnumProperty extends IntProperty {

    /**
     * Transient, so Java serialization leaves the spec out.
     */
    private transient AttrSpec m_spec;
    private String m_converterName;

    public EnumProperty(AttrSpec spec, String name, String descr, String parent, int val, String converterName) {
        super(name, descr, parent, val);
        m_spec = spec;
        m_converterName = converterName;
    }

    /**
     * Returns null when idx matches no entry.
     */
    public String getValueAsString(int idx) {
        if (m_spec.isDiscreteInt()) {
            IntIter iter = m_spec.createDiscreteIntRangeIter();
            while (iter.hasNext()) {
                Integer val = iter.next();
                // idx is a primitive, so val is unboxed and the values compared, not the object
                // references.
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
     * Returns null for an empty range.
     */
    @Override
    public String getMaxDisplayValue() {
        String maxStr = null;
        int maxLen = 0;
        if (m_spec.isDiscreteInt()) {
            IntIter iter = m_spec.createDiscreteIntRangeIter();
            while (iter.hasNext()) {
                String str = iter.next().toString();
                // On equal lengths the later entry wins: for the values 7, 12 and 30, "30" is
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
                // The enumerated case measures descriptions, while getValueAsString returns
                // getVal.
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
    public EnumProperty clone() {
        // Registering here means the copy's converter and editor contexts point at an editor built
        // from the same spec.
        EnumConverter conv = HJideUtils.createEnumConverter(m_converterName, m_spec);
        HJideUtils.registerEnumEditor(conv);
        // The Integer value is unboxed to fit the int constructor.
        EnumProperty prop = new EnumProperty(m_spec, getName(), getDescription(), getCategory(), (Integer) getValue(), m_converterName);
        prop.setConverterContext(getConverterContext());
        prop.setEditorContext(getEditorContext());

        return prop;
    }
}
