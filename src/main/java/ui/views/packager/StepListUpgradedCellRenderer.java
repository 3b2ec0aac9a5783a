/*
 * Renders each row of the packager step list as a rollover label whose text and tooltip come from
 * a wizard step, with the step's icon painted on its own near the cell's right edge.
 * getListCellRendererComponent clears the state left by the previous row and calls
 * customizeStyledLabel for text, colour and tooltip. It then stores the step icon in m_icon, which
 * paintComponent reads while painting that row. getPreferredSize folds each measured width into
 * MAX_WIDTH, so rows report the widest width seen so far.
 */
package ui.views.packager;

import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HRolloverListCellRenderer;
import ui.views.packager.tables.datamodels.PackagerStepsListModel;

class StepListUpgradedCellRenderer extends HRolloverListCellRenderer {
    /**
     * Stores the user object's Icon to display later.
     */
    Icon m_icon;

    @Override
    protected void initColors() {
        super.initColors();
        // The superclass sets its default colours first, and only then is the selected colour
        // replaced by the look-and-feel lookup; in the other order, the superclass would overwrite
        // the lookup.
        m_textSelectionForeground = UIDefaultsLookup.getColor("Upgraded.HNavigator.selected.foreground");
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        applyComponentOrientation(list.getComponentOrientation());

        if (isSelected) {
            // Receive our settings from the list
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        setFont(list.getFont());
        setEnabled(list.isEnabled());

        setVerticalAlignment(SwingConstants.CENTER);

        setBorder(ROLLOVER_BORDER);

        // m_selected is read later by updateForeground to choose the text colour; rollover is
        // cleared because each call renders a fresh row.
        m_selected = isSelected;
        m_rollover = false;

        // One renderer instance paints every row, so the icon is cleared first; otherwise a value
        // that is not a step would show the previous row's icon.
        m_icon = null;
        setIcon(null);

        // customizeStyledLabel sets the foreground again from the renderer's own colours,
        // replacing the list colours applied above.
        customizeStyledLabel(list, value, index, isSelected, cellHasFocus);

        // The icon goes into m_icon rather than onto the label, so paintComponent can draw it at
        // the right edge instead of beside the text.
        if (value instanceof PackagerStepsListModel.WizardStep) {
            PackagerStepsListModel.WizardStep step = (PackagerStepsListModel.WizardStep) value;
            m_icon = step.getIcon();
        }
        return this;
    }

    /**
     * Indent a wizard step label because of its arrow icon.
     *
     * @return 13
     */
    @Override
    protected int getXIndent() {
        return 13;
    }

    /**
     * {@inheritDoc}
     *
     * @return 15
     */
    @Override
    public int getIconTextGap() {
        return 15;
    }

    /**
     * Updates the maximum width label
     * 
     */
    @Override
    public Dimension getPreferredSize() {
        // A separate label with the same text, icon and gap gives a second width measure, and the
        // larger of the two widths is used.
        JLabel sizeLabel = new HLabel(customizeLabel(getText()), getIcon(),
                SwingConstants.LEADING);

        sizeLabel.setIconTextGap(getIconTextGap());

        // For example, a superclass width of 120 and a measured width of 140 give 140 + 30 = 170;
        // the height is the superclass height plus 5.
        int labelWidth = Math.max(super.getPreferredSize().width, sizeLabel.getPreferredSize().width)
                + 30;
        int labelHeight = super.getPreferredSize().height + 5;

        // MAX_WIDTH only grows, so a row measuring 170 still returns 200 if 200 was seen earlier.
        if (MAX_WIDTH < labelWidth) {
            MAX_WIDTH = labelWidth;
        }

        return new Dimension(MAX_WIDTH, labelHeight);
    }

    /**
     * Configure this renderer with our customizations for the given value.
     */
    @Override
    protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setEnabled(list.isEnabled());

        setForeground(isSelected ? m_textSelectionForeground : m_textDefaultForeground);

        if (value instanceof PackagerStepsListModel.WizardStep) {
            PackagerStepsListModel.WizardStep wizardStep = (PackagerStepsListModel.WizardStep) value;

            setText(customizeLabel(wizardStep.getName()));

            // Only steps whose view has a step-select command (isWizard) get a tooltip here.
            if (wizardStep.getView().isWizard()) {
                setToolTipText(wizardStep.getCommand().getDetailedToolTip());
            }
        }
    }

    @Override
    protected void updateForeground() {
        super.updateForeground();

        // Reapplies the renderer's own selected or unselected colour after the superclass update,
        // using the m_selected value stored during rendering.
        setForeground(m_selected ? m_textSelectionForeground : m_textDefaultForeground);
    }

    /**
     * Draws the stored icon near the right edge of the current list cell,
     * vertically centered.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (m_icon != null) {
            // For example, a cell width of 200, an icon width of 10 and a scaled margin of 12 give
            // 200 - 5 - 12 = 183; findCenteredX turns that into a left x of 178, so the icon's
            // right edge is at 188.
            int middleXOfKnob = (getSize().width - m_icon.getIconWidth() / 2) - SwingUtils.scaleSize(12.0F);
            int middleYOfKnob = getSize().height / 2;
            // The top y is half the cell height minus half the icon height; a height of 30 and an
            // icon of 16 give 15 - 8 = 7.
            m_icon.paintIcon(this, g, findCenteredX(middleXOfKnob, m_icon.getIconWidth()),
                    middleYOfKnob - m_icon.getIconHeight() / 2);
        }
    }

    /**
     * Subtracts half the width, rounded up, so an odd width of 11 shifts by 6, not 5.
     */
    private int findCenteredX(int x, int iconWidth) {
        return x - (int) Math.ceil(iconWidth / 2.0);
    }
}
