/*
 * Loads one help set for the current locale into a lazily created shared instance, and ties Swing
 * buttons, components and the F1/Help keys to its context-sensitive topics. Topic keys come from a
 * component, window or dialog name plus a HelpType suffix, built by generateHelpKey. Loading runs
 * once, from sharedInstance through init, findURL and createHelp. If the help set cannot be
 * created, one error dialog appears and the enable methods quietly do nothing. At click time,
 * getDisplayAction or getDisplayHelpFromFocusAction can rewrite the help ID on the target
 * component and then hand the event to CSH.
 */
package ui.utils.help;

import com.jidesoft.document.TdiGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Locale;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Map;
import javax.help.WindowPresentation;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import ui.dlg.common.BaseDialog;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HRoundHelpButton;
import ui.utils.swing.button.HUpgradedRoundHelpButton;
import ui.views.HInternalFrame;

/**
 * Context sensitive help support shared by the application.
 */
public class QuickHelp {
  /**
   * Fallback topic whenever a generated key is not in the help set's combined map.
   */
  public final static String MAIN_LANDING_PAGE = "vivado_welcome";
  /**
   * Together with HELPSET_NAME, forms the resource path help/<locale>/help.hs built in
   * getHelpSetName.
   */
  private final static String JAR_NAME = "help";
  private final static String HELPSET_NAME = "help";
  /**
   * Stays set even if loading failed, so isInitialized, not a null check on this field, tells
   * whether help works.
   */
  private static QuickHelp ms_global = null;
  /**
   * the help set this is acting on
   */
  private HelpSet m_helpSet;
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * The broker for this help set
   */
  private HHelpBroker m_helpBroker;
  /**
   * The title of the page/application/dialog
   */
  private String m_title = "";

  /**
   * Each constant's name is the suffix generateHelpKey appends, so a wizard key ends in "_wizard".
   */
  public enum HelpType {
    WINDOW("window"),
    ENV("env"),
    DIALOG("dialog"),
    WIZARD("wizard"),
    DASHBOARD("dashboard");
    ////////////////////////////////////////////////////////////////////////////////
    private final String m_name;

    private HelpType(final String name) {
      m_name = name;
    }

    public String getName() {
      return m_name;
    }
  }

  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Get the shared instance
   *
   * @return the shared instance
   */
  public static QuickHelp sharedInstance() {
    // Later calls reuse the first instance even when its load failed, so the loading error dialog
    // comes from the first call only.
    if (ms_global == null) {
      ms_global = new QuickHelp();
    }
    return ms_global;
  }

  ////////////////////////////////////////////////////////////////////////////////
  public static boolean isInitialized() {
    // True only when both the help set and the broker were created during construction.
    return (ms_global != null &&
          ms_global.m_helpSet != null &&
          ms_global.m_helpBroker != null);
  }

  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Constructs the shared instance
   *
   */
  private QuickHelp() {
    // All loading happens here; failures show a dialog instead of throwing, leaving the fields
    // null.
    init();
  }

  private void init() {
    final ClassLoader loader = this.getClass().getClassLoader();
    final URL url = findURL(getHelpSetName(), loader);

    if (url == null) {
      showErrorMsg();
    }
    else {
      createHelp(url, loader);
    }
  }

  private String getHelpSetName() {
    // Only Japanese gets its own directory; every other locale falls back to "en".
    final String localeDir = HLocaleUtils.isJapaneseLocale() ? Locale.JAPANESE.getLanguage() : "en";
    // For example, a Japanese locale gives help/ja/help.hs.
    final String spec = JAR_NAME + "/" + localeDir + "/" + HELPSET_NAME + ".hs";
    return spec;
  }

  private URL findURL(final String name, final ClassLoader loader) {
    // Tries the name without an added extension first, then with ".hs", both against the default
    // locale.
    URL url = HelpSet.findHelpSet(loader, name, "", Locale.getDefault());
    if (url == null) {
      url = HelpSet.findHelpSet(loader, name, ".hs", Locale.getDefault());
    }
    return url;
  }

  private void showErrorMsg() {
    final String msg = "Could not locate Quick Help files. Quick Help will not be available.";
    debug(msg);
    // The null parent means the dialog belongs to no window, since it can appear during the first
    // sharedInstance call.
    HOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
  }

  private void createHelp(final URL url, final ClassLoader loader) {
    try {
      // If reading the help set throws, m_helpSet stays null and every enable method returns
      // early.
      m_helpSet = new HelpSet(loader, url);
    }
    catch (final Exception e) {
      showErrorMsg();
      return;
    }

    // A null presentation name selects the help set's default presentation.
    m_helpBroker = createHelpBroker(null);
    if (m_helpBroker == null) {
      showErrorMsg();
      return;
    }
  }

  /**
   * Returns a new HHelpBroker and sets up the specified presentation.
   * If no presentation is specified, the default presentation of the helpset is used.
   * If a non-existing presentation is specified, no presentation is set and the
   * defaults of helpset/help broker are in effect
   *
   * @param presentationName the name of the presentation to be setup, may be null
   * @return the HHelpBroker or null
   */

  public HHelpBroker createHelpBroker(final String presentationName) {
    // Requires m_helpSet to be set, because the presentation lookup below is called on it.
    final HHelpBroker broker = new HHelpBroker();
    broker.setHelpSet(m_helpSet);

    HelpSet.Presentation hsPres = null;
    if (presentationName != null) {
      hsPres = m_helpSet.getPresentation(presentationName);
    }
    else {
      hsPres = m_helpSet.getDefaultPresentation();
    }
    // An unknown presentation name yields null, and the broker keeps the defaults of the help set
    // and broker.
    if (hsPres != null) {
      broker.setHelpSetPresentation(hsPres);
    }
    return broker;
  }

  /**
   * Package-private access to the help broker.
   */
  HHelpBroker getHelpBroker() {
    return m_helpBroker;
  }

  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Update the user interface of help things
   */
  public void updateUI() {
    if (m_helpBroker != null) {
      // Only an HWindowPresentation is refreshed; other presentations are left as they are.
      final WindowPresentation wp = m_helpBroker.getWindowPresentation();
      if (wp instanceof HWindowPresentation) {
        ((HWindowPresentation)wp).updateUI();
      }
    }
  }


  public void enableHelpOnButton(final AbstractButton button, final String key) {
    // No-op when loading failed, so callers need not check isInitialized first.
    if (m_helpSet == null || m_helpBroker == null) {
      return;
    }
    m_helpBroker.enableHelpOnButton(button, key, m_helpSet);
  }

  public void enableHelp(final Component comp, final String key) {
    if (m_helpSet == null || m_helpBroker == null) {
      return;
    }
    m_helpBroker.enableHelp(comp, key, m_helpSet);
  }

  public void enableHelp(final HInternalFrame frame) {
    if (frame == null) {
      return;
    }

    // The frame's own help key plus "_window", e.g. a frame key reduced to "Timing" becomes
    // "timing_window".
    String key = generateHelpKey(frame.getHelpKey(), HelpType.WINDOW);

    // With no help set this check is false, and the enableHelp call below then returns early.
    if (!isValidHelpID(key, m_helpSet)) {
      key = MAIN_LANDING_PAGE;
    }
    enableHelp(frame, key);
  }

  public void enableHelpKey(final JComponent comp) {
    // Components without their own topic still open the landing page on F1.
    String helpKey = MAIN_LANDING_PAGE;
    enableHelpKey(comp, helpKey);
  }

  public void enableHelpKey(final JComponent comp, String key) {
    // Keyboard help is installed only when HSystem.showHelpF1 allows it; unregisterKeyboardAction
    // checks the same flag.
    if (!HSystem.showHelpF1()) {
      return;
    }

    if (m_helpSet == null || m_helpBroker == null) {
      return;
    }

    // An unknown key falls back to the landing page, so F1 never points at a missing topic.
    if (!isValidHelpID(key, m_helpSet)) {
      key = MAIN_LANDING_PAGE;
    }

    m_helpBroker.enableHelpKey(comp, key, m_helpSet);
  }

  /**
   * Unregister the help key accelerators
   */
  public static void unregisterKeyboardAction(final JComponent component) {
    // Removes the bare Help and F1 keystroke bindings, with no modifiers.
    if (HSystem.showHelpF1()) {
      component.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0));

      component.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }
  }

  /**
   * This is designed to action-only help button to refresh its context id when the help was already displaying
   * for the previous context, since we don't update the help action upon panel changes, the existing action
   * will display the old context until explicitly set again.
   */
  public void updateHelpContent(final AbstractButton helpButton, final String componentName, final HelpType type) {
    // Only matters while the help window is open; otherwise the next click calls
    // displayDynamicHelp anyway. The synthetic event is sourced from the button so CSH reads the
    // button's newly set ID.
    if (sharedInstance().m_helpBroker != null && sharedInstance().m_helpBroker.isDisplayed()) {
      displayDynamicHelp(new ActionEvent(helpButton, 0, ""), helpButton, componentName, type);
    }
  }

  public void displayDynamicHelp(final ActionEvent e, final AbstractButton helpButton, final String componentName,
      final HelpType type) {
    // A missing button, an empty name or no type means nothing is shown.
    if (helpButton == null || !Strings.isValid(componentName) || type == null) {
      return;
    }
    final String helpKey = generateHelpKey(componentName, type);
    // Must precede the display action, which reads the help ID from the event source, here the
    // button.
    enableHelp(helpButton, helpKey);

    final ActionListener a = getDisplayAction();
    a.actionPerformed(e);
  }

  /**
   * See implementation in {@code showHelpFromKey()} from {@code CSH.DisplayHelpFromFocus}
   */
  public static boolean hasHelp(final JComponent comp) {
    // In help-key mode every component reports help, so keys can be printed even for topics that
    // do not exist.
    if (HSystem.showHelpKey()) {
      return true;
    }
    // The component's assigned help ID; the overload below checks it against the component's help
    // set.
    final String id = CSH.getHelpIDString(comp);
    return isValidHelpID(comp, id);
  }

  public static boolean hasHelp(final AbstractButton btn, final String componentName, final HelpType type) {
    if (HSystem.showHelpKey()) {
      return true;
    }
    final String key = generateHelpKey(componentName, type);
    return isValidHelpID(btn, key);
  }

  private static boolean isValidHelpID(final JComponent comp, final String id0) {
    String id = id0;

    // Prefers the help set assigned to the component, falling back to the shared broker's.
    HelpSet hs = CSH.getHelpSet(comp);

    if (hs == null && sharedInstance().m_helpBroker != null) {
      hs = sharedInstance().m_helpBroker.getHelpSet();
    }
    return isValidHelpID(id, hs);
  }

  public static boolean isValidHelpID(final String id, final HelpSet hs) {
    debug(" id= " + id);
    // A component with no assigned ID, or no help set, counts as having no help.
    if (hs == null || id == null) {
      return false;
    }
    final Map map = hs.getCombinedMap();
    return map.isValidID(id, hs);
  }

  ////////////////////////////////////////////////////////////////////////////////

  /**
   * A local help request (triggered by a keyboard accelerator)
   *
   * @return the action listener
   */
  public ActionListener getDisplayAction() {
    return new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // The action can be created before loading finishes or after it fails, so the check
        // happens at each click.
        if (m_helpBroker == null) {
          debug("m_helpBroker NULL");
          return;
        }
        final Object source = e.getSource();
        // CSH reads the ID and help set assigned to the event source.
        String id = CSH.getHelpIDString(source, e);
        HelpSet hs = CSH.getHelpSet(source, e);

        if (hs == null) {
          hs = m_helpBroker.getHelpSet();
        }

        // In help-key mode the key is printed to help map topics, whether or not it is valid.
        if (HSystem.showHelpKey()) {
          HSystem.out("Help key = " + id);
        }

        debug(" id= " + id + " source= " + source.toString());
        if (hs != null) {
          final Map map = hs.getCombinedMap();
          // An unknown ID is replaced on the source with "no_help_found" before display, so the
          // viewer gets that topic instead of the unknown one; the cast requires the source to be
          // a Component.
          if (!map.isValidID(id, hs)) {
            debug("INVALID ID HELP id= " + id + " source= " + source.toString());
            m_helpBroker.enableHelp((Component)source, "no_help_found", hs);
          }
        }
        // A new CSH action per click, built on the current broker.
        new CSH.DisplayHelpFromSource(m_helpBroker).actionPerformed(e);
      }
    };
  }

  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Get an action listener capable of handling the global help request manually triggered
   * by a button.
   *
   * @return the action listener, never null
   */
  public static ActionListener getDisplayHelpFromFocusAction(final HelpBroker helpBroker) {
    return new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // The event source must be a Component.
        final Component source = (Component)e.getSource();
        // Setting the activation object lets the broker tie the help window to the source.
        if (helpBroker instanceof DefaultHelpBroker) {
          ((DefaultHelpBroker)helpBroker).setActivationObject(source);
        }
        // Searches the source's subtree for the focused component and uses the source itself if
        // none has focus.
        Component comp = findFocusOwner(source);
        debug("focusOwner:" + comp);
        if (comp == null) {
          comp = source;
        }
        final HelpSet helpSet = helpBroker.getHelpSet();

        if (helpSet != null) {
          // For a document group, the selected document's key is used unless focus is already
          // inside an HInternalFrame.
          if (source instanceof TdiGroup && !(comp instanceof HInternalFrame)) {
            final TdiGroup group = (TdiGroup)source;
            enableHelp(comp, helpSet, group);
          }
          else if (source instanceof JRootPane && source.getParent() != null &&
                source.getParent() instanceof HWizardDialog) {
            final HWizardDialog dialog = (HWizardDialog)source.getParent();
            enableHelp(comp, helpSet, dialog.getHelpKey(), HelpType.WIZARD);
          }
          // Also runs when the focus owner is itself a group, and can reassign the same
          // component's ID set just above.
          if (comp instanceof TdiGroup) {
            final TdiGroup group = (TdiGroup)comp;
            enableHelp(comp, helpSet, group);
          }
        }
        // CSH then shows the topic by its focus-based lookup, using whatever IDs were just
        // assigned.
        new CSH.DisplayHelpFromFocus(helpBroker).actionPerformed(e);
      }

      private void enableHelp(final Component comp, final HelpSet helpSet, final TdiGroup group) {
        // A selected document that is not an HInternalFrame leaves the component's existing ID
        // untouched.
        final Component document = group.getSelectedDocument();
        if (document instanceof HInternalFrame) {
          final String name = ((HInternalFrame)document).getHelpKey();
          enableHelp(comp, helpSet, name, HelpType.WINDOW);
        }
      }

      private void enableHelp(final Component comp, final HelpSet helpSet, final String name, final HelpType type) {
        // An invalid generated key becomes the landing page before being assigned.
        String key = generateHelpKey(name, type);
        if (!isValidHelpID(key, helpSet)) {
          key = MAIN_LANDING_PAGE;
        }
        helpBroker.enableHelp(comp, key, helpSet);
      }
    };
  }

  private static Component findFocusOwner(final Component component) {
    // Walks the component tree depth-first under the AWT tree lock, returning the first component
    // that has focus or null.
    synchronized (component.getTreeLock()) {
      // A popup is not a child of the window that shows it, so the search restarts from the
      // invoker of the outermost popup in the cascade.
      if (component instanceof JPopupMenu) {
        final Component invoker = getRootPopupMenu((JPopupMenu)component).getInvoker();
        return invoker == null ? null : findFocusOwner(invoker);
      }
      // A focused container is returned itself, before its children are searched.
      if (component.hasFocus()) {
        return component;
      }
      if (component instanceof Container) {
        final int count = ((Container)component).getComponentCount();
        for (int i = 0; i < count; i++) {
          final Component owner = findFocusOwner(((Container)component).getComponent(i));
          if (owner != null) {
            return owner;
          }
        }
        // No focused child in this container means the search goes on with its next sibling.
        return null;
      }
      else {
        return null;
      }
    }
  }

  private static JPopupMenu getRootPopupMenu(JPopupMenu popupMenu) {
    // Climbs cascading submenus: a popup invoked by a JMenu that sits in another popup moves up to
    // that popup. It stops at the first popup whose invoker is not a JMenu, or whose JMenu is not
    // in a popup, such as a menu bar menu.
    while (popupMenu != null) {
      if (popupMenu.getInvoker() instanceof JMenu) {
        final JMenu menu = (JMenu)popupMenu.getInvoker();
        if (menu.getParent() instanceof JPopupMenu) {
          popupMenu = (JPopupMenu)menu.getParent();
        }
        else {
          return popupMenu;
        }
      }
      else {
        return popupMenu;
      }
    }
    // Reached only when a null popup is passed in, so the result is null.
    return popupMenu;
  }
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * Sets the title string. This string is usually inserted in the internal help
   * page of the application or dialog.
   *
   * @param title the title to set
   */
  public void setTitle(final String title) {
    // Stored only; nothing shown here reads it besides getTitle.
    m_title = title;
  }

  /**
   * Gets the title.
   */
  public String getTitle() {
    return m_title;
  }

  /**
   * The constant false disables all debug output; when it is true, debug prints to standard
   * output.
   */
  private final static boolean ms_debug = false;

  private static void debug(final Object msg) {
    if (ms_debug) {
      System.out.println("QuickHelp: " + msg);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Create a round help button for a dialog
   *
   * @param dialog the dialog the help button belongs to
   */
  public static AbstractButton createJHelpButton(final Dialog dialog, final boolean wizard) {
    // The display action reads the help ID that is assigned to this button a few lines below.
    final AbstractButton helpButton = createHelpButton();
    helpButton.addActionListener(QuickHelp.sharedInstance().getDisplayAction());

    final HelpType type = wizard ? HelpType.WIZARD : HelpType.DIALOG;
    // The dialog title is the key unless the dialog is a BaseDialog, which supplies its own key.
    String key = dialog.getTitle();
    if (dialog instanceof BaseDialog) {
      key = ((BaseDialog)dialog).getHelpKey();
    }
    final String helpKey = generateHelpKey(key, type);
    sharedInstance().enableHelp(helpButton, helpKey);

    // F1 on the dialog's root pane opens the same topic as the button.
    if (dialog instanceof JDialog) {
      sharedInstance().enableHelpKey(((JDialog)dialog).getRootPane(), helpKey);
    }

    return helpButton;
  }

  public static HJideButton createWindowHelpButton(final JComponent component, final String name) {
    final String helpKey = generateHelpKey(name, HelpType.WINDOW);
    // The mini variant, with the look-and-feel icon.
    final HJideButton helpButton = createHelpButton(true);
    helpButton.addActionListener(QuickHelp.sharedInstance().getDisplayAction());
    sharedInstance().enableHelp(helpButton, helpKey);
    // F1 inside the given component opens the same window topic as the button.
    sharedInstance().enableHelpKey(component, helpKey);
    return helpButton;
  }

  public static HJideButton createHelpButton(final boolean mini) {
    // Mini buttons use the look-and-feel icon; others use the small flat icon.
    final Icon icon = mini ? HLookAndFeel.HELP_ICON : HIcon.HELP_FLAT.getSmallIcon();
    return new HJideButton(icon, "Help", RDIResource.QuickHelp_HELP);
  }

  public static AbstractButton createHelpButton() {
    final String tip = "Help";
    // The upgraded look and feel gets a two-icon round button with no size override.
    if (HSystem.upgradeLookAndFeel()) {
      final HUpgradedRoundHelpButton helpButton = new HUpgradedRoundHelpButton(HIcon.HELP_FLAT.getSmallIcon(),
            HIcon.HELP_BLUE.getSmallIcon(), RDIResource.QuickHelp_HELP);
      return helpButton;
    }
    else {
      final ImageIcon icon = HIcon.HELP_BLUE.get10Icon();
      final HRoundHelpButton helpButton = new HRoundHelpButton(icon, RDIResource.QuickHelp_HELP);
      // Makes the button square, sized to a standard OK button's preferred height, so it fits
      // dialog button rows.
      final int height = new JButton("OK").getPreferredSize().height;
      helpButton.setPreferredSize(new Dimension(height, height));
      return helpButton;
    }
  }

  private static String generateHelpKey(String name, final HelpType type) {
    // An empty or missing name gives a generic key, e.g. "unknown_dialog" for HelpType.DIALOG.
    if (!Strings.isValid(name)) {
      return "unknown" + "_" + type.getName();
    }
    //prune out everything that is not alphanumeric
    name = Strings.stripAllNonAlphaNumeric(name);
    // Lower-casing makes keys independent of the case of titles and names.
    name = name.toLowerCase();
    name = name.replace("/", "");
    name = name.replace(" ", "_");
    // The type suffix separates topics that share a name, e.g. "timing_window" and
    // "timing_dialog".
    name += "_" + type.getName();
    return name;
  }
}
