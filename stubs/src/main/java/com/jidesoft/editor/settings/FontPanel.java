// Stand-in for the outside component library: picks a font name and size.
package com.jidesoft.editor.settings;

import javax.swing.*;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;

/** Picks a font name (a combo box of the installed families) and a size. */
public class FontPanel extends JPanel {
  private final JComboBox<String> m_name = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
  private final JSpinner m_size = new JSpinner(new SpinnerNumberModel(12, 4, 96, 1));
  private String m_savedName = "Monospaced";
  private int m_savedSize = 12;

  public FontPanel() {
    super(new FlowLayout(FlowLayout.LEFT));
    installComponents();
  }
  /** Adds the name and size pickers. */
  protected void installComponents() {
    add(m_name);
    add(m_size);
  }
  public String getFontName() { return (String) m_name.getSelectedItem(); }
  public void setFontName(String name) { m_name.setSelectedItem(name); }
  public int getFontSize() { return (Integer) m_size.getValue(); }
  public void setFontSize(int size) { m_size.setValue(size); }
  /** Shows the saved name and size. */
  public void loadData() { setFontName(m_savedName); setFontSize(m_savedSize); }
  /** Keeps the name and size shown. */
  public void saveData() { m_savedName = getFontName(); m_savedSize = getFontSize(); }
}
