package ui.utils.swing.combobox;

import ui.frmwork.resource.HResource;

/**
 * Presents a selection for the multiplication / divide flag
 */
public class HMultDivComboBox extends HComboBox {

    /**
     * The constants are positions in NAMES and must stay in the same order.
     */
    public static final int MULT   = 0;
    public static final int DIVIDE = 1;

    public static final String[] NAMES =
    {"<html>&times;</html>",        //MULT
     "<html>&divide;</html>"};      //DIVIDE


    /**
     * Constructs a widget for selecting the multiplication flag
     *
     * @param resource The resource
     */
    public HMultDivComboBox(HResource resource) {
        // The names are HTML multiply and divide signs.
        super("Mult Div", NAMES, resource);
    }

    /**
     * Returns true if the combo box indicates multiplication
     */
    public boolean isMult() {
        return getSelectedIndex() == MULT;
    }

    /**
     * Returns true if the combo box indicates division
     */
    public boolean isDiv() {
        return getSelectedIndex() == DIVIDE;
    }
}
