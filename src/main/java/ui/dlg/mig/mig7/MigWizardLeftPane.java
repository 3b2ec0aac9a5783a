/*
 * Builds the wizard's left navigation panel as a scrollable column of HTML labels, one for each
 * listed page title after the first two, as seen from the page named m_currentPage. Which titles
 * appear depends on whether the user options page has create-design selected and on the data
 * manager's bank-selection flag. When there are several controllers, the per-controller pages
 * collapse into one title row followed by a row of C0, C1 ... markers. The current page and the
 * current controller are bold, and every entry after them turns gray.
 */
package ui.dlg.mig.mig7;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.pages.MigUserOptionsPage;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class MigWizardLeftPane extends HPanel {
  /**
   * Title of the page being shown; it is compared with each title and, for per-controller pages,
   * has the base title removed to get the controller number.
   */
  private String m_currentPage;
  private MigWizard m_migWizard;

  public MigWizardLeftPane(String currentPage, MigWizard migWizard) {
    m_currentPage = currentPage;
    m_migWizard = migWizard;
    setLayout(new BorderLayout());
    addComps();
  }

  private void addComps() {
    JPanel panel = getPageTitlesPanel();
    HScrollPane scrollPane = new HScrollPane(panel);
    scrollPane.setIgnoreBorder(true);
    add(scrollPane, BorderLayout.CENTER);
    
    // Need filler area so as not to over lap with the << Cancel etc buttons
    add(Box.createHorizontalStrut(2), BorderLayout.WEST);
    add(Box.createHorizontalStrut(2), BorderLayout.EAST);
    // The top strut is 30 pixels with several controllers and 40 with one. The top and bottom
    // struts are both dropped at 5 or more controllers.
    int verticalStrt = m_migWizard.getData().getNumOfCtrls() > 1 ? 30 : 40;
    // The vertical fillers are left out for more than 4 controllers
    if(m_migWizard.getData().getNumOfCtrls() < 5) {
      add(Box.createVerticalStrut(verticalStrt), BorderLayout.NORTH);
      add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
    }
 }

  private JPanel getPageTitlesPanel() {
    GridPanel gp = new GridPanel();
    int gridy = 0;
    int multipleCtrls = m_migWizard.getData().getNumOfCtrls();
    // Defaults to true when the user options page is absent or is of another type.
    boolean isCreateDesign = true;
    
    AbstractDialogPage pageByTitle = m_migWizard.getPageByTitle(MigWizard.USER_OPTIONS_TITLE);
    if (pageByTitle instanceof MigUserOptionsPage) {
      isCreateDesign = ((MigUserOptionsPage) pageByTitle).isCreateDesignSelected();
    }

    boolean isBankSelection = m_migWizard.getData().isBankSelection();    
    String color = "color:black";
    List<String> titles = m_migWizard.getPageList().getPageTitlesAsList();
    // Starts at index 2, so the first two titles in the page list get no entry.
    for (int i = 2; i < titles.size(); i++) {
      StringBuilder text = new StringBuilder("<html>");
      String pageTitle = titles.get(i);

      boolean currentPage = m_currentPage.equals(pageTitle);
      
      int ctrlNum = -1;
      // In create-design mode the load page is hidden, and either the bank pages or the pin pages
      // are shown, depending on isBankSelection. Per-controller titles are cut back to their base
      // title.
      if (isCreateDesign) {
        if (pageTitle.contains(MigWizard.LOAD_MIG_PRJ_UCF_TITLE)) {
          continue;
        }
        else if (pageTitle.contains(MigWizard.CONTROLLER_OPTIONS_TITLE)) {
          // The controller number comes from the current page's title with this base removed. For
          // example, a current page of "Controller Options2" gives 2, while a current page of
          // another kind fails to parse and leaves ctrlNum at -1.
          String ctrlStr = m_currentPage.replace(MigWizard.CONTROLLER_OPTIONS_TITLE, "");
          ctrlNum = getControllerNum(ctrlStr);          
          pageTitle = MigWizard.CONTROLLER_OPTIONS_TITLE;
        }
        else if (pageTitle.contains(MigWizard.AXI_PARAMETER_OPTIONS_TITLE)) {          
          String ctrlStr = m_currentPage.replace(MigWizard.AXI_PARAMETER_OPTIONS_TITLE, "");
          ctrlNum = getControllerNum(ctrlStr);          
          pageTitle = MigWizard.AXI_PARAMETER_OPTIONS_TITLE;
        }
        else if (pageTitle.contains(MigWizard.MEMORY_OPTIONS_TITLE)) {
          String ctrlStr = m_currentPage.replace(MigWizard.MEMORY_OPTIONS_TITLE, "");
          ctrlNum = getControllerNum(ctrlStr);          
          pageTitle = MigWizard.MEMORY_OPTIONS_TITLE;
        }
        else if (pageTitle.contains(MigWizard.BANK_SELECTION_TITLE)) {
          if (!isBankSelection) {
            continue;
          }
          String ctrlStr = m_currentPage.replace(MigWizard.BANK_SELECTION_TITLE, "");
          ctrlNum = getControllerNum(ctrlStr);
          pageTitle = MigWizard.BANK_SELECTION_TITLE;
        }
        else if (pageTitle.contains(MigWizard.PIN_SELECTION_TITLE)) {
          if (isBankSelection) {
            continue;
          }
          String ctrlStr = m_currentPage.replace(MigWizard.PIN_SELECTION_TITLE, "");
          ctrlNum = getControllerNum(ctrlStr);                 
          pageTitle = MigWizard.PIN_SELECTION_TITLE;
        }
      }
      else {
        // Outside create-design mode the design-input pages, including bank selection, are hidden;
        // the load page and the pin pages still get entries.
        boolean skipPages = pageTitle.contains(MigWizard.FPGA_COMPATIBILITY_TITLE) ||
          pageTitle.contains(MigWizard.MEMORY_SELECTION_TITLE) ||
          pageTitle.contains(MigWizard.CONTROLLER_OPTIONS_TITLE) ||
          pageTitle.contains(MigWizard.AXI_PARAMETER_OPTIONS_TITLE) ||          
          pageTitle.contains(MigWizard.MEMORY_OPTIONS_TITLE) ||
          pageTitle.contains(MigWizard.FPGA_OPTIONS_TITLE) ||          
          pageTitle.contains(MigWizard.EXTENDED_FPGA_OPTIONS_TITLE) ||          
          pageTitle.contains(MigWizard.IO_PLANNING_TITLE) ||
          pageTitle.contains(MigWizard.BANK_SELECTION_TITLE);
        if (skipPages) {
          continue;
        }
        if (pageTitle.contains(MigWizard.PIN_SELECTION_TITLE)) {
          String ctrlStr = m_currentPage.replace(MigWizard.PIN_SELECTION_TITLE, "");
          ctrlNum = getControllerNum(ctrlStr);             
          pageTitle = MigWizard.PIN_SELECTION_TITLE;
        }
      }
      
      // Bold marks the current page and any per-controller title whose kind matches the current
      // page, meaning ctrlNum is 0 or more.
      String fontStyleS = (!currentPage && ctrlNum <= -1) ? "" : "<b>";
      String fontStyleF = (!currentPage && ctrlNum <= -1) ? "" : "</b>";
      text.append(fontStyleS + "<span style=\"" + color +
          "\">" + pageTitle + "</span>" + fontStyleF);

      // close the html tag
      text.append("</html>");
      gp.createLabel(0, gridy++, text.toString(), 10, true);

      // A title counts as per-controller only for the kinds shown in this mode; the pin test also
      // holds outside create-design mode.
      boolean controllerPage = pageTitle.contains(MigWizard.CONTROLLER_OPTIONS_TITLE) ||
          pageTitle.contains(MigWizard.AXI_PARAMETER_OPTIONS_TITLE) || 
          pageTitle.contains(MigWizard.MEMORY_OPTIONS_TITLE) ||
          (isBankSelection && pageTitle.contains(MigWizard.BANK_SELECTION_TITLE)) ||
          ((!isBankSelection || !isCreateDesign) && pageTitle.contains(MigWizard.PIN_SELECTION_TITLE));
      
      if(multipleCtrls > 1 && controllerPage) {        
        text = new StringBuilder("<html>");
        // There is one marker per controller, with a line break before C4, so 6 controllers give
        // C0 to C3 on one line and C4 to C5 on the next. The current controller is bold, and the
        // markers after it turn gray.
        for (int numCtrl = 0; numCtrl < multipleCtrls; numCtrl++) {
          StringBuilder sb = new StringBuilder();
          if (numCtrl == 4) {
            sb.append("<br>");
          }
          sb.append("C" + numCtrl);
          if (numCtrl == ctrlNum) {
            fontStyleS = "<b>";
            fontStyleF = "</b>";          
          }   
          else {
            fontStyleS = "";
            fontStyleF = "";
          }
          text.append((fontStyleS + "<span style=\"" + color + "\"> " + sb.toString() + " </span>") + fontStyleF);
          if (numCtrl == ctrlNum) {          
            color = "color:gray";                        
          }
        }
        text.append("</html>");
        JLabel label = gp.createLabel(0, gridy++, text.toString(), 10, true);
        label.setBorder(new HEmptyBorder(0,20,0,20));
        // The pages of the other controllers get no entry of their own.
        // Advance the index past all the controllers so that you end up
        // at the next page
        i = i + multipleCtrls - 1;
      }            
      if (currentPage) {
        // Pages after the current one are shown in gray
        color = "color:gray";
      }
    }
    return gp;
  }

  /**
   * Returns the parsed integer, or -1 when the text is not a valid integer; for example "3" gives
   * 3 and "Summary" gives -1.
   */
  public static int getControllerNum(String str) {
    int i = -1;
    try {
      i = Integer.parseInt(str);
    } catch (NumberFormatException e) {
    }
    return i;
  }  

}
