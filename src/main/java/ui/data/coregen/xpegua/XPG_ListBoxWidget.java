/*
 * A text field bound to one parameter of an XPG_JModel, holding a comma-separated list of values,
 * with a companion button that opens an XPG_DynamicList dialog offering the entries of the
 * parameter's description as choices. The constructor builds the label and button, copies the
 * model state into the widgets through update, then registers the widget as a listener on the
 * model. Edits flow back to the model through setValueBasic on the top object in three ways: on
 * the field's own action event, on focus loss when the model allows it, and unconditionally after
 * the dialog reports a change. addControl hands the label, field and button to the surrounding
 * layout.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;

public class XPG_ListBoxWidget extends HTextField implements XPG_Control, ActionListener, FocusListener {

  XPG_JModel _model;
  XPG_GuiParam _param;
  private JLabel _label;
  private JButton _listbtn;

  public XPG_ListBoxWidget(XPG_JModel model, XPG_GuiParam guiComponent,
                           HResource resource) {
    super(resource);
     
    _model = model;
    _param = guiComponent;
    // initialize must run before update, because update dereferences _listbtn and _label, which
    // only initialize creates.
    initialize();
    update(model);
    _model.addListener(this);
  }

  protected XPG_GuiParam getGuiComponent() {
    return _param;
  }

  protected JLabel getLabel() {

    return _label;

  }

  protected JButton getListButton() {
    return _listbtn;
  }

  protected void initialize() {

    // Create the Label 
    XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    // The label falls back to the parameter name when the display name is null or empty.
    String disname = xmlparam.getDisplayName();
    if(disname == null || disname.length() == 0){
        disname = xmlparam.getName();
    }
    _label = new HLabel(disname);
    
    // associate the label with this component on focus
    _label.setLabelFor(this);

    // Set the UUID as the postfix of the name
    String name = getName();
    // getUUID returns the GUI parameter name, so a component named "field" for parameter "FREQ"
    // becomes "field (FREQ)".
    if(Strings.isValid(name) && Strings.isValid(getUUID())){
      setName(name + " (" + getUUID() + ")");
    }
    
    
    // Set current value as text 
    if (xmlparam.getCurrentValue().length() > 0) {
        // An empty current value leaves the field text unset.
        setText(xmlparam.getCurrentValue());
    }
    //Set the list button to bring up list of values
    String tip = "Show possible options";
    _listbtn = new HButton(PAResourceTtoZ.XPG_ListBoxWidget_SHOW_POSSIBLE_OPTIONS);
    _listbtn.setIcon(HIcon.DOT_DOT_DOT.getIcon());
    // Capping the maximum size at the preferred size keeps a layout from stretching the button.
    _listbtn.setMaximumSize(_listbtn.getPreferredSize());
    _listbtn.addActionListener(this);

    // Listen to change widget value
    addActionListener(this);
    addFocusListener(this);

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Both vectors are filled only for the button path; a field action just pushes the typed text.
    Vector paramrange = new Vector();
    Vector paramvalue = new Vector();
    if (e.getSource().equals(this)) {
      updateParamValue();
    } else if (e.getSource().equals(_listbtn)) {
        XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        if(xmlparam.getDescription() != null){
            // The description is split on commas into the offered choices, so "A,B,C" gives three
            // entries, and a current value of "A,C" is split the same way and passed as the
            // current entries.
            String[] splitparamdesvalue = xmlparam.getDescription().split(",");
            for (int i = 0; i < splitparamdesvalue.length; i++) {
                paramrange.addElement(splitparamdesvalue[i]);
            }              
            if (xmlparam.getCurrentValue() != null) {
                String[] splitparamvalue = xmlparam.getCurrentValue().split(",");
                for (int i = 0; i < splitparamvalue.length; i++) {
                    paramvalue.addElement(splitparamvalue[i]);
                }
            }
            XPG_DynamicList LBox = new XPG_DynamicList(_model.getParentDialog(),paramrange,paramvalue);
            // Without a parent dialog the list dialog is 200 by 200; with a 1000 by 800 parent it
            // is sized 700 by 400, that is 70% of the width and 50% of the height.
            double width = 200;
            double height = 200;
            if(_model.getParentDialog() != null){
                Dimension dim = _model.getParentDialog().getSize();
                width = dim.getWidth()*0.7;
                height = dim.getHeight()*0.5;
            }
            LBox.setSize(new Dimension((int)width, (int) height));
            LBox.setLocationRelativeTo(_model.getParentDialog());
            LBox.show();
            String txtvalue = null;
            // The result is read right after show returns; the entries are joined with commas, so
            // ["A","B"] becomes "A,B", and an empty list leaves txtvalue null.
            if(LBox.getModified()==true){
                for(int i=0;i< LBox.listData.size();i++){
                   if (i==0)
                       txtvalue = (String)LBox.listData.get(i);
                   else 
                       txtvalue = txtvalue+','+LBox.listData.get(i);                  
                }
            setText(txtvalue);
            // The value is pushed even when it equals the current one, unlike updateParamValue.
            forceParamValue();
            }
        }
    }
  }

  @Override
  public void updateToolTip(XPG_JModel model) {
    XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    if (xmlparam != null) {
      // In a valid state the tooltips are rewritten only when the updated flag is set, and the
      // flag is then cleared; in an invalid state the error is shown and the flag set, so the next
      // valid pass restores the normal tooltip.
      if (xmlparam.isValidState() == true) {
        if (_param.isTooltipUpdated()) {
          setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
          if (getLabel() != null) {
            getLabel().setToolTipText("<html> " + 
                                      XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + 
                                      " </html>");
          }
          _param.setTooltipUpdated(false);
        }
      } else {
        String szError = getGuiComponent().getErrorMessage();
        if (szError != null && szError.length() > 0) {
          setToolTipText("<html> " + XPG_JUtils.formatedStr(this,szError) + " </html>");
          if (getLabel() != null) {
            getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this,szError) + " </html>");
          }
        }
        _param.setTooltipUpdated(true);
      }
    }
  }

  @Override
  public void update(XPG_JModel model) {
    XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    // default text color is black
    setForeground(new Color(0, 0, 0));
    if (xmlparam != null) {
      boolean visible = getGuiComponent().getVisible();
      boolean labelDisplayed = getGuiComponent().isLabelDisplayed();
      // set visible
      setVisible(visible);
      // The button and label show only when the field is visible and its label is displayed.
      _listbtn.setVisible(visible && labelDisplayed);
      _label.setVisible(visible && labelDisplayed);
      //no need to proceed updating rest of values
      if (visible == false) {
        return;
      }

      if (xmlparam.isValidState() == true) {
        // Detach the action listener while the text is set from the model
        removeActionListener(this);

        setText(xmlparam.getCurrentValue());
        
        addActionListener(this);

        setForeground(new Color(0, 0, 0));
      } else {
        // An invalid value keeps the old text but turns it red.
        setForeground(new Color(255, 0, 0));
      }
      
      // enable and lock
      boolean enabled = 
        getGuiComponent().getEnabled() && !getGuiComponent().getLocked();
      setEnabled(enabled);
      _listbtn.setEnabled(enabled);
      _label.setEnabled(enabled);
      // Update Label with value
      _label.setText(getGuiComponent().getDisplayName());           
            
      // If the IP is locked
      // Or if synthesis is running inside scopes.
      //   Then disable this component.
      XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
    }
  }

  @Override
  public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, 
                         boolean row, boolean indent, 
                         String constraints, String szVerticalConstraints,
                         String szIndentConstraints) {
    // The label is indented by passing 1 only when indent is set, and the button alone receives
    // the vertical-or-row flag.
    vInnerComps.add(new XPG_GuiComponent(getLabel(), false, false, 
                                         indent ? 1 : 0, 0));
    vInnerComps.add(new XPG_GuiComponent(this, false, false, 0, 1));
    JButton listButton = getListButton();
    boolean z = vertical || row;
    vInnerComps.add(new XPG_GuiComponent(listButton, z, false, 0, 0));
  }  
  
  @Override
  public void focusGained(FocusEvent e) {
    
  }

  @Override
  public void focusLost(FocusEvent e) {
    // Focus loss pushes the value only when the model asks for focus-out handling.
    if (_model.handleFocusOutEvents()) {
      updateParamValue();
    }
  } 
  
  private void updateParamValue() {
    XPG_Param xmlparam = _param.getXmlData(_param.getName());
    // setValueBasic is called only when the text differs from the model's current value, avoiding
    // a redundant update.
    if (getText().compareTo(xmlparam.getCurrentValue()) != 0) {
      _model.getXPG_Top().setValueBasic(_param.getName(), getText());
    }
  }
 
  private void forceParamValue() {
      _model.getXPG_Top().setValueBasic(_param.getName(), getText());
  }
  
  @Override
  public String getUUID() {
     // The UUID is the GUI parameter name, or null when no parameter is set.
     return getGuiComponent() != null ? 
            getGuiComponent().getName() : null;
  }
  
 }
