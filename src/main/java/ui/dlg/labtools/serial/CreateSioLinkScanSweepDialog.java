/*
 * Tells the user that the selected IBERT core has either no serial I/O links or no scans or
 * sweeps, and offers two follow-up actions for that case. The constructor flag m_noLink selects
 * the case, and it drives the info text, the labels and the text of the Yes and No buttons. Yes
 * runs auto-detect links or create scan, and No runs create links or create sweep. In the scan or
 * sweep case, the single existing link, if there is one, is made the project selection before the
 * command runs.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.serial.CreateSioScan;
import ui.views.cmdhandler.labtools.serial.CreateSioSweep;

/**
 * Dialog offering to create serial I/O links, or a scan or sweep, for the
 * selected IBERT core.
 */
public class CreateSioLinkScanSweepDialog extends LabtoolsMsgDialog
{
    /**
     * First label of the content when the core has no links.
     */
    private final static String NO_LINK = "The selected IBERT core has no serial I/O links.";
    
    /**
     * First label of the content when the core has links but no scan or sweep.
     */
    private final static String NO_SCAN_SWEEP = "The selected IBERT core has no serial I/O scans or sweeps.";
    
    /**
     * Static, but reassigned by initLabelsResources on every construction. getInfoText returns it
     * when m_noLink is true.
     */
    private static String CREATE_LINK;
    
    private static String CREATE_SCAN_SWEEP;
    
    /**
     * True selects the links case; false selects the scan or sweep case. Every content and button
     * method branches on it.
     */
    private boolean m_noLink;
    private ProjectTab m_projTab;
    
    //-------------------------------------------------------------------------
    /**
     * Construct the dialog.
     * 
     * @param projTab   project tab
     * @param title     the dialog title
     * @param noLink    true if the selected IBERT core has no links
     */
    public CreateSioLinkScanSweepDialog(ProjectTab projTab,
        String title, boolean noLink)
    {
        // YES_NO_CANCEL gives three buttons. addReplyPanelButtons renames Yes and No to the two
        // actions, and Cancel only closes.
        super(projTab.getTopLevelFrame(), (HardwareTarget)null, title,
                BaseDialog.OptionType.YES_NO_CANCEL_OPTION);
        m_projTab = projTab;
        m_noLink = noLink;

        // Runs before init(), so CREATE_LINK and CREATE_SCAN_SWEEP hold text before any dialog
        // content is built.
        initLabelsResources();
        
        init();
    }

    private void initLabelsResources(){
    	String str = "The selected IBERT core has no serial I/O links. Please click \"Auto-detect links\" or \"Create links\" button to create one or more serial I/O links.";
    	    str = "The selected IBERT core has no serial I/O scans "
    	    		+ "or sweeps. Please click \"Create scan\" or \"Create sweep\" button "
    	    		+ "to create a serial I/O scan or sweep.";
    	// Only the last values assigned here reach the static fields.
    	str="Create one or more serial I/O links for the selected IBERT core";
    	CREATE_LINK = str;
    	str="Create a serial I/O scan or sweep for the selected IBERT core";
    	CREATE_SCAN_SWEEP =str;
    }
    
    //-------------------------------------------------------------------------
    /**
     * Return the information text at the top of the dialog.
     */
    @Override
    protected String getInfoText()
    {
        if (m_noLink)
            return CREATE_LINK;
        else
            return CREATE_SCAN_SWEEP;
    }

    //-------------------------------------------------------------------------
    /**
     * Create and return the content panel that displays scan/sweep status
     */
    @Override
    protected Component createActionContent()
    {
        GridPanel panel = new GridPanel();
        
        int gridy = 0;

        // Each branch adds a plain label and then a second label built with the extra true flag,
        // and gridy moves down one row for each.
        if (m_noLink)  // selected IBERT has no link
        {
            panel.createLabel(0, gridy++, NO_LINK);
            
            // Add text explaining the buttons
            String txt = "Please click \"Auto-detect links\" or \"Create links\" " +
                "to create one or more serial I/O links.";
            panel.createLabel(0, gridy++, txt, true);
        }
        else  // no scan/sweep is defined for the selected IBERT
        {
            panel.createLabel(0, gridy++, NO_SCAN_SWEEP);
            
            // Add text explaining the buttons
            String txt = "Please click \"Create scan\" or \"Create sweep\" to "
                + "create a Serial I/O scan or sweep.";
            panel.createLabel(0, gridy++, txt, true);
        }

        return panel;
    }
    
	/**
	 * Button width needed to show its text: the string width in the button's font plus the left
	 * and right insets. For example, text 90 px wide with insets of 14 and 14 gives 118.
	 */
	private int getPreferredStringWidth(JButton btn) {
		Font f = btn.getFont();
		FontMetrics fm = getFontMetrics(f);
		int fw = fm.stringWidth(btn.getText());
		return fw + btn.getInsets().left + btn.getInsets().right;
	}
	
	//-------------------------------------------------------------------------
    /**
     * Add buttons to the bottom reply panel.
     * 
     * @param replyPanel reply panel to which buttons are added
     */
    @Override
    protected void addReplyPanelButtons(JPanel replyPanel)
    {
    	// The base class creates the buttons first; the null checks cover options that create no
    	// Yes or No button.
    	super.addReplyPanelButtons(replyPanel);

    	if (m_yesButton != null)
    	{
    		if (m_noLink)
    			m_yesButton.setText("Auto-detect links");
    		else
    			m_yesButton.setText("Create scan");
    		
    		// Only the width is replaced, so it fits the longer new label; the button's own
    		// preferred height is kept.
    		m_yesButton.setPreferredSize(new Dimension(getPreferredStringWidth(m_yesButton),m_yesButton.getPreferredSize().height));
    	}
    	if (m_noButton != null)
    	{
    		if (m_noLink)
    			m_noButton.setText("Create links");
    		else
    			m_noButton.setText("Create sweep");
    		m_noButton.setPreferredSize(new Dimension(getPreferredStringWidth(m_noButton),m_noButton.getPreferredSize().height));
    	}

    }

    /**
     * Select one iBERT SIO link.
     * @param sioLink iBERT SIO link
     */
    private void setOneSioLink(HardwareSioLink sioLink)
    {
    	// Replaces the whole project selection with this one link, with the dialog passed as the
    	// source of the change.
    	ArrayList<Selectable> selectables = new ArrayList<Selectable>();
        selectables.add(sioLink);
        m_projTab.getSelection().setSelection(selectables,this);
    }
    
    //-------------------------------------------------------------------------
    /**
     * Yes button pressed
     */
    @Override
    protected void onYes()
    {
        // The base handling runs first, and then the command chosen by m_noLink is looked up.
        super.onYes();
        
        if (m_noLink)
        {
            CommandHandler ch = m_projTab.findCommand(PACommandNames.AUTO_DETECT_SIO_LINKS);
            // The command runs only if the project tab has it and it can run now.
            if (ch != null && ch.canRunCommand())
            {
                ch.runCommand();
            }
        }
        else
        {
        	// The link is fetched before super.onOK(). It is selected only when a link is
        	// returned, so the scan command can start from that selection.
        	HardwareSioLink sioLink = HardwareSioManager.getOneAndOnlyLink();
        	
        	super.onOK();
        	
        	if (sioLink != null)
        		setOneSioLink(sioLink);
        	
            CommandHandler ch = m_projTab.findCommand(PACommandNames.CREATE_SIO_SCAN);
            // The instanceof test also rejects a null handler. The scan is started through
            // CreateSioScan.run() rather than runCommand().
            if (ch instanceof CreateSioScan)
            {
            	// The manager's cleanAlertDialog is called just before the scan command runs.
            	HardwareSioManager.cleanAlertDialog();
            	
                ((CreateSioScan) ch).run();
            }
        }
    }
    
    //-------------------------------------------------------------------------
    /**
     * No button pressed
     */
    @Override
    protected void onNo()
    {
        // Mirrors onYes: the links case runs create links, and the scan or sweep case runs create
        // sweep.
        super.onNo();
        
        if (m_noLink)
        {
            CommandHandler ch = m_projTab.findCommand(PACommandNames.CREATE_SIO_LINKS);
            if (ch != null && ch.canRunCommand())
            {
                ch.runCommand();
            }
        }
        else
        {
        	HardwareSioLink sioLink = HardwareSioManager.getOneAndOnlyLink();
        	
        	super.onOK();
        	
        	if (sioLink != null)
        		setOneSioLink(sioLink);
        	
            // The sweep is started only when the found handler is a CreateSioSweep, the same
            // pattern the scan uses.
            CommandHandler ch = m_projTab.findCommand(PACommandNames.CREATE_SIO_SWEEP);
            if (ch instanceof CreateSioSweep)
            {
            	HardwareSioManager.cleanAlertDialog();
            	
                ((CreateSioSweep) ch).run();
            }
        }
    }
}
