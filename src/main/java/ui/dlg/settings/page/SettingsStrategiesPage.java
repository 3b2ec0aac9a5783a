package ui.dlg.settings.page;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ui.data.common.ParamMgr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.utils.swing.SwingUtils;

/**
 * This class represents the User Interface for the Settings page that allows users
 * to tweak values for all the strategy files. 
 * 
 */
public class SettingsStrategiesPage extends FilterableSettingsPanel {
  
  ///////////////////////////////////////////////////////////////////////////
  // CONSTANTS AND DEFINITIONS
  ///////////////////////////////////////////////////////////////////////////
  
  /** The title of the page. */
  public static final String TITLE = "Strategies";

  
  ///////////////////////////////////////////////////////////////////////////
  // DATA MEMBERS
  ///////////////////////////////////////////////////////////////////////////
  
  protected static TxtFieldKeyListener m_kl;
  
  
  ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ///////////////////////////////////////////////////////////////////////////
  
  /**
   * Standard constructor for this object.
   * 
   * @param parent The parent dialog.
   */
  public SettingsStrategiesPage(SettingsDialog parent) {
    super(parent, TITLE);
  }
  
  /**
   * The third argument to super is the page title constant, passed along with the caller's title.
   * Its meaning is set by the superclass.
   */
  public SettingsStrategiesPage(SettingsDialog parent, String title) {
    super(parent, title, TITLE);
  }

  /**
   * noHierarchy is never read. This overload differs from the one-argument constructor only in
   * taking a caller-supplied title.
   */
  public SettingsStrategiesPage(SettingsDialog parent, String title, boolean noHierarchy) {
    super(parent, title);
  }

  
  ///////////////////////////////////////////////////////////////////////////
  // CONCRETE METHOD IMPLEMENTATIONS
  ///////////////////////////////////////////////////////////////////////////
  
  /**
   * Builds the settings panel that's the main feature of this page. Subclasses
   * implement this to add any relevant settings components to the single panel
   * that's used in this Settings Page.
   */
  protected void buildSettingsPanel() {
    
    // The listener is stored in a static field, so every instance shares it and each build
    // replaces it. Key releases therefore enable Apply only on the page built most recently.
    m_kl = new TxtFieldKeyListener();
    
    // Use a scrollable enclosing panel for all the options.
    ScrollableGridPanel sgp = new ScrollableGridPanel();
    sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
    
    // Get the enclosing panel.
    GridPanel gp = sgp.getGridPanel();
    
    // Add subsections to main panel. Provide as subsection name the name of this
    // main folder.
    int gridy = 0;
    // gridy is not advanced here. The subsections begin at row 0 under the folder name
    // "Strategies".
    addSubSections(gp, gridy, "Strategies");
    
    // Set the parent panel.
    m_settingsPanel = sgp;
    
  }
  
  
  
  
  /**
   * @return The page information text that's displayed at the top of the page.
   * Subclasses typically override this to display custom information.
   */
  protected String getPageInfoText() {
    // The info text mentions report strategies only when report configuration is enabled.
    if (ParamMgr.isEnableReportConfig()) {
      return "Customize run and report strategies."; 
    } else {
      return "Customize run strategies.";
    }
  }
  
  
  
  /**
   * Carries out the operation that the subclass implements when the Apply button on
   * the dialog holding the settings dialog is pressed.
   * 
   * @return true only if the operation is successful.
   */
  protected boolean onApply() {
    
    // Nothing to apply here.
    return true;
    
  }

  
  
  /**
   * Carries out the operation that the subclass implements when the Cancel button on
   * the dialog holding the settings dialog is pressed.
   */
  protected void onCancel() {
    
    // Nothing to undo here.
    
  }
  
  
  
  
  ///////////////////////////////////////////////////////////////////////////  
  // DEFINITIONS FOR KEY LISTENER THAT'S GLOBAL TO THIS PAGE
  ///////////////////////////////////////////////////////////////////////////
  
  private class TxtFieldKeyListener implements KeyListener {

    public void keyTyped(KeyEvent e) { /* Does nothing */ }

    public void keyPressed(KeyEvent e) { /* Does nothing */ }

    /**
     * Any key release enables Apply, including keys that do not change the text.
     */
    public void keyReleased(KeyEvent e) {
      enableApplyButton();
      
    }
    
  }
  
  
  
}
