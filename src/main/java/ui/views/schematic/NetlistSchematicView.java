/*
 * Netlist schematic panel with three link buttons (Cells, Ports, Nets) that show object counts for
 * the current page and open find results listing those objects. createSchNlview creates the
 * netlist viewer controller with a marker painter and a numbered log file. updatePageTitle
 * refreshes the counts from nlview search commands before delegating to the base title update.
 * Each link listener replaces the find tab it opened earlier, so repeated clicks do not stack
 * tabs, and cleanup drops those tab references.
 */
package ui.views.schematic;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.resource.PAResourceItoN;
import ui.utils.HLocaleUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.FindView;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

/**
 * Schematic view for a netlist.
 */
@SuppressWarnings("serial")
public class NetlistSchematicView extends SchematicView {
  /**
   * Each of the three component fields holds the find-results tab last opened by its link; it is
   * null until the first click and is removed before a replacement is shown.
   */
  private ProjectTab m_projTab;
  private Component m_instFindTab;
  private Component m_portsFindTab;
  private Component m_netsFindTab;

  /**
   * Static, so the count is shared across every view and numbers log files in creation order:
   * MainSchematic1.log, then MainSchematic2.log.
   */
  private static int ms_schematicViewCount = 0;

  public NetlistSchematicView(ProjectTab projTab, Netlist netlist, Dimension r, boolean isMagnify) {
    super(projTab, netlist, r, isMagnify);
    m_projTab = projTab;
  }

  @Override
  protected void createObjectLinks() {
    // SHOW CELLS
    ActionListener listener =
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Acts only when the netlist has nodes or the background progress check returns false,
            // and never during incremental loading.
            if ((getNetlist().hasNetlistNodes() || !m_baseTab.checkBackgroundProgressBar())
                && !m_sNlviewTrace.isIncrLoading()) {
              ArrayList<Selectable> col = getInstances();
              if (col.size() != 0) {
                String title = "Cells in ";
                // With more than one page the title names the page, e.g. "Cells in page 2 of
                // 'top'"; a single-page schematic gives "Cells in 'top'".
                if (m_sNlviewTrace.getPageCount() > 1) {
                  title += "page " + m_sNlviewTrace.getCurPage() + " of ";
                }
                title += "'" + getWorkspaceName() + "'";
                removeFindTab(m_instFindTab);
                m_instFindTab = showObjects(col, title);
              }
            }
          }
        };
    String tip = "Show cells in this schematic";
    m_cellLink = new HHyperLinkButton("Cells", listener, PAResourceItoN.NetlistSchematicView_SHOW_CELLS_IN_THIS_SCHEMATIC);
    m_cellLink.setRequiresTcl(false);
    m_cellLink.setBorder(SwingUtils.createEmptyBorder(0, 10, 0, 10));

    // SHOW IO PORTS
    listener =
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            if ((getNetlist().hasNetlistNodes() || !m_baseTab.checkBackgroundProgressBar())
                && !m_sNlviewTrace.isIncrLoading()) {
              ArrayList<Selectable> col = getPorts();
              if (col.size() != 0) {
                String title = "I/O Ports in ";
                if (m_sNlviewTrace.getPageCount() > 1) {
                  title += "page " + m_sNlviewTrace.getCurPage() + " of ";
                }
                title += "'" + getWorkspaceName() + "'";
                removeFindTab(m_portsFindTab);
                m_portsFindTab = showObjects(col, title);
              }
            }
          }
        };
    tip = "Show I/O ports in this schematic";
    m_portLink = new HHyperLinkButton("Ports", listener, PAResourceItoN.NetlistSchematicView_SHOW_IO_PORTS_IN_THIS_SCHEMATIC);
    m_portLink.setRequiresTcl(false);
    m_portLink.setBorder(SwingUtils.createEmptyBorder(0, 10, 0, 10));

    // SHOW NETS
    listener =
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            if ((getNetlist().hasNetlistNodes() || !m_baseTab.checkBackgroundProgressBar())
                && !m_sNlviewTrace.isIncrLoading()) {
              ArrayList<Selectable> col = getNets();
              if (col.size() != 0) {
                String title = "Nets in ";
                if (m_sNlviewTrace.getPageCount() > 1) {
                  title += "page " + m_sNlviewTrace.getCurPage() + " of ";
                }
                title += "'" + getWorkspaceName() + "'";
                removeFindTab(m_netsFindTab);
                m_netsFindTab = showObjects(col, title);
              }
            }
          }
        };
    tip = "Show nets in this schematic";
    m_netLink = new HHyperLinkButton("Nets", listener, PAResourceItoN.NetlistSchematicView_SHOW_NETS_IN_THIS_SCHEMATIC);
    m_netLink.setRequiresTcl(false);
    m_netLink.setBorder(SwingUtils.createEmptyBorder(0, 10, 0, 10));
  }

  public NetlistSchematicView(ProjectTab projTab, Netlist netlist, Dimension r) {
    this(projTab, netlist, r, false);
  }

  @Override
  protected SchNlview createSchNlview(Dimension r) {
    SchNlview.CustomPaint painter =
        new SchNlview.CustomPaint() {
          @Override
          public void paint(Graphics g) {
            drawMarkers((Graphics2D) g);
          }
        };

    ms_schematicViewCount++;

    // The viewer is created in mode 2 with input enabled, and the painter draws markers on each
    // paint.
    final NetlistSchNlview sNlview = new NetlistSchNlview((ProjectTab) m_baseTab, r.width, r.height, this, 2, "MainSchematic" + ms_schematicViewCount + ".log", false, painter);

    return sNlview;
  }

  /*
   * Skips the update while loading incrementally (unless this is the magnify window) or when no
   * page is shown.
   */
  @Override
  public void updatePageTitle() {
    // The magnify window still updates during incremental loading; a current page of 0 means
    // nothing is shown, so the counts are not refreshed.
    if (!isMagnifyWindow() && m_sNlviewTrace.isIncrLoading()) {
      return;
    } else if (m_sNlviewTrace.getCurPage() == 0) {
      return;
    }

    updateObjsPanel();
    super.updatePageTitle();
  }

  private void updateObjsPanel() {
    // Fill the buttons with counts.

    // instances
    int instCount = countSearchResults(nlviewCommand("search", "-curpage", "inst", "*"));

    // i/o Ports
    int portCount = countSearchResults(nlviewCommand("search", "-curpage", "-in_bus", "port", "*"));

    // nets
    int netCount = countSearchResults(nlviewCommand("search", "-curpage", "net", "*"));

    // Set from the raw search counts, before the RTL recount below.
    m_hasInstancesPorts = (instCount > 0) || (portCount > 0);

    // Check for large number of instances or nets.
    m_sNlviewTrace.checkForHugeSchematic(instCount, netCount, portCount);

    // instances
    m_cellLink.setVisible(instCount > 0);
    if (instCount > 0) {
      // For RTL netlists the displayed cell count comes from getInstances() rather than the search
      // result.
      if (getNetlist().isRTL())
      {
        instCount = getInstances().size();
      }
      // The label is pluralised only above one, e.g. 1 gives "1 Cell" and 3 gives "3 Cells".
      m_cellLink.setText(instCount + " Cell" + (instCount > 1 ? "s" : ""));
      String caption = "Show " + instCount + " cell" + (instCount > 1 ? "s" : "") + " in this schematic";
      // In non-English supported locales the tooltip goes through the resource-based helper;
      // otherwise the English caption is set directly.
      if (HLocaleUtils.isNonEnglishSupportedLocale()) {
        HToolTipUtils.setToolTipText(m_cellLink, caption, null, PAResourceItoN.NetlistSchematicView_SHOW_CELLS_IN_THIS_SCHEMATIC);
      } else {
        m_cellLink.setToolTipText(caption);
      }
    }

    // ioPorts
    m_portLink.setVisible(portCount > 0);
    if (portCount > 0) {
      m_portLink.setText(portCount + " I/O Port" + (portCount > 1 ? "s" : ""));
      String caption = "Show " + portCount + " I/O port" + (portCount > 1 ? "s" : "") + " in this schematic";
      if (HLocaleUtils.isNonEnglishSupportedLocale()) {
        HToolTipUtils.setToolTipText(m_portLink, caption, null, PAResourceItoN.NetlistSchematicView_SHOW_CELLS_IN_THIS_SCHEMATIC);
      } else {
        m_portLink.setToolTipText(caption);
      }
    }

    // net
    m_netLink.setVisible(netCount > 0);
    if (netCount > 0) {
      m_netLink.setText(netCount + " Net" + (netCount > 1 ? "s" : ""));
      String caption = "Show " + netCount + " net" + (netCount > 1 ? "s" : "") + " in this schematic";
      if (HLocaleUtils.isNonEnglishSupportedLocale()) {
        HToolTipUtils.setToolTipText(m_netLink, caption, null, PAResourceItoN.NetlistSchematicView_SHOW_CELLS_IN_THIS_SCHEMATIC);
      } else {
        m_netLink.setToolTipText(caption);
      }
    }
  }

  @Override
  public void cleanup() {
    // Drops the find-tab references before the base cleanup runs.
    m_netsFindTab = null;
    m_portsFindTab = null;
    m_instFindTab = null;
    super.cleanup();
  }

  /**
   * Splits the nlview result string with NlviewArgList and returns the element count; null, empty
   * or unparsable results count as 0, and a result that splits into three items returns 3.
   */
  private int countSearchResults(String results) {
    int val = 0;
    if ((results != null) && !results.isEmpty()) {
      NlviewArgList args = new NlviewArgList();
      try {
        args.split(results);
        val = args.length();
      } catch (NlviewArgListException e) {
      }
    }
    return val;
  }

  private Component showObjects(ArrayList<Selectable> col, String title) {
    // The cast requires the project tab to be a FloorplanTab; the returned component is kept so it
    // can be removed later.
    return ((FloorplanTab) m_projTab).showFindResults(col, title, false, false);
  }

  private void removeFindTab(Component tab) {
    // Null before a link's first use, in which case there is nothing to remove.
    if (tab != null) {
      FindView view = m_projTab.getFindView();
      view.removeTab(tab);
    }
  }

  @Override
  public boolean canZoom() {
    return true;
  }
}
