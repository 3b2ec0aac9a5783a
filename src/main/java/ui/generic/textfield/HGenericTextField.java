/*
 * A text field, built from a protobuf description, that commits its text as the component value
 * after optional integer or decimal range checks. setAttributes loads the value, appearance,
 * caption, range and mask, then adjusts the range for the mask; Float.MIN_VALUE and
 * Float.MAX_VALUE mark a limit that was never set. Enter, focus loss and mouse exit call
 * updateValue, which skips unchanged text and validates through _validateEntry. An out-of-range
 * entry gets a message, a parse failure restores the old text, and any other entry reaches
 * setNewValue. The listeners share m_status and m_lastValueOnFocusLost to decide whether to
 * consume the key, pass on the focus loss, or skip a repeated focus-lost check.
 */
package ui.generic.textfield;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.generic.HGenericDialogMgr;
import ui.generic.dlg.HGenericDialog;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.generic.util.HGenericGuiUtils;
import ui.utils.Strings;
import ui.utils.swing.text.HTextField;

/**
 * Represents a generic text field
 */
public class HGenericTextField extends HTextField implements iGenericGuiComponent {
  //----------------------------------------------------------------------------------------------------
  // Members [Private]
  //----------------------------------------------------------------------------------------------------
  private String                      m_uid;
  /**
   * Last committed text; updateValue compares it with getText to detect a change.
   */
  private String                      m_value = "";
  /**
   * Result of the last validation that completed: true after a commit, false after an out-of-range
   * entry. It is unchanged when the text matches m_value or when parsing throws.
   */
  private boolean                     m_status = false;
  private String                      m_caption;
  
  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative one. Here it marks a minimum
   * that was never set, and the float checks skip the lower bound while it holds.
   */
  private float                       m_minRange = Float.MIN_VALUE;
  /**
   * Float.MAX_VALUE marks an unset maximum in the same way for the float checks.
   */
  private float                       m_maxRange = Float.MAX_VALUE;
  private HGenericGui.GenericGuiEnums.Mask                     m_mask = null;
  private boolean                     m_isRequiresGuiUpdateOnChange;
  /**
   * Text processed at the last focus loss. The Enter and mouse-exit handlers clear it so that the
   * next focus loss checks again.
   */
  private String                      m_lastValueOnFocusLost;
  
  
  //----------------------------------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------------------------------
  public HGenericTextField(final HResource resource) {
    super(resource);
  }

  public HGenericTextField(final HGenericGui.GenericTextField textFieldData) {
    super((HResource) null);
    
    // Set the UID
    if (textFieldData.hasUid()) {
      m_uid = textFieldData.getUid();
    }
    if (!textFieldData.hasCaption() && m_uid != null) {
      // Naming happens before setAttributes; the UID becomes the name only when the data has no
      // caption.
      setName(m_uid);
    }
    
    // Set attributes
    setAttributes(textFieldData);
    
    // Set member flags
    m_isRequiresGuiUpdateOnChange   = textFieldData.getIsRequiresUpdateOnChange();
  }
  
  
  //----------------------------------------------------------------------------------------------------
  // Methods [iGenericGuiComponent]
  //----------------------------------------------------------------------------------------------------
  @Override public void setAttributes (final Object data) {
    // The cast requires a GenericTextField message, and each attribute is applied only when
    // present. The ranges are adjusted in place, so a later call starts from the already adjusted
    // values.
    final HGenericGui.GenericTextField textFieldData = (HGenericGui.GenericTextField) data;
    
    if (textFieldData.hasValue()) {
      m_value = textFieldData.getValue();
      setText(textFieldData.getValue());
    }
    if (textFieldData.hasTooltip()) {
      setToolTipText(textFieldData.getTooltip());
    }
    if (textFieldData.hasIsDisabled()) {
      setEnabled(!textFieldData.getIsDisabled());
    }
    if (textFieldData.hasIsEditable()) {
      final boolean isEditable = textFieldData.getIsEditable();
      if (!isEditable) {
        setUpdateNonEditablLandF(false);
      }
      setEditable(isEditable);
    }
    if (textFieldData.hasBg()) {
      setOpaque(true);
      // Color(int) reads bg as packed RGB with full alpha, e.g. 0x00FF00 gives green.
      setBackground(new Color(textFieldData.getBg()));
    }
    if (textFieldData.hasColumns()) {
      setColumns(textFieldData.getColumns());
    }
    if (textFieldData.hasCaption()) {
      m_caption = textFieldData.getCaption();
    }
    if (textFieldData.hasMinRange()) {
      m_minRange = textFieldData.getMinRange();
    }
    if (textFieldData.hasMaxRange()) {
      m_maxRange = textFieldData.getMaxRange();
    }
    if (textFieldData.hasMaskEnum()) {
      m_mask = textFieldData.getMaskEnum();
    }
    if (m_mask != null) {
      if (m_mask == HGenericGui.GenericGuiEnums.Mask.INTEGER) {
        // Under the integer masks the limits are cast to int. An unset maximum of Float.MAX_VALUE
        // casts to Integer.MAX_VALUE, which the integer checks treat as having no upper bound.
        m_maxRange = Math.min((int) m_maxRange, Integer.MAX_VALUE);
        // An unset minimum stays unbounded
        m_minRange = (m_minRange == Float.MIN_VALUE) ? Integer.MIN_VALUE : Math.max((int) m_minRange, Integer.MIN_VALUE);
      }
      else if (m_mask == HGenericGui.GenericGuiEnums.Mask.INTEGER_POSITIVE) {
        m_maxRange = Math.min((int) m_maxRange, Integer.MAX_VALUE);
        // An unset minimum casts to 0, so 0 becomes the lower bound. E.g. a minimum of 5 stays 5,
        // and a minimum of -3 becomes 0.
        m_minRange = Math.max(0, (int) m_minRange);
      }
      else if (m_mask == HGenericGui.GenericGuiEnums.Mask.FLOAT) {
          m_maxRange = Math.min(m_maxRange, Float.MAX_VALUE);
          // Set limits keep their values. An unset minimum stays Float.MIN_VALUE, so no lower
          // bound is checked.
          m_minRange = Math.max(m_minRange, -Float.MAX_VALUE);
      }
      else if (m_mask == HGenericGui.GenericGuiEnums.Mask.FLOAT_POSITIVE) {
          // A set maximum keeps its value here.
          m_maxRange = Math.min(m_maxRange, Float.MAX_VALUE);
          // An unset minimum becomes zero so that negative values are checked
          m_minRange = (m_minRange == Float.MIN_VALUE) ? 0.0f : Math.max(0.0f, m_minRange);
      }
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
      // Validate the field
      final String msg = this._validateEntry(newVal);
      // A non-empty message means the entry was out of range. The message is shown, but the text
      // stays in the field and m_value is not updated, so the next trigger validates it again.
      if (!msg.isEmpty()) {
        m_status = false;

        // Show message
        HGenericGuiUtils.showInfoMessage(this, msg);
      }
      else {
        m_status = true;
        // Focus returns to the field before setNewValue pushes the value.
        requestFocus();
        
        // Set new value
        setNewValue(newVal, m_isRequiresGuiUpdateOnChange, true);
        // Recorded only after setNewValue returns, so a throwing setNewValue leaves the old value
        // in place.
        m_value = newVal;
      }
    }
    catch (final Exception ex) {
      // Failed, put back the old value
      setText(oldVal);
      // Also reached when _validateEntry rethrows a parse failure. The caret goes to the end of
      // the restored text, e.g. old text '12' puts it at 2.
      setCaretPosition(oldVal.length());
    }
  }  

  
  //----------------------------------------------------------------------------------------------------
  // Methods [Overriden]
  //----------------------------------------------------------------------------------------------------
  @Override protected void installListeners () {
    super.installListeners();
    
    // Listen for the 'Enter' key to validate and update the target
    this.addKeyListener(new KeyAdapter() {
      @Override public void keyPressed (final KeyEvent e) {
        // Check for the enter key
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED) {
          // Validate the field
          final HGenericDialog dialog = HGenericDialogMgr.getActiveDialog();
          // _isEntryValid shows no message and does not throw, so it can decide the OK button
          // state before updateValue runs.
          final boolean isEntryValid = _isEntryValid(getText());          

          // Disable the OK btn while there's a bad entry
          if (!isEntryValid && dialog != null && dialog.getOkButton() != null) {
            dialog.getOkButton().setEnabled(false);
          }
          
          // Update the value
          m_lastValueOnFocusLost = null;
          // With the focus-lost text cleared just before, the next focus loss runs updateValue
          // even if the text has not changed since the last one.
          updateValue();          
          
          // If the field validated, consume the key
          if (m_status) {
            // Consuming stops further processing of the key once the text has validated, including
            // when it matched m_value and needed no update.
            e.consume();
          }
          
          // Re-enable
          if (!isEntryValid && dialog != null && dialog.getOkButton() != null) {
            // Re-enabling is queued on the event queue, so the OK button stays disabled for the
            // rest of this Enter press's handling.
            SwingUtilities.invokeLater(() -> dialog.getOkButton().setEnabled(true));
          }
          return;
        }
      }        
    });
    
    // Listen for Focus Lost
    addFocusListener(new FocusAdapter() {
      @Override public void focusLost (final FocusEvent e) {
        // Only process enabled, editable fields
        if (!isEnabled() || !isEditable()) {
          return;
        }
        
        // Skip if the text is what was already processed on the last focus lost
        if (m_lastValueOnFocusLost != null && getText().equalsIgnoreCase(m_lastValueOnFocusLost)) {
          // The comparison ignores case: with 'abc' processed at the last focus loss, changing it
          // to 'ABC' and leaving again is skipped.
          return;
        }
        m_lastValueOnFocusLost = getText();
        
        // Update the value
        updateValue();
        
        // If the field validated, process focus
        if (m_status) {
          // The base focus handling runs only after a successful validation.
          super.focusLost(e);
        }
      }
    });
    
    // Listen for mouse exits
    this.addMouseListener (new MouseAdapter() {
      @Override public void mouseExited (final MouseEvent e) {
        // Only process enabled, editable fields
        if (!isEnabled() || !isEditable()) {
          return;
        }
        
        // Update the value
        m_lastValueOnFocusLost = null;
        // With the focus-lost text cleared just before, a later focus loss checks again; leaving
        // the field with the mouse validates and commits like Enter.
        updateValue();
        super.mouseExited(e);
      }
    });
  }
  
  
  //----------------------------------------------------------------------------------------------------
  // Methods [Helper]
  //----------------------------------------------------------------------------------------------------
  private boolean _isEntryValid (final String newVal) {
    // Repeats _validateEntry's checks but returns a boolean: no message is shown, and an
    // unparsable entry returns false instead of throwing. With no mask, every entry is valid.
    if (m_mask == null) {
      return true;
    }
    else if (m_mask.equals(HGenericGui.GenericGuiEnums.Mask.INTEGER) || m_mask.equals(HGenericGui.GenericGuiEnums.Mask.INTEGER_POSITIVE)) {
      // Make sure integer is in the range
      try {
        // parseInt rejects decimals and text beyond the int range, e.g. '3.5' or '99999999999'
        // return false.
        int ival = Integer.parseInt(newVal);
        
        // Check mins and maxes
        if (m_minRange != Integer.MIN_VALUE && ival < m_minRange) {
          // Under INTEGER_POSITIVE with no set minimum, the minimum is 0, so '-1' is rejected
          // here; under INTEGER an unset minimum is Integer.MIN_VALUE and this check is skipped.
          return false;
        }
        else if (m_maxRange != Integer.MAX_VALUE && ival > m_maxRange) {
          return false;
        }
        else if (m_minRange != Integer.MIN_VALUE && m_maxRange != Integer.MAX_VALUE && (ival < m_minRange || ival > m_maxRange)) {
          return false;
        }
        else {
          return true;
        }
      }
      catch (final Exception ex) {
        return false;
      }
    }
    else {
      try {
        // Make sure float is in the range
        float fval = Float.parseFloat(newVal);
        
        // Check mins and maxes
        if (m_minRange != Float.MIN_VALUE && fval < m_minRange) {
          // Every mask other than the two integer ones is checked as a decimal. E.g.
          // FLOAT_POSITIVE with no set minimum has a minimum of 0.0, so '-0.5' is rejected.
          return false;
        }
        else if (m_maxRange != Float.MAX_VALUE && fval > m_maxRange) {
          return false;
        }
        else if (m_minRange != Float.MIN_VALUE && m_maxRange != Float.MAX_VALUE && (fval < m_minRange || fval > m_maxRange)) {
          return false;
        }
        else {
          return true;
        }
      }
      catch (final Exception ex) {
        return false;
      }
    }
  }
  
  private String _validateEntry (final String newVal) {
    // An empty result means the entry passed or no mask applies, and updateValue commits only in
    // that case.
    String msg = "";
    if (m_mask == null) {
      // No action
    }
    else if (m_mask.equals(HGenericGui.GenericGuiEnums.Mask.INTEGER) || m_mask.equals(HGenericGui.GenericGuiEnums.Mask.INTEGER_POSITIVE)) {
      // Make sure integer is in the range
      try {
        int ival = Integer.parseInt(newVal);
        
        // Check mins and maxes
        if (m_minRange != Integer.MIN_VALUE && ival < m_minRange) {
          // Integer limits are printed cast to int, e.g. 'greater than or equal to 0', while the
          // decimal messages below print the float, e.g. '0.0'.
          msg = "Please enter a valid '" + m_caption + "' value greater than or equal to " + (int)m_minRange;
        }
        else if (m_maxRange != Integer.MAX_VALUE && ival > m_maxRange) {
          msg = "Please enter a valid '" + m_caption + "' value less than or equal to " + (int)m_maxRange;
        }
        else if (m_minRange != Integer.MIN_VALUE && m_maxRange != Integer.MAX_VALUE && (ival < m_minRange || ival > m_maxRange)) {
          msg = "Please enter a '" + m_caption + "' value in the range : [" + (int)m_minRange + " , " + (int)m_maxRange + "]";
        }
      }
      catch (final Exception ex) {
        // Show appropriate message depending on whether a caption exists
        if (Strings.isValid(m_caption)) {
          msg = "Please enter a valid integer value for '" + m_caption + "'";
        }
        else {
          msg = "Please enter a valid integer value";
        }
        // The 'Value is Invalid' message is shown here, before the exception leaves this method.
        HGenericGuiUtils.showInfoMessage(this, "Value is Invalid", msg);
        // Rethrow so the caller restores the old value
        throw ex;
      }
    }
    else {
      try {
        // Make sure float is in the range
        float fval = Float.parseFloat(newVal);
        
        // Check mins and maxes
        if (m_minRange != Float.MIN_VALUE && fval < m_minRange) {
          msg = "Please enter a valid '" + m_caption + "' value greater than or equal to " + m_minRange;
        }
        else if (m_maxRange != Float.MAX_VALUE && fval > m_maxRange) {
          msg = "Please enter a valid '" + m_caption + "' value less than or equal to " + m_maxRange;
        }
        else if (m_minRange != Float.MIN_VALUE && m_maxRange != Float.MAX_VALUE && (fval < m_minRange || fval > m_maxRange)) {
          msg = "Please enter a '" + m_caption + "' value in the range : [" + m_minRange + " , " + m_maxRange + "]";
        }
      }
      catch (final Exception ex) {
        // Show appropriate message depending on whether a caption exists
        if (Strings.isValid(m_caption)) {
          msg = "Please enter a valid decimal value for '" + m_caption + "'";
        }
        else {
          msg = "Please enter a valid decimal value";
        }
        // The decimal parse failure is reported and rethrown the same way as the integer one.
        HGenericGuiUtils.showInfoMessage(this, "Value is Invalid", msg);
        // Rethrow so the caller restores the old value
        throw ex;
      }
    }
    
    return msg;
  }
  
}
