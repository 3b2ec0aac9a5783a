/*
 * Shows a dialog that lets the user open the netlist design with either the current synthesis
 * run's settings or the current implementation run's settings. Each run that exists gets a radio
 * button with its constraint set and part listed below it. On OK, the chosen run's part and
 * constraint set are stored, and callers read them through getPart and getCnsSet; both stay null
 * until OK finds a run.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.border.Border;

import ui.data.XBB;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

/** 
 * 
 * OpenNetlistDesignChooserDialog
 * 
 */
public class OpenNetlistDesignChooserDialog extends BaseMsgDialog {

    /** Attribute: m_cnsSet */
    private FileSet m_cnsSet;
    /** Attribute: m_project */
    private Project m_project;
    /** Attribute: m_synthRB */
    private HRadioButton m_synthRB;
    /** Attribute: m_implRB */
    private HRadioButton m_implRB;
    /** Attribute: m_device */
    private DeviceInfo m_device;
    
    /**
     *
     * Creates an instance of OpenNetlistDesignChooserDialog.
     * 
     * @param paTab <code>PlanAheadTab</code>
     */
    public OpenNetlistDesignChooserDialog(PlanAheadTab paTab) {
        super (paTab.getTopLevelFrame(), "Open " + DesignTask.NETLIST_PLANNING.getDesignName());
        m_project = paTab.getProject();
        
        init();
    }

    /**
     * {@inheritDoc}
     * Overrides: BaseMsgDialog.getInfoText
     */    
    @Override
    protected String getInfoText() {
        String text = "Synthesis ";
        // Each flag is true when that setting does not match. For example, if both differ the text
        // reads "Synthesis constraint set and part are different…", and if only the part differs
        // it reads "Synthesis part is different…".
        boolean cns = !m_project.isMatchingCnsSet();
        boolean part = !m_project.isMatchingPart();
        if (cns) {
            text += "constraint set ";
        }
        if (cns & part) {
            text += "and ";
        }
        if (part) {
            text += "part ";
        }
        text += ((cns & part) ? "are " : "is ");
        text += "different from implementation settings. ";
        text += "Please choose which settings you would like to open the "+DesignTask.NETLIST_PLANNING.getDesignName().toLowerCase()+" with.";
        
        return text;
    }

    /**
     * {@inheritDoc}
     * Overrides: BaseMsgDialog.createActionContent
     */    
    @Override
    protected Component createActionContent() {
        GridPanel gp = this.getBorderedPanel("Open with");
        
        int gridy = 0;
        ExpRun synthRun = m_project.getCurrSynthRun();
        ExpRun implRun = m_project.getCurrImplRun();
        
        ButtonGroup group = new ButtonGroup();
        if (synthRun!=null) {
            m_synthRB = createRadioButton(gp, gridy, group, synthRun);
        }
        // The synthesis button and its details panel take rows 0 and 1, so the implementation
        // entry starts at row 2.
        gridy=2;
        if (implRun!=null) {
            m_implRB = createRadioButton(gp, gridy, group, implRun);
        }

        return gp;
    }

    /**
     * @param gp
     * @param gridy
     * @param group
     * @param run
     * @return HRadioButton
     */
    private HRadioButton createRadioButton(GridPanel gp, int gridy, ButtonGroup group, ExpRun run) {
        String name = run.isSynthesis() ? "Synthesis Settings" : "Implementation Settings (active)";
        String tip = "Synthesis Settings";
        tip = "Implementation Settings (active)";
        HResource resource = run.isSynthesis() ? PAResourceOtoP.OpenNetlistDesignChooserDialog_SYNTHESIS_SETTINGS 
                : PAResourceOtoP.OpenNetlistDesignChooserDialog_IMPLEMENTATION_SETTINGS;
        // The button starts selected only for an implementation run. gridy++ places the details
        // panel on the row below the button.
        HRadioButton rb = gp.createRadioButton(0, gridy++, name, resource, group, true, run.isImplementation(), false);
        GridPanel lp = new GridPanel(null, new Insets(3, 3, 3, 3));
        createLabel(lp, 0, "Constraint Set: ", run.getInfo().getConstrSet().getName());
        createLabel(lp, 1, "Part: ", XBB.getPartName(run.getInfo().getPart()));
        gp.addComponent(0, gridy, 2, 17, 2, 1.0, lp);
        return rb;
    }

    private void createLabel(GridPanel gp, int gridy, String label, String value) {
      JLabel nameLabel = gp.createLabel(0, gridy, label, false);
      // The 50-pixel left border indents each label under its radio button.
      Border border = SwingUtils.createEmptyBorder(0, 50, 0, 0);
      nameLabel.setBorder(border);
      gp.createLabel(1, gridy, value, true);
    }
    
    /**
     * Gets the part attribute for this <code>OpenNetlistDesignChooserDialog</code> object.
     *
     * @return DeviceInfo
     */
    public DeviceInfo getPart() {
        return m_device;
    }
    
    /**
     * 
     * Gets the cnsSet attribute for this <code>OpenNetlistDesignChooserDialog</code> object.
     * 
     * @return FileSet 
     */
    public FileSet getCnsSet() {
        return m_cnsSet;
    }

    /**
     * {@inheritDoc}
     * Overrides: BaseMsgDialog.onOK
     */    
    @Override
    public void onOK() {
        // Any state other than the synthesis button being selected picks the current
        // implementation run. If that run is null, the stored part and constraint set stay
        // unchanged.
        ExpRun run = (m_synthRB.isSelected()) ? m_project.getCurrSynthRun() : m_project.getCurrImplRun();
        if (run!=null) {
            m_device = run.getInfo().getPart();
            m_cnsSet = run.getInfo().getConstrSet();
        }
        super.onOK();
    }
    
}
