package ui.utils.jide.wizard;

import com.jidesoft.wizard.WelcomeWizardPage;
import com.jidesoft.wizard.WizardStyle;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

import ui.utils.HSystem;
import ui.utils.jide.HJideUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HMultilineLabel;

/**
 * {@link HWelcomeWizardPage} is a themed welcome page for wizards.
 */
public class HWelcomeWizardPage extends WelcomeWizardPage {

    /**
     * Creates a welcome wizard page without a description. For example, a "welcome" page.
     *
     * @param title       A page title.
     */
    public HWelcomeWizardPage(String title) {
        super(title);
        // Same invoke conditions and multi-line handling as the other constructor; keep the two in
        // step.
        setInvokeCondition(INVOKE_ON_PAINT | INVOKE_ON_UPDATE);

        HJideUtils.preventMultilineCutoff(this);
    }


    /**
     * Creates a welcome wizard page with a title and a description. For example, a the "Introduction" page.
     *
     * @param title       A page title.
     * @param description A page description.
     */
    public HWelcomeWizardPage(String title, String description) {
        super(title, description);
        setInvokeCondition(INVOKE_ON_PAINT | INVOKE_ON_UPDATE);

        HJideUtils.preventMultilineCutoff(this);
    }


    @Override
    public Color getBackground() {
        return HColorUtils.getDialogPanelBackground();
    }


    public boolean showBannerPane() {
        return HSystem.upgradeLookAndFeel();
    }


    @Override
    protected void initContentPane() {
        // Under the upgraded look and feel the default welcome content is skipped, and the banner
        // pane shown instead supplies the header.
        if (!HSystem.upgradeLookAndFeel())
            super.initContentPane();
    }


    @Override
    public int getLeftPaneItems() {
        if (HSystem.upgradeLookAndFeel())
            return 0;

        // Matches the completion page: 16 items unless the style is 3.
        return WizardStyle.getStyle() != 3
                ? 16
                : super.getLeftPaneItems();
    }


    public JComponent getCustomLeftPane() {
        return HJideUtils.getWizardLogoPane();
    }


    @Override
    public void setupWizardButtons() {
        // These events run after the superclass setup, so they override the button states it set.
        super.setupWizardButtons();

        if (HSystem.upgradeLookAndFeel())
            fireButtonEvent(3300, "FINISH");
        else {
            fireButtonEvent(3299, "FINISH");
            fireButtonEvent(3302, "FINISH");
        }
    }


    @Override
    public void setDescription(String description) {
        super.setDescription(description);
    }


    /**
     * Adds text to the page in the default style.
     *
     * @param text The text.
     * @param font A font to apply, or <code>null</code> to use the default.
     */
    public void addText(String text, Font font) {
        HMultilineLabel title = new HMultilineLabel(text);
        title.setBorder(HLookAndFeelUtils.getDefaultLabelBorder());
        if (font != null) title.setFont(font);

        // Uses the superclass addComponent, unlike the completion page, which adds to its own
        // content pane.
        addComponent(title);
    }

}
