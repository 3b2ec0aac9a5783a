/*
 * Builds a dialog that creates one net, or a bus of nets, under a chosen netlist hierarchy
 * instance, and can connect the currently selected pins and ports to them. createActionContent
 * lays out the hierarchy chooser, the name field, the bus range spinners and the connect checkbox,
 * and it preselects the hierarchy from the current selection. Document listeners call updateOK so
 * the OK button follows the name and the parent. onOK expands the name into per-bit names,
 * validates them, checks for clashes in the target cellview and checks the connection count. It
 * then calls the base onOK and runs the creation as a LongTask inside a ProgressDialog. The task
 * turns ECO mode on only if it was off and restores it when the task ends.
 */
package ui.dlg.eco;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstance;
import ui.data.signal.Signal;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.eco.NetlistHierarchyChooser;

/**
 * T only types the list of created objects held by the task; the lists returned by ECOCommands are
 * cast to it without checking.
 */
public class CreateNetsDialog<T extends AHElement & Selectable> extends BaseMsgDialog {
  
  private static final String TITLE = "Create Net";
  
  private FloorplanTab m_fpTab;
  /**
   * Supplies the parent instance; a null instance means names are not prefixed and lookups use a
   * null cellview.
   */
  private NetlistHierarchyChooser m_chooser;
  
  private HTextField m_netNameTF;
  private HCheckBox m_busCB;
  private JLabel m_fromCaption;
  /**
   * The first bus index; it is read only when the bus checkbox is selected, like m_toTF.
   */
  private HSpinner m_fromTF;
  private JLabel m_toCaption;
  private HSpinner m_toTF;

  /**
   * Enabled only when the selection at build time holds connectables; onOK ignores it when
   * disabled.
   */
  private HCheckBox m_connectCB;
  /**
   * Kept so the dialog can be recentred on its parent every time it is shown.
   */
  private Component m_parent;

  public CreateNetsDialog(Component parent, FloorplanTab fpTab) {
    super(parent, TITLE);
    m_fpTab = fpTab;
    m_parent = parent;
    setAutoProcessEnterEvent(true);
    init();
  }

  @Override
  public void setVisible(boolean isVisible) {
    // Runs on every call, including hide calls, before the base class changes visibility.
    setLocationRelativeTo(m_parent);
    super.setVisible(isVisible);
  }
  
  // Data Process Method(s):
  
  @Override
  public void onOK() {
    
    Floorplan fp = m_fpTab.getFloorplan();

    boolean isArray = m_busCB.isSelected();
    // -1 stands in for both indices when no bus is requested; getAllNames receives them either
    // way.
    int from = (isArray ? m_fromTF.getIntValue() : -1);
    int to = (isArray ? m_toTF.getIntValue() : -1);

    // Get Names:
    String names = m_netNameTF.getText();
    
    // Expanded with isArray false, so these are the base names without bit indices; they later
    // become the bus names and get the hierarchy prefix.
    List<String> rawNames = ECOCommands.getAllNames(names, false, from, to);
    // With isArray true this holds one name per bus bit and is used for clash checks and the
    // connection count.
    List<String> allNetNames = ECOCommands.getAllNames(names, isArray, from, to);
    
    // Both lists are validated so that base names and bit names each pass the naming rules; the
    // first failure shows a tip and aborts.
    if (!validateNames(rawNames)) {
      return;
    }
    
    if (!validateNames(allNetNames)) {
      return;
    }
    
    AHInstance parent = m_chooser.getInstance();
    if (!m_chooser.isInputValid()) {
      String txt = "Hierarchy instance was not found.";
      HBalloonTip.showDefaultBalloonTip(m_chooser, txt);
      return;
    }

    // A null cellview is passed on to the lookups when no parent instance is chosen.
    AHCellview cv = (parent != null ? parent.getCellview() : null);
    for (String netName : allNetNames) {
      // A new name may match neither an existing net nor an instance in the same cellview; the
      // first clash stops the whole request.
      if ((fp.findNetLH(netName, cv) != null) || (fp.findInstanceLH(netName, cv) != null)) {
        String msg = "Net name '" + netName + "' already exists for a Net or Cell. Please enter another net name.";
        HBalloonTip.showDefaultBalloonTip(m_netNameTF, msg);
        return;
      }
    }

    // For buses the base name is also checked against existing nets, in addition to each bit name.
    if (isArray) {
      for (String busName : rawNames) {
        if (fp.findNetLH(busName, cv) != null) {
          String msg = "Bus name '" + busName + "' already exists. Please enter another bus name.";
          HBalloonTip.showDefaultBalloonTip(m_netNameTF, msg);
          return;
        }
      }
    }

    // Get terminals/pins to connect:
    List<Selectable> conx = getConnectables();
    // The selection is queried again here, so it may differ from the count shown in the checkbox
    // label.
    List<Selectable> connectables = m_connectCB.isSelected() && m_connectCB.isEnabled() && !conx.isEmpty() ?
            conx : Collections.emptyList();

    // Verify simple connection process:
    if (!connectables.isEmpty() && ((connectables.size() % allNetNames.size()) != 0)) {
      String txt = "Bus bit connection count mismatch.";
      HBalloonTip.showDefaultBalloonTip(m_connectCB, txt, true);
      return;
    }
    
    // Compute absolute names:
    if (parent != null) {
      String hierName = fp.getHierNameLH(parent);
      if (Strings.isValid(hierName)) {
        // Only rawNames are prefixed because only they are passed to the create calls; with
        // hierName "u1" and separator "/", net "a" becomes "u1/a".
        rawNames.replaceAll(s -> hierName + fp.getHierarchySeparator() + s);
      }
    }
    
    // Base OK handling runs before the creation task is started.
    super.onOK();
    
    LongTask task = new LongTask() {
      
      private List<T> m_netsOrBuses;
      // Records whether this task switched ECO on, so endTask switches off only what runTask
      // switched on.
      private boolean m_setECO;
      
      @Override
      public String getTaskTitle() {
        return TITLE;
      }
      
      @Override
      public String getTaskInitialMessage() {
        return "Creating nets...";
      }
      
      @Override
      public boolean canCancelTask() {
        return false;
      }
      
      @Override
      public void runTask() throws CommandFailedException {
        m_setECO = !fp.isECO();
        if (m_setECO) {
          fp.setECO(true);
        }
        
        if (isArray) {
          // The double cast through raw List lets the typed result list be stored as List<T>.
          m_netsOrBuses = (List<T>)(List)ECOCommands.createBuses(fp, rawNames, connectables, from, to);
        } else {
          m_netsOrBuses = (List<T>)(List)ECOCommands.createNets(fp, rawNames, connectables);
        }
      }
      
      @Override
      public void endTask(int state) {
        // The list stays null if runTask threw before assigning it, so nothing is selected then.
        if (m_netsOrBuses != null && !m_netsOrBuses.isEmpty()) {  
          m_fpTab.getFloorplan().getSelection().addAll(m_netsOrBuses, m_fpTab);
        }
        
        if (m_setECO) {
          fp.setECO(false);
        }
        
        // Deferred to a later event-dispatch turn so the route storage update runs after the
        // current event finishes.
        SwingUtilities.invokeLater(() -> FedUtils.updateRouteStorage(m_fpTab));
      }
      
      @Override
      public boolean isIndeterminate() {
        return true;
      }
      
      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };
    
    ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
    dlg.startLongTask();
    
    // Adds the chosen hierarchy to the chooser's history once the task has been started.
    m_chooser.updateNetlistHierarchyHistory();
  }
  
  // UI Helper Method(s):

  @Override
  protected String getInfoText() {
    return "Create a net or a bus at a specified level of hierarchy.";
  }
  
  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel();
    int gridy = 0;
    
    // NetlistHierarchyChooser:
    gp.createLabel(0, gridy, "Hierarchy:");
    // Assigned inline so m_chooser exists before the selection code below calls setInstance on it.
    gp.addComponent(1, gridy++, m_chooser = NetlistHierarchyChooser.get(m_fpTab), true);
    
    // Net Name:
    String tip = "Please choose the hierarchy above. Hierarchical separators are not allowed.";
    m_netNameTF = gp.createTextField(0, gridy++, "Net name:", "", 'n', PAResourceAtoD.CreateNetsDialog_CHOOSE_HIERARCHY_ABOVE_HIERARCHICAL, true, true);
    // Fixes the width at 300 and keeps the field's own preferred height.
    m_netNameTF.setPreferredSize(new Dimension(300, m_netNameTF.getPreferredSize().height));

    // Look for Selected Parent Instance:
    Floorplan fp = m_fpTab.getFloorplan();
    Collection<Selectable> o = m_fpTab.getSelection().getAllSelectedObjects();
    Collection<AHInstance> instances = Floorplan.filterByType(fp, o, AHInstance.class);
    // Preselects the first selected instance; otherwise it uses the parent instance of the first
    // selected element, and nothing is preselected if that object is not an AHElement.
    if (!instances.isEmpty()) {
      m_chooser.setInstance(instances.iterator().next());
    } else if (!o.isEmpty()) {
      Selectable selection = o.iterator().next();
      if (selection instanceof AHElement) {
        AHInstance parent = fp.getParentInstanceLH((AHElement)selection);
        m_chooser.setInstance(parent);
      }
    }
    
    requestFocusOn(m_netNameTF);

    // All three document events call updateOK, so OK is re-evaluated after any edit in either the
    // name field or the chooser.
    DocumentListener documentListener = new DocumentListener() {

      @Override
      public void insertUpdate(DocumentEvent e) {
        updateOK();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        updateOK();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        updateOK();
      }

    };

    m_chooser.addDocumentListener(documentListener);
    m_netNameTF.getDocument().addDocumentListener(documentListener);

    // Make Bus:
    m_busCB = gp.createCheckBox(0, gridy, "Create bus: ", false, PAResourceAtoD.CreateNetsDialog_CREATE_BUS, true, false);
    m_fromCaption = gp.createLabel(1, gridy, "From ");
    tip = "From";
    m_fromCaption.setHorizontalAlignment(SwingConstants.RIGHT);
    // The range is -9999 to 9999 with a default of 0; the To spinner defaults to 31, and both
    // start disabled until the bus checkbox is selected.
    m_fromTF = gp.createSpinner(2, gridy, null, null, PAResourceAtoD.CreateNetsDialog_TO, -9999, 9999, 0, false, false);
    m_fromCaption.setLabelFor(m_fromTF);
    m_fromTF.setEnabled(false);
    m_fromCaption.setEnabled(false);
    
    m_toCaption = gp.createLabel(3, gridy, "To ");
    tip = "To";
    m_toCaption.setHorizontalAlignment(SwingConstants.RIGHT);
    m_toTF = gp.createSpinner(4, gridy, null, null, PAResourceAtoD.CreateNetsDialog_TO, -9999, 9999, 31, false, false);
    m_toCaption.setLabelFor(m_toTF);
    m_toTF.setEnabled(false);
    m_toCaption.setEnabled(false);
    gp.addGap(5, gridy);

    gridy++;
    
    // Enables or disables both spinners and their captions together with the bus checkbox.
    m_busCB.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        boolean enabled = m_busCB.isSelected();
        m_fromCaption.setEnabled(enabled);
        m_fromTF.setEnabled(enabled);
        m_toCaption.setEnabled(enabled);
        m_toTF.setEnabled(enabled);        
      }
    });
    
    // Do connections:
    // Get connectable objects:
    List<Selectable> connectables = getConnectables();
    // Signals count as ports and every other connectable counts as a pin; for example 5
    // connectables with 2 signals give 3 pins and 2 ports.
    int portCount = Floorplan.filterByType(m_fpTab.getFloorplan(), connectables, Signal.class).size();
    int pinCount = connectables.size() - portCount;
    String s = "Connect selected pins and ports";
    if ((pinCount > 0) || (portCount > 0)) {
      s = "Connect ";
      if (pinCount > 0) {
        s = s + pinCount + " selected " + (pinCount == 1 ? " pin" : " pins");
      }
      if (portCount > 0) {
        if (pinCount > 0) {
          s = s + " and ";
        }
        s = s + portCount + " selected " + (portCount == 1 ? " port" : " ports");
      }
    }
    tip = "Connect selected pins and ports";
    // Selected by default, but enabled only when at least one pin or port was found.
    m_connectCB = gp.createCheckBox(0, gridy++, s, true, PAResourceAtoD.CreateNetsDialog_CONNECT_SELECTED_PINS_AND_PORTS, (pinCount > 0) || (portCount > 0), true);        
    
    return gp;
  }
  
  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    super.addReplyPanelButtons(replyPanel);
    // Depends on createActionContent having already created m_netNameTF; OK starts disabled while
    // the name is empty.
    getOkButton().setEnabled(!m_netNameTF.getText().isEmpty());
  }
  
  // Private Helper Method(s):
  
  private boolean validateNames(List<String> netNames) {

    // Names are checked in order, and the first rule that fails shows its tip and ends the loop;
    // an empty list passes.
    for (String netName : netNames) {
      if (!Strings.isValid(netName)) {
        String msg = "Please enter a valid net name for the new net '" + netName + "'";
        HBalloonTip.showDefaultBalloonTip(m_netNameTF, msg);
        return false;
      }
      
      if (!Strings.isStringEnglishLanguage(netName)) {
        String msg = "Non-ASCII characters found: " + netName;
        HBalloonTip.showDefaultBalloonTip(m_netNameTF, msg);
        return false;
      }
      
      if (!Strings.areLegalObjectNames(netName)) {
        String txt = "New object names may not contain tcl special characters '\"\\{};$#?*";
        HBalloonTip.showDefaultBalloonTip(m_netNameTF, txt);
        return false;
      }

      String hierSeparator = m_fpTab.getFloorplan().getHierarchySeparator();
      if (netName.contains(hierSeparator)) {
        String msg = "New object names may not contain tcl hierarchy separator \"" + hierSeparator + "\"";
        HBalloonTip.showDefaultBalloonTip(m_netNameTF, msg);
        return false;
      }
    }

    return true;
  }  

  /**
   * Groups the selection with nets ignored and takes the group stored under the null key as the
   * connectables; a missing group yields an empty list.
   */
  private List<Selectable> getConnectables() {
    Floorplan fp = m_fpTab.getFloorplan();
    SelectionMgr selection = m_fpTab.getSelection();
    Map<Object, Set<AHElement>> connections = ECOCommands.getConnections(fp, selection.getSelectionList(), ECOCommands.ConnectionRule.IGNORE_NETS);
    Set<?> connectables = connections.get(null);
    // Copied into a new ArrayList so callers receive a list separate from the connection map.
    return (connectables != null ? new ArrayList<>((Set<? extends Selectable>) connectables) : Collections.emptyList());
  }
  
  private void updateOK() {

    // Document events can arrive before the reply panel buttons exist, so the method returns early
    // then.
    if (getOkButton() == null) {
      return;
    }

    m_fpTab.getFloorplan();

    String name = m_netNameTF.getText();
    boolean nameOK = Strings.isValid(name);
    
    AHInstance instance = m_chooser.getInstance();
    // A null instance (no hierarchy chosen) is accepted, and a primitive instance is rejected.
    boolean parentOK = (instance == null || !instance.isPrimitive());
    
    getOKButton().setEnabled(nameOK && parentOK);
  }
  
}
