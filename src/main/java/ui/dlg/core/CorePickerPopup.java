/*
 * Shows a movable picker popup listing IP entries in a filterable tree table, with an optional
 * side popup that shows details of the active entry. The constructor builds the components through
 * init(), restores the popup size saved by hidePopupImmediately, and seeds the table selection
 * from the project tab's core selection. Selection events reach handleEvent, which reopens and
 * refreshes the details popup while the saved preference says it was left open. Hiding the picker
 * saves both popup sizes as "width height" strings and closes the details popup with it.
 */
package ui.dlg.core;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.shortcut.KeyboardShortcut;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.common.ParamMgr;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.core.CoreTreeTablePanel;

/**
 * IP select popup, supports drag and drop.
 */
public class CorePickerPopup extends JidePopup implements HEventListener {
   // _systembuilder_view shortcut
   public static String SHOW_RSB_IP_DETAILS = "SHOW_RSB_IP_DETAILS";

   /**
    * Project tab that supplies the initial core selection and is passed to the table, toolbar and
    * details popup.
    */
   private final ProjectTab        m_projTab;

   private CoreTreeTablePanel      m_treeTable;
   private CoreDetailsViewPopup    m_detailsViewPopup;

   /**
    * Becomes true after the picker's parent is first excluded from the details popup, so that
    * exclusion is added only once.
    */
   private boolean                 m_isDetailsVisible = false;
   private JLabel                  m_helpLabel;
   /**
    * Filter handed to the tree table; only entries it accepts are listed.
    */
   private Predicate<IPDataWrapper> m_filterIP;
   /**
    * Creates a new instance of CorePickerPopup.
    */
   public CorePickerPopup(final ProjectTab tab, final Predicate<IPDataWrapper> filterIP) {
      super();
      m_projTab = tab;
      m_filterIP = filterIP;

      setMovable(true);
      setBackToOriginalInsets(new Insets(0, 0, 0, 0));
      // init() must run before the size restore below, because the width clamp reads m_treeTable
      // and m_helpLabel, which init() creates.
      init();

      int defW = SwingUtils.scaleSize(285f);
      int defH = SwingUtils.scaleSize(300f);
      // The default is built from the scaled 285 by 300 size, while hidePopupImmediately saves the
      // size without quotes.
      String def = "\"" + String.valueOf(defW) + " " + String.valueOf(defH) + "\"";
      String dmStr = UserPreferences.sharedInstance().getPreference("IP_TREE_IN_POPUP_SIZE", def);
      ArrayList<String> arr = Strings.tokenizeString(dmStr, " ");

      // Anything other than exactly two tokens leaves the layout's own size in place.
      if (arr.size() == 2) {
         try {
            int wid = Integer.parseInt(arr.get(0));
            int height = Integer.parseInt(arr.get(1));
            // Under this flag the width is capped at the first column's preferred width plus 5,
            // then raised to at least the help label width plus 5; the lower bound is applied
            // second, so it wins if the two conflict.
            if (ParamMgr.isIPIPR824820()) {
               if (wid > m_treeTable.getTreeTable().getTableColumn(0).getPreferredWidth() + 5) {
                  wid = m_treeTable.getTreeTable().getTableColumn(0).getPreferredWidth() + 5;
               }
               if (wid < m_helpLabel.getPreferredSize().width + 5) {
                  wid = m_helpLabel.getPreferredSize().width + 5;
               }
            }
            // only restore the size when it is sane
            if (wid > 50 && height > 50 && wid < 2000 && height < 2000) {
               setPreferredSize(new Dimension(wid, height));
            }
         } catch (final NumberFormatException e) {
         }
      }

      // Created after init(), so the toolbar action defined there must not run before the
      // constructor finishes.
      m_detailsViewPopup = new CoreDetailsViewPopup(m_projTab, this);
      if (ParamMgr.isIPIPR824820()) {
         // Selection events reach handleEvent only under this flag; hidePopupImmediately removes
         // the listener either way.
         m_treeTable.getSelection().addEventListener(this);
      }
      // Passing this as the source marks the initial selection as coming from the picker itself.
      m_treeTable.getSelection().addAll(m_projTab.getSelection().findObjects(RDISelectableType.CORE).iterator(), this);
   }

   /**
    * HEvent handler
    *
    * @param event Event that's requesting service.
    */
   @Override
   public void handleEvent(final HEvent event) {
      // Only events of this type are handled; every other type is ignored.
      if (event.getType() == 7) {
         if (m_treeTable.getSelection().getActiveSelectedObject() instanceof IPDataWrapper) {
            // Defaults to true, so the details popup opens on selection only after
            // showDetailsPopup has run and stored false.
            boolean isClosed = UserPreferences.sharedInstance().getPreference("IP_DETAILS_POPUP_CLOSED", true);
            if (!isClosed) {
               showDetailsPopup();
            }
         }
         // Deferred to the event queue so focus returns to the picker after the selection change
         // has been processed.
         SwingUtilities.invokeLater(() -> this.requestFocusInWindow());
      }
   }

   private void showDetailsPopup() {
      if (m_treeTable.getSelection().getActiveSelectedObject() instanceof IPDataWrapper) {
         // A new placement is computed only when the picker is on screen and the details popup is
         // not already showing.
         if (getTopLevelAncestor() != null &&
             (m_detailsViewPopup.getJidePopup() == null || !m_detailsViewPopup.getJidePopup().isPopupVisible())) {
            final Point pt = getTopLevelAncestor().getLocationOnScreen();
            // The details popup goes just to the right of the window, overlapping it by 8 pixels;
            // for example, a window at x 1000 that is 300 wide gives x 1292.
            int x = pt.x + getTopLevelAncestor().getWidth() - 8;
            // If it would pass the right screen edge, it moves to the left side instead: with
            // width 400 on a 1600 wide screen, 1692 exceeds 1600, so x becomes 1000 - 400 - 15 =
            // 585.
            if (x + m_detailsViewPopup.getPreferredWidth() > SwingUtils.getScreenSize().width) {
               x = pt.x - m_detailsViewPopup.getPreferredWidth() - 15;
            }
            // remember that we do launch it and it is visible
            UserPreferences.sharedInstance().setPreference("IP_DETAILS_POPUP_CLOSED", false);
            m_detailsViewPopup.show(x, pt.y - 10);

            if (!m_isDetailsVisible) {
               // Clicks on the picker's parent then do not close the details popup.
               m_detailsViewPopup.getJidePopup().addExcludedComponent(getParent());
               m_isDetailsVisible = true;
            }
         }
         // Runs whether the popup was just opened or was already visible, so each new selection
         // refreshes the shown data.
         if (m_detailsViewPopup.getJidePopup() != null && m_detailsViewPopup.getJidePopup().isPopupVisible()) {
            m_detailsViewPopup.showData((IPDataWrapper) m_treeTable.getSelection().getActiveSelectedObject());
         }
      }
   }

   /**
    * Initialize the components of popup.
    */
   void init() {
      setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));

      setLayout(new BorderLayout(2, 2));
      final JLabel statusLabel = new HLabel("Add IP");
      // The table's column settings are stored under a preference key that differs depending on
      // the flag.
      m_treeTable = new CoreTreeTablePanel(m_projTab, null, true, m_filterIP) {
         @Override
         protected String getTableColumnPrefKey() {
            if (ParamMgr.isIPIPR824820()) {
               return "ADD_IP_POPUP_SINGLE_COL";
            }
            return "ADD_IP_POPUP_COLUMNS";
         }
      };

      // tool bar holding the IP details toggle and its shortcut
      HToolBar toolBar = new HToolBar(PAViews.CORE_VIEW, m_projTab);
      toolBar.createToggleButton(SHOW_RSB_IP_DETAILS, HIcon.CLEAN_UP_THIS_CODE, "Show IP Details", PAResourceAtoD.CorePickerPopup_SHOW_IP_DETAILS);
      AbstractAction btnAction = new AbstractAction() {
         public void actionPerformed(final ActionEvent e) {
            // The toolbar shortcut only opens the details popup; it does nothing while the popup
            // is already visible.
            if (m_detailsViewPopup.getJidePopup() == null || !m_detailsViewPopup.getJidePopup().isPopupVisible()) {
               showDetailsPopup();
            }
         }
      };
      if (ParamMgr.isIPIPR824820()) {
         // The shortcut is bound to the filter field, so it also works while the user is typing a
         // filter.
         toolBar.createShortcut(SHOW_RSB_IP_DETAILS, "_systembuilder_view", btnAction, m_treeTable.getFilterField());
      }

      toolBar.setOrientation(SwingConstants.HORIZONTAL);

      setFocusable(true);
      setDefaultFocusComponent(this);
      // The search button is created again each time the popup gains focus.
      addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(final FocusEvent e) {
            AbstractSearchablePanel.createSearchButton(m_treeTable, toolBar, CorePickerPopup.this, "__system_builder", true);
         }
      });

      // turn on the search panel if tab key is typed
      m_treeTable.getTreeTable().addKeyListener(new KeyAdapter() {
         public void keyTyped(final KeyEvent e) {
            // if tab is entered, we will turn the search field on
            if (e.getKeyChar() == '\t') {
               m_treeTable.setSearchPanelShowing(true);
            }
         }
      });

      // auto fit the width to content
      m_treeTable.getTreeTable().sizeAllColumns();
      // Columns are first sized to their content, then only the last column absorbs width changes.
      m_treeTable.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
      
      // add help label
      String tip = "Select and press ENTER or drag and drop, ESC to cancel";
      if (ParamMgr.isIPIPR824820()) {
         tip = "ENTER to select, ESC to cancel or Ctrl+Q for IP details";
         String msg = "ENTER to select, ESC to cancel";
         // The help text names the shortcut's actual key binding, and the key part is left out
         // when no accelerator is set.
         HShortcutManager scmgr = HShortcutManager.sharedInstance();
         KeyStroke keyStroke = scmgr.getAccelerator(SHOW_RSB_IP_DETAILS);
         if (keyStroke != null) {
            KeyboardShortcut shortCut = new KeyboardShortcut(keyStroke);
            msg += ", " + shortCut.toString() + " for IP details";
         }
         m_helpLabel = new HLabel(msg);
      } else {
         m_helpLabel = new HLabel(tip);
      }
      add(m_treeTable, BorderLayout.CENTER);
      add(m_helpLabel, BorderLayout.PAGE_END);
      statusLabel.setLabelFor(m_treeTable);
   }

   public CoreTreeTablePanel getCoreTreeTable() {
      return m_treeTable;
   }

   @Override
   public void hidePopupImmediately(boolean cancelled) {
      // Deregistered before hiding so selection events no longer reach a closed picker.
      m_treeTable.getSelection().removeEventListener(this);
      if (m_detailsViewPopup.getJidePopup() != null) {
         Dimension dm = m_detailsViewPopup.getJidePopup().getSize();
         // Sizes of 50 pixels or less in either dimension are not saved, which keeps a collapsed
         // popup from being restored later.
         if (dm.width > 50 && dm.height > 50) {
            UserPreferences.sharedInstance().setPreference("IP_DETAILS_POPUP_SIZE", dm.width + " " + dm.height);
         }
         m_detailsViewPopup.hidePopup();
      }
      Dimension dm = getSize();
      if (dm.width > 50 && dm.height > 50) {
         // Stored in the "width height" form that the constructor parses; the constructor's 2000
         // pixel upper limit is not applied here.
         UserPreferences.sharedInstance().setPreference("IP_TREE_IN_POPUP_SIZE", dm.width + " " + dm.height);
      }
      super.hidePopupImmediately(cancelled);
   }
}
