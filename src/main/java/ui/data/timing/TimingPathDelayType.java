/*
 * Lists the path delay types a timing report can ask for, each tied to an integer id taken from
 * the native timingi bindings, and lets the UI show and parse them by lowercase name.
 * createComboBox fills a non-editable combo box with every constant in declaration order and
 * selects the first one. getTimingPathDelayType turns such a lowercase name back into its
 * constant.
 */
package ui.data.timing;

import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

public enum TimingPathDelayType
{
    NONE(timingi.get_PATH_DELAY_TYPE_NONE()),
    MIN(timingi.get_PATH_DELAY_TYPE_MIN()),
    MIN_RISE(timingi.get_PATH_DELAY_TYPE_MIN_RISE()),
    MIN_FALL(timingi.get_PATH_DELAY_TYPE_MIN_FALL()),
    MAX(timingi.get_PATH_DELAY_TYPE_MAX()),
    MAX_RISE(timingi.get_PATH_DELAY_TYPE_MAX_RISE()),
    MAX_FALL(timingi.get_PATH_DELAY_TYPE_MAX_FALL()),
    MIN_MAX(timingi.get_DELAY_TYPE_MIN_MAX());

    private int m_id;

    private TimingPathDelayType(int id)
    {
        m_id = id;
    }

    @Override
    public String toString()
    {
        // The displayed and parsed name is the lowercase constant name, so MIN_RISE shows as
        // "min_rise"; getTimingPathDelayType compares against this text, so changing it changes
        // parsing too.
        return name().toLowerCase();
    }

    public int getID()
    {
        return m_id;
    }

    public static HComboBox createComboBox(HResource resource)
    {
        HComboBox combo = new HComboBox(resource);
        for (TimingPathDelayType type : values())
        {
            combo.addItem(type);
        }
        // values() follows declaration order, so index 0 is NONE.
        combo.setSelectedIndex(0); // None is default
        combo.setEditable(false);
        return combo;
    }

    public static TimingPathDelayType getTimingPathDelayType(String name)
    {
        if (name.equals(MIN.toString()))
        {
            return MIN;
        }
        else if (name.equals(MIN_RISE.toString()))
        {
            return MIN_RISE;
        }
        else if (name.equals(MIN_FALL.toString()))
        {
            return MIN_FALL;
        }
        else if (name.equals(MAX.toString()))
        {
            return MAX;
        }
        else if (name.equals(MAX_RISE.toString()))
        {
            return MAX_RISE;
        }
        else if (name.equals(MAX_FALL.toString()))
        {
            return MAX_FALL;
        }
        else if (name.equals(MIN_MAX.toString()))
        {
            return MIN_MAX;
        }
        // Any unmatched name falls back to NONE, including "none" itself and differently cased
        // text such as "MIN"; a null name throws NullPointerException at the first equals call.
        return NONE;
    }

}
