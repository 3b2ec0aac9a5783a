/*
 * Builds the alert that warns the design has MARK_DEBUG nets but no debug cores, worded either for
 * closing the design or for launching implementation. The constructor runs init, which fills the
 * message strings, resource ids and Set Up Debug hyperlink, and then createPanels, which lays them
 * out in a grid with a question icon, a "don't show again" check box and the base dialog's reply
 * panel. Clicking the hyperlink cancels this dialog and then opens the debug wizard. Pressing OK
 * writes a user preference when the check box is ticked.
 */
package ui.dlg.debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;

/**
 * Dialog shown when the design has nets marked for debug but no debug cores,
 * before closing the design or launching implementation.
 */
public class AlertSetupDebugDialog extends BaseDialog {
   /** Resource for the "no debug cores" message **/
   private HResource m_res0;

   /** Resource for the cancel-close-design message **/
   private HResource m_resCloseDesign;

   /** Resource for the cancel-implementation message **/
   private HResource m_resLaunchImpl;

   /** Resource for the continue-close-design message **/
   private HResource m_resContClose;

   /** Resource for the continue-implementation message **/
   private HResource m_resContLaunch;

   /** Message type for closing the design **/
   public final static int CLOSE_DESIGN = 0;

   /** Message type for launching implementation **/
   public final static int LAUNCH_IMPLE = 1;

   /**
    * These static texts are reassigned by init on every construction, and createPanels reads them,
    * so they are only valid after init has run.
    */
   private static String NO_ILA_CORES;
   private static String CLICK_OK_CLOSE;
   private static String CLICK_OK_LAUNCH;
   private static String CLICK_CANCEL_CLOSE_DESIGN;
   private static String CLICK_CANCEL_RUN_IMPL;
    
   /** Project tab object **/
   private ProjectTab m_projTab;
    
   /** Check box */
   private HCheckBox m_dontShowBox;

   /** Set up debug hyperlink */
   private HHyperLinkButton m_setupBtn2;

   /**
    * A value of 0 (CLOSE_DESIGN) selects the close-design wording; any other value, LAUNCH_IMPLE
    * included, selects the implementation wording.
    */
   private int m_msgType;
    
   /** constructor **/
   public AlertSetupDebugDialog (ProjectTab tab, String title, int type) {
      super(tab.getTopLevelFrame(), title);
      m_msgType = type;
      m_projTab = tab;
      // The order matters: createPanels and getHyperLinkComp2 read the strings and m_setupBtn2
      // that init creates, so swapping these calls would lay out null labels and a null component.
      init();
      createPanels();
   }
    
   /**
    * Creates the row holding the Set Up Debug hyperlink.
    * 
    * @return the hyperlink row component
    */
   private Component getHyperLinkComp2 () {
      GridPanel gp = new GridPanel(false, new Insets(0,0,0,0));
      HResource resource = m_resLaunchImpl;
      // 0 is CLOSE_DESIGN; every other type falls to the implementation text.
      if (m_msgType == 0) {
         resource = m_resCloseDesign;
         gp.createLabel(0, 0, "Click Cancel to stop close design so that you can run");
      }else {
         gp.createLabel(0, 0, "Click Cancel to stop running implementation so that you can run");
      }
      
      // The hyperlink sits in column 1 directly after the label, so the row reads as one sentence
      // ending in "Set Up Debug", with a blank label in column 2.
      gp.addComponent(1, 0, m_setupBtn2, false);
      gp.createLabel(2, 0, " ", true);
      
      
      return gp;
   }
   
   /**
    * Create the panels 
    */
   private void createPanels () {
      
      GridPanel p = new GridPanel();
      p.setBorder(SwingUtils.createEmptyBorder(15, 15, 15, 15));
      // gridy is the current row and is post-incremented as each row is added; the icon and the
      // first message share row 0.
      int gridy = 0;
      
      Icon icon = UIManager.getIcon("OptionPane.questionIcon");
      p.createImageIcon(0, gridy, icon, false);
      p.createLabel(1, gridy++, NO_ILA_CORES, true);
      p.addComponent(1, gridy++, getHyperLinkComp2(), true);

      // The tooltip carries the whole message in one string, for example for close design:
      // no-cores text, then cancel-close text, then continue-close text, wrapped as HTML by
      // HtmlUtils.
      String msg = NO_ILA_CORES;
      if(m_msgType == 0) {
         p.createLabel(1, gridy++, CLICK_OK_CLOSE, true);
         msg += CLICK_CANCEL_CLOSE_DESIGN + CLICK_OK_CLOSE;
      }else {
         p.createLabel(1, gridy++, CLICK_OK_LAUNCH, true);
         msg += CLICK_CANCEL_RUN_IMPL + CLICK_OK_LAUNCH;
      }
      
      msg = HtmlUtils.createHtmlString(msg);
      p.setToolTipText(msg);
      p.addHorizontalGap(0, gridy++, true);
   
      // The box goes in column 0 of the last row, below the horizontal gap; onOK reads its state.
      m_dontShowBox = p.createCheckBox(0, gridy, "Don't show this dialog again", false, 
                                       PAResourceAtoD.AlertSetupDebugDialog_DONT_SHOW_THIS_DIALOG_AGAIN, true, true);
      
      JPanel replyPanel = createReplyPanel();
      
      JPanel contentPane = new JPanel(new BorderLayout());
      // WEST keeps the grid at its preferred width on the left, and the reply panel from
      // BaseDialog spans the bottom.
      contentPane.add(p, BorderLayout.WEST);
      contentPane.add(replyPanel, BorderLayout.SOUTH);
      
      setContentPane(contentPane);
   }
   
   private void init () {
      String tip = "";
      
      NO_ILA_CORES = "The design contains nets with MARK_DEBUG set to true, but there are no debug cores. ";
      m_res0 = PAResourceAtoD.AlertSetupDebugDialog_DESIGN_CONTAINS_NETS_WITH_MARK_DEBUG;
      
      tip = "Click Cancel to stop close design so that you can run Set up Debug.";
      CLICK_CANCEL_CLOSE_DESIGN = "Click Cancel to stop close design so that you can run Set up Debug.";
      m_resCloseDesign = PAResourceAtoD.AlertSetupDebugDialog_CLICK_CANCEL_TO_STOP_CLOSE_DESIGN_SO;
      
      tip = "Click Cancel to stop running implementation so that you can run Set up Debug.";
      CLICK_CANCEL_RUN_IMPL = "Click Cancel to stop running implementation so that you can run Set up Debug.";
      m_resLaunchImpl = PAResourceAtoD.AlertSetupDebugDialog_CLICK_CANCEL_TO_STOP_RUNNING_IMPLEMENTATION;
      
      tip = "To continue with close design, press OK.";
      CLICK_OK_CLOSE = "Or to continue with close design, press OK.";
      m_resContClose = PAResourceAtoD.AlertSetupDebugDialog_TO_CONTINUE_WITH_CLOSE_DESIGN_PRESS;
      
      tip = "To continue with implementation, press OK.";
      CLICK_OK_LAUNCH = "Or to continue with implementation, press OK.";
      m_resContLaunch = PAResourceAtoD.AlertSetupDebugDialog_TO_CONTINUE_WITH_IMPLEMENTATION_PRESS;
      
      // initialize set up debug hyperlink
      ActionListener l = new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            // close current dialog
            AlertSetupDebugDialog.super.onCancel();
            SwingUtilities.invokeLater ( () -> {
               if ( m_projTab.checkReadOnlyProject() ) {
                  if ( m_projTab.canDebug() ) {
                     // bring up set up debug wizard
                     DebugWizard wiz = new DebugWizard (m_projTab);
                     HWizardDialog.showDialog(wiz);
                  }
               }
            });
         }
      };
      
      m_setupBtn2 = new HHyperLinkButton ("Set Up Debug", l, PAResourceAtoD.AlertSetupDebugDialog_SET_UP_DEBUG);
   }
   
   /**
    * onOK listener.
    */
   public void onOK () {
      // The preference is written only when the box is ticked; an unticked box leaves the stored
      // value as it was before the dialog closes.
      if (m_dontShowBox.isSelected()) {
         UserPreferences.sharedInstance().setPreference("SKIP_RUN_SETUP_DEBUG", false);
      }
      super.onOK();
   }
   
}
