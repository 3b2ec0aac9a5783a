/*
 * Text field for a parameter whose value is a comma-separated selection from a fixed set of
 * options. The options come from the parameter's description, split on commas. The list button
 * opens a HACGCDynamicList over them with the current values preselected. If the user changed the
 * list, the joined result is forced into the model. Text typed into the field reaches the model on
 * Enter or, when the model asks for it, on focus loss, but only if it differs from the stored
 * value. The model calls update and updateToolTip on this listener to refresh text, colour,
 * visibility and tooltip.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

public class HACGCListBoxWidget extends HTextField implements HACGCControl, ActionListener, FocusListener
{
	HACGCJModel _model;
	HACGCGuiParam _param;
	private JLabel _label;
	private JButton _listbtn;
	/**
	 * Order matters: update dereferences _label and _listbtn, so initialize must create them
	 * first, and the widget registers with the model only once it is fully built.
	 */
	public HACGCListBoxWidget(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource)
	{
		super(resource);
		_model = model;
		_param = guiComponent;
		initialize();
		update(model);
		_model.addListener(this);
	}

	protected HACGCGuiParam getGuiComponent()
	{
		return _param;
	}
	protected JLabel getLabel()
	{
		return _label;
	}
	protected JButton getListButton()
	{
		return _listbtn;
	}

	protected void initialize()
	{
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		String disname = _param.getDisplayName();
		// The display name falls back to the XML parameter name when the GUI parameter has none or
		// only an empty one.
		if (disname == null || disname.length() == 0)
			disname = xmlparam.getName();
		
		_label = new HLabel(disname);
		_label.setLabelFor(this);		
		final String name = getName();

		// When Strings.isValid accepts both, the parameter name is appended in parentheses, so a
		// component named "A" for parameter "p" becomes "A (p)".
		if (Strings.isValid(name) && Strings.isValid(getUUID()))
		{
			setName(name + " (" + getUUID() + ")");
		}

		// An empty current value leaves the field's initial text untouched.
		if (xmlparam.getCurrentValue().length() > 0)
		{

			setText(xmlparam.getCurrentValue());			
		}

		// The same instance listens to its own Enter key, the list button and focus changes;
		// actionPerformed tells the sources apart.
		final String tip = "Show possible options";
		_listbtn = new HButton(tip,PAResourceEtoH.HACGCListBoxWidget_SHOW_POSSIBLE_OPTIONS);
		_listbtn.setIcon(HIcon.CLEAN_UP_THIS_CODE.getIcon());
		_listbtn.setMaximumSize(_listbtn.getPreferredSize());
		_listbtn.addActionListener(this);
		addActionListener(this);
		addFocusListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Both vectors are rebuilt on every event, but only the list-button branch fills them.
		Vector paramrange= new Vector();
		Vector paramvalue=new Vector();
		if (e.getSource().equals(this))
		{
			updateParamValue();
		}
		/*  Show the possible values in a list, with the current values
		 *  preselected so they can be deselected
		 *  */
		else if (e.getSource().equals(_listbtn))
		{
			HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
			if (xmlparam.getDescription()!=null) 
			{
				// Example: a description "a,b,c" offers options a, b and c, and a current value
				// "a,c" preselects two of them. No dialog is built when the description is null.
				String[] splitparamdesvalue =xmlparam.getDescription().split(",");

				for (int i=0; i<splitparamdesvalue.length; i++)
				{
					paramrange.addElement(splitparamdesvalue[i]);
				}
				if (xmlparam.getCurrentValue()!=null)
				{
					String[] splitparamvalue =xmlparam.getCurrentValue().split(",");
					for (int i=0; i<splitparamvalue.length; i++)
					{
						paramvalue.addElement(splitparamvalue[i]);
					}
				}
				HACGCDynamicList LBox = new HACGCDynamicList(_model.getParentDialog(), paramrange,paramvalue);
				// Without a parent dialog the list is 200x200. Otherwise it takes 70% of the
				// parent's width and half its height, so an 800x600 parent gives 560x300.
				double width=200;
				double height=200;
	
				if (_model.getParentDialog() != null)
				{
					Dimension dim = _model.getParentDialog().getSize();
					width = dim.getWidth()*.7;
					height = dim.getHeight()*.50;
				}
				LBox.setSize(new Dimension((int)width, (int)height));
				LBox.setLocationRelativeTo(_model.getParentDialog());
				
				LBox.show();
				String txtvalue=null;
				// Only a modified list rewrites the field. Entries are joined with commas, so the
				// entries a and c become "a,c". With no entries, txtvalue stays null and is passed
				// to setText as is.
				if (LBox.getModified())
				{
					for (int i=0 ; i<LBox.listData.size(); i++)
					{
						if( i==0)
						{
							txtvalue =(String) LBox.listData.get(i);
						}
						else if( i>0)
						{
							txtvalue = txtvalue +","+ LBox.listData.get(i);
						}
						
					}
					this.setText(txtvalue);
					// Unlike updateParamValue, this writes to the model even when the text equals
					// the stored value.
					forceParamValue();
				}
			}
		}
	}

	/**
	 * In a valid state the configured tooltip is applied only while the parameter's tooltipUpdated
	 * flag is set, and the flag is then cleared. In an invalid state any non-empty error message
	 * replaces the tooltip and the flag is set, so the normal tooltip comes back once the value is
	 * valid again.
	 */
	public void updateToolTip(HACGCJModel model)
	{
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName()); 
		if (xmlparam != null)
		{
			if (xmlparam.isValidState())
			{
				if (_param.isTooltipUpdated())
				{
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					if (getLabel() != null) 
						getLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					_param.setTooltipUpdated(false);    	
				}
			}
			else
			{
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0 )
				{
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
					if (getLabel() != null) 
						getLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
				}
				_param.setTooltipUpdated(true);    	
			}
		}

	}

	/**
	 * Hiding the widget also hides the button and label, and it returns before text, colour or
	 * enabled state are touched. The button and label show only when the label is displayed.
	 */
	public void update(HACGCJModel model)
	{
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		setForeground(new Color(0,0,0));
		if (xmlparam != null)
		{
			boolean visible = getGuiComponent().getVisible();
			boolean labelDisplayed = getGuiComponent().isLabelDisplayed();
			setVisible(visible);
			_listbtn.setVisible(visible && labelDisplayed);
			_label.setVisible(visible && labelDisplayed);
			if(!visible)
				return;
			if (xmlparam.isValidState())
			{        	                                                       
				// The action listener is detached around setText so the model's own value is not
				// fed back through actionPerformed.
				removeActionListener(this);
				setText(xmlparam.getCurrentValue());
				addActionListener(this);
				setForeground(new Color(0,0,0));
			}
			else
			{
				// Invalid values are shown in red, and the field keeps whatever text it already
				// holds.
				setForeground(new Color(255, 0 , 0));
			}
			// A locked parameter is disabled even when its enabled flag is set.
			boolean enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked();
			setEnabled(enabled);
			_listbtn.setEnabled(enabled);
			_label.setEnabled(enabled);
			_label.setText(getGuiComponent().getDisplayName());
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
		}

	}

	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
		// Three entries are added in order: the label (indented when indent is set), the field,
		// and the list button, which receives the vertical-or-row flag.
		vInnerComps.add(new HACGCGuiComponent(getLabel(), false, false, indent? 1:0, 0));
		vInnerComps.add(new HACGCGuiComponent(this, false, false, 0, 1));
		JButton listButton = getListButton();

		boolean z = vertical || row;
		vInnerComps.add(new HACGCGuiComponent(listButton, z, false, 0, 0));
	}

	public void focusLost(FocusEvent e)
	{
		// Avoid doing more work on exit if not required
		if (_model.handleFocusOutEvents())
		{
			updateParamValue();
		}
	}

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * The model is told only when the text differs from the parameter's current value, which
	 * avoids redundant updates on every Enter or focus change.
	 */
	private void updateParamValue()
	{
		HACGCParameter xmlparam = _param.getXmlData(_param.getName()); 
		if(getText().compareTo(xmlparam.getCurrentValue())!=0)
			_model.setParamValue(_param.getName(), getText());
	}
	
	private void forceParamValue()
	{
		_model.setParamValue(_param.getName(), getText());
	}
	/**
	 * The parameter name serves as the identifier, and the result is null when no GUI parameter is
	 * attached.
	 */
	public String getUUID()
	{
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}
}
