/*
 * Builds an HTML report in a string buffer and shows it in this text pane and in a companion debug
 * pane. Callers call start, then mix writeText, writeRedText, writeTab and writeNewline, and end
 * with finish, which closes the html element and pushes the buffer into both panes. Tab stops are
 * emulated: a counter tracks the plain-text column, and a pending tab becomes non-breaking spaces
 * up to the next tab stop when the following text arrives.
 */
package ui.utils;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTextPane;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

import ui.frmwork.UserPreferences;
import ui.resource.RDIResource;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HEditorPane;

public class ReportPane extends JTextPane
{
  private UserPreferences m_prefs;

  private StringBuilder m_buffer = new StringBuilder();
  /**
   * Current column, counted in characters of the unescaped text; writeNewline resets it to 0.
   */
  private int m_charCounter;
  private TabSet m_tabStops;

  private HEditorPane m_debugPane;

  private static String FONT_STR = "face=\"Courier New\" size=3";

  private static String NORMAL_PRE_STR = "<font " + FONT_STR + " color=#" + HColorUtils.colorToString(Color.BLACK) + ">";
  private static String NORMAL_SUF_STR = "</font>";

  private static String RED_PRE_STR = "<font " + FONT_STR + " color=#" + HColorUtils.colorToString(Color.red) + ">";
  private static String RED_SUF_STR = "</font>";

  /**
   * Set by writeTab and turned into spaces when the next text or tab is written.
   */
  private boolean m_tabPending;

  public ReportPane(UserPreferences prefs) {
    m_prefs = prefs;
    setContentType("text/html");
    String tip = new String("text"); 
    m_debugPane = new HEditorPane(RDIResource.ReportPane_TEXT);
    m_debugPane.setContentType(tip);

  }

  public void setTabStops(TabSet tabSet) {
    m_tabStops = tabSet;
  }

  /**
   * The colours are set again on every paint, so the report is always drawn black on white with a
   * light grey selection.
   */
  protected void paintComponent(Graphics g) {
    setBackground(Color.WHITE);
    setForeground(Color.BLACK);
    setSelectedTextColor(Color.BLACK);
    setSelectionColor(Color.LIGHT_GRAY);
    super.paintComponent(g);
  }

  public void setReportWidth() {
  }

  public boolean getScrollableTracksViewportWidth() {
    super.getScrollableTracksViewportHeight();
    return false;
  }

  /**
   * Only the buffer is emptied; the displayed text changes on the next finish.
   */
  public void clear() {
    m_buffer.replace(0, m_buffer.length(), "");
  }

  public void start() {
    clear();
    m_buffer.append("<html>");
    writeNewline();
  }

  public void finish() {
    m_buffer.append("</html>");

    // Both panes are made editable just long enough to take the new text, then set read-only
    // again.
    setEditable(true);
    m_debugPane.setEditable(true);
    String str = m_buffer.toString();
    setText(str);
    m_debugPane.setText(str);
    setEditable(false);
    m_debugPane.setEditable(false);
  }

  public HEditorPane getDebugPane() {
    return m_debugPane;
  }

  public void writeNewline() {
    m_buffer.append("<br>" + "\n");
    m_charCounter = 0;
    m_tabPending = false;
  }

  public void writeText(String text) {
    // Text is escaped for HTML, but the column counter advances by the raw length, so an escaped
    // character still counts as one column.
    String htmlStr = NORMAL_PRE_STR + HtmlUtils.replaceSpecialNonHTMLTagChars(text) + NORMAL_SUF_STR;
    insertText(htmlStr, text);
  }

  public void writeRedText(String text) {
    String htmlStr = RED_PRE_STR + HtmlUtils.replaceSpecialNonHTMLTagChars(text) + RED_SUF_STR;
    insertText(htmlStr, text);
  }

  public void writeTab() {
    // A second tab in a row resolves the earlier one with a text length of 0 before marking a new
    // tab as pending.
    if (m_tabPending) {
      insertTab(0);
    }

    m_tabPending = true;
  }

  private void insertSpace(int numSpaces) {
    for (int i = 0; i < numSpaces; i++) {
      m_buffer.append("&nbsp;");
    }

    m_charCounter += numSpaces;
  }

  public void insertText(String htmlText, String origText) {
    if (m_tabPending) {
      // The pending tab is resolved with the length of the text about to be written, so right and
      // centre tab stops can align it.
      insertTab(origText.length());
    }

    m_buffer.append(htmlText);
    m_charCounter += origText.length();
  }


  /**
   * Example: with the counter at 5 and 8 characters of text, a right stop at 20 inserts 20-5-8 = 7
   * spaces, so the text ends at column 20; a left stop inserts 15 and a centred one 20-5-4 = 11.
   * With no stop past the current column the tab adds nothing.
   */
  private void insertTab(int textLength) {
    TabStop ts = findTabStop();

    if (ts == null) return;

    int pos = (int) ts.getPosition();
    int align = ts.getAlignment();

    if (align == TabStop.ALIGN_LEFT) {
      insertSpace(pos - m_charCounter);
    } else if (ts.getAlignment() == TabStop.ALIGN_RIGHT) {
      insertSpace(pos - m_charCounter - textLength);
    } else { // center and any other alignment
      insertSpace(pos - m_charCounter - textLength / 2);
    }
  }

  // returns the first tab stop after the current position, or null if none
  private TabStop findTabStop() {
    // Stop positions are truncated to int and compared with the counter; the first stop strictly
    // beyond it is chosen.
    if (m_tabStops == null) return null;

    for (int i = 0; i < m_tabStops.getTabCount(); i++) {
      TabStop ts = m_tabStops.getTab(i);

      int pos = (int) ts.getPosition();

      if (pos > m_charCounter) {
        return ts;
      }
    }

    return null;
  }

  /**
   * Same as writeTab.
   */
  public void tab() {
    writeTab();
  }

  /**
   * Same as writeNewline.
   */
  public void newLine() {
    writeNewline();
  }
}
