/*
 * Hosts the isolation editor web page in an embedded viewer and links it to Swing controls through
 * a JavaApp object that page script can reach as javaApp. Script registers named boolean options
 * with addBool, then calls doneAddingOptions, which builds the toolbar once, with an
 * open-in-browser button and a settings popup of option check boxes. A check box click flips the
 * stored value and sends it to the page. A setBool call from the page updates the stored value and
 * the box without echoing back. The frame also listens to the tab's selection and the design's
 * system, and detaches from both in cleanup.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jdesktop.swingx.HorizontalLayout;

import ui.cmd.CommandsProcessor;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.webserver;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.html.OpenWebServerCmdHandler;

@SuppressWarnings("serial")
public class IsolationEditorHtml extends HInternalFrame implements HEventListener, ActionListener,
    RSBSystem.UpdateListener {
  private final String       m_url;
  private SystemTab          m_projTab;
  private HComboBox          m_scaleCombo;

  protected HtmlFxViewer     m_view;
  protected JavaApp          m_javaApp = new JavaApp();
  /**
   * Filled by addBool in registration order and handed as-is to the settings popup when the
   * toolbar is built.
   */
  ArrayList<HCheckBox>       m_checkBoxList = new ArrayList<HCheckBox>();
  public static String m_viewUrl = "zen/ipi/isolation";

  //a convenience class for accessing boolean by name
  public class JavaApp {
    /**
     * Read through the tab on each call, so the page always gets the tab's current design name.
     */
    public String getDesignName() {
      return m_projTab.getDesign().getName();
    }

    /**
     * bools holds the authoritative option values, and m_checkBoxes maps the same keys to their
     * boxes so setBool can update them.
     */
    Map<String, Boolean>     bools = new HashMap<String, Boolean>();
    Map<String, HCheckBox>   m_checkBoxes = new HashMap<String, HCheckBox>();
    String                   scale = "Log";

    /**
     * Accepted only while m_toolBar is null, because the popup is built once from m_checkBoxList.
     * A repeated key replaces both map entries but adds a second box to the list.
     */
    public void addBool(String key, boolean value, String tip, HResource resource) {
      if (m_toolBar == null) {
        bools.put(key, value);
        HCheckBox cb = new HCheckBox(new CheckboxAction(key, tip), resource);
        cb.setSelected(value);
        m_checkBoxList.add(cb);
        m_checkBoxes.put(key, cb);
      }
    }

    public void doneAddingOptions() {
      // The null check makes repeated calls harmless, so only the first one builds the toolbar.
      if (m_toolBar == null) {
        createAndAddToolbar();
      }
    }

    public void log(String s) {
      System.out.println(s);
    }

    /**
     * Stores the scale and mirrors it into the scale combo only when that combo exists.
     */
    public void setScale(String s) {
      if (s != scale) {
        scale = s;
        if (m_scaleCombo != null) {
          m_scaleCombo.setSelectedItem(s);
        }
      }
    }

    public boolean getBool(String key) {
      // Keys never registered through addBool read as false.
      if (!bools.containsKey(key)) {
        return false;
      }
      return bools.get(key);
    }

    /**
     * Unknown keys are ignored. Because setSelected on a Swing button fires no action event,
     * CheckboxAction does not run, and the value is not sent back to the page.
     */
    public void setBool(String key, boolean b) {
      if (!bools.containsKey(key)) {
        return;
      }
      if (b != bools.get(key)) {
        bools.put(key, b);
        m_checkBoxes.get(key).setSelected(b);
      }
    }
  }

  @Override
  public void viewClosed() {
    
  }

  public IsolationEditorHtml(SystemTab tab) {
    // Uses the same web server route as m_viewUrl.
    this(OpenWebServerCmdHandler.getUrl(m_viewUrl), tab);
  }

  public IsolationEditorHtml(String url, SystemTab tab) {
    super(PAViews.ISOLATION_EDITOR_HTML, tab);
    m_url = url;
    m_projTab = tab;
    setLayout(new BorderLayout());
    try {
      String tip = "HTML Fx Viewer";
      add(m_view = new HtmlFxViewer(m_url, PAResourceItoN.IsolationEditorHtml_HTML_FX_VIEWER), BorderLayout.CENTER);
      // Exposed before the startup script is set, so the page's init code can already call back
      // into javaApp.
      m_view.addDomObject("javaApp", m_javaApp);
      String designName = m_projTab.getDesign().getName();
      // Calls the page's init hook only when the page defines it, quoting the design name; for a
      // design named sys1 it runs window.addrMapJavaInit('sys1').
      m_view.setStartupScript("if(window.addrMapJavaInit) { window.addrMapJavaInit('" + designName + "'); } ");
    } catch (IOException ex) {
      HSystem.debug(ex);
    }

    //selection and system listeners
    m_projTab.getSelection().addEventListener(this);
    m_projTab.getDesign().getSystem().addListener(this);
  }

  private void createAndAddToolbar() {
    // createToolbar makes the bar vertical, and it is switched to horizontal here before being
    // placed along the top edge.
    HToolBar bar = createToolbar();
    bar.setOrientation(SwingConstants.HORIZONTAL);
    add(bar, BorderLayout.NORTH);
  }

  private HToolBar createToolbar() {
    // Assigning m_toolBar is what makes later addBool and doneAddingOptions calls do nothing.
    m_toolBar = new HToolBar(PAViews.ISOLATION_EDITOR_HTML, this, m_baseTab);
    m_toolBar.setOrientation(SwingConstants.VERTICAL);

    JPanel panel = new JPanel(new HorizontalLayout());

    m_toolBar.add(panel, BorderLayout.WEST);

    HToolBarButton openBtn = m_toolBar.createButton("instancedrag", "Open in a web browser",
        PAResourceItoN.IsolationEditorHtml_OPEN_IN_WEB_BROWSER);
    openBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Both the busy indicator and the Tcl update request are queued on the event thread, so
        // the browser is opened by the lines below before they run.
        SwingUtilities.invokeLater(() -> {
          HUtils.showBusyLongTask("Open Isolation Editor in Web Browser", "Opening Isolation Editor...", 2);
          CommandsProcessor.sharedInstance().execDontEchoTclCommand(
              "::web::schedule_update " + m_projTab.getDesign().getSystem().getName());
        });
        // Builds the browser address from the web server's site URL plus a hash route for the
        // isolation page.
        String url = webserver.getSiteUrl() + "#/zen/ipi/isolation";
        HUtils.openURLFromJava(getTopLevelFrame(), url);
      }
    });

    // The settings popup is only created when at least one option was registered.
    if (m_checkBoxList.size() > 0) {
      m_toolBar.createSettingsToggleButtonWithPopup(m_checkBoxList, new PopupMenuListener() {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
          // Do nothing
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
          // Do nothing
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
          // Do nothing
        }
      });
    }

    return m_toolBar;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals("expand_all") || cmd.equals("collapse_all") || cmd.equals("autoscroll_to_selection")) {
    }
  }

  public void updateToolbar() {
    // Both this bar's update and the base update are skipped until the toolbar exists.
    if (m_toolBar != null) {
      m_toolBar.updateToolbar();
      super.updateToolbar();
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //RSBSystem.UpdateListener
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  public void notifyRSBSystemChange(boolean isBefore) {
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //Event Handler
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void handleEvent(HEvent event) {
    int type = event.getType();
    switch (type) {
      default:
        return;
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //Cleanup
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public void cleanup() {
    // The null checks let cleanup run when the tab has no design or selection, undoing the
    // registrations made in the constructor.
    if (m_projTab != null) {
      if (m_projTab.getDesign() != null) {
        m_projTab.getDesign().getSystem().removeListener(this);
      }

      if (m_projTab.getSelection() != null) {
        m_projTab.getSelection().removeEventListener(this);
      }
    }
    m_view.cleanup();
    super.cleanup();
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //Check Box
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  private class CheckboxAction extends AbstractAction {
    /**
     * The option name this box toggles in m_javaApp.bools and in the message to the page.
     */
    String m_key;

    /**
     * The tip argument is used as the checkbox label and tooltip.
     */
    public CheckboxAction(String key, String tip) {
      m_key = key;
      putValue(Action.NAME, tip);
      putValue(Action.SHORT_DESCRIPTION, tip);
      putValue(Action.LONG_DESCRIPTION,
          HResourceUtils.getDescription(PAResourceItoN.IsolationEditorHtml_LONG_DESCRIPTION));
    }

    public void actionPerformed(ActionEvent e) {
      // Toggles the stored value rather than reading the box. Both start from the same value in
      // addBool, so a stored true for key k becomes false and sends javaAppChanged({k:false}),
      // with the key written unquoted as a property name.
      boolean newVal = !m_javaApp.bools.get(m_key);
      m_javaApp.bools.put(m_key, newVal);
      String js = "if(window.javaAppChanged) window.javaAppChanged({" + m_key + ":" + newVal + "});";

      m_view.executeScript_later(js);
    }
  }
}
