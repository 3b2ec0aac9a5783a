/*
 * Builds a dialog that creates one I/O port or a bus of ports on a floorplan, optionally as a
 * differential pair, with I/O attributes and an optional package-pin location. createPanels lays
 * out the name, direction, diff-pair and bus controls, then the attribute and placement panel, and
 * wires listeners so that changing direction, diff pair or I/O standard refilters the dependent
 * attribute combo boxes through updateConfigurePanel. onOK runs the name, bus, I/O standard and
 * placement checks in order and stops at the first failure. On success it queues _run, which
 * creates the ports and applies attributes and placement inside one command group on a progress
 * dialog, then fires an event and selects the new ports. The fields m_bus and m_newPorts carry
 * results from the task's runTask to its endTask.
 */
package ui.dlg.signal;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminal.Directions;
import ui.data.device.InTermType;
import ui.data.device.OdtType;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.io.IOPlacerUtil;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.signal.Signal;
import ui.data.signal.Signal.AttributeType;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.combobox.DelayValuesSpinner;
import ui.dlg.device.combobox.DriveStrengthComboBox;
import ui.dlg.device.combobox.IOStandardComboBox;
import ui.dlg.device.combobox.InTermTypeComboBox;
import ui.dlg.device.combobox.OutTermTypeComboBox;
import ui.dlg.device.combobox.PullTypeComboBox;
import ui.dlg.device.combobox.SlewTypeComboBox;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.eco.LocChooser;

/**
 * Dialog for adding I/O ports.  Includes facility for I/O attributes.
 **************************************************************************************************
 */
public
class CreatePortsDialog extends BaseMsgDialog
{
    private static final String TITLE = "Create Port";

    /**
     * Floorplan tab the dialog works on; it supplies the netlist, device package, project and
     * design for every lookup and command.
     */
    private FloorplanTab    m_fpTab;
    /**
     * Bus created by the last run, or null when a single port was made; runTask sets it and
     * endTask picks its branch from it.
     */
    private SignalBus       m_bus;

    private HTextField      m_nameTF;
    private HCheckBox       m_diffPairCB;
    private HTextField      m_diffPairPreviewTF;
    private HCheckBox       m_busCB;
    private JLabel          m_fromCaption;
    private HSpinner        m_fromTF;
    private JLabel          m_toCaption;
    private HSpinner        m_toTF;
    private IOStandardComboBox m_ioStdCB;
    private DriveStrengthComboBox m_driveStrengthCB;
    private SlewTypeComboBox m_slewTypeCB;
    private PullTypeComboBox m_pullTypeCB;
    /**
     * Created only when the floorplan architecture reports isEverest(), so every use checks it for
     * null first.
     */
    private DelayValuesSpinner m_delayValueSpinner;
    /**
     * Always created, but given a grid row only when is8orNewer() holds, which is why its label
     * component can be null.
     */
    private PortPropertyComboBox m_odtTypeCB;
    private InTermTypeComboBox m_inTermTypeCB;
    private OutTermTypeComboBox m_outTermTypeCB;
    /**
     * Ports created by the last run; attributes are applied to the whole list, but only the first
     * element is placed on a package pin.
     */
    private ArrayList<Signal> m_newPorts;
    /**
     * The location controls are disabled while Create bus is checked, and _run places a port only
     * when the chooser is enabled.
     */
    private LocChooser      m_locChooser;
    private JLabel          m_locLabel;
    private HCheckBox       m_isFixedCB;
    private HComboBox       m_directionCB;

    public
    CreatePortsDialog(FloorplanTab fpTab)
    {
        super(fpTab.getTopLevelFrame(), TITLE);

        m_fpTab = fpTab;

        // m_fpTab is assigned before init() so anything init triggers can already use it.
        init();
    }

    @Override
    protected void
    createPanels()
    {
        GridPanel contentPane = new GridPanel();
        int gridy = 0;

        // name and I/O direction panel
        String[] names = {
            AHTerminal.getDirectionName(Directions.IN),
            AHTerminal.getDirectionName(Directions.OUT),
            AHTerminal.getDirectionName(Directions.INOUT),
        };
        // Suggests a fresh port name from the signal tree; showDialog regenerates it later so the
        // suggestion is current when the dialog appears.
        String portName = m_fpTab.getNetlist().getSignalTree().generatePortName();

        GridPanel namePanel = new GridPanel(false);
        m_nameTF = namePanel.createTextField(0, 0, "Name: ", portName, PAResourceAtoD.CreatePortsDialog_NAME, true, true);
        ArrayList<String> dirs = new ArrayList<>(3);
        dirs.addAll(Arrays.asList(names));
        // The combo lists IN, OUT, INOUT in that order, and every reader converts the selection
        // back with Directions.get(getSelectedIndex()), so this order is what that lookup
        // receives.
        m_directionCB = namePanel.createComboBox(0, 1, "Direction: ", PAResourceAtoD.CreatePortsDialog_DIRECTION, dirs.iterator(), false, false);
        contentPane.addComponent(0, gridy, namePanel, true);
        gridy++;

        // diff pair
        m_diffPairCB = contentPane.createCheckBox(0, gridy, "Diff pair: ", false,
            PAResourceAtoD.CreatePortsDialog_DIFF_PAIR, true, false);
        // Shows the two diff-pair names derived from the name field; updateDiffPairPreview fills
        // it.
        m_diffPairPreviewTF = contentPane.createTextField(1, gridy, null, "",
            PAResourceAtoD.CreatePortsDialog_DIFF_PAIR, false, true);
        gridy++;

        // bus and from/to
        String tip;
        // Toggling this switches between enabling the From/To spinners and enabling the location
        // controls, through updateBusFromTo.
        m_busCB = contentPane.createCheckBox(0, gridy, "Create bus: ", false,
            PAResourceAtoD.CreatePortsDialog_CREATE_BUS, true, false);
        m_fromCaption = contentPane.createLabel(1, gridy, "From ");
        m_fromCaption.setHorizontalAlignment(SwingConstants.RIGHT);
        tip = "From";
        // Both spinners accept -9999 to 9999 and start at 0 for From and 31 for To; _run passes
        // both values as Integers to newPortBus.
        m_fromTF = contentPane.createSpinner(2, gridy, null, null,
            PAResourceAtoD.CreatePortsDialog_FROM, -9999, 9999, 0, true, false);
        m_fromCaption.setLabelFor(m_fromTF);
        m_toCaption = contentPane.createLabel(3, gridy, "To ");
        m_toCaption.setHorizontalAlignment(SwingConstants.RIGHT);
        tip = "To";
        m_toTF = contentPane.createSpinner(4, gridy, null, null,
            PAResourceAtoD.CreatePortsDialog_TO, -9999, 9999, 31, true, false);
        m_toCaption.setLabelFor(m_toTF);
        contentPane.addGap(5, gridy);
        gridy++;

        // listeners
        m_diffPairCB.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(ActionEvent e)
            {
                // Toggling diff pair changes the signal type used to filter I/O standards, so the
                // attribute panel is refiltered before the preview is refreshed.
                updateConfigurePanel(e.getSource());
                updateDiffPairPreview();
            }
        });
        m_busCB.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(ActionEvent e)
            {
                updateBusFromTo();
            }
        });
        // Any insert, removal or change in the name text refreshes the diff-pair preview so it
        // tracks the name as typed.
        m_nameTF.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void
            insertUpdate(DocumentEvent e)
            {
                updateDiffPairPreview();
            }

            @Override
            public void
            removeUpdate(DocumentEvent e)
            {
                updateDiffPairPreview();
            }

            @Override
            public void
            changedUpdate(DocumentEvent e)
            {
                updateDiffPairPreview();
            }
        });
        // A direction change refilters the I/O standards and, through them, every dependent
        // attribute, and updates which rows are visible.
        m_directionCB.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(ActionEvent e)
            {
                updateConfigurePanel(e.getSource());
            }
        });

        // config panel
        assert m_fpTab.isFloorplan();
        // Must be built before updateBusFromTo below, because that method enables and disables the
        // location label, chooser and Fixed box that this panel creates.
        JPanel panel = createConfigurePanel();
        contentPane.addComponent(0, gridy, panel, true);

        updateBusFromTo();
        setContentPane(contentPane);

        // Passing the dialog itself matches none of the widgets, so this call skips all
        // refiltering and only applies the direction-based visibility and packs the dialog.
        updateConfigurePanel(this);

        super.createPanels();
    }

    @Override
    protected String
    getInfoText()
    {
        return "Create a port or a bus of ports and specify properties.";
    }

    @Override
    protected Component
    createActionContent()
    {
        // The action area reuses the content pane assembled in createPanels.
        return getContentPane();
    }

    private void
    updateBusFromTo()
    {
        // Bus mode and placement exclude each other: with Create bus checked the From/To controls
        // are enabled and the location controls disabled, and the reverse when it is unchecked.
        boolean enable = m_busCB.isSelected();
        m_fromCaption.setEnabled(enable);
        m_fromTF.setEnabled(enable);
        m_toCaption.setEnabled(enable);
        m_toTF.setEnabled(enable);
        m_locLabel.setEnabled(!enable);
        m_locChooser.setEnabled(!enable);
        m_isFixedCB.setEnabled(!enable);
    }

    // Placement
    //==============================================================================================

    private void
    addPlacementPanel(GridPanel mainPanel, int y)
    {
        // The Fixed box starts checked; _run only unfixes a placed port when the box is enabled
        // and unchecked.
        m_locChooser = new LocChooser(m_fpTab);
        m_locLabel   = new HLabel("Location:", null, 10);

        JPanel locPanel = new JPanel(new BorderLayout());
        locPanel.add(m_locChooser, BorderLayout.CENTER);
        m_isFixedCB  = new HCheckBox("Fixed", true, PAResourceAtoD.CreatePortsDialog_FIXED);
        locPanel.add(m_isFixedCB, BorderLayout.EAST);

        mainPanel.addComponent(0, y, m_locLabel,  false);
        mainPanel.addComponent(1, y, locPanel,  true);
    }

    // I/O attributes
    //==============================================================================================

    private JPanel
    createConfigurePanel()
    {
        Floorplan fp = m_fpTab.getFloorplan();

        GridPanel gp = new GridPanel(false);
        // Optional rows advance gridy only when they are added, so the placement row always lands
        // directly after the last attribute row shown.
        int gridy = 0;

        // I/O standard
        m_ioStdCB = new IOStandardComboBox(fp);
        gp.createLabel(0, gridy, "I/O standard: ", m_ioStdCB, null);
        gp.addComponent(1, gridy, m_ioStdCB, true);
        gridy++;

        // Drive strength
        m_driveStrengthCB = new DriveStrengthComboBox(fp);
        gp.createLabel(0, gridy, "Drive strength: ", m_driveStrengthCB, null);
        gp.addComponent(1, gridy, m_driveStrengthCB, true);
        gridy++;

        // Slew type
        m_slewTypeCB = new SlewTypeComboBox(fp);
        gp.createLabel(0, gridy, "Slew type: ", m_slewTypeCB, null);
        gp.addComponent(1, gridy, m_slewTypeCB, true);
        gridy++;

        // Pull type
        m_pullTypeCB = new PullTypeComboBox(fp);
        gp.createLabel(0, gridy, "Pull type: ", m_pullTypeCB, null);
        gp.addComponent(1, gridy, m_pullTypeCB, true);
        gridy++;

        // Delay values
        if (fp.getArch().isEverest()) {
            // This spinner exists only for isEverest() architectures; the range label beside it
            // shows 0 to 1250.
            m_delayValueSpinner = new DelayValuesSpinner(fp);
            gp.createLabel(0, gridy, "Delay Value XPHY (ps): ", m_delayValueSpinner, null);
            gp.addComponent(1, gridy, m_delayValueSpinner, false);
            HLabel rangeLabel = SwingUtils.createRangeLabel(0, 1250);
            gp.addComponent(2, gridy, rangeLabel, true);
            gridy++;
        }

        // ODT
        String tip = "ODT type";
        // The ODT combo is created for every architecture so later code can always read it, but it
        // is laid out only when is8orNewer() holds.
        m_odtTypeCB = new PortPropertyComboBox(fp, AttributeType.ODT, PAResourceAtoD.CreatePortsDialog_ODT_TYPE);
        if (fp.getArch().is8orNewer()) {
            gp.createLabel(0, gridy, "ODT type: ", m_odtTypeCB, null);
            gp.addComponent(1, gridy, m_odtTypeCB, true);
            gridy++;
        }

        // In Term Type
        m_inTermTypeCB = new InTermTypeComboBox(fp);
        // The in-term and out-term combos are likewise always created, and each is shown only when
        // the device package reports support for that termination.
        if (fp.getDevicePackage().hasInTerm()) {
            gp.createLabel(0, gridy, "In Term type: ", m_inTermTypeCB, null);
            gp.addComponent(1, gridy, m_inTermTypeCB, true);
            gridy++;
        }

        // Out Term Type
        m_outTermTypeCB = new OutTermTypeComboBox(fp);
        if (fp.getDevicePackage().hasOutTerm()) {
            gp.createLabel(0, gridy, "Out Term type: ", m_outTermTypeCB, null);
            gp.addComponent(1, gridy, m_outTermTypeCB, true);
            gridy++;
        }

        // Placement goes on the row after the last attribute row, whichever optional rows were
        // added.
        addPlacementPanel(gp, gridy);

        // refilter the dependent attributes when the I/O standard changes
        m_ioStdCB.addItemListener(new ItemListener() {

            @Override
            public void
            itemStateChanged(ItemEvent e)
            {
                // Choosing another I/O standard refilters drive strength, slew, pull, delay, ODT
                // and termination options to match it.
                updateConfigurePanel(e.getSource());
            }
        });

        // Runs the full refilter once so every combo starts consistent with the initial direction
        // and diff-pair state.
        initConfigurePanel();
        return gp;
    }

    private void
    updateConfigurePanel(Object srcWidget)
    {
        // The source widget decides how far the cascade runs: a direction or diff-pair change
        // first refilters the I/O standards, and that or an I/O standard change then refilters
        // every attribute tied to the standard; any other source only updates visibility.
        boolean sigTypeOrDir = srcWidget.equals(m_directionCB) || srcWidget.equals(m_diffPairCB);
        if (sigTypeOrDir) {
            Directions direction = Directions.get(m_directionCB.getSelectedIndex());
            IOSignalType signalType = m_diffPairCB.isSelected()
                ? IOSignalType.DIFFERENTIAL : IOSignalType.SINGLE;

            // I/O standard
            m_ioStdCB.resetFilter();
            // Keeps only standards matching the signal type, DIFFERENTIAL when the diff-pair box
            // is checked and SINGLE otherwise, and the chosen direction.
            m_ioStdCB.retain(Signal.AttributeType.IOSignalType, signalType);
            m_ioStdCB.retain(Signal.AttributeType.DIRECTION, direction);
        }

        if (sigTypeOrDir || srcWidget.equals(m_ioStdCB)) {
            // Read after the I/O standard filter above, so for a direction change the dependent
            // filters use whatever the refiltered combo now selects, which may be null.
            IOStandard ioStd = (IOStandard)m_ioStdCB.getSelectedItem();
            Directions direction = Directions.get(m_directionCB.getSelectedIndex());

            // Drive strength
            m_driveStrengthCB.resetFilter();
            m_driveStrengthCB.retain(AttributeType.IOSTANDARD, ioStd);

            // Slew
            m_slewTypeCB.resetFilter();
            m_slewTypeCB.retain(AttributeType.IOSTANDARD, ioStd);

            // Pull
            m_pullTypeCB.resetFilter();

            // Delay values
            if (m_fpTab.getFloorplan().getArch().isEverest() && m_delayValueSpinner != null) {
                // Only reset, not narrowed by standard, like the pull-type filter; the null check
                // covers floorplans where the spinner was never created.
                m_delayValueSpinner.resetFilter();
            }

            // ODT
            DevicePackage pkg = m_fpTab.getDevicePackage();
            // The ODT filter needs a standard, so when none is selected the package's default
            // standard for an UNKNOWN signal type stands in.
            IOStandard ios = (ioStd != null) ? ioStd : pkg.getDefaultIOStandard(IOSignalType.UNKNOWN);

            IOSignalType signalType = m_diffPairCB.isSelected()
                ? IOSignalType.DIFFERENTIAL : IOSignalType.SINGLE;
            // ODT options are filtered by standard, signal type and direction together in one
            // call.
            m_odtTypeCB.resetFilter(ios, signalType, direction, null);

            // In Term Type
            m_inTermTypeCB.resetFilter();
            // Both termination combos keep only values allowed for the chosen direction and I/O
            // standard.
            m_inTermTypeCB.retain(Signal.AttributeType.DIRECTION, direction);
            m_inTermTypeCB.retain(Signal.AttributeType.IOSTANDARD, ioStd);

            // Out Term Type
            m_outTermTypeCB.resetFilter();
            m_outTermTypeCB.retain(Signal.AttributeType.DIRECTION, direction);
            m_outTermTypeCB.retain(Signal.AttributeType.IOSTANDARD, ioStd);
        }

        // Hide drive strength and slew for input ports, ODT for output ports
        boolean isInput = Directions.get(m_directionCB.getSelectedIndex()) == Directions.IN;
        // Input ports hide drive strength and slew with their labels, and output ports hide ODT;
        // an INOUT port shows all three because neither test matches.
        m_driveStrengthCB.setVisible(!isInput);
        m_driveStrengthCB.getLabelComponent().setVisible(!isInput);
        m_slewTypeCB.setVisible(!isInput);
        m_slewTypeCB.getLabelComponent().setVisible(!isInput);

        boolean isOutput = Directions.get(m_directionCB.getSelectedIndex()) == Directions.OUT;
        m_odtTypeCB.setVisible(!isOutput);
        if (m_odtTypeCB.getLabelComponent() != null) {
            m_odtTypeCB.getLabelComponent().setVisible(!isOutput);
        }

        // Repacks so the dialog resizes to the rows that are now visible.
        pack();
    }

    private void
    initConfigurePanel()
    {
        // Using the direction combo as the source forces the full cascade from the I/O standard
        // down.
        updateConfigurePanel(m_directionCB);
    }

    // Name
    //==============================================================================================

    private void
    updateDiffPairPreview()
    {
        // Clears first so the preview stays blank when diff pair is off or the name is not valid.
        // Example: name clk with diff pair checked shows "clk, clk_N".
        m_diffPairPreviewTF.setText("");
        boolean diffPair = m_diffPairCB.isSelected();
        if (!diffPair) {
            return;
        }

        if (!Strings.isValid(m_nameTF.getText())) {
            return;
        }

        String preview = getPDiffPairName() + ", " + getNDiffPairName();
        m_diffPairPreviewTF.setText(preview);
    }

    private String
    getPDiffPairName()
    {
        // The P side of the pair keeps the typed name unchanged.
        return m_nameTF.getText();
    }

    private String
    getNDiffPairName()
    {
        // The N side appends _N, so data yields data_N.
        return getPDiffPairName() + "_N";
    }

    private boolean
    checkName()
    {
        // Validates in order: a name is present, is alphanumeric, is English text, and is not
        // already taken; each failure shows a message and returns false so onOK keeps the dialog
        // open.
        String name = m_nameTF.getText();
        if (!Strings.isValid(name)) {
            String msg = "Please enter a name for the I/O port";
            if (m_busCB.isSelected()) {
                msg += " bus";
            }
            showBalloon(m_nameTF, msg);
            return false;
        }
        if (!Strings.isAlphaNumeric(name, true)) {
            String msg = "Invalid name for new I/O port";
            if (m_busCB.isSelected()) {
                msg += " bus";
            }
            msg += ": \'" + name + "\'";
            showBalloon(m_nameTF, msg);
            return false;
        }

        if (!Strings.isStringEnglishLanguage(name)) {
            // This failure is reported through a message dialog rather than a balloon on the
            // field.
            SwingUtils.issueUseASCIIMessage(this, TITLE, null);
            return false;
        }

        if (m_diffPairCB.isSelected()) {
            // For a diff pair both derived names must be free: data checks data_N first, then
            // data, and && stops at the first clash so only one balloon appears.
            return checkName(getNDiffPairName()) && checkName(getPDiffPairName());
        } else {
            return checkName(name);
        }
    }

    private boolean
    checkName(String name)
    {
        // With Create bus checked the name is looked up among buses, otherwise among signals.
        if (m_busCB.isSelected()) {
            SignalBus bus = m_fpTab.getNetlist().getSignalTree().getBus(name);
            if (bus != null) {
                String msg = "An I/O port bus named \'" + name;
                msg += "\' already exists. Please choose another name";
                showBalloon(m_nameTF, msg);
                return false;
            }
        } else {
            Signal port = m_fpTab.getNetlist().getSignalTree().getSignal(name);
            if (port != null) {
                String msg = "An I/O port named \'" + name;
                msg += "\' already exists. Please choose another name";
                showBalloon(m_nameTF, msg);
                return false;
            }
        }
        return true;
    }

    private void
    showBalloon(JComponent comp, String msg)
    {
        // Balloons appear only while the OK button is visible; otherwise the check still fails,
        // just without a message.
        if (getOKButton().isVisible()) {
            HBalloonTip.showDefaultBalloonTip(comp, msg);
        }
    }

    // Bus
    //==============================================================================================

    private boolean
    checkBus()
    {
        // Returns true in every case, so onOK never stops at this step.
        return true;
    }

    // IOStandard
    //==============================================================================================

    private boolean
    checkIOStandard()
    {
        assert m_fpTab.isFloorplan();

        // I/O Standard and I/O Direction are compatible
        IOStandard ioStd = m_ioStdCB.getIOStandard();
        Directions dir = Directions.get(m_directionCB.getSelectedIndex());
        // Rejects a standard that IOPlacerUtil reports as incompatible with the chosen direction,
        // with the balloon on the I/O standard combo.
        if (!IOPlacerUtil.isDirectionCompatible(dir, ioStd, m_fpTab.getFloorplan())) {
            String msg = "I/O Standard \'" + ioStd.getName() + "\' is incompatible with Port direction.";
            showBalloon(m_ioStdCB, msg);
            return false;
        }
        return true;
    }

    // Location
    //==============================================================================================

    private boolean
    checkPlacement()
    {
        // An empty location passes; a non-empty one must name a package pin of the device package.
        String pinName = m_locChooser.getLoc();
        PackagePin packagePin = m_fpTab.getDevicePackage().findPackagePin(pinName);

        if (Strings.isValid(pinName) && (packagePin == null)) {
                String msg = "Invalid package pin: " + pinName;
                showBalloon(m_locChooser, msg);
                return false;
        }

        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        // If the chosen pin already carries a port, the user decides: Yes keeps the pin and _run
        // later unplaces the existing port, No clears the location so the new port is created
        // unplaced, and Cancel or closing the prompt returns false and keeps the dialog open.
        Signal currPort = (packagePin != null)
                ? sigTree.getSignal(fp, packagePin)
                : null;
        if (currPort != null) {
            String msg = currPort.getName() + " is already placed on Package Pin " +
                    packagePin.getName() + ". Do you want to replace it?";

            int result = HOptionPane.showConfirmDialog(this, msg, TITLE, JOptionPane.YES_NO_CANCEL_OPTION);
            if (result == JOptionPane.NO_OPTION) {
                m_locChooser.setLoc(null);
            } else if (result != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        return true;

    }

    private PackagePin
    findPackagePin(Object o)
    {
        // Resolves a package pin, Bel, PlaceLoc or Site to its package pin; null input yields
        // null, and any other type is reported through HDebugUtils and yields null.
        PackagePin packagePin = null;
        Floorplan fp = m_fpTab.getFloorplan();

        if (o instanceof PackagePin) {
            packagePin = (PackagePin)o;
        } else if (o instanceof Bel) {
            packagePin = ((Bel)o).getPackagePin(fp);
        } else if (o instanceof PlaceLoc) {
            packagePin = ((PlaceLoc)o).getPackagePin(fp.getDevicePackage());
        } else if (o instanceof Site) {
            packagePin = ((Site)o).getPackagePin(fp);
        } else if (o != null) {
            HDebugUtils.throwIllegalArgumentException(
                "CreatePortsDialog arg must be a package pin, bel, or site", true);
            return null;
        }

        SignalTree sigTree = fp.getNetlist().getSignalTree();
        if (packagePin != null) {
            // A pin is dropped to null when it has no site, is read-only, is prohibited by the
            // constraints or already carries a signal, so showDialog only preselects free pins.
            if (packagePin.getSite() == null ||
                    PackagePin.isReadOnly(fp, packagePin) ||
                    fp.getConstraintsHandler().isProhibited(packagePin) ||
                    sigTree.getSignal(fp, packagePin) != null) {
                packagePin = null;
            }
        }

        return packagePin;
    }

    // OK
    //==============================================================================================

    @Override
    public void
    onOK()
    {
        // Checks run in this order and the first failure returns without going further; placement
        // comes last because it may prompt the user and clear the location.
        if (!checkName()) {
            return;
        }
        if (!checkBus()) {
            return;
        }

        if (!checkIOStandard()) {
            return;
        }
        
        if (!checkPlacement()) {
            return;
        }

        // The base class does its OK handling before any port is created.
        super.onOK();

        // Queued on the event thread so port creation starts only after the current OK handling
        // has finished.
        SwingUtilities.invokeLater(() -> _run() );
    }

    private void
    _run()
    {
        // The name, direction and diff-pair choice are read up front; runTask reads the remaining
        // widgets directly.
        final String name = m_nameTF.getText();
        final Directions dir = Directions.get(m_directionCB.getSelectedIndex());
        final boolean diffPair = m_diffPairCB.isSelected();

        // Cleared so endTask takes the single-port branch unless runTask creates a bus.
        m_bus = null;

        LongTask task = new LongTask()
        {
            @Override
            public String
            getTaskTitle()
            {
                return "Add Port";
            }

            @Override
            public String
            getTaskInitialMessage()
            {
                return "Adding Port...";
            }

            @Override
            public boolean
            canCancelTask()
            {
                // The task cannot be cancelled once started.
                return false;
            }

            @Override
            public void
            runTask()
                    throws CommandFailedException
            {
                PACommandsProcessor cp = (PACommandsProcessor)CommandsProcessor.sharedInstance();
                // All commands run inside one command group, and the finally block closes the
                // group even when a command throws CommandFailedException.
                try {
                    cp.startCommandGroup(m_fpTab.getProject(), m_fpTab.getDesign());
                    PortSwigCommands cmds = new PortSwigCommands();

                    // port or bus
                    m_newPorts = new ArrayList<>();
                    // The list is rebuilt per run; a bus contributes all its bits, while a single
                    // port is added only when newPort returns non-null.
                    if (m_busCB.isSelected()) {
                        m_bus = cmds.newPortBus(m_fpTab.getProject(), m_fpTab.getDesign(),
                                name, dir, (Integer)m_fromTF.getValue(), (Integer)m_toTF.getValue(),
                                diffPair);
                        m_newPorts.addAll(m_bus.getBits());
                    } else {
                        Signal port = cmds.newPort(m_fpTab.getProject(), m_fpTab.getDesign(),
                                name, dir, diffPair);
                        if (port != null) {
                            m_newPorts.add(port);
                        }
                    }

                    // attributes
                    assert m_fpTab.isFloorplan();
                    Floorplan fp = m_fpTab.getFloorplan();

                    // Each attribute is set on every new port only when its widget yields a
                    // non-null value, under the property key passed as the second argument.
                    IOStandard ioStd = m_ioStdCB.getIOStandard();
                    if (ioStd != null) {
                        cmds.setPortProperty(fp, "iostandard", ioStd.toString(), m_newPorts);
                    }

                    Integer driveStrength = m_driveStrengthCB.getDriveStrength();
                    if (driveStrength != null) {
                        cmds.setPortProperty(fp, "drive", driveStrength.toString(), m_newPorts);
                    }

                    SlewType slewType = m_slewTypeCB.getSlewType();
                    if (slewType != null) {
                        cmds.setPortProperty(fp, "slew", slewType.toString(), m_newPorts);
                    }

                    PullType pullType = m_pullTypeCB.getPullType();
                    if (pullType != null) {
                        cmds.setPortProperty(fp, "pulltype", pullType.toString(), m_newPorts);
                    }

                    // The delay value is set only where the delay spinner was created.
                    if (fp.getArch().isEverest() && m_delayValueSpinner != null) {
                        Integer delayValue = m_delayValueSpinner.getIntValue();
                        if (delayValue != null) {
                            cmds.setPortProperty(fp, "delay_value_xphy", delayValue.toString(), m_newPorts);
                        }
                    }

                    OdtType odtType = m_odtTypeCB.getTypedValue(OdtType.class);
                    if (odtType != null) {
                        cmds.setPortProperty(fp, "ODT", odtType.toString(), m_newPorts);
                    }

                    InTermType inTermType = m_inTermTypeCB.getInTermType();
                    if (inTermType != null) {
                        cmds.setPortProperty(fp, "in_term", inTermType.toString(), m_newPorts);
                    }

                    OutTermType outTermType = m_outTermTypeCB.getOutTermType();
                    if (outTermType != null) {
                        cmds.setPortProperty(fp, "out_term", outTermType.toString(), m_newPorts);
                    }

                    // placement
                    PackagePin pp = m_fpTab.getDevicePackage().findPackagePin(m_locChooser.getLoc());
                    // Placement applies only when the chooser names a real pin and is enabled,
                    // which excludes bus mode; any port already on that pin is unplaced first,
                    // then only the first new port is located there.
                    if (pp != null && m_locChooser.isEnabled()) {
                        Signal currPort = fp.getNetlist().getSignalTree().getSignal(fp, pp);
                        if (currPort != null) {
                            new PortSwigCommands().unplacePorts(fp, Collections.singleton(currPort));
                        }

                        PortSwigCommands.locPorts(fp, m_newPorts.get(0), pp);
                        // The port is explicitly unfixed only when the Fixed box is enabled and
                        // unchecked and the port actually ended up with package pins.
                        if (m_isFixedCB.isEnabled() && !m_isFixedCB.isSelected()
                                && fp.getPackagePins(m_newPorts.get(0)) != null) {
                            PortSwigCommands.fixPorts(fp,Collections.singleton(m_newPorts.get(0)), false);
                        }
                    }
                } finally {
                    cp.finishCommandGroup();
                }
            }

            @Override
            public void
            endTask(int state)
            {
                // The signal tree is read after the commands ran, so diff-pair partners of the new
                // ports can be looked up here.
                SignalTree sigTree = m_fpTab.getFloorplan().getNetlist().getSignalTree();

                // notify that ports were created and select them
                if (m_bus != null) {
                    // For a bus, its diff-pair partner bus, when one exists, is listed before the
                    // bus itself; both are announced in one event and become the new selection.
                    SignalBus diffPair = sigTree.getDiffPairPartner(m_bus);
                    Collection buses = (diffPair != null)
                        ? Arrays.asList(new SignalBus[]{diffPair, m_bus})
                        : Collections.singleton(m_bus);
                    HEvent event = new HEvent(303, this, buses);
                    m_fpTab.getProject().getCurrentDesign().getFloorplan().fireEvent(event);

                    m_fpTab.getSelection().replace(buses.iterator(), this);
                } else {
                    // For single ports, each new port is followed by its diff-pair signal when one
                    // exists, so the event and the selection cover both sides of a pair.
                    List<Signal> ports = new ArrayList<>();
                    for (Signal port : m_newPorts) {
                        ports.add(port);
                        Signal diffPair = sigTree.getDiffPairSignal(port);
                        if (diffPair != null) {
                            ports.add(diffPair);
                        }
                    }
                    HEvent event = new HEvent(303, this, ports);
                    m_fpTab.getProject().getCurrentDesign().getFloorplan().fireEvent(event);

                    m_fpTab.getSelection().replace(ports.iterator(), this);
                }
            }

            @Override
            public boolean
            isIndeterminate()
            {
                // The progress bar is indeterminate and shown straight away.
                return true;
            }

            @Override
            public boolean
            showProgressBarImmediately()
            {
                return true;
            }
        };

        // The progress dialog is parented on the tab's top-level frame and starts the task.
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    @Override
    public void
    showDialog()
    {
        // The no-argument form opens with no preselected location.
        showDialog((Object)null);
    }

    // showDialog()
    //==============================================================================================

    public void
    showDialog(Object o)
    {
        // A free pin resolved from the argument preselects the location; otherwise the chooser
        // keeps its current value.
        PackagePin pp = findPackagePin(o);
        if (pp != null) {
            m_locChooser.setLoc(pp);
        }

        // refresh the suggested name once the dialog is up
        SwingUtilities.invokeLater(() -> {
            // Runs after the current event-thread work; the name is regenerated so it reflects
            // ports created since the panels were built, then focused and fully selected so typing
            // replaces it.
            String portName = m_fpTab.getNetlist().getSignalTree().generatePortName();
            m_nameTF.setText(portName);
            m_nameTF.requestFocus();
            m_nameTF.selectAll();
        });

        super.showDialog();
    }
}
