/*
 * Shows only a TabOptions component in place of the inherited editor controls. It overrides
 * building, apply and cancel without calling the superclass versions, so none of the inherited
 * check boxes are created and none of their preferences are written here. Property listeners on
 * the tab options enable Apply, apply asks the options to update tabs, and cancel resets the
 * options' values.
 */
package ui.dlg.settings.page.editor;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.utils.HSystem;
import ui.views.workspace.texteditor.TabOptions;

/**
 * Settings page for the tab options of the text editor.
 */
@SuppressWarnings("serial")
public class SettingsEditorTabsPage extends SettingsEditorPage {

    /**
     * Forwarded with the parent page's title through the two-argument constructor.
     */
    public static final String TITLE = "Tabs";

    private TabOptions m_tabOptions;

    /**
     * Constructs the tabs settings page.
     * 
     * @param parent the parent settings dialog
     */
    public SettingsEditorTabsPage(SettingsDialog parent) {
        super(parent, TITLE);
    }

    @Override
    protected void buildSettingsPanel() {
        ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
        sgp.getScrollPane().setBorder(null);
        GridPanel gp = sgp.getGridPanel();
        int gridy = 0;

        // The pre-increment places the panel on row 1, leaving row 0 empty.
        gp.addComponent(0, ++gridy, createEditorTabsPanel(), false);
        m_settingsPanel = sgp;
    }


    @Override
    protected String getPageInfoText() {
      return "Specify tabs settings for " + HSystem.getAppName() + " text editor.";
  }



    private JComponent createEditorTabsPanel() {

        m_tabOptions = new TabOptions();
        // Apply is enabled only when the new value is true; turning the option off does not enable
        // it.
        m_tabOptions.addPropertyChangeListener("alwaysTabLineIfSelection", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ((Boolean) evt.getNewValue()) {
                    enableApplyButton();
                }
            }
        });

        // Same rule: only a change to true enables Apply.
        m_tabOptions.addPropertyChangeListener("useTabs", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ((Boolean) evt.getNewValue()) {
                    enableApplyButton();
                }
            }
        });

        m_tabOptions.addPropertyChangeListener("tabSize", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ((Boolean) evt.getNewValue()) {
                    enableApplyButton();
                }
            }
        });

        return m_tabOptions;
    }

    @Override
    protected boolean onApply() {
      // Leaves deciding whether anything changed to TabOptions and always reports success.
      m_tabOptions.updateTabsIfNecessary();
      return true;
    }

    @Override
    protected void onCancel() {
      // Discards unapplied edits by resetting the options' values.
      m_tabOptions.resetValues();
    }





}
