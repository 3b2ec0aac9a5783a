/*
 * Builds and drives the property panels for one I/O port (a Signal). The General panel covers
 * name, direction, package-pin placement and read-only location labels. In floorplan views there
 * is also a Configure panel of I/O attribute widgets, an optional Power panel and a Tcl properties
 * panel. createPropertyPanels builds the widgets, and initPropertyPanels binds them to a port and
 * fills them with m_initializing set, so listener callbacks do not apply anything. Applying
 * compares each widget against the port's current state through the isXModified checks and issues
 * only the changed edits as PortSwigCommands. Escape re-runs initPropertyPanels to throw edits
 * away.
 */
package ui.dlg.signal;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHTerminal;
import ui.data.device.InTermType;
import ui.data.device.OdtType;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.node.Node;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.combobox.DelayValuesSpinner;
import ui.dlg.device.combobox.DriveStrengthComboBox;
import ui.dlg.device.combobox.IOStandardComboBox;
import ui.dlg.device.combobox.InTermTypeComboBox;
import ui.dlg.device.combobox.OutTermTypeComboBox;
import ui.dlg.device.combobox.PullTypeComboBox;
import ui.dlg.device.combobox.SlewTypeComboBox;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.device.view.floorplan.prop.PowerPropPanel;
import ui.frmwork.resource.HResource;
import ui.menu.PortMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

/**
 * A class that creates panels to edit port properties. Property changes take
 * effect when they occur.
 */
public class SignalPropPanels extends PAPropertyPanels {
    
    /**
     * Fixed tab indices for this class: General at 0, the Tcl properties panel at 1 and Configure
     * at 2. getPanel, getPanelTitle, getPanelResource, updateToolbar, isModified and onApply all
     * dispatch on these values.
     */
    private static final int GENERAL_PANEL      = 0;
    private static final int TCL_PROPERTIES_PANEL      = 1;
    private static final int CONFIG_PANEL     = 2;
    /**
     * Starts at -1, which matches no real index, and becomes 3 only when initPropertyPanels finds
     * a power panel able to show the port. Being static, it is shared by every instance of this
     * class, and each init overwrites it.
     */
    private static       int POWER_PANEL     = -1;

    /**
     * Recomputed by initPropertyPanels as the last used index plus one: 3 without a power tab, 4
     * with one. getNumOfPanels subtracts one outside floorplan views.
     */
    private static       int NUM_OF_PANELS   = 3;

    /**
     * Appended to the displayed name when the port's package pin is read-only. isNameModified
     * appends the same suffix to the stored name, so an untouched field compares equal.
     */
    private static final String READ_ONLY = " (Read-only)";

    private Signal         m_port;
    private HTextField m_nameTF;
    private HLabel     m_clockRegionLabelCaption;
    private ClockRegionLabel m_clockRegionLabel;
    private HLabel     m_tileLabelCaption;
    private TileLabel  m_tileLabel;
    private ChipLabel m_chipLabel;
    private HLabel m_chipLabelCaption;
    private HLabel     m_nodeLabelCaption;
    private NodeLabel  m_nodeLabel;
    private HComboBox  m_directionCB;
    private HTextField m_directionTF;
    private HLabel     m_siteLabel;
    private HTextField m_siteTF;
    private SelectableLabel m_packagePinLabel;
    private InstanceLabel   m_instanceLabel;
    private HLabel          m_instanceLabelCaption;
    private HLabel          m_netLabelCaption;
    private NetLabel        m_netLabel;

    private HLabel     m_bankLabelCaption;
    private IOBankLabel  m_bankLabel;

    private ScrollableGridPanel  m_generalPanel;
    private ScrollableGridPanel  m_configPanel;

    private HCheckBox  m_fixedCB;
    private HLabel     m_siteTypeLabel;
    private HTextField m_siteTypeTF;
    private HLabel     m_packagePinCaption;

    private IOStandardComboBox m_ioStdCB;
    private DriveStrengthComboBox m_driveStrengthCB;
    /**
     * True while code is writing widget values. Every listener that calls doApply checks it, so
     * the events fired by programmatic updates do not turn into design edits.
     */
    private boolean    m_initializing;
    private SlewTypeComboBox m_slewTypeCB;
    private PullTypeComboBox m_pullTypeCB;
    /**
     * Created only when the architecture reports isEverest, and null otherwise. Every use checks
     * both conditions first.
     */
    private DelayValuesSpinner m_delayValueSpinner;;
    private PortPropertyComboBox m_odtTypeCB;
    private InTermTypeComboBox m_inTermTypeCB;
    private OutTermTypeComboBox m_outTermTypeCB;
    private PowerPropPanel m_powerPanel;
    /**
     * Reentry guard for isGeneralValid. While a validation is running, for example with its
     * warning dialog open, a nested call returns false at once instead of validating twice.
     */
    private boolean m_validatingGeneral = false;
    private HLabel m_partitionPinCaption;
    private HLabel m_partitionPinLabel;
    private HLabel m_delayLabel;
    private HLabel  m_delayValueRangeLabel;

    /**
     * Constructor: create the panels.
     *
     * @param   parent  parent component for panels
     */
    public SignalPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    private boolean isFloorplan() {
        return m_projTab.isFloorplan();
    }
    
    /**
     * Creates property panels. Derived classes should implement this to create
     * app specific panels. It is called when panels are created the very first
     * time.
     */
    public void createPropertyPanels() {
        // The General panel exists in every view. The Configure, Power and Tcl panels are built
        // only in floorplan views, so outside them m_configPanel and m_powerPanel stay null.
        createGeneralPanel();
        if(isFloorplan()){
        	createConfigPanel();
        	createPowerPanel();
        	createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        }
    }
    
    /**
     * Initializes property panels. Property panels should set their content
     * based on the properties of the object passed to this method. The same
     * panels are reused each time the user opens the property view for different
     * design objects.
     *
     * @param   object  object for which property panels are being created
     */
    public void initPropertyPanels(Selectable object) {
        // The selected object must be a Signal, or this cast throws ClassCastException.
        m_port = (Signal)object;
        createPanels();

        if(isFloorplan())
            initPowerPanel();
        
        // Worked example: with a power panel that can show this port, index goes from CONFIG_PANEL
        // (2) to 3, so POWER_PANEL = 3 and NUM_OF_PANELS = 4. Without one, POWER_PANEL = -1 and
        // NUM_OF_PANELS = 3.
        boolean showPower = m_powerPanel != null && m_powerPanel.canShowPower(object);
        int index = CONFIG_PANEL;
        POWER_PANEL = showPower ? ++index : -1;
        NUM_OF_PANELS = index + 1;
        // Suppresses the doApply listeners while the General and Configure widgets are filled from
        // the port.
        m_initializing = true;
        initGeneralPanel();
        if(isFloorplan()){
        	initConfigPanel();
        	initTclPropertiesPanel(m_port.getTerminal());
        }
        m_initializing = false;
    }
    
    /**
     * Lays out one row per property by advancing gridy. Column 0 holds the caption and column 1
     * the value. Floorplan-only rows and fields are created only in floorplan views, and later
     * code checks isFloorplan before touching them.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridx = 0;
        int gridy = 0;
        
        String tip = "Name";
        
        String propName;
        String propValue;
        
        // Name.
        propName  = "Name: ";
        propValue = "";
        // The name is an editable text field only for IO designs, as canModifyPort decides.
        // Otherwise it is a read-only property field. initGeneralPanel later narrows editability
        // further per port.
        if (canModifyPort()) {
            m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy, propName, propValue, null, PAResourceQtoS.SignalPropPanels_NAME, true, false);
        } else {
            m_nameTF = gp.createPropertyField(gridx, gridy, propName, propValue, false);
        }
        
        gridy++;
        // Direction.
        gp.createLabel(0, gridy, "Direction: ", false);
        tip = "Direction";

        // Create direction combobox
        m_directionCB = gp.createComboBox(1, gridy, null, PAResourceQtoS.SignalPropPanels_DIRECTION, null, false, false);

        // Create direction text field
        m_directionTF = gp.createPropertyField(1, gridy, null, "", false); 
        
        gridy++;
        
        // Partition pin caption...
        m_partitionPinCaption = gp.createLabel(0, gridy,  "Partition pin:");
        m_partitionPinLabel = gp.createLabel(1, gridy,  "True");
        gridy++;

        // Site.
        if (isFloorplan()) {
            m_siteLabel      = gp.createLabel(0, gridy, "Package pin: ");
            tip = "Package pin";
            // The package-pin text field and the Fixed checkbox share one flow panel with a
            // 5-pixel gap, so they occupy a single value cell.
            m_siteTF = new HTextField(6, PAResourceQtoS.SignalPropPanels_PACKAGE_PIN);
            JPanel sitePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            m_fixedCB = new HCheckBox ("Fixed", false, PAResourceQtoS.SignalPropPanels_FIXED);
            sitePanel.add(m_siteTF);
            sitePanel.add(Box.createHorizontalStrut(5));
            sitePanel.add(m_fixedCB);
            gp.addComponent(gridx+1, gridy, sitePanel, false);

            gridy++;
            // Toggling Fixed applies immediately, unless the change comes from initialization.
            ActionListener al = new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      if (!m_initializing) {
                          doApply();
                      }
                  }
            };
            m_fixedCB.addActionListener(al);

            // Site type.
            m_siteTypeLabel = gp.createLabel(gridx, gridy, "Site type:");
            JPanel siteTypePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            tip = "Site Type";
            m_siteTypeTF = new HTextField("", PAResourceQtoS.SignalPropPanels_SITE_TYPE);
            m_siteTypeTF.setEditable(false);
            siteTypePanel.add(m_siteTypeTF);
            gp.addComponent(gridx+1, gridy, siteTypePanel, false);
            gridy++;

            // Site Info.
            m_packagePinCaption = gp.createLabel(gridx, gridy, "Site info: ");
            // Before handing out its selectable, this label clears the device info on it. The
            // assert requires that selectable to be a Site.
            m_packagePinLabel = new SelectableLabel(m_projTab, m_parent) {
                    public Selectable getSelectable() {
                        if (super.getSelectable() != null) {
                            assert(super.getSelectable() instanceof Site);
                            ((Site)super.getSelectable()).setDeviceInfo(null);
                        }
                        return super.getSelectable();
                    }
                };
            gp.addComponent(1, gridy, m_packagePinLabel, false);
            gridy++;
        }

        //Instance
        m_instanceLabelCaption     = gp.createLabel(gridx, gridy, "Cell: ");
        m_instanceLabel = new InstanceLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_instanceLabel, false);
        gridy++;
        
        //Net
        m_netLabelCaption     = gp.createLabel(gridx, gridy, "Net: ");
        m_netLabel = new NetLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_netLabel, false);
        gridy++;

        if(isFloorplan()){
            // IO Bank.
            m_bankLabelCaption     = gp.createLabel(0, gridy, "I/O Bank: ");
            m_bankLabel = new IOBankLabel((FloorplanTab)m_projTab, m_parent);
            gp.addComponent(1, gridy++, m_bankLabel, false);

            // Set key handlers.
            m_siteTF.addFocusListener(createFocusAdaptor());
            m_siteTF.addKeyListener(createKeyAdapter(GENERAL_PANEL));

            // Tile
            m_tileLabelCaption = gp.createLabel(0, gridy, "Tile: ");        
            m_tileLabel = new TileLabel(m_projTab, m_parent);
            gp.addComponent(1, gridy++, m_tileLabel, false);
        	
            // Clock region
            m_clockRegionLabelCaption = gp.createLabel(0, gridy, "Clock region: ");        
            m_clockRegionLabel = new ClockRegionLabel(m_projTab, m_parent);
            gp.addComponent(1, gridy++, m_clockRegionLabel, false);

            // Chip
            if(m_floorplan.getDeviceModel().hasVisibleChips()){
                m_chipLabelCaption = gp.createLabel(0, gridy, "SLR: "); // super logic regions
                m_chipLabel = new ChipLabel(m_projTab, m_parent);
                gp.addComponent(1, gridy++, m_chipLabel, false);
            }
	
            //Node
            if (m_projTab instanceof FloorplanTab) {
                m_nodeLabelCaption = gp.createLabel(gridx, gridy, "Node:");
                m_nodeLabel = new NodeLabel((FloorplanTab)m_projTab, m_parent);
                gp.addComponent(gridx+1, gridy, m_nodeLabel, false);
            }
        }
        
        // Changing the direction selection applies at once, unless the change comes from
        // initialization.
        ActionListener  al = new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if (!m_initializing) {
                    doApply();
                }
            }
        };
        m_directionCB.addActionListener(al);
    }


    /**
     * Returns a key handler bound to one panel index. On key release, Enter applies that panel and
     * Escape cancels it, and cancelling re-reads every widget from the port through onCancel.
     */
    protected KeyAdapter createKeyAdapter(final int panel)
    {
        return new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    if (SwingUtils.isEnterKeyEvent(e)) {
                        doApply(panel);
                    } else if (SwingUtils.isEscapeKeyEvent(e)) {
                        onCancel(panel);
                    }
                }
            };
    }

    /**
     * When the port already has a site, Fixed is enabled according to editability. When it has
     * none, Fixed is enabled and checked only if the site field holds a valid string and the panel
     * is editable, so typing a new location defaults to a fixed placement. The General toolbar is
     * refreshed afterwards.
     */
    private void updateSite() {
    	if (getSite() != null) {
            m_fixedCB.setEnabled(isEditable());
        } else {
        	boolean enable = Strings.isValid(m_siteTF.getText()) && isEditable();
            m_fixedCB.setEnabled(enable);
            m_fixedCB.setSelected(enable);
        }
    	updateToolbar(GENERAL_PANEL);
    }
    
    /**
     * Each attribute widget is passed to createLabel along with its caption. initGeneralPanel
     * later reaches that caption through getLabelComponent to hide the drive-strength and slew
     * rows for inputs.
     */
    private void createConfigPanel() {
        m_configPanel = new ScrollableGridPanel();
        m_configPanel.setName("Configure");  
        GridPanel gp = m_configPanel.getGridPanel();
        int gridy = 0; 
        
        // IO Standard
        m_ioStdCB = new IOStandardComboBox(m_floorplan);
        gp.createLabel(0, gridy, "I/O standard: ", m_ioStdCB, null);
        gp.addComponent(1, gridy, m_ioStdCB, true);
        gridy++;
        
        // Drive strength
        m_driveStrengthCB = new DriveStrengthComboBox(m_floorplan);
        gp.createLabel(0, gridy, "Drive strength: ", m_driveStrengthCB, null);
        gp.addComponent(1, gridy, m_driveStrengthCB, true);
        gridy++;
        
        // Slew type
        m_slewTypeCB = new SlewTypeComboBox(m_floorplan);
        gp.createLabel(0, gridy, "Slew type: ", m_slewTypeCB, null);
        gp.addComponent(1, gridy, m_slewTypeCB, true);
        gridy++;
        
        // Pull type
        m_pullTypeCB = new PullTypeComboBox(m_floorplan);
        gp.createLabel(0, gridy, "Pull type: ", m_pullTypeCB, null);
        gp.addComponent(1, gridy, m_pullTypeCB, true);
        gridy++;
        
        // ODT type
        String tip = "ODT type";
        // The ODT combo box is always constructed, even when its row is not added. The listeners,
        // init and modified checks below can then use it without null checks. The same holds for
        // the In Term and Out Term boxes.
        m_odtTypeCB = new PortPropertyComboBox(m_floorplan, Signal.AttributeType.ODT,
                                               PAResourceQtoS.SignalPropPanels_ODT_TYPE);
        // The ODT row appears only when the architecture reports is8orNewer.
        if(m_floorplan.getArch().is8orNewer()){
            gp.createLabel(0, gridy, "ODT type: ", m_odtTypeCB, null);
            gp.addComponent(1, gridy, m_odtTypeCB, true);
            gridy++;
        }
        // IN Term type
        m_inTermTypeCB = new InTermTypeComboBox(m_floorplan);
        // The In Term and Out Term rows appear only when the device package reports support for
        // them.
        if(m_floorplan.getDevicePackage().hasInTerm()){
            gp.createLabel(0, gridy, "In Term type: ", m_inTermTypeCB, null);
            gp.addComponent(1, gridy, m_inTermTypeCB, true);
            gridy++;
        }
        // OUT Term type
        m_outTermTypeCB = new OutTermTypeComboBox(m_floorplan);
        if(m_floorplan.getDevicePackage().hasOutTerm()){
            gp.createLabel(0, gridy, "Out Term type: ", m_outTermTypeCB, null);
            gp.addComponent(1, gridy, m_outTermTypeCB, true);
            gridy++;
        }

        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        // Delay value
        if(m_floorplan.getArch().isEverest()){
        	m_delayValueSpinner = new DelayValuesSpinner(m_floorplan);
                m_delayLabel = gp.createLabel(0, gridy, "Delay Value XPHY (ps): ", m_delayValueSpinner, null);
        	gp.addComponent(1, gridy, m_delayValueSpinner, false);
                m_delayValueRangeLabel = SwingUtils.createRangeLabel(0, 1250);
                gp.addComponent(2, gridy, m_delayValueRangeLabel, true);

        	gridy++;
        }

        // Apply changes when the I/O standard selection changes
        ItemListener ioStdListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (!m_initializing) {
                        doApply();
                    }
                }
            };
        
        m_ioStdCB.addItemListener(ioStdListener);
        
        ItemListener il = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (!m_initializing) {
                    doApply();
                }
            }
        };
        
        m_driveStrengthCB.addItemListener(il);
        m_slewTypeCB.addItemListener(il);
        m_pullTypeCB.addItemListener(il);
        // The spinner reports edits through a text-value listener rather than an item listener, so
        // it gets its own callback with the same initialization guard.
        if(m_floorplan.getArch().isEverest() && m_delayValueSpinner != null){
        	m_delayValueSpinner.addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
                @Override
                public void textValueChanged() {
                    if (!m_initializing) {
                        doApply();
                    }
                }
            });
        }
        m_odtTypeCB.addItemListener(il);
        m_inTermTypeCB.addItemListener(il);
        m_outTermTypeCB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!m_initializing) {
                    }
                }
            });
    }

    /**
     * Acts only when the source widget is the I/O standard combo box. Each dependent widget's
     * filter is reset and then narrowed with retain to values that fit the chosen standard and,
     * for the term types, the direction. Pull type and delay are only reset. The ODT filter takes
     * the standard, signal type, direction and bank type together. The direction is looked up from
     * the direction combo's selected index.
     */
    private void updateConfigurePanel(Object srcWidget){
    	if(srcWidget.equals(m_ioStdCB)){
            IOStandard ioStd = (IOStandard) m_ioStdCB.getSelectedItem();
            AHTerminal.Directions direction = AHTerminal.Directions.get(m_directionCB.getSelectedIndex());
            m_driveStrengthCB.resetFilter();
            m_driveStrengthCB.retain(Signal.AttributeType.IOSTANDARD, ioStd);
            m_slewTypeCB.resetFilter();
            m_slewTypeCB.retain(Signal.AttributeType.IOSTANDARD, ioStd);
            m_pullTypeCB.resetFilter();
            if(m_floorplan.getArch().isEverest() && m_delayValueSpinner != null){
            	m_delayValueSpinner.resetFilter();
            }
            m_odtTypeCB.resetFilter(m_ioStdCB.getIOStandard(), getIOSignalType(),
                                    direction, getBankType());
            m_inTermTypeCB.resetFilter();
            m_inTermTypeCB.retain(Signal.AttributeType.DIRECTION, direction);
            m_inTermTypeCB.retain(Signal.AttributeType.IOSTANDARD, ioStd);
            m_outTermTypeCB.resetFilter();
            m_outTermTypeCB.retain(Signal.AttributeType.DIRECTION, direction);
            m_outTermTypeCB.retain(Signal.AttributeType.IOSTANDARD, ioStd);
    	}
    }

    /**
     * Falls back to IOSignalType.UNKNOWN when no port is bound yet.
     */
    private IOSignalType getIOSignalType(){
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        return (m_port != null) ? sigTree.getIOSignalType(m_port) : IOSignalType.UNKNOWN;
    }

    /**
     * Returns null when no port is bound or the port has no bank. The ODT filter receives that
     * null as the bank type.
     */
    private IOBank.BankType getBankType(){
        IOBank bank = (m_port != null) ? m_port.getBank(m_floorplan) : null;
        IOBank.BankType bankType = (bank != null) ? bank.getBankType() : null;
        return bankType;
    }

    /**
     * Each helper resets its widget's filter to just the current port and enables it according to
     * isEditable. Each one also sets and clears m_initializing around its own updates.
     */
    private void initConfigPanel() {
    	// init combos
    	initIOStandard();
    	initDriveStrength();
    	initSlewType();
    	initPullType();
    	initDelayValue();
    	initOdtType();
    	initInTermType();
    	initOutTermType();
    }
    
    private void initIOStandard() {
        m_initializing = true;
        m_ioStdCB.resetFilter(Collections.singletonList(m_port));
        m_ioStdCB.setEnabled(isEditable());
        m_initializing = false;
    }
    
    /**
     * Extends the base check with a package-pin rule: the port is editable only if the base allows
     * it and the port has no package pin, or its single pin is not read-only. The assert states
     * that a port maps to at most one package pin. For example, a port placed on a read-only pin
     * is never editable here.
     */
    @Override
    protected boolean isEditable() {
        Collection<PackagePin> pkgPins = (m_floorplan != null)
            ? m_floorplan.getPackagePins(m_port) : null;
        assert (pkgPins == null || pkgPins.isEmpty() || pkgPins.size() == 1)
            : m_port + " cannot be assigned to more than one package pin";
        PackagePin pp = (pkgPins != null && !pkgPins.isEmpty()) ?
            (PackagePin)pkgPins.iterator().next() : null;
        return super.isEditable() && (pp == null || !pp.isReadOnly());
    }

    private void initDriveStrength() {
        m_initializing = true;
        m_driveStrengthCB.resetFilter(Collections.singletonList(m_port));
        m_driveStrengthCB.setEnabled(isEditable());
        m_initializing = false;
    }
 
    private void initSlewType() {
        m_initializing = true;
        m_slewTypeCB.resetFilter(Collections.singletonList(m_port));
        m_slewTypeCB.setEnabled(isEditable());
        m_initializing = false;
    }

    private void initPullType() {
        m_initializing = true;
        m_pullTypeCB.resetFilter(Collections.singletonList(m_port));
        m_pullTypeCB.setEnabled(isEditable());
        m_initializing = false;
    }

    private void initOdtType() {
        m_initializing = true;
        // Uses a singleton Set where the other init helpers pass a singleton List.
        m_odtTypeCB.resetFilter(Collections.singleton(m_port));
        m_odtTypeCB.setEnabled(isEditable());
        m_initializing = false;
    }

    /**
     * Besides filling the spinner, this decides its visibility. When the signal tree reports no
     * delay value for the port, the spinner, caption and range label are hidden together.
     * isDelayValueModified checks isVisible, so a hidden spinner never counts as a change.
     */
    private void initDelayValue() {
    	if(m_floorplan.getArch().isEverest() && m_delayValueSpinner != null ){
    		m_initializing = true;
    		m_delayValueSpinner.resetFilter(Collections.singletonList(m_port));
    	    boolean hasDelayValue = m_floorplan.getNetlist().getSignalTree().hasDelayValue
                                                                           (m_floorplan, m_port);
    	    m_delayValueSpinner.setVisible(hasDelayValue);
        	m_delayLabel.setVisible(hasDelayValue);
                m_delayValueRangeLabel.setVisible(hasDelayValue);
    		m_initializing = false;
    	}
    }

    private void initInTermType() {
        m_initializing = true;
        m_inTermTypeCB.resetFilter(Collections.singletonList(m_port));
        m_inTermTypeCB.setEnabled(isEditable());
        m_initializing = false;
    }

    private void initOutTermType() {
        m_initializing = true;
        m_outTermTypeCB.resetFilter(Collections.singletonList(m_port));
        m_outTermTypeCB.setEnabled(isEditable());
        m_initializing = false;
    }

    /**
     * Returns null outside floorplan views, so every site-dependent check treats the port as
     * unplaced there.
     */
    private Site getSite() {
        if (isFloorplan()) {
        	return m_port.getPackagePinSite(m_floorplan);
        }
        return null;
    }
    
    /**
     * writeEnabled combines two conditions: the port's package pin is not read-only, and the panel
     * is editable. It gates the name, site, Fixed and direction widgets below.
     */
    private void initGeneralPanel() {
        boolean writeEnabled = !PackagePin.isReadOnly(m_floorplan, m_port) && isEditable();
        
        String propValue = m_port.getName() + (PackagePin.isReadOnly(m_floorplan, m_port) ? READ_ONLY : "");
        m_nameTF.setText(propValue);
        // Renaming also requires an IO design and that the port is not a bus bit.
        m_nameTF.setEditable(canModifyPort() && !m_port.isBusBit() && writeEnabled);
        
        // Init partition pin caption...
        if (m_port.isPartitionPin(m_floorplan.getPartitionPinMgr())) {
        	m_partitionPinCaption.setVisible(true);
        	m_partitionPinLabel.setVisible(true);
        } else {
        	m_partitionPinCaption.setVisible(false);
        	m_partitionPinLabel.setVisible(false);
        }
   
        // The Net row shows the parent net of the terminal's net, not the net itself, and is
        // hidden when the terminal has no net.
        AHNet ahNet = m_port.getTerminal().getNet();
        if (ahNet != null)
            ahNet = ahNet.getParentNet(m_projTab.getNetlist());
        m_netLabel.init(ahNet);
        m_netLabelCaption.setVisible(ahNet != null);
        m_netLabel.setVisible(ahNet != null);

        Site  site = null;
        IOBank bank = null;
        PackagePin pp = null;

        //Tile and ClkRegion
        Tile tile = null;
        Node node = null;
        ClockRegion clockRegion = null;
        if(isFloorplan()){
            pp = m_port.getPackagePin(m_floorplan);
            site = getSite();
            if (pp != null)
                bank = pp.getBank();

            // The location text prefers the package pin name, then the site name, and falls back
            // to an empty string when the port is unplaced.
            String siteName = pp != null ? pp.getName() :
                (site == null) ? "" : site.getName(m_floorplan.getDeviceInfo());
            m_siteTF.setText(siteName);
            m_siteTypeTF.setText(pp != null ? pp.getSiteType() : "");
            m_packagePinLabel.init(pp != null ? pp.getSite() : null);
            m_bankLabel.init(bank);

            boolean hasSite = false;
            boolean hasTile = false;
            boolean hasClockRegion = false;
            boolean hasNode = false;
            // A placed port shows its site, Fixed state, tile and clock region. The clock region
            // lookup uses the floorplan tab's active coordinate holder when a floorplan tab is
            // available.
            if (site != null) {
                m_siteTF.setText(pp != null ? pp.getName() : site.getName(m_floorplan.getDeviceInfo()));
                m_fixedCB.setSelected(m_floorplan.getConstraintsHandler()
                                                 .isFixed(m_port.getTerminal()));
                m_fixedCB.setEnabled(isEditable());
                m_tileLabel.init(site.getTile());

                FloorplanTab fpTab = getFloorplanTab();
                m_clockRegionLabel.init(site.getClockRegion(m_floorplan.getDeviceModel(),
                                                            (fpTab != null) ?
                                                            fpTab.getActiveCoordHolder(site) : null));
                hasSite = true;
                hasTile = true;
                hasClockRegion = true;
            } else {
                m_siteTF.setText("");
                m_fixedCB.setSelected(false);
                m_fixedCB.setEnabled(false);
                if (m_port.isPartitionPin(m_floorplan.getPartitionPinMgr())) {
                    tile = m_port.getTile(m_floorplan.getPartitionPinMgr(),
                                          true);
                    if (tile != null) {
                        m_tileLabel.init(m_port.getTile(m_floorplan.getPartitionPinMgr(),
                                                        true));
                        hasTile = true;
                        // For partition pins, the clock region is the first one of the tile. It is
                        // kept in a local so the SLR lookup below can reuse it.
                        clockRegion =
                            tile.getFirstClockRegion(m_floorplan.getDeviceModel());
                        if (clockRegion != null) {
                            m_clockRegionLabel.init(clockRegion);
                            hasClockRegion = true;
                        }
                    }
                    
                    node = m_port.getFirstNode(m_floorplan.getPartitionPinMgr());
                    if(node != null){
                        m_nodeLabel.init(node);
                        hasNode = true;
                    }
                }
            }

            // Each row is shown only when its value was filled above, so stale values from a
            // previously shown port stay hidden.
            m_siteTF.setVisible(hasSite);
            m_siteLabel.setVisible(hasSite);
            // Fixed is hidden for elaborated designs even when the port has a site.
            m_fixedCB.setVisible(hasSite && !m_projTab.getDesign().isElaborated());
            m_siteTypeTF.setVisible(hasSite);
            m_siteTypeLabel.setVisible(hasSite);
            m_tileLabelCaption.setVisible(hasTile);
            m_tileLabel.setVisible(hasTile);

            m_clockRegionLabelCaption.setVisible(hasClockRegion);
            m_clockRegionLabel.setVisible(hasClockRegion);
            m_nodeLabelCaption.setVisible(hasNode);
            m_nodeLabel.setVisible(hasNode);

            // The SLR comes from the site when the port is placed. Otherwise it comes from the
            // partition pin's clock region. The row is hidden when neither yields a chip.
            if(m_chipLabel != null){
                Chip chip = (site != null) ? site.getChip() : null;
                if(chip == null && clockRegion != null)
                    chip = clockRegion.getChip();
                if(chip != null)
                    m_chipLabel.init(chip);
                m_chipLabel.setVisible(chip != null);
                m_chipLabelCaption.setVisible(chip != null);
            }

            m_packagePinCaption.setVisible(pp != null);
            m_packagePinLabel.setVisible(site != null);
            m_bankLabelCaption.setVisible(bank != null);
            m_bankLabel.setVisible(bank != null);
            // These final calls override the earlier setEnabled on Fixed, so a read-only pin
            // always disables both the site field and Fixed.
            m_siteTF.setEnabled(writeEnabled);
            m_fixedCB.setEnabled(writeEnabled);
        }

        // The Cell row shows the netlist instance for this port and is hidden when there is none.
        Instance inst = m_projTab.getNetlist().getInstance(m_port);
        m_instanceLabel.init(m_ahNetlist, inst);
        m_instanceLabel.setVisible(inst != null);
        m_instanceLabelCaption.setVisible(inst != null);

        boolean canModify = canModifyPort();

        AHTerminal.Directions portDir = m_port.getDirection();
        if (canModify) {
                // Ensure that only IN, OUT & INOUT are presented as the port direction
                // options.
                HComboBox.HComboItem selectedItem = null;
                m_directionCB.removeAllItems();
                // The LinkedHashSet keeps the IN, OUT, INOUT order and appends the port's own
                // direction only when it is not one of them. For example, a port with a fourth
                // direction gets a fourth entry flagged invalid through the HComboItem's third
                // argument, so its current value can still be selected.
                List<AHTerminal.Directions> validDirs = Arrays.asList
                    (new AHTerminal.Directions[] { AHTerminal.Directions.IN,
                                                   AHTerminal.Directions.OUT,
                                                   AHTerminal.Directions.INOUT });
                // Guard against the current value of an erroneous direction by adding
                // it to the available set if it is not already present.
                LinkedHashSet<AHTerminal.Directions> allDirs =
                    new LinkedHashSet<AHTerminal.Directions>(validDirs);
                allDirs.add(portDir);
                for (AHTerminal.Directions dir : allDirs) {
                    boolean invalid = !validDirs.contains(dir);
                    HComboBox.HComboItem item = new HComboBox.HComboItem(
                            dir, true, invalid);
                    m_directionCB.addItem(item);
                    if (dir.equals(portDir)) {
                        selectedItem = item;
                    }
                }
                m_directionCB.setSelectedItem(selectedItem);
        } else {
            // Outside IO designs the direction is shown as plain text and is never edited.
            m_directionTF.setText(portDir.toString());
        }
        m_directionCB.setVisible(canModify);
        m_directionTF.setVisible(!canModify);
        m_directionCB.setEnabled(writeEnabled);
        m_directionTF.setEnabled(writeEnabled);

        // Input ports hide the drive strength and slew rows, caption included, because those combo
        // boxes exist only in floorplan views.
        boolean isInput = m_port.isInput();
        if (isFloorplan()) {
            m_driveStrengthCB.setVisible(!isInput);
            m_driveStrengthCB.getLabelComponent().setVisible(!isInput);
            m_slewTypeCB.setVisible(!isInput);
            m_slewTypeCB.getLabelComponent().setVisible(!isInput);
        }
    }

    
    /**
     * The power panel exists only for synthesized or implemented designs. Otherwise m_powerPanel
     * stays null and initPropertyPanels keeps POWER_PANEL at -1.
     */
    private void createPowerPanel() {
        if (m_projTab.getDesign().isSynthesized() ||
            m_projTab.getDesign().isImplemented()) {
            m_powerPanel = new PowerPropPanel(m_projTab, m_propertiesViewToolbar, true);
        }
    }

    /**
     * Binds the power panel to the current port when one exists.
     */
    private void initPowerPanel() {
        if (m_powerPanel != null) {
            m_powerPanel.setObject(m_port);
        }
    }

    /**
     * Returns number of property panels.
     *
     * @return     number of panels.
     */
    public int getNumOfPanels() {
    	// Scratch mode exposes only index 0, the General panel. Outside floorplan views the count
    	// is reduced by one; for example, NUM_OF_PANELS = 3 gives 2, which covers indices 0 and 1.
    	if (m_project.isScratchMode()) {
    		return 1;
    	} else if (isFloorplan()) {
       		return NUM_OF_PANELS;
    	}
    	return NUM_OF_PANELS - 1; // do not show config panel for non Floorplan Views
    }
    
    /**
     * Returns panel at a given index.
     *
     * @return     panel at the specified index.
     * @param      panelIdx index of the panel
     */
    public JPanel getPanel(int panelIdx) {
        // Indices not handled here, such as the Tcl panel at 1, and panels that are null, fall
        // through to the base class. POWER_PANEL = -1 never matches a requested index.
        JPanel panel = null;
        if(panelIdx == GENERAL_PANEL)
            panel = m_generalPanel;
        else if(panelIdx == CONFIG_PANEL)
            panel = m_configPanel;
        else if(panelIdx == POWER_PANEL)
            panel = m_powerPanel;

        return (panel != null) ? panel : super.getPanel(panelIdx);
    }
    
    /**
     * Returns panel title at a given index.
     *
     * @return     title of the panel at the specified index.
     * @param      panelIdx index of the panel
     */
    public String getPanelTitle(int panelIdx)   {
        // A null title falls through to the base class. The Configure panel's title is the
        // "Configure" name set in createConfigPanel.
        String title = null;
        if(panelIdx == GENERAL_PANEL)
            title = m_generalPanel.getName();
        else if(panelIdx == CONFIG_PANEL)
            title = m_configPanel.getName();
        else if(panelIdx == POWER_PANEL)
            title = m_powerPanel.getName();

        return (title != null) ? title : super.getPanelTitle(panelIdx);
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        // Maps the General, Configure and Power indices to their resources. Other indices use the
        // base class resource.
        HResource resource = null;
        String tip = "";
        if (panelIdx == GENERAL_PANEL) {
            tip = "General";
            resource = PAResourceQtoS.SignalPropPanels_GENERAL;
        } else if (panelIdx == CONFIG_PANEL) {
            tip = "Configure";
            resource = PAResourceQtoS.SignalPropPanels_CONFIGURE;
        } else if (panelIdx == POWER_PANEL) {
            tip = "Power";
            resource = PAResourceQtoS.SignalPropPanels_POWER;
        }
        return (resource != null) ? resource : super.getPanelResource(panelIdx);
    }

    /**
     * Updates the property panels toolbar.
     *
     * @param   panel panel id of the panel whose toolbar is being updated
     */
    public void updateToolbar(int panel) {
        // Nothing is refreshed when no properties toolbar is attached. The power panel updates its
        // own toolbar only when it exists.
        if(m_propertiesViewToolbar != null){
            if(panel ==  GENERAL_PANEL){
                updateGeneralToolbar();
            }
            else if(panel ==  CONFIG_PANEL){
            	updateConfigToolbar();
            }
            else if(panel == POWER_PANEL) {
                if (m_powerPanel != null) {
                    m_powerPanel.updateToolbar();
                }
            }
            else if(panel ==  TCL_PROPERTIES_PANEL) {
            	updateTclPropertiesToolbar();
            }
         }
    }
    
    public void updateGeneralToolbar(){
    	
     }

    public void updateConfigToolbar(){
    	
    }    

    /**
     * Returns true if any properties of objects associated with the panel
     * have been modified. Called when property panels need to be applied or
     * canceled.
     *
     * @param  panelIdx   index of the panel
     * @return            true if any values have been modified
    */
    public boolean isModified(int panelIdx){

        // Dispatches to the check for the matching panel. The Power index is asked only when a
        // power panel exists, and every other index goes to the base class.
        if (panelIdx == GENERAL_PANEL){
            return isGeneralModified();
        }
        else if (panelIdx ==  CONFIG_PANEL){
            return isConfigModified();
        }
        else if (panelIdx == POWER_PANEL && m_powerPanel != null) {
            return m_powerPanel.isModified();
         }
        return super.isModified(panelIdx);
    }

    /**
     * Returns true if any properties have been modified on the General panel.
     *
     * @return True if any General panel values have been modified
    */
    public boolean isGeneralModified() {
        // The checks are combined with short-circuit OR in this order, so later checks are skipped
        // once one reports a change.
        return isSiteModified() ||
               isFixedModified() ||
               isDirectionModified() ||
               isNameModified();
    }

    /**
     * Surrounding blanks are ignored, so " A1 " and "A1" name the same location.
     */
    private String getSiteText() {
        String txt = this.m_siteTF.getText();
        return txt.trim();
    }

    /**
     * Four cases. Outside floorplan views nothing is modified. With no current site, any non-blank
     * text is a new placement. With a site, blank text means unplace. Otherwise the typed name is
     * compared case-insensitively with the pin name, or the site name when there is no pin, so
     * typing "a1" for pin "A1" is no change.
     */
    private boolean isSiteModified()  {
        if (!isFloorplan()) {
            return false;
        }
        String name = getSiteText();
        PackagePin pp = m_port.getPackagePin(m_floorplan);
        Site site = getSite();
        if (site == null) {
            return Strings.isValid(name);
        }
        if (!Strings.isValid(name)) {
            return true;
        }
        String siteName = (pp != null) ? pp.getName() :
            site.getName(m_floorplan.getDeviceInfo());
        return (siteName.compareToIgnoreCase(name) != 0);
    }
    
    /**
     * Renaming and direction changes are offered only for IO designs.
     */
    private boolean canModifyPort() {
        return m_projTab.getDesign().isIO();
    }

        /**
         * Compares the port's direction with the object held by the selected combo item. No
         * selection counts as unchanged.
         */
        private boolean isDirectionModified() {
            if (canModifyPort()) {
                    AHTerminal.Directions dir = m_port.getDirection();
                    HComboBox.HComboItem item = (HComboBox.HComboItem)
                        m_directionCB.getSelectedItem();
                    if (item != null) {
                            return !dir.equals(item.getObject());
                    }
            }
            return false;
    }

    /**
     * Compares the trimmed field text with the stored name plus the read-only suffix, matching
     * what initGeneralPanel displayed.
     */
    private boolean isNameModified() {
        if (canModifyPort()) {
                String newName = m_nameTF.getText().trim();
                String oldName = m_port.getName()
                    + (PackagePin.isReadOnly(m_floorplan, m_port) ? READ_ONLY : "");
                return !oldName.equals(newName);
        }
        return false;
    }

    /**
     * Fixed can only differ for a port that has a site. The checkbox state is compared with the
     * fixed flag kept by the constraints handler.
     */
    private boolean isFixedModified()  {
        if (!isFloorplan()) {
            return false;
        }
        if (getSite() == null) {
            return false;
        }
        boolean fixed = m_floorplan.getConstraintsHandler()
                                   .isFixed(m_port.getTerminal());
        return m_fixedCB.isSelected() != fixed;
    }
    
    /**
     * Returns true if any properties have been modified on the Config panel.
     *
     * @return True if any Config panel values have been modified
    */
    public boolean isConfigModified() {
        // Any attribute that differs from the port's effective value marks the Configure panel as
        // modified.
        return isIOStdModified() ||
               isDriveStrengthModified() ||
               isSlewTypeModified() ||
               isPullTypeModified() ||
               isDelayValueModified() ||
               isOdtTypeModified() ||
               isInTermTypeModified() ||
               isOutTermTypeModified();
    }

    /**
     * An attribute counts as modified only if the signal tree supports it for this port and a
     * selection exists. The selection is compared with the port's defined value when one is set,
     * and otherwise with its default value. For example, a port with no defined slew and a
     * selection equal to the default slew is unchanged.
     */
    private boolean isAttrModified(HComboBox comboBox, Signal.AttributeType attrType){
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();

        if(sigTree.isSupported(m_floorplan, m_port, attrType)){
            Object selection = comboBox.getSelectedItem();
            if (selection == null) {
                return false;
            }

            if(sigTree.isDefined(m_floorplan, m_port, attrType)){
                return !selection.equals(getDefinedValue(attrType));
            }
            return !selection.equals(getDefaultValue(attrType));
        }
        return false;
    }

    /**
     * Same rule as the combo box version, using the spinner's integer value as the selection.
     */
    private boolean isAttrModified(HSpinner hSpinner, Signal.AttributeType attrType){
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();

        if(sigTree.isSupported(m_floorplan, m_port, attrType)){
            Object selection = hSpinner.getIntValue();
            if (selection == null) {
                return false;
            }

            if(sigTree.isDefined(m_floorplan, m_port, attrType)){
                return !selection.equals(getDefinedValue(attrType));
            }
            return !selection.equals(getDefaultValue(attrType));
        }
        return false;
    }

    /**
     * Returns the first defined value, or null when the collection is null or empty.
     */
    private Object getDefinedValue(Signal.AttributeType attrType){
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        Collection c = sigTree.getDefinedValues(m_floorplan, m_port, attrType);
        return (c != null && !c.isEmpty()) ? c.iterator().next() : null;
    }

    /**
     * Returns the first default value, or null when the collection is null or empty.
     */
    private Object getDefaultValue(Signal.AttributeType attrType){
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        Collection c = sigTree.getDefaultValues(m_floorplan, m_port, attrType);
        return (c != null && !c.isEmpty()) ? c.iterator().next() : null;
    }

    private boolean isIOStdModified(){
        return isAttrModified(m_ioStdCB, Signal.AttributeType.IOSTANDARD);
    }

    private boolean isDriveStrengthModified(){
        return isAttrModified(m_driveStrengthCB, Signal.AttributeType.DRIVE);
    }

    private boolean isSlewTypeModified(){
        return isAttrModified(m_slewTypeCB, Signal.AttributeType.SLEW);
    }

    private boolean isPullTypeModified(){
        return isAttrModified(m_pullTypeCB, Signal.AttributeType.PULLTYPE);
    }

    private boolean isDelayValueModified(){
    	// The delay only counts when the spinner exists and is visible; initDelayValue hides it
    	// for ports without a delay value.
    	if(m_floorplan.getArch().isEverest() && m_delayValueSpinner != null 
    		&& m_delayValueSpinner.isVisible()){
    		return isAttrModified(m_delayValueSpinner, Signal.AttributeType.DELAY_VALUE_XPHY);
    	}
    	return false;
    }

    private boolean isOdtTypeModified(){
        return isAttrModified(m_odtTypeCB, Signal.AttributeType.ODT);
    }

    private boolean isInTermTypeModified(){
        return isAttrModified(m_inTermTypeCB, Signal.AttributeType.IN_TERM);
    }

    private boolean isOutTermTypeModified(){
        return isAttrModified(m_outTermTypeCB, Signal.AttributeType.OUT_TERM);
    }

    /**
     * Called when user presses Enter on the property panel. This method should
     * save values in property panels to objects associated with them. This
     * method calls isModified(int) to determine if values of any properties
     * have been modified. If isModified(int) returns true, property panels
     * should commit the changes.
     *
     * @param   panel panel id of the panel which contains modified properties
     */
    public void onApply(int panel) {
        // The general edits are saved only if validation passes. Afterwards, in floorplan views,
        // the site field is synced with the port's actual package pin. With no pin, any non-blank
        // text is cleared. With a pin, text that differs exactly from its name is replaced. A
        // rejected location therefore snaps back to the current placement.
        if (panel == GENERAL_PANEL) {
                if (isGeneralValid()) {
                    saveGeneral();
                }
                if (isFloorplan()) {
                    SignalTree sigTree =
                        getFloorplan().getNetlist().getSignalTree();
                    PackagePin pp =
                        sigTree.getPackagePin(getFloorplan(), m_port);
                    String name = pp != null ? pp.getName() : null;
                    String text = m_siteTF.getText();
                    if (!Strings.isValid(name) ? Strings.isValid(text) :
                        !name.equals(text)) {
                        m_siteTF.setText(name);
                    }
                }
        } else if (panel == CONFIG_PANEL) {
            saveConfig();
        } else if (panel == POWER_PANEL && m_powerPanel != null) {
            m_powerPanel.onApply();
        }
        // The base class handling runs after this panel's own save, for every panel index.
        super.onApply(panel);
    }

    /**
     * Validates the name, then the location, and shows a warning or error dialog for the first
     * problem found. The duplicate-name check runs only after a non-blank name has passed.
     * m_validatingGeneral is cleared again before returning in every path.
     */
    private boolean isGeneralValid() {
        if (m_validatingGeneral) {
            return false;
        }
        m_validatingGeneral = true;
        boolean returnValue = true;
        if (isNameModified()) {
            // The port name should not be empty.
            String newName = m_nameTF.getText().trim();
            if (!Strings.isValid(newName)) {
                HOptionPane.showMessageDialog(
                        m_parent, "Please specify a name for the port",
                        "Rename I/O Port", JOptionPane.WARNING_MESSAGE);
                returnValue = false;
            }

            // Check if name is unique.
            Signal existing = m_projTab.getNetlist().getSignalTree()
                .getSignal(newName);
            if (returnValue && existing != null) {
                String msg = "An I/O port named '"
                    + newName
                    + "' already exists. Please "
                    + "choose another name";
                HOptionPane.showMessageDialog(
                        m_parent, msg, "Rename I/O Port",
                        JOptionPane.WARNING_MESSAGE);
                returnValue = false;
            }
        }
        if (returnValue && isSiteModified()) {
                String siteName = getSiteText();

                // A name that is not a site sets the result to false. The package pin fallback
                // below can turn it back to true.
                Site site = m_floorplan.getDeviceModel().findSite(siteName);
                if (site == null) {
                    returnValue = false;
                }

                StringBuilder reason = new StringBuilder();
                boolean canAssign = m_floorplan.canAssignPortToSite(
                        m_port, site, reason);
                // Also allow site names that map to allowed package pins.
                if (!canAssign) {
                    SignalTree sigTree =
                        m_floorplan.getNetlist().getSignalTree();
                    PackagePin pp =
                        m_floorplan.getDevicePackage().findPackagePin(siteName);
                    if (pp != null &&
                        sigTree.getValidPackagePins(m_floorplan, m_port).contains(pp)) {
                        canAssign = true;
                        returnValue = true;
                    }
                }
                // The error dialog with the collected reason appears only while the result is
                // still true. A name that matches neither a site nor an allowed package pin
                // therefore returns false without this dialog.
                if (returnValue && !canAssign) {
                        String msg = reason.toString();
                        HOptionPane.showMessageDialog(
                                m_projTab.getTopLevelFrame(), msg,
                                "Assign I/O Port",
                                JOptionPane.ERROR_MESSAGE);
                        returnValue = false;
                }
        }
        m_validatingGeneral = false;
        return returnValue;
    }
    
    private void saveGeneral() {
        PortSwigCommands cmds = new PortSwigCommands();
        // All change flags are captured before any command runs, so later steps act on the
        // differences the user made and not on state changed by earlier commands.
        boolean siteModified = isSiteModified();
        boolean fixModified = isFixedModified();
        boolean nameModified = isNameModified();
        boolean directionModified = isDirectionModified();
        boolean multi = false;

        if (siteModified) {
            String siteName = getSiteText();
            // Blank location text unplaces the port.
            if (!Strings.isValid(siteName)) {
                cmds.unplacePorts(m_floorplan, Collections.singleton(m_port));
            } else {
                // Placing a port with Fixed unchecked forces a fix update to false. In that case
                // the placement and that update are wrapped in one command group, which is
                // finished at the end of the method.
                if (!m_fixedCB.isSelected()) {
                    fixModified = true;
                    multi = true;
                }

                PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
                if (multi) {
                    cp.startCommandGroup(m_floorplan);
                }
                // Resolve the location as a package pin, falling back to a site.
                DevicePackage devPkg = getFloorplan().getDevicePackage();
                // The location is resolved as a package pin first, then as a site name.
                Object loc = devPkg.findPackagePin(siteName);
                if (loc == null) {
                    loc = getFloorplan().getDeviceModel().findSite(siteName);
                }
                try {
                    PortSwigCommands.locPorts(m_floorplan, m_port, loc);
                } catch(Exception e) {
                    // A failed placement only trips this assertion when assertions are enabled.
                    // Otherwise the exception is dropped and the remaining edits still run.
                    assert(false) : e.getMessage();
                }
            }
        }

        if (fixModified) {
            // Fixing applies only to a port that has a package pin at this point, including one
            // just placed above.
            if (isPortPlaced()) {
                boolean fix = m_fixedCB.isSelected();
                PortSwigCommands.fixPorts(m_floorplan, Collections.singletonList(m_port), fix);
            }
        }

        // Name and direction go through a single editPort call, where null means unchanged. After
        // a direction change, PortMenu adjusts the port's term settings to the new direction.
        if (directionModified || nameModified) {
            String newName = nameModified ? m_nameTF.getText().trim() : null;
            AHTerminal.Directions newDir = null;
            if (directionModified) {
                HComboBox.HComboItem item = (HComboBox.HComboItem)
                    m_directionCB.getSelectedItem();
                newDir = (AHTerminal.Directions) item.getObject();
            }
            cmds.editPort(m_project, m_projTab.getDesign(), m_port, newName, newDir);


            if(newDir != null) {
                PortMenu.adjustInOutTermForDirection(newDir, m_port, getFloorplan());
            }
        }
        
        if (multi) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }
    }
	
    /**
     * Called when user presses Escape on the property panel. This method
     * should reset valued in property panels to the values reflecting current
     * state of the design.
     */
    public void onCancel(int panel){
        // Re-binding the same port re-reads every widget from the design, which discards unapplied
        // edits on all panels, not just the one cancelled.
        initPropertyPanels(m_port);
        super.onCancel(panel);
    }

    /**
     * Each modified attribute is sent as a port property by name with the widget's value as a
     * string. A null selection is sent as an empty string.
     */
    public void saveConfig(){
        ArrayList<Signal> ports = new ArrayList<Signal>();
        ports.add(m_port);
        PortSwigCommands cmds = new PortSwigCommands();

        if(isIOStdModified()){
            IOStandard ioStd = m_ioStdCB.getIOStandard();
            cmds.setPortProperty(m_floorplan, "iostandard", (ioStd != null) ? ioStd.toString() : "", Collections.singletonList(m_port));
        }
        if(isDriveStrengthModified()){
            Integer drive = m_driveStrengthCB.getDriveStrength();
            cmds.setPortProperty(m_floorplan, "drive", (drive != null) ? drive.toString() : "", Collections.singletonList(m_port));
        }
        if(isSlewTypeModified()){
            SlewType slew = m_slewTypeCB.getSlewType();
            cmds.setPortProperty(m_floorplan, "slew", (slew != null) ? slew.toString() : "", Collections.singletonList(m_port));
        }
        if(isPullTypeModified()){
            PullType pull = m_pullTypeCB.getPullType();
            cmds.setPortProperty(m_floorplan, "pulltype", (pull != null) ? pull.toString() : "", Collections.singletonList(m_port));
        }
        if(isDelayValueModified()) {
        	Integer delayValue = m_delayValueSpinner.getIntValue();
        	cmds.setPortProperty(m_floorplan, "delay_value_xphy", (delayValue != null) ? delayValue.toString() : "", Collections.singletonList(m_port));
        }
        if(isOdtTypeModified()){
            OdtType odtType = m_odtTypeCB.getTypedValue(OdtType.class);
            cmds.setPortProperty(m_floorplan, "ODT", (odtType != null) ? odtType.toString() : "", Collections.singletonList(m_port));
        }
        if(isInTermTypeModified()){
            InTermType inTermType = m_inTermTypeCB.getInTermType();
            cmds.setPortProperty(m_floorplan, "in_term", (inTermType != null) ? inTermType.toString() : "", Collections.singletonList(m_port));
        }
        if(isOutTermTypeModified()){
            OutTermType outTermType = m_outTermTypeCB.getOutTermType();
            cmds.setPortProperty(m_floorplan, "out_term", (outTermType != null) ? outTermType.toString() : "", Collections.singletonList(m_port));
        }
    }

    @Override
    protected boolean isDesignObject(){
        return true;
    }
	
    /**
     * A port counts as placed when the signal tree maps it to a package pin.
     */
    private boolean isPortPlaced(){
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        PackagePin packagePin = signalTree.getPackagePin(m_floorplan, m_port);
        return packagePin != null;
    }

    /**
     * Releases the power panel, if one was created, before the base class cleanup.
     */
    public void cleanup() {
        if (m_powerPanel != null) {
            m_powerPanel.cleanup();
        }
        super.cleanup();
    }
}
