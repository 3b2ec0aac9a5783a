/*
 * Builds and keeps in sync the Compatibility step of the IP packager: Vitis and IPI packaging
 * checkboxes, a Vitis control-protocol combo, an "Ignore Freq_Hz" checkbox, and tabs holding the
 * family and simulator support tables. The init method creates the widgets once, and
 * initContentPanel reloads their state from the current component whenever the model changes.
 * Checkbox and combo listeners write changes back through IPComponentProperties, and the
 * checkboxes drive each other: Vitis forces IPI on and locks it, while clearing IPI clears Vitis
 * and the frequency option. Tcl object-change events and two numbered framework events trigger
 * reloads or toolbar refreshes.
 */
package ui.views.packager.content;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HIconMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.tables.FamilySupportTable;
import ui.views.packager.tables.SimulatorSupportTable;

/**
 * Panel that shows Compatibility content (supported families and supported
 * simulators)
 */
public class NewCompatibilityContentPanel extends PackagerStepContentPanel {
    private FamilySupportTable m_familyTable;
    private SimulatorSupportTable m_simulatorTable;
    private HTabbedPane m_tabbedPane;
    private HPanel m_vitisPanel;
    private HCheckBox m_packageVitis;
    private HComboBox m_controlProtocol;
    private HCheckBox m_packageIPI;
    private HCheckBox m_ignoreFrequency;
    /**
     * Index of the selected tab; the change listener updates it so a later init can restore the
     * same tab instead of falling back to the first one.
     */
    private int m_currentTab = 0;

    /**
     * @param packagerView
     */
    NewCompatibilityContentPanel(IpPackagerView packagerView) {
        // Registers this panel as the COMPATIBILITY wizard step with the parent view.
        super(packagerView, WizardView.COMPATIBILITY);
    }

    /**
     * Initialize content panel
     * 
     * @see PackagerStepContentPanel.init
     */
    @Override
    public void init() {
        super.init();

        // Clears the shared top panel so a repeated init does not stack a second copy of the
        // widgets.
        m_topPanel.removeAll();

        m_vitisPanel = new HPanel(new BorderLayout());

        GridPanel vitisGrid = new GridPanel();

        // package for vitis
        boolean isSdxKernel = m_parent.getCurrentComponent().getTopComponent().getSdxKernel();
        // The first checked state comes from the top component's sdx-kernel flag, but the listener
        // and initContentPanel judge the Vitis state by whether any Vitis DRCs exist.
        m_packageVitis = new HCheckBox("Package for Vitis", isSdxKernel,
                true, PAResourceItoN.NewCompatibilityContentPanel_PACKAGE_FOR_VITIS);
        m_packageVitis.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {

                StringVector vitisDRCs = new StringVector();
                m_parent.getCurrentComponent().getVitisDRCs(vitisDRCs);
                boolean isSelected = vitisDRCs.size() > 0;

                // Writes to the component only when the checkbox differs from the model, where
                // having Vitis DRCs counts as on. When initContentPanel sets the box to match the
                // model, this listener fires but finds no difference, so no property is written
                // back.
                if (isSelected != m_packageVitis.isSelected()) {

                    if (m_packageVitis.isSelected()) {
                        // Vitis packaging needs IPI packaging, so IPI is checked and locked.
                        // Checking it also runs the IPI listener, which can reset the
                        // ignore-frequency property.
                        m_packageIPI.setSelected(true);
                        m_packageIPI.setEnabled(false);

                        IPComponentProperties.setSdxKernel(m_parent.getCurrentComponent(), true);
                        // The kernel type is set to "rtl", and the control protocol is set to the
                        // stored value or the component's default.
                        IPComponentProperties.setSdxKernelType(m_parent.getCurrentComponent(), "rtl");
                        IPComponentProperties.setVitisControlProtocol(m_parent.getCurrentComponent(),
                                m_parent.getCurrentComponent().getVitisCtrlProtocolOrDefault());

                        // Guards against the combo not having been created yet.
                        if (m_controlProtocol != null) {
                            m_controlProtocol.setEnabled(true);
                        }

                    } else {

                        IPComponentProperties.setSdxKernel(m_parent.getCurrentComponent(), false);
                        IPComponentProperties.setSdxKernelType(m_parent.getCurrentComponent(), "");
                        // Passing an empty vector clears the Vitis DRCs. Because the model then
                        // reads as not-Vitis, a later reload leaves this box unchecked.
                        IPComponentProperties.setVitisDRCs(m_parent.getCurrentComponent(), new StringVector());

                        m_packageIPI.setEnabled(true);

                        if (m_controlProtocol != null) {
                            m_controlProtocol.setEnabled(false);
                        }
                    }
                }
            }
        });

        // Control Protocol options for Vitis Packaging
        StringVector controlProtocolOptions = m_parent.getCurrentComponent().listVitisCtrlProtocolOptions();
        String tip = "Control Protocol Combo";
        m_controlProtocol = new HComboBox(controlProtocolOptions.iterator(),
                PAResourceItoN.NewCompatibilityContentPanel_CONTROL_PROTOCOL_COMBO);
        m_controlProtocol.setSelectedItem(m_parent.getCurrentComponent().getVitisCtrlProtocolOrDefault());
        // The combo is active only while Vitis packaging is checked; both checkbox branches toggle
        // it to match.
        m_controlProtocol.setEnabled(m_packageVitis.isSelected());
        m_controlProtocol.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Writes only when the selection differs, ignoring case, from the stored or
                // default protocol. Re-selecting the current value, as initContentPanel does,
                // leaves the component untouched.
                if ((!m_controlProtocol.getSelectedValue().equalsIgnoreCase(
                        m_parent.getCurrentComponent().getVitisCtrlProtocolOrDefault()))) {
                    IPComponentProperties.setVitisControlProtocol(m_parent.getCurrentComponent(),
                            m_controlProtocol.getSelectedValue());
                }
            }
        });
        // A two-column row with the "Control protocol" label in column 0 and the combo in column
        // 1.
        GridPanel cpGrid = new GridPanel(false);
        cpGrid.createLabel(0, 0, "Control protocol");
        cpGrid.addComponent(1, 0, m_controlProtocol, false);

        // package for ipi
        StringVector ipiDRCs = new StringVector();
        m_parent.getCurrentComponent().getIpiDRCs(ipiDRCs);
        // IPI counts as packaged when the component has at least one IPI DRC.
        m_packageIPI = new HCheckBox("Package for IPI", ipiDRCs.size() > 0,
                true, PAResourceItoN.NewCompatibilityContentPanel_PACKAGE_FOR_IPI);
        m_packageIPI.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (m_packageIPI.isSelected()) {
                    StringVector ipiDRCs = new StringVector();
                    m_parent.getCurrentComponent().getIpiDRCs(ipiDRCs);

                    // Only a first-time IPI selection, with no IPI DRCs yet, writes the
                    // ignore-frequency property. It writes false, and only when the box is
                    // unchecked.
                    if (ipiDRCs.size() == 0) {
                        if (!m_ignoreFrequency.isSelected()) {
                            IPComponentProperties.setIpiIgnoreFreqHz(m_parent.getCurrentComponent(), false);
                        }
                    }
                } else {
                    // Turning IPI off also turns Vitis off, which runs the Vitis listener and
                    // clears the Vitis properties. It also unchecks ignore-frequency and clears
                    // the IPI DRCs.
                    m_packageVitis.setSelected(false);
                    m_ignoreFrequency.setSelected(false);
                    IPComponentProperties.setIpiDRCs(m_parent.getCurrentComponent(), new StringVector());
                }
            }
        });

        // Ignore Freq_Hz
        boolean ignoreFreq = m_parent.getCurrentComponent().getIpiIgnoreFreqHz();
        m_ignoreFrequency = new HCheckBox("Ignore Freq_Hz", ignoreFreq, true,
                PAResourceItoN.NewCompatibilityContentPanel_IGNORE_FREQ_HZ);
        m_ignoreFrequency.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ignoring Freq_Hz applies to IPI packaging, so checking it also checks IPI before
                // storing true. Unchecking stores false and leaves IPI as it is.
                if (m_ignoreFrequency.isSelected()) {
                    m_packageIPI.setSelected(true);
                    IPComponentProperties.setIpiIgnoreFreqHz(m_parent.getCurrentComponent(), true);
                } else {
                    IPComponentProperties.setIpiIgnoreFreqHz(m_parent.getCurrentComponent(), false);
                }
            }
        });

        // vitis guide text
        HIconMultilinePanel vitisGuideText = new HIconMultilinePanel(HIcon.INFORMATION.getSmallIcon(),
                "Refer to the RTL Kernel Development Flow section of Vitis Application Acceleration User Guide (UG1393) before packaging for Vitis.");
        vitisGuideText.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 0));

        // Stacks the four rows top to bottom: Vitis checkbox, control protocol, IPI checkbox and
        // ignore frequency. The 25-pixel left borders indent the dependent rows under their parent
        // checkbox.
        vitisGrid.addComponent(0, 0, m_packageVitis, false);
        cpGrid.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        vitisGrid.addComponent(0, 1, cpGrid, false);
        vitisGrid.addComponent(0, 2, m_packageIPI, false);
        m_ignoreFrequency.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        vitisGrid.addComponent(0, 3, m_ignoreFrequency, false);
        m_vitisPanel.add(vitisGuideText, BorderLayout.NORTH);
        m_vitisPanel.add(vitisGrid, BorderLayout.WEST);

        // Create tab control
        tip = "Tabbed Pane";
        m_tabbedPane = new HTabbedPane(JTabbedPane.TOP,
                PAResourceItoN.NewCompatibilityContentPanel_TABBED_PANE);
        m_tabbedPane.setTabBorderThickness(SwingUtils.scaleSize(3.0F));
        m_tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Records every tab switch so the selection survives a rebuild of the tabbed pane.
                m_currentTab = ((JTabbedPane)e.getSource()).getSelectedIndex();
            }
        });
        // Create content area
        JPanel contentArea = new JPanel();
        contentArea.setBorder(SwingUtils.createEmptyBorder(7, 7, 7, 7));
        contentArea.setLayout(new MigLayout("insets 0, fill"));
        // Get component
        IPComponentDefinition component = m_parent.getCurrentComponent();
        // Get supported families property
        StringVector supportedFamilies = new StringVector();
        // With no current component the vector stays empty, so the family table starts with no
        // rows.
        if (component != null) {
            component.getSupportedFamilies(supportedFamilies);
        }

        // Create family table
        m_familyTable = new FamilySupportTable(m_parent);
        // The family strings are turned into pairs before loading into the selectable table.
        m_familyTable.initSelectableTable(TransformUtils.vectorToPair(supportedFamilies).iterator());
        m_familyTable.getTable().sizeAllColumns();
        // Wrap table
        HScrollPane scrollPane1 = new HScrollPane(m_familyTable) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                // The scroll pane handles the mouse event first, then passes the same event to the
                // wrapped table.
                super.processMouseEvent(e);

                // Forward mouse events to the wrapped table
                m_familyTable.getTable().processEvent(e);
            }
        };
        scrollPane1.setAutoscrolls(true);
        m_familyTable.resizeToTableContent();

        // Create simulator table
        m_simulatorTable = new SimulatorSupportTable(m_parent);
        m_simulatorTable.initSelectableTable();
        m_simulatorTable.getTable().sizeAllColumns();
        
        // Want to restore the selection of a previously opened tab
        int prevActiveTab = m_currentTab;
        // Add tabs
        m_tabbedPane.addTab("Family", m_familyTable,
                PAResourceItoN.NewCompatibilityContentPanel_FAMILY);
        m_tabbedPane.addTab("Simulator", m_simulatorTable,
                PAResourceItoN.NewCompatibilityContentPanel_SIMULATOR);
        // This has to occur after tabs added otherwise setSelectedIndex has no
        // effect
        m_currentTab = prevActiveTab;
        m_tabbedPane.setSelectedIndex(m_currentTab);
        
        // Add component
        m_topPanel.add(m_vitisPanel, BorderLayout.NORTH);
        m_topPanel.add(m_tabbedPane);

        // A floating frame needs an explicit revalidate to lay out the rebuilt contents.
        if ((m_parent.getDockableFrame() != null)
                && m_parent.getDockableFrame().isFloated()) {
            revalidate();
        }

    }
    
    /**
     * @see PackagerStepContentPanel.initContentPanel 
     * Initialize/Reinitialize panel
     */
    @Override
    public void initContentPanel() {
        // Removes the widgets and adds them back at the end, so the top panel holds a single copy
        // no matter how often the component changes.
        m_topPanel.removeAll();

        // Both tables reload their own rows from the component before the checkboxes are
        // re-synced.
        m_familyTable.initContentPanel();
        m_simulatorTable.initContentPanel();

        // package for vitis
        StringVector vitisDRCs = new StringVector();
        m_parent.getCurrentComponent().getVitisDRCs(vitisDRCs);
        boolean tclsetting = vitisDRCs.size() > 0;
        // Sets the box only when it differs from the model. Because its listener compares against
        // the same DRC check, this sync writes no properties back.
        if (tclsetting != m_packageVitis.isSelected()) {
            m_packageVitis.setSelected(tclsetting);
        }

        m_controlProtocol.setSelectedItem(m_parent.getCurrentComponent().getVitisCtrlProtocolOrDefault());
        // The combo is enabled only while the Vitis box is checked after the sync above.
        m_controlProtocol.setEnabled(m_packageVitis.isSelected());

        // package for ipi
        StringVector ipiDRCs = new StringVector();
        m_parent.getCurrentComponent().getIpiDRCs(ipiDRCs);
        // Setting IPI from the model can fire its listener. When the model has no IPI DRCs the box
        // becomes unchecked, and that branch unchecks Vitis and ignore-frequency.
        m_packageIPI.setSelected(ipiDRCs.size() > 0);
        // Locks IPI only while Vitis is selected; IPI that is off is enabled, so it can be turned
        // on again.
        if (m_packageIPI.isSelected()) {
            // For example, with Vitis and IPI both checked, IPI is disabled. With Vitis unchecked
            // and IPI checked, IPI stays editable.
            m_packageIPI.setEnabled(!m_packageVitis.isSelected());
        } else {
            m_packageIPI.setEnabled(true);
        }

        // Ignore Freq_Hz
        m_ignoreFrequency.setSelected(m_parent.getCurrentComponent().getIpiIgnoreFreqHz());

        // Add component
        m_topPanel.add(m_vitisPanel, BorderLayout.NORTH);
        m_topPanel.add(m_tabbedPane);

        if ((m_parent.getDockableFrame() != null)
                && m_parent.getDockableFrame().isFloated()) {
            revalidate();
        }
    }

    /**
     * Refreshes only the family table's toolbar, not its rows; it does nothing if init has not
     * created the table yet.
     */
    private void updateFamilyTable() {
        if (m_familyTable != null) {
            m_familyTable.updateToolbar();
        }
    }

    /**
     * @see PackagerStepContentPanel.handleTclEvent
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        // Wrap Tcl Event
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

        // Only packager object changes are handled here; every event still reaches the superclass
        // afterwards.
        switch ((RDITclEventType)event.getType()) {
        case PACKAGER_OBJECT_CHANGE:
            // Verify component
            if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter() && packagerTclEvent.getObjectEnum() == PackagerObjectEnum.COMPONENT) {
                // Deferred to the Swing event thread, because initContentPanel rebuilds Swing
                // components and fires their listeners.
                SwingUtilities.invokeLater(() -> {
                    // Reinitialize
                    initContentPanel();
                });
            }
            break;
        default:
            break;
        }

        // Runs for every event type, including those matched above.
        super.handleTclEvent(event);
    }

    /**
     * @see PackagerStepContentPanel.handleEvent
     */
    @Override
    public void handleEvent(HEvent event) {

        switch (event.getType()) {
        case 285:
        case 287:
            // Matches the event's component by its XML file name. A current component with no file
            // name never matches, so the toolbar is not refreshed.
            if ((event.getObject() instanceof IPComponentDefinition) && (getCurrentComponent() != null) &&
                getCurrentComponent().getXmlFileName() != null &&
                    getCurrentComponent().getXmlFileName().equals(((IPComponentDefinition)event.getObject()).getXmlFileName())) {
                updateFamilyTable();
            }
        default:
            break;
        }

    }
}
