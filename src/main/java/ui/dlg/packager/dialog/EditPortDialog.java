/*
 * Edits one IP port in a dialog: getPackagerContent lays out the port's fields in a grid, with
 * name and direction shown but not editable, and wraps them in a ComponentEditorPanel whose hooks
 * drive checking and saving. On a transition, checkFields gathers every problem into one error
 * message. Only when the checks pass and the step is next or finish does saveChanges write back
 * what differs from the port. Bounds that are not integers and enablement text become XPath
 * dependencies, and the port's expressions are evaluated once at the end.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.coregen.IPPort;
import ui.data.coregen.XPathUtils;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.IPPortProperties;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.PackagerEnums.IPXactDataTypeEnum;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;
import ui.views.packager.IpPackagerView;

/**
 * Edits a port of the IP component: its driver value, the left and right bounds of a vector
 * (a number or an expression of the parameters) and whether the port is optional, enabled by an
 * expression. OK checks the fields and writes what changed through IPPortProperties.
 */
public class EditPortDialog extends PackagerDialog {
    /**
     * Null while the base constructor builds the first content, so every use of it below is
     * guarded.
     */
    private IPPort m_port;

    private HTextField m_driverValueText;
    private HTextField m_leftText;
    private HTextField m_rightText;
    private HCheckBox m_optionalCheckBox;
    private HTextField m_enablementText;

    public EditPortDialog(IpPackagerView parent, IPPort port) {
        super(parent);
        m_port = port;
    }

    @Override
    protected String getDialogTitle() {
        return "Edit Port";
    }

    @Override
    protected ComponentEditorPanel getPackagerContent() {
        // The base constructor builds the content once before the port is known; showDialog
        // builds it again with the port.
        IPPort port = m_port;
        GridPanel panel = new GridPanel();
        int gridy = 0;
        panel.createTextField(0, gridy++, "Name:", port != null ? port.getName() : "", null, false, true);
        panel.createTextField(0, gridy++, "Direction:", port != null ? port.getDirection() : "", null, false, true);
        m_driverValueText = panel.createTextField(0, gridy++, "Driver value:",
            port != null ? port.getDriverValue() : "", null, true, true);
        // A null port counts as scalar, so the bound fields stay empty and, by the argument that
        // follows, not editable.
        boolean isVector = port != null && port.getIsVector();
        m_leftText = panel.createTextField(0, gridy++, "Left:",
            isVector ? getBound(port.getSizeLeftBasicExpr(), port.getSizeLeft()) : "", null, isVector, true);
        m_rightText = panel.createTextField(0, gridy++, "Right:",
            isVector ? getBound(port.getSizeRightBasicExpr(), port.getSizeRight()) : "", null, isVector, true);
        String enablement = port != null ? port.getEnablementBasicExpr() : "";
        m_optionalCheckBox = panel.createCheckBox(0, gridy++, "Optional port, enabled by the expression below",
            Strings.isValid(enablement), null, true, true);
        m_enablementText = panel.createTextField(0, gridy++, "Enablement:", enablement, null,
            Strings.isValid(enablement), true);
        // Unchecking only locks the enablement field and keeps its text; saveChanges ignores that
        // text unless the box is checked.
        m_optionalCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_enablementText.setEditable(m_optionalCheckBox.isSelected());
            }
        });

        ComponentEditorPanel content = new ComponentEditorPanel(new BorderLayout()) {
            @Override
            public boolean validateBeforeTransition() {
                // Every error is collected first so the user sees all of them at once, joined by
                // newlines, before false is returned.
                ArrayList<String> errors = new ArrayList<String>();
                checkFields(errors);
                if (!errors.isEmpty()) {
                    HOptionPane.showMessageDialog(EditPortDialog.this, String.join("\n", errors),
                        getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                return true;
            }

            @Override
            public void transition(WizardPageHelper.TransitionType transition) {
                // Other transition types save nothing, so the port keeps its values.
                if (m_port != null && WizardPageHelper.TransitionType.isNextOrFinish(transition)) {
                    saveChanges();
                }
            }
        };
        content.add(panel, BorderLayout.CENTER);
        return content;
    }

    /** A bound shows its expression when it has one, else its number. */
    private static String getBound(String basicExpr, int value) {
        // For example, an expression "WIDTH-1" is shown as is, while a bound with no valid
        // expression and value 31 is shown as "31".
        return Strings.isValid(basicExpr) ? basicExpr : String.valueOf(value);
    }

    /**
     * Surrounding spaces are allowed, but "7.0" or a number beyond the int range fails and is
     * treated as an expression.
     */
    private static boolean isInteger(String text) {
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void checkFields(ArrayList<String> errors) {
        String driver = m_driverValueText.getText().trim();
        // An empty driver value passes; any other value is rejected only when IPXactDataTypeEnum
        // classifies it as STRING.
        if (driver.length() != 0 && IPXactDataTypeEnum.getEnumForValue(driver) == IPXactDataTypeEnum.STRING) {
            errors.add("Driver value '" + driver + "' is not a number.");
        }
        if (m_port != null && m_port.getIsVector()) {
            // Only presence is checked here; whether an expression is meaningful is left to the
            // XPath conversion in saveChanges.
            if (m_leftText.getText().trim().length() == 0 || m_rightText.getText().trim().length() == 0) {
                errors.add("Left and right bounds must be given.");
            }
        }
        if (m_optionalCheckBox.isSelected() && m_enablementText.getText().trim().length() == 0) {
            errors.add("An optional port needs an enablement expression.");
        }
    }

    /** Writes the fields that differ from the port; expressions become dependencies. */
    private void saveChanges() {
        boolean isDependencySet = false;
        String driver = m_driverValueText.getText().trim();
        // Unlike the bounds, an emptied driver value is still written when the old one differs.
        if (!driver.equals(m_port.getDriverValue())) {
            IPPortProperties.setDriverValue(m_port, driver);
        }
        if (m_port.getIsVector()) {
            String left = m_leftText.getText().trim();
            // Comparing with the displayed form means an untouched field writes nothing. If "31"
            // is changed to "15", the old expression is cleared and 15 is stored; if it is changed
            // to "W-1", the text becomes an XPath expression relative to the port's parent.
            if (!left.equals(getBound(m_port.getSizeLeftBasicExpr(), m_port.getSizeLeft()))) {
                if (isInteger(left)) {
                    // The former dependency is cleared so the bound is left as a plain number.
                    IPPortProperties.setSizeLeftDependency(m_port, "");
                    IPPortProperties.setSizeLeft(m_port, Integer.parseInt(left));
                } else {
                    IPPortProperties.setSizeLeftDependency(m_port,
                        XPathUtils.getXPathExpression(left, m_port.getParentObj(), true));
                    isDependencySet = true;
                }
            }
            String right = m_rightText.getText().trim();
            if (!right.equals(getBound(m_port.getSizeRightBasicExpr(), m_port.getSizeRight()))) {
                if (isInteger(right)) {
                    IPPortProperties.setSizeRightDependency(m_port, "");
                    IPPortProperties.setSizeRight(m_port, Integer.parseInt(right));
                } else {
                    IPPortProperties.setSizeRightDependency(m_port,
                        XPathUtils.getXPathExpression(right, m_port.getParentObj(), true));
                    isDependencySet = true;
                }
            }
        }
        String oldEnablement = m_port.getEnablementBasicExpr();
        String enablement = m_enablementText.getText().trim();
        // Checked with new text sets a new dependency; unchecked with an old expression clears it;
        // checked with unchanged text leaves it alone.
        if (m_optionalCheckBox.isSelected() && !enablement.equals(oldEnablement)) {
            IPPortProperties.setEnablementDependency(m_port,
                XPathUtils.getXPathExpression(enablement, m_port.getParentObj(), true));
            isDependencySet = true;
        } else if (!m_optionalCheckBox.isSelected() && Strings.isValid(oldEnablement)) {
            IPPortProperties.setEnablementDependency(m_port, "");
        }
        // Evaluation runs once after all writes, and only when an expression was set; clearing a
        // dependency or storing a number does not trigger it.
        if (isDependencySet) {
            m_port.evaluateXPathExpressions();
        }
    }
}
