/*
 * A Swing text field for a parameter holding a comma-separated list of directories, paired with a
 * label and a Browse button. Edits go to the model on Enter, on loss of focus when the model asks
 * for that, and on a Browse pick. Changes coming back from the model arrive through update, since
 * the widget registers itself as a model listener. After each write, setActualDirPath may replace
 * the text with a path worked out by a Tcl procedure.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUtils;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.core.CustomizeCoreDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;

public class HACGCCoeDirWidget extends JTextField implements HACGCControl, ActionListener, FocusListener {
	HACGCJModel _model;
	HACGCGuiParam _param;
	private JLabel _label;
	private JButton _browsebtn;
	/**
	 * The field's border as it was before the first update, which is later passed on to
	 * setModificationBorder.
	 */
	private Border defaultBorder;
	
	public HACGCCoeDirWidget(HACGCJModel model, HACGCGuiParam guiComponent) 
	{
		_model = model;
		_param = guiComponent;
		
		// Has to run before update, which calls setVisible and setEnabled on the label and Browse
		// button that initialize creates.
		initialize();
		
		defaultBorder = this.getBorder();
		update(model);
		
		_model.addListener(this);
		
		KeyListener keyListener = new KeyListener() {
			public void keyTyped(KeyEvent keyEvent) {
			}
			public void keyReleased(KeyEvent keyEvent) {
			}
			public void keyPressed(KeyEvent keyEvent) {
				// If enter key was pressed update parameter value
				if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
					updateParamValue();
			}
		};
		
		this.addKeyListener(keyListener);
	}
	
	protected HACGCGuiParam getGuiComponent() 
	{
		return _param;
	}

	public JLabel getLabel() 
	{
		return _label;
	}
	
	public JButton getBrosweButton() {
		return _browsebtn;
	}
	
	protected void initialize() {
		final HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		
		String disname = xmlparam.getDisplayName();
		
		if (disname == null || disname.length() == 0)
			disname = xmlparam.getName();
		
		_label = new HLabel(disname + ":");
		_label.setLabelFor(this);
		
		String name = this.getName();
		// Appends the parameter name to the component name, for example "dirs" becomes "dirs
		// (SRC)".
		if (Strings.isValid(name) && Strings.isValid(this.getUUID())) 
			this.setName(name + " (" + this.getUUID() + ")");
		
		// A blank current value leaves the field's text unchanged.
		if (xmlparam.getCurrentValue().length() > 0) 
			this.setText(xmlparam.getCurrentValue());
		
		_browsebtn = new HButton("Browse", PAResourceEtoH.HACGCCoeDirWidget_BROWSE);
		_browsebtn.setIcon(HIcon.OPEN.getIcon());
		_browsebtn.setMaximumSize(_browsebtn.getPreferredSize());
		_browsebtn.addActionListener(this);
		
		this.addFocusListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// Typed text goes through the compare-before-set path. A Browse click instead opens a
		// chooser and forces the value.
		if (e.getSource().equals(this)) 
			updateParamValue();
		else if (e.getSource().equals(_browsebtn)) {
			CustomizeCoreDialog dlg = null;
			// dlg stays null when the parent dialog is some other kind of window.
			if (_model.getParentDialog() instanceof CustomizeCoreDialog) 
				dlg = (CustomizeCoreDialog) _model.getParentDialog();
			
			String[] dirs = HFileChooser.selectDirectories(dlg, "Choose directories", null, null);
			if (dirs != null) {
				StringBuilder dirPaths = new StringBuilder();
				for (String dir : dirs) {
					// Each chosen directory gets a trailing comma. With text "a" and picks "b" and
					// "c", the result is "a," + "b,c," = "a,b,c,".
					dirPaths.append(dir).append(',');
				}
				String text = (this.getText() != null) ? this.getText() : "";
				if (text.length() > 0 && !text.endsWith(","))
					text = text + ",";
				this.setText(text + dirPaths.toString());

				// Writes without comparing against the current value, then refreshes colour and
				// tooltip so any error from the new value shows at once.
				forceParamValue();
				updateGUIState();  // propagate parameter errors
			}
		}
	}

	public void updateToolTip(HACGCJModel model) {
		// Validity of values
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam != null) {
			if (xmlparam.isValidState()) 
			{
				// Should we update tool tip
				if (_param.isTooltipUpdated()) 
				{				
					this.setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
						
					_param.setTooltipUpdated(false);					
				}
			} 
			else 
			{
				// get the error from the xml param ...
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0) 
				{
					this.setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
				}
				_param.setTooltipUpdated(true);				
			}
		}
	}
	
	public void updateGUIState() 
	{
		// Validity of values
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		
		// Unlike updateToolTip, there is no null check here, so the parameter must exist. Besides
		// the tooltip, this also sets the text colour to black for a valid state and red
		// otherwise.
		if (xmlparam.isValidState()) 
		{
			// Should we update tool tip
			if (_param.isTooltipUpdated()) 
			{				
				this.setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					
				_param.setTooltipUpdated(false);					
			}
		
			this.setForeground(new Color(0, 0, 0));
		}
		else 
		{
			// get the error from the xml param ...
			String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
			
			if (szError != null && szError.length() > 0) 
			{
				this.setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
			}
			
			_param.setTooltipUpdated(true);
			
			this.setForeground(new Color(255, 0, 0));
		}
	}
	
	public void update(HACGCJModel model)
	{
		final HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		
		// An unknown parameter leaves the widget untouched.
		if (xmlparam == null)
			return;
		
		// Set visible state
		boolean isVisible = getGuiComponent().getVisible();
		this.setVisible(isVisible);
		_browsebtn.setVisible(isVisible);
		_label.setVisible(isVisible);		

		// A hidden widget skips the text, colour and enabled-state refresh.
		if (isVisible == false)
			return;
		
		// Validity of values
		if (xmlparam.isValidState()) 
		{
			// Update text
			this.setText(xmlparam.getCurrentValue());

			this.setForeground(new Color(0, 0, 0));
		}
		else 
		{
			xmlparam.getComponent().getStringErrorMessage(xmlparam);
			
			this.setForeground(new Color(255, 0, 0));
		}

		// Set enable/disable state
		this.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
		_browsebtn.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
	
		// Replaces the label built in initialize with the raw display name, with no colon and no
		// fallback to the parameter name.
		_label.setText(getGuiComponent().getDisplayName());
		
		XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
		
		HACGCJUtils.setModificationBorder(this, _param, defaultBorder);
	}
	
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints,
			String szIndentConstraints) 
	{
		// Three entries, in order: the label (1 in the fourth argument when indented), the field,
		// and a panel holding the Browse button that takes the row-or-vertical flag.
		vInnerComps.add(new HACGCGuiComponent(this.getLabel(), false, false, indent ? 1 : 0, 0));
		
		vInnerComps.add(new HACGCGuiComponent(this, false, false, 0, 1));
		
		// add browse button
		JPanel panel = new JPanel();
		panel.add(this.getBrosweButton());
		
		boolean rowOrVertical = row || vertical;
		vInnerComps.add(new HACGCGuiComponent(panel, rowOrVertical, false, 0, 0));				
	}
	
	public void focusGained(FocusEvent e) 
	{
	}
	
	public void focusLost(FocusEvent e) {
		// Focus loss commits only when the model handles focus-out events.
		if (_model.handleFocusOutEvents()) {
			this.updateParamValue();
		}
	}	

	private void updateParamValue() {
		HACGCParameter xmlparam = _param.getXmlData(_param.getName());
		
		// Nothing is sent when the text equals the stored value, so repeated Enter presses or
		// focus changes do not set it again.
		if (getText().compareTo(xmlparam.getCurrentValue()) != 0) {
			_model.setParamValue(_param.getName(), getText());
			setActualDirPath();
		}
	}

	private void forceParamValue() {
		// The value sent is the text converted by getOSFilePath. The field keeps the unconverted
		// text unless setActualDirPath replaces it.
		final String path = HACGCUtils.getOSFilePath(getText());
		_model.setParamValue(_param.getName(), path, true);
		setActualDirPath();
	}
	
	private void setActualDirPath() {
		if (HSystem.isSystemViewMode()) {
			// For a parameter named SRC, the procedure looked up is "get_actualPath_SRC". It is
			// called only in system view mode and only if it exists.
			final String actualPathProc = "get_actualPath_" + _param.getName();
			if (_model.getCustomizer().getController().procExists(actualPathProc)) {
				final String actualDirPath = _model.getCustomizer().evaluateTclProcedure(actualPathProc);
				if (!getText().equals(actualDirPath))
					setText(actualDirPath);
			}
		}
	}
	
	public String getUUID() {
		// The parameter name doubles as this widget's id, or null when no parameter is set.
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}

}
