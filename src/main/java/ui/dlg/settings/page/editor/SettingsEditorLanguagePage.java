/*
 * Builds a settings page for editing the syntax-highlighting styles of one token type: a theme
 * selector and a style list sit above a read-only preview editor in a vertical split. The style
 * list edits a clone of the schema cached in the dialog's theme preferences. Every control change
 * goes through one ApplyButtonProxy, which writes the form's schema into that cache and the
 * preview for a live preview. It then enables the apply button only when the form differs from the
 * schema cached in UserPreferences.sharedInstance(). onApply writes the form's styles to the cache
 * and a clone to the editor defaults, then stores the preferences. Protected hooks such as
 * getPreviewText, getPreviewTokenMarker, getStyles, canShowPreview and m_styleTokenType let
 * subclasses change what is previewed and edited.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.PlainTokenMarker;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.dlg.common.HStyleListPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsThemePanel;
import ui.dlg.settings.SettingsUtils;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.StyleUtils;

public class SettingsEditorLanguagePage extends SettingsEditorPage {

   public static final String TITLE = "Language";
   /**
    * Assigned in createEditorStylePanel, so it stays null until buildSettingsPanel has run.
    */
   private HStyleListPanel m_stylesPanel;

   /**
    * One instance is shared by every style control and by the list selection wrapper, so its
    * enable flag affects all of them at once.
    */
   private ApplyButtonProxy m_applyButtonProxy = new ApplyButtonProxy();
   private HPanel m_previewPanel;
   private HCodeEditor m_previewEditor;

   private GridPanel m_gridPanel;
   /**
    * Chooses which cached schema this page reads and writes in the preferences; Generic here, and
    * protected so subclasses can pick their own token type.
    */
   protected StyleUtils.StyleTokenType m_styleTokenType = StyleUtils.StyleTokenType.Generic;
   /**
    * Created once by createThemePanel and reused afterwards, so refreshSettingsPanel re-adds this
    * same instance instead of building a new one.
    */
   private JPanel     ms_themePanel;
   private SettingsThemePanel ms_themeButtonsPanel;


   public SettingsEditorLanguagePage(SettingsDialog parent, String title) {
      super(parent, title);
   }

   @Override
   protected void buildSettingsPanel() {

      ScrollableGridPanel sgp = new ScrollableGridPanel(false, false);
      sgp.getScrollPane().setBorder(null);
      GridPanel gp = sgp.getGridPanel();
      m_gridPanel = gp;

      int gridy = 0;
      // The theme panel takes row 0, the same row refreshSettingsPanel uses when it puts the panel
      // back.
      gp.addComponent(0, gridy++, createThemePanel(), true, true);

      JPanel panel = createEditorStylePanel();
      gp.addComponent(0, gridy++, panel, true);

      // The preview editor only exists after createPreviewPanel runs here, so refreshGui and the
      // proxy can be used only after this method.
      JPanel contentPanel = SettingsUtils.createSplitPanel(sgp, createPreviewPanel(), JSplitPane.VERTICAL_SPLIT, 0.55D);
      m_settingsPanel = contentPanel;
   }

   /**
    * Re-adds the theme panel if it is no longer part of this page, then refreshes the GUI and preview styles.
    */
   public void refreshSettingsPanel() {

      ArrayList<Component> ret_components = new ArrayList<>();
      ComponentFinder.getAllDescendantsOfType(this, SettingsThemePanel.class, false, ret_components);
      // A Swing component has only one parent, so if the shared theme panel was added to another
      // container it is gone from this page and is put back at row 0.
      if (ret_components.isEmpty()) {
         m_gridPanel.addComponent(0, 0, createThemePanel(), true, true);
      }
      refreshGui();
      // Calling the proxy with a null event runs its full item logic: the form's schema goes into
      // the cache and the preview, then the apply button is enabled if the styles differ.
      m_applyButtonProxy.itemStateChanged(null);
   }

   public Component createThemePanel() {
      if (ms_themePanel == null) {
         ms_themePanel = new JPanel();
         ms_themePanel.setLayout(new BoxLayout(ms_themePanel, BoxLayout.Y_AXIS));
         createThemeButtonsPanel();
         ms_themePanel.add(ms_themeButtonsPanel);
         // A theme switch refreshes the theme buttons, lets the dialog update its colour theme and
         // enables the apply button without any modification check.
         ms_themeButtonsPanel.addListener(new SettingsThemePanel.ThemeListener() {
            @Override
            public void themeChanged() {
               refreshThemePanel();
               m_parent.updateColorTheme();
               enableApplyButton();
            }
         });
      }
      return ms_themePanel;
   }

   private void createThemeButtonsPanel() {
      if (ms_themeButtonsPanel == null) {
         // The theme panel receives the same preferences object this page reads its styles and
         // font from.
         ms_themeButtonsPanel = new SettingsThemePanel(getThemePreferences());
      }
   }

   public void refreshThemePanel() {
      ms_themeButtonsPanel.refresh();
   }

   protected void refreshGui() {
      // The font is applied before the styles and the editor settings, and the editor is repainted
      // once all three are set.
      getPreviewEditor().setFont(getThemePreferences().getCachedFont());
      setPreviewStyles();
      m_parent.updateFilterableSettingsPanelMatches(this);

      HCodeEditorDefaultSettings.updateCodeEditorSettings(m_previewEditor, getThemePreferences());
      getPreviewEditor().repaint();

      if (m_previewPanel != null) {
         // canShowPreview always returns true in this class, so the panel is hidden only by a
         // subclass override.
         m_previewPanel.setVisible(canShowPreview());
      }
   }

   protected boolean canShowPreview() {
      return true;
   }

   @Override
   protected String getPageInfoText() {

      return "Specify language styles for " + HSystem.getAppName() + " text editor.";
   }

   protected HCodeEditor getPreviewEditor() {
      return m_previewEditor;
   }

   protected TokenMarker getPreviewTokenMarker() {
      return new PlainTokenMarker();
   }

   protected void setPreviewTokenMarker() {
      getPreviewEditor().setTokenMarker(getPreviewTokenMarker());
   }

   protected String getPreviewText() {
      return "This is a sample for the Language base class.";
   }

   protected void setPreviewText() {
      // Delegates to the static helper of the syntax checking page, so both pages load preview
      // text the same way.
      SettingsEditorSyntaxCheckingPage.setPreviewText(getPreviewEditor(), getPreviewText());
   }

   protected SyntaxStyleSchema getPreviewStyles() {

      return HCodeEditorDefaultSettings.getDefaults().getStyles();
   }

   protected void setPreviewStyles() {

      // The preview receives the cached schema object itself, not a clone.
      getPreviewEditor().setStyles(getThemePreferences().getCachedSyntaxStyleSchema(m_styleTokenType));
   }

   protected JPanel createPreviewPanel() {

      m_previewPanel = SwingUtils.createTitledPanel("Preview", false, false);

      // The order matters: the text is loaded first, then the styles and the token marker, and the
      // caret is moved to the start last so the preview opens at the top.
      m_previewEditor = m_parent.createPreviewEditor();
      getPreviewEditor().setEditable(false);
      getPreviewEditor().setLineNumberVisible(true);
      getPreviewEditor().setMatchingWordsVisible(true);

      setPreviewText();

      setPreviewStyles();

      setPreviewTokenMarker();

      getPreviewEditor().moveToDocumentStart(false);
      m_previewPanel.add(m_previewEditor, BorderLayout.CENTER);

      JPanel panel = createJPanel();
      panel.add(m_previewPanel, BorderLayout.CENTER);

      getPreviewEditor().repaint();

      return panel;
   }

   protected HStyleListPanel getStyleListPanel() {
      return m_stylesPanel;
   }

   protected void initStylesPanel() {
      // Set names
      getStyleListPanel().setIDNameMap(StyleUtils.getStyleTokenIdNameMap(m_styleTokenType));
      getStyleListPanel().setNames(StyleUtils.getStyleTokenNames(m_styleTokenType));

      // Set styles - clone original to avoid modifying incoming object
      SyntaxStyleSchema styleSchema   = getStyles();
      SyntaxStyleSchema cloneStylesSchema = cloneSyntaxStyleSchema(styleSchema);
      HCodeEditorDefaultSettings.addLspStyles(cloneStylesSchema);
      getStyleListPanel().setStyles(cloneStylesSchema);
      getStyleListPanel().loadStyleNameList();
   }

   /**
    * Creates the titled panel holding the text style list
    */
   protected JPanel createEditorStylePanel() {

      HPanel textStylePanel  = SwingUtils.createTitledPanel("Text Styles", false, true);
      m_stylesPanel          = new HStyleListPanel();

      // m_stylesPanel must be assigned before this call, because initStylesPanel reaches it
      // through getStyleListPanel.
      initStylesPanel();

      m_stylesPanel.setBorder(SwingUtils.createEmptyBorder());
      textStylePanel.add(m_stylesPanel);

      // Add the outer panel
      JPanel panel = new JPanel(new BorderLayout(5, 5)) {
         @Override
         public Insets getInsets() {
            return new Insets(5, 5, 5, 1);
         }
      };
      panel.add(textStylePanel, BorderLayout.CENTER);

      // The listeners are attached only after the list has been filled, so the initial load never
      // reaches the proxy.
      installStyleListeners();
      removeLabelForMnemonics(panel);
      return panel;
   }

   private void reloadStyles() {
      // Throws away unsaved form edits and loads a fresh clone of the cached schema, so the form
      // never edits the cache's own object.
      m_stylesPanel.setStyles(cloneSyntaxStyleSchema(getThemePreferences().getCachedSyntaxStyleSchema(m_styleTokenType)));
      m_stylesPanel.loadStyleNameList();
   }

   /** Neutralizes the mnemonics of all labels inside the given component */
   private void removeLabelForMnemonics(Component component) {
      ArrayList<Component> ret_components = new ArrayList<>(10);
      ComponentFinder.getAllDescendantsOfType(component, JLabel.class, ret_components);
      for (Component comp: ret_components) {
         JLabel label = (JLabel)comp;
         // Each label found gets a backquote as its displayed mnemonic, replacing any letter it
         // showed before.
         label.setDisplayedMnemonic('`');
      }
   }

   /**
    * May be overriden by subclasses to provide different styles than the default ones
    */
   protected SyntaxStyleSchema getStyles() {
      return getThemePreferences().getCachedSyntaxStyleSchema(m_styleTokenType);
   }

   /** Create a new SyntaxStyleSchema by cloning an other one */
   public static SyntaxStyleSchema cloneSyntaxStyleSchema(SyntaxStyleSchema styles) {
      return StyleUtils.cloneSyntaxStyleSchema(styles);
   }

   /**
    * Attaches the apply button proxy to the combo boxes and check boxes of the style panel
    */
   private void installStyleListeners() {
      // Selecting a different style reloads the controls, which fires item events; the wrapper
      // keeps those events from enabling the apply button.
      replaceStyleElementListListenerWithProxy();

      for (JComboBox combo: SettingsUtils.findComboBoxes(m_stylesPanel)) {
         combo.addItemListener(m_applyButtonProxy);
      }
      for (ColorComboBox combo: SettingsUtils.findColorComboBoxes(m_stylesPanel)) {
         combo.setInvalidValueAllowed(true);
         combo.addItemListener(m_applyButtonProxy);
      }
      for (JCheckBox checkBox: SettingsUtils.findCheckBoxes(m_stylesPanel)) {
         checkBox.addItemListener(m_applyButtonProxy);
      }
   }

   /**
    * Replaces the first selection listener of the style element list with a wrapper that disables event handling
    * in the apply button proxy while the original listener runs, so that changing the selection does not count
    * as a modification.
    */
   private void replaceStyleElementListListenerWithProxy() {
      final JList list = m_stylesPanel.getStyleList();
      ListSelectionListener[] listSelectionListeners = list.getListSelectionListeners();
      assert listSelectionListeners.length != 0;
      // Only the first registered listener is wrapped; any others stay attached unchanged, and the
      // asserts are checked only when assertions are enabled.
      final ListSelectionListener listener = listSelectionListeners[0];
      assert listener != null;
      list.removeListSelectionListener(listener);
      list.addListSelectionListener(new ListSelectionListener() {
         @Override
         public void valueChanged(ListSelectionEvent e) {
            // While the flag is off, itemStateChanged still pushes the schema to the cache and the
            // preview, but update skips the modification check.
            m_applyButtonProxy.enableEventHandling(false);
            listener.valueChanged(e);
            m_applyButtonProxy.enableEventHandling(true);
         }
      });
   }

   private void setStyles(SyntaxStyleSchema styles) {
      // The cache keeps the schema object it is given, while the editor defaults get a separate
      // clone, so later edits to one do not reach the other.
      getThemePreferences().setCachedSyntaxStyleSchema(m_styleTokenType, styles);

      // The defaults get their own copy of the styles
      HCodeEditorDefaultSettings.getDefaults().setStyles(cloneSyntaxStyleSchema(styles));
   }

   @Override
   protected void onCancel() {
   }

   @Override
   protected boolean onApply() {
      // hasModifiedStyles already saves the form, so the saveStyle call below repeats it; when
      // nothing differs, the preferences are not stored, and the method returns true either way.
      if (hasModifiedStyles()) {
         m_stylesPanel.saveStyle();
         setStyles(m_stylesPanel.getStyles());
         m_prefs.store();
      }

      return true;
   }

   private boolean isModified() {
      return hasModifiedStyles();
   }


   private boolean hasModifiedStyles() {
      // The styles that are currently in use
      SyntaxStyleSchema systemStyles = UserPreferences.sharedInstance().getCachedSyntaxStyleSchema(m_styleTokenType);

      // Save current style sheet displayed in the form
      m_stylesPanel.saveStyle();

      // The styles that are currently in the form
      SyntaxStyleSchema userStyles  = m_stylesPanel.getStyles();
      int               nSystemStyles = systemStyles.getStyleCount();
      int               nUserStyles   = userStyles.getStyleCount();
      // A count mismatch alone counts as a change: for example, 12 cached styles against 13 in the
      // form returns true without comparing any entries.
      if (nSystemStyles != nUserStyles) {
         return true;
      }
      // Styles are matched by index position, not by name, comparing font style, bold, italic, the
      // effect and four colours.
      for (int i = 0; i < nSystemStyles; i++) {
         SyntaxStyle sysSyntax = systemStyles.getStyleByIndex(i);
         SyntaxStyle userSyntax = userStyles.getStyleByIndex(i);
         if (sysSyntax.getFontStyle() != userSyntax.getFontStyle() ||
             sysSyntax.isBold() != userSyntax.isBold() ||
             sysSyntax.isItalic() != userSyntax.isItalic() ||
             !colorsMatch(sysSyntax.getForeground(), userSyntax.getForeground()) ||
             !colorsMatch(sysSyntax.getBackground(), userSyntax.getBackground()) ||
             sysSyntax.getEffect() != userSyntax.getEffect() ||
             !colorsMatch(sysSyntax.getEffectColor(), userSyntax.getEffectColor()) ||
             !colorsMatch(sysSyntax.getStripeColor(), userSyntax.getStripeColor())) {
            return true;
         }
      }

      return false;
   }

   private boolean colorsMatch(Color c1, Color c2) {
      // Two nulls match and null against a colour does not; otherwise Color.equals compares the
      // packed RGBA values.
      return c1 == null ? c2 == null : c1.equals(c2);
   }

   protected void updatePreviewEditor() {
      getPreviewEditor().repaint();

      // The editor settings are applied before the font, and the editor is repainted both before
      // and after.
      HCodeEditorDefaultSettings.updateCodeEditorSettings(m_previewEditor, getThemePreferences());
      getPreviewEditor().setFont(getThemePreferences().getCachedFont());
      getPreviewEditor().repaint();
   }

   protected UserPreferences getThemePreferences() {
      // Every style and font access in this page goes through this object, except the baseline
      // that hasModifiedStyles reads.
      return m_parent.getThemePreferences();
   }

   /** Reloads the styles and refreshes the preview editor */
   public void fireDataChanged() {
      // The form is reloaded from the cache, which discards unsaved edits; the apply button state
      // is left unchanged.
      reloadStyles();
      updatePreviewEditor();
   }

   /**
    * Listens to changes in the style controls, refreshes the preview and enables the apply button on modification
    */
   class ApplyButtonProxy implements ActionListener, ItemListener, PropertyChangeListener, ChangeListener {
      /**
       * Only the list selection wrapper turns this flag off, and only while the original listener
       * runs.
       */
      private boolean m_enableEventHandling = true;
      /**
       * Action, property and change events only repaint and check for changes; only item events
       * push the form's schema.
       */
      public void actionPerformed(ActionEvent e)     { update(); }

      /**
       * Pushes the styles shown in the form to the theme preferences and the preview editor
       */
      public void itemStateChanged(ItemEvent e)        {
         // Temporary change for preview
         SyntaxStyleSchema syntaxStyleSchema = m_stylesPanel.getStyles();
         // This step runs even while event handling is disabled, so selection-driven reloads also
         // reach the cache and the preview.
         getThemePreferences().setCachedSyntaxStyleSchema(m_styleTokenType, syntaxStyleSchema);
         getPreviewEditor().setStyles(syntaxStyleSchema);
         update();
      }
      public void propertyChange(PropertyChangeEvent evt)  { update(); }
      public void stateChanged(ChangeEvent e)              { update(); }

      public void enableEventHandling(boolean enable) {
         m_enableEventHandling = enable;
      }

      /**
       * Refresh the preview and enable apply button if all conditions are satisfied
       */
      private void update() {
         getPreviewEditor().repaint();
         // isModified saves the form on every call; this class only ever enables the apply button
         // here and never disables it.
         if (m_enableEventHandling && isModified()) enableApplyButton();
      }
   }
}
