/*
 * Shows and edits the force settings of one simulation object, either as a constant value or as a
 * clock with leading and trailing edge values, duty cycle and period. The incoming settings
 * message fills the form when createActionContent builds it, and _init creates only the controls
 * that the chosen mode needs. On OK or Apply, _save copies the message into a builder and
 * overwrites the fields whose controls exist. It then sends the result with the object id to the
 * simulation tab's executive. A returned error is shown in a message box, and the dialog stays
 * open.
 */
package ui.views.simulation.dialog;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import ui.data.simulation.executive.protobuf.RSDDialogs;
import ui.data.simulation.executive.protobuf.RSDDialogs.RSDForceSettings;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.simulation.SimulationTab;

public class SimulationForceSettingsDialog extends BaseMsgDialog
{
    /**
     * Id sent to the executive together with the edited settings; the settings message carries no
     * id of its own here.
     */
    private long _objectId;
    /**
     * The settings as received. They fill the form and also serve as the base for the builder in
     * _save, so fields that the dialog never shows keep their incoming values.
     */
    private RSDDialogs.RSDForceSettings _forceSettings;
    private SimulationTab _simulationTab;

    private HComboBox _radixCB;
    private HTextField _forceValueTF;
    private HTextField _leadingEdgeValueTF;
    private HTextField _trailingEdgeValueTF;
    private HTextField _startingTimeOffsetTF;
    private HTextField _cancelAfterTimeOffsetTF;
    private HTextField _periodTF;
    private HSpinner _dutyCycleSpinner;

    /**
     * Chooses the layout. Clock mode creates the edge, duty cycle and period controls, and
     * constant mode creates only the force value field. Controls that are not created stay null,
     * and _save relies on that null to skip them.
     */
    private boolean _isClock;

    private final static String CLOCK_TITLE  = "Force Clock: ";
    private final static String SIGNAL_TITLE = "Force Constant: ";


    public SimulationForceSettingsDialog(SimulationTab simulationTab, long objectId, boolean isClock,
            RSDDialogs.RSDForceSettings forceSettings)
    {
        super(simulationTab.getTopLevelFrame(), isClock ? CLOCK_TITLE + " " + forceSettings.getObjectName() : SIGNAL_TITLE + " " + forceSettings.getObjectName(),
                BaseDialog.OptionType.OK_CANCEL_OPTION);
        _isClock = isClock;
        _objectId = objectId;
        _simulationTab = simulationTab;
        _forceSettings = forceSettings;
        init();
        setPreferredWidth(SwingUtils.scaleSize(425.0f));

        setAutoProcessEnterEvent(true);
    }

    @Override
    public String getHelpKey()
    {
        // The help key is the title prefix without its trailing ": ", for example "Force Clock" in
        // clock mode.
        return _isClock ? CLOCK_TITLE.replace(": ", "") : SIGNAL_TITLE.replace(": ", "");
    }

    @Override
    protected String getInfoText()
    {
        String signalTxt = "Enter parameters below to force the signal to a constant value. Assignments made " +
                "from within HDL code or any previously applied constant or clock force will be overridden.";

        String clockTxt = "Enter parameters below to force the signal to a constant value. Assignments made " +
                "from within HDL code or any previously applied constant or clock force will be overridden.";

        return _isClock ? clockTxt : signalTxt;
    }

    @Override
    protected Component createActionContent()
    {
        GridPanel gp = new GridPanel();
        _init(gp);
        return gp;
    }


    private void _init(GridPanel gp)
    {
        int gridy = 0;
        // gridy is incremented after each row, so rows stack in the order they are created.
        gp.createTextField( 0, gridy++, "Signal name: ", _forceSettings.getObjectName(), PAResourceQtoS.SimulationForceSettingsDialog_SIGNAL_NAME, false, true);

        // The positions in this list must match the indices in _initRadix and _getRadix.
        // Reordering it without updating both switches would map a selection to the wrong radix.
        ArrayList<String> radixA = new ArrayList<String>(Arrays.asList("Binary", "Hexadecimal", "Octal", "Ascii", "Unsigned Decimal", "Signed Decimal", "Signed Magnitude"));
        _radixCB = gp.createComboBox( 0, gridy++, "Value radix: ", PAResourceQtoS.SimulationForceSettingsDialog_VALUE_RADIX, radixA.iterator(), false, true);
        // Must run after _radixCB is assigned, because it sets the selection on that combo.
        _initRadix();

        if (_isClock)
        {
            _leadingEdgeValueTF = gp.createTextField( 0, gridy++, "Leading edge value: ", _forceSettings.getLeadingEdgeValue(),
                    PAResourceQtoS.SimulationForceSettingsDialog_LEADING_EDGE_VALUE, true, true);
            _trailingEdgeValueTF = gp.createTextField( 0, gridy++, "Trailing edge value: ", _forceSettings.getTrailingEdgeValue(),
                    PAResourceQtoS.SimulationForceSettingsDialog_TRAILING_EDGE_VALUE, true, true);
        }
        else
        {
            // In constant mode the force value is read from and written back to the leading edge
            // field of the message, the same field that clock mode uses for the leading edge.
            _forceValueTF = gp.createTextField( 0, gridy++, "Force value: ", _forceSettings.getLeadingEdgeValue(),
                    PAResourceQtoS.SimulationForceSettingsDialog_FORCE_VALUE, true, true);
        }
        _startingTimeOffsetTF = gp.createTextField( 0, gridy++, "Starting after time offset: ", _forceSettings.getStartTimeOffset(),
                PAResourceQtoS.SimulationForceSettingsDialog_STARTING_AFTER_TIME_OFFSET, true, true);
        _cancelAfterTimeOffsetTF = gp.createTextField( 0, gridy++, "Cancel after time offset: ", _forceSettings.getCancelTimeOffset(),
                PAResourceQtoS.SimulationForceSettingsDialog_CANCEL_AFTER_TIME_OFFSET, true, true);

        if (_isClock)
        {
            // The spinner is limited to 0 to 100. The stored duty cycle is narrowed to int by the
            // cast before it becomes the initial value.
            _dutyCycleSpinner = gp.createSpinner( 0, gridy++, "Duty cycle (%): ", null, PAResourceQtoS.SimulationForceSettingsDialog_DUTY_CYCLE, 0, 100,
                    (int)_forceSettings.getDutyCycle(), true, true);
            // Period is the last row, so gridy is not incremented.
            _periodTF = gp.createTextField( 0, gridy, "Period: ", _forceSettings.getPeriod(),
                    PAResourceQtoS.SimulationForceSettingsDialog_PERIOD, true, true);
        }
    }


    private void _initRadix()
    {
        // Any radix value without a case leaves the combo's selection as it is.
        switch(_forceSettings.getRadix())
        {
            case Binary:
                _radixCB.setSelectedIndex(0);
                break;
            case Hexadecimal:
                _radixCB.setSelectedIndex(1);
                break;
            case Octal:
                _radixCB.setSelectedIndex(2);
                break;
            case Ascii:
                _radixCB.setSelectedIndex(3);
                break;
            case UnsignedDecimal:
                _radixCB.setSelectedIndex(4);
                break;
            case SignedDecimal:
                _radixCB.setSelectedIndex(5);
                break;
            case SignedMagnitude:
                _radixCB.setSelectedIndex(6);
                break;
        }
    }


    /**
     * Inverse of _initRadix. Any other index, including -1 when nothing is selected, falls back to
     * Binary.
     */
    private RSDForceSettings.Radix _getRadix()
    {
        switch(_radixCB.getSelectedIndex())
        {
            case 0:
                return RSDForceSettings.Radix.Binary;
            case 1:
                return RSDForceSettings.Radix.Hexadecimal;
            case 2:
                return RSDForceSettings.Radix.Octal;
            case 3:
                return RSDForceSettings.Radix.Ascii;
            case 4:
                return RSDForceSettings.Radix.UnsignedDecimal;
            case 5:
                return RSDForceSettings.Radix.SignedDecimal;
            case 6:
                return RSDForceSettings.Radix.SignedMagnitude;
            default:
                return RSDForceSettings.Radix.Binary;
        }
    }


    private boolean _save()
    {
        // The builder starts as a copy of the incoming message, so the object name and any field
        // not edited here carry over unchanged.
        RSDForceSettings.Builder _msgBuilder = RSDForceSettings.newBuilder(_forceSettings);

        _msgBuilder.setRadix(_getRadix());

        // Only the controls for the current mode are non-null, so in clock mode the two edge
        // values are written and in constant mode only the force value is.
        if (_leadingEdgeValueTF != null) _msgBuilder.setLeadingEdgeValue(_leadingEdgeValueTF.getText());
        if (_trailingEdgeValueTF != null) _msgBuilder.setTrailingEdgeValue(_trailingEdgeValueTF.getText());
        if (_forceValueTF != null) _msgBuilder.setLeadingEdgeValue(_forceValueTF.getText());
        // Both time offsets exist in either mode, so they are written without a null check.
        _msgBuilder.setStartTimeOffset(_startingTimeOffsetTF.getText());
        _msgBuilder.setCancelTimeOffset(_cancelAfterTimeOffsetTF.getText());
        // The duty cycle and period are written only in clock mode, where their controls exist.
        if (_dutyCycleSpinner != null) _msgBuilder.setDutyCycle(_dutyCycleSpinner.getIntValue());
        if (_periodTF != null) _msgBuilder.setPeriod(_periodTF.getText());

        // The executive answers with a message string. A string that Strings.isValid accepts is
        // treated as a rejection.
        String errorMsg = _simulationTab.m_executive.setForceSettings(_msgBuilder.build(), _objectId);

        if (Strings.isValid(errorMsg))
        {
            // The error box uses the dialog's own title and the simulation window as its parent.
            HOptionPane.showMessageDialog(_simulationTab.getTopLevelFrame(), errorMsg, getTitle(), HOptionPane.ERROR_MESSAGE);
            return false;
        }
        else
        {
            return true;
        }

    }


    @Override
    protected void onApply()
    {
        // Returning early skips the base apply, so rejected settings leave the dialog as it is for
        // correction.
        if (!_save()) return;
        super.onApply();
    }


    @Override
    public void onOK()
    {
        // As in onApply, the base OK runs only after the executive has accepted the settings.
        if (!_save()) return;
        super.onOK();
    }


    @Override
    public void onCancel()
    {
        super.onCancel();
    }


}
