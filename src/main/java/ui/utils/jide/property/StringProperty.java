/*
 * Property holding one string value that is trimmed whenever setValue stores it.
 */
package ui.utils.jide.property;

import ui.utils.Strings;

public class StringProperty extends HProperty {

    private String m_val;

    public StringProperty(String name, String descr, String parent, String val) {
        super(name, descr, String.class, parent);
        // The constructor does not trim, so only values passed through setValue are trimmed.
        m_val = val;
    }

    @Override
    public void setValue(Object s) {
        if(s != null) {
            // Input other than a String fails the cast; "  a.txt " is stored as "a.txt".
            m_val = ((String) s).trim();
        } else {
            m_val = null;
        }
    }

    public boolean hasValue() {
        return Strings.isValid(m_val);
    }

    @Override
    public String getValue() {
        return m_val;
    }

    @Override
    public StringProperty clone() {
        return new StringProperty(getName(), getDescription(), getCategory(), getValue());
    }
}
