package ui.utils.jide.wizard;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.wizard.AbstractWizardPage;
import com.jidesoft.wizard.WizardStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.utils.HSystem;
import ui.utils.jide.HJideUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HMultilineLabel;

/**
 * An {@code HCompletionWizardPage} encapsulates
 * common behaviour for completion pages.
 */
public abstract class HCompletionWizardPage
    extends AbstractWizardPage {

    private JPanel m_contentPane;


    /**
     * Creates a new {@code HCompletionWizardPage}
     * with a title and description.
     *
     * @param title A page title.
     * @param description A description.
     */
    public HCompletionWizardPage(String title, String description) {
        super(title, description);
        // Invoke conditions also trigger on paint and update, not only on setup.
        setInvokeCondition(INVOKE_ON_PAINT | INVOKE_ON_UPDATE);

        HJideUtils.preventMultilineCutoff(this);
    }


    /**
     * Creates a new {@code HCompletionWizardPage}
     * with a title.
     *
     * @param title A page title.
     */
    public HCompletionWizardPage(String title) {
        this(title, "");
    }


    /* (non-Javadoc)
     * @see com.jidesoft.wizard.AbstractWizardPage#createWizardContent()
     */
    public JComponent createWizardContent() {
        m_contentPane = new JPanel();
        m_contentPane.setLayout(new JideBoxLayout(m_contentPane, JideBoxLayout.PAGE_AXIS));
        m_contentPane.setOpaque(false);
        m_contentPane.setBorder(getContentThinBorder());

        // Registered once per content creation; calling createWizardContent again adds another
        // listener.
        installPageListener();

        return m_contentPane;
    }


    /* (non-Javadoc)
     * @see com.jidesoft.wizard.AbstractWizardPage#getLeftPaneItems()
     */
    @Override
    public int getLeftPaneItems() {
        if (HSystem.upgradeLookAndFeel())
            return 0;

        // Returns 16 for every style other than 3, which keeps the superclass value.
        return WizardStyle.getStyle() != 3
                ? 16
                : super.getLeftPaneItems();
    }


    /* (non-Javadoc)
     * @see com.jidesoft.wizard.AbstractWizardPage#getCustomLeftPane()
     */
    public JComponent getCustomLeftPane() {
        return HJideUtils.getWizardLogoPane();
    }


    private void installPageListener() {
        // Initialises the completion page when the page event with id 3199 is fired.
        PageListener l = new PageListener() {
            @Override
            public void pageEventFired(PageEvent e) {
                // Page content is built lazily when event 3199 arrives, so m_contentPane must
                // already exist; createWizardContent creates it first.
                if (e.getID() == 3199)
                    initCompletionPage();
            }
        };

        addPageListener(l);
    }


    /**
     * Initialises the completion page. This method is called when
     * the page listener receives the page event with id 3199.
     */
    protected abstract void initCompletionPage();


    /**
     * Removes all components in the content pane.
     */
    protected void clearCompletionPage() {
        // Call this before initCompletionPage rebuilds the content if the page is shown again, or
        // components are added twice.
        m_contentPane.removeAll();
    }


    /**
     * Returns this completion wizard page's content pane.
     */
    protected JPanel getContentPane() {
        return m_contentPane;
    }


    /* (non-Javadoc)
     * @see com.jidesoft.wizard.AbstractWizardPage#setupWizardButtons()
     */
    public void setupWizardButtons() {
        // button event ids as understood by the wizard dialog
        fireButtonEvent(3301, "BACK");

        // Both branches fire event 3301 first with "BACK". The upgraded branch fires 3301 again
        // with "FINISH", so the order of these two calls decides the final state.
        if (HSystem.upgradeLookAndFeel()) {
            fireButtonEvent(3300, "NEXT");
            fireButtonEvent(3299, "FINISH");
            fireButtonEvent(3301, "FINISH");
            fireButtonEvent(3306, "FINISH");
            fireButtonEvent(3307, "FINISH");
        } else {
            fireButtonEvent(3302, "NEXT");
            fireButtonEvent(3299, "FINISH");
            fireButtonEvent(3306, "FINISH");
            fireButtonEvent(3307, "FINISH");
        }
    }


    /**
     * Whether a banner pane header should be shown.
     *
     */
    public boolean showBannerPane() {
        return HSystem.upgradeLookAndFeel();
    }


    public HMultilineLabel addText(String text) {
        return addText(text, null);
    }


    public HMultilineLabel addText(String text, Font font) {
        HMultilineLabel title = new HMultilineLabel(text);
        title.setBorder(HLookAndFeelUtils.getDefaultLabelBorder());
        if (font != null) title.setFont(font);
        m_contentPane.add(title);

        return title;
    }


    /**
     * Adds a title label using the wizard title font.
     */
    public HMultilineLabel addTitle(String text) {
        Font font = WizardStyle.getFont("Wizard.titleFont");

        HMultilineLabel title = new HMultilineLabel(text);
        title.setBorder(HLookAndFeelUtils.getDefaultLabelBorder());
        if (font != null) title.setFont(font);
        m_contentPane.add(title);

        return title;
    }


    public void addWarning(String label) {
        JPanel warning = HJideUtils.createWarningLabel(label);
        m_contentPane.add(warning);
    }


    public void addInfo(Object message) {
        JPanel info = HJideUtils.createInfo(message);
        m_contentPane.add(info);
    }


    public void addBullet(String label) {
        JPanel bullet = HJideUtils.createBulletLabel(label);
        m_contentPane.add(bullet);
    }


    public void addSpace() {
        // The "vary" constraint makes the glue take up leftover vertical space in the
        // JideBoxLayout.
        m_contentPane.add(Box.createGlue(), "vary");  // fills remaining space //$NON-NLS-1$
    }


    public void addGap() {
        m_contentPane.add(Box.createVerticalStrut(WizardStyle.getInt("Wizard.gap"))); //$NON-NLS-1$
    }


    /**
     * Matches the component background to the page so it blends in under every wizard style.
     */
    protected void addComponent(Component component) {
        component.setBackground(getBackground());
        m_contentPane.add(component);
    }


    @Override
    public Color getBackground() {
        // Styles 2 and 3 keep the superclass background; all other styles use the dialog panel
        // colour.
        if (WizardStyle.getStyle() == 2)
            return super.getBackground();
        if (WizardStyle.getStyle() == 3)
            return super.getBackground();
        return HColorUtils.getDialogPanelBackground();
    }

}
