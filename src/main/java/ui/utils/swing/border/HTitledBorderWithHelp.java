/*
 * Builds partial-line titled borders whose decoration is a help button, reached only through the
 * static createBorder factories because the constructors are private. Each constructor builds an
 * HHelpButton from a plain message, with the title as its popup title, or from prepared popup
 * content. It hands that button to the superclass as the decoration and then calls install with
 * the given parent. Factories that omit indent pass true. getHelpButton reads the decoration back.
 */
package ui.utils.swing.border;

import javax.swing.JComponent;

import ui.frmwork.resource.HResource;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.button.HHelpButton;

public class HTitledBorderWithHelp
    extends HPartialLineBorder
{
    public static HTitledBorderWithHelp createBorder(JComponent parent, String title, String helpMsg, HResource resource) {
        return new HTitledBorderWithHelp(parent, title, helpMsg, true, resource);
    }

    public static HTitledBorderWithHelp createBorder(JComponent parent, String title, HPopup.HPopupContent helpContent, HResource resource) {
        return new HTitledBorderWithHelp(parent, title, helpContent, true, resource);
    }

    public static HTitledBorderWithHelp createBorder(JComponent parent, String title, String helpMsg, boolean indent,
                                                     HResource resource) {
        return new HTitledBorderWithHelp(parent, title, helpMsg, indent, resource);
    }

    public static HTitledBorderWithHelp createBorder(JComponent parent, String title, HPopup.HPopupContent helpContent, boolean indent,
                                                     HResource resource) {
        return new HTitledBorderWithHelp(parent, title, helpContent, indent, resource);
    }

    private HTitledBorderWithHelp(JComponent parent, String title, String helpMsg, boolean indent, HResource resource) {
        // The button is made in a static helper because it must exist as an argument to the super
        // call, before any instance code runs.
        super(title, indent, createDecorationHelpButton(title, helpMsg, resource));
        install(parent);
    }

    private HTitledBorderWithHelp(JComponent parent, String title, HPopup.HPopupContent helpContent, boolean indent, HResource resource) {
        super(title, indent, createDecorationHelpButton(helpContent, resource));
        install(parent);
    }

    private static JComponent createDecorationHelpButton(String title, String msg, HResource resource) {
        return new HHelpButton(title, msg, resource);
    }

    private static JComponent createDecorationHelpButton(HPopup.HPopupContent helpContent, HResource resource) {
        return new HHelpButton(resource, helpContent);
    }

    public HHelpButton getHelpButton() {
        JComponent c = getDecoration();
        // Returns null when the decoration is not an HHelpButton.
        return c instanceof HHelpButton ? (HHelpButton) c : null;
    }

}
