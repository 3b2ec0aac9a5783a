package ui.utils.swing.combobox.helper;

import javax.swing.JComboBox;

import com.jidesoft.list.StyledListCellRenderer;

/**
 * Styled renderer of a combo box's items (styled text, such as gray text in parentheses).
 */
public class HComboBoxRenderer extends StyledListCellRenderer {

    /** The combo box the renderer draws for. */
    protected final JComboBox<?> m_comboBox;

    /**
     * Kept so that subclasses can read the combo box's state while they render.
     */
    public HComboBoxRenderer(JComboBox<?> comboBox) {
        m_comboBox = comboBox;
    }
}
