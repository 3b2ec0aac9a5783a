/*
 * Opens a file or directory chooser configured by a GenericFileChooserButton protobuf message and
 * sends the chosen path or paths to the enclosing generic dialog. setAttributes turns the message
 * into chooser settings held in fields. The click listener reads those fields to pick one of four
 * HFileChooser calls. A valid result then goes through setNewValue, and an empty or invalid result
 * sends nothing.
 */
package ui.generic.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.button.HButton;

public class HGenericFileChooserButton extends HButton implements iGenericGuiComponent
{ 
    
    //==================================================================================================================
    // Member Attributes
    //==================================================================================================================

	private String m_uid;
	
	private String m_value;
	
	private boolean m_isDirectoryChooser;
	
	private boolean m_isSaveMode;
	
	/**
	 * The same extension list and type description are passed to both selectFiles and selectFile;
	 * the directory choosers do not use them.
	 */
	private List<String> m_extensionsList = new ArrayList<>();
	
	private String m_fileTypeDescription;
	
	private boolean m_isSelectMultipleFiles;
	
	private String m_fileChooserTitle;
	
	private String m_defaultFileName;
	
    
    //==================================================================================================================
    // Constructors and Initialization
    //==================================================================================================================
    
	public HGenericFileChooserButton(HResource resource)
    {
        super(resource);
    }
	
	
	public HGenericFileChooserButton(HGenericGui.GenericFileChooserButton buttonData)
	{
		super((HResource) null);
		
		if (buttonData.hasUid())
			m_uid = buttonData.getUid();
		
		setAttributes(buttonData);
	}
	
	
	//==================================================================================================================
	// Interface Implementation: iGenericGuiComponent
	//==================================================================================================================
	
	@Override
	public void setAttributes(Object data)
	{
		HGenericGui.GenericFileChooserButton buttonData = (HGenericGui.GenericFileChooserButton)data;
		
		if (buttonData.hasCaption())
			setText(buttonData.getCaption());
		
		if (buttonData.hasTooltip())
			setToolTipText(buttonData.getTooltip());
		
		if (buttonData.hasIsDisabled())
			setEnabled(!buttonData.getIsDisabled());
		
		if (buttonData.hasIcon())
		{} //TODO: Implement button icons
		
		// The chooser type is split into two flags: DIRECTORY_SAVE sets both, FILE_SAVE sets only
		// save mode, DIRECTORY_OPEN sets only directory mode, and any other type sets neither.
		// Neither flag is cleared here, so a flag set by an earlier call stays set.
		if (buttonData.hasFileChooserType())
		{
			HGenericGui.GenericGuiEnums.FileChooserType fileChooserType = buttonData.getFileChooserType();
			
			if (fileChooserType == HGenericGui.GenericGuiEnums.FileChooserType.DIRECTORY_OPEN || fileChooserType == HGenericGui.GenericGuiEnums.FileChooserType.DIRECTORY_SAVE)
				m_isDirectoryChooser = true;
			
			if (fileChooserType == HGenericGui.GenericGuiEnums.FileChooserType.FILE_SAVE || fileChooserType == HGenericGui.GenericGuiEnums.FileChooserType.DIRECTORY_SAVE)
				m_isSaveMode = true;
		}
		
		// Extensions are appended, so each call adds to whatever the list already holds.
		if (buttonData.getFileTypeExtensionsCount() > 0)
			for (int ii=0; ii<buttonData.getFileTypeExtensionsCount(); ii++)
				m_extensionsList.add(buttonData.getFileTypeExtensions(ii));
		
		if (buttonData.hasFileTypeDescription())
			m_fileTypeDescription = buttonData.getFileTypeDescription();
		
		if (buttonData.hasFileChooserTitle())
			m_fileChooserTitle = buttonData.getFileChooserTitle();
		
		if (buttonData.hasDefaultFileName())
			m_defaultFileName = buttonData.getDefaultFileName();
		
		// Read without a presence check, so the message's default applies when the field is unset.
		m_isSelectMultipleFiles = buttonData.getIsSelectMultipleFiles();
	}
	
	
	@Override
	public String getUid()
	{
		return m_uid;
	}


	@Override
	public void updateValue()
	{} // Do Nothing
	
	
	@Override
	protected void installListeners()
    {
        super.installListeners();
        
        addActionListener(new ActionListener()
        {
            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Clicks during a long task are ignored before any chooser opens.
                if (HSystem.isLongTaskRunning())
                    return;

                // fileNames is set only by the multiple-selection branches and fileName only by
                // the single-selection ones. For example, multiple selection with DIRECTORY_OPEN
                // calls selectDirectories, and single selection with FILE_SAVE calls selectFile
                // with save mode true and the default file name.
                String[] fileNames = null;
                String fileName = null;
                
                // Multiple selection ignores save mode and the default file name; only single
                // selection uses them. A directory chooser type picks directories instead of files.
                if (m_isSelectMultipleFiles && m_isDirectoryChooser)
                    fileNames = HFileChooser.selectDirectories(null, m_fileChooserTitle, null, null);
                else if (m_isSelectMultipleFiles)
                    fileNames = HFileChooser.selectFiles(null, m_fileChooserTitle, null, m_extensionsList, m_fileTypeDescription, null);
                else if (m_isDirectoryChooser)
                    fileName = HFileChooser.selectDirectory(null, m_fileChooserTitle, m_defaultFileName, m_isSaveMode);
                else
                    fileName = HFileChooser.selectFile(null, m_fileChooserTitle, m_extensionsList, m_fileTypeDescription, m_defaultFileName, m_isSaveMode);
                
                // Nothing is sent unless at least one of the two results passes Strings.isValid or
                // HCollectionUtils.isValid.
                if (!Strings.isValid(fileName) && !HCollectionUtils.isValid(fileNames))
                    return;
                
                // A multiple selection is flattened into one comma-delimited string, because
                // setNewValue takes a single value; for example, two chosen paths become one value
                // holding both. When the array is valid it overrides fileName.
                if (HCollectionUtils.isValid(fileNames))
                    fileName = Strings.convertArrayToCommaDelimitedString(fileNames);
                
                // Pass the selection to the dialog, updating the GUI later on the event thread
                setNewValue(fileName, true, true);
            }
            
        });
    }
	
}
