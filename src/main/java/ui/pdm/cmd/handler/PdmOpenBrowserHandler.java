package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.utils.HUtils;
import ui.views.BaseTab;

/**
 * Handler to open the browser with a given url
 */
public class PdmOpenBrowserHandler extends PdmBaseCommandHandler {

  // Instance Data
  private String m_url;
  private String m_caption;

  /**
   * Constructor
   * 
   * @param tab The tab
   * @param caption The browser caption
   * @param url The url
   */
  public PdmOpenBrowserHandler(BaseTab tab, String caption, String url) {
    // The caption and url are passed unchanged to HUtils.openURL.
    super(tab);
    m_url = url;
    m_caption = caption;
  }

  @Override
  protected void run() {
    // Runs directly with no canRun check, so it is available even without an open project.
    HUtils.openURL(m_caption, m_url);
  }

  @Override
  public String getHandlerName() {
    return "PdmOpenBrowserHandler";
  }

}
