/*
 * Builds the Display page of the settings dialog and saves its choices back to user preferences.
 * buildSettingsPanel stacks titled sections for scaling (only when the OS offers font scaling),
 * spacing, messages, hyperlinks and rendering, each filled from the stored preferences. Edits
 * reach the Apply button through the shared m_actionListener or through per-control listeners.
 * onApply writes every section back and asks for a restart only when scaling, density or rendering
 * changed. The controls exist only after buildSettingsPanel, so onApply and onCancel depend on it
 * having run first.
 */
package ui.dlg.settings.page;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.MainWindow;
import ui.PlanAhead;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.views.properties.timingpath.PathReportTableView;

public class SettingsDisplayPage extends FilterableSettingsPanel {
  public static final String TITLE = "Display";

  //Display density settings
  private HComboBox m_densityComboBox;

  // Messages
  protected HSpinner m_msgLimit;

  // Hyperlinks
  private HComboBox m_pathDelaySelectCB;

  /**
   * Preference store shared by all users of UserPreferences.sharedInstance(); the rendering and
   * path-delay settings are read from and written to it directly.
   */
  private transient UserPreferences m_prefs;

  // Scaling
  private HRadioButton m_osScalingRB;
  /**
   * Scaling controls stay null when the OS has no font scaling options, and the scaling methods
   * below guard for that case.
   */
  private HRadioButton m_customScalingRB;
  private HComboBox m_scaleCombo;
  // Rendering options
  private HCheckBox m_renderingOptionsUserOverrideCB;
  private HCheckBox m_antiAliasCB;
  
  
  public SettingsDisplayPage(SettingsDialog parent) {
    super(parent, TITLE);
    m_prefs = UserPreferences.sharedInstance();
  }

  /**
   * Theme preferences come from the owning dialog, so the font rebuilt in m_actionListener goes to
   * the dialog's copy and not to m_prefs.
   */
  protected UserPreferences getThemePreferences() {
    return m_parent.getThemePreferences();
  }

  protected void buildSettingsPanel() {
    ScrollableGridPanel sgp = new ScrollableGridPanel();
    sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
    GridPanel gp = sgp.getGridPanel();
    int gridy = 0;
    JPanel panel = null;
    
    // When this section is skipped, getScalingType reports 2 and setScalingSettings returns false
    // without writing anything.
    if (HSystem.hasOsFontScalingOptions()) {
      panel = createScalingOptions();
      gp.addComponent(0, gridy++, panel, true);
    }

    panel = createSpacingOptions();
    gp.addComponent(0, gridy++, panel, true);
    panel = createMessagesOptions();
    gp.addComponent(0,  gridy++, panel, true);
    panel = createHyperlinkOptions();
    gp.addComponent(0, gridy++, panel, true);
    panel = _createRenderingOptions();
    gp.addComponent(0, gridy++, panel, true);
    // The scroll wrapper, not the inner grid, becomes the page content.
    m_settingsPanel = sgp;
  }
  
  private JPanel createScalingOptions() {
    GridPanel gp = new TitledGridPanel("Scaling");
    int gridy = 0;
    
    ButtonGroup bg = new ButtonGroup();
    // Stored type 2 preselects the OS radio button and 3 preselects the user defined one; any
    // other value leaves both unselected.
    int scalingType = UserPreferences.getScalingType();
    int osScale = SwingUtils.getOSScaling();
    String tip = "Use OS font scaling";
    m_osScalingRB = gp.createRadioButton(0, gridy++, "Use OS font scaling (" + osScale + "%)", PAResourceQtoS.SettingsDisplayPage_USE_OS_FONT_SCALING,  
                                    bg, true, scalingType == 2, false);
    m_osScalingRB.addActionListener(m_actionListener);
    JPanel sbPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0)); 
    m_customScalingRB = new HRadioButton("User defined:", scalingType == 3, PAResourceQtoS.SettingsDisplayPage_USER_DEFINED);
    m_customScalingRB.addActionListener(m_actionListener);
    bg.add(m_customScalingRB);
    sbPanel.add(m_customScalingRB);
   
    m_scaleCombo = new HComboBox("User defined scale factor", UserPreferences.SCALE_FACTORS.toArray(), PAResourceQtoS.SettingsDisplayPage_USER_DEFINED_SCALE_FACTOR);
    sbPanel.add(m_scaleCombo);
    // The editor is given the width of the text "10000 %", which is room for five digits plus the
    // suffix.
    m_scaleCombo.getEditor().getEditorComponent().setPreferredSize(new JLabel("10000 %").getPreferredSize());
    m_scaleCombo.setSelectedItem(UserPreferences.getScaleBy());
    m_scaleCombo.setEnabled(scalingType == 3);
    m_scaleCombo.addActionListener(m_actionListener);
    final ListCellRenderer defaultRenderer = m_scaleCombo.getRenderer();
    // The renderer only adds " %" to the displayed text, so the selected item stays a bare number
    // that getScalingFactor can parse.
    m_scaleCombo.setRenderer(new ListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                    boolean cellHasFocus) {
        JLabel l = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        l.setText(l.getText() + " %");
        return l;
      }
    });
    gp.addComponent(0, gridy, 2, GridBagConstraints.WEST, GridBagConstraints.NONE, 1d, sbPanel);
    // Runs alongside m_actionListener on both radio buttons, so the factor combo can only be
    // edited while custom scaling is selected.
    ActionListener radioListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        m_scaleCombo.setEnabled(m_customScalingRB.isSelected());
      }
    };
    m_osScalingRB.addActionListener(radioListener);
    m_customScalingRB.addActionListener(radioListener);
    return gp;
  }

  private JPanel createSpacingOptions() {
    GridPanel gp = new TitledGridPanel("Spacing");
    int gridy = 0;
    ArrayList<String> ddList = new ArrayList<String>();
    ddList.add("Comfortable");
    ddList.add("Compact");
    m_densityComboBox = gp.createComboBox(0, gridy++, "Display density:", PAResourceQtoS.SettingsDisplayPage_DISPLAY_DENSITY, ddList.iterator(), false, false);
    m_densityComboBox.setSelectedItem(UserPreferences.getDisplayDensity());
    m_densityComboBox.addActionListener(m_actionListener);

    gp.addGap(1, gridy);
    return gp;
  }
  
  private JPanel _createRenderingOptions() {
    GridPanel gp = new TitledGridPanel("Rendering");
    int gridy = 0;
    // Both rendering flags default to false when no preference is stored.
    boolean isUserOverrideChecked = m_prefs.getPreference("RENDERING_OPTIONS_USER_OVERRIDE", false);
    boolean isAntiAliasEnabled = m_prefs.getPreference("RENDERING_OPTIONS_ANTI_ALIASING", false);
    m_renderingOptionsUserOverrideCB = gp.createCheckBox(0, gridy++, "Override System Rendering Options", isUserOverrideChecked, 
                                                        PAResourceQtoS.SettingsDisplayPage_OVERRIDE_SYSTEM_RENDERING_OPTIONS, true, false);
    gridy++;
    HPanel innerPanel = new HPanel(new BorderLayout(22, 10));
    m_antiAliasCB = new HCheckBox("Enable Anti-Aliasing", isAntiAliasEnabled, PAResourceQtoS.SettingsDisplayPage_ENABLE_ANTI_ALIASING);
    innerPanel.add(m_antiAliasCB, BorderLayout.EAST);
    gp.addComponent(0, gridy++, innerPanel, false);
    // Anti-aliasing can only be changed while the override box is checked; with override off, a
    // stored true is shown unchecked.
    m_antiAliasCB.setEnabled(isUserOverrideChecked);
    if (!m_antiAliasCB.isEnabled() && isAntiAliasEnabled) {
      isAntiAliasEnabled = m_prefs.getPreference("RENDERING_OPTIONS_ANTI_ALIASING", false);
      m_antiAliasCB.setSelected(false);
    }
    m_antiAliasCB.addActionListener(m_actionListener);
    m_renderingOptionsUserOverrideCB.addActionListener(m_actionListener);
    gp.addGap(1, gridy);
    return gp;
  }
  
  private JPanel createMessagesOptions() {
    GridPanel gp = new TitledGridPanel("Messages");
    int gridy = 0;
    int msgLimit = UserPreferences.getMsgDisplayLimit();
    String tip = "Message display limit: ";
    // The limit may range from 0 to Integer.MAX_VALUE.
    m_msgLimit = gp.createSpinner(0, gridy, tip, null, PAResourceQtoS.SettingsDisplayPage_MESSAGE_DISPLAY_LIMIT, 
                                  0, Integer.MAX_VALUE, msgLimit, true, false);
    gp.addGap(1, gridy);
    m_msgLimit.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        enableApplyButton();
      }
    });
    return gp;
  }

  private JPanel createHyperlinkOptions() {
    GridPanel gp = new TitledGridPanel("Hyperlinks");
    int gridy = 0;

    String tip = "Action when path delay hyperlink is clicked: ";
    m_pathDelaySelectCB = gp.createStringComboBox(0, gridy++, tip, PAResourceQtoS.SettingsDisplayPage_ACTION_WHEN_PATH_DELAY_HYPERLINK, 
        PathReportTableView.PathDelayAction.getStrings(), false, false);
    // Falls back to Display_menu when no action has been stored.
    m_pathDelaySelectCB.setSelectedItem(m_prefs.getPreference("TIMING_PATH_DELAY_ACTION", PathReportTableView.PathDelayAction.Display_menu.toString()));
    m_pathDelaySelectCB.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        enableApplyButton();
      }
    });
    
    gp.addGap(1, 0);
    
    return gp;
  }
  
  @Override
  protected String getPageInfoText() {
    return "Specify display settings";
  }

  

  /**
   * The spinner is null until buildSettingsPanel has run.
   */
  public void focusMessageLimitSetting() {
    if (m_msgLimit != null) {
      m_msgLimit.requestFocusInWindow();
    }
  }
  
  /**
   * get the scaling type: custom scaling if the user defined option is selected, otherwise OS scaling.
   * 
   * @return the selected scaling type
   */
  public int getScalingType() {
    // Returns 2 (OS scaling) unless the custom radio button exists and is selected, in which case
    // it returns 3.
    int scalingType = 2;
    if (m_customScalingRB != null) {
      if (m_customScalingRB.isSelected()) {
        scalingType = 3;
      } 
    }
    return scalingType;
  }
  
  /**
   * get the scaling factor 
   * 
   * @return the user defined scaling factor if custom scaling is selected and valid, otherwise 100.
   */
  public int getScalingFactor() {
    // A selection that does not parse as an integer leaves the result at 100, as does any
    // non-custom scaling type.
    int factor = 100;
    int scalingType = getScalingType();
    if (scalingType == 3) {
      try {
        factor = Integer.valueOf(m_scaleCombo.getSelectedValue());
      } catch (NumberFormatException e) {
        // ignore.
      }
    }
    return factor;
  }
  
  /**
   * Set the selected scaling option. If the selection is custom scaling the settings from the combo is captured.
   * 
   * @return true if either scaling type or scaling factor has been changed. 
   */
  private boolean setScalingSettings() {
    // The type is always written; the factor only when custom scaling is chosen and it differs.
    // Example: stored 3 at 125, user picks 150, so 150 is saved and true is returned. Switching to
    // OS scaling returns true but leaves the stored factor as it was.
    if (HSystem.hasOsFontScalingOptions() && m_osScalingRB != null && m_scaleCombo != null) {
      int scalingType = getScalingType();
      boolean changed = scalingType != UserPreferences.getScalingType();
      UserPreferences.setScalingType(scalingType);
      if (scalingType == 3) {
        int factor = getScalingFactor();
        if (factor != UserPreferences.getScaleBy()) {
          changed = true;
          UserPreferences.setScaleBy(factor);
        }
      }
      return changed; // we have changed some scaling settings
    }
    return false;
  }
  
  /**
   * Set the new MsgDisplayLimit.  Fire event to all the main windows to indicate that MsgDsiplayLimit
   * has been changed.  Since the MsgDisplayLimit is not a property of project, using firePropertyChange will
   * not work.   
   */
  private void setMsgDisplayLimit(){
    // Runs on every apply, whether or not the limit changed; windows without an open project are
    // skipped.
    UserPreferences.setMsgDisplayLimit( (Integer) m_msgLimit.getValue());
    Collection<MainWindow> allMainWindows = PlanAhead.sharedInstance().getAllMainWindows();
    for(MainWindow mw:allMainWindows){
     Project project = mw.getProject();
     if(project != null){
       project.fireEvent(new HEvent(205,project));
     }
    }//end of for MainWindow
  }
  
  /**
   * Re-reads the path delay action preference into its combo box so that components sharing this preference are kept in sync. 
   */
  public void updateWindowBehavior() {
    // In labtools standalone mode nothing is reloaded.
    if (HSystem.isLabtoolsStandaloneMode()) return;
    
    m_pathDelaySelectCB.setSelectedItem(m_prefs.getPreference("TIMING_PATH_DELAY_ACTION", PathReportTableView.PathDelayAction.Display_menu.toString()));
  }
 

@Override
  protected boolean onApply() {
    // Only the scaling, density and rendering results feed the restart notice; the message limit
    // and path action below are saved without it.
    boolean changed = setScalingSettings();
    String density = (String)m_densityComboBox.getSelectedValue();
    if (!density.equals(UserPreferences.getDisplayDensity())) {
      UserPreferences.setDisplayDensity(density);
      changed = true;
    }
    // The override flag is compared with its stored value so that only a real change counts.
    if ((m_renderingOptionsUserOverrideCB.isSelected()) != m_prefs.getPreference("RENDERING_OPTIONS_USER_OVERRIDE", false)) {
      m_prefs.setPreference("RENDERING_OPTIONS_USER_OVERRIDE", m_renderingOptionsUserOverrideCB.isSelected());
      changed = true;
    }
    if (!m_antiAliasCB.isEnabled() && !m_prefs.getPreference("RENDERING_OPTIONS_ANTI_ALIASING", false)) {
      m_prefs.setPreference("RENDERING_OPTIONS_ANTI_ALIASING", false);
    }
    // Anti-aliasing is saved only while the override is on, and it is also pushed straight into
    // the look and feel. Example: override on, stored false, box checked, so true is stored,
    // applied, and the restart notice is shown. Turning the override off leaves the stored
    // anti-alias value untouched.
    if (m_antiAliasCB.isEnabled() && (m_antiAliasCB.isSelected() != m_prefs.getPreference("RENDERING_OPTIONS_ANTI_ALIASING", false))) {
      m_prefs.setPreference("RENDERING_OPTIONS_ANTI_ALIASING", m_antiAliasCB.isSelected());
      SyntheticaLookAndFeel.setAntiAliasEnabled(m_antiAliasCB.isSelected());
      changed = true;
    }
    if (changed) {
      String appName = HSystem.getAppName();
      HOptionPane.showMessageDialog(this, "For new display settings to take effect, please save your work and restart "+appName, appName + " Settings", JOptionPane.INFORMATION_MESSAGE);
    }
    // The message limit is saved after the notice, so changing it alone never asks for a restart.
    setMsgDisplayLimit();
    if (m_pathDelaySelectCB != null) {
      m_prefs.setPreference("TIMING_PATH_DELAY_ACTION", m_pathDelaySelectCB.getSelectedValue());
    }
    // Apply always reports success.
    return true;
  }


  @Override
  protected void onCancel() {
    // Only density and the message limit are reset from preferences; the scaling, rendering and
    // hyperlink controls keep their edits.
    String val = UserPreferences.getDisplayDensity();
    m_densityComboBox.setSelectedItem(val);
    
    int msgLimit = UserPreferences.getMsgDisplayLimit();
    m_msgLimit.setValue(msgLimit);
  }
  
  /**
   * Shared by the scaling radios and combo, the density combo and both rendering boxes, so any of
   * them re-syncs the anti-alias box with the override. Because it is a field initializer, it is
   * set only after the superclass constructor has finished.
   */
  private transient ActionListener m_actionListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      m_antiAliasCB.setEnabled(m_renderingOptionsUserOverrideCB.isSelected());
      if (!m_renderingOptionsUserOverrideCB.isSelected() && m_antiAliasCB.isSelected()) {
        m_antiAliasCB.setSelected(false);
      }
      // Rebuilds the theme's cached font from that font's own name, style and size through the
      // dialog, then stores the result back.
      Font font = m_parent.makeFont(getThemePreferences().getCachedFont().getName(), getThemePreferences().getCachedFont().getStyle(), getThemePreferences().getCachedFont().getSize());
      getThemePreferences().setCachedFont(font);
      enableApplyButton();
    }
  };
}
