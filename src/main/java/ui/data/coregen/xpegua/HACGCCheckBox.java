/*
 * Binds one boolean parameter of a customizer model to a check box and keeps the box's checked
 * state, label, enabled state, border and tooltip in step with that parameter. The constructor
 * registers this object as listener on the check box and on the model. For propagated parameters
 * it also builds an auto/manual toggle panel, and it then calls initialize, which runs update
 * once. update re-reads the parameter each time it is called, and actionPerformed writes clicks
 * back through the model's setParamValue. A toggle click instead records the override choice and
 * restores the default value when switching back to auto.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;

public class HACGCCheckBox extends HACGCCustomizedCheckBox
    implements HACGCControl, ActionListener {
  
  @Override
  public HCheckBox getCheckBox() {
      return super.getCheckBox();
  }
    
  protected HACGCJModel _model;
  protected HACGCGuiParam _param;
  /**
   * Set only for propagated parameters, like the icons and panel below; every later use of the
   * toggle checks it for null first.
   */
  HToggleButton _autoButton = null;
  JPanel _autoPanel = null;
  Icon manualIcon = null;
  Icon autoIcon = null;
  /**
   * Captured before update can swap in an empty or red border, and later handed to
   * setModificationBorder as the baseline to restore.
   */
  private Border defaultBorder;
  
  public HACGCCheckBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource) {
    super(resource);
    _model = model;
    _param = guiComponent;
    // Builds the inner check box, labelled or not depending on the parameter, before the listener
    // and default border are taken from it.
    createCustomizedCheckBox(_param.isLabelDisplayed());
    
    getCheckBox().addActionListener(this);
    defaultBorder = getBorder();
    
    _model.addListener(this);
    
    // Propagated parameters get an auto/manual toggle placed left of this control in its own
    // panel; the panel's preferred width covers both widths and the layout gaps so neither is clipped.
    if(_param.getXMLParam().isPropagated())
    {
      manualIcon=HIcon.SLIDER_MANUAL.getManualSliderIcon();
      autoIcon=HIcon.SLIDER_AUTO.getAutoSliderIcon();
      Icon imgIcon;
      // The icon starts as auto unless the parameter is already overridden; the toggle's selected
      // state uses the same flag, so selected means manual.
      if(!_param.getXMLParam().isOverridden())
      {
        imgIcon=autoIcon;
      }
      else
      {
        imgIcon=manualIcon;
      }
      String tip="Auto Button";
      _autoButton = new HToggleButton(imgIcon, null,_param.getXMLParam().isOverridden(),
          PAResourceEtoH.HACGCCheckBox_AUTO_BUTTON);
      _autoButton.setBorder(SwingUtils.createEmptyBorder());
      _autoButton.setBorderPainted(false);
      _autoButton.addActionListener(this);
      _autoButton.setFocusPainted(false);
      _autoButton.setContentAreaFilled(false);
      _autoPanel=new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      _autoPanel.add(_autoButton);
      _autoPanel.add(this);
      // The toggle follows only the enabled flag here; lock handling for it is applied in update.
      _autoButton.setEnabled(guiComponent.getEnabled());
      int width=(int)_autoPanel.getPreferredSize().getWidth();
      _autoPanel.setPreferredSize(new Dimension(width,(int)_autoPanel.getPreferredSize().getHeight()));
      updateButtonToolTip();
    }
    
    // Runs update once so the control shows the parameter's state right after construction.
    initialize();
  }
  
  
  protected HACGCGuiParam getGuiComponent() {
    return _param;
  }

  protected void initialize() {
    update(_model);
  }
  
  public HToggleButton getAutoButton() {
    return _autoButton;
  }
  
  
  @Override
  public void updateToolTip(HACGCJModel model)
  {
    // Tool tip
    HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    if (xmlparam != null) {
      if (xmlparam.isValidState()) {
        // The normal tooltip is restored only once after the flag was raised (for example by an
        // earlier invalid state), then the flag is cleared so later valid calls leave it alone.
        if(_param.isTooltipUpdated()){
          setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
          getCheckBox().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
          _param.setTooltipUpdated(false);
        }
      }
      else
      {
        // In an invalid state the error text replaces the tooltip, and the flag is raised so the
        // normal tooltip comes back once the value is valid again.
        String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
        if (szError != null && szError.length() > 0) {
          setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
          getCheckBox().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
        }
        _param.setTooltipUpdated(true);
      }
    }
  }

  @Override
  public void update(HACGCJModel model) {
    HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    if (xmlparam != null) {
      
      boolean isVisible = getGuiComponent().getVisible();
      setVisible(isVisible);
      
      if(_autoButton!=null){
        // The toggle shows only for "auto_manual" propagation with override permitted; for other
        // modes it stays hidden even while the control is visible.
        if (canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
          _autoButton.setVisible(isVisible);
        } else {
          _autoButton.setVisible(false); // do not show override button for auto propagation
        }
      }
      
      // Hidden controls stop here, so the label, value and enabled state keep their last values.
      if (!isVisible)
      {
        return;
      }

      String disname = getGuiComponent().getDisplayName();
      if (disname == null || disname.length() == 0)
        disname = xmlparam.getName();

      getCheckBox().setText(disname);
      
      // Value
      if (xmlparam.isValidState()) {
        String currentval = xmlparam.getCurrentValue();
        // "true" in any case or "1" counts as checked; for example "0", "false" or "yes" leave it
        // unchecked.
        boolean bSelected = Boolean.parseBoolean(currentval) || currentval.equals("1");
        // The listener is detached around setSelected so this refresh cannot reach actionPerformed
        // and push the value back into the model.
        getCheckBox().removeActionListener(this);
        getCheckBox().setSelected(bSelected);  
        getCheckBox().addActionListener(this);
        setBorder(SwingUtils.createEmptyBorder());
      } else {
        setBorder(SwingUtils.createLineBorder(Color.RED));
      }
      //Display Label
      String tip="Checkbox";
      if(getGuiComponent().getVisible() && getGuiComponent().isLabelDisplayed()){
        // Propagated parameters that cannot be overridden get a suffix, e.g. "Enable" is shown as
        // "Enable (Auto)".
        if(_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui()){
          getCheckBox().setText(disname+" (Auto)");
        }else{
          getCheckBox().setText(disname);
        }
      }else{
        getCheckBox().setText(null,PAResourceEtoH.HACGCCheckBox_CHECKBOX);
       }
      //Enable/Disable
      if(_param.getXMLParam().isPropagated()){ 
        boolean enabled;
        // Under "auto_manual" the box is editable only while overridden; for example enabled,
        // unlocked and permitted but not overridden gives false here, yet true in the other
        // branch.
        if(_param.getBDPropagate().equalsIgnoreCase("auto_manual")){
          enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked()
          && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();
        }else{
          enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked()
          && canOverrideByBDOrXgui();
        }
        getCheckBox().setEnabled(enabled);
      }else{
        // A parameter that is not propagated is also disabled when the model treats it as
        // constant.
        boolean enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked()
        && !HACGCJUtils.isParamBDConstant(_model, _param);
        getCheckBox().setEnabled(enabled);
      }
      //Override Button updates
      if(_autoButton!=null){
        _autoButton.setEnabled(getGuiComponent().getEnabled());
        _autoButton.setSelected(_param.getXMLParam().isOverridden());
        _autoButton.setIcon(_param.getXMLParam().isOverridden()?
            manualIcon:autoIcon);
        XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(),_autoButton);
      }
      // Runs after the setEnabled calls above, so its disabling for a locked IP is not undone by
      // them.
      XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(),getCheckBox());
      // Only valid values get the modification border, so the red error border stays in place
      // otherwise.
      if(xmlparam.isValidState()){
        HACGCJUtils.setModificationBorder(this,_param, defaultBorder);
      }
    }
  }

  private boolean canOverrideByBDOrXgui(){
    return _param.canOverrideByBDOrXgui();
  }

  @Override
  public void addControl(HACGCGuiParamComponents vInnerComps,
      boolean vertical, boolean row, boolean indent,
      String constraints,String szVerticalConstraints,String szIndentConstraints) {
    
    if (_autoButton != null) {
      // Propagated parameters add the panel holding toggle and box, since this box already sits
      // inside that panel; indent sets the first index to 1.
      vInnerComps.add(new HACGCGuiComponent(_autoPanel, row || vertical,false,
          indent?1:0, 1));
  } else {
      vInnerComps.add(new HACGCGuiComponent(this, row || vertical,false,
          indent?1:0, 1));
  }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Any HToggleButton source is taken as the auto toggle; every other source is the check box,
    // whose state goes to the model.
    if (e.getSource() instanceof HToggleButton)
    {
      if(_autoButton!=null)
      {
        _param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());
        _model.getCustomizer().setChangedPropParam(_param.getXMLParam());
        // Switching back to auto, or losing permission to override, resets the box to the
        // parameter's default and writes it to the model, replacing any manual value.
        if(canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden()){
          _autoButton.setIcon(manualIcon);
        }
        else
        {
          _autoButton.setIcon(autoIcon);
          HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
          String currentval = xmlparam.getDefaultValue();
          boolean bSelected = Boolean.parseBoolean(currentval) || currentval.equals("1");
          getCheckBox().setSelected(bSelected);
          _model.setParamValue(getGuiComponent().getName(), Boolean.toString(getCheckBox().isSelected()));
        }
        
        // Editing is allowed only while the parameter is enabled and unlocked and an override is
        // both permitted and active, matching the "auto_manual" rule in update.
        getCheckBox().setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked()
            && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden());
        updateButtonToolTip();
      }
    }
    else
    {
      // The value is written as "true" or "false"; update reads back both that form and "1".
      _model.setParamValue(getGuiComponent().getName(), Boolean.toString(getCheckBox().isSelected()));
    }
        
  }
  
  
  /**
   * Unselected means auto and selected means manual; called after construction and after each
   * toggle click.
   */
  public void updateButtonToolTip() {
    if (_autoButton != null) {
      if (!_autoButton.isSelected())
      {
        String tip="The value of specified parameter is controlled by system. To provide a new value, press this button.";
        _autoButton.setResource(PAResourceEtoH.HACGCCheckBox_VALUE_OF_SPECIFIED_PARAMETER);
      }
      else
      {
        String tip="The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
        _autoButton.setResource(PAResourceEtoH.HACGCCheckBox_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
      }
    }
  }
  
  @Override
  public String getUUID() {
    // The identifier is the parameter name, or null without a GUI component.
    return getGuiComponent() != null ? getGuiComponent().getName() : null;
  }
  
}
