/*
 * A JIDE dual list over a fixed list of values, where the chosen values are the model's selected
 * indices and the left list holds the rest. The constructors copy the values into a private model,
 * set the same selection mode on both lists and listen to the model. After that, any selection or
 * data change rewrites both titled borders through updateOverlays. setTargets chooses values by
 * their string form, and setModel attaches the same listeners to a replacement model.
 */
package ui.utils.jide;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.list.DualListModel;

/**
 * Chooses some of a list of values: the values left on the left, the chosen ones on the right,
 * each list titled with its count. A text can stand in the left list while it is empty.
 */
public class HDualList extends DualList {

    /** The values of a dual list. */
    private static class ValuesModel extends AbstractDualListModel {
        private final List<Object> m_values;

        ValuesModel(List<?> values) {
            // Copied from the caller's list when the model is built.
            m_values = new ArrayList<Object>(values);
        }

        public int getSize() {
            return m_values.size();
        }

        public Object getElementAt(int index) {
            return m_values.get(index);
        }
    }

    /**
     * Shown after the left title, and as the left list's tool tip, while no value is left.
     */
    private static final String DEFAULT_SOURCE_OVERLAY_TEXT = "No values";

    private String m_originalPrefix = "Available";
    private String m_selectedPrefix = "Selected";
    private String m_sourceOverlayText = DEFAULT_SOURCE_OVERLAY_TEXT;
    private boolean m_allowDuplicates;

    public HDualList(boolean multipleSelection) {
        this(new Object[0], multipleSelection);
    }

    public HDualList(Object[] values) {
        this(values, true);
    }

    public HDualList(Object[] values, boolean multipleSelection) {
        this(Arrays.asList(values), multipleSelection);
    }

    public HDualList(List<String> values) {
        this(new ArrayList<Object>(values), true);
    }

    private HDualList(List<?> values, boolean multipleSelection) {
        super(new ValuesModel(values));
        setSelectionMode(multipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        // Listening starts before the first update, so the titles show counts from the start.
        listenToModel();
        updateOverlays();
    }

    @Override
    public void setModel(DualListModel model) {
        super.setModel(model);
        // The replacement model gets the same listeners, and its counts are shown at once.
        listenToModel();
        updateOverlays();
    }

    private void listenToModel() {
        if (getModel() == null) {
            return;
        }
        // A selection change moves values between the two sides, so both counts change.
        getModel().addListSelectionListener(e -> updateOverlays());
        getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                updateOverlays();
            }

            public void intervalRemoved(ListDataEvent e) {
                updateOverlays();
            }

            public void contentsChanged(ListDataEvent e) {
                updateOverlays();
            }
        });
    }

    /**
     * Both lists always share one mode.
     */
    public void setSelectionMode(int mode) {
        getOriginalList().setSelectionMode(mode);
        getSelectedList().setSelectionMode(mode);
    }

    public void setOriginalListLabelPrefix(String prefix) {
        m_originalPrefix = prefix;
        updateOverlays();
    }

    public void setSelectedListLabelPrefix(String prefix) {
        m_selectedPrefix = prefix;
        updateOverlays();
    }

    public String getDefaultSourceOverlayText() {
        return DEFAULT_SOURCE_OVERLAY_TEXT;
    }

    public void setSourceOverlayText(String text) {
        m_sourceOverlayText = text;
        updateOverlays();
    }

    /** Whether a value may be chosen more than once (by {@link #setTargets}). */
    public void setAllowDuplicates(boolean allow) {
        m_allowDuplicates = allow;
    }

    /** In phase sub directory mode the chosen values keep their given order (no reordering buttons). */
    public void setPhaseSubdir(boolean isPhaseSubdir) {
        // Phase sub directory mode hides these four buttons, and turning it off shows them again.
        for (String command : new String[] {"moveUp", "moveDown", "moveToTop", "moveToBottom"}) {
            setButtonVisible(command, !isPhaseSubdir);
        }
    }

    /** Chooses the values with these texts (the others are left). */
    public void setTargets(ArrayList<String> targets) {
        DualListModel model = getModel();
        // Clearing first means only the targets end up chosen.
        model.clearSelection();
        // A working copy, in which each match uses up one occurrence. With targets ["a","a"] and
        // values a, b, a, index 0 takes one "a" and removeIf drops the other, so index 2 stays
        // left. When duplicates are allowed, index 2 takes the second "a". Texts that match no
        // value are ignored.
        List<String> wanted = new ArrayList<String>(targets);
        for (int i = 0; i < model.getSize(); i++) {
            // Values are compared by their string form; a null value gives "null".
            String text = String.valueOf(model.getElementAt(i));
            if (wanted.remove(text)) {
                model.addSelectionInterval(i, i);
                if (!m_allowDuplicates) {
                    wanted.removeIf(text::equals);
                }
            }
        }
        updateOverlays();
    }

    public boolean isAllSelected() {
        DualListModel model = getModel();
        // An empty model never counts as all selected.
        return model.getSize() > 0 && model.getSelectedIndices().length == model.getSize();
    }

    public boolean isSelectionEmpty() {
        return getModel().getSelectedIndices().length == 0;
    }

    /** Removes the property change listeners added by users of the list. */
    public void removeListeners() {
        for (PropertyChangeListener l : getPropertyChangeListeners()) {
            // Listeners marked as UIResource belong to the look and feel and are kept.
            if (!(l instanceof javax.swing.plaf.UIResource)) {
                removePropertyChangeListener(l);
            }
        }
    }

    /** The list titles with their counts; the stand-in text while the left list is empty. */
    public void updateOverlays() {
        DualListModel model = getModel();
        if (model == null) {
            return;
        }
        int chosen = model.getSelectedIndices().length;
        int left = model.getSize() - chosen;
        // With 5 values and 2 chosen, the title is "Available (3)". With all 5 chosen it becomes
        // "Available (0): No values", and a null text drops the suffix.
        String leftTitle = m_originalPrefix + " (" + left + ")" + ((left == 0 && m_sourceOverlayText != null) ? ": " + m_sourceOverlayText : "");
        getOriginalListPane().setBorder(new TitledBorder(leftTitle));
        getSelectedListPane().setBorder(new TitledBorder(m_selectedPrefix + " (" + chosen + ")"));
        JList<Object> original = getOriginalList();
        // A null tool tip removes the tip again once values are left.
        original.setToolTipText(left == 0 ? m_sourceOverlayText : null);
    }
}
