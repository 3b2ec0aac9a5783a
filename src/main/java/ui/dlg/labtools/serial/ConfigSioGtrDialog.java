/*
 * Collects a Zynq FSBL file, an optional configuration (bit) file and a reset choice, then
 * configures the device's IBERT GTRs. onOK checks that the FSBL path names an existing file, then
 * starts ConfigSioGtrTask in a ProgressDialog. The task first programs the associated PL device
 * when a usable bit file was given, and then sends config_hw_sio_gts for m_device with the FSBL
 * path and the reset flag. Both steps read the dialog's fields and controls, so those must be
 * built by createActionContent before the task runs.
 */
package ui.dlg.labtools.serial;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareDevice;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog for choosing the FSBL and configuring IBERT GTR.
 */


public class ConfigSioGtrDialog extends LabtoolsMsgDialog
{	
	/**
	 * Device whose GTs are configured; its associated PL device is the one programmed with the
	 * optional bit file.
	 */
	HardwareDevice m_device;
    private HFileChooserPanel m_fsblChooserPanel;
    private HFileChooserPanel m_bitChooserPanel;
    private String  m_elfFile;
    private String  m_bitFile;
    private HCheckBox m_resetZynqCB;
    private String  m_prevElfFile;
    
    //-------------------------------------------------------------------------
    /**
     * Construct the dialog
     */
	public ConfigSioGtrDialog(ProjectTab projTab, HardwareDevice device)
	{
		// The dialog's hardware target comes from the device, and the title from the command's
		// caption.
		super(projTab.getTopLevelFrame(),device.getTarget(), PACommandNames.CONFIG_IBERT_GTR.getCaption(true));
		m_device = device;
       // The size is set before init() builds the dialog content.
       setPreferredSize(SwingUtils.scaleSize(600, 300));
        init();
	}
	
	//-------------------------------------------------------------------------
    /**
     * Return the information text at the top of the dialog.
     */
    @Override
    protected String getInfoText()
    {
    	return "A Zynq FSBL is required to configure IBERT GTR."
    			+ " The configuration file is optional.";
    }
    
   //-------------------------------------------------------------------------
    /**
     * Create and return the content panel with the FSBL and configuration
     * file choosers and the reset option.
     */
    @Override
    protected Component createActionContent()
    {
        JPanel actionPanel = getJPanel();
        
        
        // Create the select elf panel
        GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
        // Row counter for the grid; each row that is added increments it.
        int gridy = 0;
        
        // Choose an elf file.       
        m_elfFile = "";
        
        m_fsblChooserPanel = new HFileChooserPanel(
                this, "Specify elf file",
                m_elfFile, "Zynq FSBL Files",false,PAResourceAtoD.ConfigSioGtrDialog_SPECIFY_ELF_FILE,
                HFileView.getElfExtensions());
        
    	HLabel fsblLabel = gp.createLabel(0, gridy, "Zynq FSBL: ", m_fsblChooserPanel.getTextField(), null);
    	fsblLabel.setDisplayedMnemonic('Z');
    	
        // An editable field lets the user type a path as well as browse; onOK and hasBitFile read
        // whatever text it holds.
        m_fsblChooserPanel.setEditable(true);
        gp.addComponent(1, gridy++, m_fsblChooserPanel, true);
       
        
        //Choose a bit file
        m_bitFile = "";
        
        m_bitChooserPanel = new HFileChooserPanel(
                this, "Specify bit file",
                m_bitFile, "Bit Files",false,PAResourceAtoD.ConfigSioGtrDialog_SPECIFY_BIT_FILE,
                HFileView.getBitstreamExtensions());
        
       	// The label is tied to the bit chooser's text field, so its mnemonic 'C' moves focus to
       	// that field.
       	HLabel bitLabel = gp.createLabel(0, gridy, "Configuration File: ", m_bitChooserPanel.getTextField(), null);
    	bitLabel.setDisplayedMnemonic('C');
        
        // Add the bit file panel to the grid panel
        gp.addComponent(1, gridy++, m_bitChooserPanel, true);
      
        // Leaves a blank row between the file choosers and the reset checkbox.
        gp.addVerticalGap(0, gridy++);
       
        //Reset zynq
        m_resetZynqCB = gp.createCheckBox(0, gridy++, "Reset Zynq", false, PAResourceAtoD.ConfigSioGtrDialog_RESET_ZYNQ, true, false);
       
        actionPanel.add(gp, BorderLayout.CENTER);
        
        return actionPanel;
    }
    
    /**
     * Rereads the chooser text on each call and stores it in m_bitFile, so runTask programs the
     * path shown when the task runs. It returns false for empty text, a missing path or a
     * directory, and the programming step is then skipped.
     */
    private boolean hasBitFile() 
    {
    	m_bitFile = m_bitChooserPanel.getFileNameText();
        
        if (Strings.isValid(m_bitFile))
        {
        	File file = new File(m_bitFile);
        	
        	if (file.exists() && !file.isDirectory())
        	{
        		return true;
        	}
        }
        return false; // The bit file is optional
    }

    //-------------------------------------------------------------------------
    /**
     * User has pressed the OK button. Make sure the name is valid and that the
     * file exists.
     */
    @Override
    public void onOK()
    {
        String name;
        
        // Only the FSBL is required. It is checked in order: not empty, then exists, then not a
        // directory. Each failure shows a message and returns, which leaves the dialog open.
        m_elfFile = m_fsblChooserPanel.getFileNameText();
        if (!Strings.isValid(m_elfFile))
        {
            name = "Please specify a Zynq FSBL file name";
            HOptionPane.showMessageDialog(this,name,
                    "Invalid Zynq FSBL File Name", 0);
            return;
        }

        File file = new File(m_elfFile);
        if (!file.exists())
        {
            name = "The file '" + m_elfFile + "' does not exist.\n"
                + "Please specify a valid Zynq FSBL file name.";
            HOptionPane.showMessageDialog(this,name,
                    "Invalid FSBL File Name", 0);
            return;
        }

        if (file.isDirectory())
        {
            name = "You must choose a file, not a directory";
            HOptionPane.showMessageDialog(this, name, "Invalid Zynq FSBL "
                    + "File Name", 0);
            return;
        }

        // The task is started only after every FSBL check has passed, and super.onOK() is called
        // after it has been started.
        ConfigSioGtrTask task = new ConfigSioGtrTask();
        
        ProgressDialog dlg = new ProgressDialog(this, task);
        dlg.startLongTask();
        
        super.onOK();
    }
    
    //-------------------------------------------------------------------------
    private class ConfigSioGtrTask extends MsgLongTask
    {
        //---------------------------------------------------------------------

        public ConfigSioGtrTask()
        {
        }
        
        //---------------------------------------------------------------------
        @Override
        public String getTaskTitle()
        {
            return PACommandNames.CONFIG_IBERT_GTR.getCaption();
        }
        
        //---------------------------------------------------------------------
        @Override
        public String getTaskInitialMessage()
        {
            return "Configure the device GTs...";
        }
        
        //---------------------------------------------------------------------
        @Override
        public void runTask() throws CommandFailedException
        {
        	if (hasBitFile()) {
        		// The bit file is loaded into the PL device tied to m_device, not into m_device
        		// itself.
        		HardwareDevice debugDevice = m_device.getAssociatedPLDevice();
        		if (debugDevice == null) {
        			HOptionPane.showMessageDialog(ConfigSioGtrDialog.this, "There is no programmable device." ,"Configure GTRs",0);
        			// Returning here ends runTask, so the GT configuration below is also skipped
        			// when a bit file is given but there is no PL device.
        			return;
        		}
        		
        		// set bit file
                LabtoolsCommands.setProgrammingFile(debugDevice, m_bitFile);
                
                //program device
        		String cmd = "program_hw_devices "  +
                "[lindex [get_hw_devices " + debugDevice.getDeviceName() + "] 0]";

        		// Tcl programming command for the first device matching the PL device name. The
        		// programming file must be set on the line above first.
        		CommandsProcessor.sharedInstance().execTclCommand(cmd);
        		// Refreshes the PL device so its state reflects the new programming.
        		LabtoolsCommands.refreshDevice(debugDevice,false);
        		
        	}
            // Tcl expression that selects the first hardware device matching m_device's name; it
            // is the target of config_hw_sio_gts.
            String sDeviceCmd = "[lindex [get_hw_devices "  +  m_device.getDeviceName() + "] 0]";
        	//config IBERT core
            String sCmd = "config_hw_sio_gts -dict [list \"FSBL\" " + TclTaskHelpers.brace(m_elfFile)
            		+ " \"RESET_SYSTEM\" \"" + (m_resetZynqCB.isSelected() ? "TRUE" : "FALSE") + "\" ] " + sDeviceCmd;
        	// With Reset Zynq unchecked, the command reads config_hw_sio_gts -dict [list "FSBL"
        	// <braced path> "RESET_SYSTEM" "FALSE" ] [lindex [get_hw_devices <name>] 0]; checking
        	// the box gives "TRUE" instead.
        	CommandsProcessor.sharedInstance().execTclCommand(sCmd);
        	// Refreshes m_device after configuration.
        	LabtoolsCommands.refreshDevice(m_device,false);
        }
        //---------------------------------------------------------------------
    }

}
