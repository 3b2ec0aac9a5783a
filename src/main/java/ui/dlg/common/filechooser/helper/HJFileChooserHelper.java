/*
 * Customizes the Swing file chooser held in HFileChooser.ms_fileChooser through static methods and
 * shared static state. The toolbar is found once as the parent of the button carrying the
 * look-and-feel up-folder icon and cached in ms_tb; the add methods insert extra navigation
 * buttons relative to the new-folder button, and processJFileChooserEvents then wires those
 * buttons, the navigation text field ms_tf, the autocompletion popup, the directory combo box, and
 * the list and details views. ms_tf must be assigned before the event wiring or getText runs. The
 * list and table are looked up lazily by recursive search. A global AWT key listener handles
 * Escape, Enter and Tab. cleanup drops the shared references and removes that listener.
 */
package ui.dlg.common.filechooser.helper;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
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
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.ui.HMetalFileChooserUI;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HFileIntelliHints;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HClickEventListener;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HListUtils;
import ui.utils.swing.text.HTextFieldUtils;
import ui.utils.time.HTimeUtils;

public class HJFileChooserHelper {
  
  /**
   * Navigation text field, assigned by callers; every read of its contents in this class goes
   * through getText, so surrounding whitespace is ignored.
   */
  public static JTextField ms_tf;
  /**
   * Autocompletion attached to ms_tf, created in processJFileChooserEvents; its delegate component
   * is the completion JList used by the Enter and Tab handlers.
   */
  public static HFileIntelliHints ms_fih;
  /**
   * Popup holding the completion list, found as that list's ancestor in initHints; it stays null
   * until then, which is why the Escape and Tab branches of the global key listener test it for
   * null.
   */
  private static JidePopup ms_popup;
  /**
   * Interval handed to every HClickEventListener here, for both the list view and the details
   * table.
   */
  private final static int DOUBLE_CLICK_SPEED = 850;
  /**
   * The one global key listener; kept so a new registration first removes the old one, and so
   * cleanup can remove it.
   */
  private static AWTEventListener ms_awtEventListener;
  /**
   * True when the combo box's last focus loss was temporary; the next focus gain then only clears
   * it instead of opening the combo popup.
   */
  private static boolean ms_isInFocus;
  /**
   * Gate for the combo box item listener; while false, combo selections do not rewrite the
   * navigation field.
   */
  private static boolean ms_isUpdateCurrentDirectory;
  /**
   * Toolbar container, the parent of the button carrying the up-folder icon; findButtonInToolBar
   * fills it on first use, and every toolbar method depends on it.
   */
  private static JComponent ms_tb;
  /**
   * List view of the chooser, found lazily with findJList and reused by the click, key, delete and
   * view-switch code.
   */
  public static JList ms_list;
  /**
   * Details-view table, found lazily with findJTable; it may appear only after the user switches
   * to the details view.
   */
  private static JTable ms_table;
  /**
   * Index remembered from the previous single click in the list; -2 marks "none", a value no list
   * index or JList's -1 can take.
   */
  private static int ms_listSelectedIndex;
  /**
   * HTimeUtils.now() value taken when a repeated single click last cleared and restored the
   * selection.
   */
  private static long ms_lastSingleClickTime;
  /**
   * HTimeUtils.now() value of the last Enter handled on a list selection under Linux; Enter
   * presses less than 1000 after it are ignored.
   */
  private static long ms_lastEnterKeyTime;
  /**
   * Minimum HTimeUtils.now() difference between repeated single clicks on the same list row before
   * the selection is re-fired: 10000 on Linux, 15000 elsewhere.
   */
  private final static long SINGLE_CLICK_TIME_GAP = HSystem.isLinux() ? 10000 : 15000;
  /**
   * Set by mouseReleased after a release on a selected row, so that a second release on the same
   * row while the click timer runs counts as a double click.
   */
  private static boolean ms_isFirstClick;
  /**
   * List index of that pending first click, or -2 when none is pending.
   */
  private static int ms_firstClickIndex;
  /**
   * Event of the pending first click; it is replayed into doubleClick when the second release
   * arrives.
   */
  private static MouseEvent ms_lastMouseEvent;
  
  static {
    // The -2 sentinels below stay distinct from both real indexes and the -1 that JList returns
    // when nothing is selected.
    ms_isInFocus = false;
    ms_isUpdateCurrentDirectory = true;
    ms_listSelectedIndex = -2;
    ms_lastSingleClickTime = 0;
    ms_lastEnterKeyTime = 0;
    ms_isFirstClick = false;
    ms_firstClickIndex = -2;
  }
  
  // ..........................................................................
  
  public static void removeToolBarSpacers() {
    // Resolves the toolbar via the up-folder icon and caches it; when the toolbar is null nothing
    // is removed.
    JComponent tb = _getToolBarComponent();

    if (tb != null) {
      // Walks from the end so removing a filler does not shift the indexes still to be visited.
      for (int i = tb.getComponentCount() - 1; i >= 0; i--) {
        Component c = tb.getComponent(i);

        if (c instanceof Box.Filler) {
          tb.remove(i);
        }
      }
    }
  }
  
  // ..........................................................................
  
  public static void removeButtonBorders() {
    // Gives every button in the toolbar a 4-pixel empty border and stops painting it, leaving only
    // the icons visible.
    JComponent tb = _getToolBarComponent();

    if (tb != null) {
      for (int i = tb.getComponentCount() - 1; i >= 0; i--) {
        Component c = tb.getComponent(i);

        if (c instanceof AbstractButton) {
          ((AbstractButton)c).setBorder(SwingUtils.createEmptyBorder(4, 4, 4, 4));
          ((AbstractButton)c).setBorderPainted(false);
        }
      }
    }
  }
  
  // ..........................................................................
  
  public static JButton addDeleteToolBarButton() {
    // Also fills ms_tb, which _findButtonLocation below reads, so this call has to come first.
    JComponent tb = _getToolBarComponent();
    if (tb == null) {
      return null;
    }
    
    // figure out where to place new delete button
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.newFolderIcon"));
    if (loc == -1) {
      return null;
    }
    
    // create the delete toolbar button
    Insets margin = ((JButton) tb.getComponent(loc)).getMargin();
    Icon deleteIcon = HIcon.DELETE.getIcon();
    JButton deleteBtn = new HButton(deleteIcon, null, RDIResource.HJFileChooserHelper_DELETE_SELECTED_FILE_OR_FOLDER);
    
    // establish sane defaults for the delete toolbar button
    deleteBtn.setRequestFocusEnabled(false);
    deleteBtn.setFocusable(false);
    
    // make the new toolbar button follow the look of the existing buttons
    if (margin == null)  {
      margin = deleteBtn.getMargin();
      margin.left = margin.top;
      margin.right = margin.bottom;
    }
    deleteBtn.setMargin(margin);

    // finally add our new delete button
    tb.add(deleteBtn, ++loc);
    return deleteBtn;
  }
  
  // ..........................................................................
  
  public static JButton addRefreshToolBarButton() {
    // Same lookup and styling steps as the delete button; only the position differs.
    JComponent tb = _getToolBarComponent();
    if (tb == null) {
      return null;
    }
    
    // figure out where to place new refresh button
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.newFolderIcon"));
    if (loc == -1) {
      return null;
    }
    
    // create the refresh toolbar button
    Insets margin = ((JButton) tb.getComponent(loc)).getMargin();
    Icon refreshIcon = HIcon.REFRESH.getIcon();
    JButton refreshBtn = 
        new HButton(refreshIcon, null, RDIResource.HJFileChooserHelper_REFRESH_FOLDER_VIEW_TO_REFLECT_EXTERNAL);
    
    // establish sane defaults for the refresh toolbar button
    refreshBtn.setRequestFocusEnabled(false);
    refreshBtn.setFocusable(false);
    
    // make the new toolbar button follow the look of the existing buttons
    if (margin == null)  {
      margin = refreshBtn.getMargin();
      margin.left = margin.top;
      margin.right = margin.bottom;
    }
    refreshBtn.setMargin(margin);

    // finally add our new refresh button followed by a spacer
    loc += 2;
    tb.add(refreshBtn, loc);
    tb.add(Box.createRigidArea(new Dimension(17, 1)), ++loc);
    return refreshBtn;
  }
  
  // ..........................................................................
  
  public static JButton addHomeToolBarButton() {
    // Inserted at the new-folder button's own index, which pushes that button one place right.
    JComponent tb = _getToolBarComponent();
    if (tb == null) {
      return null;
    }
    
    // figure out where to place new home button
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.newFolderIcon"));
    if (loc == -1) {
      return null;
    }
    
    // create the home toolbar button
    Insets margin = ((JButton) tb.getComponent(loc)).getMargin();
    Icon homeIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
    JButton homeBtn = new HButton(homeIcon, null, RDIResource.HJFileChooserHelper_JUMP_TO_HOME_DIRECTORY);
    
    // establish sane defaults for the home toolbar button
    homeBtn.setRequestFocusEnabled(false);
    homeBtn.setFocusable(false);
    if (margin == null)  {
      margin = homeBtn.getMargin();
      margin.left = margin.top;
      margin.right = margin.bottom;
    }
    homeBtn.setMargin(margin);

    // add our new home button in front of the new folder button
    tb.add(homeBtn, loc);
    return homeBtn;
  }
  
  // ..........................................................................
  
  public static JButton addCWDToolBarButton() {
    // Same pattern as the home button, with the current working directory icon and tooltip.
    JComponent tb = _getToolBarComponent();
    if (tb == null) {
      return null;
    }
    
    // figure out where to place new cwd button
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.newFolderIcon"));
    if (loc == -1) {
      return null;
    }
    
    // create the cwd toolbar button
    Insets margin = ((JButton) tb.getComponent(loc)).getMargin();
    Icon cwdIcon = HIcon.CWD_FOLDER.getIcon();
    JButton cwdBtn = new HButton(cwdIcon, null, RDIResource.HJFileChooserHelper_JUMP_TO_CURRENT_WORKING_DIRECTORY);
    
    // establish sane defaults for the cwd toolbar button
    cwdBtn.setRequestFocusEnabled(false);
    cwdBtn.setFocusable(false);
    if (margin == null)  {
      margin = cwdBtn.getMargin();
      margin.left = margin.top;
      margin.right = margin.bottom;
    }
    cwdBtn.setMargin(margin);

    // add our new cwd button in front of the new folder button
    tb.add(cwdBtn, loc);
    return cwdBtn;
  }
  
  // ..........................................................................
  
  public static JButton addDownloadsToolBarButton() {
    // Same pattern as the home button, with the downloads icon and tooltip.
    JComponent tb = _getToolBarComponent();
    if (tb == null) {
      return null;
    }
    
    // figure out where to place new downloads button
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.newFolderIcon"));
    if (loc == -1) {
      return null;
    }
    
    // create the downloads toolbar button
    Insets margin = ((JButton) tb.getComponent(loc)).getMargin();
    Icon downloadsIcon = HIcon.DOWNLOADS_FOLDER.getIcon();
    JButton downloadsBtn = 
        new HButton(downloadsIcon, null, RDIResource.HJFileChooserHelper_JUMP_TO_DOWNLOADS_DIRECTORY);
    
    // establish sane defaults for the downloads toolbar button
    downloadsBtn.setRequestFocusEnabled(false);
    downloadsBtn.setFocusable(false);
    if (margin == null)  {
      margin = downloadsBtn.getMargin();
      margin.left = margin.top;
      margin.right = margin.bottom;
    }
    downloadsBtn.setMargin(margin);

    // add our new downloads button in front of the new folder button
    tb.add(downloadsBtn, loc);
    return downloadsBtn;
  }
  
  // ..........................................................................
  
  public static JButton addJumpToRecentToolBarButton() {
    // Same pattern as the home button; the icon and tooltip depend on HSystem's mode flags.
    JComponent tb = _getToolBarComponent();
    if (tb == null) {
      return null;
    }
    
    // figure out where to place new recent button
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.newFolderIcon"));
    if (loc == -1) {
      return null;
    }
    
    // create the recent toolbar button
    Insets margin = ((JButton) tb.getComponent(loc)).getMargin();
    // The first mode flag picks one icon, otherwise the second picks the logo, otherwise the
    // project icon; the tooltip below follows only the first flag.
    Icon recentIcon = HSystem.isFrankMode() ? HIcon.FRANK_LINK_SUMMARY.getIcon()
      : HSystem.isPdmMode() ? HIcon.LOGO16.getIcon() : HIcon.PROJECT.getIcon();
    JButton recentBtn = new HButton(recentIcon, null, HSystem.isFrankMode() 
      ? RDIResource.HJFileChooserHelper_JUMP_TO_RECENT_SUMMARY_DIRECTORY
      : RDIResource.HJFileChooserHelper_JUMP_TO_RECENT_PROJECT_DIRECTORY);
    
    // establish sane defaults for the recent toolbar button
    recentBtn.setRequestFocusEnabled(false);
    recentBtn.setFocusable(false);
    if (margin == null)  {
      margin = recentBtn.getMargin();
      margin.left = margin.top;
      margin.right = margin.bottom;
    }
    recentBtn.setMargin(margin);

    // add our new recent button in front of the new folder button
    tb.add(recentBtn, loc);
    return recentBtn;
  }
  
  // ..........................................................................
  
  public static JButton addDesktopToolBarButton() {
    // Same pattern as the home button, with the desktop icon and tooltip.
    JComponent tb = _getToolBarComponent();
    if (tb == null) {
      return null;
    }
    
    // figure out where to place new desktop button
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.newFolderIcon"));
    if (loc == -1) {
      return null;
    }
    
    // create the desktop toolbar button
    Insets margin = ((JButton) tb.getComponent(loc)).getMargin();
    Icon desktopIcon = HIcon.DESKTOP_DIR.getIcon();
    JButton desktopBtn = new HButton(desktopIcon, null, RDIResource.HJFileChooserHelper_JUMP_TO_DESKTOP);
    
    // establish sane defaults for the desktop toolbar button
    desktopBtn.setRequestFocusEnabled(false);
    desktopBtn.setFocusable(false);
    if (margin == null)  {
      margin = desktopBtn.getMargin();
      margin.left = margin.top;
      margin.right = margin.bottom;
    }
    desktopBtn.setMargin(margin);

    // add our new desktop button
    tb.add(desktopBtn, loc);
    return desktopBtn;
  }
  
  // ..........................................................................

  private static int _findButtonLocation(Icon icon) {
    // Returns -1 when the toolbar is not cached yet or when no JButton carries the icon.
    if (ms_tb == null) {
      return -1;
    }
    
    for(int loc = 0; loc < ms_tb.getComponentCount(); loc++) {
      Component comp = ms_tb.getComponent(loc);
      if(comp instanceof JButton) {
        JButton b = (JButton)comp;
        // Compared by reference, so the icon must be the same instance UIManager returned when the
        // toolbar was built.
        if(b.getIcon() == icon) {
          return loc;
        }
      }
    }
    
    return -1;
  }
  
  // ..........................................................................
  
  private static int _findFirstButtonLocation() {
    // Index of the first JButton in the cached toolbar, or -1; ms_tb must already be set because
    // it is not null-checked.
    for(int loc = 0; loc < ms_tb.getComponentCount(); loc++) {
      Component comp = ms_tb.getComponent(loc);
      if(comp instanceof JButton) {
        return loc;
      }
    }
    
    return -1;
  }
  
  // ..........................................................................
  
  private static AbstractButton _findButton(Icon icon) {
    // Like _findButtonLocation but accepts any AbstractButton, which also covers the toggle
    // buttons used for the view modes, and returns the button itself.
    if (ms_tb == null) {
      return null;
    }
    
    for (int ii = 0; ii < ms_tb.getComponentCount(); ii++) {
      Component comp = ms_tb.getComponent(ii);
      if (comp instanceof AbstractButton) {
        AbstractButton b = (AbstractButton)comp;
        if (b.getIcon() == icon) {
          return b;
        }
      }
    }
    
    return null;
  }
  
  // ..........................................................................
  
  private static ArrayList<AbstractButton> _findAllButtons() {
    // Collects every AbstractButton in the toolbar in component order; ms_tb must already be set.
    ArrayList<AbstractButton> btns = new ArrayList<AbstractButton>(10);
    
    for (int ii = 0; ii < ms_tb.getComponentCount(); ii++) {
      Component comp = ms_tb.getComponent(ii);
      if (comp instanceof AbstractButton) {
        btns.add((AbstractButton)comp);
      }
    }

    return btns;
  }
  
  // ..........................................................................
  
  @SuppressWarnings({"unchecked"})
  public static void processJFileChooserEvents(final JButton deleteBtn,
                                               final JButton refreshBtn,
                                               final JButton recentBtn,
                                               final JButton homeBtn,
                                               final JButton downloadsBtn,
                                               final JButton cwdBtn,
                                               final JButton desktopBtn) {
    // The first JComboBox under the chooser is taken as the directory combo box that the item and
    // focus listeners below control.
    final JComboBox cb = 
        (JComboBox) JideSwingUtilities.getDescendantOfClass(JComboBox.class, 
                                                            HFileChooser.ms_fileChooser);

    // add auto completion
    ms_fih = new HFileIntelliHints(ms_tf) {
      @Override
      public void initHints() { 
        ms_fih.setFolderOnly(false);
        ms_fih.setShowFullPath(false);
        ms_fih.setFollowCaret(true);
        final JList list = (JList) ms_fih.getDelegateComponent();
        // Lets the completion popup show up to 15 entries before scrolling.
        list.setVisibleRowCount(15);
        ms_popup = 
            (JidePopup)ComponentFinder.getAncestorOfType(list, JidePopup.class);
        // Enter in the navigation field is handed to processEnterTabEvent along with the
        // completion list, so typed paths and completion picks follow the same route.
        ms_tf.addKeyListener(new KeyAdapter() {
          @Override
          public void keyPressed(KeyEvent e) {
            if (SwingUtils.isEnterKeyEvent(e)) {
              boolean isListSelection = ms_popup.isPopupVisible() && list.getSelectedValue() != null;
              
              processEnterTabEvent(e, list);
            }
          }
        });
        
        // swallow numberpad keys on linux
        if (HSystem.isLinux()) {
          HTextFieldUtils.swallowLinuxNumberPadKeys(ms_tf);
        }
        
        // expand a lone "~" to the home directory when the field loses focus
        ms_tf.addFocusListener(new FocusListener() {
          @Override
          public void focusLost(FocusEvent e) {
            if (HJFileChooserHelper.getText().equals("~")) {
              HFileChooserHelper.setText(ms_tf, HSystem.getHomeDir());
            }
          }
          @Override
          public void focusGained(FocusEvent e) {/* empty */}
        });
        
        // Auto-selects the entry when the completion list holds exactly one item and nothing is
        // selected, so a following Enter or Tab completes to it; the Tab branch of the global key
        // listener does nothing without a selection.
        list.addPropertyChangeListener(new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent e) {
            if (list.getModel().getSize() > 0 && 
                list.getSelectedValue() == null && 
                list.getModel().getSize() == 1) {
              list.setSelectedIndex(0);
            }
          }
        });
        
        // Clicking a completion replaces the end of the typed text with the chosen name, then
        // navigates if the result is a directory and reopens the hints afterwards.
        list.addMouseListener(new MouseAdapter() {
          @Override
          public void mouseClicked(MouseEvent e) {
            if (list.getSelectedValue() != null) {
              String txt = HJFileChooserHelper.getText();
              String selectedValue = (String)list.getSelectedValue();
              // Cuts off as many trailing characters as the chosen name is long and appends the
              // name: text /tmp/ab1 with name ab2 becomes /tmp/ab2. Text no longer than the name
              // is left as typed.
              if (txt.length() > selectedValue.length()) {
                txt = txt.substring(0, txt.length() - selectedValue.length()) + selectedValue;
                ms_tf.setText(txt);
              }
              
              processListSelectionEvent();

              // Deferred so the hints reopen after the click has been fully handled; like every
              // deferred step here, it does nothing once HFileChooser.ms_isDead is set.
              SwingUtilities.invokeLater(() -> {
                if (HFileChooser.ms_isDead) {
                  return;
                }
                ms_fih.showHints(true);
                return;
              });
            }
          }
        });
      }
    };
    
    // link our delete button with an action
    if (deleteBtn != null) {
      deleteBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          deleteFile();
        }
      });
    }
    
    // The approve button is found by its caption (Open, Save or OK); if none matches, its
    // listener, mnemonic, caption and tooltip are all skipped.
    final JButton approveBtn = getApproveButton();
    if (approveBtn != null) {
      approveBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Order matters: wildcard patterns go to processStarInPath and a lone "~" becomes the
          // home directory before any validation. Empty text, and a multi-selection list of quoted
          // names (a quote followed by a space), are left to the chooser.
          String txt = getText();
          if (txt.contains("*")) {
            processStarInPath();
            return;
          }
          else if (txt.equals("~")) {
            HFileChooserHelper.setText(ms_tf, HSystem.getHomeDir());
            return;
          }
          else if (txt.isEmpty() || HFileChooser.ms_fileChooser.isMultiSelectionEnabled() && txt.contains("\" ")) {
            return;
          }

          // Canonicalizing serves as a name check; when it throws, an error dialog is shown and
          // the filter list captured here is restored after it.
          try {
            txt = HFileUtils.getCanonicalPath(txt);
          } catch (Exception ex) {
            File f = new File(txt);
            FileFilter[] filters = HFileChooser.ms_fileChooser.getChoosableFileFilters();
            FileFilter currFilter = HFileChooser.ms_fileChooser.getFileFilter();
            _showInvalidFileNameErrorDialog(f, filters, currFilter);
          }
        }
      });
      approveBtn.setMnemonic('`');
      approveBtn.setText("Open");
      HToolTipUtils.setToolTipText(approveBtn, RDIResource.HJFileChooserHelper_OPEN);
    }
    
    // tweak Cancel button
    JButton cancelBtn = getCancelButton();
    if(cancelBtn != null) {
      cancelBtn.setMnemonic('`');
      cancelBtn.setText("Cancel");
      HToolTipUtils.setToolTipText(cancelBtn, RDIResource.HJFileChooserHelper_CANCEL);
    }

    if(refreshBtn != null) {
      // Refresh rescans the current directory and, when the details table exists, pushes
      // content-change events through the UI model and refits the columns.
      refreshBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          
          // boom! refresh the current folder
          HFileChooser.ms_fileChooser.rescanCurrentDirectory();
          
          if(ms_table == null) {
            ms_table = findJTable(HFileChooser.ms_fileChooser);
          }
          
          if(ms_table != null) {
            if(HFileChooser.ms_fileChooser.getUI() instanceof HMetalFileChooserUI) {
              ((HMetalFileChooserUI)HFileChooser.ms_fileChooser.getUI()).fireContentsChanged();
            }
            // Columns are fitted both before and after the model refresh and updateUI, and the
            // resize mode is then set to spread all columns.
            HTableUtils.fitAllColumns(ms_table);
            ((BasicFileChooserUI)HFileChooser.ms_fileChooser.getUI()).getModel().fireContentsChanged();
            ms_table.revalidate();
            ms_table.updateUI();
            HTableUtils.fitAllColumns(ms_table);
            ms_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
          }
        }
      });
    }
    
    // wire our Home button to work
    if (homeBtn != null) {
      homeBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          processHomeDirButton();
        }
      });
    }
    
    // wire our Downloads button to work
    if (downloadsBtn != null) {
      downloadsBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          _processDownloadsButton();
        }
      });
    }
    
    // wire our Current Working Directory button to work
    if (cwdBtn != null) {
      cwdBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          _processCWDButton();
        }
      });
    }
    
    // wire our Jump to Recent Directory button to work
    if (recentBtn != null) {
      recentBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          processJumpToRecentDirButton();
        }
      });
    }
    
    // wire our Desktop button to work
    if (desktopBtn != null) {
      desktopBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          processDesktopButton();
        }
      });
    }

    // force via keyboard the delete action to work by pressing the Delete key
    // when the file chooser dialog is active
    HFileChooser.ms_fileChooser.registerKeyboardAction(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        deleteFile();
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    // detect if user changes drive letter combo box at top of file chooser dialog
    cb.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {

        // item deselected notifications are not so important here...
        if(e.getStateChange() == ItemEvent.DESELECTED) {
          return;
        }
        
        if(!isUpdateCurrentDirectory()) {
          return;
        }
        
        // Deferred so the combo selection settles first; a Windows shortcut entry is first
        // resolved to its target, and entries that are not directories are ignored.
        SwingUtilities.invokeLater(() -> {
          if (HFileChooser.ms_isDead) {
            return;
          }
          File f = new File(getText());
          String txt = getText();
          String chooserFileStr = e.getItem().toString();
          if(HFileChooserHelper.isWindowsShortcut(chooserFileStr)) {
            chooserFileStr = HFileChooserHelper.processWindowsShortcut(chooserFileStr);
          }
          File chooserFile = new File(chooserFileStr);
          if(!(new File(HFileUtils.getCanonicalPath(chooserFile, false))).isDirectory()) {
            return;
          }

          // if the user selected a different drive letter, then show the root
          // of that drive's directory file listing
          if(txt.isEmpty() || (new File(txt).isDirectory() && !f.equals(chooserFile))) {
            SwingUtilities.invokeLater(() -> {
              if (HFileChooser.ms_isDead) {
                return;
              }
              HFileChooserHelper.setText(ms_tf, HFileUtils.getCanonicalPath(chooserFile, false));
              return;
            });
          }
        });
      }
    });
    
    // the rest of this behemoth is a hack in order to create a "sane"
    // user experience with the drive letter combo box at the top of the 
    // file chooser dialog
    cb.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(FocusEvent fe) {
        // A temporary loss, such as switching windows, is remembered so that regaining focus does
        // not reopen the popup.
        ms_isInFocus = fe.isTemporary();
        SwingUtilities.invokeLater(() -> {
          if (HFileChooser.ms_isDead) {
            return;
          }
          if (cb.isShowing() && cb.isPopupVisible()) {
            cb.hidePopup();
          }
          return;
        });
      }
      @Override
      public void focusGained(FocusEvent fe) {
        if(ms_isInFocus) {
          ms_isInFocus = false;
        } else {
          SwingUtilities.invokeLater(() -> {
            if (HFileChooser.ms_isDead) {
              return;
            }
            if(cb.isShowing() && !cb.isPopupVisible()) {              
              cb.showPopup();              
            }
            return;
          });
        }
      }
    });
    
    // The details-view toggle button is found by its look-and-feel icon; the table it shows is
    // hooked on the first click made while ms_table is still null.
    AbstractButton btn = _findButton(UIManager.getIcon("FileChooser.detailsViewIcon"));
    if(btn != null) {
      btn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          if(ms_table == null) {
            // Deferred because the details table may only exist after the view switch triggered by
            // this click has been processed; once ms_table is set, later clicks add no further
            // listeners.
            SwingUtilities.invokeLater(() -> {
              if (HFileChooser.ms_isDead) {
                return;
              }
              ms_table = findJTable(HFileChooser.ms_fileChooser);
              if(ms_table == null) {
                return;
              }
              
              ms_table.addMouseListener(new HClickEventListener(DOUBLE_CLICK_SPEED) {
                @Override
                public void doubleClick(MouseEvent e) {
                  // Modifier-key double clicks are left to the chooser's own multi-selection
                  // handling.
                  if(e.isControlDown() || e.isAltDown() || e.isShiftDown()) {
                    return;
                  }

                  // do nothing if there is no selection
                  if(ms_table.getSelectedRowCount() == 0) {
                    return;
                  }
                  
                  if(!ms_table.hasFocus()) {
                    return;
                  }
                  
                  try {
                    Object[] selected = new Object[1];
                    int[] rows = ms_table.getSelectedRows();
                    // Column 0 of the model holds the file; the view row is converted to a model
                    // row so that a sorted table still yields the right file. Only the first
                    // selected row is used.
                    selected[0] = ms_table.getModel().getValueAt(ms_table.convertRowIndexToModel(rows[0]), 0);
                    File file = new File(selected[0].toString());
                    if(file.isDirectory()) {
                      // A double-clicked directory is entered and the navigation field updated; a
                      // double-clicked file triggers the approve button.
                      HFileChooser.setCurrentDirectory(file, true);
                    } else {
                      if(approveBtn != null) {
                        approveBtn.doClick();
                      }
                    }
                  } catch(Exception exc) {
                    return;
                  }
                }
              });
              
              ms_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            });
          }
        }
      });
    }
    
    if(ms_list == null) {
      ms_list = findJList(HFileChooser.ms_fileChooser);
    }
    if(ms_list != null) {
      // List view handlers: double click enters directories or approves files, single click
      // re-fires the selection of a row clicked again, and mouseReleased detects a double click
      // that spans two separate releases.
      ms_list.addMouseListener(new HClickEventListener(DOUBLE_CLICK_SPEED) {
        @Override
        public void doubleClick(MouseEvent e) {
          if(e.isControlDown() || e.isAltDown() || e.isShiftDown()) {
            return;
          }
          
          // do nothing if there is no selection
          if (ms_list.isSelectionEmpty()) {
            return;
          }
          
          if(!ms_list.hasFocus()) {
            return;
          }
          
          try {
            Object[] selected = ms_list.getSelectedValues();
            if((selected == null) || (selected.length < 1)) {
              return;
            }
            File file = new File(selected[0].toString());
            if(file.isDirectory()) {
              // A name typed without any separator, such as report.txt, is kept in the field while
              // the list enters the directory; empty text or a text holding a path is replaced.
              boolean isUpdateNavigationField = true;
              String text = HJFileChooserHelper.getText();
              if(!text.isEmpty() && !HFileUtils.containsFileSeparator(text)) {
                isUpdateNavigationField = false;
              }
              HFileChooser.setCurrentDirectory(file, isUpdateNavigationField);
            } else {
              if(approveBtn != null) {
                approveBtn.doClick();
              }
            }
          } catch(Exception exc) {
            return;
          }
        }
        @Override
        public void singleClick(MouseEvent e) {
          // Acts only when exactly one row is selected.
          if(ms_list.isSelectionEmpty() || ms_list.getSelectedIndices().length != 1) {
            return;
          }
          
          // A second single click on the same row within SINGLE_CLICK_TIME_GAP only clears the
          // marker; a later one clears and restores the selection, so selection listeners fire
          // again. With a gap of 15000 and a difference of 20000, the selection is re-fired.
          if(ms_list.getSelectedIndex() == ms_listSelectedIndex) {
            if(HTimeUtils.now() - ms_lastSingleClickTime < SINGLE_CLICK_TIME_GAP) {
              ms_listSelectedIndex = -2;
              return;
            } else {
              ms_lastSingleClickTime = HTimeUtils.now();
              ms_list.clearSelection();
              ms_list.setSelectedIndex(ms_listSelectedIndex);
              ms_listSelectedIndex = -2;
              return;
            }
          } else {
            ms_listSelectedIndex = ms_list.getSelectedIndex();
          }
        }
        @Override
        public void mouseReleased(MouseEvent e) {
          // A release over a different row than the pending first click cancels that pending
          // click.
          if(ms_firstClickIndex != ms_list.locationToIndex(e.getPoint())) {
            ms_isFirstClick = false;
            ms_firstClickIndex = -2;
          }
          // A pending first click and a running click timer mean a second release on the same row:
          // the row is reselected and the stored first event is replayed as a double click. After
          // either branch the pending state is cleared.
          if(ms_list.isSelectionEmpty() || ms_isFirstClick) {
            if(ms_isFirstClick && getTimer().isRunning()) {
              if(ms_firstClickIndex == ms_list.locationToIndex(e.getPoint())) {
                ms_list.setSelectedIndex(ms_firstClickIndex);
                doubleClick(ms_lastMouseEvent);
              }
              ms_isFirstClick = false;
              ms_firstClickIndex = -2;
            }
            return;
          }
          // Otherwise this release becomes the pending first click on the selected row.
          ms_isFirstClick = true;
          ms_firstClickIndex = ms_list.getSelectedIndex();
          ms_lastMouseEvent = e;
          return;
        }
      });
      ms_list.addKeyListener(new KeyListener() {
        @Override
        public void keyTyped(KeyEvent e) {/* empty */}
        @Override
        public void keyPressed(KeyEvent e) {
          // With no selection, a typed character selects the first model entry, in model order,
          // that HFilenameFilter-independent check Strings.indexOfNthOccurrence(name, key, 1)
          // reports at position 0; when no entry matches, nothing changes.
          char key = e.getKeyChar();
          
          // if list has a selection, just let auto filter
          // with JIDE figure out what to do
          if(!ms_list.isSelectionEmpty()) {
            return;
          }
          
          ListModel model = ms_list.getModel();
          int listSize = model.getSize();
          for(int ii = 0; ii < listSize; ii++) {
            String fileName = new File(model.getElementAt(ii).toString()).getName();
            if(Strings.indexOfNthOccurrence(fileName, key, 1) == 0) {
              ms_list.setSelectedIndex(ii);
              return;
            }
          }
        }
        @Override
        public void keyReleased(KeyEvent e) {/* empty */}
      });
      // The list's popup menu is expected to have the view submenu first, then a refresh item and
      // a new-folder item.
      JPopupMenu popupMenu = ms_list.getComponentPopupMenu();
      JMenu menu = null;
      if((popupMenu != null) && (popupMenu.getComponent(0) instanceof JMenu)) {
        menu = (JMenu)popupMenu.getComponent(0);
      }
      
      // On Linux the labels are replaced by position with English texts; showDetailsView later
      // finds the submenu by its "View" label.
      if((menu != null) && HSystem.isLinux()) {
        menu.setText("View");
        menu.getItem(0).setText("List");
        menu.getItem(1).setText("Details");
        JMenuItem mi = (JMenuItem)popupMenu.getComponent(1);
        mi.setText("Refresh");
        mi = (JMenuItem)popupMenu.getComponent(2);
        mi.setText("New Folder");
      }

      if(menu != null) {
        for(int ii = 0; ii < menu.getItemCount(); ii++) {
          JMenuItem mi = menu.getItem(ii);
          // After any view change, the freshly built table is found, cached, and has its columns
          // fitted once the switch has been processed.
          mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              SwingUtilities.invokeLater(() -> {
                if (HFileChooser.ms_isDead) {
                  return;
                }
                JTable table = findJTable(HFileChooser.ms_fileChooser);
                if(table != null) {
                  ms_table = table;
                  HTableUtils.fitAllColumns(table);
                  table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                }
                return;
              });
            }
          });
        }
      }
    }
  }
  
  // ..........................................................................
  
  public static void processEnterTabEvent(KeyEvent e, JList list) {
    // Shortcuts come first: a wildcard goes to processStarInPath, "." enters the working directory
    // and "~" the home directory, each hiding the popup and consuming the key.
    String txt = getText();
    if (txt.contains("*")) {
      processStarInPath();
      return;
    }
    else if (txt.equals(".")) {
      txt = HSystem.getWorkingDir();
      HFileChooser.setCurrentDirectory(new File(txt), true);
      ms_popup.hidePopup();
      e.consume();
      return;
    }
    else if (txt.equals("~")) {
      txt = HSystem.getHomeDir();
      HFileChooser.setCurrentDirectory(new File(txt), true);
      ms_popup.hidePopup();
      e.consume();
      return;
    }
    
    // While the completion popup is open, a selected completion is joined to the typed directory:
    // /tmp/ plus report gives /tmp/report, and /tmp/re plus report uses the parent /tmp and gives
    // /tmp/report. The key is consumed only when a completion is selected.
    if (ms_popup.isPopupVisible()) {
      if(e != null && list.getSelectedValue() != null) {
        e.consume();
      }
      
      if (list.getSelectedValue() != null) {
        if (HFileUtils.doesEndWithFileSeparator(txt)) {
          txt = getText() + list.getSelectedValue();
        }
        else {
          File f = new File(getText()).getParentFile();
          if(f != null) {
            if(HFileUtils.doesEndWithFileSeparator(HFileUtils.getCanonicalPath(f, false))) {
              txt = HFileUtils.getCanonicalPath(f, false) + list.getSelectedValue();
            } else {
              txt = HFileUtils.getCanonicalPath(f, false) +
                    HFileUtils.LINUX_FILE_SEPARATOR_STR + list.getSelectedValue();
            }
          }
        }
      }
      ms_popup.hidePopup();
    }
    
    // A text without a path prefix is resolved against the chooser's current directory: docs in
    // /home/u becomes /home/u/docs, the separator being added only when the directory does not
    // already end with one.
    if (HFileUtils.getPrefixLength(txt) == 0) {
      if(HFileUtils.doesEndWithFileSeparator(HFileUtils.getCanonicalPath(
          HFileChooser.ms_fileChooser.getCurrentDirectory(), false))) {
        txt = HFileUtils.getCanonicalPath(HFileChooser.ms_fileChooser.
            getCurrentDirectory(), false) + txt;
      } else {
        txt = HFileUtils.getCanonicalPath(HFileChooser.ms_fileChooser.
            getCurrentDirectory(), false) + HFileUtils.LINUX_FILE_SEPARATOR_STR 
            + txt;
      }
    }
    
    File f = new File(txt);
    txt = HFileUtils.getCanonicalPath(f, false);
    // For an existing file, only the next file preview is suppressed; for an existing directory,
    // the chooser enters it without rewriting the field here.
    if(f.isFile()) {
      HJFileChooserRecentListPreviewHelper.ms_isShowNextFilePreview = false;
    } else
    // else go to the directory
    if(f.isDirectory()) {
      HFileChooser.setCurrentDirectory(f, false);
    }
    if(txt.isEmpty() || HFileChooser.ms_fileChooser.isMultiSelectionEnabled() && txt.contains("\" ")) {
      return;
    }
    
    // A name that cannot be canonicalized consumes the key and shows the invalid-name dialog
    // without restoring any filters; otherwise the field receives the canonical path.
    try {
      f.getCanonicalPath();
    } catch (Exception ex) {
      e.consume();
      _showInvalidFileNameErrorDialog(f, null, null);
      return;
    }

    HFileChooserHelper.setText(ms_tf, txt);
  }
  
  // ..........................................................................
  
  public static void processStarInPath() {
    // Handles text containing '*': a wildcard in the last path element is used as the file
    // pattern, anything else restores the current filter.
    String txt = getText();
    if (!txt.contains("*")) {
      return;
    }

    // Only the first '*' is checked: the characters right before and after it must both be in
    // Strings.FILEPATH_MASK, or the pattern is not applied.
    int index = txt.indexOf('*');
    boolean isValid = true;
    if ((index + 1 < txt.length()) && !Strings.FILEPATH_MASK.contains(Character.toString(txt.charAt(index + 1)))) {
      isValid = false;
    }
    if ((index > 0) && !Strings.FILEPATH_MASK.contains(Character.toString(txt.charAt(index - 1)))) {
      isValid = false;
    }

    String name = new File(txt).getName();
    if (!Strings.isValid(name)) {
      return;
    }

    // if we have a wildcard * in the filename, hand the pattern to the
    // JFileChooser and let it process the request for us
    if (name.contains("*") && isValid) {
      // Catch-all patterns such as * or *.* move to the pattern's parent directory, leave a lone *
      // in the field and switch to the accept-all filter once pending events are done.
      if (name.equals("*") || name.equals("*.*") || name.equals(".*") || name.equals("*.")) {
        String path = HFileUtils.getCanonicalPath(txt);
        String directory = new File(path).getParent();
        if (directory != null) {
          HFileChooser.setCurrentDirectory(new File(directory), true);
        }
        HFileChooserHelper.setText(ms_tf, "*");
        SwingUtilities.invokeLater(() -> {
          if (HFileChooser.ms_isDead) {
            return;
          }
          FileFilter filter = HFileChooser.ms_fileChooser.getFileFilter();
          HFileChooser.ms_fileChooser.removeChoosableFileFilter(filter);
          HFileChooser.ms_fileChooser.setFileFilter(HFileChooser.ms_fileChooser.getAcceptAllFileFilter());
          return;
        });
      } else {
        HFileChooserHelper.setText(ms_tf, name);
      }
    } else {
      // The filter selected now is captured; once pending events are done, whatever filter is
      // selected then is removed and the captured one selected again.
      FileFilter currentFilter = HFileChooser.ms_fileChooser.getFileFilter();
      SwingUtilities.invokeLater(() -> {
        if (HFileChooser.ms_isDead) {
          return;
        }
        FileFilter filter = HFileChooser.ms_fileChooser.getFileFilter();
        HFileChooser.ms_fileChooser.removeChoosableFileFilter(filter);
        HFileChooser.ms_fileChooser.setFileFilter(currentFilter);
        return;
      });
    }
  }
  
  // ..........................................................................
  
  public static String getText() {
    return ms_tf.getText().trim();
  }
  
  // ..........................................................................
  
  public static void processListSelectionEvent() {
    // A directory text is canonicalized and entered without rewriting the field from the chooser;
    // the field is then set to the resulting text either way.
    String txt = getText();
    
    if (new File(txt).isDirectory()) {
      txt = HFileUtils.getCanonicalPath(new File(txt), true);
      HFileChooser.setCurrentDirectory(new File(txt), false);
    }
    
    HFileChooserHelper.setText(ms_tf, txt);
  }
  
  // ..........................................................................
  
  public static void processHomeDirButton() {
    // The second argument false, which the list handler calls isUpdateNavigationField, keeps the
    // field text as it is; the other jump buttons below pass the same value.
    HFileChooser.setCurrentDirectory(new File(HSystem.getHomeDir()), false);  
  }
  
  // ..........................................................................
  
  private static void _processCWDButton() {
    HFileChooser.setCurrentDirectory(new File(HSystem.getWorkingDir()), false);   
  }
  
  // ..........................................................................
  
  private static void _processDownloadsButton() {
    HFileChooser.setCurrentDirectory(new File(HSystem.getWindowsDownloadsDir()), false);
  }
  
  // ..........................................................................
  
  public static void processJumpToRecentDirButton() {
    // Uses the first entry of the recent list; a file entry is replaced by its parent directory.
    // With no valid list, nothing happens.
    ArrayList<String> recentsA = HChooserRecentListHelper.getRecentsList();

    if (HCollectionUtils.isValid(recentsA)) {
      File recentFile = new File(recentsA.get(0));

      if (!recentFile.isDirectory()) {
        recentFile = recentFile.getParentFile();
      }

      HFileChooser.setCurrentDirectory(recentFile, false);
    }
  }  
  
  // ..........................................................................
  
  public static void processDesktopButton() {
    HFileChooser.setCurrentDirectory(new File(HSystem.getDesktopDir()), false);   
  }
  
  // ..........................................................................
  
  public static void deleteFile() {

    // The list and table are looked up on demand because Delete can be pressed before any view
    // handler has cached them.
    if (ms_list == null) {
      ms_list = findJList(HFileChooser.ms_fileChooser);
    }
    
    if (ms_table == null) {
      ms_table = findJTable(HFileChooser.ms_fileChooser);
    }

    // do nothing if there is no selection
    if((ms_list != null && ms_list.isSelectionEmpty()) || 
       (ms_table != null && ms_table.getSelectedRowCount() == 0)) {
      String msg = "Nothing to delete. Please select a file and/or folder you want to delete.";
      HOptionPane.showMessageDialog(HFileChooser.ms_fileChooser,
                                    msg,
                                    "Nothing to Delete",
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    Object[] selected = null;
    try {
      // The list, when found, supplies the selection; otherwise column 0 of each selected table
      // row, converted to model order, does.
      if (ms_list != null) {
        selected = ms_list.getSelectedValues();        
      }
      else {
        selected = new Object[ms_table.getSelectedRowCount()];
        int[] rows = ms_table.getSelectedRows();
        for(int ii = 0; ii < ms_table.getSelectedRowCount(); ii++) {
          selected[ii] = ms_table.getModel().getValueAt(ms_table.convertRowIndexToModel(rows[ii]), 0);
        }
      }
    } catch (Exception e) {
      HOptionPane.showMessageDialog(HFileChooser.ms_fileChooser,
                                    "Nothing to delete. Please select a file and/or folder you want to delete.",
                                    "Nothing to Delete",
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    String msg;
    // One item is named in the question; several are counted, for example "permanently delete 3
    // selected folders".
    if (selected.length == 1) {
      msg = "Are you sure you want to permanently delete '" + selected[0] + "'?"; 
    }
    else {
      msg = "Are you sure you want to permanently delete " + selected.length + " selected folders?";
    }

    int answer = HOptionPane.showConfirmDialog(HFileChooser.ms_fileChooser,
                                               msg,
                                               "Confirm Folder Deletion",
                                               JOptionPane.YES_NO_OPTION,
                                               JOptionPane.QUESTION_MESSAGE);

    if (answer != JOptionPane.YES_OPTION) {
      return;
    }

    // Each item is deleted recursively; a failure shows its own error dialog and the loop
    // continues with the rest.
    for (Object obj : selected) {
      if (!HFileUtils.recursiveDelete(new File(obj.toString()))) {
        HOptionPane.showMessageDialog(HFileChooser.ms_fileChooser,
                                      "Unable to delete '" + 
                                         HFileUtils.getCanonicalPath(new File(obj.toString()), false) + "'",
                                      "Unable to Delete Folder",
                                      JOptionPane.ERROR_MESSAGE);
      }
    }

    // Once pending events are done, the directory is rescanned and every selection cleared so no
    // deleted entry stays selected.
    SwingUtilities.invokeLater(() -> {
      if (HFileChooser.ms_isDead) {
        return;
      }
      HFileChooser.ms_fileChooser.rescanCurrentDirectory();
      HFileChooser.ms_fileChooser.setSelectedFile(null);
      HFileChooser.ms_fileChooser.setSelectedFiles(null);
      if (ms_list != null) {
        ms_list.clearSelection();        
      }
      else {
        ms_table.clearSelection();
      }
    });
  }
  
  // ..........................................................................
  
  public static JList findJList(Component comp) {
    // Depth-first search in child order; the component itself is returned when it already is a
    // JList, and null when none is found.
    if (comp instanceof JList) {
      return (JList)comp;
    } else if (comp instanceof Container) {
      Component[] comps = ((Container)comp).getComponents();
      for (Component c : comps) {
        JList list = findJList(c);
        if (list != null) {
          return list;
        }
      }
    }
    return null;
  }
  
  // ..........................................................................
  
  public static JTable findJTable(Component comp) {
    // Same depth-first search as findJList, for the first JTable.
    if (comp instanceof JTable) {
      return (JTable)comp;
    } else if (comp instanceof Container) {
      Component[] comps = ((Container)comp).getComponents();
      for (Component c : comps) {
        JTable table = findJTable(c);
        if (table != null) {
          return table;
        }
      }
    }
    return null;
  }
  
  // ..........................................................................
  
  public static void addEscapeEnterTabKeyListener() {
    // Any earlier registration is removed first, so at most one of these listeners is installed.
    if (ms_awtEventListener != null) {
      Toolkit.getDefaultToolkit().removeAWTEventListener(ms_awtEventListener);
    }
    Toolkit.getDefaultToolkit().addAWTEventListener(
        ms_awtEventListener = new AWTEventListener() {
          @Override
          public void eventDispatched(AWTEvent e) {
            // The cast holds because the listener is registered with KEY_EVENT_MASK; it sees key
            // events for the whole application, so events not from Swing components are skipped.
            KeyEvent ke = (KeyEvent)e;
            if (!(ke.getSource() instanceof JComponent)) {
              return;
            }
            
            if (SwingUtils.isEscapeKeyEvent(ke)) {
              
              // ignore the key release, the key press already did the work
              if(ke.getID() == KeyEvent.KEY_RELEASED) {
                return;
              }

              // cancel the dialog
              if (ms_popup == null || !ms_popup.isPopupVisible()) {
                JButton cancelButton = getCancelButton();
                if (cancelButton != null) {
                  cancelButton.doClick();                  
                }
                ke.consume();
                Toolkit.getDefaultToolkit().removeAWTEventListener(ms_awtEventListener);
                ms_awtEventListener = null;
              }
            }
            
            else if (SwingUtils.isEnterKeyEvent(ke)) {
              
              // on Linux, pressing the Enter key navigates into
              // the directory the Enter key is being pressed on
              if(HSystem.isLinux()) {
                if(ms_list == null) {
                  ms_list = findJList(HFileChooser.ms_fileChooser);
                }
                if(ms_table == null) {
                  ms_table = findJTable(HFileChooser.ms_fileChooser);
                }
                
                // do nothing if there is no selection in either list or details view
                if((ms_list != null && !HListUtils.hasSelection(ms_list, true)) || 
                   (ms_table != null && ms_table.getSelectedRowCount() == 0)) {
                  return;
                }
                
                // proceed only if list or details view has the focus
                if((ms_list != null && !ms_list.hasFocus()) || 
                   (ms_table != null && !ms_table.hasFocus())) {
                  return;
                }

                try {
                  Object[] selected = null;
                  if(ms_list != null) {
                    // prevent double Enter key processing
                    if(HTimeUtils.now() - ms_lastEnterKeyTime < 1000L) {
                      return;
                    }

                    selected = ms_list.getSelectedValues();
                    // With no selected values, the entry at the lead selection index is used
                    // instead.
                    if(HCollectionUtils.isEmpty(selected)) {
                      int index = ms_list.getLeadSelectionIndex();
                      selected = new Object[1];
                      selected[0] = ms_list.getModel().getElementAt(index);
                    }

                    ms_lastEnterKeyTime = HTimeUtils.now();
                  }
                  else {
                    selected = new Object[1];
                    int[] rows = ms_table.getSelectedRows();
                    selected[0] = ms_table.getModel().getValueAt(ms_table.convertRowIndexToModel(rows[0]), 0);                                        
                  }
                  
                  if((selected != null) && (selected.length >= 1)) {
                    File file = new File(selected[0].toString());
                    if(file.isDirectory()) {
                      HFileChooser.setCurrentDirectory(file, true);
                    }
                  }
                } catch(Exception exc) {
                  return;
                }
              }
              
              return;
            }

            else if (SwingUtils.isTabKeyEvent(ke)) {
              // Tab completes to the selected completion exactly like Enter; without a selection
              // the key is left alone.
              if (ms_popup != null && ms_popup.isPopupVisible()) {
                JList list = (JList) ms_fih.getDelegateComponent();
                if (list.getSelectedValue() == null) {
                  return;
                }
                ke.consume();
                processEnterTabEvent(ke, list);
              }
              return;
            }
          }
        }, AWTEvent.KEY_EVENT_MASK);
  }

  // ..........................................................................
  
  public static void removeEscapeEnterTabKeyListener() {
    // Repeated calls only set the field to null again.
    if (ms_awtEventListener != null) {
      Toolkit.getDefaultToolkit().removeAWTEventListener(ms_awtEventListener);
    }
    ms_awtEventListener = null;
  }
  
  // ..........................................................................

  public static class HFilenameFilter implements FilenameFilter {
    
    /**
     * Only the keys, lowercased extensions, are looked up; each maps to this filter itself, and
     * repeated extensions overwrite one entry.
     */
    Hashtable<String, HFilenameFilter> m_filtersHM = new Hashtable<String, HFilenameFilter>(5);
    HFileFilter m_fileFilter;
    
    /**
     * A null or empty array registers nothing, which leaves only names without an extension
     * accepted.
     */
    public HFilenameFilter(String[] filters) {
      if (filters != null && filters.length > 0) {
        for (String filter : filters) {
          addExtension(filter);
        }
      }
    }
    
    public HFilenameFilter(Collection<String> filters) {
      if (filters != null) {
        for (String filter : filters) {
          addExtension(filter);
        }
      }
    }
    
    public HFilenameFilter(HFileFilter filter) {
      m_fileFilter = filter;
    }
    
    @Override
    public boolean accept(File f, String name) {
      // Examples: .bashrc has no extension and starts with a dot, so it is rejected; README and
      // notes. have no extension and pass; a.TXT passes only when txt was added.
      String extension = getExtension(name);
      if (!Strings.isValid(extension) && Strings.isValid(name) && name.startsWith(".")) {
        return false;
      }
      return !Strings.isValid(extension) || m_filtersHM.containsKey(extension.toLowerCase());
    }

    public void addExtension(String extension) {
      m_filtersHM.put(extension.toLowerCase(), this);
    }
    
    public static String getExtension(File f) {
      if(f != null) {
        String filename = f.getName();
        return getExtension(filename);
      }
      return null;
    }
    
    /**
     * The last dot must be neither the first nor the last character: archive.tar.gz gives gz,
     * while .bashrc and notes. give null.
     */
    public static String getExtension(String fileName) {
      if (!Strings.isValid(fileName)) {
        return null;
      }

      int i = fileName.lastIndexOf('.');
      if (i > 0 && i < fileName.length() - 1) {
        return fileName.substring(i + 1).toLowerCase();
      }
      return null;
    }
  }
  
  // ..........................................................................
  
  public static void evenlySpaceToolbarButtons() {
    // Starting at the up-folder button, raises each button's margin to at least 1 at top and
    // bottom and to a scaled 7 at left and right: a margin of 0, 2, 0, 2 becomes 1, 7, 1, 7 when
    // the scaled size is 7.
    Insets margin = null;
    
    // first figure out where the up folder button is at 
    // in the toolbar and that is where we should 
    // start evenly spacing the toolbar buttons
    int loc = _findButtonLocation(UIManager.getIcon("FileChooser.upFolderIcon"));
    if(loc == -1) {
      return;
    }
    
    for(; loc < ms_tb.getComponentCount(); loc++) {
      Component comp = ms_tb.getComponent(loc);
      if(comp instanceof AbstractButton) {
        AbstractButton b = (AbstractButton)comp;
        margin = b.getMargin();
        int left = SwingUtils.scaleSize(7.0F);
        int right = left;
        
        margin.set(Math.max(1, margin.top), 
                   Math.max(left, margin.left), 
                   Math.max(1, margin.bottom), 
                   Math.max(right, margin.right));
        b.setMargin(margin);
        
        // on linux, paint the button border only while the mouse is over it
        if(HSystem.isLinux() && b instanceof JButton) {
          b.setBorderPainted(false);
          b.setFocusPainted(false);
          b.setRolloverEnabled(true);
          b.setBackground(b.getParent().getBackground());
          b.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
              AbstractButton btn = (AbstractButton)e.getSource();
              btn.setBorderPainted(true);
            }
            @Override
            public void mouseExited(MouseEvent e) {
              AbstractButton btn = (AbstractButton)e.getSource();
              btn.setBorderPainted(false);
              btn.getParent().repaint();
              btn.repaint();
            }
          });
        }
      }
    }
  }
  
  // ..........................................................................
  
  private static void _showInvalidFileNameErrorDialog(File f, FileFilter[] filters, FileFilter currFilter) {

    // The dialog is parented to HFileChooser.ms_msgDialogParent; only when both the filter list
    // and current filter are given is the filter setup restored afterwards.
    HOptionPane.showMessageDialog(HFileChooser.ms_msgDialogParent,                         
       "'" + f.getName() + "' is not a valid file name",
       "Illegal File Name",
       JOptionPane.ERROR_MESSAGE);
    
    if(filters != null && currFilter != null) {
      // Once pending events are done, the choosable filters are reset, each captured filter
      // re-added in order, and the captured one selected.
      SwingUtilities.invokeLater(() -> {
        if (HFileChooser.ms_isDead) {
          return;
        }
        HFileChooser.ms_fileChooser.resetChoosableFileFilters();
        for(FileFilter filter : filters) {
          HFileChooser.ms_fileChooser.addChoosableFileFilter(filter);
        }
        HFileChooser.ms_fileChooser.setFileFilter(currFilter);
        return;
      });
    }
  }
  
  // ..........................................................................
  
  public static JButton findButtonInToolBar(Icon icon) {
    // On first use the toolbar is found as the parent of the first JButton whose icon equals the
    // given icon; later calls reuse it.
    if (ms_tb == null) {
      Enumeration<JButton> e = SwingUtils.getDescendantEnum(JButton.class, HFileChooser.ms_fileChooser);
      while (e.hasMoreElements() && ms_tb == null) {
        JButton button = e.nextElement();
        if (icon.equals(button.getIcon())) {
          ms_tb = (JComponent)button.getParent();
        }
      }
    }
    
    assert ms_tb != null;
    // Searches only the toolbar's direct children, using equals rather than the reference
    // comparison of _findButtonLocation.
    for (Component c : ms_tb.getComponents()) {
      if (c instanceof JButton) {
        if (icon.equals(((JButton) c).getIcon())) {
          return (JButton) c;
        }
      }
    }
    
    return null;
  }
  
  // ..........................................................................
  
  private static JComponent _getToolBarComponent() {
    // The up-folder icon identifies the toolbar; the lookup also fills ms_tb for the other toolbar
    // methods.
    Icon icon = UIManager.getIcon("FileChooser.upFolderIcon");

    assert icon != null : "could not find UI resource FileChooser.upFolderIcon";

    findButtonInToolBar(icon);
    return ms_tb;
  }
  
  // ..........................................................................
  
  public static boolean isUpdateCurrentDirectory() {
    // Read by the combo box item listener before it rewrites the navigation field.
    return ms_isUpdateCurrentDirectory;
  }
  
  // ..........................................................................
  
  public static void setUpdateCurrentDirectory(boolean isUpdateCurrentDirectory) {
    ms_isUpdateCurrentDirectory = isUpdateCurrentDirectory;
  }
  
  // ..........................................................................
  
  public static JButton getCancelButton() {
    // Returns the first JButton under the chooser whose caption equals the look-and-feel cancel
    // caption, or null.
    String cancelTxt = (String)UIManager.get("FileChooser.cancelButtonText");
    ArrayList<Component> ret_components = 
        new ArrayList<Component>(30);
    ComponentFinder.getAllDescendantsOfType(HFileChooser.ms_fileChooser, 
                                            JButton.class,
                                            ret_components);

    for(Component comp : ret_components) {
      JButton btn = (JButton)comp;
      if(btn.getText() != null && btn.getText().equals(cancelTxt)) {
        return btn;
      }
    }
    
    return null;
  }
  
  // ..........................................................................
  
  public static JButton getApproveButton() {
    // Returns the first JButton whose caption is Open, Save or OK in any letter case, or null when
    // none matches.
    JButton approveBtn = null;
    
    ArrayList<Component> ret_comp = 
        new ArrayList<Component>(15);
    ComponentFinder.getAllDescendantsOfType(HFileChooser.ms_fileChooser, 
                                            JButton.class, 
                                            ret_comp);
    
    for(Component comp : ret_comp) {
      JButton btn = (JButton)comp;
      if(btn.getText() != null && 
         (btn.getText().equalsIgnoreCase("Open") || 
          btn.getText().equalsIgnoreCase("Save") ||
          btn.getText().equalsIgnoreCase("OK"))) {
        return btn;
      }
    }

    return approveBtn;
  }
  
  // ..........................................................................
  
  public static void assignToolTips() {
    // Tooltips are assigned by position among buttons that already carry a non-blank tooltip, so
    // the toolbar order must be up-folder, home, working directory, downloads or desktop, recent,
    // new folder, delete, refresh, list, details. Buttons without a tooltip are skipped and not
    // counted, and buttons past the tenth keep their text.
    JComponent tb = _getToolBarComponent();
    List<Component> comps = ComponentFinder.getAllDescendants(tb);
    int counter = -1;
    for(Component comp : comps) {
      if(comp instanceof AbstractButton) {
        AbstractButton btn = (AbstractButton)comp;
        String t = btn.getToolTipText(); 
        if(!Strings.isValid(t)) {
          continue;
        }
        switch(++counter) {
          case 0:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Up One Level",
                                                                         RDIResource.HJFileChooserHelper_UP_ONE_LEVEL));
            break;
          case 1:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Home Directory",
                                                                         RDIResource.HJFileChooserHelper_JUMP_TO_HOME_DIRECTORY));
            break;
          case 2:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Current Working Directory",
                                                                         RDIResource.HJFileChooserHelper_JUMP_TO_CURRENT_WORKING_DIRECTORY));
            break;
          case 3:
            // Slot 3 is the downloads button on Windows and the desktop button on other systems.
            if(HSystem.isWindows()) {
              btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Downloads Directory",
                                                                           RDIResource.HJFileChooserHelper_JUMP_TO_DOWNLOADS_DIRECTORY));
            } else {
              btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to the Desktop",
                                                                           RDIResource.HJFileChooserHelper_JUMP_TO_DESKTOP));
            }
            break;
          case 4:
            if(HSystem.isFrankMode()) {
              btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Recent Summary Directory",
                                                                           RDIResource.HJFileChooserHelper_JUMP_TO_RECENT_SUMMARY_DIRECTORY));
            } else {
              btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Jump to Recent Project Directory",
                                                                           RDIResource.HJFileChooserHelper_JUMP_TO_RECENT_PROJECT_DIRECTORY));
            }
            break;
          case 5:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Create a new folder under the selected folder",
                                                                         RDIResource.HJFileChooserHelper_CREATE_NEW_FOLDER_UNDER_SELECTED));
            break;
          case 6:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Delete the selected file or folder",
                                                                         RDIResource.HJFileChooserHelper_DELETE_SELECTED_FILE_OR_FOLDER));
            break;
          case 7:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Refresh the folder view to reflect external folder changes",
                                                                         RDIResource.HJFileChooserHelper_REFRESH_FOLDER_VIEW_TO_REFLECT_EXTERNAL));
            break;
          case 8:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("List View",
                                                                         RDIResource.HJFileChooserHelper_LIST_VIEW));
            break;
          case 9:
            btn.setToolTipText(HToolTipUtils.generateDetailedToolTipText("Details View",
                                                                         RDIResource.HJFileChooserHelper_DETAILS_VIEW));
            break;
        }
      }
    }
  }
  
  // ..........................................................................
  
  public static void showDetailsView() {

    // click the details popup menu item to trigger our JTable Details row
    // and column resize to fit and other handlers to trigger properly

    SwingUtilities.invokeLater(() -> {
      // Deferred, then the menu item at position 1 of the "View" submenu is selected and clicked
      // to switch views.
      if (HFileChooser.ms_isDead) {
        return;
      }
      JPopupMenu menu = ms_list.getComponentPopupMenu();

      if (menu == null) {
        return;
      }
      
      for(Component comp : menu.getComponents()) {
        if(comp instanceof JMenu) {
          JMenu m = (JMenu)comp;
          if(m.getText().equals("View")) {
            ((JRadioButtonMenuItem)m.getMenuComponent(1)).setSelected(true);
            ((JRadioButtonMenuItem)m.getMenuComponent(1)).doClick();
            m.getItem(1).doClick();
            break;
          }
        }
      }
      
      // A second deferral lets the view switch build the table before it is cached and its columns
      // fitted.
      SwingUtilities.invokeLater(() -> {
        if (HFileChooser.ms_isDead) {
          return;
        }
        JTable table = findJTable(HFileChooser.ms_fileChooser);
        if(table != null) {
          ms_table = table;
          HTableUtils.fitAllColumns(table);
          table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }
        return;
      });

      return;
    });
  }

  // ..........................................................................
  
  public static boolean isDetailsView() {
    // ms_list must already be set; a list without a popup menu is taken to mean the details view
    // is showing.
    JPopupMenu menu = ms_list.getComponentPopupMenu();
    
    // if the popup menu is NULL, then we have the details view in use
    return (menu == null);
  }

  // ..........................................................................
  
  public static void cleanup() {
    // Only references and the global key listener are cleared; the focus flag, click markers and
    // timing fields keep their values.
    ms_tf = null;
    ms_fih = null;
    ms_popup = null;
    removeEscapeEnterTabKeyListener();
    ms_tb = null;
    ms_list = null;
    ms_table = null;
    ms_lastMouseEvent = null;
  }
}
