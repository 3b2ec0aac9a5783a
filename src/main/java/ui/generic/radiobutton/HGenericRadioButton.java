/*
 * A radio button, built from a protobuf description, that pushes its caption to its group as the
 * group's selected value whenever its item state changes. setAttributes applies the caption,
 * tooltip and enabled state, and the caption also serves as the button's value. The item listener
 * schedules updateValue for a later event-queue turn. updateValue compares this button's value
 * with the group's stored selection; on a mismatch it copies the value into the group and calls
 * setNewValue with the group's update flag. Buttons built with the same group report that group's
 * UID as their own.
 */
package ui.generic.radiobutton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.generic.util.HGenericGuiUtils;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * Represents a generic radio button
 */
public class HGenericRadioButton extends HRadioButton implements iGenericGuiComponent {
  //----------------------------------------------------------------------------------------------------
  // Members
  //----------------------------------------------------------------------------------------------------
  HGenericRadioButtonGroup               m_group;
  /**
   * This button's value, copied from the caption; it stays null when the data carries no caption.
   */
  private String                      m_value;
  
  
  
  //----------------------------------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------------------------------
  public HGenericRadioButton(final HResource resource) {
    super(resource);
  }
  
  /**
   * The group is assigned before setAttributes and before any item event, since getUid and
   * updateValue both read it.
   */
  public HGenericRadioButton(final HGenericGui.GenericRadioButton radioButtonData, final HGenericRadioButtonGroup group) {
    super((HResource) null);
    
    // Set attributes
    m_group = group;
    setAttributes(radioButtonData);
  }
  
  
  
  //----------------------------------------------------------------------------------------------------
  // Methods [iGenericGuiComponent]
  //----------------------------------------------------------------------------------------------------
  @Override public void setAttributes (final Object data) {
    // The cast requires a GenericRadioButton message. Each attribute is applied only when present
    // in the data, so absent ones keep the button's current state.
    final HGenericGui.GenericRadioButton radioButtonData = (HGenericGui.GenericRadioButton) data;
    
    if (radioButtonData.hasCaption()) {
      m_value = radioButtonData.getCaption();
      setText(radioButtonData.getCaption());
    }
    if (radioButtonData.hasTooltip()) {
      setToolTipText(radioButtonData.getTooltip());
    }
    if (radioButtonData.hasIsDisabled()) {
      setEnabled(!radioButtonData.getIsDisabled());
    }
  }
  
  /**
   * Changes are reported under the group's UID rather than per button, so every button of one
   * group shares one identity.
   */
  @Override public String getUid () {
    return m_group.getUid();
  }
  
  @Override public void updateValue () {
    // Get old and new values
    final String oldVal = m_value;
    // The group holds the caption of the last button that pushed itself. E.g. with buttons 'Low'
    // and 'High' and the group holding 'Low', an event on 'High' finds a mismatch and proceeds.
    final String newVal = m_group.getSelectedButton();
    
    // Check if values match; if so, no need to update
    if (HGenericGuiUtils.stringsMatch(oldVal, newVal)) {
      return;
    }
    
    // Update the group's selection
    m_group.setSelectedButton(m_value);
    
    // Set new value
    setNewValue(m_value, m_group.m_isRequiresGuiUpdateOnChange, true);
  }  
  
  
  
  //----------------------------------------------------------------------------------------------------
  // Methods [Overriden]
  //----------------------------------------------------------------------------------------------------
  @Override protected void installListeners () {
    super.installListeners();
    
    this.addItemListener(new ItemListener() {
      @Override public void itemStateChanged (final ItemEvent e) {
        // The update runs on a later event-queue turn rather than inside the item event dispatch.
        // The listener fires for both selection and deselection events.
        SwingUtilities.invokeLater(() -> updateValue());
      }
    });
  }
  
}
