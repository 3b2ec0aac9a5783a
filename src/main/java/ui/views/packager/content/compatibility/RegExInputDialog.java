package ui.views.packager.content.compatibility;

import java.awt.Component;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

import ui.data.coregen.IPComponentDefinition;
import ui.data.device.model.DeviceFamily;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HHyperlinkHelpLabel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.FamilySupportTable;

/**
 * Device and Life-Cycle Input Panel using Regular Expressions
 */
// $codepro.audit.disable numericLiterals, questionableName
// $codepro.audit.disable useFullTypeName
public class RegExInputDialog extends BaseMsgDialog {

    /** The root node name. */
    public static final String ROOT_NODE_NAME = "All Families and Parts";

    /** The Constant SUPPORTED_FAMILIES. */
    public static final ArrayList<String> SUPPORTED_FAMILIES = new ArrayList<>();
    static {
        // Unlike the manual panel, this list keeps family names as they are, without mapping to
        // generic names or filtering spaces.
        for (DeviceFamily family : DeviceFamily.values()) {
            String familyName =
                    family.getFamilyNameFromPrettyName();
            // A null family name is skipped and repeated names are stored once.
            if (familyName != null && !SUPPORTED_FAMILIES.contains(familyName)) {
                SUPPORTED_FAMILIES.add(familyName);
            }
        }
    }

    /** The m_reg ex. */
    private HTextField m_regEx;

    /** The m_life cycle. */
    private HComboBox m_lifeCycle;

    /** The IP packager view. */
    private IpPackagerView m_ipPackagerView;

    /** The currently added family, life cycles. */
    private ArrayList<Pair<String, String>> m_addedDevices;

    /** The family table model. */
    private FamilySupportTable.TableModel m_familyTableModel;

    /** The row index for the device selected to edit. */
    private int m_rowIndex = -1;

    /**
     * Instantiates a new dialog.
     * 
     * @param parent
     *            the parent
     * @param tableModel
     *            the table model
     * @param addedDevices
     *            the added devices
     */
    public RegExInputDialog(IpPackagerView parent, FamilySupportTable.TableModel tableModel,
            ArrayList<Pair<String, String>> addedDevices) {

        super(parent, "Add Family");

        m_ipPackagerView = parent;
        m_familyTableModel = tableModel;
        m_addedDevices = addedDevices;
        init();
    }

    /**
     * Instantiates a new dialog.
     *
     * @param parent
     *            the parent
     * @param tableModel
     *            the table model
     * @param addedDevices
     *            the added devices
     * @param regExp
     *            the reg exp
     * @param lifeCycle
     *            the life cycle
     * @param rowIndex
     *            the row index
     */
    public RegExInputDialog(IpPackagerView parent, FamilySupportTable.TableModel tableModel,
            ArrayList<Pair<String, String>> addedDevices, String regExp, String lifeCycle, int rowIndex) {
        this(parent, tableModel, addedDevices);

        m_regEx.setText(regExp);
        m_lifeCycle.setSelectedItem(lifeCycle);
        m_rowIndex = rowIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getInfoText() {
        return "Enter a regular expression to match family or part names, and specify a life-cycle to apply to them.";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Component createActionContent() {

        GridPanel content = new GridPanel();
        String tip = "Regular Expression must be in the form: familyName{regexp} Example: virtex7{xc7v[hx].*}"; // $codepro.audit.disable stringLiteralDuplication

        HHyperlinkHelpLabel regExHelpLabel = new HHyperlinkHelpLabel("Regular Expression:", tip);
        content.addComponent(0, 0, regExHelpLabel, false);
        m_regEx =
                content.createTextField(
                        1,
                        0,
                        "",
                        "",
                        PAResourceQtoS.RegExInputDialog_REGULAR_EXPRESSION_MUST_BE_IN_FORM, true, true);
        m_regEx.setToolTipText(tip);

        PackagerEnums.LifeCycleEnum[] lifeCycleEnums = PackagerEnums.LifeCycleEnum.values();
        ArrayList<String> lifeCycles = new ArrayList<String>(lifeCycleEnums.length);

        for (PackagerEnums.LifeCycleEnum lifeCycleEnum : lifeCycleEnums) {
            lifeCycles.add(lifeCycleEnum.getIpxactString());
        }

        content.createLabel(0, 1, "Life-cycle:", false);
        tip = "Life Cycle";
        m_lifeCycle =
                content.createComboBox(
                        1,
                        1,
                        "",
                        PAResourceQtoS.RegExInputDialog_LIFE_CYCLE,
                        lifeCycles.iterator(),
                        false, true);
        content.setPreferredSize(SwingUtils.scaleSize(400, 80));

        return content;
    }

    /**
     * On OK
     */
    @Override
    public void onOK() {
        String regEx = getRegularExpression();

        // An invalid expression keeps the dialog open so the entry can be corrected.
        if (!isValidRegExp(regEx)) {
            String msg = "The regular expression you are trying to add is invalid." +
                    " It must be in the form: familyName{regexp} Example: virtex7{xc7v[hx].*}";
            HOptionPane.showMessageDialog(this, msg, "Invalid Regular Expression", JOptionPane.ERROR_MESSAGE);
            return;
        }

        Pair<String, String> newPair = new Pair<String, String>(regEx, m_lifeCycle.getSelectedValue());

        // In edit mode the row is replaced in place in both the list and the table, so other rows
        // keep their positions.
        if (m_rowIndex != -1) {
            m_addedDevices.set(m_rowIndex, newPair);
            m_familyTableModel.setValueAt(regEx, m_rowIndex, 0);
            m_familyTableModel.setValueAt(m_lifeCycle.getSelectedValue(), m_rowIndex, 1);
        } else {
            m_addedDevices.add(newPair);
            m_familyTableModel.add(newPair);
        }

        IPComponentDefinition ipComponent = m_ipPackagerView.getCurrentComponent();
        IPComponentProperties.setSupportedFamilies(ipComponent, TransformUtils.pairToVector(m_addedDevices));

        m_familyTableModel.fireTableDataChanged();
        super.onOK();
    }

    /**
     * Gets the regular expression.
     *
     * @return the regular expression
     */
    public String getRegularExpression() {
        return m_regEx.getText();
    }

    /**
     * Gets the life cycle.
     *
     * @return the life cycle
     */
    public String getLifeCycle() {
        return m_lifeCycle.getSelectedValue();
    }

    /**
     * Determines whether or not the regular expression is valid. This checks that the family name is supported and that the regular expression can be compiled
     *
     * @param regexpToAdd
     *            the regular expression to check
     * @return true, if valid
     */
    private boolean isValidRegExp(String regexpToAdd) {
        if (regexpToAdd != null && !regexpToAdd.isEmpty()) {
            try {
                String familyName = regexpToAdd;

                if (regexpToAdd.contains("{")) {
                    // The family is the text before the first brace, lower-cased; without a brace
                    // the whole entry must be a family name exactly.
                    familyName = regexpToAdd.substring(0, regexpToAdd.indexOf("{")).toLowerCase();
                }

                if (!SUPPORTED_FAMILIES.contains(familyName)) {
                    // The exception is used only to leave through the shared catch, which returns
                    // false.
                    throw new IndexOutOfBoundsException();
                }
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
        } else {
            return false;
        }

        // Braces become a group so the text can be compiled as one pattern: "virtex7{xc7v[hx].*}"
        // is checked as "virtex7(xc7v[hx].*)". The stored entry keeps its braces.
        regexpToAdd = regexpToAdd.replace("{", "(");
        regexpToAdd = regexpToAdd.replace("}", ")");

        try {
            Pattern.compile(regexpToAdd);
        } catch (PatternSyntaxException e) {
            return false;
        }

        return true;
    }
}
