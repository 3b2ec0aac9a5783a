package ui.dlg.settings.page.project;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import ui.cmd.CommandsProcessor;
import ui.data.bootmode.BootMod;
import ui.data.common.Attr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.BootModeParamAttribute;
import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.views.task.PlanAheadTab;

/**
 * Settings page that shows boot-mode parameters as widgets and turns the changed ones into Tcl
 * set_property commands when Apply is pressed.
 */
public class SettingsProjectBootMod extends SettingsProjectPage {

  private BootMod m_bMode;
  private boolean m_stateChanged;
  private static final String SET_PROPERTY = "set_property ";
  private static final String SET_PROPERTY_END = "[get_property PMC_BOOT_SETTINGS [current_project]]"; 
  private static final String QUERY_DISPLAY_NAME = "custom.display_name";
  private static final String QUERY_ID  = "custom.uniqueId";
  private static final String QUERY_PERIPHERAL  = "custom.peripheral";
  private static final String OPEN_FLOW_BRACKET  = " {";
  private static final String CLOSE_FLOW_BRACKET  = "} ";
  private boolean m_displayTclCommands;
  public static final String TITLE = "Boot Mode";
  private Project m_curr_Project;
  
  //Hashmap store the parameter which needs to be displayed in TCL console
  private HashMap<String, String> m_tclConDisplayPar;
  
  //Hashmap stores <peripheral group, Vector <attr1, attr2, attrN>>
  private HashMap<String, Vector<BootModeParamAttribute>> m_periSettingsVsAttributes;
  
  private ScrollableGridPanel m_sgp;
  
  public SettingsProjectBootMod(SettingsDialog dialog, Project project) {
    super(dialog, project, TITLE);
    m_curr_Project = project;
  }
   
  // listen to changes to checkboxes and acts based on the state
  private class EditorActionListener implements ActionListener {
    
    private BootModeParamAttribute m_paramAttributes;

    public EditorActionListener(BootModeParamAttribute paramRelated) {
      m_paramAttributes = paramRelated;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      Object o = e.getSource();
      String ParamName;
      String value;
      // Any widget event marks the page as changed, even when the value ends up equal to the
      // stored one. onApply filters out such no-op edits later.
      m_stateChanged = true;
      // Check if event is coming from a checkbox:
      if (o instanceof HCheckBox) {
        HCheckBox chk = (HCheckBox) o;
        // Depending on the state enable or disable the item
        if (chk.isEnabledAndSelected()) {
          // Obtain the widget belonging to current parameter
          Object obj = m_paramAttributes.getWidget();
          if (obj instanceof HCheckBox) {
            HCheckBox check = (HCheckBox) o;
            check.setSelected(true);
          }
         
        } else {
          // Obtain the widget belonging to current parameter
          Object obj = m_paramAttributes.getWidget();
          if (obj instanceof HCheckBox) {
            HCheckBox check = (HCheckBox) o;
            check.setSelected(false);
          }

        }
      }
      ParamName = m_paramAttributes.getParamName();
      // Obtain the edit value belonging to current checkbox
      value = getComponentValue(o);
      // Save the Param Name and Value in the hashmap to display it in the TCL
      // console once apply button is clicked
      m_tclConDisplayPar.put(ParamName, value);
      // The group enable state is refreshed first so dependent widgets follow the leading checkbox
      // before Apply becomes available.
      updatePage();
      updateApplyButton();
    }
  }
  
  // returns the current value of a component (checkbox, combobox)
  private String getComponentValue(Object o) {
    // An unsupported widget type yields an empty string.
    String retVal = "";
    if (o instanceof HCheckBox) {
      HCheckBox ch = (HCheckBox) o;
      if (ch.isEnabledAndSelected()) {
        retVal = "1";
      } else {
        retVal = "0";
      }
    } else if (o instanceof HComboBox) {
      HComboBox com = (HComboBox) o;
      retVal = com.getSelectedValue();
    }
    return retVal;
  }

  // For each peripheral group, enable or disable the related parameters
  // depending on the state of the group's leading checkbox.
  private void updatePage() {

    for (@SuppressWarnings("rawtypes")
    Iterator it = m_periSettingsVsAttributes.entrySet().iterator(); it.hasNext();) {
      @SuppressWarnings("rawtypes")
      Map.Entry pair = (Map.Entry) it.next();
      Object obj = pair.getValue();
      @SuppressWarnings("unchecked")
      Vector<BootModeParamAttribute> vec = (Vector<BootModeParamAttribute>) obj;
      @SuppressWarnings("rawtypes")
      Iterator iterVec = vec.iterator();
      // Each group's vector must hold at least one element, because next() on an empty vector
      // throws NoSuchElementException. The first element is the group's leading checkbox.
      Object objVec = iterVec.next();
      BootModeParamAttribute attr = (BootModeParamAttribute) objVec;
      Object o = attr.getWidget();
      if (o instanceof HCheckBox) {
        HCheckBox chk = (HCheckBox) o;
        if (chk.isEnabledAndSelected()) {
          enableRelatedParameters(vec, true);
        } else {
          enableRelatedParameters(vec, false);
        }

      }
    }
  }
  
  //Enable Or disable all parameters from Vector<BootModeParamAttribute> except the first one
  private void enableRelatedParameters(Vector<BootModeParamAttribute> vec, boolean trueOrFalse) {
    // 1st field is the checkbox the rest relate to.
    Iterator<BootModeParamAttribute> itr = vec.iterator();
    // skip the first checkbox
    itr.next();
    while (itr.hasNext()) {
      Object obj = itr.next();
      BootModeParamAttribute attributes = (BootModeParamAttribute) obj;
      Object o1 = attributes.getWidget();
      // Every widget after the first must be an AWT Component, or this cast throws
      // ClassCastException.
      Component comp = (Component) o1;
      comp.setEnabled(trueOrFalse);
    }
  }

 // Returns true if the given attribute value is "1"
 boolean isCheckBoxEnabled(Attr attribute)
  {
      
     
      // Only the exact string "1" counts as enabled. Any other value, including an empty one,
      // counts as disabled.
      if (attribute.getStringVal().equals("1"))
      {
      return true;
     
      
      }
      else
      {
       return false;
     }
 }
  
  // Builds the "Secondary Boot Device" panel from the boot.secondary.pcie_enable attribute
  GridPanel createPCIEPanelAndComponents()
  {
      // Precondition: the caller has already seen a non-zero pointer for this attribute, as
      // buildSettingsPanel checks.
      long attrPtr  = m_bMode.getAttr(m_bMode.getCPtr(), "boot.secondary.pcie_enable");
      Attr attr = new Attr(attrPtr);
      String dispName = m_curr_Project.getBootPmcSettings().getCustomProperty(m_bMode.getCPtr(), "boot.secondary.pcie_enable", QUERY_DISPLAY_NAME);
      String id = m_curr_Project.getBootPmcSettings().getCustomProperty(m_bMode.getCPtr(), "boot.secondary.pcie_enable", QUERY_ID);
      String group = m_curr_Project.getBootPmcSettings().getCustomProperty(m_bMode.getCPtr(), "boot.secondary.pcie_enable", QUERY_PERIPHERAL);
      
      // Grid Panel for the secondary boot device
      GridPanel pan = new GridPanel("Secondary Boot Device");
      pan.setPreferredWidth(SwingUtils.scaleSize(200));

      boolean isEna = isCheckBoxEnabled(attr);
      HCheckBox chk = new HCheckBox(dispName, null);
      chk.setSelected(isEna);
     
      pan.addComponent(0, 0, chk, true);
      // Add attributes to vector
      BootModeParamAttribute attribute = new BootModeParamAttribute(null, "boot.secondary.pcie_enable", attr.getStringVal(),  "Enable Secondary boot device", dispName, chk, id, group);
      
      Vector<BootModeParamAttribute> listOfAttr = new Vector<BootModeParamAttribute>();
      listOfAttr.add(attribute);
      // The map is keyed by the peripheral group, so a later group with the same name would
      // replace this vector.
      m_periSettingsVsAttributes.put(group, listOfAttr);

      // adding action listener for tracking the changes to check box
      chk.addActionListener(new EditorActionListener(attribute));
      return pan;
  }
  @Override
  protected void buildSettingsPanel() {
   
    if(m_sgp == null){

      m_sgp = new ScrollableGridPanel();
      m_sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
      // Gridpanel that holds rest of the gridpanels
      m_settingsPanel = m_sgp;
    }
    
    GridPanel gp = m_sgp.getGridPanel();
    gp.clearAll();  
    // Recreated on each rebuild, which drops any pending edits and stale widget references from a
    // previous build.
    m_tclConDisplayPar = new HashMap<String, String>();
    m_periSettingsVsAttributes = new HashMap<String, Vector<BootModeParamAttribute>>();
    m_bMode = m_curr_Project.getBootPmcSettings();
    // Without boot settings or a native handle, the page stays empty after clearAll.
    if(m_bMode == null)
      return;
    int panelGridy = 0;
    if(m_bMode.getCPtr() ==0)
      return;
    
    long attrPtr  = m_bMode.getAttr(m_bMode.getCPtr(), "boot.secondary.pcie_enable");
    if (attrPtr!=0)
    {
        GridPanel pciePanel = createPCIEPanelAndComponents();
        gp.addComponent(0, panelGridy++, pciePanel, true); 
    }
        
    m_settingsPanel.revalidate();
    m_settingsPanel.repaint();
    
  }
  

  @Override
  public void refresh(SettingsDialog dialog, Project project, PlanAheadTab planAheadTab) {
    

  }

  @Override
  protected boolean onApply() {
    // If any of the selections is modified, apply it through a Tcl command
    String tclCommand = new String();
    // This call also removes from m_tclConDisplayPar every entry whose value matches the stored
    // attribute, so only real changes reach the command.
    m_displayTclCommands = commandToBeDisplayed();
    if(m_displayTclCommands) {
      // Two or more changed parameters go out as one set_property -dict command, while a single
      // one gets its own command. For example, two entries a=1 and b=0 produce "set_property -dict
      // [list a {1} b {0} ] [get_property PMC_BOOT_SETTINGS [current_project]]".
      if(m_tclConDisplayPar.size() >1)
      {
      tclCommand = SET_PROPERTY;
      tclCommand +="-dict [list ";
      for (@SuppressWarnings("rawtypes")
      Iterator it = m_tclConDisplayPar.entrySet().iterator(); it.hasNext();) {
        @SuppressWarnings("rawtypes")
        Map.Entry pair = (Map.Entry) it.next();
        tclCommand += pair.getKey();
        tclCommand += OPEN_FLOW_BRACKET;
        tclCommand += pair.getValue();
        tclCommand += CLOSE_FLOW_BRACKET;
      }
      
      tclCommand += "] ";
      tclCommand += SET_PROPERTY_END;
      CommandsProcessor.sharedInstance().execTclCommand(tclCommand);
      }
      else
      {
      for (@SuppressWarnings("rawtypes")
      Iterator it = m_tclConDisplayPar.entrySet().iterator(); it.hasNext();) {
        
        @SuppressWarnings("rawtypes")
        Map.Entry pair = (Map.Entry) it.next();
        tclCommand = SET_PROPERTY;
        tclCommand += pair.getKey();
        tclCommand += OPEN_FLOW_BRACKET;
        tclCommand += pair.getValue();
        tclCommand += CLOSE_FLOW_BRACKET;
        tclCommand += SET_PROPERTY_END;
        CommandsProcessor.sharedInstance().execTclCommand(tclCommand);
      }
      }
      // Cleared so that a second Apply does not resend the same commands.
      m_tclConDisplayPar.clear();
    }
    disableApplyButton();
    return true;
    
  }

  
  // commandToBeDisplayed method check if the user has changed the existing configurartion
  private boolean commandToBeDisplayed() {
    boolean retval = false;
    if (m_tclConDisplayPar !=null){
      
      
      for (@SuppressWarnings("rawtypes")
      Iterator iter = m_tclConDisplayPar.entrySet().iterator(); iter.hasNext();) {
        @SuppressWarnings("rawtypes")
        Map.Entry pair = (Map.Entry) iter.next();
        String paramName = (String)pair.getKey();
        String newval= (String)pair.getValue();
        // Assumes m_bMode is set whenever m_tclConDisplayPar holds entries. Entries only come from
        // widgets created after m_bMode was checked in buildSettingsPanel.
        long cPtr = m_bMode.getAttr(m_bMode.getCPtr(), paramName);
        Attr attr = new Attr(cPtr);
        String OldVal = attr.getStringVal();
        // Dropping unchanged entries here means that toggling a checkbox back to its saved state
        // sends no command. Removing through the iterator avoids a
        // ConcurrentModificationException.
        if(newval.equals(OldVal)) 
        {
         iter.remove();
        }
        else
        {
          retval=true;
        }
      }
    }
    
    return retval;
  }

  @Override
  protected String getPageInfoText() {
    return "Specify Settings Associated to Boot Devices On Board";
  }
  
  public void updateSettings(boolean roottask){
    if (roottask){
      buildSettingsPanel();
    }
  }

  // Discard pending changes once cancel is clicked
  @Override
  protected void onCancel() {
    m_stateChanged= false;
    if (m_tclConDisplayPar !=null)
      m_tclConDisplayPar.clear();
    disableApplyButton();

  }
  
  private void updateApplyButton() {
    if (m_stateChanged){
      enableApplyButton();
    }
    else{
      disableApplyButton();
    }

  }
}
