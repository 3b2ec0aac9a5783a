/*
 * Settings page for the code editor's font and colors: a scrollable grid of theme buttons, a font
 * panel and eight color combo boxes, split beside a read-only preview editor. Edits land in the
 * parent dialog's theme preferences (the cached font and general colors) and the preview is
 * redrawn from them, while the editor defaults and the stored preferences change only in onApply.
 * A shared ApplyButtonProxy hears the font combo, size spinner and color combos, refreshes the
 * preview and enables Apply. A theme switch calls fireDataChanged, which reloads every control
 * from the theme preferences.
 */
package ui.dlg.settings.page.editor;

import com.google.common.base.Strings;
import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.combobox.FontListCellRenderer;
import com.jidesoft.editor.settings.FontPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.PlanAhead;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsThemePanel;
import ui.dlg.settings.SettingsUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.texteditor.ICodeView;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

public class SettingsEditorFontsAndColorsPage extends SettingsEditorPage
{
  public static final String TITLE = "Fonts and Colors";
  public static final UserPreferences.Type CODE_EDITOR_BACKGROUND = UserPreferences.Type.CODE_EDITOR_BACKGROUND;
  public static final UserPreferences.Type CODE_EDITOR_FOREGROUND = UserPreferences.Type.CODE_EDITOR_FOREGROUND;
  public static final UserPreferences.Type CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND = UserPreferences.Type.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND;
  public static final UserPreferences.Type CODE_EDITOR_SELECTION_BACKGROUND = UserPreferences.Type.CODE_EDITOR_SELECTION_BACKGROUND;
  public static final UserPreferences.Type CODE_EDITOR_LINE_HIGHLIGHT = UserPreferences.Type.CODE_EDITOR_LINE_HIGHLIGHT;
  public static final UserPreferences.Type CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND = UserPreferences.Type.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND;
  public static final UserPreferences.Type CODE_EDITOR_BREAKPOINT_BACKGROUND = UserPreferences.Type.CODE_EDITOR_BREAKPOINT_BACKGROUND;
  public static final UserPreferences.Type CODE_EDITOR_CURSOR_COLOR = UserPreferences.Type.CODE_EDITOR_CURSOR_COLOR;

  private ColorExComboBox m_backgroundColorCB;
  private ColorExComboBox m_foregroundColorCB;
  private ColorExComboBox m_findBackgroundColorCB;
  private ColorExComboBox m_selectionBackgroundColorCB;
  private ColorExComboBox m_currentLineBackgroundColorCB;
  private ColorExComboBox m_matchingWordBackgroundColorCB;
  private ColorExComboBox m_currentBreakpointBackgroundColorCB;
  private ColorExComboBox m_cursorColorCB;
  private FontPanel m_fontPanel;
  private HPanel m_previewPanel;
  private HCodeEditor m_previewEditor;
  private ApplyButtonProxy m_applyButtonProxy = new ApplyButtonProxy();
  /**
   * Font family names left out of the font name popup. Matching is exact and case-sensitive, which
   * is why both "Cursor" and "cursor" are listed.
   */
  private static final List<String> HIDE_THESE_FONTS = Arrays.asList("Console", "Cursor",
      "cursor", "Dingbats", "DingBats", "Ellinia CLM", "Hershey", "URW Chancery L",
      "Lohit Bengali", "Lohit Gujarati", "Lohit Hindi", "Lohit Punjabi", "Lohit Tamil",
      "Raavi", "MV Boli", "Standard Symbols L", "Caladings CLM", "Miriam CLM",
      "OpenSymbol", "Standard Symbols L", "Yehuda CLM");
  /**
   * Built once by createThemePanel and returned again on later calls, so rebuilding the page keeps
   * the same theme panel instance.
   */
  private JPanel ms_themePanel;
  private SettingsThemePanel ms_themeButtonsPanel;

  /**
   * Created once and reused so that the remove-then-add in installFontAndColorsListeners leaves
   * exactly one registration of this listener.
   */
  private SettingsThemePanel.ThemeListener m_themeListener;

  public SettingsEditorFontsAndColorsPage(SettingsDialog parent)
  {
    super(parent, TITLE);
  }

  @Override
  protected void buildSettingsPanel()
  {
    // at top - themes and fonts
    ScrollableGridPanel sgp = new ScrollableGridPanel(false, false);
    sgp.getScrollPane().setBorder(null);
    GridPanel gp = sgp.getGridPanel();
    int gridy = 0;
    gp.addComponent(0, gridy++, createThemePanel(), true, true);
    JPanel panel = createEditorFontPanel();
    gp.addComponent(0, gridy++, panel, true);
    panel = createEditorColorsPanel();
    gp.addComponent(0, gridy, panel, true);
    JPanel contentPanel = SettingsUtils.createSplitPanel(sgp, createPreviewPanel(), 0, 0.65);
    installFontAndColorsListeners();
    m_settingsPanel = contentPanel;
  }

  /**
   * The listener attached here is added only on the first build. On a theme change it refreshes
   * the buttons, has the parent dialog recolor itself and enables Apply. The separate
   * m_themeListener reloads this page's controls.
   */
  public Component createThemePanel()
  {
    if (ms_themePanel != null)
    {
      return ms_themePanel;
    }
    ms_themePanel = new JPanel();
    ms_themePanel.setLayout(new BoxLayout(ms_themePanel, BoxLayout.Y_AXIS));
    createThemeButtonsPanel();
    ms_themePanel.add(ms_themeButtonsPanel);
    ms_themeButtonsPanel.addListener(new SettingsThemePanel.ThemeListener()
    {
      public void themeChanged()
      {
        refreshThemePanel();
        m_parent.updateColorTheme();
        enableApplyButton();
      }
    });
    return ms_themePanel;
  }

  /**
   * Lazy creation lets either createThemePanel or installFontAndColorsListeners run first and
   * still find the buttons panel.
   */
  private void createThemeButtonsPanel()
  {
    if (ms_themeButtonsPanel == null)
    {
      ms_themeButtonsPanel = new SettingsThemePanel(getThemePreferences());
    }
  }

  /**
   * Rebuilds the panel, then refreshGui swaps in the new components and resyncs the font widgets
   * and preview from the cached theme font.
   */
  public void refreshSettingsPanel()
  {
    buildSettingsPanel();
    refreshGui();
  }

  public void refreshThemePanel()
  {
    ms_themeButtonsPanel.refresh();
  }

  protected void refreshGui()
  {
    removeAll();
    addComponents();
    m_parent.updateFilterableSettingsPanelMatches(this);
    reloadFont();
    updatePreviewEditor();
  }

  @Override protected String getPageInfoText()
  {
    return "Specify fonts for " + HSystem.getAppName() + " text editor and colors for languages that are not syntax colored.";
  }

  /**
   * Gives every JLabel under the component the backtick as its displayed mnemonic, replacing
   * whatever mnemonic the font panel's labels had.
   */
  private void removeLabelForMnemonics(Component component)
  {
    @SuppressWarnings("unchecked")
    ArrayList<Component> ret_components = new ArrayList(10);
    ComponentFinder.getAllDescendantsOfType(component, JLabel.class, ret_components);
    for (Component comp : ret_components)
    {
      JLabel label = (JLabel) comp;
      label.setDisplayedMnemonic('`');
    }
  }

  /**
   * Theme changes reload all controls, then enable Apply. Every combo box and spinner in the font
   * panel feeds the apply proxy.
   */
  private void installFontAndColorsListeners()
  {
    // theme panel
    if (m_themeListener == null)
    {
      m_themeListener = new SettingsThemePanel.ThemeListener()
      {
        public void themeChanged()
        {
          fireDataChanged();
          enableApplyButton();
        }
      };
    }
    createThemeButtonsPanel();
    ms_themeButtonsPanel.removeListener(m_themeListener);
    ms_themeButtonsPanel.addListener(m_themeListener);

    // replace font name popup list handler
    replaceFontPopupListenerWithProxy();

    // listeners for font panel now
    for (JComboBox combo : SettingsUtils.findComboBoxes(m_fontPanel))
    {
      combo.addActionListener(m_applyButtonProxy);
    }
    for (JSpinner spinner : SettingsUtils.findSpinners(m_fontPanel))
    {
      spinner.addChangeListener(m_applyButtonProxy);
    }
  }

  /**
   * Expects the font panel to hold exactly one combo box, the font name. Its size control is a
   * spinner. If no matching popup listener is found, the combo keeps its original popup behavior.
   */
  private void replaceFontPopupListenerWithProxy()
  {
    Collection<JComboBox> comboBoxes = SettingsUtils.findComboBoxes(m_fontPanel);
    assert comboBoxes.size() == 1;
    final JComboBox fontNameComboBox = comboBoxes.iterator().next();
    PopupMenuListener listener = SettingsUtils.findFontPanelPopupMenuListener(fontNameComboBox);
    if (listener != null)
    {
      fontNameComboBox.removePopupMenuListener(listener);
      fontNameComboBox.addPopupMenuListener(new PopupMenuListener()
      {
        // The model is rebuilt from the installed families, minus the hidden ones, on every
        // opening. Because setModel drops the selection, the panel's current font name is selected
        // again.
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
          final DefaultComboBoxModel model = new DefaultComboBoxModel();
          final String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
          for (final String fontName : fonts)
          {
            if ((fontName != null) && !HIDE_THESE_FONTS.contains(fontName))
            {
              model.addElement(fontName);
            }
          }
          fontNameComboBox.setModel(model);

          if (m_fontPanel.getFontName() != null)
          {
            fontNameComboBox.setSelectedItem(m_fontPanel.getFontName());
          }
        }

        // When the popup closes on a font other than the cached one, the preview and the cached
        // font get that family at the panel's size in plain style. Editor defaults stay untouched
        // until Apply.
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
          if (!m_fontPanel.getFontName().equals(getThemePreferences().getCachedFont().getName()))
          {
            Font font = makeFont(m_fontPanel.getFontName(), Font.PLAIN, m_fontPanel.getFontSize());
            getPreviewEditor().setFont(font);
            getThemePreferences().setCachedFont(font); // save in "cache" until true "Apply"
          }
        }

        public void popupMenuCanceled(PopupMenuEvent e)
        {
        }
      });
    }
  }

  // accessors

  private Font getEditorFont()
  {
    // The font the code editors actually use, as opposed to the theme's cached font that the page
    // edits.
    return HCodeEditorDefaultSettings.getDefaults().getFont();
  }

  /**
   * Writes both the editor defaults and the theme cache, then repaints every open code view so the
   * new font shows at once.
   */
  private void setEditorFont(Font font)
  {
    HCodeEditorDefaultSettings.getDefaults().setFont(font);
    getThemePreferences().setCachedFont(font); // also save in "cache" until true "Apply"

    ArrayList<ICodeView> activeCodeViews = HSystem.getAllActiveCodeViews();
    for (final ICodeView cv : activeCodeViews)
    {
      cv.repaint();
    }
  }

  // helpers

  private boolean isModified()
  {
    return hasModifiedEditorFont();
  }

  /**
   * saveData first copies the widget state into the panel's name and size, so the comparison sees
   * the latest edits. Only name and size count: defaults Monospaced 12 against a panel showing
   * Monospaced 14 gives true.
   */
  private boolean hasModifiedEditorFont()
  {
    Font f = getEditorFont();
    m_fontPanel.saveData();
    String fontName = m_fontPanel.getFontName();
    int fontSize = m_fontPanel.getFontSize();
    return !(f.getName().equals(fontName) && f.getSize() == fontSize);
  }

  /**
   * Delegates to the parent dialog so every font on this page is built the same way.
   */
  private Font makeFont(String fontName, int style, int fontSize)
  {
    return m_parent.makeFont(fontName, style, fontSize);
  }

  // components

  private JPanel createEditorFontPanel()
  {
    // After the stock components are installed, the font name combo is widened and its rows are
    // scaled to the UI scale factor.
    m_fontPanel = new FontPanel()
    {
      @Override protected void installComponents()
      {
        super.installComponents();
        JComboBox fontNameComboBox = getFontComboBox();
        assert fontNameComboBox != null;
        // UI scaling
        float scale = SwingUtils.scaleSize(1);
        // The prototype repeats once per whole unit of scale: 2.0 gives two copies and a wider
        // combo, while 1.5 truncates to one copy.
        String columnProto = Strings.repeat("AAAA AAAA AAAA AAAA AAAA AAAA AAAA ", (int) scale);
        fontNameComboBox.setPrototypeDisplayValue(columnProto);  // width
        fontNameComboBox.setRenderer(new FontListCellRenderer(fontNameComboBox.getRenderer())
        {
          @Override public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
          {
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Each cell's font is scaled by the same factor. Above 1 the row height is fixed at 22
            // times the scale, so 1.5 gives 33 pixels.
            comp.setFont(comp.getFont().deriveFont(AffineTransform.getScaleInstance(scale, scale)));
            if (scale > 1)
            {
              Dimension dim = comp.getPreferredSize();
              comp.setPreferredSize(new Dimension(dim.width, (int) (22 * scale)));
            }
            return comp;
          }
        });
        // Pins the minimum and preferred size at the computed width so layout cannot shrink the
        // combo.
        fontNameComboBox.setMinimumSize(fontNameComboBox.getPreferredSize());
        fontNameComboBox.setPreferredSize(fontNameComboBox.getPreferredSize());
      }

      private JComboBox getFontComboBox()
      {
        // Returns the first JComboBox found under the panel, or null when there is none.
        Enumeration<JComboBox> e = SwingUtils.getDescendantEnum(JComboBox.class, this);
        return e.hasMoreElements() ? e.nextElement() : null;
      }
    };

    // The panel starts from the editor defaults, and loadData pushes the name and size into its
    // widgets.
    Font font = getEditorFont();
    m_fontPanel.setFontName(font.getName());
    m_fontPanel.setFontSize(font.getSize());
    m_fontPanel.loadData();

    JPanel panel = new JPanel(new BorderLayout(0, 5));
    panel.add(m_fontPanel, BorderLayout.PAGE_START);
    // Called here as well because this is the first point where m_fontPanel exists.
    installFontAndColorsListeners();
    removeLabelForMnemonics(panel);
    return panel;
  }

  // reload the font settings from the cached theme font
  private void reloadFont()
  {
    m_fontPanel.setFontName(getThemePreferences().getCachedFont().getName());
    m_fontPanel.setFontSize(getThemePreferences().getCachedFont().getSize());
    m_fontPanel.loadData();
    m_fontPanel.repaint();

    // keep the font size spinner in sync
    JSpinner fontSizeSpinner = (JSpinner) ComponentFinder.getDescendantOfType(m_fontPanel, JSpinner.class);
    if (fontSizeSpinner != null)
    {
      fontSizeSpinner.setValue(getThemePreferences().getCachedFont().getSize());
    }
  }

  /**
   * Used only by onApply, so the applied editor font is always plain.
   */
  private int getEditorStyle()
  {
    // Ignore what's in editor settings page. Code Editor always uses PLAIN.
    return Font.PLAIN;
  }

  protected HCodeEditor getPreviewEditor()
  {
    return m_previewEditor;
  }

  /**
   * Read-only preview with line numbers and matching-word highlighting on. The sample text repeats
   * "World" so that the matching-words color has something to show.
   */
  private JPanel createPreviewPanel()
  {
    m_previewPanel = SwingUtils.createTitledPanel("Preview", false, false);

    m_previewEditor = m_parent.createPreviewEditor();
    getPreviewEditor().setEditable(false);
    getPreviewEditor().setLineNumberVisible(true);
    getPreviewEditor().setMatchingWordsVisible(true);
    getPreviewEditor().setText("\nHello, World,\n World,\n World!");
    getPreviewEditor().moveToDocumentStart(false);

    // center again and make preview panel with border
    m_previewPanel.add(getPreviewEditor(), BorderLayout.CENTER);
    JPanel panel = createJPanel();
    panel.add(m_previewPanel, BorderLayout.CENTER);
    getPreviewEditor().repaint();
    return panel;
  }

  /**
   * Rows are stacked top to bottom as gridy increases, one labeled color combo per theme color,
   * each with its default-color option turned off.
   */
  private JPanel createEditorColorsPanel()
  {
    final GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder(0, 3, 3, 3));
    int gridy = 0;
    String tip = "The background color";
    m_backgroundColorCB = createColorComboBox(gp, gridy++, "Background:", CODE_EDITOR_BACKGROUND, PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR);
    m_backgroundColorCB.setAllowDefaultColor(false);
    tip = "The text color";
    m_foregroundColorCB = createColorComboBox(gp, gridy++, "Foreground:", CODE_EDITOR_FOREGROUND, PAResourceQtoS.SettingsEditorFontsAndColorsPage_TEXT_COLOR);
    m_foregroundColorCB.setAllowDefaultColor(false);
    tip = "The background color for the current line";
    m_currentLineBackgroundColorCB = createColorComboBox(gp, gridy++, "Current Line Background:", CODE_EDITOR_LINE_HIGHLIGHT, PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_CURRENT);
    m_currentLineBackgroundColorCB.setAllowDefaultColor(false);
    tip = "The background color for Find highlighting";
    m_findBackgroundColorCB = createColorComboBox(gp, gridy++, "Find Highlight Background:", CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND, PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_FIND_HIGHLIGHTING);
    m_findBackgroundColorCB.setAllowDefaultColor(false);
    tip = "The background color for selected text";
    m_selectionBackgroundColorCB = createColorComboBox(gp, gridy++, "Selection Background:", CODE_EDITOR_SELECTION_BACKGROUND, PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_SELECTED_TEXT);
    m_selectionBackgroundColorCB.setAllowDefaultColor(false);
    tip = "The background color for the matching words";
    m_matchingWordBackgroundColorCB = createColorComboBox(gp, gridy++, "Matching Words Background:", CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND, PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_MATCHING);
    m_matchingWordBackgroundColorCB.setAllowDefaultColor(false);
    tip = "The background color for the current breakpoint line";
    m_currentBreakpointBackgroundColorCB = createColorComboBox(gp, gridy++, "Current Breakpoint Background:", CODE_EDITOR_BREAKPOINT_BACKGROUND, PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_CURRENT);
    m_currentBreakpointBackgroundColorCB.setAllowDefaultColor(false);
    tip = "The color for the cursor";
    m_cursorColorCB = createColorComboBox(gp, gridy++, "Cursor Color:", CODE_EDITOR_CURSOR_COLOR, PAResourceQtoS.SettingsEditorFontsAndColorsPage_COLOR_FOR_CURSOR);
    m_cursorColorCB.setAllowDefaultColor(false);
    return gp;
  }

  /**
   * Each combo opens on the theme's current color for id. On a change, Apply is enabled and any
   * Color item is written to the theme under id before the proxy runs, so the preview redraw
   * already sees the new color.
   */
  private ColorExComboBox createColorComboBox(GridPanel gp, int gridy, String label, final UserPreferences.Type id, HResource resource)
  {
    final ColorExComboBox colorExComboBox = gp.createColorComboBox(0, gridy, label, resource, false, true);
    colorExComboBox.setColorIconVisible(true);
    colorExComboBox.setSelectedColor(getColorUP(id));
    colorExComboBox.addItemListener(new ItemListener()
    {
      @Override public void itemStateChanged(ItemEvent e)
      {
        enableApplyButton();
        if (e.getItem() instanceof Color)
        {
          Color color = (Color) e.getItem();
          setColorUP(id, color);
        }
        m_applyButtonProxy.itemStateChanged(e);
      }
    });
    return colorExComboBox;
  }

  // accessors

  private Color getColorUP(final UserPreferences.Type id)
  {
    // Reads from the theme preferences being edited, not from the stored preferences.
    return getThemePreferences().getGeneralColor(id);
  }

  protected void setColorUP(final UserPreferences.Type id, final Color color)
  {
    getThemePreferences().setGeneralColor(id, color);
  }

  // -- ui changes --
  protected void updatePreviewEditor()
  {
    // Pushes every setting from the theme preferences onto the preview editor, then repaints it.
    HCodeEditorDefaultSettings.updateCodeEditorSettings(getPreviewEditor(), getThemePreferences());
    getPreviewEditor().repaint();
  }

  protected UserPreferences getThemePreferences()
  {
    return m_parent.getThemePreferences();
  }

  // -- data transfer --

  public void fireDataChanged()
  {
    // font and style
    reloadFont();

    // colors
    m_backgroundColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_BACKGROUND));
    m_foregroundColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_FOREGROUND));
    m_findBackgroundColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND));
    m_selectionBackgroundColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_SELECTION_BACKGROUND));
    m_currentLineBackgroundColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_LINE_HIGHLIGHT));
    m_matchingWordBackgroundColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND));
    m_cursorColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_CURSOR_COLOR));
    m_currentBreakpointBackgroundColorCB.setSelectedColor(getThemePreferences().getGeneralColor(CODE_EDITOR_BREAKPOINT_BACKGROUND));

    updatePreviewEditor();
  }

  /**
   * Static path string naming this page's place in the settings tree.
   */
  public static String getPagePath()
  {
    return "Fonts and Colors > Fonts and Colors";
  }

  @Override
  protected boolean onApply()
  {
    boolean hasModified = false;
    if (hasModifiedEditorFont())
    {
      m_fontPanel.saveData();
      hasModified = true;
    }
    if (hasModified)
    {
      final Font font = makeFont(m_fontPanel.getFontName(), getEditorStyle(), m_fontPanel.getFontSize());
      setEditorFont(font);
    }

    // update stored preferences from the theme
    m_prefs.assignTheme(getThemePreferences());
    HCodeEditorDefaultSettings.updateCodeEditorSettings(); // apply updated values

    // ui
    final PlanAhead pa = PlanAhead.sharedInstance();
    pa.updateGUI();
    pa.updateMenu();
    pa.repaint();
    this.repaint();
    m_prefs.store();
    return true;
  }

  /**
   * Nothing is rolled back here: edits stay in the theme preferences held by the parent dialog.
   */
  @Override protected void onCancel()
  {
  }

  /**
   * Funnels action, item, property and change events from the font and color controls into one
   * update step.
   */
  class ApplyButtonProxy implements ActionListener, ItemListener, PropertyChangeListener, ChangeListener
  {
    /**
     * Gates whether update may enable Apply. It starts true, and the preview is refreshed either
     * way.
     */
    private boolean m_enableEventHandling = true;

    public void actionPerformed(ActionEvent e)
    {
      update();
    }

    public void itemStateChanged(ItemEvent e)
    {
      update();
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
      update();
    }

    public void stateChanged(ChangeEvent e)
    {
      // For the size spinner, the size comes from its SpinnerNumberModel, or 13 for any other
      // model type. Setting it to 16 makes the preview and cached font 16-point plain in the
      // panel's family.
      if (e.getSource() instanceof JSpinner)     // font size spinner
      {
        JSpinner spinner = (JSpinner) e.getSource();
        Number modelFontSize = 13;
        if (spinner.getModel() instanceof SpinnerNumberModel)    // spinner font size
        {
          SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
          modelFontSize = model.getNumber();
        }
        Font font = makeFont(m_fontPanel.getFontName(), Font.PLAIN, (Integer) modelFontSize);
        getPreviewEditor().setFont(font);
        getThemePreferences().setCachedFont(font); // save in "cache" until true "Apply"
      }
      update();
    }

    /**
     * The preview is always redrawn. Apply is enabled here only when the font differs from the
     * editor defaults; color combos enable Apply on their own in createColorComboBox.
     */
    private void update()
    {
      updatePreviewEditor();
      if (m_enableEventHandling)
      {
        if (isModified()) // cached changes available
          enableApplyButton();
      }
    }
  }
}
