/*
 * Warns that an IP being made active shares its identity with IPs in other repositories, and lists
 * where each copy lives. The constructor gathers the duplicates' XML directory paths. getInfoText
 * and createActionContent turn them into the message and the rows. confirmDuplicate decides
 * whether to show the dialog at all, and remembers each confirmed IP in a static list shared by
 * every instance.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;

import ui.data.coregen.IPData;
import ui.data.coregen.IPDataVector;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;

/**
 * This dialog warns user of duplicates IPs
 * when user tries to activate an IP from non-Vivado 
 * repository, which means Vivado IP and User IP
 * that has the same VLNV. 
 */
public class DuplicateIPWarnDialog extends BaseMsgDialog {
  /**
	 * IPs whose duplicates the user has already confirmed
	 */
  private static ArrayList<IPData> ms_confirmedDups = new ArrayList<IPData>();
  
  /**
   * The IP the user is trying to activate; it is shown as the "Active IP" row.
   */
  private IPData   m_dupIP;
  private ArrayList<String> m_duplicateReps = new ArrayList<String>();
  /**
   * Static switch that still lets the dialog appear in regression mode, so that mode can exercise
   * it.
   */
  public static boolean ms_TestDuplicateIP = false;
  
  /**
   * @param sysTab
   * @param dupIp
   */
  public DuplicateIPWarnDialog(SystemTab sysTab, IPData dupIp) {
    super(sysTab.getMainWindow(), "Duplicate IP");
    m_dupIP = dupIp;
    
    // m_duplicateReps is filled here, before createPanels, because createActionContent reads it.
    IPDataVector ipdatas = new IPDataVector();
    m_dupIP.getMyDuplicates(ipdatas);
    for(IPData data: ipdatas){
      m_duplicateReps.add(data.getXmlDirPath());
    }
    createPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(600,300));
  }

  /**
   * @see ui.dlg.common.BaseMsgDialog#getInfoText()
   */
  @Override
  protected String getInfoText() {
    // The count adds one for the active IP's own repository; with two duplicates the text reads "3
    // IP repositories".
    return "'"+ m_dupIP.getName() + "' IP exists in "+(m_duplicateReps.size()+1)+" " + "IP"+" "+"repositories." +
    		" Please review repository locations listed below before adding active IP." +
    		" You can modify the repositories by selecting Tools->Settings and then clicking"+
        " on the Project Settings->IP->Repository." ;
  }

  /**
   * @see ui.dlg.common.BaseMsgDialog#addReplyPanelButtons(javax.swing.JPanel)
   */
  protected void addReplyPanelButtons(JPanel replyPanel) {
    super.addReplyPanelButtons(replyPanel);
    getOKButton().setText("Add Active IP", PAResourceAtoD.DuplicateIPWarnDialog_ADD_ACTIVE_IP);
    processReplyButtonsPreferredSize(
      new ArrayList<HButton>(Arrays.asList(new HButton[]{m_okButton, m_cancelButton})));
  }

  /**
   * @see ui.dlg.common.BaseMsgDialog#createActionContent()
   */
  protected Component createActionContent() {
    ScrollableGridPanel scrollPane = getScrollableGridPanel();
    GridPanel gp = scrollPane.getGridPanel();
    
    int gridy = 0;
    gp.createPropertyField(0,gridy++,"Active IP:",m_dupIP.getXmlDirPath(), true);
    // Expects at least one duplicate: only the first path carries the "Duplicate IP:" label, and
    // any further paths get a blank label.
    gp.createPropertyField(0,gridy++,"Duplicate IP:",m_duplicateReps.get(0), true);
    for(int i =1;i<m_duplicateReps.size();i++){
        gp.createPropertyField(0, gridy++, " ", m_duplicateReps.get(i), true);
    }
    
    return scrollPane;
  }
  
  /**
   * Do not stack up the warnings. show only once per IP 
   * @return
   */
  public boolean confirmDuplicate() {
    // Matching uses IPData equality against the static list, so once any dialog for this IP is
    // confirmed, later ones return true without showing.
    if (ms_confirmedDups.contains(m_dupIP)) {
      return true;
    }
    if (HSystem.isRegressionMode() && !ms_TestDuplicateIP) {
      return true;
    }
    showDialog();
    // Cancelling returns false and records nothing, so the warning appears again on the next
    // attempt.
    if (isOK()) {
      ms_confirmedDups.add(m_dupIP);
      return true;
    }
    return false;
  }
}
