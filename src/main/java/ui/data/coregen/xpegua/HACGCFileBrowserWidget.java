package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUtils;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.core.CustomizeCoreDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.xpeguajni.XPG_COEFileUtil;

/**
 * Widget that contains a text field and browse button to select a file.
 * 
 **/
public class HACGCFileBrowserWidget extends JTextField implements HACGCControl, ActionListener, FocusListener
{

	HACGCJModel _model;
	HACGCGuiParam _param;

	protected JLabel _label;
	protected JButton _browsebtn;

	public HACGCFileBrowserWidget(HACGCJModel model, HACGCGuiParam guiComponent)
	{
		_model = model;
		_param = guiComponent;

		// Called before createBrowseButton, so _label exists but _browsebtn does not; update()
		// needs both and therefore runs after.
		initialize();

		createBrowseButton();

		update(model);
		_model.addListener(this);
		KeyListener keyListener = new KeyListener(){
			@Override
			public void keyPressed(KeyEvent keyEvent) {			
				if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
				{
				}
			}
			@Override
			public void keyReleased(KeyEvent keyEvent) {		
			}
			
			@Override
			public void keyTyped(KeyEvent keyEvent) {
			}
		};
		addKeyListener(keyListener);
		
	}

	/**
	 * Setup the widget.
	 */
	protected void initialize()
	{
		HACGCParameter xmlparam = _param.getXmlData(_param.getName());
		
		String disname = xmlparam.getDisplayName();
		if (disname == null || disname.length() == 0 )
		{
			disname = xmlparam.getName();
		}

		
		// The label gets a ':' suffix here, but update() later replaces it with the plain display
		// name.
		_label = new HLabel(disname + ":"); // add ':' as suffix when displaying in label
		_label.setLabelFor(this);
		String name = getName();
		if(Strings.isValid(name) && Strings.isValid(getUUID())){
			setName(name + " (" + getUUID() + ")");
		}

		// Empty current values leave the field untouched.
		if (xmlparam.getCurrentValue().length() > 0)
		{
			setText(xmlparam.getCurrentValue());
		}

		// updates the parameter value when the focus is lost
		addFocusListener(this);
	}

	


	/**
	 * Create the browse button.
	 */
	protected void createBrowseButton()
	{
		_browsebtn = new HButton("Browse",PAResourceEtoH.HACGCFileBrowserWidget_BROWSE);
		_browsebtn.setIcon(HIcon.OPEN.getIcon());
		_browsebtn.setMaximumSize(_browsebtn.getPreferredSize());
		_browsebtn.addActionListener(this);
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean bVertical, boolean bRow, boolean bIndent, String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
		vInnerComps.add(new HACGCGuiComponent(_label,false,false,(bIndent?1:0),0));
		vInnerComps.add(new HACGCGuiComponent(this,false,false,0,1));
		
		JPanel panel = new JPanel();
		panel.add(_browsebtn);
		vInnerComps.add(new HACGCGuiComponent(panel,(bRow || bVertical),false,0,0));	
	}


	/**
	 * Get the UUID for this widget.
	 * 
	 * @return UUID for the widget, which is same as XML parameter name
	 */
	@Override
	public String getUUID() {
		// Null-safe because getName() can run during the JTextField constructor, before _param is
		// set.
		return (_param != null) ? _param.getName() : null;
	}


	@Override
	public void update(HACGCJModel model)
	{
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		
		if (xmlparam != null)
		{
			boolean isVisible = getGuiComponent().getVisible();
			this.setVisible(isVisible);
			// Button and label are hidden along with the field; a hidden control returns before
			// text and enabled state are refreshed.
			this._browsebtn.setVisible(isVisible);
			this._label.setVisible(isVisible);
			if(!isVisible)
				return;
				
			if (xmlparam.isValidState() )
			{
				// Only a valid state copies the model value into the field, so invalid user text
				// stays visible in red.
				setText(xmlparam.getCurrentValue());

				setForeground(new Color(0,0,0));
			}
			else
			{
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0)
                {
                }
				setForeground(new Color(255,0,0));
			}

			setEnabled( getGuiComponent().getEnabled() && !getGuiComponent().getLocked() );
			_browsebtn.setEnabled( getGuiComponent().getEnabled() && !getGuiComponent().getLocked() );
			
			_label.setText(getGuiComponent().getDisplayName());
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
		}
	}

	@Override
	public void updateToolTip(HACGCJModel model)
	{
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		
		if (xmlparam != null)
		{
			if (xmlparam.isValidState() )
			{
				if (_param.isTooltipUpdated())
				{
					
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					_param.setTooltipUpdated( false);
				}
			}
			else
			{
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0)
                {
					setToolTipText("<html> "+ HACGCJUtils.formatedStr(this, szError) + " </html>");
                }
				_param.setTooltipUpdated(true);
			}
		}
	}

	/**
	 * Sets the file path, made absolute to the IP instance, in the text field.
	 * 
	 * @param filePath File path to be set in the text field
	 */
	public void setFilePath(String filePath)
	{
		String filename = makeCoeFilePathAbsoluteToIPInst(filePath);
		setText(filename);
	}

	/**
	 * Makes the COE file path absolute with respect to the IP instance path.
	 * An absolute file name is returned unchanged.
	 * 
	 * @param fileName Absolute or relative File Name
	 * @return Absolute File Path
	 */
	public String makeCoeFilePathAbsoluteToIPInst(String fileName)
	{
		// A relative name is resolved against the IP instance path; an absolute one is returned
		// unchanged.
		File tempfile = new File(fileName);

		if ( ! tempfile.isAbsolute())
		{
			// if the current coe file entered is not a absolute path then
			// convert it into absolute path w.r.t. IP instance
			fileName = XPG_COEFileUtil.convertFileToAbsolute(_model.getCustomizer().getIPInstPath(), fileName);
		}
		return fileName;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only the browse button opens the chooser.
		if (!e.getSource().equals(this) && e.getSource().equals(_browsebtn))
		{
			CustomizeCoreDialog dlg = null;
			if ( _model.getParentDialog() instanceof CustomizeCoreDialog)
			{
				dlg = (CustomizeCoreDialog) _model.getParentDialog();
			}
			
			String fileExtension = _param.getFileExtension();
			String description = fileExtension.toUpperCase()+" File (*."+fileExtension+")";


			// The source directory comes from dlg only when the parent dialog is a
			// CustomizeCoreDialog; otherwise no start directory is given.
			String selectedFile = HFileChooser.selectFile(dlg, "Choose "+fileExtension.toUpperCase()+" file", HACGCJUtils.createFileFilters(fileExtension,description), false, (dlg != null) ? dlg.getIPInstanceSrcDir() : null,false);

			if (selectedFile != null)
			{
				setFilePath(selectedFile);
				// Forcing is required because the chooser sets the value directly; the path is
				// converted to OS form first, unlike the focus-out path, which only sends changed
				// text.
				forceParamValue();
				updateGUIState();
			}
		}
	}


	/**
	 * Updates the value of the parameter and updates modules in the model.
	 */
	
	private void updateParamValue() {
		
		HACGCParameter xmlparam = _param.getXmlData(_param.getName());
		// The current value must be non-null, since compareTo is called on the text against it.
		if (getText().compareTo(xmlparam.getCurrentValue()) != 0) {
			_model.setParamValue(_param.getName(), getText());
		}
	}
	
	/**
	 * Forces the value of the parameter to modules and updates modules in the model.
	 */
	private void forceParamValue() {
		
		String path=HACGCUtils.getOSFilePath(getText());
		_model.setParamValue(_param.getName(), path, true);
	}
	

	@Override
	public void focusGained(FocusEvent e)
	{
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		if(_model.handleFocusOutEvents()) {
			updateParamValue();
		}
	}
	
	/**
	 * Updates the tool tip and foreground color from the parameter's validation state.
	*/
	public void updateGUIState()
	{
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam.isValidState() )
		{
			if (_param.isTooltipUpdated())
			{
				setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
				_param.setTooltipUpdated(false);
			}
			setForeground(new Color(0,0,0));
		}
		else
		{
			String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
			if (szError != null && szError.length() > 0)
            {
				setToolTipText("<html> "+HACGCJUtils.formatedStr(this, szError) + " </html>");
            }
			_param.setTooltipUpdated(true);
			setForeground(new Color(255,0,0));
		}
	}

	/**
	 * Get the parameter for the widget.
	 * @return Parameter for the widget
	 */
	protected HACGCGuiParam getGuiComponent()
	{
		return _param;
	}

}
