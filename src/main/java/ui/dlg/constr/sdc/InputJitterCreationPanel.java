/*
 * Builds the dialog page that creates a set-input-jitter constraint from a jitter spinner and a
 * clock chooser. The panel supplies an inner creator whose createActionPanel builds both widgets
 * before laying them out, so the creator's other methods expect those fields to exist. Edits go
 * through one listener that copies the changed value into the base creator's sample constraint and
 * then calls updateCommand. createConstr builds a separate, fresh constraint from the current
 * widget values. initValues can prefill the widgets from the first supplied constraint, and
 * allSettingsAreDefault reports whether both fields still hold their starting values.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetInputJitterConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetClocksPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetInputJitterTableModel;
import ui.views.constr.xdc.editing.EditSetInputJitterTablePanel;

public class InputJitterCreationPanel extends AbstractSdcCreationPanel
{
    /**
     * Value that allSettingsAreDefault compares the spinner against; initUI resets the spinner to
     * the same 0.0 literal.
     */
    private static float DEFAULT_JITTER = 0.0f;

    public InputJitterCreationPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel)
    {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    protected String getInfoMessage()
    {
        return "Set input jitter for a clock object.";
    }

    @Override
    protected AbstractSdcCreator createSdcCreator()
    {
        return new InputJitterCreator();
    }

    /**
     * Creator for the input-jitter command; both widget fields stay null until createActionPanel
     * runs createUIComponents.
     */
    protected class InputJitterCreator extends AbstractSdcCreator
    {
        private SdcGetClocksPanel m_clockChooser;
        private HFloatSpinner m_jitterSpinner;

        @Override
        public XdcType getXdcType()
        {
            return XdcType.SET_INPUT_JITTER;
        }

        @Override
        public void cleanup()
        {
            // Releases the chooser and clears the field, so a second cleanup call skips it; the
            // base class then releases its own state.
            if (m_clockChooser != null)
            {
                m_clockChooser.cleanup();
                m_clockChooser = null;
            }
            super.cleanup();
        }

        /**
         * Creates both widgets and must run before the layout, listener or value methods read
         * either field. The chooser tooltip set here is replaced when createActionPanel sets the
         * model tooltip on the same text field.
         */
        private void createUIComponents()
        {
            String tip = "Input Jitter";
            m_jitterSpinner = new HFloatSpinner(0.0f, 0.0f, null, 1.0f,
                    PAResourceItoN.InputJitterCreationPanel_INPUT_JITTER);

            m_clockChooser = EditSetInputJitterTablePanel.createClockChooser(m_projTab, m_projTab.getTopLevelFrame(), null);
            tip = "Specifies the clock for input jitter.";
            m_clockChooser.getTextField().setToolTipText(
                    HResourceUtils.getDescription(PAResourceItoN.InputJitterCreationPanel_SPECIFIES_CLOCK_FOR_INPUT_JITTER));
        }

        @Override
        protected JPanel createActionPanel()
        {
            // The widgets must exist before the labels are bound to them below.
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;

            JLabel jitterLabel = new HLabel("Input jitter:");
            jitterLabel.setDisplayedMnemonic('j');
            jitterLabel.setLabelFor(m_jitterSpinner.getTextField());
            m_jitterSpinner.setToolTipText(EditSetInputJitterTableModel.createTooltip(3));
            // Row 0 holds the label, the spinner with weightx 1.0 so it takes horizontal slack,
            // and an ns units label in column 2.
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            panel.add(jitterLabel, c);

            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_jitterSpinner, c);
            SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(new HLabel(" ns "), c);

            // The post-increment places the spacer in row 0 and then moves y to the clock row.
            SwingUtils.addHorizontalSpacer(panel, c, 2, y++);

            JLabel clockLabel = new HLabel("Clock: ");
            clockLabel.setDisplayedMnemonic('C');
            clockLabel.setLabelFor(m_clockChooser.getTextField());
            m_clockChooser.getTextField().setToolTipText(EditSetInputJitterTableModel.createTooltip(2));
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(clockLabel, c);

            // Row 1 puts the clock chooser in the same column as the spinner, with a larger
            // weightx so it also widens with the dialog.
            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 2.0;
            panel.add(m_clockChooser, c);
            ++y;

            // Spacer in the row below both fields.
            SwingUtils.addVerticalSpacer(panel, c, y);

            return panel;
        }

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {
            // Only the first constraint is read; an empty list, or a first element of another
            // type, leaves the widgets unchanged. For example, a jitter constraint with jitter 0.2
            // and clock name clk sets the spinner to 0.2 and the chooser text to clk.
            if (!constrs.isEmpty())
            {
                var sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcSetInputJitterConstr constr)
                {
                    m_jitterSpinner.setValue(constr.getJitter());
                    m_clockChooser.setText(constr.getClockName());
                }
            }
        }

        @Override
        public void initUI()
        {
            // Returns the page to its blank state after the base initialization: spinner to zero,
            // clock text empty.
            super.initUI();
            m_jitterSpinner.setValue(0.0f);
            m_clockChooser.getTextField().setText("");
        }

        @Override
        protected boolean allSettingsAreDefault()
        {
            return
                    m_jitterSpinner.getValue() == DEFAULT_JITTER &&
                    m_clockChooser.getText().isEmpty();
        }

        @Override
        protected void setupEventListeners()
        {
            // One listener instance receives the spinner's change events and the clock field's
            // property and document events.
            var listener = new _EventListener();
            m_jitterSpinner.addChangeListener(listener);
            m_clockChooser.getTextField().addPropertyChangeListener(listener);
            m_clockChooser.getTextField().getDocument().addDocumentListener(listener);
        }

        @Override
        protected SdcGuiConstrBase createConstr()
        {
            SdcSetInputJitterConstr constr = new SdcSetInputJitterConstr();

            // The value is narrowed to float before widening to double, so the stored jitter is
            // exactly the float value; for example 0.1f becomes 0.10000000149011612.
            constr.setJitter((double) (float) m_jitterSpinner.getValue());
            constr.setClockName(m_clockChooser.getTextField().getText());

            return constr;
        }

        /**
         * Keeps the sample constraint in step with each edit, then calls updateCommand.
         */
        private class _EventListener extends EventListener
        {
            @Override
            protected void handleDocumentEvent(DocumentEvent e)
            {
                Document doc = e.getDocument();
                // Only edits to the clock field's document change the sample's clock name.
                if (doc == m_clockChooser.getTextField().getDocument())
                {
                    ((SdcSetInputJitterConstr) m_sample).setClockName(m_clockChooser.getTextField().getText());
                    updateCommand();
                }
            }

            @Override
            public void stateChanged(ChangeEvent e)
            {
                var src = e.getSource();
                if (src == m_jitterSpinner)
                {
                    // The rounding helper is applied to the spinner before its value is read back
                    // into the sample.
                    AbstractSdcCreator.roundValueHalfUp(m_jitterSpinner);
                    ((SdcSetInputJitterConstr) m_sample).setJitter((double) (float) m_jitterSpinner.getValue());
                    updateCommand();
                }
            }

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // Item events change no field here and only trigger updateCommand.
                updateCommand();
            }
        }
    }

    @Override
    protected JComponent getDefaultFocusComponent()
    {
        // The cast requires m_creatorPanel to be the InputJitterCreator made by createSdcCreator,
        // with its widgets already created.
        return ((InputJitterCreator) m_creatorPanel).m_clockChooser.getTextField();
    }
}
