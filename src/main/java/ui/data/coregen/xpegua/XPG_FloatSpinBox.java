/*
 * Binds one numeric parameter to a Swing spinner. initialize resolves and caches the XPG_Param,
 * builds the optional labels and one SpinnerNumberModel, and then does a first value load. Each
 * model notification calls update, which reloads the value, step, bounds, precision, colour and
 * enablement from that cached parameter. User changes come back through stateChanged and are
 * written to the top-level object by parameter name. The spinner's own change listener is detached
 * while values are loaded, so loading from the model never writes back to it.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.text.DecimalFormat;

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
import ui.xpeguajni.XPG_ContinousFloatRange;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;
import ui.xpeguajni.XPG_Utils;

public class XPG_FloatSpinBox extends JSpinner implements XPG_Control, ChangeListener {

    XPG_JModel _model;
    XPG_GuiParam _param;
    JLabel _label;
    JLabel _suffixlabel;
    SpinnerNumberModel _spinnermodel;
    /**
     * Looked up once in initialize and reused by every later call; update and updateToolTip
     * dereference it without a null check.
     */
    XPG_Param _xmlparam;

    public XPG_FloatSpinBox(XPG_JModel model, XPG_GuiParam param) {
        _model = model;
        _param = param;
        // initialize must run first, because update reads _xmlparam and _spinnermodel, which are
        // only set there.
        initialize();
        update(model);
        _model.addListener(this);
    } // Constructor

    /**
     * Returns a non-<code>null</code> <code>XPG_GuiParam</code> which is
     * connected by this class.
     *
     * @return a non-<code>null</code> <code>XPG_GuiParam</code> which is
     * connected by this class.
     */
    protected XPG_GuiParam getGuiComponent() {
        return _param;
    }

    /**
     * Returns the top label of the component.
     *
     * @return the top label of the component.
     */
    protected JLabel getLabel() {
        return _label;
    }

    /**
     * Returns label which displays the current value's interval.
     *
     * @return label which displays the current value's interval.
     */
    protected JLabel getSuffixLabel() {
        return _suffixlabel;
    }

    /**
     * Instantiates the labels and initializes them
     */
    protected void initialize() {
        // The lookup result is used directly, so a missing parameter fails here with a
        // NullPointerException.
        _xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        String disname = _xmlparam.getDisplayName();
        if (disname == null || disname.length() == 0) {
            disname = _xmlparam.getName();
        }

		if (_param.isLabelDisplayed()){
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = getName();
			if (Strings.isValid(name) && Strings.isValid(getUUID())){
				setName(name + " (" + getUUID() + ")");
			}
		} else {
			// no visible label: still register the display name so the component can be named
			if (Strings.isValid(disname)){
				HLabelUtils.processSetLabelFor(this, disname);
				if (Strings.isValid(getUUID()) ){
					setName(getName() + " (" + getUUID() + ")");
				}
			} else if (Strings.isValid(getUUID()) )
				setName(getUUID());
		}
        // Created once; each later reload changes this instance instead of replacing it.
        _spinnermodel = new SpinnerNumberModel();

        if (_xmlparam.getCurrentRange() != null && _param.isRangeLabelDisplayed()) {
            // Created empty; updateValueAndRangeLabel fills in its text.
            _suffixlabel = new HLabel();
        }
        // update value and rangelabel as necessary
        updateValueAndRangeLabel();

    }

    /**
     * Detaching this listener first keeps the setValue and setModel calls below from firing
     * stateChanged and sending the model's own value back to it.
     */
    private void updateValueAndRangeLabel() {
        // values and range needs to be updated if necessary
        removeChangeListener(this);
        // determine precision in fraction digits
        if (_xmlparam.getCurrentRange() != null) {
            XPG_Range castRange = (XPG_Range) XPG_JModel.XPG_Range_downcast(_xmlparam.getCurrentRange());
            // The fraction-digit format and the bounds are only set for continuous float ranges;
            // for other range types the editor keeps its current format and the model keeps its
            // current limits.
            if (castRange instanceof XPG_ContinousFloatRange) {
                XPG_ContinousFloatRange crange = (XPG_ContinousFloatRange) castRange;
                if (crange != null) {
                    NumberEditor editor = (NumberEditor) this.getEditor();
                    DecimalFormat format = editor.getFormat();
                    int PrecisionLength1 = XPG_Utils.getPrecisionLength(_xmlparam.getMinValue());
                    int PrecisionLength2 = XPG_Utils.getPrecisionLength(_xmlparam.getMaxValue());
                    int PrecisionLength3 = XPG_Utils.getPrecisionLength(_xmlparam.getCurrentValue());
                    // get maximum precision of all three
                    if (PrecisionLength1 > PrecisionLength2) {
                        if (PrecisionLength1 > PrecisionLength3) {
                            format.setMaximumFractionDigits(PrecisionLength1);
                        } else {
                            format.setMaximumFractionDigits(PrecisionLength3);
                        }
                    } else {
                        if (PrecisionLength2 > PrecisionLength3) {
                            format.setMaximumFractionDigits(PrecisionLength2);
                        } else {
                            format.setMaximumFractionDigits(PrecisionLength3);
                        }
                    }
                }
            }
        }

        // update value and step size
        try {
            // The value is parsed as double.
            double f = Double.parseDouble(_xmlparam.getCurrentValue());
            // NumberFormatException is an IllegalArgumentException, so a value that is not a
            // number skips both the value and the step update.
            _spinnermodel.setValue(f);
            double step = XPG_Utils.getPrecisionStep(_xmlparam.getCurrentValue());
            _spinnermodel.setStepSize(step);
        } catch (IllegalArgumentException ex1) {
            // an unparsable value leaves the spinner model unchanged
        }
        // update range
        XPG_Range range = _xmlparam.getCurrentRange();
        if (range != null) {
            XPG_Range castRange = (XPG_Range) XPG_JModel.XPG_Range_downcast(range);
            if (castRange instanceof XPG_ContinousFloatRange) {
                XPG_ContinousFloatRange crange = (XPG_ContinousFloatRange) castRange;
                if (crange != null) {
                    double min = crange.getMin();
                    double max = crange.getMax();
                    // Boxed as Double, which matches the Double value set above, so the model's
                    // comparisons stay within one type.
                    _spinnermodel.setMinimum(min);
                    _spinnermodel.setMaximum(max);
                }
            }
        }
        // Re-installed after every reload, so the spinner shows the changed value and limits.
        this.setModel(_spinnermodel);
        // update suffix range label
        if (getSuffixLabel() != null) {
            // Uses Double.toString on the bounds; a range of 0 to 10 shows as "0.0..10.0".
            _suffixlabel.setText(_spinnermodel.getMinimum() + ".." + _spinnermodel.getMaximum());
        }
        // The listener was removed at the start, so after each reload it is registered exactly
        // once.
        this.addChangeListener(this);
    }

    /**
     * toolTipText update only if the xml parameter validity state has changed
     * e.g. from valid to invalid or invalid to valid
     */
    public void updateToolTip(XPG_JModel model) {
        // isTooltipUpdated acts as a flag that an error tool tip is showing. A valid state
        // restores the normal tool tip once and clears the flag, and an invalid state sets it
        // again.
        if (_xmlparam.isValidState()) {
            if (_param.isTooltipUpdated()) {
                this.setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
                if (getLabel() != null) {
                    getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
                }
                _param.setTooltipUpdated(false);
            }
        } else {
            // An empty error message leaves the previous tool tip in place, but the flag is still
            // set.
            String szError = _xmlparam.getStringErrorMessage();

            if (szError != null && szError.length() > 0) {
                this.setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
                if (getLabel() != null) {
                    getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
                }
            }
            _param.setTooltipUpdated(true);
        }
    }

    /*
     * get the updated state from the XML parameters model and update the view
     */
    public void update(XPG_JModel model) {
        // The value is reloaded before the colour is chosen, so red marks the state of the value
        // just loaded.
        updateValueAndRangeLabel();

        // update of the view
        if (_xmlparam.isValidState()) {
            // NumberEditor extends DefaultEditor, so this cast holds for the editor that JSpinner
            // creates for a number model.
            JTextField tf = ((DefaultEditor) this.getEditor()).getTextField();
            tf.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
        } else {
            JTextField tf = ((DefaultEditor) this.getEditor()).getTextField();
            tf.setForeground(Color.red);
        }

        // Locked wins over enabled: a locked parameter is disabled even if it is enabled.
        setEnabled(_param.getEnabled() && !_param.getLocked());
        setVisible(_param.getVisible());
        if (getLabel() != null) {
            getLabel().setEnabled(_param.getEnabled() && !_param.getLocked());
            getLabel().setVisible(_param.getVisible() && _param.isLabelDisplayed());
            // The text comes from the GUI parameter here, whereas initialize used the XML display
            // name with a fallback to the parameter name.
            getLabel().setText(_param.getDisplayName());
        }

        // suffix label for range values
        if (getSuffixLabel() != null) {
            getSuffixLabel().setEnabled(_param.getEnabled() && !_param.getLocked());
            getSuffixLabel().setVisible(_param.getVisible() && _param.isRangeLabelDisplayed());
        }
    } // update

    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical,
                           boolean row, boolean indent,
                           String constraints, String szVerticalConstraints,
                           String szIndentConstraints) {
        if (getLabel() != null) {
            vInnerComps.add(new XPG_GuiComponent(getLabel(), false, false,
                    indent ? 1 : 0, 0));
        }
        // The suffix label gets its own entry only when the top label is also displayed; otherwise
        // the spinner is added alone. The row-or-vertical flag always goes to the last entry
        // added.
        if ((getSuffixLabel() != null) && (_param.isLabelDisplayed())) {
            vInnerComps.add(new XPG_GuiComponent(this, false, false,
                    0,
                    1));
            vInnerComps.add(new XPG_GuiComponent(getSuffixLabel(),
                                                 row || vertical, false, 0,
                                                 0));
        } else {
            vInnerComps.add(new XPG_GuiComponent(this, row || vertical, false, 0,
                                                 1));
        }
    } // addControl

    /*
     * eventhandler for spinbox
     */
    public void stateChanged(ChangeEvent e) {
        // Runs on every change, including arrow steps; the Double's string form is sent, for
        // example 2.5 becomes "2.5".
        _model.getXPG_Top().setValueBasic(getGuiComponent().getName(), getValue().toString());
    }

    public String getUUID() {
        // The name of the GUI parameter serves as the identifier, or null without one.
        return getGuiComponent() != null ? getGuiComponent().getName() : null;
    }

}
