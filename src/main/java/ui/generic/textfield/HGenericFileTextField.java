/*
 * A file chooser panel, built from a protobuf description, whose text field commits its path as
 * the component value. The constructor passes the caption, default file name, file type filter,
 * multi-select option and save/open mode to the panel. It then names the text field and browse
 * button after the UID and installs the listeners. Enter, focus loss, mouse exit and a chooser
 * pick all go to updateValue. updateValue compares the text with the last committed path and, when
 * they differ, calls setNewValue and records the new path. The key and focus handlers read
 * m_status to learn whether an update went through.
 */
package ui.generic.textfield;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import ui.dlg.common.HFileChooserPanel;
import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.generic.util.HGenericGuiUtils;
import ui.utils.collection.HCollectionUtils;

/**
 * Represents a generic file text field
 */
public class HGenericFileTextField extends HFileChooserPanel implements iGenericGuiComponent {
  //----------------------------------------------------------------------------------------------------
  // Members [Private]
  //----------------------------------------------------------------------------------------------------
  private String                      m_uid;
  /**
   * Last committed path. It starts as an empty string and is replaced only after setNewValue
   * returns.
   */
  private String                      m_value = "";
  /**
   * Set true when an update reaches setNewValue; the key and focus handlers read it right after
   * calling updateValue.
   */
  private boolean                     m_status = false;
  private String                      m_caption;
  private boolean                     m_isRequiresGuiUpdateOnChange;
  
  
  //----------------------------------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------------------------------
  public HGenericFileTextField(final JComponent parent, final HGenericGui.GenericFileTextField fileTextFieldData) {
    // Only FILE_SAVE selects save mode; every other chooser type passes false. The extension list
    // is converted to a String array for the panel.
    super(parent, fileTextFieldData.getCaption(), fileTextFieldData.getDefaultFileName(),
          fileTextFieldData.getFileTypeDescription(), fileTextFieldData.getIsSelectMultipleFiles(),
          fileTextFieldData.getFileChooserType() == HGenericGui.GenericGuiEnums.FileChooserType.FILE_SAVE, 
          HCollectionUtils.toStringArray(fileTextFieldData.getFileTypeExtensionsList()),
          (HResource) null);

    // Set the UID
    if (fileTextFieldData.hasUid()) {
      m_uid = fileTextFieldData.getUid();
    }
    
    // Set attributes
    setAttributes(fileTextFieldData);
    // The text field takes the UID as its name only when there is no caption, while the browse
    // button below takes it whenever a UID exists.
    if (!fileTextFieldData.hasCaption() && m_uid != null) {
      getTextField().setName(m_uid);
    }
    
    // Set UID
    if (m_uid != null) {
      getMoreButton().setName(m_uid);
    }
    
    // Set member flags
    m_isRequiresGuiUpdateOnChange = fileTextFieldData.getIsRequiresUpdateOnChange();
    
    // Add listeners
    _installListeners();
  }  
  
  
  //----------------------------------------------------------------------------------------------------
  // Methods [iGenericGuiComponent]
  //----------------------------------------------------------------------------------------------------
  @Override public void setAttributes (final Object data) {
    final HGenericGui.GenericFileTextField fileTextFieldData = (HGenericGui.GenericFileTextField) data;
    
    if (fileTextFieldData.hasDefaultFileName()) {
      m_value = fileTextFieldData.getDefaultFileName();
      setText(fileTextFieldData.getDefaultFileName());
    }
    if (fileTextFieldData.hasTooltip()) {
      getTextField().setToolTipText(fileTextFieldData.getTooltip());
      // The tooltip is set on both the text field and the panel, so it shows over either one.
      setToolTipText(fileTextFieldData.getTooltip());
    }
    if (fileTextFieldData.hasColumns()) {
      setColumns(fileTextFieldData.getColumns());
    }
    else {
      // The field is 40 columns wide when the data gives no width.
      setColumns(40);
    }
    if (fileTextFieldData.hasIsDisabled()) {
      setEnabled(!fileTextFieldData.getIsDisabled());
      // Both the panel and its inner text field are toggled, because setEnabled on a Swing
      // container does not pass down to its children.
      getTextField().setEnabled(!fileTextFieldData.getIsDisabled());
    }
    if (fileTextFieldData.hasIsEditable()) {
      final boolean isEditable = fileTextFieldData.getIsEditable();
      if (!isEditable) {
        // Applied only in the non-editable case, before setEditable(false).
        getTextField().setUpdateNonEditablLandF(false);
      }
      getTextField().setEditable(isEditable);
    }
    if (fileTextFieldData.hasBg()) {
      getTextField().setOpaque(true);
      getTextField().setBackground(new Color(fileTextFieldData.getBg()));
    }
    if (fileTextFieldData.hasCaption()) {
      m_caption = fileTextFieldData.getCaption();
    }
  }

  @Override public String getUid () {
    return m_uid;
  }

  @Override public void updateValue () {
    // Get old and new values
    final String oldVal = m_value;
    final String newVal = getText();
    
    // Check if values match; if so, no need to update
    if (HGenericGuiUtils.stringsMatch(oldVal, newVal)) {
      return;
    }
    
    try {
      m_status = true;
      // Focus is requested before setNewValue, so the field holds focus while the value is pushed.
      requestFocus();
      
      // Set new value
      setNewValue(newVal, m_isRequiresGuiUpdateOnChange, true);
      // Recorded only after setNewValue returns. If it throws, the catch restores the old text and
      // m_value keeps the old path.
      m_value = newVal;
    }
    catch (final Exception ex) {
      // Failed, put back the old value
      setText(oldVal);
      // The caret goes to the end of the restored text, e.g. old text 'a.txt' puts it at 5.
      getTextField().setCaretPosition(oldVal.length());
    }
  }  

  
  //----------------------------------------------------------------------------------------------------
  // Methods [Overriden]
  //----------------------------------------------------------------------------------------------------
  @Override protected void processFileChooserUpdate () {
    // A pick in the file chooser takes the same commit path as a typed entry.
    updateValue();
  }
  

  
  //----------------------------------------------------------------------------------------------------
  // Methods [Helper]
  //----------------------------------------------------------------------------------------------------
  @SuppressWarnings("serial")
  private void _installListeners () {
    // Listen for the 'Enter' key to update the target
    getTextField().addKeyListener(new KeyAdapter() {
      @Override public void keyPressed (final KeyEvent e) {
        // Check for the enter key
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED) {
          // Update the value
          updateValue();          
          
          // If the update went through, consume the key
          if (m_status) {
            // Consuming the Enter press stops further processing of the key once the commit has
            // gone through.
            e.consume();
            return;
          }
        }
      }        
    });
    
    // Listen for Focus Lost
    getTextField().addFocusListener(new FocusAdapter() {
      @Override public void focusLost (final FocusEvent e) {
        // Update the value
        updateValue();
        
        // If the update went through, process focus
        if (m_status) {
          super.focusLost(e);
        }
      }
    });
    
    // Listen for mouse exits
    getTextField().addMouseListener (new MouseAdapter() {
      @Override public void mouseExited (final MouseEvent e) {
        // Update the value
        updateValue();
        // Moving the mouse out of the field also commits, so a typed path is pushed even without
        // Enter or a focus change.
        super.mouseExited(e);
      }
      
    });
  }
  
}
