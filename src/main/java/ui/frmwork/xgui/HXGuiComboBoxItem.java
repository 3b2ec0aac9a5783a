package ui.frmwork.xgui;

/**
 * An entry of a parameter's combo box: the value the parameter takes and the text shown.
 */
public class HXGuiComboBoxItem {

    private final Object m_value;
    private final String m_displayName;

    /**
     * @param value the value (a String, or a Double for a range of doubles).
     * @param displayName the text shown in the list.
     */
    public HXGuiComboBoxItem(Object value, String displayName) {
        // The value is stored as an Object; a caller must test whether it is a String or a Double
        // before using it.
        m_value = value;
        m_displayName = displayName;
    }

    public Object getValue() {
        return m_value;
    }

    /**
     * A combo box shows an item's toString, so the list shows the display name, not the value.
     */
    @Override
    public String toString() {
        return m_displayName;
    }
}
