/*
 * Offers a choice of timing path delay types in a combo box whose entries are HComboItem wrappers
 * around TimingPathDelayType values. Both constructors pass a list of types to init, which wraps
 * each one, remembers the MIN_MAX entry and selects the entry matching the default type. The
 * overridden getSelectedItem and setSelectedItem let callers work with the bare type values while
 * the list itself holds the wrappers. setMultiCornerEnabled uses the remembered MIN_MAX entry to
 * enable or disable it, and moves the selection off it when switching to single-corner mode.
 */
package ui.dlg.timing;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.timing.TimingPathDelayType;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.combobox.HComboBox;

/**
 * Timing path delay combo box
 * consist {@link TimingPathDelayType}.
 *
 */
public class TimingPathDelayComboBox extends HComboBox {
    /**
     * Entry wrapping MIN_MAX, kept so init can use it as the fallback selection and
     * setMultiCornerEnabled can enable or disable it; stays null if the supplied types lack
     * MIN_MAX.
     */
    private HComboItem m_minMaxItem;
    private static final String TITLE = "TimingPathDelayCombo";
    private static final String tip = "Timing Path Delay";

    public TimingPathDelayComboBox(Collection<TimingPathDelayType> types,
                                TimingPathDelayType defaultType) {
        super(TITLE, PAResourceTtoZ.TimingPathDelayComboBox_TIMING_PATH_DELAY);
        init(types, defaultType);
    }

    public TimingPathDelayComboBox(TimingPathDelayType defaultType) {
        super(TITLE, PAResourceTtoZ.TimingPathDelayComboBox_TIMING_PATH_DELAY);

        // Default list in display order: the three min variants, then the three max variants, with
        // MIN_MAX last.
        ArrayList<TimingPathDelayType> types = new ArrayList<>();

        types.add(TimingPathDelayType.MIN);
        types.add(TimingPathDelayType.MIN_RISE);
        types.add(TimingPathDelayType.MIN_FALL);

        types.add(TimingPathDelayType.MAX);
        types.add(TimingPathDelayType.MAX_RISE);
        types.add(TimingPathDelayType.MAX_FALL);

        types.add(TimingPathDelayType.MIN_MAX);

        init(types, defaultType);
    }

    /**
     * setup options.
     *
     * @param types          the valid range
     * @param defaultType    the default selections
     */
    private void init(Collection<TimingPathDelayType> types,
                      TimingPathDelayType defaultType) {
        for (TimingPathDelayType type : types) {
            HComboItem item = new HComboItem(type);
            if (type == TimingPathDelayType.MIN_MAX) {
                m_minMaxItem = item;
            }
            addItem(item);
        }

        // Fallback when no entry holds defaultType: for example, a defaultType missing from the
        // list leaves MIN_MAX selected, and if MIN_MAX is missing too, the null item makes
        // setSelectedItem below change nothing.
        HComboItem selectItem = m_minMaxItem;
        for (int i = 0; i < getItemCount(); i++) {
            HComboItem item = (HComboItem) getItemAt(i);
            if (item.getObject() == defaultType) {
                selectItem = item;
                break;
            }
        }
        setSelectedItem(selectItem);
    }

    /**
     * Switches between multi-corner and single-corner mode.
     * In single-corner mode the min/max option is disabled and replaced by max.
     *
     * @param enable true to enable multi-corner mode
     */
    public void setMultiCornerEnabled(boolean enable) {
        if (enable) {
            // Change to multi-corner mode
            if (getSelectedItem() == null) {
                setSelectedItem(m_minMaxItem);
            }
        } else {
            // Change to single-corner mode
            TimingPathDelayType currType = getSelectedItem();
            // Uses the type-returning getSelectedItem override, and setSelectedItem(MAX) is
            // resolved to the matching wrapper by the override below, so the selection moves off
            // MIN_MAX before that entry is disabled.
            if (currType == null || currType == TimingPathDelayType.MIN_MAX) {
                setSelectedItem(TimingPathDelayType.MAX);
            }
        }
        // Runs in both modes after any selection change, so the selection has already left MIN_MAX
        // when it gets disabled.
        m_minMaxItem.setEnabled(enable);
    }

    @Override
    public TimingPathDelayType getSelectedItem() {
        // The model holds HComboItem wrappers, so the wrapper is unpacked and its object returned
        // as the type; null means nothing is selected.
        HComboItem item = (HComboItem) super.getSelectedItem();
        if (item != null) {
            return (TimingPathDelayType) item.getObject();
        }
        return null;
    }

    @Override
    public void setSelectedItem(Object obj) {
        // Accepts either a wrapper or a bare TimingPathDelayType, which is matched by identity
        // against each item's object; any other argument, null, or a type not in the list leaves
        // the selection unchanged.
        HComboItem theItem = null;
        if (obj instanceof HComboItem) {
            theItem = (HComboItem) obj;
        } else if (obj instanceof TimingPathDelayType theType) {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                HComboItem item = (HComboItem) this.getItemAt(i);
                if (theType == item.getObject()) {
                    theItem = item;
                    break;
                }
            }
        }

        if (theItem != null) {
            super.setSelectedItem(theItem);
        }
    }

}
