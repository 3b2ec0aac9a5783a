package ui.icon;

import com.jidesoft.wizard.WizardIconsFactory;

import javax.swing.ImageIcon;

/**
 * Looks up icons through WizardIconsFactory, returning null when the lookup fails.
 */
public class HWizardIconsFactory
{
    /**
     * Any exception from the lookup is swallowed, so callers must handle a null icon rather than
     * an error.
     */
    public static ImageIcon getImageIcon(String key) {
        try {
            return WizardIconsFactory.getImageIcon(key);
        } catch (Exception eee) {
            // lookup failed, no icon available
        }
        return null;
    }
}
