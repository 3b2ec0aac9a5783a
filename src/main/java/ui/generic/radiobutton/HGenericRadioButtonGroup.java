/*
 * A Swing ButtonGroup that carries the shared UID and current value for a set of generic radio
 * buttons. The constructor reads the UID, applies the selected-button string through
 * setAttributes, and stores the update-on-change flag that member buttons pass to setNewValue. The
 * value is a plain string read and written through getSelectedButton and setSelectedButton;
 * buttons compare their caption with it and overwrite it when they change.
 */
package ui.generic.radiobutton;

import javax.swing.ButtonGroup;

import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;

/**
 * Represents a generic radio button group
 */
public class HGenericRadioButtonGroup extends ButtonGroup implements iGenericGuiComponent {
  //----------------------------------------------------------------------------------------------------
  // Members
  //----------------------------------------------------------------------------------------------------
  private String                      m_uid;
  /**
   * Caption of the selected button, null until the data names one or a button pushes itself. It is
   * held independently of ButtonGroup's own selection model.
   */
  private String                      m_value;
  /**
   * Protected so that buttons in the same package can read it directly when calling setNewValue.
   */
  protected boolean                   m_isRequiresGuiUpdateOnChange;


  
  //----------------------------------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------------------------------
  public HGenericRadioButtonGroup(final HGenericGui.GenericRadioButtonGroup radioButtonGroupData) {
    // Set the UID
    if (radioButtonGroupData.hasUid()) {
      // Without a UID in the data, m_uid stays null and every member button then reports null from
      // getUid.
      m_uid = radioButtonGroupData.getUid();
    }
    
    // Set attributes
    setAttributes(radioButtonGroupData);
    
    // Set member flags
    m_isRequiresGuiUpdateOnChange   = radioButtonGroupData.getIsRequiresUpdateOnChange();
  }

  
  
  //----------------------------------------------------------------------------------------------------
  // Setters/Getters
  //----------------------------------------------------------------------------------------------------
  /**
   * Gets the value of the selected button
   * @return Returns the selected value
   */
  public String getSelectedButton () {
    return m_value;
  }
  /**
   * Sets the value of the selected button
   * @param value The selected value
   */
  public void setSelectedButton (final String value) {
    m_value = value;
  }
  @Override public String getUid () {
    return m_uid;
  }
  
  
  
  //----------------------------------------------------------------------------------------------------
  // Methods [iGenericGuiComponent]
  //----------------------------------------------------------------------------------------------------
  @Override public void setAttributes (final Object data) {
    // The cast requires a GenericRadioButton group message. Of the fields checked, only
    // selectedButton is applied; it becomes the starting value that button updates compare
    // against.
    final HGenericGui.GenericRadioButtonGroup radioButtonGroupData = (HGenericGui.GenericRadioButtonGroup) data;
    
    if (radioButtonGroupData.hasCaption()) {      
    }
    if (radioButtonGroupData.getButtonsCount() > 0) {      
    }
    if (radioButtonGroupData.hasSelectedButton()) {      
      setSelectedButton(radioButtonGroupData.getSelectedButton());
    }
  }
  
  @Override public void updateValue () {
  }
  
}
