/*
 * Shows an icon beside an HTextField that doubles as a label, read-only with no border or editable
 * with the field's own border. Text edits reach the overridable textChanged hook only while the
 * field is editable. The icon is stored on the outer component and read back by the inner label on
 * demand.
 */
package ui.utils.swing.text;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

public class HEditableLabel extends JComponent
    implements iResourceComponent {

  public HEditableLabel(HResource obj) {
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

    add(new IconLabel());

    add(Box.createHorizontalStrut(5));

    m_textField = new _TextField(obj);
    add(m_textField);

    // Captured before setEditable(false) swaps in an empty border, so turning editing on restores
    // the field's default border.
    m_originalBorder = m_textField.getBorder();

    setEditable(false);

    setResource(obj);
  }

  // Called when the text changes while editable; subclasses may override.
  public void textChanged(DocumentEvent e) {
  }

  public void setEditable(boolean flag) {
    // Removing the border while read-only makes the field look like plain label text.
    m_textField.setBorder(flag ? m_originalBorder : SwingUtils.createEmptyBorder());
    m_textField.setEditable(flag);
  }

  public boolean isEditable() {
    return m_textField.isEditable();
  }

  public void setText(String txt) {
    m_textField.setText(txt);
  }

  public String getText() {
    return m_textField.getText();
  }

  public void setIcon(Icon icon) {
    m_icon = icon;
  }

  public Icon getIcon() {
    return m_icon;
  }

  public void setText(String txt, HResource obj) {
    setText(txt);

    setResource(obj);
  }

  public HTextField getTextField() {
    return m_textField;
  }

  @Override
  public void setToolTipText(String tip) {
    super.setToolTipText(
        HToolTipUtils.processToolTipText(tip, getText(), m_resource));
  }

  public void setResource(HResource obj) {
    m_resource = obj;

    if (obj != null) {
      setToolTipText(obj.getDescription());

      // An existing name is kept; the resource's enum name is used only when no valid name is set.
      if (!Strings.isValid(getName())) {
        setName(m_resource.getEnumName());
      }
    }
  }

  @Override
  public HResource getResource() {
    return m_resource;
  }

  // =============================================================
  // PRIVATE
  // =============================================================

  private Icon m_icon;
  private _TextField m_textField;
  private final Border m_originalBorder;
  private HResource m_resource;

  private class _TextField extends HTextField {

    private _TextField(HResource obj) {
      super(obj);
    }

    @Override
    public void textChanged(DocumentEvent e) {
      // Text changed while read-only, for example through setText, does not reach the outer hook.
      if (isEditable()) {
        HEditableLabel.this.textChanged(e);
      }
    }
  }

  private class IconLabel extends JLabel {

    @Override
    public Icon getIcon() {
      // Reads the outer icon each time it is asked, so setIcon needs no reference to this label.
      return HEditableLabel.this.getIcon();
    }
  }
}
