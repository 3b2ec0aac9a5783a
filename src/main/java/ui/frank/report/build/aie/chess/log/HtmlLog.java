package ui.frank.report.build.aie.chess.log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.frank.report.build.log.LogSeverity;

/**
 * A log file shown as an HTML page, with the view state of the log: severity filters, search
 * (text, match case, whole words), pause, whether the find bar is open, and the scroll position.
 * A line is marked with a severity when it starts with the severity text in capitals and a colon,
 * e.g. "CRITICAL WARNING: ..."; unmarked lines are always shown. The page shows the lines of the
 * selected severities with the search matches wrapped in mark elements, inside a pre element with
 * id "content".
 */
public class HtmlLog {

  private final Path m_file;
  private final Object m_owner;
  /**
   * All severities are shown until a filter is deselected.
   */
  private final EnumSet<LogSeverity> m_filters = EnumSet.allOf(LogSeverity.class);
  private final MarkerState m_markerState = new MarkerState();
  private List<String> m_lines = new ArrayList<>();
  private List<LogSeverity> m_lineSeverities = new ArrayList<>();
  private String m_htmlPage;
  private String m_currentHtmlPage = "";
  private String m_searchText = "";
  private boolean m_matchCase;
  private boolean m_wholeWords;
  private boolean m_pause;
  private boolean m_showFindToolBar;
  /**
   * -1 until a position is set.
   */
  private int m_scrollPosition = -1;
  private int m_numMatches;
  private Runnable m_contentsListener;

  /** The log of a file; owner is the report or item it belongs to. */
  public HtmlLog(Path file, Object owner) {
    m_file = file;
    m_owner = owner;
  }

  public Path getFile() { return m_file; }

  public Object getOwner() { return m_owner; }

  /** Run after every reload, e.g. to put the new page in a viewer. */
  public void setContentsListener(Runnable listener) { m_contentsListener = listener; }

  /** How many lines of each severity the log holds. */
  public static class MarkerState {
    /**
     * A severity with no lines has no entry and counts as 0.
     */
    private final Map<LogSeverity, Integer> m_counts = new EnumMap<>(LogSeverity.class);

    public int getSeverityCount(LogSeverity severity) {
      return m_counts.getOrDefault(severity, 0);
    }

    public boolean hasNonStatusMarkers() {
      for (Map.Entry<LogSeverity, Integer> e : m_counts.entrySet()) {
        // STATUS lines never count as markers.
        if (e.getKey() != LogSeverity.STATUS && e.getValue() > 0) {
          return true;
        }
      }
      return false;
    }

    private void clear() { m_counts.clear(); }

    private void add(LogSeverity severity) { m_counts.merge(severity, 1, Integer::sum); }
  }

  public MarkerState getMarkerState() { return m_markerState; }

  public boolean isFilterSelected(LogSeverity severity) { return m_filters.contains(severity); }

  public void setFilterSelected(LogSeverity severity, boolean selected) {
    if (selected) {
      m_filters.add(severity);
    }
    else {
      m_filters.remove(severity);
    }
  }

  public boolean isPause() { return m_pause; }

  /** While paused, reloads keep the lines already read instead of reading the file again. */
  public void setPause(boolean pause) { m_pause = pause; }

  public boolean isMatchCase() { return m_matchCase; }

  public void setMatchCase(boolean matchCase) { m_matchCase = matchCase; }

  public boolean isWholeWords() { return m_wholeWords; }

  public void setWholeWords(boolean wholeWords) { m_wholeWords = wholeWords; }

  public String getSearchText() { return m_searchText; }

  public void setSearchText(String searchText) { m_searchText = searchText == null ? "" : searchText; }

  public boolean isShowFindToolBar() { return m_showFindToolBar; }

  public void setShowFindToolBar(boolean show) { m_showFindToolBar = show; }

  public int getScrollPosition() { return m_scrollPosition; }

  public void setScrollPosition(int scrollPosition) { m_scrollPosition = scrollPosition; }

  /** The matches of the search text on the current page. */
  public int getNumMatches() { return m_numMatches; }

  /** The page of the whole log, null until generateHtmlPageAndReloadContents has run. */
  public String getHtmlPage() { return m_htmlPage; }

  /** The page as shown: filtered and with the search marked. */
  public String getCurrentHtmlPage() { return m_currentHtmlPage; }

  /** Reads the file, builds the page of the whole log, then the current page. */
  public void generateHtmlPageAndReloadContents() {
    readFile();
    // The whole-log page is built without filters or search and resets the match count, so it must
    // come before rebuild, which sets the count for the current page.
    m_htmlPage = buildPage(false);
    rebuild();
  }

  /** Rebuilds the current page for the filters and search; the file is read again unless paused. */
  public void reloadContents() {
    // While paused, the lines and severity counts stay as last read, but filters and search still
    // apply.
    if (!m_pause) {
      readFile();
    }
    rebuild();
  }

  private void rebuild() {
    m_currentHtmlPage = buildPage(true);
    if (m_contentsListener != null) {
      m_contentsListener.run();
    }
  }

  private void readFile() {
    List<String> lines;
    try {
      // A missing or unreadable file, or a read error, gives an empty log with all counts cleared.
      lines = m_file != null && Files.isReadable(m_file) ? Files.readAllLines(m_file, StandardCharsets.UTF_8)
          : new ArrayList<>();
    }
    catch (IOException e) {
      lines = new ArrayList<>();
    }
    m_lines = lines;
    // One entry per line at the same index, null for an unmarked line.
    m_lineSeverities = new ArrayList<>(lines.size());
    m_markerState.clear();
    for (String line : lines) {
      LogSeverity severity = getSeverity(line);
      m_lineSeverities.add(severity);
      if (severity != null) {
        m_markerState.add(severity);
      }
    }
  }

  /** The severity a line is marked with; CRITICAL WARNING is tried before WARNING. */
  private static LogSeverity getSeverity(String line) {
    // Leading whitespace and case are ignored; the first severity in enum order whose text plus a
    // colon starts the line wins.
    String text = line.trim().toUpperCase();
    for (LogSeverity severity : LogSeverity.values()) {
      if (text.startsWith(severity.getText().toUpperCase() + ":")) {
        return severity;
      }
    }
    return null;
  }

  private String buildPage(boolean filtered) {
    Pattern search = filtered ? getSearchPattern() : null;
    m_numMatches = 0;
    StringBuilder body = new StringBuilder();
    for (int i = 0; i < m_lines.size(); i++) {
      LogSeverity severity = m_lineSeverities.get(i);
      // Unmarked lines have no severity and pass every filter.
      if (filtered && severity != null && !m_filters.contains(severity)) {
        continue;
      }
      // The class is the lower-case constant name, e.g. CRITICAL_WARNING gives "critical_warning",
      // which must match the style rules.
      String css = severity == null ? "" : " class=\"" + severity.name().toLowerCase() + "\"";
      body.append("<span").append(css).append('>').append(markLine(m_lines.get(i), search)).append("</span>\n");
    }
    return "<html><head><style>"
        + "body{font-family:monospace;} .error{color:#c00000;} .critical_warning{color:#c05000;}"
        + " .warning{color:#a07000;} .status{color:#606060;} mark.current{background:orange;}"
        + "</style><script>"
        + "function getScrollTop(){return window.pageYOffset||document.documentElement.scrollTop||0;}"
        + "function selectText(id){var r=document.createRange();r.selectNodeContents(document.getElementById(id));"
        + "var s=window.getSelection();s.removeAllRanges();s.addRange(r);}"
        + "</script></head><body><pre id=\"content\">" + body + "</pre></body></html>";
  }

  private Pattern getSearchPattern() {
    if (m_searchText.isEmpty()) {
      return null;
    }
    // Quoted so the search text is literal. With whole words, a text starting or ending with a
    // non-word character needs a word character next to it, so "(a)" at the start of a line is not
    // found.
    String quoted = Pattern.quote(m_searchText);
    return Pattern.compile(m_wholeWords ? "\\b" + quoted + "\\b" : quoted,
        m_matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
  }

  /** The line escaped for HTML, with the search matches in mark elements. */
  private String markLine(String line, Pattern search) {
    if (search == null) {
      return escape(line);
    }
    StringBuilder sb = new StringBuilder();
    Matcher m = search.matcher(line);
    int last = 0;
    while (m.find()) {
      // A zero-length match ends the marking; the rest of the line is added unmarked.
      if (m.end() == m.start()) {
        break;
      }
      // The pattern runs on the raw line and each piece is escaped afterwards, so searching "&"
      // finds the ampersand and shows it as &amp;.
      sb.append(escape(line.substring(last, m.start()))).append("<mark>").append(escape(m.group())).append("</mark>");
      last = m.end();
      // Counts over all shown lines of the page; reset at the start of buildPage.
      m_numMatches++;
    }
    return sb.append(escape(line.substring(last))).toString();
  }

  private static String escape(String s) {
    // "&" is replaced first; otherwise the ampersands of "&lt;" and "&gt;" would be escaped again.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Drops the lines and pages read. */
  public void cleanup() {
    // Empty lists rather than null, so a later reload still works; filters and search are kept.
    m_lines = new ArrayList<>();
    m_lineSeverities = new ArrayList<>();
    m_htmlPage = null;
    m_currentHtmlPage = "";
    m_contentsListener = null;
  }
}
