package ui.utils.lnf;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * UI delegates of the upgraded look, put into UIManager after the look and feel is installed.
 */
public class SyntheticaUpgradedCustomDefaults {

    /**
     * This class is not instantiated; it only offers install().
     */
    private SyntheticaUpgradedCustomDefaults() {
    }

    /**
     * The values are class names. Swing loads the class for each UI class id and calls its
     * createUI. A later put to the same key replaces these.
     */
    public static void install() {
        UIDefaults defaults = UIManager.getDefaults();
        defaults.put("JideButtonUI", HSyntheticaUpgradedJideButtonUI.class.getName());
        defaults.put("ComboBoxUI", HSyntheticaComboBoxUI.class.getName());
        defaults.put("PopupMenuUI", HSyntheticaPopupMenuUI.class.getName());
        defaults.put("TreeTableUI", HSyntheticaTreeTableUI.class.getName());
        defaults.put("JideTabbedPaneUI", HSyntheticaUpgradedTabbedPaneUI.class.getName());
    }
}
