/*
 * Builds a single "Properties" panel of editable widgets for the facets of a packager object, and
 * writes edited values back through FacetCmds. createPropertyPanels makes one widget per shown
 * facet and records it in m_propertyFieldMap. Booleans get a check box, string facets with valid
 * values get a combo box, and all other facets get a masked text field. initPropertyPanels fills
 * those widgets from the selected object while m_initializing suppresses the listeners. isModified
 * compares the widgets against the object's current values, and applyGeneral writes only the
 * facets that differ, marking text fields whose value was rejected with a red border.
 */
package ui.dlg.packager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.data.Selectable;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.data.coregen.FacetIter;
import ui.data.coregen.FacetVector;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.design.OpenDesignMsgDialog;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.PackagerEnums.FacetTypeEnum;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.msg.MsgType;
import ui.views.packager.tables.datamodels.FacetTableUtils;

/**
 * Editable objects on property panel, updates the IP Packager objects properties corresponding to Project Facets
 * 
 */

public class PackagerPropertyPanel extends PAPropertyPanels {

   // the panel
   private static final int GENERAL_PANEL = 0;
   /**
    * Only GENERAL_PANEL exists, so the count is 1 and every other index is passed to the
    * superclass.
    */
   private static final int PANEL_COUNT = GENERAL_PANEL + 1;

   /**
    * Used only when no BaseObject is selected: an instance is created from it so that the list of
    * facets, and therefore the widgets, can still be built.
    */
   private final Class /* <? extends BaseObject> */ m_selectedObjectClass;

   private Selectable m_selectable;
   private ScrollableGridPanel m_propPanel = null;
   /**
    * Recomputed by checkFieldData on every isModified(GENERAL_PANEL) call, so it is only current
    * right after that call.
    */
   private boolean m_isModified = false;
   /**
    * True while initPropertyPanels writes values into widgets, so the check box and combo
    * listeners do not call doApply for changes made by the code itself.
    */
   private boolean m_initializing;
   /**
    * Border of a fresh text field. It is restored after a successful set, and it is the inner part
    * of the red error border.
    */
   private static final Border DEFAULT_BORDER = new HTextField((HResource) null).getBorder();

   /**
    * The widget type for each facet follows fixed tests: BOOL gives HCheckBox, STRING with valid
    * values gives HComboBox, anything else gives HTextField. Every later cast repeats these same
    * tests, so changing one test without the others causes a ClassCastException. The map is
    * rebuilt on each createPropertyPanels call and set to null by cleanup.
    */
   private HashMap<Facet, JComponent> m_propertyFieldMap;

   public PackagerPropertyPanel(ProjectTab tab, PropertiesView parent, Class selectedClass) {
      super(tab, parent);
      m_selectedObjectClass = selectedClass;
   }

   @Override
   protected boolean isDesignObject() {
      return false;
   }

   @Override
   protected void createPropertyPanels() {        
      BaseObject dummyObject = null;      
      // The facets are read from the selection when it is a BaseObject. Otherwise a new instance
      // of m_selectedObjectClass is used; if that fails, the error is logged and dummyObject stays
      // null.
      if(m_selectable != null && m_selectable instanceof BaseObject) {
         dummyObject = (BaseObject)m_selectable;
      } else {
         try {
            dummyObject = (BaseObject)m_selectedObjectClass.newInstance();
         }
         catch (InstantiationException | IllegalAccessException e) {
            HSystem.debug(e, true);
         }         
      }

      // create the general panel
      m_propPanel = new ScrollableGridPanel();
      GridPanel propPanel = m_propPanel.getGridPanel();
      int gridy = 0;

      // A new map replaces the widgets of any earlier build.
      m_propertyFieldMap = new HashMap<Facet, JComponent>();

      FacetVector facets = new FacetVector();
      FacetCmds.getObjectFacets(dummyObject, facets);
      IPComponentUtils.getIPComponentDefinition(dummyObject);
      
      FacetIter facetIter = facets.createIter();
      while (facetIter.hasNext()) {
         Facet currentFacet = facetIter.next();
         // Facets flagged as core-gen-only never get a widget.
         if(currentFacet.isCoreGenOnly()){
            continue;
         }
         // The label comes from the display name; see transformName for the conversion.
         String facetName = transformName(currentFacet.getDisplayName());
         
         FacetTypeEnum facetType = FacetTypeEnum.getEnum(currentFacet.getType()); 
         // A facet without a setter is shown read-only: the check box is disabled and the text
         // field is non-editable.
         boolean isReadOnly = !currentFacet.hasSet();
         
         // OTHER and EXISTENCE facets get no widget. Because gridy is only advanced when a widget
         // is added, skipped facets leave no empty rows.
         if(facetType == FacetTypeEnum.OTHER || facetType == FacetTypeEnum.EXISTENCE){  
            continue;
         }         
         if(facetType == FacetTypeEnum.BOOL){
            // The boolean "visibility" facet is never shown.
            if(currentFacet.getName().equals("visibility")){
               continue;
            }
            // Label in column 0, check box in column 1 of the same row.
            propPanel.createLabel(0, gridy, facetName, false);
            HCheckBox checkBox = new HCheckBox((HResource) null);
                        	           
            checkBox.setEnabled(!isReadOnly);
            // A click applies at once, unless initPropertyPanels is currently filling the values.
            checkBox.addActionListener(new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent e) {
                  if(!m_initializing) {
                     doApply();
                  }

               }
            });
            checkBox.setToolTipText(currentFacet.getDescription());
            propPanel.addComponent(1, gridy++, checkBox, false);
            m_propertyFieldMap.put(currentFacet, checkBox);            
         }  else if(currentFacet.hasValidValues() && facetType  == FacetTypeEnum.STRING){
            // Creates the label and the combo in one call, with the facet's valid values as items.
            final HComboBox comboBox = propPanel.createComboBox(0, gridy++, facetName, null,
                  currentFacet.getValidValues().createIter(), false, false);                  
            
            
            // As with the check box, a selection change applies at once, except during
            // initialization.
            comboBox.addActionListener(new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent e) {
                  if(!m_initializing) {
                     doApply();
                  }
               }
            });
            
            comboBox.setToolTipText(currentFacet.getDescription());
            m_propertyFieldMap.put(currentFacet, comboBox);
         } else{
            
            // The field is editable only when the facet has a setter.
            HTextField propertyField = createGridPanelTextField(propPanel, 0, 0, gridy++, facetName, "", null,
                  (HResource) null, !isReadOnly, false);
                    
            propertyField.setClearable(false);
            // An 80-pixel minimum width keeps the field usable in a narrow panel.
            propertyField.setMinimumSize(new Dimension(80, propertyField.getMinimumSize().height));
            propertyField.setToolTipText(currentFacet.getDescription());

            // The masks only restrict which characters can be typed. For example, "1-2" passes the
            // INT mask but makes Integer.valueOf throw in setValue, which turns the field's border
            // red.
            switch (facetType) {
               case DOUBLE:
                  propertyField.setMask("-0123456789.", true);
                  break;
               case INT:
                  propertyField.setMask("-0123456789", true);
                  break;
               default:
                  break;
            }
            m_propertyFieldMap.put(currentFacet, propertyField); 
         }
      }
   }
   
   /**
    * Applies capitalizeFirstChar, then replaces every underscore with a space and appends a colon.
    * For example, "data_width" ends as "data width:", with the first letter as capitalizeFirstChar
    * leaves it.
    */
   private String transformName(String input){
      return (Strings.capitalizeFirstChar(input)).replace('_', ' ') +":";
   }

   @Override
   protected void initPropertyPanels(Selectable object) {
      // The selection must be stored before createPanels, because createPropertyPanels reads
      // m_selectable to find the facets.
      m_selectable = object;
      createPanels();
      m_initializing = true;

      BaseObject packagerObject = null;
      if(m_selectable != null && m_selectable instanceof BaseObject) {
         packagerObject = (BaseObject)m_selectable;
      }
      
      // bus definitions are shown read-only
      boolean setEnabled = true;
      // For a BusDefinition every widget is disabled after its value is set. Other objects leave
      // each widget's enabled state as it was created.
      if(packagerObject instanceof BusDefinition) {
         setEnabled = false;
      }
      
      for(Facet facet : m_propertyFieldMap.keySet()) {
         FacetTypeEnum facetType = FacetTypeEnum.getEnum(facet.getType());         
        if(facetType == FacetTypeEnum.BOOL){          
            HCheckBox propertyBox = (HCheckBox) m_propertyFieldMap.get(facet);           
            // getValue returns "true" or "false" for BOOL facets, and Boolean.valueOf turns that
            // back into the check state.
            propertyBox.setSelected(Boolean.valueOf(getValue(facet, packagerObject)));
            if(!setEnabled){
               propertyBox.setEnabled(setEnabled);               
            }            
         } else if(facet.hasValidValues() && facetType == FacetTypeEnum.STRING){
            final HComboBox comboBox = (HComboBox) m_propertyFieldMap.get(facet);
            // Paints the text of a disabled combo in the label colour so the value stays readable.
            comboBox.setRenderer(new DefaultListCellRenderer() {
               @Override
               public void paint(Graphics g) {
                  if(!comboBox.isEnabled()) {
                     setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                  }
                  super.paint(g);
               }
            });

            // For "interface_mode", only the slave, master and monitor choices are offered, plus
            // the current value. Any other valid value is removed before the current value is
            // selected.
            String currentComboValue = getValue(facet, packagerObject);
            if(facet. getName().equals("interface_mode")){
               for(Object item : comboBox.getAllItems()){
                  if(!item.equals("slave") && !item.equals("master") && !item.equals("monitor")
                        && !item.equals(currentComboValue)){
                     comboBox.removeItem(item);
                  }
               }
               
            }           
            
            // The current value is selected after the filtering above; that value is always kept,
            // so it is still among the items.
            comboBox.setSelectedItem(currentComboValue);
            if(!setEnabled) {
               comboBox.setEnabled(setEnabled);
            }
         }else{
            HTextField propertyField = (HTextField) m_propertyFieldMap.get(facet);
            String val = getValue(facet, packagerObject);
            propertyField.setText(val);
            // Clears any red error border left by an earlier failed apply.
            propertyField.setBorder(DEFAULT_BORDER);
            if(!setEnabled) {
               propertyField.setEnabled(setEnabled);
               // A disabled field draws its text in the label colour instead of the default dimmed
               // colour.
               propertyField.setDisabledTextColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
            }
         }        
      }
      // Listener changes made from here on count as user edits. The toolbar is refreshed once all
      // values are in place.
      m_initializing = false;
      updateToolbar(GENERAL_PANEL);
   }

   /**
    * Converts a facet value to a string according to its type; any type not listed in the switch
    * yields "". The object may be null when the selection is not a BaseObject.
    */
   private String getValue(Facet facet, BaseObject object){
      FacetTypeEnum facetType = FacetTypeEnum.getEnum(facet.getType());
      
      switch (facetType) {
         case DOUBLE:
            return String.valueOf(FacetCmds.getDoubleValue(object, facet));
         case INT:
            return String.valueOf(FacetCmds.getIntValue(object, facet));
         case BOOL:
            return String.valueOf(FacetCmds.getBoolValue(object, facet));
         case STRING:
            return FacetCmds.getStringValue(object, facet);
         case STRING_VECTOR:
            return FacetTableUtils.getStringVector(object, facet);
      }
      
      return "";      
   }
   
   /**
    * Parses the string according to the facet type and writes it through the echoing setters. For
    * example, "abc" on an INT facet throws NumberFormatException and sets error, and a false
    * return from setStringVector does the same. Errors can only come from DOUBLE, INT or
    * STRING_VECTOR facets, and those always map to text fields, so the HTextField cast below
    * holds.
    */
   private void setValue(Facet facet, BaseObject object, String value){
      boolean error = false;
      FacetTypeEnum facetType = FacetTypeEnum.getEnum(facet.getType());
      switch (facetType) {
         case DOUBLE:
            try{
               FacetCmds.setDoubleValueWithEcho(object, facet, Double.valueOf(value));
            } catch (NumberFormatException ex){
               error = true;
            }
            break;
         case INT:
            try {
               FacetCmds.setIntValueWithEcho(object, facet, Integer.valueOf(value));
            } catch (NumberFormatException e) {
               error = true;
            }
         break;
         case BOOL:
            FacetCmds.setBoolValueWithEcho(object, facet, Boolean.valueOf(value));
            break;
         case STRING:
            FacetCmds.setStringValueWithEcho(object, facet, value);
            break;
         case STRING_VECTOR:
            if(!FacetTableUtils.setStringVector(object, facet, value)){
               error = true;
            }
            break;
      }
      if(error){
         HTextField textField = (HTextField) m_propertyFieldMap.get(facet);
         textField.setBorder(BorderFactory.createCompoundBorder(
                                SwingUtils.createLineBorder(Color.RED, 1), DEFAULT_BORDER));
      } else {
         //legalize bordercolor after value being changed successfully
         if ((facetType != FacetTypeEnum.BOOL) && !(facet.hasValidValues() && facetType == FacetTypeEnum.STRING)){         
            HTextField textField = (HTextField) m_propertyFieldMap.get(facet);
            textField.setBorder(DEFAULT_BORDER);         
         }
      }
         
   }

   @Override
   public boolean isModified(int panelIdx) {
      switch (panelIdx) {
         case GENERAL_PANEL:
            checkFieldData();
            return m_isModified;
         default:
            return super.isModified(panelIdx);
      }
   }

   /**
    * Determines if there is any change in the property of selected object compare with the property set previously
    */
   private void checkFieldData() {      
      boolean isModified = false;
      for(Facet property : m_propertyFieldMap.keySet()) {
         FacetTypeEnum facetType = FacetTypeEnum.getEnum(property.getType());
         if(facetType == FacetTypeEnum.BOOL) {
            boolean currentBoolValue = ((HCheckBox) m_propertyFieldMap.get(property)).isSelected();
            boolean oldBoolValue = Boolean.valueOf(getValue(property, ((BaseObject)m_selectable)));
            if(currentBoolValue != oldBoolValue) {
               isModified = true;
            }
         }

         else if(property.hasValidValues() && facetType == FacetTypeEnum.STRING) {
            String currentValue = ((HComboBox) m_propertyFieldMap.get(property)).getSelectedItem().toString();
            String oldValue = Strings.stripTrailingWhiteSpaces(getValue(property, ((BaseObject)m_selectable)));
            if(!currentValue.equalsIgnoreCase(oldValue)) {
               isModified = true;
            }
         }

         else {
            String currentValue = Strings.stripTrailingWhiteSpaces(((HTextField) m_propertyFieldMap.get(property)).getText());
            String oldValue = Strings.stripTrailingWhiteSpaces(getValue(property, ((BaseObject)m_selectable)));
            if(!currentValue.equals(oldValue)) {
               isModified = true;
            } else {
               m_propertyFieldMap.get(property).setBorder(DEFAULT_BORDER);
            }
         }
      }
      m_isModified = isModified;
   }

   @Override
   public void onApply(int panel) {
      switch (panel) {
         case GENERAL_PANEL:
            applyGeneral();
            break;
         default:
            super.onApply(panel);
            break;
      }
   }

   void applyGeneral() {
      ((PropertiesView) m_parent).setBlockRedisplay(true);
      // First pass: snapshot every old value before any set. The comparisons in the second pass
      // then use the values as they were when apply started, not values changed by earlier sets in
      // the same loop.
      HashMap<Facet, String> tempPropFieldMap = new HashMap<Facet, String>();
      for(Facet property : m_propertyFieldMap.keySet()) {
         FacetTypeEnum facetType = FacetTypeEnum.getEnum(property.getType());
         if(facetType == FacetTypeEnum.BOOL) {
            Boolean oldBoolValue = Boolean.valueOf(getValue(property, ((BaseObject)m_selectable)));
            tempPropFieldMap.put(property, oldBoolValue.toString());
         }

         else if(property.hasValidValues() && facetType == FacetTypeEnum.STRING) {
            String oldValue = Strings.stripTrailingWhiteSpaces(getValue(property, ((BaseObject)m_selectable)));
            tempPropFieldMap.put(property, oldValue.toString());
         }

         else {
            // Text snapshots are not trimmed, unlike in checkFieldData. So "12 " against a stored
            // "12" counts as unmodified there, but is still written here when apply runs.
            String oldValue = getValue(property, ((BaseObject)m_selectable));
            tempPropFieldMap.put(property, oldValue.toString());
         }
      }

      for(Facet property : m_propertyFieldMap.keySet()) {
         try {
            FacetTypeEnum facetType = FacetTypeEnum.getEnum(property.getType());
            if(facetType == FacetTypeEnum.BOOL) {
               Boolean currentBoolValue = ((HCheckBox) m_propertyFieldMap.get(property)).isSelected();
               if(!currentBoolValue.toString().equals(tempPropFieldMap.get(property))) {
                  setValue(property, ((BaseObject)m_selectable), currentBoolValue.toString());
               }
            }

            else if(property.hasValidValues() && facetType == FacetTypeEnum.STRING) {
               String currentValue = ((HComboBox) m_propertyFieldMap.get(property)).getSelectedItem()
                  .toString();
               // Combo values count as equal regardless of case, so "Slave" against "slave" is not
               // written.
               if(!currentValue.equalsIgnoreCase(tempPropFieldMap.get(property))) {
                  setValue(property, ((BaseObject)m_selectable), currentValue);
               }
            }

            else {
               // Text is compared exactly; an empty field against a stored value is written, and
               // for numeric facets it fails parsing and gets the red border.
               String currentValue = ((HTextField) m_propertyFieldMap.get(property)).getText();
               if(!currentValue.equals(tempPropFieldMap.get(property))) {
                  setValue(property, ((BaseObject)m_selectable), currentValue);
               }
            }
         } catch(Exception e) {
            // Each failing facet produces its own message dialog, naming the property and the
            // selected object.
            String msg = e.getMessage();
            CmdMsgListener msgListener = new CmdMsgListener(true);
            msgListener.addMessage(msg + "Error occurred while setting the property " + property.getName()
                  + " on " + m_selectable.getName(), MsgType.error);
            OpenDesignMsgDialog dlg = new OpenDesignMsgDialog(m_parent, PAUtils.getActivePlanAheadTab(),
                  "SHOW_CW_MSG_DIALOG_PACKAGER", msgListener) {

               @Override
               protected void initErrorString() {
                  m_errorStr = getErrorPreamble(true, false);
               }
            };
            dlg.hideCheckBox();
            // The dialog is shown later on the event thread, so the loop goes on with the
            // remaining facets first.
            SwingUtilities.invokeLater(() -> dlg.showDialog());
         }
      }
      ((PropertiesView) m_parent).setBlockRedisplay(false);
      // Once all sets are done, fires a project event carrying this panel and the selection.
      m_project.fireEvent(new HEvent(287, this,m_selectable));
   }

   /**
    * Cancelling discards edits by reloading every widget from the object's current values.
    */
   @Override
   public void onCancel(int panel) {
      // reset fields to original value
      initPropertyPanels(m_selectable);
   }

   @Override
   public void cleanup() {
      // After this the map is null, so no other method of this panel can run until
      // createPropertyPanels builds it again.
      m_propertyFieldMap.clear();
      m_propertyFieldMap = null;
      super.cleanup();
   }

   @Override
   public int getNumOfPanels() {
      return PANEL_COUNT;
   }

   @Override
   public JPanel getPanel(int panelIdx) {
      switch (panelIdx) {
         case GENERAL_PANEL:
            // The scroll panel built by createPropertyPanels; it is null until that has run.
            return m_propPanel;
         default:
            return super.getPanel(panelIdx);
      }
   }

   @Override
   public String getPanelTitle(int panelIdx) {
      switch (panelIdx) {
         case GENERAL_PANEL:
            return "Properties";
         default:
            return super.getPanelTitle(panelIdx);
      }
   }

   @Override
   public HResource getPanelResource(int panelIdx) {
      HResource resource = null;
      String tip = "";
      if(panelIdx == GENERAL_PANEL) {
         tip = "Properties";
         // The general panel uses its own resource; every other index comes from the superclass.
         resource = PAResourceOtoP.PackagerPropertyPanel_PROPERTIES;
      } else {
         resource = super.getPanelResource(panelIdx);
      }
      return resource;
   }
}
