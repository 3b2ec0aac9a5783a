/*
 * Shows a label built from a GenericLabel message: the constructor keeps the message's uid when
 * present and uses its caption as the text, while updateValue does nothing.
 */
package ui.generic.label;

import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.utils.swing.label.HLabel;

public class HGenericLabel extends HLabel implements iGenericGuiComponent {

  /*
   * Members
   */
  private String m_uid; /** The unique identifier. */
  private                   String                  m_value;
  /*
   * Constructors
   */
  public HGenericLabel(){
    
  }

  public HGenericLabel(HGenericGui.GenericLabel labelData) {
    // Set UID if available
    if (labelData.hasUid()) {
      m_uid = labelData.getUid();
    }
    /*
     * Render text label
     */
    setAttributes(labelData);
  }

  /*
   * iGenericGuiComponent
   */
  @Override
  public void setAttributes(Object data) {
    // Any other data type throws ClassCastException; without a caption the current text stays as
    // it is.
    HGenericGui.GenericLabel labelData = (HGenericGui.GenericLabel)data;
    if (labelData.hasCaption()) {
      setText(labelData.getCaption());
    }
  }

  @Override
  public String getUid() {
    // Null when the message had no uid or the no-argument constructor was used.
    return m_uid;
  }

  @Override
  public void updateValue() {
  }
}
