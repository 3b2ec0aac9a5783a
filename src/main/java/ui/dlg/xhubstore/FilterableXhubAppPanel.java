/*
 * Lays out one hub app's details under a titled border: a banner across the top that appears only
 * when an update exists, and below it a scrolled filterable page holding the detail panel.
 * update(item) swaps in a new item, then refreshes the banner and passes the item to the detail
 * panel; the constructor ends by running it once. The banner's revision link opens a What's New
 * popup with the item's history text, and its update link hands the current item to
 * Xhub.updateApp.
 */
package ui.dlg.xhubstore;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.xhub.StringVector;
import ui.frmwork.xhub.XHubItem;
import ui.resource.PAResourceEtoH;
import ui.utils.Xhub;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.toc.HFilteringTOC;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.task.PlanAheadTab;

public class FilterableXhubAppPanel extends JPanel {
  private final HFilteringTOC.FilterablePage m_filterablePage;
  private final StaleBanner m_staleBanner;
  private final XhubAppDetailPanel m_detailPanel;
  private XHubItem m_item;
  private final PlanAheadTab m_baseTab;

  public FilterableXhubAppPanel(PlanAheadTab tab, final XHubItem appName) {
    m_baseTab = tab;
    m_item = appName;
    setName(appName.getDisplayName());
    setOpaque(false);
    setLayout(new BorderLayout());
    setBorder(SwingUtils.createTitledBorderNoIndent("Details"));
    // Starts hidden; updateStaleBanner sets its visibility again on every refresh.
    m_staleBanner = new StaleBanner(false);
    m_staleBanner.setVisible(false);
    add(m_staleBanner, BorderLayout.NORTH);

    m_filterablePage = new HFilteringTOC.FilterablePage();
    m_filterablePage.setLayout(new BorderLayout());
    m_detailPanel = new XhubAppDetailPanel(tab, appName);
    m_filterablePage.add(m_detailPanel);

    HScrollPane scrollPane = new HScrollPane(m_filterablePage);
    add(scrollPane, BorderLayout.CENTER);
    update(appName);
  }

  public HFilteringTOC.FilterablePage getFilterablePage() {
    return m_filterablePage;
  }

  public String getAppName() {
    if (m_item != null) {
      return m_item.getDisplayName();
    }
    return "";
  }

  /**
   * Returns the first category when the item has any and otherwise falls back to the display name,
   * so an app with no categories is grouped under its own name.
   */
  public String getCategory() {
    StringVector vector = m_item.getCategories();
    if (vector != null && vector.size() > 0) {
      return vector.createIter().next();
    }
    return getAppName();
  }

  public String getVendorName() {
    return m_item != null ? m_item.getCompanyDisplayName() : "";
  }

  public XhubAppDetailPanel getDetailPage() {
    return m_detailPanel;
  }

  public XHubItem getApp() {
    return m_item;
  }

  public String toString() {
    return getAppName();
  }

  public void update() {
    updateStaleBanner();
    m_detailPanel.update(m_item);
  }

  public void update(XHubItem appName) {
    m_item = appName;
    update();
  }

  private void updateStaleBanner() {
    boolean needUpdate = Xhub.canUpdate(m_item);
    // Setting visibility from the check hides a banner left over from an earlier item that had an
    // update.
    m_staleBanner.setVisible(needUpdate);
    if (needUpdate) {
      // Added in reading order, revision link, label, update link, so the banner reads as Revision
      // N is available. Update; the label text starts with a space to follow the link.
      ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
      staleActionList.add(getRevisionLink());
      staleActionList.add(getLabel());
      staleActionList.add(getUpdateLink());
      m_staleBanner.update(staleActionList);
      m_staleBanner.setVisible(true);
    }
  }

  private StaleAction getLabel() {
    String tip = "Update is available.";
    String r = " is available.";
    StaleAction action =
        new StaleAction(r, PAResourceEtoH.FilterableXhubAppPanel_UPDATE_AVAILABLE);
    // No left padding here and no right padding on the revision link, so the link and the label
    // sit flush against each other.
    action.setBorder(SwingUtils.createEmptyBorder(3, 0, 3, 3));
    return action;
  }

  private StaleAction getRevisionLink() {
    String tip = "Revision";
    StaleAction action =
        new StaleAction("Revision " + Xhub.getAppRevision(m_item), new StaleActionListener() {
          public void actionPerformed(ActionEvent e) {
            HPopup popup = createWhatsNewPopup(FilterableXhubAppPanel.this, m_item);
            Object o = e.getSource();

            Point pt0 = ((Component) o).getLocationOnScreen();
            // Centers the popup on the clicked link: a link at screen point (100, 200) sized 80 by
            // 20 gives (140, 210).
            int x = pt0.x + ((Component) o).getWidth() / 2;
            int y = pt0.y + ((Component) o).getHeight() / 2;

            popup.show(x, y);
            popup.cleanup();
          }
        }, PAResourceEtoH.FilterableXhubAppPanel_REVISION);
    action.setRequiresTcl(false);
    action.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 0));
    return action;
  }

  /**
   * Creates a popup showing the what's new section 
   * @param appName The xhub app
   * @param owner Owner component for the popup
   * @return HPopup with whats new
   */
  public static HPopup createWhatsNewPopup(Component owner, final XHubItem appName) {
    HPopup popup = new HPopup(new HPopup.HPopupContent() {
      public Component getComponent() {
        return getWhatsNewContent(appName);
      }

      public String getTitle() {
        return "What's New";
      }
    }, owner);
    popup.setFocusable(true);
    popup.setDefaultFocusComponent(popup.getContent());
    return popup;
  }

  private static Component getWhatsNewContent(XHubItem appName) {
    String msg = appName.getHistory();
    return getRevisionContent(msg);
  }

  public static Component getRevisionContent(String msg) {
    GridPanel panel = new GridPanel();
    panel.setOpaque(false);
    HMultilinePanel desc = new HMultilinePanel(msg);
    // The description's height is computed for this fixed width so the text wraps at 390 pixels;
    // the scroll pane is 40 pixels wider with a preferred height of 250, leaving longer histories
    // to its scrollbars.
    int width = 390;
    desc.setPreferredSize(new Dimension(width, desc.getPreferredHeightForWidth(width)));

    panel.addComponent(0, 0, desc, true);
    JideScrollPane scrollPane = new JideScrollPane(panel, 20, 30);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setOpaque(false);
    scrollPane.setPreferredSize(new Dimension(width + 40, 250));
    return scrollPane;
  }

  private StaleAction getUpdateLink() {
    String tip = "Update";
    return new StaleAction("Update", new StaleActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Like the revision link, this reads m_item at click time.
        Xhub.updateApp(m_baseTab, m_item);
      }
    }, PAResourceEtoH.FilterableXhubAppPanel_UPDATE);
  }
}
