package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCUtils;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;

/**
 * HACGCEditComboBox is only a editable JComboBox with a label and have a copy pair between the choice value and string (usually the same)
 * 
 */
public class HACGCEditComboBox extends HComboBox implements HACGCControl, ActionListener, KeyListener, FocusListener {
  /**
   * HACGCJModel pointer or reference
   */
  HACGCJModel _model;

  /**
   * HACGCGuiParam pointer or reference
   */
  HACGCGuiParam _param;

  /**
   * JLabel Component
   */
  JLabel _label;

  /**
   * JTextComponent of the JComboBox displayed by the editor
   */
  JTextComponent editor;

  /**
   * Flag used to know if the list is already set into the combobox
   */
  private boolean setList;

  /**
   * Current border for the component. This border comes from the lookandfeel interface.
   */
  private Border defaultBorder;

  /**
   * Constructor of HACGCEditComboBox
   * 
   * @param model [IN] pointer or reference
   * @param guiComponent [IN] pointer or reference
   */
  public HACGCEditComboBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource) {
    super(resource);
    _model = model;
    _param = guiComponent;

    HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    String disname = _param.getDisplayName();
    if (disname == null || disname.length() == 0) {
      // An empty display name falls back to the parameter's own name from the XML data.
      disname = xmlparam.getName();
    }

    if (getGuiComponent().isLabelDisplayed()) {
      _label = new HLabel(disname);
      _label.setLabelFor(this);
      String name = getName();
      // The UUID suffix keeps the accessible name unique among controls sharing a display name; it
      // is only added when both parts are valid.
      if (Strings.isValid(name) && Strings.isValid(getUUID())) {
        setName(name + " (" + getUUID() + ")");
      }
    } else if (Strings.isValid(disname)) {
      HLabelUtils.processSetLabelFor(this, disname);
      if (Strings.isValid(getUUID())) {
        setName(getName() + " (" + getUUID() + ")");
      }
    } else if (Strings.isValid(getUUID())) {
      setName(getUUID());
    }

    // Cleared before update() runs so the first initialize() starts from the unset state.
    setList = false;
    editor = (JTextComponent) getEditor().getEditorComponent();
    defaultBorder = getBorder();

    // update() must run before setEditable and before listeners are attached, so filling the list
    // does not fire key, focus or model callbacks on a half-built control.
    update(model);
    setEditable(true);

    editor.addKeyListener(this);
    editor.addFocusListener(this);

    _model.addListener(this);

    // make the combobox behave like a table cell editor
    putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
  }

  /**
   * Get _param from this component
   */
  protected HACGCGuiParam getGuiComponent() {
    return _param;
  }

  /**
   * get the JLabel
   */
  public JLabel getLabel() {
    return _label;
  }

  /**
   * Hide the JLabel if necessary if the HACGCGuiParam does not contain the information
   */
  public void hideLabel() {
    _label.setVisible(false);
  }

  /**
   * Fill the list if needed and select the current value of the parameter
   */
  protected void initialize() {
    // no action events while the list is rebuilt
    removeActionListener(this);

    HACGCUserParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    // The list is rebuilt only when the range changed or it is empty; the flag is cleared
    // afterwards so the next update keeps the existing items.
    if (xmlparam.isRangeUpdated() || getItemCount() == 0) {
      removeAllItems();
      dataModelList(true, "");
      xmlparam.setRangeUpdated(false);
    }

    // With no range (or an empty choice list) the current value alone is offered, so the combo
    // never shows an empty list.
    if (getItemCount() < 1) {
      addItem(xmlparam.getCurrentValue());
    }

    // select the current value of the parameter
    for (int i = 0; i < getItemCount(); i++) {
      Object item = getItemAt(i);
      // Pair items match on their first string; the loop stops at the first pair hit, while a
      // plain string match keeps scanning.
      if (item instanceof HACGCPairStrStrWrapper) {
        HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper) item;
        if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())) {
          setSelectedItem(item);
          break;
        }
      } else if (xmlparam.getCurrentValue().equals(item)) {
        setSelectedItem(item);
      }
    }
    addActionListener(this);
  }

  /**
   * Same selection rule as initialize(), but without touching the list or the action listener.
   */
  private void updateSelectionFromXmlParam() {
    HACGCUserParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    // select the current value of the parameter
    for (int i = 0; i < getItemCount(); i++) {
      Object item = getItemAt(i);
      if (item instanceof HACGCPairStrStrWrapper) {
        HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper) item;
        if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())) {
          setSelectedItem(item);
          break;
        }
      } else if (xmlparam.getCurrentValue().equals(item)) {
        setSelectedItem(item);
      }
    }
  }

  @Override
  public void updateToolTip(HACGCJModel model) {
    HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    if (xmlparam != null) {
      if (xmlparam.isValidState()) {
        // The tooltip text is rewritten only when flagged; an error state sets the flag so the
        // normal tooltip comes back once the value is valid again.
        if (_param.isTooltipUpdated()) {
          setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
          if (getLabel() != null) {
            getLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
          }
          _param.setTooltipUpdated(false);
        }
      } else {
        String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
        if (szError != null && szError.length() > 0) {
          setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
          if (getLabel() != null) {
            getLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
          }
        }

        _param.setTooltipUpdated(true);
      }
    }
  }

  /**
   * Update the GUI component if the gui value is modified
   */
  @Override
  public void update(HACGCJModel model) {
    HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    if (xmlparam != null) {
      boolean visible = getGuiComponent().getVisible();
      setVisible(visible);
      if (getLabel() != null) {
        _label.setVisible(visible && getGuiComponent().isLabelDisplayed());
      }
      // A hidden control skips list rebuilding and styling; these run again on the next update
      // where it is visible.
      if (!visible) {
        return;
      }
      initialize();
      // Red text marks a value the model reports as invalid.
      if (xmlparam.isValidState()) {
        editor.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
      } else {
        editor.setForeground(Color.red);
      }
      if (getLabel() != null) {
        _label.setText(getGuiComponent().getDisplayName());
      }
      setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());

      // Disable the component if it belongs to a locked IP
      XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);

      HACGCJUtils.setModificationBorder(this, _param, defaultBorder);
    }
  }

  /**
   * Add the JComboBox and its label to the GUI
   */
  @Override
  public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, // [IN]
      boolean row, // [IN]
      boolean indent, // [IN]
      String constraints, // [IN]
      String szVerticalConstraints, String szIndentConstraints) {
    if (getLabel() != null) {
      vInnerComps.add(new HACGCGuiComponent(getLabel(), false, false, (indent) ? 1 : 0, 0));
    }

    boolean z = row || vertical;
    vInnerComps.add(new HACGCGuiComponent(this, z, false, 0, 1));
  }

  /**
   * Implementation of ActionListener
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // nothing to do here, this is already handled by the key events
  }

  @Override
  public void focusGained(FocusEvent e) {
  }

  @Override
  public void focusLost(FocusEvent e) {
    // Only acts when the model asks for focus-out handling.
    if (!_model.handleFocusOutEvents()) {
      return;
    }

    boolean matchFound = false;
    ComboBoxModel d_model = getModel();

    SwingUtils.setWaitCursor(_model.getTopPanel());

    // looking for a match of current text and elements in the dropdow list
    int sz = d_model.getSize();
    for (int i = 0; i < sz; i++) {
      if (d_model.getElementAt(i).toString().equals(editor.getText())) {
        matchFound = true;
        break;
      }
    }

    // select first elem if no match is found
    if (!matchFound && sz > 0) {
      setSelectedItem(getItemAt(0));
    }

    HACGCUserParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    // The model is only written when the edited text differs from the stored value, avoiding a
    // redundant round trip.
    if (xmlparam != null && !xmlparam.getCurrentValue().equals(editor.getText())) {
      _model.setParamValue(getGuiComponent().getName(), editor.getText());
    }

    SwingUtils.setWaitCursor(_model.getTopPanel());
    // The full unfiltered list is rebuilt after commit, since typing may have left only the
    // filtered items in the model.
    removeAllItems();
    dataModelList(true, "");
    if (getItemCount() < 1 && xmlparam != null) {
      addItem(xmlparam.getCurrentValue());
    }
    updateSelectionFromXmlParam();
    // The popup shows at most 8 rows; shorter lists shrink to their size, e.g. 3 items gives 3
    // rows.
    if (getItemCount() < 8) {
      setMaximumRowCount(getItemCount());
    } else {
      setMaximumRowCount(8);
    }

    SwingUtils.setDefaultCursor(_model.getTopPanel());
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // Enter commits only when the popup is closed; with the popup open Enter is left to pick an
    // entry.
    if (!SwingUtils.isEnterKeyEvent(e) || isPopupVisible()) {
      return;
    }

    HACGCUserParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    if (xmlparam != null && !xmlparam.getCurrentValue().equals(editor.getText())) {
      _model.setParamValue(getGuiComponent().getName(), editor.getText());
    }
  }

  @Override
  public void keyReleased(KeyEvent e) {
    // Escape and the arrow keys navigate the popup and must not refilter the list.
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
      return;
    }

    boolean remove_char = (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE);

    int caret_pos = editor.getCaretPosition();
    lookupItem(editor.getText(), caret_pos, remove_char, e);
  }

  @Override
  public void keyTyped(KeyEvent e) {
  }

  /**
   * lookupItem method
   * 
   * @param pattern pattern
   * @param caret_pos caret position
   * @param remove_char boolean indicating if a character was removed
   */
  private void lookupItem(String pattern, int caret_pos, boolean remove_char, KeyEvent e) {
    // Perform a case-insensitive lookup
    ComboBoxModel d_model = getModel();
    int dataModelSize = 0;

    if (SwingUtils.isEnterKeyEvent(e)) {
      hidePopup();
    } else {
      showPopup();
    }

    // If the user pressed LEFT, RIGHT, HOME, END, INSERT, or SHIFT,
    // don't autocomplete
    if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_HOME
        || e.getKeyCode() == KeyEvent.VK_END || e.getKeyCode() == KeyEvent.VK_INSERT || e.getKeyCode() == KeyEvent.VK_SHIFT) {
      // Navigation keys leave the list and text untouched; only the caret selection below is
      // reapplied.
      ;
    } else {
      removeAllItems();
      // Keeps only entries whose text contains the typed pattern, ignoring case.
      dataModelList(false, pattern);

      HACGCPairStrStr pairPattern = new HACGCPairStrStr();
      pairPattern.setSecond(pattern);
      pairPattern.setFirst(pattern);

      editor.setForeground(Color.BLACK);
      dataModelSize = d_model.getSize();

      // No match turns the text red and refills the full list so the popup is never empty.
      if (dataModelSize == 0) {
        editor.setForeground(Color.RED);
        dataModelList(true, "");
      }

      // Selecting a pair built from the typed text puts that text back in the editor after the
      // list was replaced.
      setSelectedItem(new HACGCPairStrStrWrapper(pairPattern));

      if ((!remove_char) && (dataModelSize != 0)) {
        if (SwingUtils.isEnterKeyEvent(e)) {
          editor.setCaretPosition(caret_pos);
        } else {
          editor.setCaretPosition(editor.getText().length());
        }
      } else {
        editor.setCaretPosition(caret_pos);
      }
    }

    // moveCaretPosition selects from the caret set above back to caret_pos, highlighting the
    // auto-completed tail; an out-of-range position is ignored.
    try {
      editor.moveCaretPosition(caret_pos);
    } catch (IllegalArgumentException e1) {
    }

    if (getItemCount() < 8) {
      setMaximumRowCount(getItemCount());
    } else {
      setMaximumRowCount(8);
    }
  }

  public void dataModelList(boolean noPatternSearch, String pattern) {
    HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
    if (xmlparam.getRangeType() != HACGCParameter.HACGCParamRange.NONE) {
      HACGCPairStrStrWrapper item;
      if (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.DISCRETE) {
        HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
        xmlparam.getChoicesList(choices);
        HACGCVectorPairStrStrItr choiceIter = choices.createIter();
        while (choiceIter.hasNext()) {
          HACGCPairStrStr choiceItem = choiceIter.next();
          HACGCPairStrStr pairElem = new HACGCPairStrStr();
          pairElem.setSecond(choiceItem.getSecond());
          pairElem.setFirst(choiceItem.getFirst());

          item = new HACGCPairStrStrWrapper(pairElem);

          // Matching uses the wrapper's display string, compared in upper case.
          if (item.toString().toUpperCase().contains(pattern.toUpperCase()) || noPatternSearch) {
            addItem(new HACGCPairStrStrWrapper(pairElem));
          }
        }
      } else {
        // continuous range: the list is built from the minimum to the maximum value
        long minValue = HACGCUtils.convertStringToLong(xmlparam.getMinimumValue());
        long maxValue = HACGCUtils.convertStringToLong(xmlparam.getMaximumValue());

        // Every integer from minimum to maximum becomes an item, so a range 0..255 adds 256
        // entries; the loop is empty when min exceeds max.
        for (long i = minValue; i <= maxValue; i++) {
          String elem = String.format("%d", i);
          HACGCPairStrStr pairElem = new HACGCPairStrStr();
          pairElem.setSecond(elem);
          pairElem.setFirst(elem);
          item = new HACGCPairStrStrWrapper(pairElem);

          // Digits have no case, so upper-casing the pattern only affects letter input, which
          // never matches.
          if (elem.contains(pattern.toUpperCase()) || noPatternSearch) {
            addItem(new HACGCPairStrStrWrapper(pairElem));
          }
        }
      }
    }
  }

  @Override
  public String getUUID() {
    return getGuiComponent() != null ? getGuiComponent().getName() : null;
  }
}
