/*
 * Edits the four identity strings of an IP component (vendor, library, name and version) in a
 * column of label and text-field pairs. Each field is a ValidatingTextFieldEditorPanel given two
 * hooks: a TextListener that loads the value from the bound IPComponentDefinition and writes an
 * edited value back on a wizard transition, and a validator that runs on every edit and sets the
 * field's tooltip to the first rule broken. isValidVLNV collects the fields' cached validity into
 * a comma-separated list of invalid fields. getVLNV and setVLNV move all four values as a single
 * array in vendor, library, name, version order.
 */
package ui.dlg.packager.widgets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.MiscUtils;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.resource.PAResourceTtoZ;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;

public class VLNVPanel extends JPanel {

    /**
     * Each editor keeps its own cached validity, so isValidVLNV reads these results rather than
     * checking the text again.
     */
    private ValidatingTextFieldEditorPanel vendorText;
    private ValidatingTextFieldEditorPanel libraryText;
    private ValidatingTextFieldEditorPanel nameText;
    private ValidatingTextFieldEditorPanel versionText;
    /**
     * Null until isValidVLNV first runs, then rebuilt from scratch on each call.
     */
    private String invalidText;
    /**
     * Holds the labels and fields; the border from setTitleBorder goes on this inner panel, not on
     * the outer one.
     */
    private JPanel m_mainPanel;

    /**
     * initComponents must run before initListeners, since the listeners are attached to the
     * editors that initComponents creates.
     */
    public VLNVPanel() {
        super();
        setLayout(new MigLayout("fill"));
        initComponents();
        initListeners();
    }

    public void setTitleBorder(Border border) {
        m_mainPanel.setBorder(border);
    }

    private void initListeners() {

        //add listener for vendor
        vendorText.setTextListener(new ValidatingTextFieldEditorPanel.TextListener() {
            // A missing component gives an empty field instead of a null string.
            @Override
            public String getTextFromCore(IPComponentDefinition component) {
                return (component == null) ? "" : component.getVendor();
            }

            // Cancel or exit transitions and an unbound editor leave the component unchanged; any
            // other transition may write the field text back.
            @Override
            public void transition(WizardPageHelper.TransitionType transition, IPComponentDefinition component, String text) {
                if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
                    return;
                }
                if (component == null) {
                    return;
                }
                // The comparison ignores case, so editing "abc" to "ABC" is not written back; only
                // a change to other letters reaches setVendor.
                if (!text.equalsIgnoreCase(component.getVendor())) {
                    IPComponentProperties.setVendor(component, text);
                }
            }
        });

        // Replaces the editor's default non-empty check. The tests run in a fixed order and the
        // first failure sets the tooltip.
        vendorText.setDocumentValidator(new ValidatingTextFieldEditorPanel.TextFieldDocumentValidator() {
            @Override
            public boolean isStringValid(String s, ValidatingTextFieldEditorPanel aTextField) {
                // Because of this order, "my vendor" is reported for its space, and the
                // XML-character and name checks never run on it.
                if (s.isEmpty()) {
                    String tip = "Vendor cannot be empty. Please enter a vendor name.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VENDOR_CANNOT_BE_EMPTY_PLEASE_ENTER.getDescription());
                    return false;
                } else if (s.contains(" ")) {
                    String tip = "Vendor name cannot contain spaces. Please remove all spaces.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VENDOR_NAME_CANNOT_CONTAIN_SPACES.getDescription());
                    return false;
                } else if (IPComponentUtils.containsInvalidXMLCharacters(s)) {
                    String tip = "Vendor contains invalid XML characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VENDOR_CONTAINS_INVALID_XML_CHARACTERS.getDescription());
                    return false;
                } else if (!IPComponentUtils.isValidXSName(s)) {
                    String tip = "Vendor contains invalid characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VENDOR_CONTAINS_INVALID_CHARACTERS.getDescription());
                    return false;
                }
                // On success the tooltip shows a usage example instead of being cleared, as
                // library, name and version do.
                String tip = "Example: vendor.example";
                aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_EXAMPLE_XILINX_COM.getDescription());
                return true;
            }
        });

        //add listener for library
        libraryText.setTextListener(new ValidatingTextFieldEditorPanel.TextListener() {
            @Override
            public String getTextFromCore(IPComponentDefinition component) {
                return (component == null) ? "" : component.getLibrary();
            }

            @Override
            public void transition(WizardPageHelper.TransitionType transition, IPComponentDefinition component, String text) {
                if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
                    return;
                }
                if (component == null) {
                    return;
                }
                // Case-insensitive like the vendor, so a change of case only in the library is not
                // stored.
                if (!text.equalsIgnoreCase(component.getLibrary())) {
                    IPComponentProperties.setLibrary(component, text);
                }
            }
        });

        // Same check chain as the vendor. On success it clears the tooltip.
        libraryText.setDocumentValidator(new ValidatingTextFieldEditorPanel.TextFieldDocumentValidator() {
            @Override
            public boolean isStringValid(String s, ValidatingTextFieldEditorPanel aTextField) {
                if (s.isEmpty()) {
                    String tip = "<html>Library cannot be empty. Please enter a library name.<br>Example: ip</html>";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_LIBRARY_CANNOT_BE_EMPTY.getDescription());
                    return false;
                } else if (s.contains(" ")) {
                    String tip = "Library name cannot contain spaces. Please remove all spaces.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_LIBRARY_NAME_CANNOT_CONTAIN_SPACES.getDescription());
                    return false;
                } else if (IPComponentUtils.containsInvalidXMLCharacters(s)) {
                    String tip = "Library contains invalid XML characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_LIBRARY_CONTAINS_INVALID_XML_CHARACTERS.getDescription());
                    return false;
                } else if (!IPComponentUtils.isValidXSName(s)) {
                    String tip = "Library contains invalid characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_LIBRARY_CONTAINS_INVALID_CHARACTERS.getDescription());
                    return false;
                }
                aTextField.setToolTipText("");
                return true;
            }
        });

        //add listener for name
        nameText.setTextListener(new ValidatingTextFieldEditorPanel.TextListener() {
            @Override
            public String getTextFromCore(IPComponentDefinition component) {
                if (component == null) {
                    return "";
                }
                // A component whose name equals NewCore0, in any letter case, loads as an empty
                // field. That empty text then fails the name validator until the user types a
                // name.
                if (component.getName().equalsIgnoreCase("NewCore0")) { // special case to not immediately display something in the text field
                    return "";
                } else {
                    return component.getName();
                }
            }

            @Override
            public void transition(WizardPageHelper.TransitionType transition, IPComponentDefinition component, String text) {
                if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
                    return;
                }
                if (component == null) {
                    return;
                }
                // A field left empty for a NewCore0 component differs from that name, so a
                // non-cancel transition passes the empty text to setName.
                if (!text.equalsIgnoreCase(component.getName())) {
                    IPComponentProperties.setName(component, text);
                }
            }
        });

        // Adds one rule after the character checks: the name must not be a VHDL or Verilog
        // keyword.
        nameText.setDocumentValidator(new ValidatingTextFieldEditorPanel.TextFieldDocumentValidator() {
            @Override
            public boolean isStringValid(String s, ValidatingTextFieldEditorPanel aTextField) {
                if (s.isEmpty()) {
                    String tip = "Name cannot be empty. Please enter a name.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_NAME_CANNOT_BE_EMPTY_PLEASE_ENTER.getDescription());
                    return false;
                } else if (s.contains(" ")) {
                    String tip = "Name cannot contain spaces. Please remove all spaces.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_LIBRARY_NAME_CANNOT_CONTAIN_SPACES.getDescription());
                    return false;
                } else if (IPComponentUtils.containsInvalidXMLCharacters(s)) {
                    String tip = "Name contains invalid XML characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_NAME_CONTAINS_INVALID_XML_CHARACTERS.getDescription());
                    return false;
                } else if (!IPComponentUtils.isValidXSNMToken(s)) {
                    String tip = "Name contains invalid characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_NAME_CONTAINS_INVALID_CHARACTERS.getDescription());
                    return false;
                } else if (MiscUtils.isVHDLKeyword(s) || MiscUtils.isVerilogKeyword(s)) {
                    String tip = "Name cannot be a VHDL/Verilog keyword.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_NAME_CANNOT_BE_VHDL_VERILOG_KEYWORD.getDescription());
                    return false;
                }
                aTextField.setToolTipText("");
                return true;
            }
        });

        //add listener for version
        versionText.setTextListener(new ValidatingTextFieldEditorPanel.TextListener() {
            @Override
            public String getTextFromCore(IPComponentDefinition component) {
                return (component == null) ? "" : component.getVersion();
            }

            @Override
            public void transition(WizardPageHelper.TransitionType transition, IPComponentDefinition component, String text) {
                if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
                    return;
                }
                if (component == null) {
                    return;
                }
                // Version text that differs only in letter case is not written back.
                if (!text.equalsIgnoreCase(component.getVersion())) {
                    IPComponentProperties.setVersion(component, text);
                }
            }
        });

        // Like the name chain, except that the last step requires the text to pass
        // HMathUtils.isValidFloat instead of the keyword test.
        versionText.setDocumentValidator(new ValidatingTextFieldEditorPanel.TextFieldDocumentValidator() {
            @Override
            public boolean isStringValid(String s, ValidatingTextFieldEditorPanel aTextField) {
                if (s.isEmpty()) {
                    String tip = "Version cannot be empty. Please enter a version.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VERSION_CANNOT_BE_EMPTY_PLEASE_ENTER.getDescription());
                    return false;
                } else if (s.contains(" ")) {
                    String tip = "Version cannot contain spaces. Please remove all spaces.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VERSION_CANNOT_CONTAIN_SPACES.getDescription());
                    return false;
                } else if (IPComponentUtils.containsInvalidXMLCharacters(s)) {
                    String tip = "Version contains invalid XML characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VERSION_CONTAINS_INVALID_XML_CHARACTERS.getDescription());
                    return false;
                } else if (!IPComponentUtils.isValidXSNMToken(s)) {
                    String tip = "Version contains invalid characters.";
                    aTextField.setToolTipText(PAResourceTtoZ.VLNVPanel_VERSION_CONTAINS_INVALID_CHARACTERS.getDescription());
                    return false;
                } else if (!HMathUtils.isValidFloat(s)) {
                    String tip = "Version contains invalid characters.";
                    return false;
                }
                aTextField.setToolTipText("");
                return true;
            }
        });
    }

    /**
     * Returns null unless all four fields are valid. The array order matches what setVLNV expects,
     * so one panel's result can be fed to another.
     */
    public String[] getVLNV() {
        boolean isValid = isValidVLNV();
        return isValid ? new String[]{vendorText.getText(), libraryText.getText(), nameText.getText(), versionText.getText()} : null;
    }

    /**
     * Reads each editor's cached result instead of validating again, so it reflects the last
     * updateOverlayState run on each field. It also rebuilds invalidText as a side effect.
     */
    public boolean isValidVLNV() {
        boolean isValid = true;
        invalidText = "";
        if (!vendorText.isTextValid()) {
            invalidText = "Vendor";
            isValid = false;
        }
        if (!libraryText.isTextValid()) {
            // A separator is added only once an earlier field has failed. With vendor and version
            // invalid the text becomes "Vendor, Version".
            if (!isValid) {
                invalidText += ", ";
            }
            isValid = false;
            invalidText += "library";
        }
        if (!nameText.isTextValid()) {
            if (!isValid) {
                invalidText += ", ";
            }
            isValid = false;
            invalidText += "Name";
        }
        if (!versionText.isTextValid()) {
            if (!isValid) {
                invalidText += ", ";
            }
            isValid = false;
            invalidText += "Version";
        }

        return isValid;
    }

    /**
     * Meaningful only after isValidVLNV or getVLNV has run; before that it returns null.
     */
    public String getInvalidText() {
        return invalidText;
    }

    /**
     * Checks only the raw name text through Strings.isValid, not the name validator's rules.
     */
    public boolean hasName() {
        return Strings.isValid(nameText.getText());
    }

    /**
     * Arrays that are null or not exactly four long are ignored without error. Each setText
     * revalidates its field and republishes the result.
     */
    public void setVLNV(String[] vlnv) {
        if (vlnv == null || (vlnv.length != 4)) {
            return;
        } else {
            vendorText.setText(vlnv[0]);
            libraryText.setText(vlnv[1]);
            nameText.setText(vlnv[2]);
            versionText.setText(vlnv[3]);
        }
    }

    /**
     * Re-runs each field's current validator. The validators set in initListeners do not trigger a
     * check themselves, so a field's cached state can still come from the constructor's default
     * non-empty check until an edit or this call.
     */
    public void updateOverlayable() {
        vendorText.updateOverlayable();
        libraryText.updateOverlayable();
        nameText.updateOverlayable();
        versionText.updateOverlayable();
    }

    /**
     * These getters return the text as typed, valid or not. getVLNV gives the validated set.
     */
    public String getVendorText() {
        return vendorText.getText();
    }

    public String getLibraryText() {
        return libraryText.getText();
    }

    public String getNameText() {
        return nameText.getText();
    }

    public String getVersionText() {
        return versionText.getText();
    }

    /**
     * The inner panel uses zero insets, so spacing comes from the outer MigLayout.
     */
    private void initComponents() {

        m_mainPanel=new JPanel();
        m_mainPanel.setLayout(new MigLayout("fill,ins 0"));
        JLabel vendorLabel = new HLabel();
        vendorText = new ValidatingTextFieldEditorPanel(PAResourceTtoZ.VLNVPanel_VENDOR);
        JLabel libraryLabel = new HLabel();
        libraryText = new ValidatingTextFieldEditorPanel(PAResourceTtoZ.VLNVPanel_LIBRARY);
        JLabel nameLabel = new HLabel();
        nameText = new ValidatingTextFieldEditorPanel(PAResourceTtoZ.VLNVPanel_NAME);
        JLabel versionLabel = new HLabel();
        versionText = new ValidatingTextFieldEditorPanel(PAResourceTtoZ.VLNVPanel_VERSION);

        vendorLabel.setText("Vendor:");
        vendorLabel.setLabelFor(vendorText);
        // Removes the attention icon from the overlay layer. Validation and tooltips still run,
        // but no clickable icon offers the balloon tip.
        vendorText.hideOverlayLabel();

        libraryLabel.setText("Library:");
        libraryLabel.setLabelFor(libraryText);
        libraryText.hideOverlayLabel();

        nameLabel.setText("Name:");
        nameLabel.setLabelFor(nameText);
        nameText.hideOverlayLabel();

        versionLabel.setText("Version:");
        versionLabel.setLabelFor(versionText);
        versionText.hideOverlayLabel();

        m_mainPanel.add(vendorLabel);
        // "push,growx,wrap" lets each field take the spare width and starts a new row for the next
        // label.
        m_mainPanel.add(vendorText, "push,growx,wrap");
        m_mainPanel.add(libraryLabel);
        m_mainPanel.add(libraryText, "push,growx,wrap");
        m_mainPanel.add(nameLabel);
        m_mainPanel.add(nameText, "push,growx,wrap");
        m_mainPanel.add(versionLabel);
        // The last field has no wrap, since nothing follows it.
        m_mainPanel.add(versionText, "push,growx");

        this.add(m_mainPanel, "grow");
    }
}
