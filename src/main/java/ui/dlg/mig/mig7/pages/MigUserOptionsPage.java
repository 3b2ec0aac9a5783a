/*
 * Builds the wizard page where the user chooses between creating a new memory controller and
 * verifying or updating an existing pin-out, names the component, sets the number of controllers
 * and picks the AXI4 or native interface. addComponents seeds every control from the wizard's
 * shared data object. onNext writes the choices back to that data and to the wizard only when the
 * component name is non-empty. It then either advances normally or jumps to the page titled "Load
 * mig.prj and UCF". dump records the current control states in a dump file, and runs only when
 * HSystem.dumpMig7SeriesData() is on.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.Dimension;
import java.io.PrintWriter;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.mig7series.mig7constantsi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.radiobutton.HMultilineRadioButtonPanel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;

@SuppressWarnings("serial")
public class MigUserOptionsPage extends AbstractMigPage {

    /**
     * Holds the component name that onNext stores; an empty value keeps the user on this page with
     * an error dialog.
     */
    private HTextField m_compNameTF;

    /**
     * Spinner limited to 1..8 controllers; it is disabled while the verify option is selected.
     */
    private HSpinner m_noOfCtrlSpinner;

    private HCheckBox m_axiCB;

    private HMultilineRadioButton m_createButton, m_verifyButton;

    public MigUserOptionsPage(MigWizard wiz, String title) {
        super(wiz, title);
    }

    @Override
    protected void addComponents() {

        String txt = "MIG Output Options";
        GridPanel gp = SwingUtils.createTitledGridPanel(txt);
        HMultilineRadioButtonPanel bp = new HMultilineRadioButtonPanel();

        String tip = "Create Design. " +
            "Select this option to generate a memory controller. Generating a memory controller will create RTL, XDC, implementation and simulation files.";
        String msg = "Create Design" + " \n" + "Select this option to generate a memory controller. Generating a memory controller will create RTL, XDC, implementation and simulation files.";
        m_createButton = bp.addButton(msg, PAResourceItoN.MigUserOptionsPage_CREATE_DESIGN_SELECT_THIS_OPTION, true);
        m_createButton.setMnemonic('C');

        tip = "Verify Pin Changes and Update Design. " +
            "Selecting this feature verifies the modified XDC for a design already generated through MIG. This option will allow you to change the pin out and validate it instantly. It " +
            "updates the input XDC file to be compatible with the current version of MIG. While updating the XDC it preserves the pin outs of the input XDC. This option will also generate the " +
            "new design with the Component Name you selected in this page.";
        msg = "Verify Pin Changes and Update Design" + " \n" + "Selecting this feature verifies the modified XDC for a design already generated through MIG. This option will allow you to change the pin out " +
            "and validate it instantly. It updates the input XDC file to be compatible with the current version of MIG. While updating the XDC it preserves the pin outs of the input XDC. This" +
            " option will also generate the new design with the Component Name you selected in this page.";
        m_verifyButton = bp.addButton(msg, PAResourceItoN.MigUserOptionsPage_VERIFY_PIN_CHANGES_AND_UPDATE_DESIGN);
        m_verifyButton.setMnemonic('V');
        // The listener reads m_noOfCtrlSpinner when an event fires, not when it is registered, so
        // it depends on the spinner being created further down in this method. Because
        // stateChanged fires on any change of state, deselecting verify re-enables the spinner.
        m_verifyButton.addChangeListener(new ChangeListener() {

            @Override public void stateChanged(ChangeEvent e) {
                m_noOfCtrlSpinner.setEnabled(!m_verifyButton.isSelected());
            }
        });
        gp.addComponent(0, 0, bp, true);
        addComponent(gp);

        txt = "Component Name";
        gp = SwingUtils.createTitledGridPanel(txt);
        msg =
                "Please specify the component name for the memory interface. " +
                        "The design directories will be generated under a directory with this name. Three directories will be created \"example_design\",\"user_design\" and \"docs\". " +
                        "The user_design will contain the generated memory interface. The example_design adds a simple example application connected to the generated memory interface.";

        JComponent textPanel = addText(msg);
        gp.addComponent(0, 0, textPanel, true);
        String compName = m_migWizard.getData().getComponentName();
        // When this flag is false the field is created non-editable and gets a plain line border
        // below.
        boolean compNameEditable = m_migWizard.getData().isComponentStatus();
        m_compNameTF = gp.createTextField(0, 1, "Component Name", compName, PAResourceItoN.MigUserOptionsPage_COMPONENT_NAME, compNameEditable, false);
        // Pins the width to 180 px but keeps the field's own preferred height.
        m_compNameTF.setPreferredSize(new Dimension(180, m_compNameTF.getPreferredSize().height));

        if (!compNameEditable) {
            m_compNameTF.setBorder(SwingUtils.createLineBorder());
        }

        addComponent(gp);

        // multi controller option panel
        txt = "Multi-Controller";
        gp = SwingUtils.createTitledGridPanel(txt);
        txt = "Up to maximum of 8 controllers with a combination of DDR3 SDRAM, QDRII+ SRAM or RLDRAM II can be generated. The number of controllers that can be accommodated may be limited by the data width and the number of banks available in device. Refer user guide for more information";
        textPanel = addText(txt);
        gp.addComponent(0, 0, textPanel, true);
        int noOfCtrls = m_migWizard.getData().getNumOfCtrls();
        // The spinner is bounded 1..8 and starts at the stored controller count, with mnemonic
        // 'n'; the "1-8" range written by dump matches these bounds.
        m_noOfCtrlSpinner = gp.createSpinner(0, 1, "Number of controllers", Character.valueOf('n'), PAResourceItoN.MigUserOptionsPage_NUMBER_OF_CONTROLLERS, 1, 8, noOfCtrls, true, false);
        addComponent(gp);

        // axi option panel
        txt = "AXI4 Interface";
        gp = SwingUtils.createTitledGridPanel(txt);
        txt = "Enables the AXI4 interface. AXI4 interface is supported only for DDR3 SDRAM and DDR2 SDRAM controllers with Verilog design entry.";
        textPanel = addText(txt);
        gp.addComponent(0, 0, textPanel, true);
        // The box starts checked only when the stored interface equals "AXI", ignoring case, so
        // "axi" also counts.
        boolean isAxi = "AXI".equalsIgnoreCase(m_migWizard.getData().getHdlInterface());
        m_axiCB = gp.createCheckBox(0, 1, "AXI4 Interface", isAxi, PAResourceItoN.MigUserOptionsPage_AXI4_INTERFACE, true, false);

        // Socket and RSB flows force AXI on and lock the box; the IPI flow below does the same.
        if (m_migWizard.getData().isSocketFlow() || m_migWizard.getData().isRsbFlow()) {

            m_axiCB.setSelected(true);
            m_axiCB.setEnabled(false);
        }

        if (m_migWizard.getData().isIPIFlow()) {

            m_axiCB.setSelected(true);
            m_axiCB.setEnabled(false);
        }

        // disabled interface panel in case of VHDL synth language
        if (m_migWizard.getData().getSynthLanguage().equalsIgnoreCase("vhdl")) {
            textPanel.setEnabled(false);
            m_axiCB.setEnabled(false);
            m_axiCB.setSelected(false);
        }

        addComponent(gp);
    }

    public boolean isCreateDesignSelected() {
        return m_createButton.isSelected();
    }

    @Override
    protected void onNext() {

        // isEmpty does not trim, so a name of only spaces passes this guard.
        if (!m_compNameTF.getText().isEmpty()) {

            m_migWizard.setNoOfCtrls(m_noOfCtrlSpinner.getIntValue());
            m_migWizard.getData().setComponentName(m_compNameTF.getText());
            // The checkbox maps to one of two interface strings from mig7constantsi; an unchecked
            // box always means the native interface.
            String hdlInterface = m_axiCB.isSelected() ? mig7constantsi.get_AXI_STRING() : mig7constantsi.get_NATIVE_STRING();
            m_migWizard.setHdlInterface(hdlInterface);
            // The update-design flag is the inverse of the create choice, so choosing verify sets
            // it to true.
            m_migWizard.getData().setGenUpdateDesignButton(!m_createButton.isSelected());

            // Create uses the base class navigation; verify skips ahead to the page found by
            // title, and if no page has that title the wizard stays on this page.
            if (m_createButton.isSelected()) {
                super.onNext();
            } else {

                AbstractDialogPage next = m_migWizard.getPageByTitle("Load mig.prj and UCF");

                if (next != null) {
                    m_migWizard.setCurrentPage(next);
                }
            }

            // invokeLater defers the dump until the current event has been handled, so it reads
            // the controls as they are after the page change.
            if (HSystem.dumpMig7SeriesData()) {
                SwingUtilities.invokeLater(() -> dump());
            }
        } else {
            String msg = "Component name can not be empty.";
            HOptionPane.showMessageDialog(this, msg, "Component name", 0);
        }
    }

    @Override
    protected JComponent getCenterLeftPane() {
        // An empty panel, so this page shows nothing in the center-left area.
        JPanel panel = new JPanel();
        return panel;
    }

    @Override
    protected void dump() {
        String fileName = getDumpFileName(0);
        PrintWriter pw = createFileWriter(fileName);

        // createFileWriter may return null, in which case nothing is written.
        if (pw != null) {

            // Each row passes two labels, a tooltip, a widget kind, the value, a range or "NA",
            // and an enabled flag; booleans are written as "1" or "0".
            dumpData(pw, "Create Design", "Create Design", "", "Radio Button", m_createButton.isSelected() ? "1" : "0", "NA", m_createButton.isEnabled() ? "1" : "0");
            dumpData(pw, "Verify Pin Changes and Update Design", "Verify Pin Changes and Update Design", "", "Radio Button", m_verifyButton.isSelected() ? "1" : "0", "NA",
                m_verifyButton.isEnabled() ? "1" : "0");
            String axiTip = "Enables the AXI4 interface. AXI4 interface is supported only for DDR3 SDRAM and DDR2 SDRAM controllers with Verilog design entry.";
            dumpData(pw, axiTip, axiTip, axiTip, "CheckBox", m_axiCB.isSelected() ? "1" : "0", "NA", m_axiCB.isEnabled() ? "1" : "0");
            // The component-name row always reports enabled as "1", even when the field was
            // created non-editable.
            dumpData(pw, "mig_7series_0", "mig_7series_0", "", "LineEdit", m_compNameTF.getText(), "NA", "1");
            dumpData(pw, "<b>Number of Controllers<b>", "<b>Number of Controllers<b>", "", "SpinBox", String.valueOf(m_noOfCtrlSpinner.getIntValue()), "1-8", "1");

            pw.close();
        }
    }
}
