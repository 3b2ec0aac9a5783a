package ui.views.waveform.dialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVDialogs;
import ui.views.waveform.executive.protobuf.WVNameValue;

/**
 * Dialog that allows a user specify how signals showing multiple-bit values are to be interpreted as a real number.
 * 
 */
public class WaveformRealSettingsDialog extends BaseMsgDialog {

    private static String TITLE = "Real Settings";

    private int m_waveObjectId;

    private WVNameValue.WVNameNode m_nameNode;

    private WaveformView m_view;

    // Components

    /** Radio button for specifying the value is a fixed point. */
    private HRadioButton m_fixedPointRB;

    /** Panel containing the controls for specifying the fixed point value. */
    private JPanel m_fixedPointPanel;

    /** Radio button for specifying the value is a floating point. */
    private HRadioButton m_floatingPointRB;

    /** Panel containing the controls for specifying the floating point value. */
    private JPanel m_floatingPointPanel;

    /** Spinner specifying the binary point position. */
    private HSpinner m_binaryPointNF;

    /** Radio button indicating signed binary values. */
    private HRadioButton m_signedRB;

    /** Radio button indicating unsigned binary values. */
    private HRadioButton m_unsignedRB;

    /** Radio button specifying a single precision floating point value. */
    private HRadioButton m_singlePrecisionRB;

    /** Radio button specifying a double precision floating point value. */
    private HRadioButton m_doublePrecisionRB;

    /** Radio button specifying a custom precision floating point value. */
    private HRadioButton m_customPrecisionRB;

    /** Panel containing the controls specifying the custom precision widths. */
    private JPanel m_customPanel;

    /** Custom precision exponent width. */
    private HSpinner m_exponentWidthNF;

    /** Custom precision fraction width. */
    private HSpinner m_fractionWidthNF;

    /**
     * Holds the settings read when the content is built; save copies them into a builder, so
     * fields the dialog does not edit keep their read values.
     */
    private WVDialogs.WVRealSettings m_realSettings;

    /**
     * Constructor.
     * 
     * @param view to pass the WaveformView to the dialog
     * @param waveObjectId signal id pass the signal id to the dialog
     * @param nameNode to pass the name of the signal or group
     */
    public WaveformRealSettingsDialog(WaveformView view, int waveObjectId, WVNameValue.WVNameNode nameNode) {
        // The base dialog is built with Apply, OK and Cancel, so settings can be sent repeatedly
        // without closing.
        super(view.getTopLevelFrame(), TITLE, BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
        m_waveObjectId = waveObjectId;
        m_nameNode = nameNode;
        m_view = view;
        init();
        setCheckBackgroundProgressBar(false);
        setPreferredWidth(SwingUtils.scaleSize(425.0F));
    }

    @Override
    protected String getInfoText() {
        return "Please specify how a multiple-bit object is to be interpreted as a real number value.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel();
        _init(gp);
        return gp;
    }

    /**
     * Initialize the contents of this Dialog.
     * 
     * @param gp the panel to fill
     */
    private void _init(GridPanel gp) {
        // Settings are fetched before any control is made, because the spinners take their ranges
        // and start values from them.
        m_realSettings = m_view.m_executive.getRealSettings();

        int gridy = 0;

        // fixed point
        // @formatter:off
        m_fixedPointRB = gp.createRadioButton(0, gridy++, 
                "Fixed point", 
                RDIResource.WaveformRealSettingsDialog_FIXED_POINT, 
                null,
                true, false, true);
        // The fixed point panel gets its own row, so gridy is advanced past it; the floating panel
        // is last and leaves gridy unchanged.
        gp.addComponent(0, gridy++, 
                m_fixedPointPanel = _createFixedPointPanel(), 
                true);
        // The fixed and floating buttons share no ButtonGroup; exclusivity and panel enabling are
        // kept by the sync method on each click.
        m_fixedPointRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                _syncFixedFloatinglRadioButtons(true);
            }
        });

        // floating point
        m_floatingPointRB = gp.createRadioButton(0, gridy++, 
                "Floating point", 
                RDIResource.WaveformRealSettingsDialog_FLOATING_POINT, 
                null,
                true, false, true);        
        gp.addComponent(0, gridy, 
                m_floatingPointPanel = _createFloatingPointPanel(), 
                true);
        m_floatingPointRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                _syncFixedFloatinglRadioButtons(false);
            }
        });
        // @formatter:on

        // set the radio button values
        if (m_realSettings.getRealType() == WVDialogs.WVRealSettings.RealType.FixedPoint) {
            // doClick fires the action listener, so the panels' enabled state is set up here as
            // well as the selection.
            m_fixedPointRB.doClick();
        } else {
            m_floatingPointRB.doClick();
        }

    }

    private JPanel _createFixedPointPanel() {
        GridPanel gp = new GridPanel();
        Border innerBorder = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                SwingUtils.createEmptyBorder(6, 6, 6, 6));
        gp.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0), innerBorder));
        int gridy = 0;
        ButtonGroup buttonGroup = new ButtonGroup();
        // @formatter:off
        m_signedRB = gp.createRadioButton(0, gridy, 
                "Signed", 
                RDIResource.WaveformRealSettingsDialog_SIGNED, 
                buttonGroup,
                true, false, false);        
        m_unsignedRB = gp.createRadioButton(1, gridy++, 
                "Unsigned", 
                RDIResource.WaveformRealSettingsDialog_UNSIGNED, 
                buttonGroup,
                true, false, true);        
        // The spinner limits come from the current settings, so the binary point stays within the
        // min and max those settings report.
        m_binaryPointNF = gp.createSpinner(0, gridy, 
                "Binary point:", null,
                RDIResource.WaveformRealSettingsDialog_BINARY_POINT,
                m_realSettings.getMinBinaryPoint(), m_realSettings.getMaxBinaryPoint(), m_realSettings.getBinaryPoint(), 
                true, false);
        // @formatter:on
        m_binaryPointNF.setColumns(3);

        // set radio button selected
        if (m_realSettings.getIsSigned()) {
            m_signedRB.doClick();
        } else {
            m_unsignedRB.doClick();
        }

        return gp;
    }

    private JPanel _createFloatingPointPanel() {

        GridPanel gp = new GridPanel();
        Border innerBorder = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                SwingUtils.createEmptyBorder(6, 6, 6, 6));
        gp.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0), innerBorder));
        int gridy = 0;
        ButtonGroup buttonGroup = new ButtonGroup();

        // @formatter:off
        // single precision
        m_singlePrecisionRB = gp.createRadioButton(0, gridy++,
                "Single precision", 
                RDIResource.WaveformRealSettingsDialog_SINGLE_PRECISION, 
                buttonGroup,
                true, false, false);   
        // Single precision forces exponent 8 and fraction 24, overwriting custom values in the
        // spinners.
        m_singlePrecisionRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_exponentWidthNF.setValue(8);
                m_fractionWidthNF.setValue(24);
            }
        });
        // double precision
        m_doublePrecisionRB = gp.createRadioButton(0, gridy++,
                "Double precision", 
                RDIResource.WaveformRealSettingsDialog_DOUBLE_PRECISION, 
                buttonGroup,
                true, false, false);   
        // Double precision forces exponent 11 and fraction 53.
        m_doublePrecisionRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_exponentWidthNF.setValue(11);
                m_fractionWidthNF.setValue(53);
            }
        });
        // custom precision
        m_customPrecisionRB = gp.createRadioButton(0, gridy++,
                "Custom precision", 
                RDIResource.WaveformRealSettingsDialog_CUSTOM_PRECISION, 
                buttonGroup,
                true, false, false); 
        gp.addComponent(0, gridy, 
                m_customPanel = _createCustomPanel(), 
                true);
        // A change listener rather than an action listener is used so the custom panel follows
        // every change of selection, including when another button in the group deselects it.
        m_customPrecisionRB.addChangeListener(new ChangeListener() {
            @Override public void stateChanged(ChangeEvent e) {
                m_customPanel.setEnabled(m_customPrecisionRB.isSelected());
            }
        });
        // @formatter:on

        // set button selection
        if (m_realSettings.getExponentWidth() == 8 && m_realSettings.getFractionWidth() == 24) {
            m_singlePrecisionRB.doClick();
        } else if (m_realSettings.getExponentWidth() == 11 && m_realSettings.getFractionWidth() == 53) {
            m_doublePrecisionRB.doClick();
        } else {
            m_customPrecisionRB.doClick();
        }

        return gp;
    }

    /**
     * @return the panel containing controls for specifying custom width parameters.
     */
    private JPanel _createCustomPanel() {
        GridPanel gp = new GridPanel();
        gp.setBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0));
        int gridy = 0;
        // @formatter:off
        m_exponentWidthNF = gp.createSpinner(0, gridy, 
                "Exponent width:", null,
                RDIResource.WaveformRealSettingsDialog_EXPONENT_WIDTH,
                m_realSettings.getMinExponentWidth(), m_realSettings.getMaxExponentWidth(), m_realSettings.getExponentWidth(), 
                true, false);
        // @formatter:on
        m_exponentWidthNF.setColumns(3);
        gp.addPadding(2, gridy, 1);
        // @formatter:off
        m_fractionWidthNF = gp.createSpinner(3, gridy, 
                "Fraction width:", null,
                RDIResource.WaveformRealSettingsDialog_FRACTION_WIDTH,
                m_realSettings.getMinFractionWidth(), m_realSettings.getMaxFractionWidth(), m_realSettings.getFractionWidth(), 
                true, false);
        // @formatter:on
        m_fractionWidthNF.setColumns(3);
        // An empty label in the last column takes the leftover width so the spinners stay packed
        // to the left.
        gp.addComponent(4, gridy, new HLabel(), true);
        return gp;
    }

    /**
     * Manage the enabled state of the radio button panels
     * 
     * @param isFixedRBAction true if the fixed point radio button triggered the action
     */
    private void _syncFixedFloatinglRadioButtons(boolean isFixedRBAction) {
        // Only the triggering button's state is read; the other button is set to its opposite, so
        // exactly one of the two stays selected.
        if (isFixedRBAction) {
            boolean isFixed = m_fixedPointRB.isSelected();
            m_fixedPointPanel.setEnabled(isFixed);
            m_floatingPointRB.setSelected(!isFixed);
            m_floatingPointPanel.setEnabled(!isFixed);
        } else {
            boolean isFloating = m_floatingPointRB.isSelected();
            m_floatingPointPanel.setEnabled(isFloating);
            m_fixedPointPanel.setEnabled(!isFloating);
            m_fixedPointRB.setSelected(!isFloating);
        }
    }

    /**
     * Save the information in the Dialog.
     * 
     */
    private void _save() {
        WVDialogs.WVRealSettings.Builder msgBuilder = WVDialogs.WVRealSettings.newBuilder(m_realSettings);
        // The spinner values are cast to Integer because the spinners are built with integer
        // bounds; every field is written whatever type is chosen, so the hidden panel's values are
        // saved too.
        msgBuilder.setBinaryPoint((Integer) m_binaryPointNF.getValue());
        msgBuilder.setExponentWidth((Integer) m_exponentWidthNF.getValue());
        msgBuilder.setFractionWidth((Integer) m_fractionWidthNF.getValue());
        msgBuilder.setIsSigned(m_signedRB.isSelected());
        // The real type follows the fixed point button alone, so when it is not selected the type
        // is saved as floating point.
        msgBuilder.setRealType(m_fixedPointRB.isSelected() ? WVDialogs.WVRealSettings.RealType.FixedPoint
                : WVDialogs.WVRealSettings.RealType.FloatingPoint);
        m_view.m_executive.setRealSettings(msgBuilder.build());
    }

    @Override
    protected void onApply() {
        // Save has no validation and always runs, so Apply and OK always send the settings.
        _processSave();
        super.onApply();
    }

    @Override
    public void onOK() {
        _processSave();
        super.onOK();
    }

    @Override
    public void onCancel() {
        // Cancel sends nothing, so settings already sent by Apply stay in effect.
        super.onCancel();
    }

    /**
     * Save the settings entered in the Dialog.
     * 
     */
    private void _processSave() {
        _save();
    }

}
