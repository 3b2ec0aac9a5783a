/*
 * Builds the dialog page that creates a set-max-fanout constraint from a fanout spinner and a
 * ports chooser. createActionPanel first creates both widgets and then lays out a fanout row and a
 * ports row; the other creator methods read those widgets afterwards. A single listener copies
 * spinner and ports-field edits into the base creator's sample constraint and calls updateCommand,
 * while createConstr builds a separate constraint from the current widget values. initValues has
 * an empty body, so supplied constraints do not prefill the page and the starting values come from
 * initUI.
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
import ui.data.timing.constr.sdc.SdcSetMaxFanoutConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetMaxFanoutTablePanel;

public class MaxFanoutCreationPanel  extends AbstractSdcCreationPanel
{
    /**
     * Fanout value that initUI resets the spinner to and allSettingsAreDefault tests against.
     */
    private static float DEFAULT_VALUE = 0.0f;

    public MaxFanoutCreationPanel(ProjectTab tab, XdcCreationDialog dialog,
            boolean hasInfoPanel)
    {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    protected String getInfoMessage()
    {
        return "This command specifies the maximum fanout allowed for the port or ports specified in the <ports> argument. Altering the fanout allowed affects both placement and routing as well as timing closure.";
    }

    @Override
    protected AbstractSdcCreator createSdcCreator()
    {
        return new MaxFanoutCreator();
    }

    @Override
    protected JComponent getDefaultFocusComponent()
    {
        // Focus starts in the spinner's text field; the cast requires the MaxFanoutCreator from
        // createSdcCreator with its widgets already created.
        return ((MaxFanoutCreator) m_creatorPanel).m_valueSpinner.getTextField();
    }

    /**
     * Creator for the max-fanout command; both widget fields stay null until createActionPanel
     * runs.
     */
    protected class MaxFanoutCreator extends AbstractSdcCreator
    {
        private HFloatSpinner m_valueSpinner;
        private SdcGetObjectsPanel m_portsChooser;

        @Override
        public XdcType getXdcType()
        {
            return XdcType.SET_MAX_FANOUT;
        }

        @Override
        public void cleanup()
        {
            // Releases the chooser and clears the field, so a repeated cleanup skips it before the
            // base class cleans up.
            if (m_portsChooser != null)
            {
                m_portsChooser.cleanup();
                m_portsChooser = null;
            }
            super.cleanup();
        }

        /**
         * Creates the spinner and the ports chooser and sets the chooser tooltip from a resource
         * description; it must run before any other method touches these fields.
         */
        private void createUIComponents()
        {
            String tip = "Fanout Limit";
            m_valueSpinner = new HFloatSpinner(PAResourceItoN.MaxFanoutCreationPanel_FANOUT_LIMIT);

            m_portsChooser = EditSetMaxFanoutTablePanel.createPortsChooser(m_projTab, m_projTab.getTopLevelFrame(), null);
            tip = "Specifies a list of port objects that the maximum fanout specification should be applied to.";
            m_portsChooser.getTextField().setToolTipText(
                    HResourceUtils.getDescription(PAResourceItoN.MaxFanoutCreationPanel_SPECIFIES_LIST_OF_PORT_OBJECTS_THAT));
        }

        @Override
        protected JPanel createActionPanel()
        {
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;

            JLabel fanoutLabel = new HLabel("Fanout limit: "); //$NON-NLS-1$
            fanoutLabel.setDisplayedMnemonic('n');
            fanoutLabel.setLabelFor(m_valueSpinner.getTextField());
            // Row 0: fanout label, then the spinner with weightx 1.0 so it widens with the panel.
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            panel.add(fanoutLabel, c);
            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_valueSpinner, c);
            // The post-increment puts the spacer in row 0 and advances y to the ports row.
            SwingUtils.addHorizontalSpacer(panel, c, 2, y++);

            JLabel portslabel = new HLabel("Ports: "); //$NON-NLS-1$
            portslabel.setDisplayedMnemonic('P');
            portslabel.setLabelFor(m_portsChooser.getTextField());
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(portslabel, c);

            // Row 1 puts the ports chooser under the spinner, with a larger weightx so it also
            // takes horizontal slack.
            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 2.0;
            panel.add(m_portsChooser, c);

            ++y;

            // Spacer in the row below both fields.
            SwingUtils.addVerticalSpacer(panel, c, y);

            return panel;
        }

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {

        }

        @Override
        public void initUI()
        {
            // Restores the spinner to DEFAULT_VALUE and calls the chooser's own reset after the
            // base initialization.
            super.initUI();

            m_valueSpinner.setValue(DEFAULT_VALUE);

            m_portsChooser.reset();
        }

        @Override
        protected boolean allSettingsAreDefault()
        {
            return
                    m_valueSpinner.getValue() == DEFAULT_VALUE &&
                    m_portsChooser.getText().isEmpty();
        }

        @Override
        protected void setupEventListeners()
        {
            // One listener instance receives the spinner's change events and the ports field's
            // property and document events.
            var listener = new _EventListener();
            m_valueSpinner.addChangeListener(listener);
            m_portsChooser.getTextField().addPropertyChangeListener(listener);
            m_portsChooser.getTextField().getDocument().addDocumentListener(listener);
        }

        @Override
        protected SdcGuiConstrBase createConstr()
        {
            // Builds a new constraint each call; the sample kept by the listeners is not reused
            // here.
            SdcSetMaxFanoutConstr constr = new SdcSetMaxFanoutConstr();

            constr.setFanout(m_valueSpinner.getValue());
            constr.setObjects(m_portsChooser.getTextField().getText());

            return constr;
        }

        private class _EventListener extends EventListener
        {
            @Override
            protected void handleDocumentEvent(DocumentEvent e)
            {
                Document doc = e.getDocument();
                // Only edits to the ports field's document change the sample's object list.
                if (doc == m_portsChooser.getTextField().getDocument())
                {
                    ((SdcSetMaxFanoutConstr) m_sample).setObjects(m_portsChooser.getTextField().getText());
                    updateCommand();
                }
            }

            @Override
            public void stateChanged(ChangeEvent e)
            {
                var src = e.getSource();
                if (src == m_valueSpinner)
                {
                    // The value returned by the rounding helper is what the sample stores, so the
                    // recorded fanout is the rounded number.
                    Float value = AbstractSdcCreator.roundValueHalfUp(m_valueSpinner);
                    ((SdcSetMaxFanoutConstr) m_sample).setFanout(value);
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
}
