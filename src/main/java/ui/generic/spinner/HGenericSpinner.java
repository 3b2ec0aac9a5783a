/*
 * A spinner configured from a protobuf description. The constructor reads the UID and applies the
 * value, tooltip, enabled state and background through setAttributes. It then uses the UID as the
 * component name when the data has no caption. The received value is kept as a string in m_value.
 */
package ui.generic.spinner;

import java.awt.Color;

import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.utils.swing.spinner.HSpinner;

/**
 * Represents a generic spinner
 */
public class HGenericSpinner extends HSpinner implements iGenericGuiComponent {
  //----------------------------------------------------------------------------------------------------
  // Members [Private]
  //----------------------------------------------------------------------------------------------------
  private String                      m_uid;
  private String                      m_value;
  
  
  //----------------------------------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------------------------------
  public HGenericSpinner(final HResource resource) {
    super(resource);
  }
  
  public HGenericSpinner(final HGenericGui.GenericSpinner spinnerData) {
    // No resource is passed; the appearance comes from the protobuf data.
    super((HResource) null);
    
    // Set the UID
    if (spinnerData.hasUid()) {
      m_uid = spinnerData.getUid();
    }
    
    // Set attributes
    setAttributes(spinnerData);
    // The UID becomes the component name only when a UID was given and the data has no caption.
    if (!spinnerData.hasCaption() && m_uid != null) {
      setName(m_uid);
    }
    
  }
  
  
  
  //----------------------------------------------------------------------------------------------------
  // Methods [iGenericGuiComponent]
  //----------------------------------------------------------------------------------------------------
  @Override public void setAttributes (final Object data) {
    // The cast requires a GenericSpinner message, and each attribute is applied only when present.
    final HGenericGui.GenericSpinner spinnerData = (HGenericGui.GenericSpinner) data;
    
    if (spinnerData.hasValue()) {
      m_value = spinnerData.getValue();
    }
    if (spinnerData.hasTooltip()) {
      setToolTipText(spinnerData.getTooltip());
    }
    if (spinnerData.hasIsDisabled()) {
      setEnabled(!spinnerData.getIsDisabled());
    }
    if (spinnerData.hasBg()) {
      // Opaque must be on for Swing to paint the background colour.
      setOpaque(true);
      // Color(int) reads bg as packed RGB with full alpha and ignores the top byte, e.g. 0xFF0000
      // gives red.
      setBackground(new Color(spinnerData.getBg()));
    }
  }
  
  @Override public String getUid () {
    return m_uid;
  }
  
  @Override public void updateValue () {
  }  

}
