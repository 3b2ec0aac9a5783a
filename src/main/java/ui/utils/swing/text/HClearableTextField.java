/*
 * Wraps an HTextField in a JIDE overlay panel that shows a clear button at its east edge. Each
 * constructor funnels into init, which builds the inner field, attaches the button and installs a
 * DocumentHelper on the field's document. From then on each insert or removal re-evaluates whether
 * the button is visible. Most public methods forward to the inner field, which also holds the
 * HResource, so this wrapper keeps no resource state of its own.
 */
package ui.utils.swing.text;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.Overlayable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.SwingUtils;

public class HClearableTextField extends DefaultOverlayable
    implements iResourceComponent {

  /**
   * Built in init, which every constructor calls; the delegating methods all rely on it being set.
   */
  private HTextField m_textField;

  /**
   * Passes -1 as the column count, which init reads as "no width given".
   */
  public HClearableTextField(HResource obj) {
    init(null, -1, obj);
  }

  public HClearableTextField(String text, HResource obj) {

    init(text, -1, obj);
  }

  public HClearableTextField(int columns, HResource obj) {

    init(null, columns, obj);
  }

  public HTextField getTextField() {
    return m_textField;
  }

  public String getText() {
    return m_textField.getText();
  }

  public void setText(String text) {
    m_textField.setText(text);
  }

  public void setHorizontalAlignment(int SwingConstants_alignment) {
    m_textField.setHorizontalAlignment(SwingConstants_alignment);
  }

  public void setEditable(boolean editable) {
    m_textField.setEditable(editable);
    // Changing editability fires no document event, so the button's visibility is recomputed here
    // by hand.
    DocumentHelper.refreshOverlayableVisibility(m_textField, this);
  }

  public void setMask(String RDIJtextFieldValidators_mask) {
    m_textField.setMask(RDIJtextFieldValidators_mask, true);
  }

  public void setMaxBufferSize(int maxBufferSize) {
    m_textField.setMaxBufferSize(maxBufferSize);
  }

  public void selectAll() {
    m_textField.selectAll();
  }

  public Document getDocument() {
    return m_textField.getDocument();
  }

  public void setCaretPosition(int pos) {
    m_textField.setCaretPosition(pos);
  }

  public void scrollTextToEnd() {
    m_textField.scrollTextToEnd();
  }

  // ======================================================================================
  // P R I V A T E
  // ======================================================================================

  private void init(String text, int columns, HResource obj) {
    // Text takes precedence over columns. For example, (20, obj) reaches the second branch and
    // builds HTextField(20, obj), while ("abc", obj) takes the first branch whatever the column
    // count.
    if (text != null) {
      m_textField = new HTextField(text, obj);
    } else if (columns != -1) {
      m_textField = new HTextField(columns, obj);
    } else {
      m_textField = new HTextField(obj);
    }

    setActualComponent(m_textField);

    JideButton button = new JideButton(new ClearTextAction(m_textField));
    button.setCursor(SwingUtils.HAND_CURSOR);

    addOverlayComponent(button, SwingConstants.EAST);

    // Installed after the button is added, so the visibility computed in the DocumentHelper
    // constructor applies to a button that already exists.
    DocumentHelper.install(m_textField, this);
  }

  // ======================================================================================
  // PRIVATE
  // ======================================================================================

  private class ClearTextAction extends AbstractAction {

    /**
     * Used as the short description, which Swing buttons show as their tool tip; the long
     * description comes from the resource.
     */
    String tip = "Clear";

    private ClearTextAction(JTextComponent textComponent) {
      putValue(Action.SHORT_DESCRIPTION, this.tip);
      putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HClearableTextField_CLEAR));
      Icon img = HIcon.CLEAR.getSmallIcon();
      this.putValue(Action.SMALL_ICON, img);
      m_textComponent = textComponent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Emptying the text goes through the document, so the removal event reaches DocumentHelper,
      // which hides the button without extra calls here.
      m_textComponent.setText("");
    }

    private JTextComponent m_textComponent;
  }

  /**
   * Listens to one document and keeps the overlay's visibility in step with the field's text;
   * instances are created only through install.
   */
  private static final class DocumentHelper implements DocumentListener {

    private static void install(JTextComponent textComponent, Overlayable overlayable) {
      // The listener is attached to the document the field holds at this moment.
      textComponent.getDocument().addDocumentListener(
          new DocumentHelper(textComponent, overlayable));
    }

    // =================================================================================
    // PRIVATE
    // =================================================================================

    private JTextComponent m_textComponent;
    private Overlayable m_overlayable;

    private DocumentHelper(JTextComponent textComponent, Overlayable overlayable) {
      m_textComponent = textComponent;
      m_overlayable = overlayable;

      // Sets the initial visibility, since no document event fires for text that was already
      // present.
      refreshOverlayableVisibility(m_textComponent, m_overlayable);
    }

    private static void refreshOverlayableVisibility(JTextComponent textComponent, Overlayable overlayable) {
      // Re-evaluated on document edits and by setEditable; later changes to enabled alone do not
      // update the button.
      overlayable.setOverlayVisible(!textComponent.getText().isEmpty() &&
          textComponent.isEditable() && textComponent.isEnabled());
    }

    /**
     * Attribute changes leave the text unchanged, so visibility has nothing to update here.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
      refreshOverlayableVisibility(m_textComponent, m_overlayable);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
      refreshOverlayableVisibility(m_textComponent, m_overlayable);
    }

  }

  @Override
  public HResource getResource() {
    // The resource is stored on the inner field, so getResource and setResource both work through
    // it.
    return m_textField.getResource();
  }

  public void setResource(HResource obj) {
    m_textField.setResource(obj);
  }
}
