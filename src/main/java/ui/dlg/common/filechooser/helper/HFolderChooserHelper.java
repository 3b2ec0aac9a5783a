/*
 * Customizes a JIDE folder chooser dialog held in HFileChooser.ms_folderChooser. It finds the
 * chooser's recent-folders combo, path text field, toolbar, tree and refresh button, and caches
 * them in static fields. It then adds navigation buttons and wires listeners that turn typed text,
 * completion hints, tree clicks and combo picks into HFileChooser.setCurrentDirectory calls.
 * updateFolderChooserUI must run first, because every other method reads the fields it fills, and
 * it queues processFolderChooserEvents and the mnemonic change on the event queue. Deferred tasks
 * return early once HFileChooser.ms_isDead is set, and cleanup removes the global key listener and
 * clears the statics.
 */
package ui.dlg.common.filechooser.helper;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.hints.FileIntelliHints;
import com.jidesoft.plaf.basic.BasicFolderChooserIconsFactory;
import com.jidesoft.plaf.basic.FolderToolBar;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.dlg.common.filechooser.HFileChooser;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HFileIntelliHints;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HDashBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.renderer.HDirectoryListCellRenderer;
import ui.utils.swing.text.HTextFieldUtils;

/**
 * All state is static, so only one folder chooser can be customized at a time; a second call to
 * updateFolderChooserUI overwrites the cached components of the first.
 */
public class HFolderChooserHelper {

   /**
    * Cached by updateFolderChooserUI as the first descendant of each class found in the chooser,
    * and cleared by cleanup.
    */
   public static JComboBox ms_recentCB;
   public static JTextField ms_tf;
   public static FolderToolBar ms_tb;
   public static JTree ms_tree;
   public static JScrollPane ms_sp;
   public static JButton ms_refreshBtn;
   private static AWTEventListener ms_awtEventListener;
   /**
    * When true, the next focus gain of the recent combo is swallowed instead of opening its popup;
    * it is set on setup and after a temporary focus loss.
    */
   public static boolean ms_isInFocus = false;
   /**
    * Popup that hosts the completion hint list; it stays null until the hints' initHints finds it,
    * which is why the Escape and Tab handling checks it for null.
    */
   private static JidePopup ms_popup;
   /**
    * Completion hints attached to the text field; the library's own hints are read from the
    * field's client property first, then this field is replaced by an HFileIntelliHints instance.
    */
   private static FileIntelliHints ms_fih;
   /**
    * Toggled by each deferred Delete press in the tree, so that the delete toolbar button is
    * clicked on alternate presses only.
    */
   private static boolean ms_isIgnoreDeleteKeyEvent;

   /**
    * Read once when the class loads, so a later change to this UIManager entry is not seen by
    * getCancelButton or by the Escape handling.
    */
   private final static String ms_cancelTxt = (String) UIManager.get("FileChooser.cancelButtonText");

   /**
    * Puts a spacer label and an up-one-level button in front of the first toolbar button and
    * returns that button, or null when the toolbar has no JButton. Because the spacer is not a
    * JButton, the new button becomes the first button, and the later add methods position
    * themselves relative to it.
    */
   private static JButton addUpOneLevelToolBarButton() {
      Insets margin = null;

      int loc = _findFirstButtonLocation(ms_tb);
      if (loc == -1)
         return null;
      // Borrows the margin of the component right after the first button, which the cast requires
      // to be a JButton, so the new button matches the existing ones.
      margin = ((JButton) ms_tb.getComponent(loc + 1)).getMargin();

      Icon upOneLevelIcon = UIManager.getIcon("FileChooser.upFolderIcon");
      JButton upOneLevelBtn = new HButton(upOneLevelIcon, null, RDIResource.HFolderChooserHelper_UP_ONE_LEVEL);

      upOneLevelBtn.setRequestFocusEnabled(false);
      upOneLevelBtn.setFocusable(false);

      // Without a margin to copy, the button's own margin is used with its horizontal insets set
      // equal to the vertical ones, giving a square padding around the icon.
      if (margin == null) {
         margin = upOneLevelBtn.getMargin();
         margin.left = margin.top;
         margin.right = margin.bottom;
      }
      upOneLevelBtn.setMargin(margin);

      // Both inserts use the index of the old first button: the spacer takes that index and the
      // new button the next, which pushes the old first button two places right.
      ms_tb.add(new HLabel(" "), loc);
      ms_tb.add(upOneLevelBtn, loc + 1);
      return upOneLevelBtn;
   }

   /**
    * Adds a home-directory button directly after the first toolbar button, which after
    * addUpOneLevelToolBarButton is the up button; returns null when the toolbar has no JButton.
    */
   public static JButton addHomeToolBarButton() {
      Insets margin = null;

      int loc;
      if ((loc = _findFirstButtonLocation(ms_tb)) == -1)
         return null;
      margin = ((JButton) ms_tb.getComponent(loc)).getMargin();

      Icon homeIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
      JButton homeBtn = new HButton(homeIcon, null, RDIResource.HFolderChooserHelper_JUMP_TO_HOME_DIRECTORY);

      homeBtn.setRequestFocusEnabled(false);
      homeBtn.setFocusable(false);

      if (margin == null) {
         margin = homeBtn.getMargin();
         margin.left = margin.top;
         margin.right = margin.bottom;
      }
      homeBtn.setMargin(margin);

      ms_tb.add(homeBtn, loc + 1);
      return homeBtn;
   }

   /**
    * Inserts a Downloads button two places after the first toolbar button; with the up and home
    * buttons in place, that is right after the home button.
    */
   public static JButton addDownloadsToolBarButton() {
      Insets margin;

      int loc;
      if ((loc = _findFirstButtonLocation(ms_tb)) == -1)
         return null;
      margin = ((JButton) ms_tb.getComponent(loc)).getMargin();

      Icon downloadsIcon = HIcon.DOWNLOADS_FOLDER.getIcon();
      JButton downloadsBtn = new HButton(downloadsIcon, null, RDIResource.HFolderChooserHelper_JUMP_TO_DOWNLOADS_DIRECTORY);

      downloadsBtn.setRequestFocusEnabled(false);
      downloadsBtn.setFocusable(false);

      if (margin == null) {
         margin = downloadsBtn.getMargin();
         margin.left = margin.top;
         margin.right = margin.bottom;
      }
      downloadsBtn.setMargin(margin);

      ms_tb.add(downloadsBtn, loc + 2);
      return downloadsBtn;
   }

   /**
    * Inserts a desktop button two places after the first toolbar button, the same slot the CWD,
    * Downloads and recent buttons target, so the call order decides their final order.
    */
   public static JButton addDesktopToolBarButton() {
      Insets margin;

      int loc;
      if ((loc = _findFirstButtonLocation(ms_tb)) == -1)
         return null;
      margin = ((JButton) ms_tb.getComponent(loc)).getMargin();

      Icon desktopIcon = HIcon.DESKTOP_DIR.getIcon();
      JButton desktopBtn = new HButton(desktopIcon, null, RDIResource.HFolderChooserHelper_JUMP_TO_DESKTOP);

      desktopBtn.setRequestFocusEnabled(false);
      desktopBtn.setFocusable(false);

      if (margin == null) {
         margin = desktopBtn.getMargin();
         margin.left = margin.top;
         margin.right = margin.bottom;
      }
      desktopBtn.setMargin(margin);

      ms_tb.add(desktopBtn, loc + 2);
      return desktopBtn;
   }

   /**
    * Inserts a current-working-directory button two places after the first toolbar button; it is
    * added last of the navigation buttons, so it ends up ahead of the others sharing that slot.
    */
   public static JButton addCWDToolBarButton() {
      Insets margin = null;

      int loc;
      if ((loc = _findFirstButtonLocation(ms_tb)) == -1)
         return null;
      margin = ((JButton) ms_tb.getComponent(loc)).getMargin();

      Icon cwdIcon = HIcon.CWD_FOLDER.getIcon();
      JButton cwdBtn = new HButton(cwdIcon, null, RDIResource.HFolderChooserHelper_JUMP_TO_CURRENT_WORKING_DIRECTORY);

      cwdBtn.setRequestFocusEnabled(false);
      cwdBtn.setFocusable(false);

      if (margin == null) {
         margin = cwdBtn.getMargin();
         margin.left = margin.top;
         margin.right = margin.bottom;
      }
      cwdBtn.setMargin(margin);

      ms_tb.add(cwdBtn, loc + 2);
      return cwdBtn;
   }

   /**
    * Inserts a jump-to-recent button two places after the first toolbar button. Example on
    * Windows, with the up button at 1 and home at 2: recent goes to 3, Downloads then takes 3 and
    * pushes recent to 4, and CWD then takes 3. That gives up, home, CWD, Downloads, recent, the
    * order assignToolTips expects.
    */
   private static JButton addJumpToRecentToolBarButton() {
      Insets margin;

      int loc;
      if ((loc = _findFirstButtonLocation(ms_tb)) == -1)
         return null;
      margin = ((JButton) ms_tb.getComponent(loc)).getMargin();

      // The icon and tooltip key depend on the HSystem mode checks, and the isFrankMode check
      // takes precedence over isPdmMode.
      Icon recentIcon = HSystem.isFrankMode() ? HIcon.FRANK_LINK_SUMMARY.getIcon() : (HSystem.isPdmMode() ? HIcon.LOGO16.getIcon() : HIcon.PROJECT.getIcon());
      JButton jumpToRecentBtn = new HButton(recentIcon, null, HSystem.isFrankMode()
                                                                  ? RDIResource.HFolderChooserHelper_JUMP_TO_RECENT_SUMMARY_DIRECTORY
                                                                  : RDIResource.HFolderChooserHelper_JUMP_TO_RECENT_PROJECT_DIRECTORY);
      jumpToRecentBtn.setRequestFocusEnabled(false);
      jumpToRecentBtn.setFocusable(false);
      if (margin == null) {
         margin = jumpToRecentBtn.getMargin();
         margin.left = margin.top;
         margin.right = margin.bottom;
      }
      jumpToRecentBtn.setMargin(margin);

      ms_tb.add(jumpToRecentBtn, loc + 2);
      return jumpToRecentBtn;
   }

   /**
    * Inserts a collapse-all button directly before the refresh button. The button is found by its
    * icon instance, so this only works after updateFolderChooserUI has set HIcon.REFRESH on the
    * refresh button, and it returns null otherwise.
    */
   private static JButton _addCollapseAllToolBarButton() {
      Insets margin = null;

      int loc;
      if ((loc = _findButtonLocation(ms_tb, HIcon.REFRESH.getIcon())) == -1)
         return null;
      margin = ((JButton) ms_tb.getComponent(loc)).getMargin();

      Icon collapseAllIcon = HIcon.COLLAPSE.getIcon();
      JButton collapseAllBtn = new HButton(collapseAllIcon, null, RDIResource.HFolderChooserHelper_COLLAPSE_ALL);

      collapseAllBtn.setRequestFocusEnabled(false);
      collapseAllBtn.setFocusable(false);

      if (margin == null) {
         margin = collapseAllBtn.getMargin();
         margin.left = margin.top;
         margin.right = margin.bottom;
      }
      collapseAllBtn.setMargin(margin);

      ms_tb.add(collapseAllBtn, loc);
      return collapseAllBtn;
   }

   /**
    * Sets up the chooser once it is built: it caches components, re-icons and extends the toolbar,
    * labels the fields, hooks the approve button, and assigns tooltips. The listener wiring is
    * queued on the event queue rather than done inline. It does nothing once
    * HFileChooser.ms_isDead is set.
    */
   public static void updateFolderChooserUI() {

      if (HFileChooser.ms_isDead)
         return;

      ms_recentCB = (JComboBox) JideSwingUtilities.getDescendantOfClass(JComboBox.class, HFileChooser.ms_folderChooser);
      ms_tf = (JTextField) JideSwingUtilities.getDescendantOfClass(JTextField.class, HFileChooser.ms_folderChooser);
      ms_tb = (FolderToolBar) JideSwingUtilities.getDescendantOfClass(JToolBar.class, HFileChooser.ms_folderChooser);
      ms_tree = (JTree) JideSwingUtilities.getDescendantOfClass(JTree.class, HFileChooser.ms_folderChooser);
      // The refresh button is matched by reference (==) against the icon the library factory
      // returns, so the lookup only succeeds if the button holds that exact Icon object.
      ms_refreshBtn = _findButton(ms_tb, BasicFolderChooserIconsFactory.getImageIcon("icons/refresh.png"));
      // Replacing the icon here is what lets _addCollapseAllToolBarButton and getRefreshButton
      // later find this button by HIcon.REFRESH.
      ms_refreshBtn.setIcon(HIcon.REFRESH.getIcon());

      if (HSystem.upgradeLookAndFeel())
         if (ms_tree != null && ms_tree.getParent() != null && ms_tree.getParent().getParent() instanceof JScrollPane)
            ((JScrollPane) (ms_tree.getParent().getParent())).setBorder(HBorderUtils.createScrollPaneBorder());

      ms_recentCB.setRenderer(new HDirectoryListCellRenderer());

      // Set before any listener exists, so the combo's first focus gain does not pop its list
      // open.
      ms_isInFocus = true;

      // The order of these calls fixes the toolbar layout, because the later buttons are inserted
      // relative to the up button. Changing it shifts the positions that assignToolTips maps to
      // tooltips by index.
      JButton upOneLevelBtn = addUpOneLevelToolBarButton();

      JButton homeBtn = HSystem.isWindows() ? addHomeToolBarButton() : null;

      JButton jumpToRecentBtn = addJumpToRecentToolBarButton();

      JButton downloadsBtn = HSystem.isWindows() && HSystem.getWindowsDownloadsDir() != null ? addDownloadsToolBarButton() : null;

      JButton desktopBtn = HSystem.isLinux() ? addDesktopToolBarButton() : null;
      // On Linux the desktop button stays visible but is disabled when the desktop directory does
      // not exist.
      if (desktopBtn != null && !new File(HSystem.getDesktopDir()).exists())
         desktopBtn.setEnabled(false);

      JButton cwdBtn = addCWDToolBarButton();

      JButton collapseAllBtn = _addCollapseAllToolBarButton();

      JButton button;
      // The chooser's built-in buttons are looked up by their toolbar keys and only re-iconed; on
      // Linux the built-in desktop button gets the home icon.
      if ((button = ms_tb.getButton("FolderChooser.toolbar.desktop")) != null) {
         Icon icon = HSystem.isLinux() ? HIcon.HOME_DIR.getIcon() : HIcon.DESKTOP_DIR.getIcon();
         button.setIcon(icon);
      }

      if ((button = ms_tb.getButton("FolderChooser.toolbar.mydocuments")) != null)
         button.setIcon(HIcon.DOCUMENTS_DIR.getIcon());

      if ((button = ms_tb.getButton("FolderChooser.toolbar.delete")) != null)
         button.setIcon(HIcon.DELETE.getIcon());

      if ((button = ms_tb.getButton("FolderChooser.toolbar.new")) != null)
         button.setIcon(HIcon.NEW_FOLDER.getIcon());

      if (upOneLevelBtn != null)
         upOneLevelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _processUpOneLevelButton();
            }
         });

      if (homeBtn != null)
         homeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _processHomeDirButton();
            }
         });

      if (downloadsBtn != null)
         downloadsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _processDownloadsButton();
            }
         });

      if (desktopBtn != null)
         desktopBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _processDesktopButton();
            }
         });

      if (cwdBtn != null)
         cwdBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _processCWDButton();
            }
         });

      if (jumpToRecentBtn != null)
         jumpToRecentBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _processJumpToRecentDirButton();
            }
         });

      if (collapseAllBtn != null)
         collapseAllBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _collapseAll();
            }
         });


      ms_recentCB.setRenderer(new HDirectoryListCellRenderer());

      ms_recentCB.setMaximumRowCount(25);

      // Assumes the text field's parent is a JPanel with a BorderLayout, so the Directory label
      // can sit on its west side; Alt+D then focuses the field.
      JPanel panel = (JPanel) ms_tf.getParent();
      HLabel label = new HLabel("Directory: ");
      panel.add(label, BorderLayout.WEST);
      label.setLabelFor(ms_tf);
      label.setDisplayedMnemonic('D');

      // Widens the combo to a scaled 450 pixels while keeping its preferred height.
      ms_recentCB.setPreferredSize(new Dimension(SwingUtils.scaleSize(450.0f), ms_recentCB.getPreferredSize().height));

      JLabel recentLabel = (JLabel) JideSwingUtilities.getDescendantOfClass(JLabel.class, HFileChooser.ms_folderChooser);
      if (recentLabel != null) {
         recentLabel.setText("Recent: ");
         recentLabel.setForeground(HColorUtils.getLabelForeground());
         // The Recent label's mnemonic targets the combo's editor component rather than the combo
         // itself.
         recentLabel.setLabelFor(ms_recentCB.getEditor().getEditorComponent());
         recentLabel.setDisplayedMnemonic('R');
      }


      // Caches the first scroll pane found under the chooser.
      ms_sp = (JScrollPane) ComponentFinder.getDescendantOfType(HFileChooser.ms_folderChooser, JScrollPane.class);

      HFileChooserListenerHelper.processKeyAndFocusEvents();

      // Deferred so the hints and listeners are installed after the current setup event is
      // processed; the ms_isDead check skips it if the chooser was torn down meanwhile.
      SwingUtilities.invokeLater(() -> {
         if (HFileChooser.ms_isDead)
            return;
         processFolderChooserEvents();
      });

      SwingUtilities.invokeLater(() -> {
         if (HFileChooser.ms_isDead)
            return;
         _deleteButtonMnemonics();
      });

      // Clicking the approve button offers to create a directory that does not exist; declining
      // has no effect on this click beyond the dialog.
      JButton approveButton = getApproveButton();
      if (approveButton != null) {
         approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               _processNonExistentDirectory();
            }
         });
      }

      // Must run after all buttons are added, since tooltips are assigned by button position.
      assignToolTips();
   }


   /**
    * Goes to the parent of the typed path. If the typed path does not exist, the chooser's current
    * directory is used instead. Nothing happens at a root, where getParentFile returns null.
    */
   private static void _processUpOneLevelButton() {
      File f = new File(ms_tf.getText().trim());
      if (!f.exists())
         f = HFileChooser.ms_folderChooser.getCurrentDirectory();
      if (f == null)
         return;
      f = f.getParentFile();
      if (f == null)
         return;
      _setDirAndNavigation(f);
   }

   private static void _processHomeDirButton() {
      _setDirAndNavigation(new File(HSystem.getHomeDir()));
   }

   private static void _processDownloadsButton() {
      _setDirAndNavigation(new File(HSystem.getWindowsDownloadsDir()));
   }

   private static void _processDesktopButton() {
      _setDirAndNavigation(new File(HSystem.getDesktopDir()));
   }

   private static void _processCWDButton() {
      _setDirAndNavigation(new File(HSystem.getWorkingDir()));
   }

   /**
    * Goes to the first entry of the recent list; when that entry is a file, its parent directory
    * is used. Nothing happens when the list is empty or invalid.
    */
   private static void _processJumpToRecentDirButton() {
      ArrayList<String> recentsA = HChooserRecentListHelper.getRecentsList();
      if (HCollectionUtils.isValid(recentsA)) {
         File recentFile = new File(recentsA.get(0));
         if (!recentFile.isDirectory())
            recentFile = recentFile.getParentFile();
         _setDirAndNavigation(recentFile);
      }
   }

   /**
    * Returns the index of the first JButton whose icon is this exact instance (compared by ==), or
    * -1 if there is none; only direct children are scanned.
    */
   private static int _findButtonLocation(JComponent toolbar, Icon icon) {
      Component comp;
      for (int loc = 0; loc < toolbar.getComponentCount(); loc++)
         if ((comp = toolbar.getComponent(loc)) instanceof JButton)
            if ((((JButton) comp).getIcon() == icon))
               return loc;

      return -1;
   }

   /**
    * Same scan as _findButtonLocation, but it returns the button itself, or null.
    */
   private static JButton _findButton(JComponent toolbar, Icon icon) {
      Component comp;
      for (int loc = 0; loc < toolbar.getComponentCount(); loc++)
         if ((comp = toolbar.getComponent(loc)) instanceof JButton)
            if ((((JButton) comp).getIcon() == icon))
               return (JButton) comp;

      return null;
   }

   /**
    * Index of the first direct child that is a JButton, or -1; every toolbar add method places its
    * button relative to this index.
    */
   private static int _findFirstButtonLocation(JComponent toolbar) {
      Component comp;
      for (int loc = 0; loc < toolbar.getComponentCount(); loc++)
         if ((comp = toolbar.getComponent(loc)) instanceof JButton)
            return loc;

      return -1;
   }

   /**
    * Installs the interactive behavior: folder-only completion hints on the text field, Enter,
    * focus and click handling, Delete and double-click on the tree, and navigation from the recent
    * combo. It returns early if the chooser is dead or the field was never cached.
    */
   public static void processFolderChooserEvents() {
      if (HFileChooser.ms_isDead)
         return;
      if (ms_tf == null)
         return;

      // Turns off the hints the library installed on the field before HFileIntelliHints replaces
      // them, so the two sets of hints do not compete.
      ms_fih = (FileIntelliHints) ms_tf.getClientProperty("INTELLI_HINTS");
      ms_fih.setHintsEnabled(false);


      JLabel recentLabel = (JLabel) JideSwingUtilities.getDescendantOfClass(JLabel.class, HFileChooser.ms_folderChooser);
      // The tree keeps this 1-pixel empty border while unfocused and gets a dashed border while
      // focused; both have the same size, so the layout does not shift.
      Border treeBorder = SwingUtils.createEmptyBorder(1, 1, 1, 1);
      ms_tree.setBorder(treeBorder);


      // initHints configures the hints and registers every listener that needs the hint list. It
      // returns before adding any of them if the list is not available.
      ms_fih = new HFileIntelliHints(ms_tf) {
         public void initHints() {

            ms_fih.setFolderOnly(true);
            ms_fih.setShowFullPath(false);
            ms_fih.setFollowCaret(true);

            JList list = (JList) ms_fih.getDelegateComponent();
            if (list == null)
               return;

            list.setVisibleRowCount(15);

            ms_popup = (JidePopup) ComponentFinder.getAncestorOfType(list, JidePopup.class);


            ms_tf.addKeyListener(new KeyAdapter() {
               public void keyPressed(KeyEvent e) {
                  if (SwingUtils.isEnterKeyEvent(e)) {
                     // Read before processEnterTabEvent runs, because that method hides the popup
                     // and would otherwise change the answer.
                     boolean isListSelection = ms_popup.isPopupVisible() && (list.getSelectedValue() != null);
                     processEnterTabEvent(e, list);
                     // When Enter did not pick a hint and the user declines to create a missing
                     // directory, the event is consumed so the dialog's default button does not
                     // fire.
                     if (!isListSelection && !_processNonExistentDirectory())
                        e.consume();
                  }
               }
            });

            if (HSystem.isLinux()) {
               HTextFieldUtils.swallowLinuxNumberPadKeys(ms_tf);
            }

            ms_tf.addFocusListener(new FocusListener() {
               public void focusLost(FocusEvent e) {
                  // On focus loss, a lone "~" becomes the home directory; an existing directory is
                  // synced into the chooser; any other text is written back through
                  // HFileChooserHelper.setText.
                  if (ms_tf.getText().trim().equals("~")) {
                     HFileChooserHelper.setText(ms_tf, HSystem.getHomeDir());
                  } else {
                     String txt = ms_tf.getText();
                     if (Strings.isValid(txt) && new File(txt).isDirectory())
                        HFileChooserHelper.syncNavigationFieldWithChooser(ms_tf, true);
                     else
                        HFileChooserHelper.setText(ms_tf, txt);
                  }
               }
               public void focusGained(FocusEvent e) { }
            });

            // a single hint gets selected automatically
            list.addPropertyChangeListener(new PropertyChangeListener() {
               public void propertyChange(PropertyChangeEvent e) {
                  if ((list.getModel().getSize() > 0) && (list.getSelectedValue() == null))
                     if (list.getModel().getSize() == 1)
                        list.setSelectedIndex(0);
               }
            });


            list.addMouseListener(new MouseAdapter() {
               public void mouseClicked(MouseEvent e) {
                  if (list.getSelectedValue() != null) {
                     String txt = ms_tf.getText().trim();
                     String selectedValue = (String) list.getSelectedValue();
                     // Replaces the last selection-length characters of the typed text with the
                     // selected hint. Example: "/tmp/ab" (7 characters) with hint "xy" becomes
                     // "/tmp/" + "xy" = "/tmp/xy". When the text is not longer than the hint, it
                     // is left unchanged.
                     if (txt.length() > selectedValue.length()) {
                        txt = txt.substring(0, txt.length() - selectedValue.length()) + selectedValue;
                        ms_tf.setText(txt);
                     }
                     processListSelectionEvent();
                     // The hints are reopened after the current event, once the field holds the
                     // selected folder.
                     SwingUtilities.invokeLater(() -> {
                        if (HFileChooser.ms_isDead)
                           return;
                        ms_fih.showHints(true);
                     });
                  }
               }
            });

         }
      };

      ms_tree.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_DELETE) {

               // every other delete key event is ignored
               SwingUtilities.invokeLater(() -> {
                  if (HFileChooser.ms_isDead)
                     return;
                  if (!ms_isIgnoreDeleteKeyEvent) {
                     ms_isIgnoreDeleteKeyEvent = true;
                     ms_tb.getButton("FolderChooser.toolbar.delete").doClick();
                  } else {
                     ms_isIgnoreDeleteKeyEvent = false;
                  }
               });
            }
         }
      });

      ms_tree.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            // Only double-clicks on a row count. Navigation is deferred so it reads the text field
            // after the click has been processed, and a Windows shortcut path is resolved to its
            // target first.
            int selRow = ms_tree.getRowForLocation(e.getX(), e.getY());
            if (selRow != -1) {
               if (e.getClickCount() == 2) {
                  SwingUtilities.invokeLater(() -> {
                     if (HFileChooser.ms_isDead)
                        return;
                     String txt = ms_tf.getText().trim();
                     if (HFileChooserHelper.isWindowsShortcut(txt))
                        txt = HFileChooserHelper.processWindowsShortcut(txt);
                     HFileChooser.setCurrentDirectory(new File(txt), true);
                  });
               }
            }
         }
      });

      ms_tree.addFocusListener(new FocusListener() {
         public void focusLost(FocusEvent fe) {
            ms_tree.setBorder(treeBorder);
         }
         public void focusGained(FocusEvent fe) {
            ms_tree.setBorder(new HDashBorder());
         }
      });

      // Navigates when an item is selected in the recent combo. Deselect events, and picks equal
      // to the current directory, are ignored. The item is cast to String, so the combo must hold
      // path strings.
      ms_recentCB.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.DESELECTED)
               return;
            if (new File((String) ms_recentCB.getSelectedItem()).equals(HFileChooser.ms_folderChooser.getCurrentDirectory()))
               return;
            final File f = new File((String) ms_recentCB.getSelectedItem());

            File currDirF = HFileChooser.ms_folderChooser.getCurrentDirectory();
            if (!f.equals(currDirF))
               HFileChooser.ms_folderChooser.setCurrentDirectory(f);

            SwingUtilities.invokeLater(() -> {
               if (HFileChooser.ms_isDead)
                  return;
               // Shows the canonical path in the field first; the refresh happens one event later,
               // in the nested task.
               HFileChooserHelper.setText(ms_tf, HFileUtils.getCanonicalPath(f, false, true));


               SwingUtilities.invokeLater(() -> {
                  if (HFileChooser.ms_isDead)
                     return;
                  // The selected item is remembered before the refresh click and selected again
                  // afterwards, so the combo still shows the chosen entry.
                  String item = (String) ms_recentCB.getSelectedItem();
                  ms_refreshBtn.doClick();
                  if (item != null)
                     ms_recentCB.setSelectedItem(item);
               });
            });
         }
      });

      ms_recentCB.addFocusListener(new FocusListener() {
         public void focusLost(FocusEvent fe) {
            // A temporary loss, such as switching windows, sets the flag so returning focus does
            // not reopen the popup; a permanent loss clears it.
            ms_isInFocus = fe.isTemporary();

            SwingUtilities.invokeLater(() -> {
               if (HFileChooser.ms_isDead)
                  return;
               if (ms_recentCB.isShowing() && ms_recentCB.isPopupVisible())
                  ms_recentCB.hidePopup();
            });
         }
         public void focusGained(FocusEvent fe) {
            // When the flag is set, this focus gain is swallowed and the flag is reset; otherwise
            // the popup opens on a later event.
            if (ms_isInFocus) {
               ms_isInFocus = false;
               return;
            }

            SwingUtilities.invokeLater(() -> {
               if (HFileChooser.ms_isDead)
                  return;
               if (ms_recentCB.isShowing() && !ms_recentCB.isPopupVisible())
                  ms_recentCB.showPopup();
            });
         }
      });

      if (recentLabel != null) {
         // Releasing a key while the Recent label has focus moves focus to the combo.
         recentLabel.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) { }
            public void keyPressed(KeyEvent e) { }
            public void keyReleased(KeyEvent e) {
               SwingUtilities.invokeLater(() -> {
                  if (HFileChooser.ms_isDead)
                     return;
                  ms_recentCB.requestFocus();
               });
            }
         });
      }

   }

   /**
    * Resolves the text field into a target directory when Enter, or Tab via the global listener,
    * is pressed, and moves the chooser there. "." and "~" are shortcuts for the working and home
    * directories. The dialog is approved afterwards only when no hint was picked from a visible
    * popup, or when an absolute path was typed with the popup hidden.
    */
   public static void processEnterTabEvent(final KeyEvent e, JList list) {
      boolean shouldDismissDialog = false;

      String txt = ms_tf.getText().trim();

      if (txt.equals(".")) {
         HFileChooser.setCurrentDirectory(new File(HSystem.getWorkingDir()), true);
         ms_popup.hidePopup();
         e.consume();
         return;
      }

      if (txt.equals("~")) {
         HFileChooser.setCurrentDirectory(new File(HSystem.getHomeDir()), true);
         ms_popup.hidePopup();
         e.consume();
         return;
      }

      // With the popup visible, the key is consumed so it only acts on the hints.
      if (ms_popup.isPopupVisible()) {

         if (e != null)
            e.consume();

         if (list.getSelectedValue() != null) {
            // Example: text "/tmp/" with hint "foo" becomes "/tmp/foo".
            if (HFileUtils.doesEndWithFileSeparator(txt))
               txt = ms_tf.getText().trim() + list.getSelectedValue();
            else {
               // Example: text "/tmp/fo" with hint "foo" resolves the parent "/tmp" and gives
               // "/tmp/foo"; the separator is added only when the parent's canonical path does not
               // already end with one. If there is no parent, the text is kept as typed.
               File f = new File(ms_tf.getText().trim()).getParentFile();
               if (f != null) {
                  if (HFileUtils.doesEndWithFileSeparator(HFileUtils.getCanonicalPath(f, false, true)))
                     txt = HFileUtils.getCanonicalPath(f, false, true) + list.getSelectedValue();
                  else
                     txt = HFileUtils.getCanonicalPath(f, false, true) + HFileUtils.LINUX_FILE_SEPARATOR_STR + list.getSelectedValue();
               }
            }
         } else {
            // Enter with the popup open but no hint selected counts as confirming the typed path.
            shouldDismissDialog = true;
         }


         ms_popup.hidePopup();
      }

      else {

         // relative paths are resolved against the current directory
         if (HFileUtils.getPrefixLength(txt) <= 0) {
            if (HFileUtils.doesEndWithFileSeparator(HFileUtils.getCanonicalPath(HFileChooser.ms_folderChooser.getCurrentDirectory(), false, true)))
               txt = HFileUtils.getCanonicalPath(HFileChooser.ms_folderChooser.getCurrentDirectory(), false, true) + txt;
            else
               txt = HFileUtils.getCanonicalPath(HFileChooser.ms_folderChooser.getCurrentDirectory(), false, true) + HFileUtils.LINUX_FILE_SEPARATOR_STR + txt;
         } else {
            shouldDismissDialog = true;
         }
      }

      // Existing directories are canonicalized before navigation; other text is passed to
      // setCurrentDirectory unchanged.
      if (new File(txt).isDirectory())
         txt = HFileUtils.getCanonicalPath(new File(txt), true, true);
      HFileChooser.setCurrentDirectory(new File(txt), true);

      // Approval is deferred and happens only if the resolved path is an existing directory at
      // that moment. The root pane's default button is preferred; otherwise the first JButton in
      // the ButtonPanel is clicked.
      if (shouldDismissDialog) {
         final String fileName = txt;
         SwingUtilities.invokeLater(() -> {
            if (HFileChooser.ms_isDead)
               return;
            File f = new File(fileName);
            if (f.exists() && f.isDirectory()) {
               JButton button = null;
               if (HFileChooser.ms_folderChooser.getRootPane() != null)
                  button = HFileChooser.ms_folderChooser.getRootPane().getDefaultButton();
               if (button == null) {
                  ButtonPanel bp = (ButtonPanel) JideSwingUtilities.getDescendantOfClass(ButtonPanel.class, HFileChooser.ms_folderChooser);
                  button = (JButton) ComponentFinder.getDescendantOfType(bp, JButton.class);
               }
               if (button != null)
                  button.doClick();
            }
         });
      }
   }

   /**
    * After a hint is clicked, an existing directory in the field is canonicalized and made
    * current; the field text is rewritten in either case.
    */
   public static void processListSelectionEvent() {
      String txt = ms_tf.getText().trim();

      File f;
      if (new File(txt).isDirectory()) {
         f = new File(txt);
         txt = HFileUtils.getCanonicalPath(f, true, true);
         HFileChooser.setCurrentDirectory(f, false);
      }
      HFileChooserHelper.setText(ms_tf, txt);
   }

   public static void syncRecentListWithNavigationField() { }

   /**
    * Navigates to a directory from a toolbar button in three event-queue steps: refresh, set the
    * directory, then refresh again and show the absolute path. It skips all of this when the
    * chooser is already there and the field already shows that path.
    */
   private static void _setDirAndNavigation(File file) {
      if (file.equals(HFileChooser.ms_folderChooser.getCurrentDirectory())) {
         if (ms_tf.getText().equals(HFileUtils.getAbsolutePath(file)))
            return;
      }
      ms_refreshBtn.doClick();
      SwingUtilities.invokeLater(() -> {
         if (HFileChooser.ms_isDead)
            return;
         HFileChooser.setCurrentDirectory(file, false);
         SwingUtilities.invokeLater(() -> {
            if (HFileChooser.ms_isDead)
               return;
            ms_refreshBtn.doClick();
            HFileChooserHelper.setText(ms_tf, HFileUtils.getAbsolutePath(file));
         });
      });
   }

   /**
    * Collapses from the last row upward; collapsing a row removes the rows below it, so going
    * upward keeps the remaining indices valid.
    */
   private static void _collapseAll() {
      for (int row = ms_tree.getRowCount() - 1; row >= 0; --row)
         ms_tree.collapseRow(row);
   }

   /**
    * Installs one application-wide key listener, first removing any previous one so events are not
    * handled twice. Escape with no hint popup shown clicks the Cancel button; Tab with a selected
    * hint behaves like Enter.
    */
   public static void addEscapeEnterTabKeyListener() {
      if (ms_awtEventListener != null)
         Toolkit.getDefaultToolkit().removeAWTEventListener(ms_awtEventListener);

      Toolkit.getDefaultToolkit().addAWTEventListener(ms_awtEventListener = new AWTEventListener() {
         public void eventDispatched(AWTEvent e) {
            // The cast holds because the listener is registered with KEY_EVENT_MASK only.
            KeyEvent ke = (KeyEvent) e;
            if (SwingUtils.isEscapeKeyEvent(ke)) {
               // Only pressed and released events act on Escape; typed events are skipped.
               if (e.getID() == KeyEvent.KEY_TYPED) {
                  return;
               }
               // When the hint popup is visible, Escape is left alone so it can close the popup
               // instead of the dialog.
               if (ms_popup == null || !ms_popup.isPopupVisible()) {
                  ButtonPanel bp = (ButtonPanel) JideSwingUtilities.getDescendantOfClass(ButtonPanel.class, HFileChooser.ms_folderChooser);

                  ArrayList<Component> ret_components = new ArrayList<>(2);
                  ComponentFinder.getAllDescendantsOfType(bp, JButton.class, ret_components);
                  for (Component comp : ret_components) {
                     final JButton btn = (JButton) comp;
                     if (btn.getText() == null)
                        continue;
                     if (btn.getText().equals(ms_cancelTxt)) {
                        ke.consume();
                        SwingUtilities.invokeLater(() -> {
                           if (HFileChooser.ms_isDead)
                              return;
                           btn.doClick();
                        });
                        break;
                     }
                  }

                  // The listener removes itself after the first handled Escape, whether or not a
                  // Cancel button was found, so addEscapeEnterTabKeyListener must be called again
                  // to restore it.
                  Toolkit.getDefaultToolkit().removeAWTEventListener(ms_awtEventListener);
                  ms_awtEventListener = null;
                  return;
               }
            }

            else if (ke.getKeyCode() == KeyEvent.VK_TAB) {
               // Tab acts only while hints are shown and one is selected; otherwise it keeps its
               // normal focus behavior.
               if (ms_popup != null && ms_popup.isPopupVisible()) {
                  JList list = (JList) ms_fih.getDelegateComponent();
                  if (list.getSelectedValue() == null)
                     return;
                  ke.consume();
                  processEnterTabEvent(ke, list);
               }
            }

         }
      }, AWTEvent.KEY_EVENT_MASK);
   }

   public static void removeEscapeEnterTabKeyListener() {
      if (ms_awtEventListener != null)
         Toolkit.getDefaultToolkit().removeAWTEventListener(ms_awtEventListener);
      ms_awtEventListener = null;
   }

   /**
    * Runs deferred from updateFolderChooserUI, after the chooser's buttons exist.
    */
   private static void _deleteButtonMnemonics() {
      if (HFileChooser.ms_isDead)
         return;
      // a backquote mnemonic replaces the default ones
      JButton approveButton = getApproveButton();
      if (approveButton != null)
         approveButton.setMnemonic('`');
      JButton cancelButton = getCancelButton();
      if (cancelButton != null)
         cancelButton.setMnemonic('`');
   }

   /**
    * Returns the first button under the chooser whose text is Select, OK, Open or Save, ignoring
    * case, or null when none matches; buttons with empty text are skipped.
    */
   public static JButton getApproveButton() {
      JButton approveBtn = null;

      ArrayList<Component> ret_comp = new ArrayList<>(15);

      ComponentFinder.getAllDescendantsOfType(HFileChooser.ms_folderChooser, JButton.class, ret_comp);
      for (Component comp : ret_comp) {
         JButton btn = (JButton) comp;
         String txt = btn.getText();
         if (Strings.isEmpty(txt))
            continue;
         if (txt.equalsIgnoreCase("Select") || txt.equalsIgnoreCase("OK") || txt.equalsIgnoreCase("Open") || txt.equalsIgnoreCase("Save")) {
            approveBtn = btn;
            break;
         }
      }

      return approveBtn;
   }

   /**
    * Returns the first button whose text matches the UIManager cancel text ignoring case, or null.
    */
   public static JButton getCancelButton() {
      JButton cancelBtn = null;

      ArrayList<Component> ret_comp = new ArrayList<>(15);

      ComponentFinder.getAllDescendantsOfType(HFileChooser.ms_folderChooser, JButton.class, ret_comp);
      for (Component comp : ret_comp) {
         JButton btn = (JButton) comp;
         if (btn.getText() == null)
            continue;
         if (btn.getText().equalsIgnoreCase(ms_cancelTxt)) {
            cancelBtn = btn;
            break;
         }
      }

      return cancelBtn;
   }

   /**
    * Returns the cached refresh button when there is one; otherwise it searches the toolbar for
    * the button showing HIcon.REFRESH, which only succeeds after updateFolderChooserUI has set
    * that icon.
    */
   public static JButton getRefreshButton() {
      if (ms_refreshBtn != null)
         return ms_refreshBtn;

      FolderToolBar tb = (FolderToolBar) JideSwingUtilities.getDescendantOfClass(JToolBar.class, HFileChooser.ms_folderChooser);
      return _findButton(tb, HIcon.REFRESH.getIcon());
   }

   /**
    * Counts only buttons that already have a tooltip, in descendant order, and maps each count to
    * a detailed tooltip. The mapping assumes the layout built by updateFolderChooserUI, so any
    * change to the button order must be mirrored here.
    */
   public static void assignToolTips() {
      int counter;
      FolderToolBar tb = (FolderToolBar) JideSwingUtilities.getDescendantOfClass(JToolBar.class, HFileChooser.ms_folderChooser);
      List<Component> comps = ComponentFinder.getAllDescendants(tb);
      counter = -1;
      // tool tips follow the toolbar button order, which differs on Windows
      for (Component comp : comps) {
         if (comp instanceof AbstractButton) {
            AbstractButton btn = (AbstractButton) comp;
            String t = btn.getToolTipText();
            if (t == null)
               continue;
            // Windows order: up, home, CWD, Downloads, recent, desktop, My Documents, delete, new,
            // collapse, refresh. On other systems cases 1 to 8 read up, home, CWD, desktop,
            // recent, delete, new, collapse, refresh, and cases 9 and 10 are left untouched.
            switch (++counter) {
               case 0:
                  btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Up One Level", RDIResource.HFolderChooserHelper_UP_ONE_LEVEL));
                  break;

               case 1:
                  btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Home Directory", RDIResource.HFolderChooserHelper_JUMP_TO_HOME_DIRECTORY));
                  break;

               case 2:
                  btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Current Working Directory", RDIResource.HFolderChooserHelper_JUMP_TO_CURRENT_WORKING_DIRECTORY));
                  break;

               case 3:
                  if (HSystem.isWindows())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Downloads Directory", RDIResource.HFolderChooserHelper_JUMP_TO_DOWNLOADS_DIRECTORY));
                  else
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to the Desktop", RDIResource.HFolderChooserHelper_JUMP_TO_DESKTOP));
                  break;

               case 4:
                  if (HSystem.isFrankMode())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Recent Summary Directory", RDIResource.HFolderChooserHelper_JUMP_TO_RECENT_SUMMARY_DIRECTORY));
                  else
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Recent Project Directory", RDIResource.HFolderChooserHelper_JUMP_TO_RECENT_PROJECT_DIRECTORY));
                  break;

               case 5:
                  if (HSystem.isWindows())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to the Desktop", RDIResource.HFolderChooserHelper_JUMP_TO_DESKTOP));
                  else
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Delete the selected folder", RDIResource.HFolderChooserHelper_DELETE_SELECTED_FOLDER));
                  break;

               case 6:
                  if (HSystem.isWindows())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to My Documents", RDIResource.HFolderChooserHelper_JUMP_TO_MY_DOCUMENTS));
                  else
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Create a new folder under the selected folder", RDIResource.HFolderChooserHelper_CREATE_NEW_FOLDER_UNDER_SELECTED));
                  break;

               case 7:
                  if (HSystem.isWindows())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Delete the selected folder", RDIResource.HFolderChooserHelper_DELETE_SELECTED_FOLDER));
                  else
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Collapse All", RDIResource.HFolderChooserHelper_COLLAPSE_ALL));
                  break;

               case 8:
                  if (HSystem.isWindows())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Create a new folder under the selected folder", RDIResource.HFolderChooserHelper_CREATE_NEW_FOLDER_UNDER_SELECTED));
                  else
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Refresh the folder view to reflect external folder changes", RDIResource.HFolderChooserHelper_REFRESH_FOLDER_VIEW_TO_REFLECT_EXTERNAL));
                  break;

               case 9:
                  if (HSystem.isWindows())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Collapse All", RDIResource.HFolderChooserHelper_COLLAPSE_ALL));
                  break;

               case 10:
                  if (HSystem.isWindows())
                     btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Refresh the folder view to reflect external folder changes", RDIResource.HFolderChooserHelper_REFRESH_FOLDER_VIEW_TO_REFLECT_EXTERNAL));
                  break;

            }
         }
      }
   }

   /**
    * Returns false only when the typed directory is missing and the user declines to create it;
    * empty text, "~", an existing path or a creation attempt all return true. The Enter handler
    * relies on this to keep the dialog open.
    */
   private static boolean _processNonExistentDirectory() {
      String txt = ms_tf.getText().trim();
      if (txt.isEmpty())
         return true;

      if (txt.equals("~")) {
         HFileChooser.setCurrentDirectory(new File(HSystem.getHomeDir()), true);
         return true;
      }

      File file = new File(txt);
      // On OK, the directory and any missing parents are created, then made current and selected
      // in the chooser; exceptions from these steps are caught, and the method still returns true.
      if (!file.exists()) {
         String msg = "Directory does not exist. OK to create it'?";
         int reply = HOptionPane.showConfirmDialog(HFileChooser.ms_folderChooser, msg, "OK to Create Directory?", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
         if (reply != JOptionPane.OK_OPTION)
            return false;
         try {
            file.mkdirs();
            HFileChooser.setCurrentDirectory(file, false);
            HFileChooser.ms_folderChooser.setSelectedFile(file);
         } catch (Exception e) {
         }
      }
      return true;
   }

   /**
    * Releases the cached components and removes the global key listener; it must run when the
    * chooser closes so the application-wide listener stops receiving key events.
    */
   public static void cleanup() {
      ms_recentCB = null;
      ms_tf = null;
      ms_tb = null;
      ms_tree = null;
      ms_sp = null;
      ms_refreshBtn = null;

      if (ms_awtEventListener != null)
         Toolkit.getDefaultToolkit().removeAWTEventListener(ms_awtEventListener);
      ms_awtEventListener = null;

      ms_popup = null;
      ms_fih = null;
   }

}
