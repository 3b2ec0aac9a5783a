/*
 * Wraps an HTextField in a panel and exposes it as an integer editor. The constructor sets the
 * field's mask from the sign setting, shows the initial value through a decimal format, and
 * applies the resource, which sets the tooltip and name on both panel and field. getValue reads
 * the field's current text. m_value remembers the last value passed to setValue, so setAutoCheck
 * can restore it when the text left on focus loss is not a valid integer.
 */
package ui.utils.swing.text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

public class HIntegerField extends JPanel implements iResourceComponent {

  private HTextField  m_textField;
  private NumberFormat m_format = HMathUtils.createDecimalFormat();
  /**
   * Changed only by setValue, never by typing, so it holds the last value set in code or accepted
   * on focus loss.
   */
  private int          m_value;
  private HResource    m_resource;

  //----------------------------------------------------------------------
  public HIntegerField(int initialVal, int columns, boolean isNegativeValuePermitted, HResource resource) {
    setLayout(new BorderLayout());
    m_textField = new HTextField(resource);
    m_textField.setColumns(columns);
    m_textField.setEditable(true);
    // Passes the decimal text of Integer.MIN_VALUE when negatives are allowed and of
    // Integer.MAX_VALUE otherwise; the two texts are 11 and 10 characters long.
    m_textField.setMask(""+(isNegativeValuePermitted ? Integer.MIN_VALUE : Integer.MAX_VALUE),true);
    // setValue runs before setResource, so the initial text is already in place when the resource
    // tooltip is processed against getText.
    setValue(initialVal);
    add(m_textField);
    setResource(resource);
  }

  //----------------------------------------------------------------------
  public HIntegerField(int initialVal, HResource resource) {
    this(initialVal, 10, true, resource);
  }


  //----------------------------------------------------------------------
  public boolean isValidInteger() {
    return HMathUtils.isValidFloat(m_textField.getText());
  }

  //----------------------------------------------------------------------
  public void addChangeListener(HIntegerChangeListener l) {
  	// The listener fires on every key release in the field, including keys that leave the text
  	// unchanged.
  	m_textField.addKeyListener(new KeyAdapter() {
  		public void keyReleased(KeyEvent e) {
  			l.valueChanged();
  		}
  	});
  }

  //----------------------------------------------------------------------
  public synchronized void addKeyListener(KeyListener l) {
   	m_textField.addKeyListener(l);
  }

  //----------------------------------------------------------------------
  public HTextField getTextField() {
  	return m_textField;
  }

  //----------------------------------------------------------------------
  public String getText() {
    return m_textField.getText();
  }

  //----------------------------------------------------------------------
  public int getValue() {
    return m_textField.getIntValue();
  }

  //----------------------------------------------------------------------
  public void setValue(int value) {
    m_value = value;
    m_textField.setText(m_format.format(value));
    // Putting the caret at 0 keeps the start of the number visible when the field is narrower than
    // the formatted text.
    m_textField.setCaretPosition(0);
  }

  //----------------------------------------------------------------------
  public void setEnabled(boolean enabled){
    m_textField.setEnabled(enabled);
  }

  //----------------------------------------------------------------------
  public boolean isEnabled(){
    return m_textField.isEnabled();
  }

  //----------------------------------------------------------------------
  public void setEditable(boolean editable){
    m_textField.setEditable(editable);
  }

  //----------------------------------------------------------------------
  public void setToolTipText(String tip){
    // The processed tip goes to both the panel and the inner field, so hovering either one shows
    // it.
    tip = HToolTipUtils.processToolTipText(tip, getText(), m_resource);
    m_textField.setToolTipText(tip);
    super.setToolTipText(tip);
  }

  //----------------------------------------------------------------------
  public void setResource(HResource resource) {
    m_resource = resource;
    if (resource != null) {
      setToolTipText(resource.getDescription());
      if (!Strings.isValid(getName()))
        setName(resource.getEnumName());
    }
  }

  //----------------------------------------------------------------------
  public void setForeground(Color color) {
    // The null check covers calls made by the JPanel constructor while it installs look-and-feel
    // colors, before m_textField is assigned.
    if (m_textField != null)
      m_textField.setForeground(color);
  }

  //----------------------------------------------------------------------
  public HResource getResource() {
    return m_resource;
  }

  //----------------------------------------------------------------------
  public interface HIntegerChangeListener {
  	public void valueChanged();
  }

  //----------------------------------------------------------------------
  public void setAutoCheck() {
    m_textField.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        // With m_value 5, leaving the field with "abc" puts the text back to the formatted 5,
        // while "42" is parsed and stored as the new value.
        if (HMathUtils.isValidInteger(m_textField.getText())) {
          setValue(Integer.valueOf(m_textField.getText()));
        }
        else {
          setValue(m_value);
        }
      }
    });
  }

  //----------------------------------------------------------------------
  @Override
  public void setName(String name) {
    // The name is mirrored onto the inner field so both components carry the same name.
    super.setName(name);
    m_textField.setName(name);
  }

}
