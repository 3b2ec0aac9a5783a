/*
 * Builds the dialog page that creates a set_max_time_borrow constraint from an objects chooser
 * searching clocks and timing cells and a value spinner labelled as a delay. createActionPanel
 * creates both widgets and stacks them in two label-and-field rows. The listeners copy edits into
 * the base creator's sample constraint and refresh the command. initValues can prefill both fields
 * from the first supplied constraint of this type, and createConstr builds a new constraint, with
 * its command name set, from the current widget values. getDefaultFocusComponent names no
 * component.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMaxTimeBorrowConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.tclfind.TclFindType;
import ui.resource.PAResourceItoN;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditMaxTimeBorrowTableModel;

public class MaxTimeBorrowCreationalPanel extends AbstractSdcCreationPanel
{
    /**
     * Passed as the first two spinner constructor arguments, used by initUI as the reset value and
     * by allSettingsAreDefault as the comparison value.
     */
    private static float DEFAULT_DELAY = 0.0f;

    public MaxTimeBorrowCreationalPanel(ProjectTab tab)
    {
        // Delegates to the base class constructor that takes only the tab.
        super(tab);
    }

    public MaxTimeBorrowCreationalPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel)
    {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    protected String getInfoMessage()
    {
        return "Specify delay for objects.";
    }

    @Override
    protected AbstractSdcCreator createSdcCreator()
    {
        return new SetMaxTimeBorrowCreator();
    }

    protected class SetMaxTimeBorrowCreator extends AbstractSdcCreator
    {
        private SdcGetObjectsPanel m_objsChooser;
        private HFloatSpinner m_delaySpinner;

        /**
         * The widget fields stay null until createActionPanel runs createUIComponents.
         */
        SetMaxTimeBorrowCreator()
        {

        }

        @Override
        public void initUI()
        {
            // Needs the widgets from createActionPanel; after the base initialization it clears
            // the objects text and sets the spinner to DEFAULT_DELAY.
            super.initUI();

            m_objsChooser.getTextField().setText("");

            m_delaySpinner.setValue(DEFAULT_DELAY);
        }

        private void createUIComponents()
        {
            // The chooser searches only clocks and timing cells; CLOCK is also passed separately
            // as the third constructor argument.
            ArrayList<TclFindType> objTypes = new ArrayList<>();

            objTypes.add(TclFindType.CLOCK);
            objTypes.add(TclFindType.TIMING_CELL);

            String tip = "Specify the list of objects to which the delay value will be assigned";
            m_objsChooser = new SdcGetObjectsPanel(m_projTab, objTypes, TclFindType.CLOCK,
                    false, "Specify Delay Objects", m_projTab.getTopLevelFrame(), PAResourceItoN.MaxTimeBorrowCreationalPanel_SPECIFY_DELAY_OBJECTS,
                    tip, PAResourceItoN.MaxTimeBorrowCreationalPanel_SPECIFY_LIST_OF_OBJECTS, true);
            tip = "Specify delay";
            m_delaySpinner = new HFloatSpinner(DEFAULT_DELAY, DEFAULT_DELAY,
                    null, 1.0f, PAResourceItoN.MaxTimeBorrowCreationalPanel_SPECIFY_DELAY);
        }

        @Override
        protected void setupEventListeners()
        {
            // Only the spinner and the objects field's document are observed; no property-change
            // listener is added.
            var listener = new _EventListener();
            m_delaySpinner.addChangeListener(listener);
            m_objsChooser.getTextField().getDocument().addDocumentListener(listener);
        }

        @Override
        protected JPanel createActionPanel()
        {
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            HLabel label = new HLabel("Objects: ");
            label.setDisplayedMnemonic('O');
            label.setLabelFor(m_objsChooser.getTextField());

            m_objsChooser.getTextField().setToolTipText(EditMaxTimeBorrowTableModel.createTooltip(1));

            // Each row wraps its label and field in a BorderLayout panel, so the label keeps its
            // preferred width and the field takes the rest of the row.
            JPanel objPanel = new JPanel(new BorderLayout());
            objPanel.add(label, BorderLayout.WEST);
            objPanel.add(m_objsChooser, BorderLayout.CENTER);

            // The objects row fills horizontally with weightx 2.0, so it widens with the dialog.
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 2.0;
            panel.add(objPanel, c);
            ++y;

            label = new HLabel("Delay value: ");
            label.setDisplayedMnemonic('V');
            label.setLabelFor(m_delaySpinner);
            // The value row below uses fill NONE, so its width follows preferred sizes, including
            // the 150 preferred width set here on the spinner.
            SwingUtils.setPreferredWidth(m_delaySpinner, 150);
            JPanel valuePanel = new JPanel(new BorderLayout());
            valuePanel.add(label, BorderLayout.WEST);
            valuePanel.add(m_delaySpinner, BorderLayout.CENTER);

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(valuePanel, c);
            ++y;

            SwingUtils.addVerticalSpacer(panel, c, y);

            return panel;
        }

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {
            // Only the first constraint is read; an empty list or another type leaves the fields
            // unchanged. For example, objects string clk_a with limit 1.5 sets the chooser text to
            // clk_a and the spinner to 1.5.
            if (!constrs.isEmpty())
            {
                var sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcSetMaxTimeBorrowConstr constr)
                {
                    m_objsChooser.setText(constr.getObjsStr());
                    m_delaySpinner.setValue(constr.getLimit());
                }
            }
        }

        @Override
        protected boolean allSettingsAreDefault()
        {
            // True only while the objects text is empty and the spinner equals DEFAULT_DELAY.
            return
                    m_objsChooser.getText().isEmpty() &&
                    m_delaySpinner.getValue() == DEFAULT_DELAY;
        }

        @Override
        protected SdcGuiConstrBase createConstr()
        {
            SdcSetMaxTimeBorrowConstr constr = new SdcSetMaxTimeBorrowConstr();

            // The command name is set on each newly built constraint before its values.
            constr.setCmdName("set_max_time_borrow"); //$NON-NLS-1$
            constr.setObjStr(m_objsChooser.getTextField().getText());
            constr.setLimit(m_delaySpinner.getValue());

            return constr;
        }

        @Override
        public XdcType getXdcType()
        {
            return XdcType.SET_MAX_TIME_BORROW;
        }

        private class _EventListener extends EventListener
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {

            }

            @Override
            protected void handleDocumentEvent(DocumentEvent e)
            {
                Document doc = e.getDocument();

                // Only objects-field edits change the sample, but updateCommand below runs for
                // every document event this listener receives.
                if (doc == m_objsChooser.getTextField().getDocument())
                {
                    ((SdcSetMaxTimeBorrowConstr) m_sample).setObjStr(m_objsChooser.getTextField().getText());
                }

                updateCommand();
            }

            @Override
            public void stateChanged(ChangeEvent e)
            {
                var src = e.getSource();

                if (src == m_delaySpinner)
                {
                    // The value returned by the rounding helper is what the sample stores as its
                    // limit.
                    Float value = AbstractSdcCreator.roundValueHalfUp(m_delaySpinner);
                    ((SdcSetMaxTimeBorrowConstr) m_sample).setLimit(value);
                    updateCommand();
                }
            }
        }
    }

    @Override
    protected JComponent getDefaultFocusComponent()
    {
        // Returns null, so this page names no component for initial focus.
        return null;
    }
}
