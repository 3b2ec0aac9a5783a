/*
 * Asks whether to reload the elaborated and/or synthesized designs after run settings changed, and
 * reloads the ones the user ticks. The constructor sorts the designs needing reload into an
 * elaborated list and a synthesized list. Those lists decide which names the question contains and
 * which check boxes createActionContent adds. A non-empty RunOptionsChanged list adds a line
 * naming which kinds of runs changed, plus a "with ..." clause naming the netlist, part and
 * constraint set. onOK first offers to save through SaveProjectUtils, and only the callback passed
 * there starts the reload task, which closes and reopens each ticked design type.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.design.OpenDesignMsgLongTask;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

public class NotifyInactiveDesignDialog extends BaseOptionsDialog {
  private PlanAheadTab m_paTab;
  private Project m_project;
  private ArrayList<Design> m_elabDesign;
  private ArrayList<Design> m_synthDesign;
  private HCheckBox m_synthReload;
  private HCheckBox m_elabReload;
  private ArrayList<RunOptionsChanged> m_coList;
  public NotifyInactiveDesignDialog(PlanAheadTab pa, Project project, 
                                              ArrayList<RunOptionsChanged> cos,
                                              ArrayList<Design> needReloadDesigns) {
    super(pa.getTopLevelFrame(), 3, "Reload Design");
    m_paTab = pa;
    m_project = project;
    m_coList = cos;
    m_elabDesign = new ArrayList<Design>();
    m_synthDesign = new ArrayList<Design>();
    // A design that is both elaborated and synthesized goes only to the elaborated list; one that
    // is neither is dropped.
    for (Design d : needReloadDesigns) {
      if (d.isElaborated()) {
        m_elabDesign.add(d);
      } else if (d.isSynthesized()) {
        m_synthDesign.add(d);
      }
    }   
    init();
  }

  @Override
  protected String getInfoText() {
    return null;
  }

  @Override
  protected Component createInfoContent() {
    GridPanel infoPanel = new GridPanel(false, new Insets(0, 0, 3, 0));
    int gridy = 0;
    int gridx = 0;
    String tip = "Synthesis";      
    tip = "Implementation";
    tip = "and";      
    tip = "settings changed";      
    tip = "Elaborated Design";      
    tip = "Synthesized Design";       
    tip = "Would you like to reload your";
    // The first line is built only when run changes are given. The loop records whether any
    // changed run is synthesis and whether any is not; for example, one synthesis and one
    // implementation run give "Synthesis and implementation settings changed.".
    if (m_coList != null && m_coList.size() > 0) {
      String synth = "";
      String impl = "";
      tip = "";
      String msg;
      for (RunOptionsChanged s : m_coList) {
        if (s.getRun().isSynthesis()) {
          synth = "Synthesis";
          tip = PAResourceItoN.NotifyInactiveDesignDialog_SYNTHESIS.getDescription();
        } else {
          impl = "Implementation";
          tip = PAResourceItoN.NotifyInactiveDesignDialog_IMPLEMENTATION.getDescription();
        }
      }
      
      if (synth.length() > 0 && impl.length() > 0) {
        msg = synth + " and " + impl.toLowerCase();
        tip = PAResourceItoN.NotifyInactiveDesignDialog_SYNTHESIS + " and " + PAResourceItoN.NotifyInactiveDesignDialog_IMPLEMENTATION;
        
      } else {
        msg = synth + impl;
        tip =  "" + PAResourceItoN.NotifyInactiveDesignDialog_SYNTHESIS + PAResourceItoN.NotifyInactiveDesignDialog_IMPLEMENTATION;
       }
      
      msg += " settings changed.";
      tip += PAResourceItoN.NotifyInactiveDesignDialog_SETTINGS_CHANGED;
      infoPanel.createLabel(gridx,gridy++, msg, true);
    }
    
    // designMsg joins the two design names with " and " only when both lists are non-empty.
    String designMsg = "";
    String and = "";
    if (m_elabDesign.size() > 0) {
      designMsg += DesignTask.RTL_PLANNING.getDesignName();
      and = " and ";
      tip = PAResourceItoN.NotifyInactiveDesignDialog_ELABORATED_DESIGN.getDescription();      
    }
    if (m_synthDesign.size() > 0) {
      designMsg += and + DesignTask.NETLIST_PLANNING.getDesignName();
      tip += and + PAResourceItoN.NotifyInactiveDesignDialog_SYNTHESIZED_DESIGN; 
    }
    String msg = "Would you like to reload your " + designMsg;
    // With run changes, the reload question becomes its own label, and the final label starts with
    // "with " followed by the changed items.
    if (m_coList != null && m_coList.size() > 0) {
      infoPanel.createLabel(gridx,gridy++, msg, true);
      msg = "with ";
      String netlist = "";
      String part = "";
      String cnsSet = "";
      // Later entries overwrite earlier ones, so the part, constraint set and netlist each name
      // the last change that set them; the synthesis run name is taken only while
      // isNetlistInactive holds.
      for (RunOptionsChanged s : m_coList) {
        if (s.getPart() != null) {
          part = s.getPart().getName();
        }
        if (s.getCnsSet() != null) {
          cnsSet = s.getCnsSet().getName() + " constraint set";
        }
        if (isNetlistInactive()) {
          if (s.getRun().isSynthesis()) {
            netlist = s.getRun().getName();
          }
        }
      }
      int changedCount = 0;
      if (netlist.length() > 0) {
        ++changedCount;
      }
      if (part.length() > 0) {
        ++changedCount;
      }
      if (cnsSet.length() > 0) {
        ++changedCount;
      }
      // If netlist "synth_1", part P and constraint set C are all set, the result is "with
      // synth_1, P and C constraint set". Two items are joined by " and ", and a single item
      // stands alone.
      String coma = changedCount == 3 ? ", " : "";
      and = changedCount > 1 ? " and " : "";
      if (changedCount > 1) {
        if (changedCount == 3) {
          msg += netlist + coma + part + and + cnsSet;
        } else if (netlist.length() >0) {
          msg += netlist + and + part + cnsSet;
        } else {
          msg += part + and + cnsSet;
        }
      } else {
        msg += netlist + part + cnsSet;
      }
    }
    // Without run changes, msg is just the reload question, so a single label ends with "?".
    msg += "?";
    infoPanel.createLabel(gridx,gridy, msg, true);
    return infoPanel;
  }

  /**
   * The result comes from the last synthesized design iterated, and an empty list gives false.
   */
  private boolean isNetlistInactive() {
    boolean inactive = false;
    for (Design d : m_synthDesign) {
      inactive = !d.isNetlistActive();
    }
    return inactive;
  }

  @Override
  protected Component createActionContent() {
    // Check boxes are created only for non-empty lists, so m_elabReload or m_synthReload otherwise
    // stays null, which runTask checks.
    GridPanel actionPanel = getBorderedPanel("Reload Options");
    int gridy = 0;
    if (m_elabDesign.size() > 0) {
      m_elabReload = actionPanel.createCheckBox(0, gridy++,
        DesignTask.RTL_PLANNING.getDesignName(), true, PAResourceItoN.NotifyInactiveDesignDialog_ELABORATED_DESIGN, true, true);
    }
    if (m_synthDesign.size() > 0) {
      m_synthReload = actionPanel.createCheckBox(0, gridy,
          DesignTask.NETLIST_PLANNING.getDesignName(), true, PAResourceItoN.NotifyInactiveDesignDialog_SYNTHESIZED_DESIGN, true, true);
    }
    return actionPanel;
  }

  @Override
  public Dimension getPreferredSize() {      
    Dimension sz = super.getPreferredSize();
    // The width is at least 400 scaled units, and the height comes from the base class.
    sz.width = Math.max(SwingUtils.scaleSize(400.0F), sz.width);        
    return sz;    
  }  

  @Override
  public void onOK() {   
    // Each ticked type is closed and reopened in turn, elaborated first. Messages are gathered by
    // the listener added at the start of runTask and shown in endTask.
    LongTask task = new OpenDesignMsgLongTask() {      
      public String getTaskTitle() {
        return "Reloading design";
      }
  
      public String getTaskInitialMessage() {
        return "Reloading design...";
      }
  
      public boolean canCancelTask() {
        return false;
      }
  
      public void runTask() throws CommandFailedException {
        addMsgListener(true);
        if (m_elabReload != null && m_elabReload.isSelected()) {
          DesignCommands.closeDesignType(m_paTab.getProject(), Design.Type.ELAB_RESULTS);
          DesignCommands.openRtlDesign(m_paTab.getProject());
        }
        if (m_synthReload != null && m_synthReload.isSelected()) {
          DesignCommands.closeDesignType(m_paTab.getProject(), Design.Type.SYNTH_RESULTS);
          ExpRunCommands.openSynthResults(m_paTab.getProject());
        }
      }

      public void endTask(int state) {
        removeMsgListener();
        showMessages(m_paTab);
      }
      
      public boolean showProgressBarImmediately() {
        return true;
      }
    };
    // The progress dialog is started only from this callback, which is handed to the save helpers
    // below rather than run here.
    Runnable afterSave = new Runnable() {
      public void run() {
        ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
        dlg.startLongTask();      
      }
    };
    SaveProjectUtils utils = new SaveProjectUtils(m_paTab);
    // The dialog is closed before any save prompt appears.
    super.onOK();    
    // With exactly one design to reload, the prompt targets its type. A single open design of that
    // type gets a per-design save check, and several open designs get a check over all of that
    // type. With two designs, the whole-project save check is used.
    if (m_elabDesign.size() + m_synthDesign.size() == 1) {
      Design.Type type = m_elabDesign.size() == 1 ? Design.Type.ELAB_RESULTS : Design.Type.SYNTH_RESULTS;
      if (m_paTab.getProject().getDesign(type).size() == 1) {
        Design d = (Design) m_paTab.getProject().getDesign(type).iterator().next();
        utils.checkSaveDesign(d, "before reloading", afterSave, false);
      } else {
        utils.checkSaveAllDesignType("reloading it", afterSave, type);
      }
    } else {
      SaveProjectUtils saveUtils = new SaveProjectUtils(m_paTab); 
      saveUtils.checkSaveProject("reloading", afterSave);
    }
  }    
}
