/*
 * Shows a row with a theme selector and Save As and Delete buttons, and applies the chosen theme's
 * settings to the user preferences being edited. The theme list model, the current theme and the
 * listener list are static, so every panel instance shares them. Picking an entry runs
 * updateThemes, which copies the theme's preferences and notifies listeners. With the upgraded
 * look and feel it also switches to the dark or light look and feel and refreshes the open
 * windows. The ms_modelUpdating flag is raised around any change to the model or selection made by
 * the code itself, so the combo listener ignores those changes.
 */
package ui.dlg.settings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UnsupportedLookAndFeelException;

import ui.MainWindow;
import ui.PlanAhead;
import ui.frmwork.Theme;
import ui.frmwork.Themes;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.help.QuickHelp;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;

public class SettingsThemePanel extends JPanel
{
  private HComboBox  m_themeCB;
  /**
   * Shared by all panels and filled once by initThemeModel unless a refresh is forced.
   */
  private static DefaultComboBoxModel ms_themeModel = new DefaultComboBoxModel();
  /**
   * Raised while the code itself resets the model or selection, so the combo's action listener
   * does not treat the change as a user choice.
   */
  private static boolean ms_modelUpdating = false;
  private UserPreferences m_currPrefs;
  private static Theme    m_currTheme;
  /**
   * The list keeps notification order and the set blocks duplicate registration; both must be
   * changed together.
   */
  private static ArrayList<ThemeListener> m_listeners = new ArrayList<ThemeListener>();
  private static HashSet<ThemeListener> m_listenersHash = new HashSet<ThemeListener>();
  
  private HButton          m_saveAsButton;
  private HButton          m_deleteButton;

  /**
   * 
   * @param currPrefs UserPreferences
   */
  public SettingsThemePanel(UserPreferences currPrefs)
  {
    m_currPrefs = currPrefs;
    createThemeComboBox();
    createButtons();
    initThemes(false);
    JLabel label = new HLabel("Themes:");
    add(label);
    add(m_themeCB);
    add(m_saveAsButton);
    add(m_deleteButton);
    label.setLabelFor(m_themeCB);
    setLayout(new FlowLayout(FlowLayout.LEADING));
  }

  public void addListener(ThemeListener listener)
  {
    if (!m_listenersHash.contains(listener))
    {
      m_listeners.add(listener);
      m_listenersHash.add(listener);
    }
  }

  public void removeListener(ThemeListener listener)
  {
    if (m_listeners != null)
    {
      m_listeners.remove(listener);
      m_listenersHash.remove(listener);
    }
  }

  public void removeAllListeners()
  {
    if (m_listeners != null)
    {
      m_listeners.clear();
      m_listenersHash.clear();
    }
  }
  
  /**
   * Resolves the current theme from the saved name. Because m_currTheme is static, a null saved
   * name keeps whatever an earlier call set. Falls back only when no theme is resolved, and then
   * saves the fallback's name.
   */
  private void initCurrentTheme()
  {
    // the saved theme name can be null if no theme has been saved yet
    String themeName = m_currPrefs.getTheme();
    if (themeName != null)
    {
      m_currTheme = Themes.getTheme(themeName);
    }
    if (m_currTheme == null)
    {
      // no known theme: if the background color saved in the user preferences
      // matches the default theme, use the default theme. otherwise pick
      // dark or light to match the look and feel
      //
      Color dark = Themes.getDefaultTheme().getPrefs().getGeneralColor(UserPreferences.Type.GE_BACKGROUND);
      Color myBG = m_currPrefs.getGeneralColor(UserPreferences.Type.GE_BACKGROUND);
      // The default theme is chosen when its background color equals the saved one.
      if (dark.equals(myBG))
      {
        m_currTheme = Themes.getDefaultTheme();
      }
      else
      {
        // dark theme only when the upgraded look and feel is dark, light otherwise
        if (HSystem.upgradeLookAndFeel() && UserPreferences.isVivadoDarkTheme())
        {
          m_currTheme = Themes.getDarkTheme();
        }
        else
        {
          m_currTheme = Themes.getLightTheme();
        }
      }
      m_currPrefs.setTheme(m_currTheme.getName());
    }
  }
  
  private void createButtons()
  {
    // The static caption is reassigned just before each HButton is built, so each assignment must
    // stay directly above its constructor call.
    HResourceUtils.ms_tipUseCaption = "Save the current setting as a new custom theme";
    m_saveAsButton = new HButton("Save As...", PAResourceQtoS.SettingsThemePanel_SAVE_AS);
    m_saveAsButton.setMnemonic('A');
    m_saveAsButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String saveAsName = null;
        // Only a custom theme's name is passed to the dialog; for the built-in themes it receives
        // null.
        if (!m_currTheme.isDefaultLightDarkOrDefaultTheme())
        {
          saveAsName = m_currTheme.getName();
        }
        SettingsSaveThemeAsDialog dlg = 
          new SettingsSaveThemeAsDialog(SettingsDialog.getCurrentDialog(), m_currPrefs, saveAsName);
        dlg.showDialog();
        if (dlg.isOK())
        {
          // After a save the model is rebuilt with refresh so the new theme appears, and the
          // selection is then applied.
          initThemes(true);
          updateThemes();
        }
      }
    });
    
    HResourceUtils.ms_tipUseCaption = "Delete the selected custom theme";
    m_deleteButton = new HButton("Delete", PAResourceQtoS.SettingsThemePanel_DELETE);
    m_deleteButton.setMnemonic('D');
    m_deleteButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteTheme();
      }
    });
    enableButtons();
  }
  
  /**
   * Deletes whichever theme is current, rebuilds the list, then applies whatever is selected after
   * the rebuild.
   */
  private void deleteTheme()
  {
    // FIXME:
    // if the deleted theme is the current one, it may
    // be good to switch to some other theme first?
    Themes.deleteTheme(m_currTheme);
    initThemes(true);
    updateThemes();
  }
  
  /**
   * Only the Delete button depends on the selection; Save As stays enabled.
   */
  private void enableButtons()
  {
    // only custom themes can be deleted, not the built-in light, dark or default ones
    boolean enabled = (m_currTheme != null && !m_currTheme.isDefaultLightDarkOrDefaultTheme());
    m_deleteButton.setEnabled(enabled);
  }
  
  private void createThemeComboBox()
  {   
    String tip = 
      "Select the colors and font that have been saved.";
    final String CBNAME = "ThemeComboBox";
    m_themeCB = new  HComboBox(CBNAME, PAResourceQtoS.SettingsThemePanel_SELECT_COLORS_AND_FONT_THAT_HAVE)
    {
      @Override
      public String getSelectedCaption(Object value)
      {
        String retVal = value.toString();
        if (value instanceof Theme)
        {
          Theme t = (Theme) value;
          // Only the current theme's entry is checked, and it gets a trailing "*" once the edited
          // preferences differ from its saved ones. For example, after changing the background of
          // theme "X", the entry reads "X*".
          if (t.equals(m_currTheme)) 
          {
            if (!t.getPrefs().compareTheme(m_currPrefs))
            {
              retVal += "*";
            }
          }
        }
        return retVal;
      }
      
      public java.awt.Dimension getPreferredSize()
      {
        Dimension sz = super.getPreferredSize();
        // The width is fixed at a scaled 200 whatever the entries are, and the maximum size equals
        // it so layouts do not stretch the box.
        sz = new Dimension(SwingUtils.scaleSize(200.0F), sz.height);
        return sz;
      }
      
      public java.awt.Dimension getMaximumSize()
      {
        return getPreferredSize();
      }
    };
    m_themeCB.setMaximumRowCount(12);
    
    m_comboListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!ms_modelUpdating)
        {
          updateThemes();
          if (HSystem.upgradeLookAndFeel())
          {
            // The wait cursor is reset only at the end of the deferred task, after the dialog,
            // every main window and the quick help have had their component trees updated.
            SwingUtils.setWaitCursor(SettingsDialog.getCurrentDialog());
            PlanAhead pa = PlanAhead.sharedInstance();
            pa.updateGUI();
            pa.updateMenu();
            pa.repaint();
            // The tree updates are queued on the event thread so they run after the look and feel
            // switch and the repaint requests made above.
            SwingUtilities.invokeLater(() -> {
              try {
                SwingUtilities.updateComponentTreeUI(SettingsDialog.getCurrentDialog());
                for (MainWindow mainWindow : PlanAhead.sharedInstance().getAllMainWindows()) {
                  try {
                    SwingUtilities.updateComponentTreeUI(mainWindow);
                  } catch (Exception eee) {
                    // Log if in verbose mode, but usually can be ignored
                    if (HSystem.isGuiDeveloperMode()) {
                      eee.printStackTrace();
                    }
                  }
                }

                QuickHelp.sharedInstance().updateUI();

                SwingUtils.setDefaultCursor(SettingsDialog.getCurrentDialog());
              }
              catch (Exception ee){
                // Log if in verbose mode, but usually can be ignored
                if (HSystem.isGuiDeveloperMode()) {
                  ee.printStackTrace();
                }
              }
            });
          }
        }
      }
    };
    m_themeCB.addActionListener(m_comboListener);
  }
  
  private ActionListener m_comboListener;
  
  /**
   * updates the settings for this panel and if there are any listeners then
   * notifies them that the theme has been changed.
   */
  public void updateThemes()
  {
    m_currTheme = (Theme)m_themeCB.getSelectedItem();
    m_currPrefs.assignTheme(m_currTheme.getPrefs());
    
    if (HSystem.upgradeLookAndFeel()) 
    {
      UserPreferences.sharedInstance().assignTheme(m_currTheme.getPrefs());
      
      try
      {
        // Only the DARK_THEME base selects the dark look and feel; any other base selects the
        // light one.
        if (m_currTheme.getPrefs().getBaseTheme() == UserPreferences.DARK_THEME)
        {
          HLookAndFeel.sharedInstance().setLookAndFeel(HLookAndFeel.LNF.SYNTHETICA_DARK);
        } else
        {
          HLookAndFeel.sharedInstance().setLookAndFeel(HLookAndFeel.LNF.SYNTHETICA_LIGHT);
        }
      } catch (UnsupportedLookAndFeelException | ClassNotFoundException | IllegalAccessException
          | InstantiationException e)
      {
        HSystem.debug(e);;
      }
      // The event carries the newly applied theme to the application-wide event dispatch.
      HEvent event = new HEvent(247, m_currTheme); 
      PlanAhead.sharedInstance().fireEvent(event);
    }
    
    if (m_listeners != null)
    {
      for (ThemeListener listener : m_listeners)
      {
        listener.themeChanged();
      }
    }
    
    enableButtons();
    
  }
  
  /**
   * Reattaches the shared model and reselects the current theme, for example after another panel
   * instance has changed them, without triggering the combo listener.
   */
  public void refresh()
  {
    ms_modelUpdating = true;
    if (HSystem.upgradeLookAndFeel()) 
    {
    }
    m_themeCB.setModel(ms_themeModel);
    m_themeCB.setSelectedItem(m_currTheme);
    enableButtons();
    ms_modelUpdating = false;
  }
  
  private void initThemes(boolean refresh)
  {
    ms_modelUpdating = true;
    initThemeModel(refresh);
    m_themeCB.setModel(ms_themeModel);
    m_themeCB.setSelectedItem(m_currTheme);
    // Runs after createThemeComboBox, so this value replaces the 12 set there.
    m_themeCB.setMaximumRowCount(10);
    enableButtons();
    ms_modelUpdating = false;
  }
  
  /**
   * With refresh the model is always rebuilt; without it, it is filled only while empty. The first
   * panel therefore loads the themes and later panels reuse them. The current theme is resolved
   * before the entries are added, so the selection made afterward can match an entry.
   */
  private void initThemeModel(boolean refresh)
  {
    if (refresh)
    {
      ms_themeModel.removeAllElements();
      Themes.init(refresh);
      initCurrentTheme();
      for (Theme t : Themes.getAvailableThemes())
      {
        ms_themeModel.addElement(t);
      }
    }
    else if (ms_themeModel.getSize() == 0)
    {
      Themes.init();
      initCurrentTheme();
      for (Theme t : Themes.getAvailableThemes())
      {
        ms_themeModel.addElement(t);
      }
    }
  }
  
  /**
   * Implemented by code that must react after a theme has been applied to the preferences.
   */
  public interface ThemeListener
  {
    public void themeChanged();
  }
}
