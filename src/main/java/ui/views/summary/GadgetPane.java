/*
 * Builds a collapsible pane styled as a dashboard gadget, with an uppercased title, a hidden title
 * bar and expand button, and a plain title pane. The content area's border and background depend
 * on whether the upgraded look and feel is on and on the dark theme preference. Each pane
 * registers itself as an event listener with the shared application instance during construction
 * and unregisters in removeNotify. Between those points, a type-247 event resets its content
 * background.
 */
package ui.views.summary;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.ThemePainter;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.Border;

import ui.PlanAhead;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.jide.dashboard.CollapsiblePaneGadgetUI;
import ui.utils.jide.dashboard.PlainOldTitlePane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HMatteBorder;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;

public class GadgetPane extends CollapsiblePane implements HEventListener
{
  private GadgetView m_view;
  /**
   * The delegate is created once per pane and reinstalled by updateUI, so a look-and-feel change
   * keeps the gadget delegate.
   */
  private CollapsiblePaneGadgetUI m_ui = new CollapsiblePaneGadgetUI();
  /**
   * Assigned by createButtonPanel during construction, and must be set before addTitleButton is
   * used.
   */
  private PlainOldTitlePane m_titlePane;

  public GadgetPane(GadgetView gadgetView, Icon icon)
  {
    // m_view is set only after the delegated constructor finishes, so it is null while that
    // constructor runs. The String constructor leaves it null.
    this(gadgetView.getName(), icon);
    m_view = gadgetView;
  }
  
  public GadgetPane(String title, Icon icon)
  {
    super(getTitle(title));

    setUI(m_ui);
        
    // Pairs with removeNotify, which unregisters the pane when it leaves its container hierarchy.
    PlanAhead.sharedInstance().addEventListener(this);
    
    // This padding is replaced by the compound border below when the upgraded look and feel is on.
    getContentPane().setBorder(SwingUtils.createEmptyBorder(9, 4, 7, 4));

    if (HSystem.upgradeLookAndFeel()) {
      Border outer = BorderFactory.createEmptyBorder(4, 4, 4, 4);

      getContentPane().setBorder(
        BorderFactory.createCompoundBorder(
          outer,
          new HMatteBorder(1, 1, 1, 1, HColorUtils.getGadgetBorderColor()) {
        // Returns the current gadget border color on each call rather than the value passed to the
        // constructor, so theme changes show without rebuilding the border.
        public Color getMatteColor() {
          return HColorUtils.getGadgetBorderColor();
        }
      }
        ));
    }
    
    // With the title bar and expand button hidden and title clicks not collapsing, the pane cannot
    // be collapsed from its header.
    setShowTitleBar(false);

    getContentPane().setOpaque(true);
    getContentPane().setBackground(getDefaultGadgetBackground());
    setContentBorderVisible(false);    

    setTitlePaneOpaque(false);
    setStyle(0);
    setTitleIcon(icon);  
    setFocusable(true);
    setRequestFocusEnabled(true);
    setFocusPainted(false);
    setShowExpandButton(false);
    createButtonPanel(title);
    
    // m_titlePane was just built by createButtonPanel, so it is non-null here.
    setTitleComponent(m_titlePane);
    setCollapseOnTitleClick(false);
  }

  /**
   * Uppercases the caption, for example "Board Part" becomes "BOARD PART". A null title throws
   * NullPointerException.
   */
  private static String getTitle(String title) {
    {
      title = title.toUpperCase();
    }

    return title;
  }

  /**
   * Picks one of two fixed colors under the upgraded look and feel, depending on the dark theme
   * preference, and otherwise uses the dialog panel background. handleEvent calls it again so the
   * pane follows theme switches.
   */
  public static Color getDefaultGadgetBackground() {
    if (HSystem.upgradeLookAndFeel()) {
      if (UserPreferences.isVivadoDarkTheme()) {
        return HColorUtils.getUpgradedColor("#21222B");
      }

      return HColorUtils.getUpgradedColor("#FFFFFF");
    } else {
      return HColorUtils.getDialogPanelBackground();
    }
  }

  private void createButtonPanel(String title)
  {
    m_titlePane = new PlainOldTitlePane();
  }
  
  private HToolBarButton createButton(Icon icon, String caption, HResource actionId)
  {
    HToolBarButton button = new HToolBarButton(icon, caption, actionId);
    Insets margin = button.getMargin();
    margin.left = 2;
    margin.right = 2;
    margin.top = 1;
    margin.bottom = 1;
    button.setMargin(margin);
    return button;
  }
  
  private void updateExpandButton(HToolBarButton collapseButton)
  {
    if (isCollapsed())
    {
      collapseButton.setIcon(((ThemePainter)UIDefaultsLookup.get("Theme.painter")).getCollapsiblePaneDownMask());
    }
    else
    {
      collapseButton.setIcon(((ThemePainter)UIDefaultsLookup.get("Theme.painter")).getCollapsiblePaneUpMask());
    }
  }
  
  protected void addTitleButton(AbstractButton button)
  {    
    m_titlePane.addButton(button, 0);
  }
  
  /**
   * Reinstalls the same delegate instead of taking one from the look and feel, which keeps the
   * gadget styling across updates.
   */
  public void updateUI()
  {
    setUI(m_ui);
  }
  
  public GadgetView getView()
  {
    return m_view;
  }
  /**
   * Event handler
   */
  public void handleEvent(HEvent event)
  {
    // 247: refresh the background for the current theme
    if (event.getType() == 247)
    {
      // The null check keeps the handler from throwing if no content pane is set when the event
      // arrives.
      if (getContentPane() != null) {
        getContentPane().setBackground(getDefaultGadgetBackground());
      }
    }
  }
  /**
   * Unregisters before the superclass teardown, which ends the subscription made in the
   * constructor.
   */
  public void removeNotify()
  {
    PlanAhead.sharedInstance().removeEventListener(this);
    super.removeNotify();
  }
}
