/*
 * A dialog for saving the implemented design when its constraint set has changed since
 * implementation. It offers Overwrite, an optional Save Constraints As, and Cancel. The
 * constructor takes the design and its constraint set from the project tab before calling init,
 * and getInfoText then words its question by whether save-as is allowed. Overwrite marks the
 * design as OK to overwrite. Save As sets the public m_saveAs flag and opens SaveDesignAsDialog.
 */
package ui.views.task;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ui.data.design.FileSet;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.design.SaveDesignAsDialog;
import ui.project.Design;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.views.ProjectTab;

/** Displays message asking for constraint set overwrite permission. 
 *  Allows constraints to be saved as a new set.
 */
public class OverwriteConstraintsDialog extends BaseOptionsDialog {
   	private Design m_design;
   	private FileSet m_constrSet;
   	/**
   	 * Public, and set to true only by the Save As button, so callers can tell a save-as apart from
   	 * an overwrite.
   	 */
   	public boolean  m_saveAs;
   	private ProjectTab m_projTab;
   	/**
   	 * Decides both the wording of the question and whether the Save As button is added.
   	 */
   	private boolean m_allowSaveAs;
    
    public OverwriteConstraintsDialog(ProjectTab projTab, boolean allowSaveAs) {
        super(projTab.getTopLevelFrame(), 2, "Save " + DesignTask.RESULTS_ANALYSIS.getDesignName());
        m_allowSaveAs = allowSaveAs;
        m_projTab = projTab;
        // The constraint set read here is the one named in the message.
        m_design = m_projTab.getDesign();
        m_constrSet = m_design.getConstrSet();
		init();
    }

	@Override
	protected String getInfoText() {
		 String msg = "Constraints set '" + m_constrSet.getName() + "' has been modified since implementation was run. ";
		 if (m_allowSaveAs) {
			 msg += "Would you like to overwrite or save as a new constraint set?";
		 }
		 else {
			 msg += "OK to overwrite with the " + DesignTask.RESULTS_ANALYSIS.getDesignName().toLowerCase() + "?";
		 }
		 return msg;
	}

	@Override
	protected void addReplyPanelButtons(JPanel replyPanel) {
	    HButton overwriteButton = createButton(" Overwrite", PAResourceOtoP.OverwriteConstraintsDialog_OVERWRITE);
	    // The shared static tooltip caption is set just before the Save As button is created.
	    HResourceUtils.ms_tipUseCaption = "Save the implemented design into a new constraints set";
	    HButton saveAsButton = createButton("Save Constraints As...", PAResourceOtoP.OverwriteConstraintsDialog_SAVE_CONSTRAINTS_AS);
	    HButton cancelButton = createButton("Cancel", PAResourceOtoP.OverwriteConstraintsDialog_CANCEL);
	    
		overwriteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The overwrite permission is set on the design only after onOK.
				onOK();
				m_design.setOKToOverwrite(true);
			}
		});
		
		saveAsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag is set before onOK, and the save-as dialog opens after it.
				m_saveAs = true;
				onOK();
				saveDesignAs();
			}
		});
	    	    
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});
		
		// All three buttons take the wider of the Overwrite and Save As widths, even when Save As
		// is hidden. For example, widths of 90 and 150 make every button 150 wide.
		int preferredWidth = 0;
    	preferredWidth = Math.max(preferredWidth, overwriteButton.getPreferredSize().width);
    	preferredWidth = Math.max(preferredWidth, saveAsButton.getPreferredSize().width);
    	SwingUtils.setPreferredWidth(overwriteButton, preferredWidth);
    	if (m_allowSaveAs)
    		SwingUtils.setPreferredWidth(saveAsButton, preferredWidth);
    	SwingUtils.setPreferredWidth(cancelButton, preferredWidth);
	    // add buttons to reply panel
    	replyPanel.add(overwriteButton);
    	if (m_allowSaveAs)
    		replyPanel.add(saveAsButton);
	    replyPanel.add(cancelButton);
	    // Pressing Enter chooses Overwrite.
	    getRootPane().setDefaultButton(overwriteButton);
	}
	
   public void saveDesignAs() {
       SaveDesignAsDialog dlg = new SaveDesignAsDialog(m_projTab);
       dlg.showDialog();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension sz = super.getPreferredSize();
		// Widens the base size by 40 pixels and keeps the height unchanged.
		sz.width += 40;
		return sz;
	}
}
