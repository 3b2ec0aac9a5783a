package ui.frank.report.build.aie.chess.log;

/**
 * The find bar of a compile log panel: the shared log find bar working on the panel's log.
 */
public class LogFindToolBar extends ui.frank.report.build.log.LogFindToolBar {

  private final LogPanel m_panel;

  public LogFindToolBar(LogPanel panel) {
    // No container is passed: getHtmlLog, reload and close, the only methods that use it, are
    // overridden to go to the panel.
    super(null);
    m_panel = panel;
  }

  @Override
  protected HtmlLog getHtmlLog() {
    return m_panel != null && m_panel.getLogReport() != null ? m_panel.getLogReport().getHtmlLog() : null;
  }

  @Override
  protected void reload() {
    m_panel.reloadContents();
  }

  @Override
  protected void close() {
    m_panel.closeFindToolBar();
  }
}
