// Stand-in for the outside component library: completion hints of a code editor from a list.
package com.jidesoft.editor;

import com.jidesoft.popup.JidePopup;

import javax.swing.*;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Completion hints for a code editor: the words of a completion list that start with the word before the caret,
 * shown in a popup list under the caret; Enter takes the selected hint, Escape closes the popup.
 */
public class ListDataCodeEditorIntelliHints<T> {
  private final CodeEditor m_editor;
  private final JList<Object> m_list = new JList<>();
  private List<T> m_completionList;
  private String m_delimiters = " \t\n";
  private boolean m_enabled = true, m_autoPopup = true, m_caseSensitive = true;
  private int m_popupDelay = 200;
  private JidePopup m_popup;

  public ListDataCodeEditorIntelliHints(CodeEditor editor, List<T> completionList) {
    m_editor = editor;
    m_completionList = new ArrayList<>(completionList);
    editor.getPainter().addKeyListener(new KeyAdapter() {
      @Override public void keyPressed(KeyEvent e) {
        if (!isHintsPopupVisible()) return;
        int i = m_list.getSelectedIndex(), n = m_list.getModel().getSize();
        if (e.getKeyCode() == KeyEvent.VK_DOWN) { m_list.setSelectedIndex(Math.min(n - 1, i + 1)); e.consume(); }
        else if (e.getKeyCode() == KeyEvent.VK_UP) { m_list.setSelectedIndex(Math.max(0, i - 1)); e.consume(); }
        else if (e.getKeyCode() == KeyEvent.VK_ENTER && getSelectedHint() != null) { acceptHint(getSelectedHint()); e.consume(); }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { hideHintsPopup(); e.consume(); }
      }
      @Override public void keyTyped(KeyEvent e) {
        if (!m_enabled || !m_autoPopup || Character.isISOControl(e.getKeyChar())) return;
        Timer t = new Timer(m_popupDelay, ev -> showHintsPopup(true));
        t.setRepeats(false);
        t.start();
      }
    });
  }

  public CodeEditor getCodeEditor() { return m_editor; }
  public JList<Object> getList() { return m_list; }
  public void setListData(Object[] data) { m_list.setListData(data); }
  public Object getSelectedHint() { return m_list.getSelectedValue(); }
  public void setHintsEnabled(boolean b) { m_enabled = b; if (!b) hideHintsPopup(); }
  public void setAutoPopup(boolean b) { m_autoPopup = b; }
  public void setPopupDelay(int ms) { m_popupDelay = ms; }
  public boolean isCaseSensitive() { return m_caseSensitive; }
  public void setCaseSensitive(boolean b) { m_caseSensitive = b; }
  public List<T> getCompletionList() { return m_completionList; }
  public void setCompletionList(List<T> l) { m_completionList = new ArrayList<>(l); }
  public String getDelimiters() { return m_delimiters; }
  public void setDelimiters(String d) { m_delimiters = d; }
  public boolean isHintsPopupVisible() { return m_popup != null && m_popup.isPopupVisible(); }

  /** The word before the caret. */
  public String getContext() {
    int caret = m_editor.getCaretPosition(), start = caret;
    String text = m_editor.getText(Math.max(0, caret - 200), Math.min(200, caret));
    int i = text.length();
    while (i > 0 && m_delimiters.indexOf(text.charAt(i - 1)) < 0) { i--; start--; }
    return text.substring(i);
  }
  /** Fills the list with the completions that match the context; false when there are none. */
  public boolean updateHints(Object context) {
    List<Object> l = new ArrayList<>();
    for (T o : m_completionList) if (compare(context, o)) l.add(o);
    setListData(l.toArray());
    if (!l.isEmpty()) m_list.setSelectedIndex(0);
    return !l.isEmpty();
  }
  /** True when a completion matches the context. */
  protected boolean compare(Object context, T o) {
    String c = String.valueOf(context), s = String.valueOf(o);
    return m_caseSensitive ? s.startsWith(c) : s.toLowerCase().startsWith(c.toLowerCase());
  }
  /** Puts the hint in place of the word before the caret. */
  public void acceptHint(Object hint) {
    String context = getContext();
    int caret = m_editor.getCaretPosition();
    m_editor.select(caret - context.length(), caret, false);
    m_editor.setSelectedText(String.valueOf(hint));
    hideHintsPopup();
  }
  protected JidePopup createPopup() {
    JidePopup p = new JidePopup();
    p.getContentPane().setLayout(new java.awt.BorderLayout());
    p.getContentPane().add(new JScrollPane(m_list));
    p.setOwner(m_editor.getPainter());
    p.setFocusable(false);
    return p;
  }
  protected void showHintsPopup(boolean autoPopup) {
    if (!m_enabled || (autoPopup && getContext().isEmpty()) || !updateHints(getContext())) { hideHintsPopup(); return; }
    if (m_popup == null) m_popup = createPopup();
    Point p = m_editor.getCaretLocation();
    SwingUtilities.convertPointToScreen(p, m_editor.getPainter());
    m_popup.showPopup(p.x, p.y + m_editor.getLineHeight());
  }
  protected void hideHintsPopup() { if (m_popup != null) m_popup.hidePopupImmediately(); }
}
