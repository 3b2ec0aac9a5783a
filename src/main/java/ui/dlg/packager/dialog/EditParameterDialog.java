/*
 * Edits the value settings of one user parameter. A grid holds format, bit length, editable mode,
 * value expression and default value, plus a validation selector whose card shows a value list, a
 * pair table or minimum and maximum fields. loadValues copies the parameter into the widgets, and
 * updateWidgets keeps the shown card, the forced format and the editable fields in step with the
 * combos. Each field or table change runs checkValue through updateFromRangeTables, which enables
 * or disables OK. On OK, the check runs again with messages, and saveChanges writes only what
 * differs. m_editor stays null while the content is built, so no transition event fires early.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.common.collection.StringVector;
import ui.data.coregen.UserParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.UserParameterProperties;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.PackagerEnums.IPXactDataTypeEnum;
import ui.dlg.packager.utils.PackagerEnums.UserEditableEnum;
import ui.dlg.packager.utils.PackagerEnums.ValidationTypeEnum;
import ui.dlg.packager.utils.PackagerEnums.ValueResolveTypeEnum;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.dlg.packager.widgets.ValidationListTable;
import ui.dlg.packager.widgets.ValidationPairTable;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.packager.IpPackagerView;

/**
 * Edits the value of a user parameter of the IP component: its format, whether the user may edit
 * it, its default value and the rule the value must follow (a list of values, key/value pairs or
 * a range). OK is allowed only while the value fits the format and the rule; OK then writes what
 * changed through UserParameterProperties.
 */
public class EditParameterDialog extends PackagerDialog {
    /**
     * Used as a combo item and a card name, and in lower case as the engine's name for no
     * validation.
     */
    private static final String NONE = "None";

    /**
     * When null, every field starts empty and transition saves nothing.
     */
    private UserParameter m_parameter;

    /**
     * Null while the content is being built; updateFromRangeTables does nothing until this is set.
     */
    private ComponentEditorPanel m_editor;
    private HComboBox m_formatCombo;
    private HTextField m_bitLengthText;
    private HComboBox m_editableCombo;
    private HTextField m_valueExprText;
    private HTextField m_valueText;
    private HComboBox m_validationCombo;
    private JPanel m_validationCards;
    private ValidationListTable m_listTable;
    private ValidationPairTable m_pairTable;
    private HTextField m_minText;
    private HTextField m_maxText;

    public EditParameterDialog(IpPackagerView parent, UserParameter parameter) {
        super(parent);
        m_parameter = parameter;
    }

    @Override
    protected String getDialogTitle() {
        return "Edit IP Parameter";
    }

    @Override
    protected ComponentEditorPanel getPackagerContent() {
        // The base constructor builds the content once before the parameter is known; showDialog
        // builds it again with the parameter.
        UserParameter param = m_parameter;
        // Reset so that events raised while building this content do not reach the editor from an
        // earlier build.
        m_editor = null;
        GridPanel panel = new GridPanel();
        int gridy = 0;
        // The name field is not kept, so saveChanges never changes the name.
        panel.createTextField(0, gridy++, "Name:", param != null ? param.getName() : "", null, false, true);

        ArrayList<String> formats = new ArrayList<String>();
        for (IPXactDataTypeEnum type : IPXactDataTypeEnum.values()) {
            formats.add(type.getIpxactString());
        }
        m_formatCombo = panel.createComboBox(0, gridy++, "Format:", (HResource) null, formats.iterator(), false, true);
        m_bitLengthText = panel.createTextField(0, gridy++, "Bit string length:",
            param != null ? param.getValueBitStringLength() : "", null, true, true);

        ArrayList<String> editables = new ArrayList<String>();
        for (UserEditableEnum editable : UserEditableEnum.values()) {
            editables.add(editable.getName());
        }
        m_editableCombo = panel.createComboBox(0, gridy++, "Editable:", (HResource) null, editables.iterator(), false, true);
        m_valueExprText = panel.createTextField(0, gridy++, "Value expression:",
            param != null ? param.getValueTclExpr() : "", null, true, true);
        m_valueText = panel.createTextField(0, gridy++, "Default value:",
            param != null ? param.getValue() : "", null, true, true);

        // The NONE item comes first; CHECK_BOX is left out of the choices.
        ArrayList<String> validations = new ArrayList<String>();
        validations.add(NONE);
        for (ValidationTypeEnum type : ValidationTypeEnum.values()) {
            if (type != ValidationTypeEnum.CHECK_BOX) {
                validations.add(type.getDisplayName());
            }
        }
        m_validationCombo = panel.createComboBox(0, gridy++, "Validation:", (HResource) null, validations.iterator(), false, true);

        m_listTable = new ValidationListTable(this, "List of values", null, 300, 150);
        m_pairTable = new ValidationPairTable(this, null, 300, 150);
        GridPanel rangePanel = new GridPanel(false);
        m_minText = rangePanel.createTextField(0, 0, "Minimum:", "", null, true, true);
        m_maxText = rangePanel.createTextField(0, 1, "Maximum:", "", null, true, true);
        // The card names are NONE, the LIST and PAIRS constant names, and "RANGE" for every other
        // type; updateWidgets must show cards by these same strings.
        m_validationCards = new JPanel(new CardLayout());
        m_validationCards.add(new JPanel(), NONE);
        m_validationCards.add(m_listTable, ValidationTypeEnum.LIST.name());
        m_validationCards.add(m_pairTable, ValidationTypeEnum.PAIRS.name());
        m_validationCards.add(rangePanel, "RANGE");
        panel.addToCenter(m_validationCards);

        if (param != null) {
            // Values are loaded before any listener is attached, so filling the combos triggers no
            // updateWidgets.
            loadValues(param);
        }
        // Run once by hand because loading triggered no listener; since m_editor is still null,
        // its final check fires nothing.
        updateWidgets();

        ActionListener comboListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateWidgets();
            }
        };
        m_formatCombo.addActionListener(comboListener);
        m_editableCombo.addActionListener(comboListener);
        m_validationCombo.addActionListener(comboListener);
        DocumentListener textListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateFromRangeTables();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateFromRangeTables();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateFromRangeTables();
            }
        };
        // The value expression is not part of checkValue, so it has no listener; table edits
        // arrive through the tables calling updateFromRangeTables.
        for (HTextField text : new HTextField[] {m_bitLengthText, m_valueText, m_minText, m_maxText}) {
            text.getDocument().addDocumentListener(textListener);
        }

        // Created last, so transition events only start once the whole content exists.
        m_editor = new ComponentEditorPanel(new BorderLayout()) {
            @Override
            public boolean validateBeforeTransition() {
                ArrayList<String> errors = new ArrayList<String>();
                // The same check as for the OK state, now with messages shown, one per line.
                checkValue(errors);
                if (!errors.isEmpty()) {
                    HOptionPane.showMessageDialog(EditParameterDialog.this, String.join("\n", errors),
                        getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                return true;
            }

            @Override
            public void transition(WizardPageHelper.TransitionType transition) {
                // Without a parameter nothing is written; cancel and exit also write nothing.
                if (m_parameter != null && WizardPageHelper.TransitionType.isNextOrFinish(transition)) {
                    saveChanges();
                }
            }
        };
        m_editor.add(panel, BorderLayout.CENTER);
        return m_editor;
    }

    private void loadValues(UserParameter param) {
        // A missing or unknown format is shown as STRING.
        IPXactDataTypeEnum format = IPXactDataTypeEnum.getEnum(param.getValueFormat());
        m_formatCombo.setSelectedItem((format != null ? format : IPXactDataTypeEnum.STRING).getIpxactString());
        m_editableCombo.setSelectedItem(getEditable(param).getName());

        // For example, "list" selects LIST, while "none" or an unknown name selects the NONE item.
        ValidationTypeEnum validation = getValidationType(param.getValueValidationType());
        m_validationCombo.setSelectedItem(validation != null ? validation.getDisplayName() : NONE);
        StringVector list = new StringVector();
        // The list and pairs are loaded even when another validation is chosen, so switching the
        // combo shows the stored entries.
        param.getValueValidationList(list);
        m_listTable.setValues(TransformUtils.vectorToList(list));
        StringVector pairs = new StringVector();
        param.getValueValidationPairs(pairs);
        m_pairTable.setValues(TransformUtils.vectorToPair(pairs));
        // One pair of minimum and maximum fields serves every range type.
        m_minText.setText(param.getValueValidationRangeMinimum());
        m_maxText.setText(param.getValueValidationRangeMaximum());
    }

    private static UserEditableEnum getEditable(UserParameter param) {
        // USER maps to ALWAYS, EXPRESSION or PARAMETERNAME to EXPRESSION, and anything else,
        // including an unknown string, to NEVER. saveChanges compares against this mapping, so a
        // PARAMETERNAME parameter left on EXPRESSION is not rewritten.
        ValueResolveTypeEnum resolveType = ValueResolveTypeEnum.getEnumFromIpxactString(param.getValueResolveType());
        if (resolveType == ValueResolveTypeEnum.USER) {
            return UserEditableEnum.ALWAYS;
        }
        if (resolveType == ValueResolveTypeEnum.EXPRESSION || resolveType == ValueResolveTypeEnum.PARAMETERNAME) {
            return UserEditableEnum.EXPRESSION;
        }
        return UserEditableEnum.NEVER;
    }

    /** The engine names a validation type by the constant's name in lower case ("none" for none). */
    private static ValidationTypeEnum getValidationType(String engineName) {
        for (ValidationTypeEnum type : ValidationTypeEnum.values()) {
            // The match ignores case, so "pairs" gives PAIRS; "none" matches no constant and gives
            // null.
            if (type.name().equalsIgnoreCase(engineName)) {
                return type;
            }
        }
        return null;
    }

    private ValidationTypeEnum getSelectedValidation() {
        // The rest of the dialog treats a null result as no validation.
        return ValidationTypeEnum.getEnumFromDisplayName(m_validationCombo.getSelectedValue());
    }

    private IPXactDataTypeEnum getSelectedFormat() {
        return IPXactDataTypeEnum.getEnum(m_formatCombo.getSelectedValue());
    }

    /**
     * Shows the editor of the chosen validation; a range forces its number format, and the bit
     * length and value expression are editable only where they apply.
     */
    private void updateWidgets() {
        ValidationTypeEnum validation = getSelectedValidation();
        // Once listeners are attached, this setSelectedItem re-enters updateWidgets through the
        // combo listener; the second pass finds the format already matching, so it goes no deeper.
        if (validation != null && validation.getDataTypeRestrictionEnum() != null
                && validation.getDataTypeRestrictionEnum() != getSelectedFormat()) {
            m_formatCombo.setSelectedItem(validation.getDataTypeRestrictionEnum().getIpxactString());
        }
        String card = NONE;
        // LIST and PAIRS have cards of their own; every other non-null type shows the range card.
        if (validation == ValidationTypeEnum.LIST || validation == ValidationTypeEnum.PAIRS) {
            card = validation.name();
        } else if (validation != null) {
            card = "RANGE";
        }
        ((CardLayout) m_validationCards.getLayout()).show(m_validationCards, card);
        // The bit length applies only to bit strings, and the expression only when the value is
        // resolved by expression.
        m_bitLengthText.setEditable(getSelectedFormat() == IPXactDataTypeEnum.BITSTRING);
        m_valueExprText.setEditable(UserEditableEnum.getEnum(m_editableCombo.getSelectedValue()) == UserEditableEnum.EXPRESSION);
        updateFromRangeTables();
    }

    /**
     * Called by the validation tables on every change (and by the fields of this dialog): OK is
     * enabled only while the default value fits the format and the validation.
     */
    public void updateFromRangeTables() {
        if (m_editor != null) {
            // Only the result is used; the messages collected here are discarded.
            m_editor.fireTransitionPropertyChange(m_editor, checkValue(new ArrayList<String>()));
        }
    }

    /**
     * With isLong, Long.decode accepts hexadecimal, so "0x10" gives 16.0; otherwise "1e3" gives
     * 1000.0. Unparsable text gives null.
     */
    private static Double parseNumber(String text, boolean isLong) {
        try {
            return isLong ? Double.valueOf(Long.decode(text.trim())) : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Adds to errors why the value does not fit; true when it fits. */
    private boolean checkValue(ArrayList<String> errors) {
        IPXactDataTypeEnum format = getSelectedFormat();
        String value = m_valueText.getText().trim();
        // The bit length is only checked for bit strings; "0" and "abc" both fail.
        if (format == IPXactDataTypeEnum.BITSTRING) {
            Double length = parseNumber(m_bitLengthText.getText(), true);
            if (length == null || length <= 0) {
                errors.add("The bit string length must be a positive integer.");
            }
        }
        // The format check runs on the trimmed value for every known format.
        if (format != null && !format.doesValueMatchType(value)) {
            errors.add("The value '" + value + "' is not a " + format + ".");
        }
        ValidationTypeEnum validation = getSelectedValidation();
        if (validation == ValidationTypeEnum.LIST) {
            ArrayList<String> list = m_listTable.getTableList();
            // The value must equal a list entry exactly, including case.
            if (!list.contains(value)) {
                errors.add("The value '" + value + "' is not in the list of values.");
            }
        } else if (validation == ValidationTypeEnum.PAIRS) {
            boolean isFound = false;
            for (Pair<String, String> pair : m_pairTable.getTablePairs()) {
                // Only the second element of each pair counts: with the pairs (Fast, 1) and (Slow,
                // 0), "1" passes and "Fast" fails.
                isFound |= value.equals(pair.getSecond());
            }
            if (!isFound) {
                errors.add("The value '" + value + "' is not a value of the pairs.");
            }
        } else if (validation != null) {
            // RANGE_LONG parses the bounds and the value as long integers, and every other range
            // type parses them as doubles. With the bounds 0x0 and 0xFF, 200 passes and 256 fails.
            boolean isLong = validation == ValidationTypeEnum.RANGE_LONG;
            Double min = parseNumber(m_minText.getText(), isLong);
            Double max = parseNumber(m_maxText.getText(), isLong);
            Double number = parseNumber(value, isLong);
            // Missing or inverted bounds are reported instead of checking the value, so a range
            // gives at most one message.
            if (min == null || max == null || min > max) {
                errors.add("The range needs a minimum not above its maximum.");
            } else if (number == null || number < min || number > max) {
                errors.add("The value '" + value + "' is outside the range " + min + " - " + max + ".");
            }
        }
        return errors.isEmpty();
    }

    /** Writes what differs from the parameter: format first, then the rule, then the value. */
    private void saveChanges() {
        UserParameter param = m_parameter;
        IPXactDataTypeEnum format = getSelectedFormat();
        // Formats are compared ignoring case, so a stored format that differs only in case is not
        // rewritten.
        if (format != null && !format.getIpxactString().equalsIgnoreCase(param.getValueFormat())) {
            UserParameterProperties.setValueFormat(param, format.getIpxactString());
        }
        String bitLength = m_bitLengthText.getText().trim();
        // The bit length is written only for bit strings, and only when it changed.
        if (format == IPXactDataTypeEnum.BITSTRING && !bitLength.equals(param.getValueBitStringLength())) {
            UserParameterProperties.setValueBitStringLength(param, bitLength);
        }

        ValidationTypeEnum validation = getSelectedValidation();
        // For example, PAIRS is stored as "pairs" and no validation as "none", which is the form
        // getValidationType reads back.
        String validationName = validation != null ? validation.name().toLowerCase() : NONE.toLowerCase();
        if (!validationName.equalsIgnoreCase(param.getValueValidationType())) {
            UserParameterProperties.setValueValidationType(param, validationName);
        }
        // Only the data of the chosen rule is written; stored data for the other rules is left as
        // it was.
        if (validation == ValidationTypeEnum.LIST) {
            UserParameterProperties.setValueValidationList(param, m_listTable.getTableValues());
        } else if (validation == ValidationTypeEnum.PAIRS) {
            UserParameterProperties.setValueValidationPairs(param, m_pairTable.getTableValues());
        } else if (validation != null) {
            UserParameterProperties.setValueValidationRangeMinimum(param, m_minText.getText().trim());
            UserParameterProperties.setValueValidationRangeMaximum(param, m_maxText.getText().trim());
        }

        UserEditableEnum editable = UserEditableEnum.getEnum(m_editableCombo.getSelectedValue());
        // The resolve type is written only when the mode changed; NEVER is stored as STATIC.
        if (editable != getEditable(param)) {
            ValueResolveTypeEnum resolveType = editable == UserEditableEnum.ALWAYS ? ValueResolveTypeEnum.USER
                : editable == UserEditableEnum.EXPRESSION ? ValueResolveTypeEnum.EXPRESSION : ValueResolveTypeEnum.STATIC;
            UserParameterProperties.setValueResolveType(param, resolveType.getIpxactString());
        }
        String valueExpr = m_valueExprText.getText().trim();
        // The expression is saved only in EXPRESSION mode, where its field is editable.
        if (editable == UserEditableEnum.EXPRESSION && !valueExpr.equals(param.getValueTclExpr())) {
            UserParameterProperties.setValueTclExpr(param, valueExpr);
        }
        String value = m_valueText.getText().trim();
        // The value is compared and stored as trimmed text.
        if (!value.equals(param.getValue())) {
            UserParameterProperties.setValue(param, value);
        }
    }
}
