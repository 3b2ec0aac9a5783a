/*
 * Builds a dialog that creates a hierarchical pin, or a bus of pins, with a chosen direction under
 * a netlist hierarchy instance. createActionContent lays out the hierarchy chooser, the name
 * field, a direction combo box and the bus range spinners, and it preselects the first selected
 * instance. Document listeners call updateOK, which enables OK only for a valid name and a
 * non-primitive instance that is not null. onOK expands and validates names, rejects existing
 * terminals, prefixes the base names with the hierarchy path and runs the creation as a LongTask
 * in a ProgressDialog. The last chosen direction is kept in a static field, so the next dialog
 * reopens with it.
 */
package ui.dlg.eco;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHTerminal;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.eco.NetlistHierarchyChooser;

/**
 * T only types the list of created pins or buses held by the task; the results are cast to it
 * without checking.
 */
public class CreatePinsDialog<T extends AHElement & Selectable> extends BaseMsgDialog {
  
  private static final String TITLE = "Create Pin";
  
  /**
   * Shared by all instances of this dialog; it is written in onOK and applied when the next
   * dialog's content is built.
   */
  private static AHTerminal.Directions ms_direction;
  
  private FloorplanTab m_fpTab;
  private Component m_parent;
  
  private NetlistHierarchyChooser m_chooser;
  private HTextField m_pinNameTF;
  private HComboBox m_directionCB;
  
  private HCheckBox m_busCB;
  private JLabel m_fromCaption;
  private HSpinner m_fromTF;
  private JLabel m_toCaption;
  private HSpinner m_toTF;
  
  public CreatePinsDialog(Component parent, FloorplanTab fpTab) {
    super(parent, TITLE);
    m_fpTab = fpTab;
    m_parent = parent;
    init();

    // Sets the initial OK state once init has built the fields; with an empty name OK starts
    // disabled.
    updateOK();
  }
  
  // Data Process Method(s):
  
  @Override
  public void onOK() {
    
    Floorplan fp = m_fpTab.getFloorplan();

    boolean isArray = m_busCB.isSelected();
    // -1 is used for both indices when no bus is requested.
    int from = (isArray ? m_fromTF.getIntValue() : -1);
    int to = (isArray ? m_toTF.getIntValue() : -1);

    // Get Names:
    String names = m_pinNameTF.getText();
    
    // Base names without bit indices; after prefixing they are passed to the create calls.
    List<String> rawNames = ECOCommands.getAllNames(names, false, from, to);
    List<String> allPinNames = ECOCommands.getAllNames(names, isArray, from, to);
    // Read before validation, so a rejected request still leaves the selected direction unchanged.
    AHTerminal.Directions direction = (AHTerminal.Directions)m_directionCB.getSelectedItem();
    
    if (!validateNames(rawNames)) {
      return;
    }
    
    if (!validateNames(allPinNames)) {
      return;
    }
    
    AHInstance parent = m_chooser.getInstance();
    // The instance is fetched first, but an invalid chooser entry still aborts with a tip on the
    // chooser.
    if (!m_chooser.isInputValid()) {
      String txt = "Hierarchy instance was not found.";
      HBalloonTip.showDefaultBalloonTip(m_chooser, txt);
      return;
    }

    for (String pinName : allPinNames) {
      // Each bit name is checked against existing terminals of the parent instance; the first
      // clash aborts.
      if (fp.findInstTerm(pinName, parent) != null) {
        String msg = "'" + pinName + "' already exists. Please enter another pin name.";
        HBalloonTip.showDefaultBalloonTip(m_pinNameTF, msg);
        return;
      }
    }

    if (isArray) {
      for (String arrayName : rawNames) {
        // For buses the base name must also not exist as a bus terminal.
        if (fp.findBusInstTerm(arrayName, parent) != null) {
          String msg = "Cell Pin Bus name '" + arrayName + "' already exists. Please enter another name.";
          HBalloonTip.showDefaultBalloonTip(m_pinNameTF, msg);
          return;
        }
      }
    }

    // Compute absolute names:
    if (parent != null) {
      String hierName = fp.getHierNameLH(parent);
      if (Strings.isValid(hierName)) {
        // With hierName "u1" and separator "/", pin "p" becomes "u1/p".
        rawNames.replaceAll(s -> hierName + fp.getHierarchySeparator() + s);
      }
    }
    
    super.onOK();
    
    LongTask task = new LongTask() {
      
      private List<T> m_pinsOrBuses;
      
      @Override
      public String getTaskTitle() {
        return TITLE;
      }
      
      @Override
      public String getTaskInitialMessage() {
        return "Creating pin...";
      }
      
      @Override
      public boolean canCancelTask() {
        return false;
      }
      
      @Override
      public void runTask() throws CommandFailedException {
        if (isArray) {
          // The selected direction applies to every created pin or bus; no connections are made
          // here.
          m_pinsOrBuses = (List<T>)(List)ECOCommands.createPinBuses(fp, rawNames, direction, from, to);
        } else {
          m_pinsOrBuses = (List<T>)(List)ECOCommands.createPins(fp, rawNames, direction);
        }
      }
      
      @Override
      public void endTask(int state) {
        // ECO mode is switched on only while the results are added to the selection, then switched
        // off.
        if (m_pinsOrBuses != null && !m_pinsOrBuses.isEmpty()) {  
          fp.setECO(true);
          m_fpTab.getSelection().addAll(m_pinsOrBuses, m_fpTab);
          fp.setECO(false);
        }
        
        // Deferred to a later event-dispatch turn so it runs after endTask returns.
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
    
    new ProgressDialog(m_fpTab.getTopLevelFrame(), task).startLongTask();
    
    m_chooser.updateNetlistHierarchyHistory();
    // Remembered for the next dialog, which restores it in createActionContent.
    ms_direction = (AHTerminal.Directions)m_directionCB.getSelectedItem();
  }
  
  // UI Helper Method(s):

  @Override
  protected String getInfoText() {
    return "Create a hierarchical pin or bus of pins.";
  }
  
  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel();
    int gridy = 0;
    
    // NetlistHierarchyChooser:
    gp.createLabel(0, gridy, "Hierarchy:");
    gp.addComponent(1, gridy++, m_chooser = NetlistHierarchyChooser.get(m_fpTab), true);

    // Pin Name:
    String tip = "Please choose the hierarchy above. Hierarchical separators are not allowed.";
    m_pinNameTF = gp.createTextField(0, gridy++, "Pin Name:", "", 
        PAResourceAtoD.CreatePinsDialog_CHOOSE_HIERARCHY_ABOVE_HIERARCHICAL, true, true);
    
    // Look for Selected Parent Instance:
    Floorplan fp = m_fpTab.getFloorplan();
    Collection<Selectable> o = m_fpTab.getSelection().getAllSelectedObjects();
    Collection<AHInstance> instances = Floorplan.filterByType(fp, o, AHInstance.class);
    // Only a selected instance preselects the hierarchy; unlike the net dialog, other selected
    // elements are not used.
    if (!instances.isEmpty()) {
      m_chooser.setInstance(instances.iterator().next());
    }
    // Focus goes to the name field only when a hierarchy is already set.
    if (m_chooser.getInstance() != null) {
      requestFocusOn(m_pinNameTF);
    }
    
    // Direction:
    Iterator dirIter = Arrays.asList(AHTerminal.Directions.validTypes()).iterator();
    tip = "Direction";
    m_directionCB = gp.createComboBox(0, gridy++, "Direction:", 
        PAResourceAtoD.CreatePinsDialog_DIRECTION, dirIter, false, true);
    // Restores the direction chosen in the last successful OK, if any.
    if (ms_direction != null) {
      m_directionCB.setSelectedItem(ms_direction);
    }
    
    // Width scaled through SwingUtils, so it tracks the UI scale.
    gp.setPreferredWidth(SwingUtils.scaleSize(400.0f));
    
    // Every document event in the name field or the chooser re-runs updateOK.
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
    m_pinNameTF.getDocument().addDocumentListener(documentListener);

    // Make Bus:
    m_busCB = gp.createCheckBox(0, gridy, "Create bus: ", false, 
        PAResourceAtoD.CreatePinsDialog_CREATE_BUS, true, false);
    
    m_fromCaption = gp.createLabel(1, gridy, "From ");
    m_fromCaption.setHorizontalAlignment(SwingConstants.RIGHT);
    
    tip = "From";
    // The range is -9999 to 9999 with a default of 0; the To spinner defaults to 31.
    m_fromTF = gp.createSpinner(2, gridy, null, null, PAResourceAtoD.CreatePinsDialog_FROM, -9999, 9999, 0, false, false);
    m_fromCaption.setLabelFor(m_fromTF);
    m_fromTF.setEnabled(false);
    m_fromCaption.setEnabled(false);
    
    m_toCaption = gp.createLabel(3, gridy, "To ");
    m_toCaption.setHorizontalAlignment(SwingConstants.RIGHT);
    
    tip = "To";
    m_toTF = gp.createSpinner(4, gridy, null, null, PAResourceAtoD.CreatePinsDialog_TO, -9999, 9999, 31, false, false);
    m_toCaption.setLabelFor(m_toTF);
    m_toTF.setEnabled(false);
    m_toCaption.setEnabled(false);
    gp.addGap(5, gridy);
    
    gridy++;
    
    // Enables the spinners and their captions together with the bus checkbox.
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
   
    return gp;
  }
  
  @Override
  protected void onEnter() {
    // Automatic Enter handling follows whether OK is currently enabled.
    setAutoProcessEnterEvent(getOkButton().isEnabled());
  }
  
  // Private Helper Method(s):
  
  private boolean validateNames(List<String> netNames) {

    // Checks each name in order and stops at the first failure with a tip; an empty list passes.
    for (String pinName : netNames) {
      if (!Strings.isValid(pinName)) {
        String msg = "Please enter a valid name for the new cell pin '" + pinName + "'";
        HBalloonTip.showDefaultBalloonTip(m_pinNameTF, msg);
        return false;
      }
      
      if (!Strings.isStringEnglishLanguage(pinName)) {
        String msg = "Non-ASCII characters found: " + pinName;
        HBalloonTip.showDefaultBalloonTip(m_pinNameTF, msg);
        return false;
      }

      if (!Strings.areLegalObjectNames(pinName)) {
        String txt = "New object names may not contain tcl special characters '\"\\{};$#?*";
        HBalloonTip.showDefaultBalloonTip(m_pinNameTF, txt);
        return false;
      }

      String hierSeparator = m_fpTab.getFloorplan().getHierarchySeparator();
      if (pinName.contains(hierSeparator)) {
        String msg = "New object names may not contain tcl hierarchy separator \"" + hierSeparator + "\"";
        HBalloonTip.showDefaultBalloonTip(m_pinNameTF, msg);
        return false;
      }
    }

    return true;
  }  
  
  /**
   * Runs from the constructor and the document listeners without a null check, so getOKButton must
   * already exist whenever it is called.
   */
  private void updateOK() {
    m_fpTab.getFloorplan();
    String name = m_pinNameTF.getText();
    boolean nameOK = Strings.isValid(name);
    
    AHInstance instance = m_chooser.getInstance();
    // Unlike nets, pins need a chosen instance, and that instance must not be primitive.
    boolean parentOK = (instance != null && !instance.isPrimitive());
    
    getOKButton().setEnabled(nameOK && parentOK);
  }
  
}
