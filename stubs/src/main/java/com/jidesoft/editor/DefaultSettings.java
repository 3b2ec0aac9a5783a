// Stand-in for the outside component library: the default settings of code editors.
package com.jidesoft.editor;

import com.jidesoft.editor.action.DefaultInputHandler;
import com.jidesoft.editor.action.InputHandler;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** The settings new code editors start with; changes are told to property change listeners. */
public class DefaultSettings implements CodeEditorSettings {
  private static DefaultSettings ms_defaults;
  private final PropertyChangeSupport m_support = new PropertyChangeSupport(this);
  private Font m_font = new Font(Font.MONOSPACED, Font.PLAIN, 12);
  private SyntaxStyleSchema m_styles = SyntaxStyleSchema.createDefault();
  private InputHandler m_inputHandler;
  private Color m_caretColor = Color.BLACK, m_selectionColor = new Color(184, 207, 229), m_lineHighlightColor = new Color(255, 255, 215);
  private Color m_bracketHighlightColor = new Color(152, 204, 255), m_specialCharactersColor = Color.LIGHT_GRAY;
  private int m_tabSize = 4, m_electricScroll = 3;
  private boolean m_blockCaret, m_caretVisible = true, m_caretBlinks = true, m_lineHighlightVisible = true, m_bracketHighlightVisible = true;
  private boolean m_specialCharactersVisible, m_paintInvalid;

  /** The shared default settings. */
  public static DefaultSettings getDefaults() {
    if (ms_defaults == null) {
      ms_defaults = new DefaultSettings();
      ms_defaults.setInputHandler(new DefaultInputHandler());
    }
    return ms_defaults;
  }

  public Font getFont() { return m_font; }
  public void setFont(Font f) { Font old = m_font; m_font = f; firePropertyChange(PROPERTY_FONT, old, f); }
  public SyntaxStyleSchema getStyles() { return m_styles; }
  public void setStyles(SyntaxStyleSchema s) { SyntaxStyleSchema old = m_styles; m_styles = s; firePropertyChange(PROPERTY_STYLES, old, s); }
  public InputHandler getInputHandler() { return m_inputHandler; }
  public void setInputHandler(InputHandler h) { m_inputHandler = h; }
  public int getTabSize() { return m_tabSize; }
  public void setTabSize(int n) { int old = m_tabSize; m_tabSize = n; firePropertyChange(PROPERTY_TAB_SIZE, old, n); }
  public Color getCaretColor() { return m_caretColor; }
  public void setCaretColor(Color c) { m_caretColor = c; }
  public Color getSelectionColor() { return m_selectionColor; }
  public void setSelectionColor(Color c) { m_selectionColor = c; }
  public Color getLineHighlightColor() { return m_lineHighlightColor; }
  public void setLineHighlightColor(Color c) { m_lineHighlightColor = c; }
  public Color getBracketHighlightColor() { return m_bracketHighlightColor; }
  public void setBracketHighlightColor(Color c) { m_bracketHighlightColor = c; }
  public boolean isBracketHighlightVisible() { return m_bracketHighlightVisible; }
  public void setBracketHighlightVisible(boolean b) { m_bracketHighlightVisible = b; }
  public boolean isLineHighlightVisible() { return m_lineHighlightVisible; }
  public void setLineHighlightVisible(boolean b) { m_lineHighlightVisible = b; }
  public Color getSpecialCharactersColor() { return m_specialCharactersColor; }
  public void setSpecialCharactersColor(Color c) { m_specialCharactersColor = c; }
  public boolean isSpecialCharactersVisible() { return m_specialCharactersVisible; }
  public void setSpecialCharactersVisible(boolean b) { m_specialCharactersVisible = b; }
  public boolean isBlockCaret() { return m_blockCaret; }
  public void setBlockCaret(boolean b) { m_blockCaret = b; }
  public boolean isCaretVisible() { return m_caretVisible; }
  public void setCaretVisible(boolean b) { m_caretVisible = b; }
  public boolean isCaretBlinks() { return m_caretBlinks; }
  public void setCaretBlinks(boolean b) { m_caretBlinks = b; }
  /** The number of lines kept visible above and below the caret when scrolling. */
  public int getElectricScroll() { return m_electricScroll; }
  public void setElectricScroll(int n) { m_electricScroll = n; }
  public boolean isPaintInvalid() { return m_paintInvalid; }
  public void setPaintInvalid(boolean b) { m_paintInvalid = b; }

  public void addPropertyChangeListener(PropertyChangeListener l) { m_support.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { m_support.removePropertyChangeListener(l); }
  protected void firePropertyChange(String name, Object oldValue, Object newValue) { m_support.firePropertyChange(name, oldValue, newValue); }
  protected void firePropertyChange(String name, boolean oldValue, boolean newValue) { m_support.firePropertyChange(name, oldValue, newValue); }
}
