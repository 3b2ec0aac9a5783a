/*
 * Dialog that edits I/O port properties (standard, drive strength, slew, pull, delay, ODT, input
 * and output termination) for a group of ports at once. createActionContent builds one grid row
 * per property. initConfig narrows each widget's choices to the given ports and records the
 * starting selections. Listeners recompute the OK button state, and a change of I/O standard
 * re-filters the dependent widgets through update. onOK turns each changed widget into a port
 * property command for every port.
 */
package ui.dlg.signal;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.ahier.AHTerminal.Directions;
import ui.data.device.InTermType;
import ui.data.device.OdtType;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOBank.BankType;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.OutTermType;
import ui.data.signal.Signal;
import ui.data.signal.Signal.AttributeType;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.combobox.DelayValuesSpinner;
import ui.dlg.device.combobox.DriveStrengthComboBox;
import ui.dlg.device.combobox.IOStandardComboBox;
import ui.dlg.device.combobox.InTermTypeComboBox;
import ui.dlg.device.combobox.OutTermTypeComboBox;
import ui.dlg.device.combobox.PullTypeComboBox;
import ui.dlg.device.combobox.SlewTypeComboBox;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner.TextValueChangeListener;

public class ConfigurePortsDialog extends BaseMsgDialog
{
  private final static String       TITLE = "Configure Ports";

  /**
   * Copy of the ports passed to the constructor; all filters and commands act on this list as a
   * whole.
   */
  private ArrayList<Signal>         m_ports;
  private IOStandardComboBox        m_ioStdCB;
  private Floorplan                 m_floorplan;
  private DriveStrengthComboBox     m_driveStrengthCB;
  /**
   * Selections captured once at the end of initConfig; each is*Modified method compares the live
   * widget against its field here.
   */
  private Object                    m_origStd;
  private Object                    m_origStrength;
  private Object                    m_origSlewType;
  private Object                    m_origPullType;
  /**
   * Stays null unless the delay spinner exists on an Everest architecture.
   */
  private Object                    m_origDelayValue;
  private Object                    m_origOdtType;
  private Object                    m_origInTermType;
private Object m_origOutTermType;
  private ArrayList<IOStandard>     m_stds;
  private ArrayList<Directions>     m_directions;
  private ArrayList<IOSignalType>   m_sigTypes;
  private ArrayList<Integer>        m_strengths;
  private ArrayList<SlewType>       m_slewTypes;
  private SlewTypeComboBox          m_slewTypeCB;
  private PullTypeComboBox          m_pullTypeCB;
  private DelayValuesSpinner        m_delayValueSpinner;
  private ArrayList<PullType>       m_pullTypes;
  /**
   * Null unless the architecture is 8 or newer, so every use is guarded by a null check.
   */
  private PortPropertyComboBox      m_odtTypeCB;
  private InTermTypeComboBox        m_inTermTypeCB;
  private OutTermTypeComboBox        m_outTermTypeCB;
  private ArrayList<InTermType>     m_inTermTypes;
private ArrayList<OutTermType> m_outTermTypes;

  /**
   * The widgets must already exist when initConfig reads their selections, so init() must run
   * first. updateControlPanel comes last so the OK button starts disabled unless isModified
   * already reports a change.
   */
  public ConfigurePortsDialog(Component parent, Floorplan fp, Collection<Signal> ports)
  {
    super(parent, "Configure Ports");
    m_ports = new ArrayList<Signal>(ports);
    m_floorplan = fp;
    init();
    initConfig();
    updateControlPanel();
  }

  private void initConfig()
  {
    m_stds = new ArrayList<IOStandard>();
    m_sigTypes = new ArrayList<IOSignalType>();
    m_strengths = new ArrayList<Integer>();
    m_slewTypes = new ArrayList<SlewType>();
    m_pullTypes = new ArrayList<PullType>();
    m_inTermTypes = new ArrayList<InTermType>();
    m_outTermTypes = new ArrayList<OutTermType>();
    m_directions = new ArrayList<Directions>();
    // Stays true only while every port is an input; a single non-input port turns it false. An
    // empty port list also leaves it true.
    boolean isInput = true;
    SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
    // compile all types from the ports
    for (Signal port : m_ports)
    {
      m_stds.add(signalTree.getIOStandard(m_floorplan, port));
      m_sigTypes.add(signalTree.getIOSignalType(port));
      m_strengths.add(signalTree.getDriveStrength(m_floorplan, port));
      m_slewTypes.add(signalTree.getSlewType(m_floorplan, port));
      m_pullTypes.add(signalTree.getPullType(m_floorplan, port));
      m_inTermTypes.add(signalTree.getInTermType(m_floorplan, port));
      m_outTermTypes.add(signalTree.getOutTermType(m_floorplan, port));
      m_directions.add(port.getDirection());
      // Example: directions IN, IN, OUT give false on the third port, so the drive strength and
      // slew rows stay visible.
      if (isInput && port.getDirection() != Directions.IN)
      {
        isInput = false;
      }
    }

    // Each init call narrows a widget to the values the current ports allow. This may change the
    // selection, so the originals are read only after all of them.
    initIOStandards();
    initDriveStrengths();
    initSlewTypes();
    initPullTypes();
    initDelayValue();
    initOdtTypes();
    initInTermTypes();
    initOutTermTypes();

    // remember the initial selections to detect modifications
    m_origStd = m_ioStdCB.getSelectedItem();
    m_origStrength = m_driveStrengthCB.getSelectedItem();
    m_origSlewType = m_slewTypeCB.getSelectedItem();
    m_origPullType = m_pullTypeCB.getSelectedItem();
    // Same guard used wherever the spinner is touched, since it is created only under both
    // conditions.
    if ((m_floorplan.getArch().isEverest()) && (m_delayValueSpinner != null))
    {
      m_origDelayValue = m_delayValueSpinner.getIntValue();
    }
    if (m_odtTypeCB != null)
    {
      m_origOdtType = m_odtTypeCB.getSelectedItem();
    }
    m_origInTermType = m_inTermTypeCB.getSelectedItem();
    m_origOutTermType = m_outTermTypeCB.getSelectedItem();

    // Drive strength and slew are hidden, together with their labels, when the group holds only
    // inputs.
    m_driveStrengthCB.setVisible(!isInput);
    m_driveStrengthCB.getLabelComponent().setVisible(!isInput);
    m_slewTypeCB.setVisible(!isInput);
    m_slewTypeCB.getLabelComponent().setVisible(!isInput);
  }

  private void initIOStandards()
  {
    m_ioStdCB.resetFilter(m_ports);
  }

  private void initDriveStrengths()
  {
    m_driveStrengthCB.resetFilter(m_ports);
  }

  private void initSlewTypes()
  {
    m_slewTypeCB.resetFilter(m_ports);
  }

  private void initPullTypes()
  {
    m_pullTypeCB.resetFilter(m_ports);
  }

  private void initDelayValue()
  {
    if ((m_floorplan.getArch().isEverest()) && (m_delayValueSpinner != null))
    {
      m_delayValueSpinner.resetFilter(m_ports);
    }
  }

  private void initOdtTypes()
  {
    if (m_odtTypeCB != null)
    {
      m_odtTypeCB.resetFilter(m_ports);
    }
  }

  /**
   * Returns the signal type shared by all ports. Example: A, A gives A. A, B gives UNKNOWN. An
   * empty or null list gives UNKNOWN. A null from a leading port leaves no candidate, so the next
   * port's type becomes it.
   */
  private IOSignalType getIOSignalType()
  {
    if (m_ports != null && !m_ports.isEmpty())
    {
      SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
      IOSignalType commonValue = null;
      for (Signal port : m_ports)
      {
        if (commonValue == null)
        {
          commonValue = sigTree.getIOSignalType(port);
        }
        else if (!commonValue.equals(sigTree.getIOSignalType(port)))
        {
          return IOSignalType.UNKNOWN;
        }
      }
      return commonValue;
    }
    else
    {
      return IOSignalType.UNKNOWN;
    }
  }


  /**
   * Mirrors getIOSignalType for bank types, but mixed banks give OTHER and an empty list gives
   * NONE.
   */
  private BankType getBankType()
  {
    if (m_ports != null && !m_ports.isEmpty())
    {
      BankType commonValue = null;
      for (Signal port : m_ports)
      {
        if (commonValue == null)
        {
          commonValue = findBankType(port);
        }
        else if (!commonValue.equals(findBankType(port)))
        {
			return BankType.OTHER;
        }
      }

      return commonValue;
    }
    else
    {
      return BankType.NONE;
    }
  }

  /**
   * Yields null when the port is null, has no bank in this floorplan, or the bank reports no type.
   */
  private BankType findBankType(Signal port)
  {
    IOBank bank = (port != null) ? port.getBank(m_floorplan) : null;
    BankType bankType = (bank != null) ? bank.getBankType() : null;
    return bankType;
  }


  private void initInTermTypes()
  {
    m_inTermTypeCB.resetFilter(m_ports);

  }

private void initOutTermTypes()
  {
    m_outTermTypeCB.resetFilter(m_ports);

  }

  


  /**
   * Enables OK only while at least one widget differs from its recorded starting value.
   */
  private void updateControlPanel()
  {
    m_okButton.setEnabled(isModified());
  }

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
   */
  private static boolean equals(Object a, Object b)
  {
    return a == null ? a == b : a.equals(b);
  }

  // indicate if changes were made to the widgets
  private boolean isModified()
  {
    // Short-circuits, so later checks are skipped as soon as one property reports a change.
    return isIOStdModified() ||
    isDriveStrengthModified() ||
    isSlewTypeModified() ||
    isPullTypModified() ||
    isDelayValueModified() ||
    isOdtTypeModified() ||
    isInTermTypeModified() ||
    isOutTermTypeModified();
  }
  private boolean isIOStdModified()
  {
    SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
    // Reports a change even when the selection is untouched, so with no standard assigned OK can
    // be pressed and the standard written.
    if (signalTree.isDefault(m_floorplan, m_ports, AttributeType.IOSTANDARD) &&
        signalTree.isSupported(m_floorplan, m_ports, AttributeType.IOSTANDARD))
    {
      // special case: if currently no standard is assigned but there are legal choices, consider that a modification
      return true;
    }
    else
    {
      Object currStd = m_ioStdCB.getSelectedItem();
      return !equals(currStd, m_origStd);
    }

  }

  private boolean isDriveStrengthModified()
  {
    Object currStrength = m_driveStrengthCB.getSelectedItem();
    return !equals(currStrength, m_origStrength);
  }



  private boolean isSlewTypeModified()
  {
       
    Object currSlewType = m_slewTypeCB.getSelectedItem();
    return !equals(currSlewType, m_origSlewType);
    
  }

  private boolean isPullTypModified()
  {
    Object currPullType = m_pullTypeCB.getSelectedItem();
    return !equals(currPullType, m_origPullType);
  }

  private boolean isDelayValueModified()
  {
    // Without the spinner there is nothing to compare, so delay never counts as modified.
    if ((m_floorplan.getArch().isEverest()) && (m_delayValueSpinner != null))
    {
      Object currDelayValue = m_delayValueSpinner.getIntValue();
      return !equals(currDelayValue, m_origDelayValue);
    }
    else
    {
      return false;
    }
  }

  private boolean isOdtTypeModified()
  {
    if (m_odtTypeCB != null)
    {
      Object currOdt = m_odtTypeCB.getSelectedItem();
      return !equals(currOdt, m_origOdtType);
    }
    else
    {
      return false;
    }
  }

  private boolean isInTermTypeModified()
  {
    Object currInTermType = m_inTermTypeCB.getSelectedItem();
    return !equals(currInTermType, m_origInTermType);
  }

  private boolean isOutTermTypeModified()
  {
    Object currOutTermType = m_outTermTypeCB.getSelectedItem();
    return !equals(currOutTermType, m_origOutTermType);
  }

  

  @Override
  protected String getInfoText()
  {
    return "Modify properties for the selected I/O Ports.";
  }


@Override
  protected Component createActionContent()
  {
    // gridy counts rows. Optional rows that are skipped leave no gap because the counter advances
    // only when a row is added.
    int gridy = 0;
    GridPanel gp = new GridPanel();


    m_ioStdCB = new IOStandardComboBox(m_floorplan);
    gp.createLabel(0, gridy, "I/O standard: ", m_ioStdCB, null);
    gp.addComponent(1, gridy, m_ioStdCB, true);
    gridy++;

    m_driveStrengthCB = new DriveStrengthComboBox(m_floorplan);
    gp.createLabel(0, gridy, "Drive strength: ", m_driveStrengthCB, null);
    gp.addComponent(1, gridy, m_driveStrengthCB, true);
    gridy++;

    m_slewTypeCB = new SlewTypeComboBox(m_floorplan);
    gp.createLabel(0, gridy, "Slew type: ", m_slewTypeCB, null);
    gp.addComponent(1, gridy, m_slewTypeCB, true);
    gridy++;
        
    m_pullTypeCB = new PullTypeComboBox(m_floorplan);
    gp.createLabel(0, gridy, "Pull type: ", m_pullTypeCB, null);
    gp.addComponent(1, gridy, m_pullTypeCB, true);
    gridy++;

    SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
    // m_ports.get(0) needs at least one port; only the first port decides whether the delay row is
    // shown.
    if (m_floorplan.getArch().isEverest() && sigTree.hasDelayValue(m_floorplan, m_ports.get(0)))
    {
      m_delayValueSpinner = new DelayValuesSpinner(m_floorplan);
      gp.createLabel(0, gridy, "Delay Value XPHY (ps): ", m_delayValueSpinner, null);
      gp.addComponent(1, gridy, m_delayValueSpinner, false);
      // The label shows the 0 to 1250 range beside the spinner in a third column.
      HLabel rangeLabel = SwingUtils.createRangeLabel(0, 1250);
      gp.addComponent(2, gridy, rangeLabel, true);
      gridy++;
    }

    String tip = "ODT type";
    if(m_floorplan.getArch().is8orNewer())
    {

      m_odtTypeCB = new PortPropertyComboBox(m_floorplan, AttributeType.ODT,
              PAResourceAtoD.ConfigurePortsDialog_ODT_TYPE);
      gp.createLabel(0, gridy, "ODT type: ", m_odtTypeCB, null);
      gp.addComponent(1, gridy, m_odtTypeCB, true);
      gridy++;

    }

    // The combo is created even when the package has no input termination. Later code reads it
    // without a null check, so it must exist even when no row is added.
    m_inTermTypeCB = new InTermTypeComboBox(m_floorplan);
    if (m_floorplan.getDevicePackage().hasInTerm())
    {
      gp.createLabel(0, gridy, "In Term type: ", m_inTermTypeCB, null);
    gp.addComponent(1, gridy, m_inTermTypeCB, true);
    gridy++;
    }


    // Created unconditionally for the same reason as the input termination combo.
    m_outTermTypeCB = new OutTermTypeComboBox(m_floorplan);
    if (m_floorplan.getDevicePackage().hasOutTerm())
    {
    gp.createLabel(0, gridy, "Out Term type: ", m_outTermTypeCB, null);
    gp.addComponent(1, gridy, m_outTermTypeCB, true);
    gridy++;
    }

    // Listeners go on last, after every widget they reference has been created.
    installListeners();
    
    return gp;
  }

private  void update(Object srcWidget)
  {
    // Only a change of I/O standard triggers re-filtering; events from any other source fall
    // through with no effect.
    if (srcWidget.equals(m_ioStdCB))
    {
      // A placeholder entry that is not an IOStandard becomes null, which the retain calls receive
      // as the filter value.
      IOStandard ioStd =
          m_ioStdCB.getSelectedItem() instanceof IOStandard ? (IOStandard)m_ioStdCB.getSelectedItem() : null;
      SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
      // Direction filtering uses the first port's direction only when all ports agree, otherwise
      // UNKNOWN.
      Directions direction =
          sigTree.isHomogeneous(m_floorplan, m_ports, AttributeType.DIRECTION) ? m_ports.get(0).getDirection() : Directions.UNKNOWN;
      // Each filter is reset before retain so choices removed under the previous standard come
      // back before the new restriction applies.
      m_driveStrengthCB.resetFilter();
      m_driveStrengthCB.retain(AttributeType.IOSTANDARD, ioStd);
      m_slewTypeCB.resetFilter();
      m_slewTypeCB.retain(AttributeType.IOSTANDARD, ioStd);
      m_pullTypeCB.resetFilter();
      if ((m_floorplan.getArch().isEverest()) && (m_delayValueSpinner != null))
      {
        m_delayValueSpinner.resetFilter();
      }
      if (m_odtTypeCB != null)
      {
        // ODT choices depend on four inputs at once: standard, shared signal type, direction and
        // shared bank type.
        m_odtTypeCB.resetFilter(m_ioStdCB.getIOStandard(), getIOSignalType(), direction, getBankType());

      }

      m_inTermTypeCB.resetFilter();
      m_inTermTypeCB.retain(AttributeType.DIRECTION, direction);
      m_inTermTypeCB.retain(AttributeType.IOSTANDARD, ioStd);

      m_outTermTypeCB.resetFilter();
      m_outTermTypeCB.retain(AttributeType.DIRECTION, direction);
      m_outTermTypeCB.retain(AttributeType.IOSTANDARD, ioStd);

    }
  }


  private void installListeners()
  {
    // set the filters according to the selected ioStandard
    ItemListener ioStdListener = new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        // The I/O standard combo first re-filters its dependents, then refreshes OK, so the button
        // reflects selections after filtering.
        update(e.getSource());
        updateControlPanel();
      }
    };
    m_ioStdCB.addItemListener(ioStdListener);

    // make sure the 'OK' button state is updated whenever a value is changed
    ItemListener il = new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        updateControlPanel();
      }
    };
    // These widgets affect no others, so a change only refreshes OK.
    m_driveStrengthCB.addItemListener(il);
    m_slewTypeCB.addItemListener(il);
    m_pullTypeCB.addItemListener(il);

    if ((m_floorplan.getArch().isEverest()) && (m_delayValueSpinner != null))
    {
      // The spinner reports typed edits through its own listener rather than item events.
      m_delayValueSpinner.addTextValueChangeListener(new TextValueChangeListener()
      {
        @Override
        public void textValueChanged()
        {
          updateControlPanel();
        }
      });
    }

    if (m_odtTypeCB != null)
    {
      m_odtTypeCB.addItemListener(il);
    }

    m_inTermTypeCB.addItemListener(il);
    m_outTermTypeCB.addItemListener(il);
    m_outTermTypeCB.addActionListener(new ActionListener()
    {
      
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // forward committed out term edits to the I/O standard listener
        ItemEvent itemEvent = new ItemEvent(m_outTermTypeCB, e.getID(), m_outTermTypeCB.getSelectedItem(), ItemEvent.ITEM_STATE_CHANGED);
        ioStdListener.itemStateChanged(itemEvent);
      }
    });


  }

  @Override
  public void onOK()
  {
    // Commands are issued only for properties that changed; each applies one property value to
    // every port in m_ports.
    PortSwigCommands cmds = new PortSwigCommands();

    if (isIOStdModified())
    {
      IOStandard ioStd = m_ioStdCB.getIOStandard();
      // A null selection is sent as an empty string for the "iostandard" property.
      cmds.setPortProperty(m_floorplan, "iostandard", ioStd != null ? ioStd.toString() : "", m_ports);
    }
    if (isDriveStrengthModified())
    {
      Integer drive = m_driveStrengthCB.getDriveStrength();
      cmds.setPortProperty(m_floorplan, "drive", drive != null ? drive.toString() : "", m_ports);
    }
        
    if (isSlewTypeModified())
    {
      SlewType slew = m_slewTypeCB.getSlewType();
      cmds.setPortProperty(m_floorplan, "slew", slew != null ? slew.toString() : "", m_ports);
    }

    if (isPullTypModified())
    {
      PullType pull = m_pullTypeCB.getPullType();
      cmds.setPortProperty(m_floorplan, "pulltype", pull != null ? pull.toString() : "", m_ports);
    }

    if (isDelayValueModified())
    {
      // isDelayValueModified is true only when the spinner exists, so it is non-null here.
      Integer delayValue = m_delayValueSpinner.getIntValue();
      cmds.setPortProperty(m_floorplan, "delay_value_xphy", delayValue != null ? delayValue.toString() : "", m_ports);
    }

    // isOdtTypeModified already returns false for a null combo; the extra check also guards the
    // dereference below.
    if (isOdtTypeModified() && m_odtTypeCB != null)
    {
      OdtType odtType = m_odtTypeCB.getTypedValue(OdtType.class);
      cmds.setPortProperty(m_floorplan, "ODT", odtType != null ? odtType.toString() : "", m_ports);
    }

    if (isInTermTypeModified())
    {
      InTermType inTermType = m_inTermTypeCB.getInTermType();
      cmds.setPortProperty(m_floorplan, "in_term", inTermType != null ? inTermType.toString() : "", m_ports);
    }

    if (isOutTermTypeModified())
    {
      OutTermType outTermType = m_outTermTypeCB.getOutTermType();
      cmds.setPortProperty(m_floorplan, "out_term", outTermType != null ? outTermType.toString() : "", m_ports);
    }

    // Runs after all commands are issued, whether or not any property changed.
    super.onOK();
  }

}
