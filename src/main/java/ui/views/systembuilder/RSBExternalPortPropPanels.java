/*
 * Builds and drives a two-page property editor for one external port of the system design. The
 * pages are a "General" page of Swing fields and a Tcl-properties page made by the base class.
 * createPropertyPanels lays out the widgets once, and initPropertyPanels binds them to a port and
 * fills them, showing or hiding rows by the port's shape, type and direction and by whether it
 * sits on the root design. The clock, interrupt-type and polarity combo boxes send commands
 * through RSBCommands as soon as they change. Name and frequency edits wait for onApply, which
 * validates them and writes them back, or refills the page if a check fails. The m_isInit flag is
 * read by all three combo listeners and must be true while fields are filled, so that programmatic
 * selections issue no commands.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBPortDirection;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

/**
 * Property Panels for External Ports Dialog class.
 */
public class RSBExternalPortPropPanels extends PAPropertyPanels {
    /**
     * Page indices: index 0 is built and handled in this class, index 1 is passed to the base
     * class's Tcl page, and NUM_OF_PANELS is the count reported by getNumOfPanels.
     */
    public static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    public static final int NUM_OF_PANELS = 2;

    //
    // Panels
    //
    private ScrollableGridPanel m_generalPanel;

    private HTextField m_portNameTF;
    /**
     * A non-editable text field that only displays the direction string; initGeneralPanel is its
     * only writer.
     */
    private HTextField m_directionCB;
    /**
     * The From/To captions and fields are shown only for vector ports and are hidden for scalar
     * ones.
     */
    private JLabel m_fromCaption, m_toCaption;
    private HTextField m_fromTF, m_toTF;

    /**
     * The net label and the unconnected label share one grid cell, and initGeneralPanel makes
     * exactly one of them visible.
     */
    private RSBNetLabel m_netLabel;
    private JLabel m_unconnectedLabel;
    /**
     * Set by initPropertyPanels; every apply, check and save method reads it, so none of them may
     * run before a port is bound.
     */
    private RSBExternalPort m_port;
    private JLabel m_freqLabel;
    private HTextField m_freqTF;
    private JLabel m_clkLabel;
    private JLabel m_clkNotFound;

    /**
     * Holds RSBExternalPort items plus, when the port has no association, one blank string item.
     */
    private HComboBox m_clkCB;
    private ActionListener m_clkCBListener;

    private HLabel m_polarityLabel;
    private HComboBox m_polarityCB;
    private ActionListener m_polarityListener;

    private JLabel m_intrTypeLabel;
    private HComboBox m_intrTypeCB;

    // Hack to indicate if property panels are being initialized,
    // to avoid triggering unwanted actions:
    private boolean m_isInit = false;

    //
    // methods
    /**
     * 
     * @param tab The parent system builder tab.
     * @param parent the parent component to use as the parent
     * of any dialogs, frames, etc.
     */
    public RSBExternalPortPropPanels(SystemTab tab, Component parent) {
        super(tab, parent);
    }

    @Override
    protected boolean isDesignObject() {
        return true;
    }

    @Override
    protected void createPropertyPanels() {
        // The General page is created first, and then the base class builds the Tcl page at index
        // 1.
        createGeneralPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    private void createGeneralPanel() {
        // create the general panel
        m_generalPanel = new ScrollableGridPanel();
        // Column 0 holds captions and column 1 holds values; only the From/To row uses columns 0
        // to 3, with a gap at column 4.
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridx = 0;
        int gridy = 0;
        String tip = "Name";
        String propName = "Name: ";
        String propValue = "";
        m_portNameTF =
            createGridPanelTextField(gp, 0, gridx, gridy, propName,
                                     propValue, null,
                                     PAResourceQtoS.RSBExternalPortPropPanels_NAME,
                                     true, false);
        gridy++;

        m_directionCB = gp.createTextField(0, gridy++, "Direction: ", "",
                                             PAResourceQtoS.RSBExternalPortPropPanels_DIRECTION, false, false);

        // The From/To pair sits on one row, with captions at columns 0 and 2 and fields at 1 and
        // 3; gridy advances only after the gap.
        m_fromCaption = gp.createLabel(0, gridy, "From: ");
        m_fromCaption.setHorizontalAlignment(SwingConstants.RIGHT);
        tip = "From";
        m_fromTF = gp.createTextField(1, gridy, null, "", PAResourceQtoS.RSBExternalPortPropPanels_FROM, false, false);
        m_fromCaption.setLabelFor(m_fromTF);
        
        m_toCaption = gp.createLabel(2, gridy, "To: ");
        m_toCaption.setHorizontalAlignment(SwingConstants.RIGHT);
        tip = "To";
        m_toTF = gp.createTextField(3, gridy, null, "", PAResourceQtoS.RSBExternalPortPropPanels_TO, false, false);
        m_toCaption.setLabelFor(m_toTF);
        
        gp.addGap(4, gridy);
        gridy++;
        
        // add net
        gp.createLabel(gridx, gridy, "Net");
        // The net label goes into the same cell as the "Unconnected" label that follows; the
        // post-increment happens only on the second label.
        m_netLabel = new RSBNetLabel((SystemTab) m_projTab, m_parent);
        gp.addComponent(1, gridy, m_netLabel, false);
        // add unconnected label
        m_unconnectedLabel = gp.createLabel(1, gridy++, "Unconnected");

        // add frequency
        m_freqLabel = gp.createLabel(0, gridy, "Frequency (MHz): ");
        tip = "Frequency";
        m_freqTF =
            createGridPanelTextField(gp, 0, 1, gridy++, null, "",
                                     null, PAResourceQtoS.RSBExternalPortPropPanels_FREQUENCY,
                                     true, true);
        CreateRSBPortDialog.addFrequencyFieldUpdater(m_freqTF);

        // add associated clock port
        tip = "Associated clock port";
        // Gives an icon to each item that is a Selectable, which covers the port entries; the
        // blank string entry gets no icon.
        m_clkCB = new HComboBox(PAResourceQtoS.RSBExternalPortPropPanels_ASSOCIATED_CLOCK_PORT) {
                @Override
                public HIcon getIconForObject(Object val) {
                    if (val != null && (val instanceof Selectable)) {
                        return m_projTab.getHIconForObject((Selectable) val);
                    }
                    return null;
                }
            };
        m_clkLabel = gp.createLabel(gridx, gridy, "Clock Port:");
        gp.addComponent(1, gridy, m_clkCB, true);
        // Shares the combo box's cell; initGeneralPanel shows the message only when no candidate
        // clock ports exist.
        m_clkNotFound =
            gp.createLabel(1, gridy++, "There are no clock ports in this design.");
        // Skipped while m_isInit is true, so the removeAllItems, addItem and setSelectedItem calls
        // in initGeneralPanel never trigger applyClockSelection.
        m_clkCBListener =
            new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (!m_isInit) {
                            applyClockSelection();
                        }
                    }
                };
        m_clkCB.addActionListener(m_clkCBListener);

        // add interrupt type

        String[] typ = { "Level", "Edge" };
        tip = "Polarity";
        // Index 0 is "Level" and index 1 is "Edge"; applyInterruptType turns index 0 into true.
        m_intrTypeCB = new HComboBox(tip, typ, PAResourceQtoS.RSBExternalPortPropPanels_POLARITY);
        tip = "Interrupt Type:";
        m_intrTypeLabel = gp.createLabel(gridx, gridy, tip);
        gp.addComponent(1, gridy++, m_intrTypeCB, true);
        m_intrTypeCB.addActionListener(new ActionListener() {
                 @Override
                 public void actionPerformed(ActionEvent e) {
                     if (!m_isInit) {
                         applyInterruptType();
                     }
                 }
             });

        // add polarity
        String[] items = { "Active High", "Active Low" };
        tip = "Polarity";
        // The polarity row is the last row, so gridy is not advanced. Its items and caption are
        // replaced per port type in initGeneralPanel.
        m_polarityCB =
                new HComboBox("Polarity", items, PAResourceQtoS.RSBExternalPortPropPanels_POLARITY);
        m_polarityLabel = gp.createLabel(gridx, gridy, "Polarity:");
        gp.addComponent(1, gridy, m_polarityCB, true);
        m_polarityListener =
            new ActionListener() {
                 @Override
                 public void actionPerformed(ActionEvent e) {
                     if (!m_isInit) {
                         applyPolaritySelection();
                     }
                 }
             };
        m_polarityCB.addActionListener(m_polarityListener);
    }

    @Override
    protected void initPropertyPanels(Selectable object) {
        // The bound object must be an RSBExternalPort, because the cast fails for any other
        // Selectable.
        m_port = (RSBExternalPort) object;

        // turn on the 'Hack'
        m_isInit = true;

        // All filling happens while m_isInit is true, so that selection events fired during setup
        // are ignored by the listeners.
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_port);

        // turn off the 'Hack'
        m_isInit = false;
    }
    
    private void initGeneralPanel() {
        // Editing is blocked when the port belongs to the app core, when the tab is read-only or
        // when the port is part of an interface. This flag governs the name field, the frequency
        // field and the clock combo box.
        boolean isEditable =
                !m_projTab.getDesign().getSystem().isPartofAppCore(m_port) &&
                !((SystemTab) m_projTab).isReadOnly() &&
                !m_port.isPartOfInterface();
        // general panel init
        m_portNameTF.setText(m_port.getName());
        m_portNameTF.setEditable(isEditable);
        m_directionCB.setText(m_port.getDirection().toString()); 
        // For a scalar port the From/To fields keep their old text, but they are hidden.
        boolean isVector = !m_port.isScalar();
        m_fromCaption.setVisible(isVector);
        m_fromTF.setVisible(isVector);
        m_toCaption.setVisible(isVector);
        m_toTF.setVisible(isVector);
        if (isVector) {
            m_fromTF.setText(m_port.getLeftExpr());
            m_toTF.setText(m_port.getRightExpr());
        }
        // Only the port's first net is shown; a port with no net shows "Unconnected" instead.
        RSBNet net = m_port.getFirstNet();
        m_netLabel.init(net);
        m_netLabel.setVisible(net != null);
        m_unconnectedLabel.setVisible(net == null);

        // Frequency applies only to clock ports on the root design; if the stored frequency string
        // is empty, the row is hidden.
        String freqStr = (m_port.isClock() && m_port.getParent().isRoot()) ? m_port.getFreqStringInMhz() : null;
        // When the row is shown, the frequency is editable only if the page is editable and the
        // port is not an OUTPUT. A hidden row is neither compared by isFreqModified nor validated
        // by checkGeneralValues.
        if (freqStr != null && freqStr.length() > 0) {
            m_freqTF.setText(freqStr);
            m_freqLabel.setVisible(true);
            m_freqTF.setVisible(true);
            m_freqTF.setEditable(isEditable &&
                                !m_port.getDirection().equals(RSBPortDirection.OUTPUT));
        } else {
            m_freqLabel.setVisible(false);
            m_freqTF.setVisible(false);
        }
        // The reset and interrupt flags select which of the three blocks below sets the
        // interrupt-type and polarity rows.
        boolean isReset = m_port.getPortType().equals(RSBBasePort.PortType.RESET);
        boolean isIntr = m_port.getPortType().equals(RSBBasePort.PortType.INTERRUPT);

        // The combo box is cleared on every init, so repeated inits or cancels do not pile up
        // items.
        m_clkCB.removeAllItems();
        // The clock choice applies only to reset ports on the root design. Candidates are the root
        // design's CLOCK, GT_USRCLK and GT_OUTCLK external ports.
        if (isReset && m_port.getParent().isRoot()) {
            ArrayList<RSBExternalPort> ports =
                m_projTab.getDesign().getSystem().getRootDesign().getExternalPortsOfType(RSBBasePort.PortType.CLOCK);
            ports.addAll(m_projTab.getDesign().getSystem().getRootDesign().getExternalPortsOfType(RSBBasePort.PortType.GT_USRCLK));
            ports.addAll(m_projTab.getDesign().getSystem().getRootDesign().getExternalPortsOfType(RSBBasePort.PortType.GT_OUTCLK));
           
            m_clkCB.setEnabled(isEditable);
            // Visibility is judged on the whole candidate list, before the standalone filter
            // below.
            m_clkCB.setVisible(ports.size() > 0);
            m_clkNotFound.setVisible(ports.size() == 0);
            m_clkLabel.setVisible(true);

            // Of the candidates, only standalone clocks are offered.
            for (RSBExternalPort port : ports) {
                if(port.isStandaloneClk()){
                    m_clkCB.addItem(port);
                }
            }
                
            // An existing association is added if it is not in the candidate list and then
            // selected. Otherwise a blank entry is selected, so that no port appears chosen.
            RSBExternalPort port = m_port.getAssociatedClkPort();
            if (port != null) {
                if (!ports.contains(port)) {
                    m_clkCB.addItem(port);
                }
                m_clkCB.setSelectedItem(port);
            } else {
                m_clkCB.addItem("");
                m_clkCB.setSelectedItem(""); // select blank when there is no associated port
            }
        } else {
            m_clkCB.setVisible(false);
            m_clkLabel.setVisible(false);
            m_clkNotFound.setVisible(false);
        }

        // Reset ports never show an interrupt type. Non-output reset ports get Active High/Active
        // Low, with index 1 when inverted.
        if (isReset) {
            m_intrTypeLabel.setVisible(false);
            m_intrTypeCB.setVisible(false);
            if (!(m_port.getDirection().equals(RSBPortDirection.OUTPUT))) {
                m_polarityLabel.setText("Polarity:");
                m_polarityCB.removeAllItems();
                m_polarityCB.addItem("Active High");
                m_polarityCB.addItem("Active Low");
                // For example, an inverted reset port selects index 1, which is "Active Low".
                m_polarityCB.setSelectedIndex(m_port.isInverted() ? 1 : 0);
                m_polarityLabel.setVisible(true);
                m_polarityCB.setVisible(true);
            } else {
                m_polarityLabel.setVisible(false);
                m_polarityCB.setVisible(false);
            }
        }

        // Non-output interrupt ports show both rows, and the polarity row is relabelled
        // "Sensitivity:". An edge-sensitive port gets Rising/Falling Edge with type index 1, a
        // level port gets Active High/Low with type index 0, and the sensitivity index is 1 when
        // the port is inverted.
        if (isIntr) {
            if (!(m_port.getDirection().equals(RSBPortDirection.OUTPUT))) {
                m_intrTypeLabel.setVisible(true);
                m_intrTypeCB.setVisible(true);
                m_polarityLabel.setText("Sensitivity:");
                m_polarityCB.removeAllItems();
                if (m_port.isEdgeSensitive()) {
                    m_intrTypeCB.setSelectedIndex(1);
                    m_polarityCB.addItem("Rising Edge");
                    m_polarityCB.addItem("Falling Edge");
                } else {
                    m_intrTypeCB.setSelectedIndex(0);
                    m_polarityCB.addItem("Active High");
                    m_polarityCB.addItem("Active Low");
                }
                m_polarityCB.setSelectedIndex(m_port.isInverted() ? 1 : 0);
                m_polarityLabel.setVisible(true);
                m_polarityCB.setVisible(true);
            } else {
                m_intrTypeLabel.setVisible(false);
                m_intrTypeCB.setVisible(false);
                m_polarityLabel.setVisible(false);
                m_polarityCB.setVisible(false);
            }
        }
        // For every other port type both rows are hidden.
        if (!isReset && !isIntr) {
            m_intrTypeLabel.setVisible(false);
            m_intrTypeCB.setVisible(false);
            m_polarityLabel.setVisible(false);
            m_polarityCB.setVisible(false);
        }
    }
    
    /**
     * PAPropertyPanels overrides
     */
    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        // Indices other than the General page, such as the Tcl page, are answered by the base
        // class.
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel;
        default:
            return super.getPanel(panelIdx);
        }
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return "General";
        default:
            return super.getPanelTitle(panelIdx);
        }
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";

        // The General page maps to its own resource; other pages take the base class's resource.
        switch (panelIdx) {
        case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceQtoS.RSBExternalPortPropPanels_GENERAL;
            break;
        default:
            resource = super.getPanelResource(panelIdx);
            break;
        }
        return resource;
    }
    
    /**
     * Runs on a user change of the polarity combo box. The first item, index 0, maps to true and
     * index 1 maps to false; for example, choosing "Active Low" on a reset port sends
     * setHighLowVal(false).
     */
    private void applyPolaritySelection() {
        boolean isReset = m_port.getPortType().equals(RSBBasePort.PortType.RESET);
        boolean isIntr = m_port.getPortType().equals(RSBBasePort.PortType.INTERRUPT);

        if (isIntr) {
            // Keeps the current level/edge type and passes whether the first item is selected as
            // the second argument.
            RSBCommands.setSensitivityVal(m_projTab.getProject(), m_projTab.getDesign().getSystem(), m_port,
                                          !m_port.isEdgeSensitive(), m_polarityCB.getSelectedIndex() == 0);
        }
        if (isReset) {
            RSBCommands.setHighLowVal(m_projTab.getProject(), m_projTab.getDesign().getSystem(), m_port,
                                      m_polarityCB.getSelectedIndex() == 0);
        }
    }

    /**
     * Runs on a user change of the type combo box. "Level" (index 0) sends true and "Edge" (index
     * 1) sends false, and the second argument is always true.
     */
    private void applyInterruptType() {
        if (m_port.getPortType().equals(RSBBasePort.PortType.INTERRUPT)) {
            RSBCommands.setSensitivityVal(m_projTab.getProject(), m_projTab.getDesign().getSystem(), m_port,
                                          m_intrTypeCB.getSelectedIndex() == 0,
                                          true);
        }
    }
    
    /**
     * A blank selection counts as null. For example, moving from A to B groups "set B" and "unset
     * A" into one command group, moving from none to B only sets B, and moving from A to blank
     * only unsets A. Moving from none to blank and reselecting the current port do nothing.
     */
    private void applyClockSelection() {
        RSBExternalPort port = m_port.getAssociatedClkPort();
        RSBExternalPort selectedPort = null;
        if (m_clkCB.getSelectedItem() instanceof RSBExternalPort) {
            selectedPort = (RSBExternalPort) m_clkCB.getSelectedItem();
        }

        if (port == null || (!port.equals(selectedPort))) {
            if (port != null && selectedPort != null)
                CommandsProcessor.sharedInstance().startCommandGroup();

            // The new association is set before the old one is removed; the group is opened only
            // when both steps run.
            if (selectedPort != null)
                // Set desired clock port first
                RSBCommands.setAssociatedClock(m_project, m_projTab.getDesign().getSystem(),
                                                       m_port, selectedPort);
            if (port != null) {
                // Then unset any previous clock port association
                RSBCommands.unsetAssociatedClock(m_project, m_projTab.getDesign().getSystem(),
                                                 m_port, port);
                if (selectedPort != null)
                    CommandsProcessor.sharedInstance().finishCommandGroup();
            }
         }
    }

    @Override
    public void onApply(int panel) {
        // The General page is validated and saved here, and the base class then applies its own
        // state for the same index.
        switch (panel) {
            case GENERAL_PANEL:
                saveGeneralPanel();
                break;
            default:
                break;
        }
        super.onApply(panel);
    }

    @Override
    public void onCancel(int panel) {
        switch (panel) {
            case GENERAL_PANEL:
                // The page is refilled from the port under m_isInit, so that combo repopulation
                // issues no commands.
                m_isInit = true;
                initGeneralPanel();
                m_isInit = false;
                break;
            default:
                break;
        }
        super.onCancel(panel);
    }

    @Override
    public boolean isModified(int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return isGeneralModified();
            default:
                return super.isModified(panelIdx);
        }
    }

    /**
     * The stored MHz value is shown without a fraction when it is whole, then compared with the
     * trimmed field text. For example, 100.0 becomes "100" and matches " 100 ", while 33.33 stays
     * "33.33". A hidden field never counts as modified.
     */
    private boolean isFreqModified() {
        boolean isFreq = m_freqTF.isVisible();
        if (isFreq) {
            Double val = m_port.getFreqInMhz();
            String valStr = val.toString();
            if (val.longValue() == val.doubleValue()) {
                valStr = Long.toString(val.longValue());
            }
            
            isFreq = !valStr.equals(m_freqTF.getText().trim());
        }
        return isFreq;
    }
    
    private boolean isPortNameModified() {
        // The comparison is exact and untrimmed, so added whitespace counts as a change.
        return !m_port.getName().equals(m_portNameTF.getText());
    }

    private boolean isGeneralModified() {
        return (isFreqModified() || isPortNameModified());
    }

    /**
     * The name is checked only when it differs from the port's name, and the frequency only when
     * its row is visible. The first failed check returns false.
     */
    private boolean checkGeneralValues() {
        // If the name was changed, validate the entry
        if (!m_port.getName().equals(m_portNameTF.getText()) &&
            !CreateRSBPortDialog.checkName(m_projTab.getTopLevelFrame(), m_portNameTF.getText(), m_port.getParent())) {
            return false;
        }
        if (m_freqTF.isVisible()) {
            if (!CreateRSBPortDialog.checkFreq(m_projTab.getTopLevelFrame(), m_freqTF.getText())) {
                return false;
            }
        }
        return true;
    }
    
    private void saveGeneralPanel() {
        // On a failed check, onCancel refills the page from the port, which discards all pending
        // General edits; onApply still calls the base apply afterwards.
        if (!checkGeneralValues()) {
            onCancel(GENERAL_PANEL);
            return;
        }

        // The name and the frequency are sent as separate commands, with the name first.
        if (isPortNameModified()) {
            RSBCommands.setPortName(m_project, m_projTab.getDesign().getSystem(), m_port, m_portNameTF.getText());
        }

        if (isFreqModified()) {
            String freqStr = m_freqTF.getText();
            try {
                // Converts MHz text to whole Hz: "12.5" becomes 12.5E6, which longValue turns into
                // 12500000, dropping any fractional Hz. Text that does not parse leaves the
                // frequency unchanged.
                Double val = Double.parseDouble(freqStr)*1E6;
                RSBCommands.setFrequency(m_project, m_projTab.getDesign().getSystem(),
                                         m_port, val.longValue());    
            } catch (NumberFormatException e) {}
        }
    }
}
