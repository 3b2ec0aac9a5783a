/*
 * Renders each packager wizard step in a list as a rollover label: the step's name passed through
 * customizeLabel, plus its icon, and a detailed tooltip when the step's view is a wizard.
 * getListCellRendererComponent sets list-wide colors, font and border, then customizeStyledLabel
 * applies the step's text and foreground. getPreferredSize reports a width held in the inherited
 * MAX_WIDTH, which only grows, so each cell measured later is at least as wide as the widest
 * measured so far.
 */
package ui.views.packager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;

import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HRolloverListCellRenderer;
import ui.views.packager.tables.datamodels.PackagerStepsListModel;

class StepListCellRenderer extends HRolloverListCellRenderer {

    /**
     * Returns the default list cell renderer component.
     *
     * @param list         the <code>JList</code>
     * @param value        the value returned by <code>list.getModel().getElementAt(index)</code>
     * @param index        the cells index
     * @param isSelected   <code>true</code> if the specified cell should be rendered with the
     *                     default selection; <code>false</code> otherwise.
     * @param cellHasFocus <code>true</code> if the specified cell has the focus.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        applyComponentOrientation(list.getComponentOrientation());

        // Selected cells take only the list's selection foreground and keep their current
        // background; other cells copy both colors from the list.
        if (isSelected) {
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        setFont(list.getFont());
        setEnabled(list.isEnabled());
        setVerticalAlignment(CENTER);
        setBorder(ROLLOVER_BORDER);
        // Resets the rollover flag on every render, so a reused renderer does not carry that state
        // over from another cell.
        m_selected = isSelected;
        m_rollover = false;
        // Runs after the generic setup, so its foreground choice replaces the one set above.
        customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
        if (value instanceof PackagerStepsListModel.WizardStep) {
            PackagerStepsListModel.WizardStep step = (PackagerStepsListModel.WizardStep) value;
            setIcon(step.getIcon());
        }
        
        return this;
    }

    protected int getXIndent() {
        return 13;
    }

    /**
     * Also applied to the sizing label in getPreferredSize, so the measured width includes this
     * 15-pixel gap.
     */
    public int getIconTextGap() {
        return 15;
    }

    public Dimension getPreferredSize() {
        JLabel sizeLabel = new HLabel(customizeLabel(getText()), getIcon(), LEADING);
        sizeLabel.setIconTextGap(getIconTextGap());

        // Takes the wider of the renderer and the sizing label and adds 30: widths 120 and 140
        // give 170. The height gains 5.
        final int w = Math.max(super.getPreferredSize().width, sizeLabel.getPreferredSize().width) + 30;
        final int h = super.getPreferredSize().height + 5;
        // MAX_WIDTH only increases: if it held 150 it becomes 170, and a later cell measuring 100
        // still reports 170.
        if (MAX_WIDTH < w) {
            MAX_WIDTH = w;
        }
        return new Dimension(MAX_WIDTH, h);
    }

    protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setEnabled(list.isEnabled());
        setForeground(isSelected ? m_textSelectionForeground : m_textDefaultForeground);
        if (value instanceof PackagerStepsListModel.WizardStep) {
            PackagerStepsListModel.WizardStep wizardStep = (PackagerStepsListModel.WizardStep) value;
            setText(customizeLabel(wizardStep.getName()));
            setIcon(wizardStep.getIcon());
            // The tooltip is set only for steps whose view is a wizard; for other steps the
            // renderer keeps whatever tooltip it already had.
            if(wizardStep.getView().isWizard()) {
                setToolTipText(wizardStep.getCommand().getDetailedToolTip());
            }
        }
    }

}
