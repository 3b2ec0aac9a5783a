package ui.frank.report.build.log;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import ui.frank.report.build.aie.chess.log.HtmlLog;

/**
 * Find bar over a log page: the search text, match case and whole words go to the log shown,
 * which then reloads with the matches marked; the bar shows the match count and turns the field
 * red when nothing matches. Enter or a check box applies the search, Escape closes the bar.
 */
public class LogFindToolBar extends JPanel {

  private final LogReportContainer m_container;
  private final JTextField m_textField = new JTextField(24);
  private final JCheckBox m_matchCase = new JCheckBox("Match case");
  private final JCheckBox m_wholeWords = new JCheckBox("Whole words");
  private final JLabel m_matchesLabel = new JLabel();

  public LogFindToolBar(LogReportContainer container) {
    super(new FlowLayout(FlowLayout.LEFT, 4, 2));
    m_container = container;
    add(new JLabel("Find:"));
    add(m_textField);
    add(m_matchCase);
    add(m_wholeWords);
    add(m_matchesLabel);
    JButton close = new JButton("Close");
    close.addActionListener(e -> close());
    add(close);
    m_textField.addActionListener(e -> applySearch());
    // The action listener fires only on Enter; Escape needs a key listener.
    m_textField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          close();
        }
      }
    });
    m_matchCase.addActionListener(e -> applySearch());
    m_wholeWords.addActionListener(e -> applySearch());
    // Hidden until the container shows it.
    setVisible(false);
  }

  /** The log searched, null when none is shown. */
  protected HtmlLog getHtmlLog() {
    LogFileItem item = m_container.getSelectedLogFile();
    return item != null ? item.getHtmlLog() : null;
  }

  /** Reloads the page shown after the search changed. */
  protected void reload() {
    LogFileItem item = m_container.getSelectedLogFile();
    if (item != null) {
      item.reloadContents();
    }
  }

  protected void close() {
    m_container.closeFindToolBar();
  }

  /**
   * All three settings go to the log before the single reload. The count is read afterwards, so it
   * comes from the reloaded log.
   */
  private void applySearch() {
    HtmlLog log = getHtmlLog();
    // With no log shown the search is kept nowhere; the field keeps what was typed.
    if (log == null) {
      return;
    }
    log.setSearchText(m_textField.getText());
    log.setMatchCase(m_matchCase.isSelected());
    log.setWholeWords(m_wholeWords.isSelected());
    reload();
    validateInput();
  }

  public void setTextFieldFocus() {
    m_textField.requestFocusInWindow();
    m_textField.selectAll();
  }

  /** Shows the search state of the log in the fields. */
  public void updateComponents() {
    HtmlLog log = getHtmlLog();
    // With no log the fields are blanked.
    m_textField.setText(log != null ? log.getSearchText() : "");
    m_matchCase.setSelected(log != null && log.isMatchCase());
    m_wholeWords.setSelected(log != null && log.isWholeWords());
    validateInput();
  }

  /** Clears the field and the search of the log. */
  public void clearTextField() {
    m_textField.setText("");
    HtmlLog log = getHtmlLog();
    // Reloads only when the log had a search, so clearing an empty search costs no reload.
    if (log != null && !log.getSearchText().isEmpty()) {
      log.setSearchText("");
      reload();
    }
    validateInput();
  }

  /** Shows the match count of the current page; the field turns red when text finds nothing. */
  public void validateInput() {
    HtmlLog log = getHtmlLog();
    int matches = log != null ? log.getNumMatches() : 0;
    boolean hasText = !m_textField.getText().isEmpty();
    m_matchesLabel.setText(hasText ? matches + (matches == 1 ? " match" : " matches") : "");
    // Red only when there is text and no match. With no log the count is 0, so any text turns the
    // field red.
    m_textField.setBackground(hasText && matches == 0 ? new Color(255, 200, 200) : UIManager.getColor("TextField.background"));
  }
}
