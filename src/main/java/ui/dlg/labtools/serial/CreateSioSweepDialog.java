package ui.dlg.labtools.serial;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.ProjectTab;

/**
 * CreateSioSweepDialog lets the user create a sweep: a set of scans on the selected link, generated from selected
 * property values. It extends {@link CreateSioScanDialog} with a sweep mode selector, a table to set the properties and
 * values to sweep, a preview of the resulting scans, and options to reset RX after applying the settings of each scan
 * and to run the sweep.
 */

public class CreateSioSweepDialog
    extends CreateSioScanDialog
{

    protected JPanel                    m_sweepInfoCardsPanel;

    private SioSweepPropertyTablePanel  m_sweepTablePanel;
    private SioScanTablePanel           m_scanTablePanel;

    private HComboBox                   m_sweepModeCB;
    private HCheckBox                   m_runSweepCheck;
    private HCheckBox                   m_resetRXCheck;
    // Tabs
    private HTabbedPane                 m_tabbedPane;

    public CreateSioSweepDialog(ProjectTab tab, HardwareSioLink link)
    {
        super(tab, link, PACommandNames.CREATE_SIO_SWEEP);

        // Scale the preferred size to the display.
        final Dimension dim = new Dimension(980, 850);
        setPreferredSize(SwingUtils.scaleSize(dim));

        // Replaces the scan default name set in init with a sweep name. This setText fires the
        // document listener, which refreshes the preview.
        m_descriptionTF.setText(HardwareSioManager.getNextSweepDescription());
    }

    @Override
    protected Component createInfoContent()
    {
        return new HMultilinePanel("Select the sweep properties and values to create and optionally run a set of scans on the selected link." );
    }

    @Override
    protected Component createActionContent()
    {
        JPanel panel = new JPanel(new BorderLayout(0, 6));

        // Using NORTH to eliminate extra padding on the bottom.
        panel.add(super.createActionContent(), BorderLayout.NORTH);

        // The sweep keeps the inherited controls but hides the single-scan Run checkbox.
        // getRunSweep takes its place.
        m_runScanCheck.setVisible(false);

        panel.add(createSweepPanel(), BorderLayout.CENTER);
        panel.add(createRunSweepPanel(), BorderLayout.SOUTH);

        setContentPane(panel);

        return panel;
    }

    @Override
    protected void updateButtons()
    {
        // Check for null since updateButtons() is called indirectly before the buttons are instantiated.
        if (m_okButton == null) return;

        super.updateButtons();

        // This overrides the enabled state super set: a sweep also needs at least one scan
        // produced from the property table.
        m_okButton.setEnabled((m_descriptionTF.isEmpty() == false) && (m_sweepTablePanel.getTotalScans() > 0));
    }

    /**
     * Gets the sweep properties panel. It includes the sweep mode selector, a tab to set the properties and values to
     * sweep, and a tab to preview the scans that will be created.
     *
     * @return JPanel which includes the sweep view panel.
     */
    protected JPanel createSweepPanel()
    {
        JPanel panel = new JPanel(new BorderLayout(3, 3));

        final String caption = "Sweep Properties";
        final HTitledBorder border = new HTitledBorder(caption);
        panel.setBorder(border);

        final String tip = "Tabbed Pane";

        panel.add(createSweepModePanel(), BorderLayout.NORTH);

        if (HSystem.upgradeLookAndFeel())
        {
            m_tabbedPane = new HToolBarTabbedPane(true, PAResourceAtoD.CreateSioSweepDialog_TABBED_PANE);
        }
        else
        {
            // Create the tabbed pane and a change listener that moves focus into the selected tab.
            m_tabbedPane = new HTabbedPane(1, 1, true, PAResourceAtoD.CreateSioSweepDialog_TABBED_PANE);
            m_tabbedPane.setTabShape(0);
            // Only the plain tabbed pane gets this listener, which moves focus into the newly
            // selected tab.
            m_tabbedPane.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    SwingUtils.smartFocus(m_tabbedPane.getSelectedComponent());
                }
            });
        }

        panel.add(m_tabbedPane, BorderLayout.CENTER);

        // Properties tab.
        m_sweepTablePanel = new SioSweepPropertyTablePanel(this, m_projTab, m_link);
        m_tabbedPane.addTab("Set Properties & Values", m_sweepTablePanel, PAResourceAtoD.CreateSioSweepDialog_SET_PROPERTIES_VALUES);

        // Preview tab.
        m_scanTablePanel = new SioScanTablePanel();
        m_tabbedPane.addTab("Preview Scans", m_scanTablePanel, PAResourceAtoD.CreateSioSweepDialog_PREVIEW_SCANS);

        // Fills the preview once both tabs exist. updateScans returns at once while
        // m_scanTablePanel is null.
        updateScans();

        return panel;
    }

    @Override
    protected void handleDocumentEvent(DocumentEvent e)
    {
        // The preview shows the sweep name, so it is refreshed before the button state on every
        // description edit.
        updateScans();
        super.handleDocumentEvent(e);
    }

    private JPanel createSweepModePanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        // Step 1: create combo for mode selection.
        {
            JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            HLabel label = new HLabel("Sweep mode: ");
            comboPanel.add(label);

            m_sweepModeCB = new HComboBox("Sweep mode", SweepMode.values(), PAResourceAtoD.CreateSioSweepDialog_SWEEP_MODE);
            label.setLabelFor(m_sweepModeCB);
            m_sweepModeCB.setSelectedItem(SweepMode.SEMI_CUSTOM);
            m_sweepModeCB.setActionCommand("sweepMode");
            m_sweepModeCB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    updateSweepMode();
                }
            });

            // Widen the combo to fit larger fonts.
            SwingUtils.setPreferredWidth(m_sweepModeCB, m_sweepModeCB.getPreferredSize().width + 20);
            label.setLabelFor(m_sweepModeCB);
            comboPanel.add(m_sweepModeCB);

            panel.add(comboPanel, BorderLayout.WEST);
        }

        // Step 2: create HMultilinePanel instances to describe the three sweep modes, one card per mode.
        m_sweepInfoCardsPanel = new JPanel(new CardLayout(7, 8));

        // Step 2a: mode specific text for SEMI_CUSTOM mode.
        {
            final HMultilinePanel semiCustomPanel = new HMultilinePanel(
                "For each property select values to be swept. The sweep will cover all combinations of property values.");

            m_sweepInfoCardsPanel.add(SweepMode.SEMI_CUSTOM.toString(), semiCustomPanel);
        }

        // Step 2b: mode specific text for FULL_CUSTOM mode.
        {
            final HMultilinePanel fullCustomPanel = new HMultilinePanel(
                "For each property select values to be swept. Repeated values are allowed. The sweep will cover the specified property values in left-to-right order.");

            m_sweepInfoCardsPanel.add(SweepMode.FULL_CUSTOM.toString(), fullCustomPanel);
        }

        // Step 2c: mode specific text for EXHAUSTIVE mode.
        {
            final HMultilinePanel exhaustivePanel = new HMultilinePanel(
                "For each property all values are automatically selected. The sweep will cover all combinations of property values.");

            m_sweepInfoCardsPanel.add(SweepMode.EXHAUSTIVE.toString(), exhaustivePanel);
        }

        // Step 3: update initial display.
        ((CardLayout) m_sweepInfoCardsPanel.getLayout()).show(m_sweepInfoCardsPanel, SweepMode.SEMI_CUSTOM.toString());
        panel.add(m_sweepInfoCardsPanel, BorderLayout.CENTER);

        return panel;
    }

    protected JPanel createRunSweepPanel()
    {
        JPanel panel = new JPanel(new BorderLayout(3, 3));

        GridPanel innerPanel = new GridPanel(false, new Insets(3, 0, 3, 0));
        int gridy = 0;
        String tip;

        tip = "Reset RX after applying Settings for each scan";
        m_resetRXCheck = innerPanel.createCheckBox(0, gridy, tip, false, PAResourceAtoD.CreateSioSweepDialog_RESET_RX_AFTER_APPLYING_SETTINGS, true, false);
        innerPanel.addHorizontalGap(1, gridy++, true);

        m_runSweepCheck = innerPanel.createCheckBox(0, gridy, "Run sweep", true, PAResourceAtoD.CreateSioSweepDialog_RUN_SWEEP, true, false);

        panel.add(innerPanel, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Scans generated by a sweep may share a description, so no uniqueness check is done here.
     *
     * @param description
     *            A descriptive string for the scan
     * @return always true
     */
    protected boolean isDescriptionUnique(String description)
    {
        return true;
    }

    /**
     * Get the array list of scans to be created based on controls in create sweep dialog.
     *
     * @return list of serial I/O scans to be created.
     */
    public ArrayList<String> getScans()
    {
        // Returns null before the table panel exists, for instance during super's construction.
        // setScans then receives null.
        return (m_sweepTablePanel != null) ? m_sweepTablePanel.getScans() : null;
    }

    /**
     * Get the array list of iteration settings (property values) to be created based on controls in create sweep dialog.
     *
     * @return list of iteration settings to be created.
     */
    public ArrayList<String> getIterationSettings()
    {
        return (m_sweepTablePanel != null) ? m_sweepTablePanel.getIterationSettings() : null;
    }

    /**
     * The table must update before the card switch, so the table's contents and the mode text
     * change together.
     */
    private void updateSweepMode()
    {
        // Update table panel.
        m_sweepTablePanel.updateSweepMode();

        // Update information.
        ((CardLayout) m_sweepInfoCardsPanel.getLayout()).show(m_sweepInfoCardsPanel, getSweepMode().toString());
    }

    public SweepMode getSweepMode()
    {
        return (SweepMode) m_sweepModeCB.getSelectedItem();
    }

    /**
     * Refreshes the scan preview with the current scans.
     */
    public void updateScans()
    {
        if (m_scanTablePanel == null) return;

        m_scanTablePanel.setSweepName(m_descriptionTF.getText());
        m_scanTablePanel.setScans(getScans());

        // Update scan tab.
        m_tabbedPane.setEnabledAt(1, m_scanTablePanel.hasScans());
        m_tabbedPane.setTitleAt(1, (m_scanTablePanel.hasScans() ? "Preview " + m_scanTablePanel.getScanCount() + " Scans" : "Preview Scans"));

        updateButtons();
    }

    /**
     *
     * @return True if sweep is to be run after creation.
     */
    public boolean getRunSweep()
    {
        return m_runSweepCheck.isSelected();
    }

    /**
     *
     * @return True if RX is to be reset after applying other scan settings.
     */
    public boolean isResetRX()
    {
        return m_resetRXCheck.isSelected();
    }
}
