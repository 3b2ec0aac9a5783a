/*
 * Builds the dialog page that creates a system-wide jitter constraint from a single value in ns.
 * The outer panel supplies a SystemJitterCreator, whose createActionPanel builds the spinner and
 * lays it out before the other methods use it. initUI and initValues set the spinner from the
 * default or from an existing constraint. A change listener copies each new spinner value into the
 * inherited m_sample and calls updateCommand, and createConstr builds a fresh constraint from the
 * current value.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetSystemJitterConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetSystemJitterTableModel;

@SuppressWarnings("serial")
public class SystemJitterCreationPanel extends AbstractSdcCreationPanel
{
    //==================================================
    // Private Data Section
    //==================================================

    private static float DEFAULT_JITTER = 0.0f;

    //==================================================
    // Constructor Section
    //==================================================

    public SystemJitterCreationPanel(ProjectTab tab, XdcCreationDialog dialog,
           boolean hasInfoPanel)
      {   super(tab, dialog, hasInfoPanel); }

    //==================================================
    // Public Access Section
    //==================================================

    @Override
    protected String getInfoMessage()
    {   return "Set the system-wide jitter (in time units) to be used for timing analysis.";  }

    //=========================================================
    // Override Section
    //=========================================================

    @Override
    protected AbstractSdcCreator createSdcCreator()
    {   return new SystemJitterCreator();   }

    /**
     * The cast holds because createSdcCreator always returns a SystemJitterCreator, and focusing
     * the spinner's text field lets typing go straight into the jitter value.
     */
    @Override
    protected JComponent getDefaultFocusComponent()
    {   return ((SystemJitterCreator)m_creatorPanel).m_jitterSpinner.getTextField();  }

    //=========================================================
    // Inner Class Section
    //=========================================================

    protected class SystemJitterCreator extends AbstractSdcCreator
    {
        //=====================================================
        // Private UI Component Section
        //=====================================================

        private HFloatSpinner m_jitterSpinner;

        //=====================================================
        // Override Section
        //=====================================================

        private void createUIComponents()
        {
            HResource tip = PAResourceQtoS.SystemJitterCreationPanel_SYSTEM_JITTER;
            m_jitterSpinner = new HFloatSpinner(0.0f, 0.0f, null, 1.0f, tip);
        }

        @Override
        protected JPanel createActionPanel()
        {
            // The spinner is created first so that the layout below and the later methods find it
            // set.
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;

            JLabel jitterLabel = new HLabel("System jitter:");
            jitterLabel.setDisplayedMnemonic('j');
            // The label points at the spinner's text field, so the Alt+J mnemonic focuses the
            // editable field itself.
            jitterLabel.setLabelFor(m_jitterSpinner.getTextField());
            m_jitterSpinner.setToolTipText(EditSetSystemJitterTableModel.createTooltip(2));
            SwingUtils.resetGridBagConstraints
                                (c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                                 GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            panel.add(jitterLabel, c);

            SwingUtils.resetGridBagConstraints
                                (c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                                 GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            // Only the spinner column gets weightx 1, so it takes the extra width while the labels
            // keep their preferred size.
            c.weightx = 1.0d;
            panel.add(m_jitterSpinner, c);

            SwingUtils.resetGridBagConstraints
                                (c, 2, y, 1, 1, GridBagConstraints.LINE_START,
                                 GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(new HLabel(" ns "), c);
            SwingUtils.addHorizontalSpacer(panel, c, 2, y++);

            // The vertical spacer is added in row 1, below the single jitter row.
            SwingUtils.addVerticalSpacer(panel, c, y);

            return panel;
        }

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {
            // An empty list, or a first element that is not a system jitter constraint, leaves the
            // spinner unchanged; any constraints after the first are ignored.
            if (!constrs.isEmpty())
            {
                SdcConstrI sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcSetSystemJitterConstr constr)
                {
                    m_jitterSpinner.setValue(constr.getJitter());
                }
            }
        }

        @Override
        public void initUI()
        {
            // The base class resets its own state first, and the spinner is then returned to zero.
            super.initUI();

            m_jitterSpinner.setValue(DEFAULT_JITTER);
        }

        @Override
        protected boolean allSettingsAreDefault()
        {   return (m_jitterSpinner.getValue() == DEFAULT_JITTER);    }

        @Override
        protected void setupEventListeners()
        {
            // The new listener is attached to the spinner as a change listener only.
            _EventListener listener = new _EventListener();
            m_jitterSpinner.addChangeListener(listener);
        }

        @Override
        protected SdcGuiConstrBase createConstr()
        {
            // A fresh constraint is built from the spinner's current value, independent of
            // m_sample.
            SdcSetSystemJitterConstr constr = new SdcSetSystemJitterConstr();
            constr.setJitter(m_jitterSpinner.getValue());

            return constr;
        }

        @Override
        public XdcType getXdcType()
        {   return XdcType.SET_SYSTEM_JITTER;  }

       //==========================================================
       // Listeners
       //==========================================================

        private class _EventListener implements ChangeListener, ItemListener
        {
            _EventListener()
            {   super();    }

            @Override
            public void stateChanged(ChangeEvent e)
            {
                Object src = e.getSource();
                // Change events from any source other than the jitter spinner are ignored.
                if (src == m_jitterSpinner)
                {
                    ((SdcSetSystemJitterConstr)m_sample).setJitter(m_jitterSpinner.getValue());
                    updateCommand();
                }
            }

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // Item events carry no value into the sample; they only refresh the command.
                updateCommand();
            }
        }
    }
}
