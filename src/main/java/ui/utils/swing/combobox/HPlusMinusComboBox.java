package ui.utils.swing.combobox;

import ui.frmwork.resource.HResource;

/**
 * Presents a selection for the add/subtract flag
 */
public class HPlusMinusComboBox extends HComboBox {

    /**
     * The constants are positions in NAMES; the spaces around each sign widen the entries.
     */
    public static final int PLUS    = 0;
    public static final int MINUS   = 1;

    public static final String[] NAMES =
    {" + ", " - "};


    /**
     * Constructs a widget for selecting the add/subtract flag
     *
     * @param resource The resource
     */
    public HPlusMinusComboBox(HResource resource) {
        super("Plus Minus", NAMES, resource);
    }

    /**
     * Returns true if the combo box indicates a plus
     */
    public boolean isPlus() {
        // With no selection the index is -1, so both this check and the one below return false.
        return getSelectedIndex() == PLUS;
    }

    /**
     * Returns true if the combo box indicates a minus
     */
    public boolean isMinus() {
        return getSelectedIndex() == MINUS;
    }
}
