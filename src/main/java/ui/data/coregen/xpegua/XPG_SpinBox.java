/*
 * Edits one integer parameter with a spinner bounded by the parameter's continuous range and
 * writes every change back to the model as text. The constructor runs initialize to name the
 * control and build the optional labels and number model, then update to sync value, bounds, color
 * and visibility, and finally registers with the model for later refreshes.
 * updateValueAndRangeLabel detaches the change listener while it sets value and bounds, so
 * refreshes coming from the model are not sent back as edits. stateChanged passes each new value
 * to the model's top object under the parameter name.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.xpeguajni.XPG_ContinousRange;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;

/**
 * 
 * Spin Box component for an IP.
 * 
 * @see XPG_GuiParam
 * @see XPG_JModel
 * @see XPG_Control
 */

@SuppressWarnings("serial")
public class XPG_SpinBox extends JSpinner implements XPG_Control, ChangeListener {
	XPG_JModel _model;
	XPG_GuiParam _param;
	JLabel _label;
	/**
	 * Shows "min..max"; exists only if a range was present at construction and the range label
	 * option was on.
	 */
	JLabel _suffixlabel;

    /**
     * One number model reused across refreshes and set on the spinner again each time.
     */
    SpinnerNumberModel _spinnermodel ;
	/**
	 * XML data of the parameter, fetched once in initialize and read by every later refresh.
	 */
	XPG_Param _xmlparam;

	/**
	 * Creates a Spin Box with info from parameter
	 * @param model parent JModel
	 * @param param Parameter of Gui
	 */
	public XPG_SpinBox(XPG_JModel model, XPG_GuiParam param) {
		_model = model;
		_param = param;
		initialize();
		update(model);
		// Registered last, once labels, model and first values are in place.
		_model.addListener(this);
	}

	protected XPG_GuiParam getGuiComponent() {
		return _param;
	}

	protected JLabel getLabel() {
		return _label;
	}

	protected JLabel getSuffixLabel() {
		return _suffixlabel;
	}

	/**
	 * Initialize the SpinBox attributes based on data from parameter
	 */
	protected void initialize() {
		String disname;
		_xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		disname = _xmlparam.getDisplayName();
		if (disname == null || disname.length() == 0) {
			disname = _xmlparam.getName();
		}


		// With its own label, the label is linked to the spinner; otherwise the display name is
		// attached through HLabelUtils, and with no name at all the UUID becomes the component
		// name.
		if(_param.isLabelDisplayed() )
		{
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = getName();
			if (Strings.isValid(name) && Strings.isValid(getUUID())) {
				setName(name + " (" + getUUID() + ")");
			}
		}
		else if (Strings.isValid(disname)) 
		{
			HLabelUtils.processSetLabelFor(this, disname);
			if(Strings.isValid(getUUID())) {
				setName(getName() + " (" + getUUID() + ")");
			}
		} 
		else if(Strings.isValid(getUUID())) 
		{
			setName(getUUID());
		}


		_spinnermodel = new SpinnerNumberModel()	;
		if(_xmlparam.getCurrentRange()!=null &&_param.isRangeLabelDisplayed())
		{
			_suffixlabel = new HLabel();
		}
		updateValueAndRangeLabel();
	}

	/**
	 * updates value and range of this spinbox based on values from parameter
	 */
	private void updateValueAndRangeLabel()
	{
		removeChangeListener(this);
		long l;
		try
		{
			// A non-numeric value throws NumberFormatException, which is an
			// IllegalArgumentException and so is caught below.
			l = Long.parseLong(_xmlparam.getCurrentValue());
			_spinnermodel.setValue(l);
			_spinnermodel.setStepSize(1) ;
		}
		catch(IllegalArgumentException e)
		{
			// not a number: the spinner keeps its previous value
		}
		
		XPG_Range range =_xmlparam.getCurrentRange(); 
		if(range!=null)
		{
			XPG_Range castRange = (XPG_Range) XPG_JModel.XPG_Range_downcast(range);
			// Only a continuous range sets bounds; a discrete range leaves the bounds from earlier
			// refreshes or the model defaults.
			if(castRange instanceof XPG_ContinousRange)
			{
				XPG_ContinousRange crange = (XPG_ContinousRange) castRange;
				if(crange!=null)
				{
					long min = crange.getMin();
					long max = crange.getMax();
					_spinnermodel.setMinimum(min) ;
					_spinnermodel.setMaximum(max);
				}
			}
		}
		// Setting the model again makes the spinner pick up the new value and bounds.
		setModel(_spinnermodel);
		if(getSuffixLabel()!=null)
			_suffixlabel.setText(_spinnermodel.getMinimum()+".."+_spinnermodel.getMaximum());
		// Re-attached last so only changes made after the refresh reach stateChanged.
		addChangeListener(this);
	}


	/**
	 * updates the tooltip when user enter an error or not
	 */
	@Override
	public void updateToolTip(XPG_JModel model) {
		// An invalid state shows a non-empty error on the spinner and its label and sets the flag;
		// when valid again the normal tooltip is restored once.
		if(_xmlparam.isValidState()==false)
		{
			String szError = _xmlparam.getStringErrorMessage();
			if (szError != null && szError.length() > 0) {
				setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
				if (getLabel() != null) {
					getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
				}
			}
			_param.setTooltipUpdated(true);
		}
		else if (getGuiComponent().isTooltipUpdated()) {
			setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
			if (getLabel() != null) {
				getLabel().setToolTipText(
						"<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
			}
			getGuiComponent().setTooltipUpdated(false);
		}
	}

	/**
	 * updates the gui from the model update
	 * 
	 * @param model main ip model
	 */
	@Override
	public void update(XPG_JModel model) {
		updateValueAndRangeLabel();

		if (_xmlparam.isValidState() == true) {
			// Text turns red while the parameter is invalid and returns to the label color when
			// valid.
			JTextField tf = ((DefaultEditor) this.getEditor()).getTextField();
			tf.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		} 
		else {
			JTextField tf = ((DefaultEditor) this.getEditor()).getTextField();
			tf.setForeground(Color.red);
		}
		setEnabled(_param.getEnabled() && !_param.getLocked()) ;
		setVisible(_param.getVisible()) ;
		if(getLabel()!=null)
		{
			getLabel().setEnabled(_param.getEnabled() && !_param.getLocked()) ;
			// The label shows only when the parameter is visible and its label option is on.
			getLabel().setVisible(_param.getVisible() && _param.isLabelDisplayed());
			getLabel().setText(_param.getDisplayName());
		}
		if(getSuffixLabel()!=null) {
			getSuffixLabel().setEnabled(_param.getEnabled() && !_param.getLocked()) ;
			getSuffixLabel().setVisible(_param.getVisible() && _param.isRangeLabelDisplayed());
		}
	}

	/**
	 * adds to the set of gui components
	 */
	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints) {
		if(getLabel() != null) {
			vInnerComps.add(new XPG_GuiComponent(getLabel(), false, false, indent ? 1 : 0, 0));
		}
		// With both a suffix and a label, spinner and suffix become two entries and the suffix
		// takes the row or vertical flag; otherwise the spinner alone takes it and no suffix is
		// added.
		if (getSuffixLabel() != null && _param.isLabelDisplayed()) {
			vInnerComps.add(new XPG_GuiComponent(this, false, false, 0, 1));
			JLabel suffixLabel = getSuffixLabel();
			boolean z = row || vertical;
			vInnerComps.add(new XPG_GuiComponent(suffixLabel, z, false, 0, 0));
		} 
		else {
			boolean z =  row || vertical;
			vInnerComps.add(new XPG_GuiComponent(this, z, false, 0, 1));
		}
	}

	/**
	 * Updates value of parameter when spinbox changes value
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		// The model receives the value's toString, so a value of 42 is sent as "42".
		_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), getValue().toString());
	}

	/**
	 * return the UUID of this control
	 */
	@Override
	public String getUUID() {
		// The parameter name serves as the UUID; null only when no parameter is set.
		return (getGuiComponent() != null) ? getGuiComponent().getName() : null;
	}
}
