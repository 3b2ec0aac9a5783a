/*
 * Renders one entry of a Tcl app list: an icon, the display name, the revision, and an action area
 * with a What's New link, an Update button, an Install button and an Installed label. The
 * constructor builds these widgets once. updatePanel binds them to an app name and an owner, and
 * decides from TclApp's state which actions are visible. A mouse-release listener on the panel
 * logs the name label's robot command and clicks whichever button lies under the pointer, using a
 * hit test that passes over labels. The What's New popup opens at the screen point last stored
 * through setLastMouseLocation.
 */
package ui.dlg.tclstore;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.data.tclapp.TclApp;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;

public class TclAppPanel extends JPanel {
  /**
   * Drives only the name font and isSelected; colors change separately through updateColors.
   */
  private boolean m_selected;

  private HLabel m_iconLabel;
  private HLabel m_nameLabel;
  private HLabel m_revisionLabel;

  private HButton m_updateButton;
  private HButton m_installButton;
  private HLabel m_installedLabel;

  private String m_appName;

  private final JPanel m_titlePanel;
  private final PABaseTab m_baseTab;
  private HHyperLinkButton m_whatsNewLink;
  /**
   * Owner and last screen point are read only by the What's New link when it builds and places its
   * popup.
   */
  private Component m_owner;
  private Point m_lastMouseLocationOnScreen;

  private GridPanel m_actionPanel;

  public TclAppPanel(PABaseTab tab, String app) {
    m_baseTab = tab;
    setOpaque(false);
    setLayout(new BorderLayout());

    // buildTitlePanel also assigns every label, button and the action panel field that the
    // listener and updatePanel use later.
    m_titlePanel = buildTitlePanel(app);
    add(m_titlePanel, BorderLayout.NORTH);

    MouseAdapter mouseListener = new MouseAdapter() {

      @Override
      public void mouseReleased(MouseEvent e) {
        // The event is stored on the name label before getRobotCommand is read; the resulting
        // command is logged later on the event thread.
        m_nameLabel.m_lastStrMouseEvent = e;
        String cmd = m_nameLabel.getRobotCommand();
        if (cmd != null) {
          SwingUtilities.invokeLater(() -> {
            HSTRUtils.log(HRobotUtils.construct(cmd, null));
          });
        }

        // Event coordinates are relative to this panel, which matches what the hit test expects.
        // For a release over the Install button, the search goes this panel, then the title panel,
        // then the action panel, then the button, and the button is clicked. Over the Installed
        // label the search ends at the action panel, so nothing is clicked.
        Component comp = getDeepestComponentAt(TclAppPanel.this, e.getX(), e.getY());
        if (comp != null) {
          // Only these two button types are clicked; any other result, including this panel
          // itself, is ignored.
          if (comp instanceof HButton button) {
            button.doClick(true);
          } else if (comp instanceof HJideButton button) {
            button.doClick(true);
          }
        }
      }
    };
    addMouseListener(mouseListener);
  }

  /**
   * Returns null when the point is outside parent. Otherwise it checks visible children in
   * getComponents order, shifting the point into each child's coordinates, and the first child
   * that yields a visible hit wins. Swing components are Containers, so buttons take the recursive
   * branch and return themselves when none of their children is hit.
   */
  public static Component getDeepestComponentAt(Component parent, int x, int y) {
    if (!parent.contains(x, y)) {
      return null;
    }
    if (parent instanceof Container) {
      Component components[] = ((Container) parent).getComponents();
      for (Component comp : components) {
        if (comp != null && comp.isVisible()) {
          Point loc = comp.getLocation();
          // A skipped label lets the point fall through to later siblings, or back to the parent.
          if (comp instanceof JLabel) {
            // labels are skipped
          } else if (comp instanceof Container) {
            comp = getDeepestComponentAt(comp, x - loc.x, y - loc.y);
            if (comp != null && comp.isVisible()) {
              return comp;
            }
          } else {
            comp = comp.getComponentAt(x - loc.x, y - loc.y);
            if (comp != null && comp.isVisible()) {
              return comp;
            }
          }
        }
      }
    }
    // No visible child was hit, so the container itself is the deepest match.
    return parent;
  }

  public void setLastMouseLocation(Point point) {
    m_lastMouseLocationOnScreen = point;
  }

  public boolean isOverButton(Point point) {
    // Unlike the static method above, Swing's own search does not pass over labels, so a point on
    // a label is not reported as a button.
    Component comp = SwingUtilities.getDeepestComponentAt(this, point.x, point.y);
    return comp != null & comp instanceof AbstractButton;
  }

  public boolean isOverHyperlink(Point point) {
    Component comp = SwingUtilities.getDeepestComponentAt(this, point.x, point.y);
    return comp != null & comp instanceof HHyperLinkButton;
  }

  private JPanel buildTitlePanel(String app) {
    JPanel titlePanel = new JPanel(new BorderLayout(0, 0));
    titlePanel.setOpaque(false);

    m_iconLabel = new HLabel(HIcon.TCL_APP_DEFAULT.get32Icon());
    m_iconLabel.setBorder(SwingUtils.createEmptyBorder(3, 7, 3, 3));
    titlePanel.add(m_iconLabel, BorderLayout.WEST);

    GridPanel panel = new GridPanel(false, new Insets(3, 7, 3, 3));
    panel.setOpaque(false);
    m_nameLabel = panel.createLabel(0, 0, "", true);
    m_nameLabel.setFont(getNameLabelFont(true));
    m_revisionLabel = panel.createLabel(0, 1, "", false);
    m_revisionLabel.setForeground(Color.gray);
    titlePanel.add(panel, BorderLayout.CENTER);

    m_actionPanel = new GridPanel();
    m_actionPanel.setOpaque(false);
    // gridx advances only after the link: the link takes column 0, while Update, Install and
    // Installed all share column 1. updatePanel's visibility rules decide which of them shows.
    int gridx = 0;

    m_whatsNewLink = new HHyperLinkButton("What's New", PAResourceTtoZ.TclAppPanel_WHATS_NEW);
    m_whatsNewLink.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        final HPopup popup = createWhatsNewPopup(m_owner, m_appName);
        // The popup opens at the last stored screen point, and cleanup runs as soon as show
        // returns.
        popup.show(m_lastMouseLocationOnScreen.x, m_lastMouseLocationOnScreen.y);
        popup.cleanup();
      }
    });
    m_actionPanel.addComponent(gridx++, 0, 1, 13, 0, 1.0, m_whatsNewLink);

    m_updateButton = new HButton("Update", PAResourceTtoZ.TclAppPanel_UPDATE);
    m_updateButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        TclStoreDialog.updateApp(m_appName, m_baseTab.getPlanAheadTab());
      }
    });
    m_actionPanel.addComponent(gridx, 0, 1, 13, 0, 1.0, m_updateButton);

    m_installButton = new HButton("Install", PAResourceTtoZ.TclAppPanel_INSTALL);
    m_installButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        TclStoreDialog.installApp(m_baseTab.getPlanAheadTab(), TclAppPanel.this, m_appName);
      }
    });
    // Install and Installed copy Update's preferred size, so the shared column keeps one width
    // whichever of them is visible.
    m_installButton.setPreferredSize(m_updateButton.getPreferredSize());
    m_actionPanel.addComponent(gridx, 0, 1, 13, 0, 1.0, m_installButton);

    m_installedLabel = new HLabel("Installed");
    m_installedLabel.setForeground(Color.gray);
    m_installedLabel.setPreferredSize(m_updateButton.getPreferredSize());
    m_installedLabel.setHorizontalAlignment(SwingConstants.CENTER);
    m_actionPanel.addComponent(gridx, 0, 1, 13, 0, 1.0, m_installedLabel);
    // This is measured while every action component is still visible, so the minimum width fits
    // them all.
    m_actionPanel.setMinWidth(m_actionPanel.getPreferredSize().width);
    titlePanel.add(m_actionPanel, BorderLayout.EAST);

    return titlePanel;
  }

  /**
   * The content component is produced through getComponent, so the revision text is fetched from
   * TclApp only when the popup asks for it. Apart from the text source and the title, this matches
   * createWhatsNewPopup.
   */
  public static HPopup createRevisionHistoryPopup(Component owner, final String appName) {
    HPopup popup = new HPopup(new HPopup.HPopupContent() {

      @Override
      public Component getComponent() {
        return getRevisionHistoryContent(appName);
      }

      @Override
      public String getTitle() {
        return "Revision History";
      }
    }, owner);
    popup.setFocusable(true);
    popup.setDefaultFocusComponent(popup.getContent());
    return popup;
  }

  public static HPopup createWhatsNewPopup(Component owner, final String appName) {
    HPopup popup = new HPopup(new HPopup.HPopupContent() {

      @Override
      public Component getComponent() {
        return getWhatsNewContent(appName);
      }

      @Override
      public String getTitle() {
        return "What's New";
      }
    }, owner);
    popup.setFocusable(true);
    popup.setDefaultFocusComponent(popup.getContent());
    return popup;
  }

  private static Component getRevisionHistoryContent(String appName) {
    String msg = TclApp.getRevisionHistory(appName);
    return getRevisionContent(msg);
  }

  private static Component getWhatsNewContent(String appName) {
    String msg = TclApp.getUpdateInfo(appName);
    return getRevisionContent(msg);
  }

  /**
   * The text is laid out at a fixed width of 390, and its height is computed for that width. The
   * scroll pane is 390 + 40 = 430 wide and 250 high, so longer text scrolls vertically.
   */
  private static Component getRevisionContent(String msg) {
    GridPanel panel = new GridPanel();
    panel.setOpaque(false);
    HMultilinePanel desc = new HMultilinePanel(msg);
    int width = 390;
    desc.setPreferredSize(new Dimension(width, desc.getPreferredHeightForWidth(width)));
    panel.addComponent(0, 0, desc, true);
    JideScrollPane scrollPane = new JideScrollPane(panel, JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setOpaque(false);
    scrollPane.setPreferredSize(new Dimension(width + 40, 250));
    return scrollPane;
  }

  /**
   * There are three states, each with a 24x24 icon: loaded with an update shows the stale icon,
   * loaded and current shows the green checkmark, and not loaded shows the not-installed icon.
   * This replaces the 32-pixel default icon set when the panel was built.
   */
  private Icon getIcon(String appName) {
    if (TclApp.isLoaded(appName)) {
      return TclApp.hasUpdate(appName) ? HIcon.RUN_STALE.getScaledIcon(24, 24) : HIcon.CHECKMARK_GREEN.getScaledIcon(24, 24);
    } else {
      return HIcon.NOT_INSTALLED.getScaledIcon(24, 24);
    }
  }

  /**
   * Action visibility follows from TclApp. hasUpdate shows both the link and Update, canLoad alone
   * shows Install, and Installed shows only when the app is loaded without an update. For example,
   * a loaded app with an update shows the link and Update, hides Installed, and shows Install only
   * if canLoad is true. Button names are derived from the app name, such as "<app>_Update". The
   * action panel is re-laid out after the visibility changes.
   */
  public void updatePanel(String appName, Component owner, boolean selected) {
    m_appName = appName;
    m_iconLabel.setIcon(getIcon(appName));
    m_owner = owner;
    String displayName = TclApp.getDisplayName(appName);
    m_nameLabel.setText(displayName);
    m_revisionLabel.setText("Revision " + TclApp.getAppRevision(appName));
    m_whatsNewLink.setVisible(TclApp.hasUpdate(appName));
    m_updateButton.setVisible(TclApp.hasUpdate(appName));
    m_updateButton.setName(appName + "_Update", true);
    m_installButton.setVisible(TclApp.canLoad(appName));
    m_installedLabel.setVisible(TclApp.isLoaded(appName) && !TclApp.hasUpdate(appName));
    m_installButton.setName(appName + "_Install", true);
    updateColors(selected);
    m_actionPanel.reLayout();
  }

  /**
   * When selected, the name, revision and Installed label all use the selection foreground;
   * otherwise the name uses the label foreground and the other two use gray.
   */
  public void updateColors(boolean selected) {
    Color fg = selected ? HColorUtils.getSelectionForeground() : HColorUtils.getLabelForeground();
    Color revfg = selected ? HColorUtils.getSelectionForeground() : Color.gray;
    m_nameLabel.setForeground(fg);
    m_revisionLabel.setForeground(revfg);
    m_installedLabel.setForeground(revfg);
  }

  /**
   * Changes only the name font; callers must also call updateColors for the foreground colors to
   * follow the selection.
   */
  public void setSelected(boolean selected) {
    m_selected = selected;
    Font font = getNameLabelFont(m_selected);
    m_nameLabel.setFont(font);
  }

  /**
   * The font is derived from the label's current font, so only the style toggles between bold and
   * plain while family and size are kept.
   */
  private Font getNameLabelFont(boolean selected) {
    return selected ? m_nameLabel.getFont().deriveFont(Font.BOLD) : m_nameLabel.getFont().deriveFont(Font.PLAIN);
  }

  public boolean isSelected() {
    return m_selected;
  }
}
