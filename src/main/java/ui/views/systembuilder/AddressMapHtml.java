package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.frmwork.webserver;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.html.OpenWebServerCmdHandler;

/**
 * Frame that shows the address map page of the local web server in the JavaFX HTML viewer. The
 * page reaches the frame through the "javaApp" object (design name and the scale of the map).
 */
@SuppressWarnings("serial")
public class AddressMapHtml extends HInternalFrame {
  /** Path of the address map page on the local web server. */
  public static String ms_viewUrl = "zen/ipi/addressmap";

  private static final String[] ms_scales = { "Linear", "Log" };

  private final SystemTab m_sysTab;
  private HtmlFxViewer m_view;
  private HComboBox m_scaleCombo;
  /**
   * This is made when the field is initialised, before the constructor body runs, so createToolbar
   * can read its scale.
   */
  protected JavaApp m_javaApp = new JavaApp();

  /** What the page's script may call. */
  public class JavaApp {
    /**
     * "Log" is the starting scale for both the page and the combo box.
     */
    String m_scale = "Log";

    public String getDesignName() {
      return m_sysTab.getDesign().getName();
    }

    public String getScale() {
      return m_scale;
    }

    /** The page changed the scale: the combo box follows. */
    public void setScale(String s) {
      // The scale is set before the combo box is changed, so the combo box's listener sees no
      // difference and does not call back into the page. The value must not be null.
      if (!s.equals(m_scale)) {
        m_scale = s;
        m_scaleCombo.setSelectedItem(s);
      }
    }

    public void log(String s) {
      HSystem.debug(s);
    }
  }

  public AddressMapHtml(SystemTab tab) {
    super(PAViews.ADDRESS_MAP_HTML, tab);
    m_sysTab = tab;
    setLayout(new BorderLayout());
    HToolBar bar = createToolbar();
    bar.setOrientation(SwingConstants.HORIZONTAL);
    add(bar, BorderLayout.NORTH);
    try {
      // If the viewer cannot be made, only the toolbar is shown and m_view stays null, which the
      // scale listener and cleanup() both check for.
      m_view = new HtmlFxViewer(OpenWebServerCmdHandler.getUrl(ms_viewUrl), PAResourceAtoD.AddressMapHtml_HTML_FX_VIEWER);
      add(m_view, BorderLayout.CENTER);
      // registered before the page loads, so its startup script can reach javaApp
      m_view.addDomObject("javaApp", m_javaApp);
      // The startup script calls the page's init function only if the page defines it, passing the
      // design name as a quoted string.
      m_view.setStartupScript("if(window.addrMapJavaInit) { window.addrMapJavaInit('" + m_sysTab.getDesign().getName() + "'); } ");
    } catch (IOException ex) {
      HSystem.debug(ex);
    }
  }

  private HToolBar createToolbar() {
    m_toolBar = new HToolBar(PAViews.ADDRESS_MAP_HTML, m_baseTab);
    HToolBarButton openBtn = m_toolBar.createButton("instancedrag", "Open in a web browser",
        PAResourceAtoD.AddressMapHtml_OPEN_IN_WEB_BROWSER);
    // The URL opens within this event; the busy message and the Tcl update run only after it,
    // through invokeLater.
    openBtn.addActionListener(e -> {
      SwingUtilities.invokeLater(() -> {
        HUtils.showBusyLongTask("Open Address Map in Web Browser", "Opening Address Map...", 2);
        CommandsProcessor.sharedInstance().execDontEchoTclCommand(
            "::web::schedule_update " + m_sysTab.getDesign().getSystem().getName());
      });
      // The page is opened as a "#/" path on the web server's site URL.
      HUtils.openURLFromJava(getTopLevelFrame(), webserver.getSiteUrl() + "#/" + ms_viewUrl);
    });
    m_scaleCombo = new HComboBox(ms_scales, PAResourceAtoD.AddressMapHtml_SCALE);
    m_scaleCombo.setSelectedItem(m_javaApp.m_scale);
    m_scaleCombo.addActionListener(e -> {
      String s = (String) m_scaleCombo.getSelectedItem();
      // A scale equal to the current one is ignored, so a change made by the page through setScale
      // is not sent back to it.
      if (s != null && !s.equals(m_javaApp.m_scale)) {
        m_javaApp.m_scale = s;
        // The page is told of the change only if the viewer exists and the page defines
        // javaAppChanged.
        if (m_view != null)
          m_view.executeScript_later("if(window.javaAppChanged) window.javaAppChanged({scale:'" + s + "'});");
      }
    });
    m_toolBar.add(m_scaleCombo);
    return m_toolBar;
  }

  @Override
  public void cleanup() {
    // m_view is null when the viewer could not be made.
    if (m_view != null)
      m_view.cleanup();
    super.cleanup();
  }
}
