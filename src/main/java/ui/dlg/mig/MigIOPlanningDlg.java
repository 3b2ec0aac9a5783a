/*
 * Dialog that hosts the tree panel for assigning memory signal groups to byte lanes. Closing the
 * window routes through the Cancel button, so the unsaved-changes prompt also applies there. OK
 * runs the base handling, then the panel's OnOK. Cancel asks for confirmation when the panel is
 * modified. As a ValidityListener, the dialog enables or disables OK to match the validity it is
 * told about.
 */
package ui.dlg.mig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.Floorplan;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HACGCStaleBanner;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.StaleAction;
import ui.views.StaleBanner;

public class MigIOPlanningDlg extends ui.dlg.common.BaseMsgDialog implements ValidityListener
{
	private MIGIOPlanningTreePanel m_treePanel;
	private static String TITLE = "Memory Bank/Byte Planner";
	private Floorplan m_floorplan;

	public MigIOPlanningDlg( Component parent, Floorplan fp)
	{
		super(parent, TITLE);
		m_floorplan = fp;
		
		this.init();
		
		 // Closing the window does not dispose it directly. The listener clicks Cancel when it is
		 // present and visible, which runs onCancel and its prompt; otherwise closing does
		 // nothing.
		 setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
       addWindowListener(new WindowAdapter() {
           @Override
           public void windowClosing(WindowEvent e) {
        	   AbstractButton cancel = MigIOPlanningDlg.this.getCancelButton();
               if (cancel != null &&cancel.isVisible())
               {
            	   cancel.doClick();
               }
           }
       });
	}
	
	@Override
	protected String getInfoText()
	{

		return "Use the table below to assign byte lanes for memory signal groups.";
	}

	@Override
	protected Component createActionContent()
	{
		// Layout: the panel's message banner goes north, the titled group table in the center and
		// the DRC reminder south.
		JPanel bankWindow = new JPanel(new BorderLayout());
		
		// create tree panel
		String name = "Tree Panel";
		// The dialog itself is passed to the panel; it implements ValidityListener.
		m_treePanel = new MIGIOPlanningTreePanel(null, true, true, PAResourceItoN.MigIOPlanningDlg_TREE_PANEL, m_floorplan, this);
		HToolBar toolBar = m_treePanel.getToolBar();
        // add warning message
        StaleBanner msgBanner = m_treePanel.getMessageBanner();
        msgBanner.setBorder(SwingUtils.createEmptyBorder(0,0,5,0));
        
        bankWindow.add(msgBanner,BorderLayout.NORTH );
        
        
        HPanel groupsPanel = SwingUtils.createTitledPanel("Memory Signal Group Assignment", false);
        groupsPanel.setLayout(new BorderLayout());

        // add toolbar to main panel
        groupsPanel.add(SwingUtils.createPanelWithToolBar(toolBar, m_treePanel), BorderLayout.CENTER);

        bankWindow.add(groupsPanel,BorderLayout.CENTER);
        HACGCStaleBanner banner = new HACGCStaleBanner(false, bankWindow.getBackground());
        banner.setInfoIcon(HIcon.INFORMATION);
        
        ArrayList<StaleAction> list = new ArrayList<StaleAction>();
        list.add(new StaleAction("Run Report DRC before saving any modified I/O constraints to ensure compliance.", PAResourceItoN.MigIOPlanningDlg_RUN_REPORT_DRC_BEFORE_SAVING_ANY_MODIFIED));
        banner.update(list);
        
        bankWindow.add(banner,BorderLayout.SOUTH );
        return bankWindow;
	}
	
	
	public void onOK()
	{
		super.onOK();
		
		m_treePanel.OnOK();
		
 		
	}
	
	public void onCancel()
	{
		boolean cancel = true;

   	// Only a modified panel prompts. A NO answer keeps the dialog open, and any other response
   	// closes it and discards through the panel's OnCancel.
   	if(m_treePanel.isModified())
   	{
   		String msg = "There are unsaved changes. OK to close?";

   		int response = HOptionPane.showConfirmDialog(null, msg,TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
   		if (response == JOptionPane.NO_OPTION)
   		{
   			cancel = false;
   		}
   	}

   	if( cancel == true )
   	{
   	  super.onCancel();
      m_treePanel.OnCancel();
   	}
   	
	}

	/**
	 * Closes and discards through the panel without prompting.
	 */
	public void onClose()
	{
	    super.onClose();
	    m_treePanel.OnCancel();
	}

	/**
	 * OK is enabled exactly when isValid is true; the null check covers a dialog with no OK
	 * button.
	 */
	public void validityChanged(boolean isValid)
	{
		if( isValid )
		{
			if( getOKButton() != null )
			{
				getOKButton().setEnabled(true);
			}
		}
		else
		{
			if( getOKButton() != null )
			{
				getOKButton().setEnabled(false);
			}
		}
		
		
	}
}
