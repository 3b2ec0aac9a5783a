/*
 * Lists the three unateness values with readable labels, keeps a reverse lookup keyed by those
 * labels, and builds a non-editable combo box that offers every value with POSITIVE preselected.
 */
package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HItemWrappedComboBox;

/**
 * 
 * 
 *         This enumeration lists the unateness values.
 * 
 */
public enum Unateness
{
    POSITIVE,
    NEGATIVE,
    STOP_PROPAGATION;

    private static final Map<String, Unateness> m_lookup = new HashMap<String, Unateness>();

    static
    {
        for (Unateness s : EnumSet.allOf(Unateness.class))
        {
            // Keys are the labels, so "stop propagation" is stored with a space.
            m_lookup.put(s.toString(), s);
        }
    }

    @Override
    public String toString()
    {
        switch (this)
        {
            case POSITIVE:
                return "positive";
            case NEGATIVE:
                return "negative";
            case STOP_PROPAGATION:
                return "stop propagation";
            default:
                return "";
        }
    }

    public static Unateness fromString(String str)
    {
        // fromString("stop propagation") gives STOP_PROPAGATION, while the constant name
        // "STOP_PROPAGATION" gives null.
        return m_lookup.get(str);
    }

    public static HComboBox createComboBox(HResource resource)
    {
        HItemWrappedComboBox combo = new HItemWrappedComboBox(resource);
        // Items appear in declaration order.
        for (Unateness trans : values())
        {
            combo.addItem(trans);
        }

        combo.setSelectedItem(POSITIVE);
        combo.setEditable(false);

        return combo;
    }
}
