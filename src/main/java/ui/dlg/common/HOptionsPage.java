package ui.dlg.common;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.BannerPanel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.frmwork.cmd.CommandFailedException;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.color.HColorUtils;

/**
 * Abstract Options Page for use with HOptionsDialog class.
 */
public abstract class HOptionsPage extends AbstractDialogPage 
{
  /** Flag that indicates whether page is initialized. */
  private boolean m_initialized;

  /** Create a new Options Page.
   * @param name Name of page (caller should use localized names).
   */
  public HOptionsPage(String name, Icon icon)
  {
    super(name, icon);
  }
  
  /**
   * Builds the page on first display; isInitialized() stays false until then, and the dialog uses
   * it to skip apply and cancel for pages never shown.
   */
  public void lazyInitialize()
  {
    initComponents();
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }
  
  public void initComponents()
  {
    // Marked initialized before the components are built.
    m_initialized = true;
    // Header banner with the page title.
    BannerPanel headerPanel = new BannerPanel(getTitle(), null); 
    headerPanel.setGradientPaint(HColorUtils.getSynteticaSelectedFrameBackground(), HColorUtils.getSynteticaSelectedFrameBackground(), true);
    headerPanel.setTitleFont(HLookAndFeelUtils.deriveFont(headerPanel.getTitleFont(), Font.PLAIN, 11.0F));
    headerPanel.setBorder(SwingUtils.createLineBorder());
    
    setLayout(new BorderLayout());
    add(headerPanel, BorderLayout.PAGE_START);

    assignMnemonics();
  }
  
  protected void assignMnemonics()
  {
    // Deferred so that subclass content added after this call also gets mnemonics.
    SwingUtilities.invokeLater(() -> SwingUtils.assignMnemonics(this));
  }

    /**
     * Enable the Apply button in this page's owning Dialog.
     */
  public void enableApplyButton()
  {
    // Event 3301 enables the named button and 3302 disables it. Enabling Apply also enables
    // Cancel.
    fireButtonEvent(3301, "APPLY");  // enable
    fireButtonEvent(3301, "CANCEL"); 
  }
  
  /**
   * Disable the Apply button in this page's owning Dialog.
   */
  protected void disableApplyButton()
  {
    fireButtonEvent(3302, "APPLY");  // disable
  }
  
  protected void setPage(JComponent page)
  {
    // inner and compoundBorder are built, but only outer is installed.
    Border inner = new HEmptyBorder(7, 0, 0, 0) ;  // standard page border
    Border outer = SwingUtils.createMatteBorder(0, 1, 1, 1, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER);  // left, bottom and right sides only

    Border compoundBorder = BorderFactory.createCompoundBorder(outer, inner);
    page.setBorder(outer);  // Only one Border needed
    add(page, BorderLayout.CENTER);
    
    // Record the initial Component that has to get focus when page is first *loaded*
    JComponent defaultFocusComponent = ComponentFinder.findDefaultFocusComponent(page, false);
    if (defaultFocusComponent != null)
      setDefaultFocusComponent(defaultFocusComponent);
  }
  
  /** By default, say we do not need Tcl before cancel of Options Dialog is done
   * 
   * @return false
   */
  protected boolean requiresTclOnCancel()
  {
    return false;
  }
  
    //
    // Methods for sub-classes to implement.
    //

  /** Apply the settings of this page.
    * @return true if the settings were applied, false to keep the dialog open.
    */
  protected abstract boolean onApply() throws CommandFailedException; 


  /** Cancel the settings of this page.
    */
  protected abstract void onCancel();

  /** OPTIONAL
    * Cleanup the settings of this page.
    */
  public void cleanup()
  {
  }
}
