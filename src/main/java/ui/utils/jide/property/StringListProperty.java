/*
 * Property holding a StringList value and a StringList of allowed entries, both filled from
 * arrays.
 */
package ui.utils.jide.property;

import java.util.List;

import ui.data.common.collection.StringList;
import ui.utils.Strings;

public class StringListProperty extends HProperty {

    private StringList m_val = new StringList();
    private StringList m_range = new StringList();

    public StringListProperty(String name, String descr, String parent, String[] val) {
        super(name, descr, String.class, parent);
        // Null or empty input leaves the list empty rather than null, so getValue never returns
        // null.
        if(val != null && val.length > 0){
            m_val.addAll(List.of(val));
        }
    }

    public StringListProperty(String name, String descr, String parent, String[] val, String[] range) {
        this(name, descr, parent, val);
        if(range != null && range.length > 0) {
            m_range.addAll(List.of(range));
        }
    }

    @Override
    public void setValue(Object o) {
        // A StringList is kept as given, not copied; a String[] is copied into a new list;
        // anything else, null included, gives an empty list.
        if (o instanceof StringList) {
            m_val = (StringList) o;
        } else if (o instanceof String[]) {
            m_val = new StringList();
            m_val.addAll(List.of((String[]) o));
        } else {
            m_val = new StringList();
        }
    }

    public StringList getRange() {
        return m_range;
    }

    public void setRange(String[] m_range) {
        // Appends to the allowed entries instead of replacing them; List.of throws
        // NullPointerException for a null array or element.
        this.m_range.addAll(List.of(m_range));
    }

    public boolean hasValue() {
        return Strings.isValid(m_val);
    }

    @Override
    public StringList getValue() {
        return m_val;
    }

    @Override
    public StringListProperty clone() {
        // Both lists are rebuilt from arrays, so the copy does not share them with this property.
        return new StringListProperty(getName(), getDescription(), getCategory(), getValue().toArray(), getRange().toArray());
    }
}
