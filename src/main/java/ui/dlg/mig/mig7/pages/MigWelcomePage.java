/*
 * Builds the wizard's opening page: an introduction, then a read-only summary of the project
 * options (FPGA family, part, speed grade, synthesis tool, design entry) and a caution text. All
 * values are read from the wizard's data object. The two HTML texts are looked up by key, and the
 * key depends on whether the device family ends in "L". onNext moves to the wizard's next page,
 * and dump writes the same summary values to a dump file.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;

import java.io.PrintWriter;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.mig7series.mig7constantsi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;

@SuppressWarnings("serial")
public class MigWelcomePage extends AbstractMigPage {

    public MigWelcomePage(MigWizard wiz, String title) {
        super(wiz, title);
    }

    @Override
    protected void addComponents() {

        // The grid position restarts at 0,0 for each titled panel, as the reset below shows.
        int gridx = 0, gridy = 0;
        String tip = "Memory Interface Generator";
        GridPanel gp = SwingUtils.createTitledGridPanel(tip);
        tip =
            "The Memory Interface Generator (MIG) creates memory controllers for Xilinx FPGAs. " +
                "MIG creates complete customized Verilog or VHDL RTL source code, pin-out and design constraints for the FPGA selected, " +
                "and script files for implementation and simulation.";

        JComponent textPanel = addText(tip.replace("CORE Generator", HSystem.getAppName()));
        gp.addComponent(gridx++, gridy, textPanel, true);
        addComponent(gp);

        gridx = 0;
        gridy = 0;
        tip = "Vivado Project Options";
        gp = SwingUtils.createTitledGridPanel(tip);
        tip =
            "This GUI includes all configurable options along with explanations to aid in generation of the required controller." +
            " Please note that some of the options selected in the CORE Generator Project Options will be " +
            "used in generation of the controller. It is very important that the correct CORE Generator Project Options " +
            "are selected. These options are listed below.\n\n" +
            "Selected CORE Generator Project Options:\n\n";
        // The family is upper-cased before the test, so a family ending in "l" or "L" selects the
        // "...2" label key.
        String coregenOptionsLabel =
                m_migWizard.getData().getDeviceFamily().toUpperCase().endsWith("L") ? "CoregenOptionsLabel2" : "CoregenOptionsLabel";

        // replaceAll takes a regex, but "CORE Generator" contains no metacharacters, so it acts
        // like a plain replace with the application name.
        String msg = m_migWizard.getData().getGuiCompName(coregenOptionsLabel).replaceAll("CORE Generator", HSystem.getAppName());
        textPanel = getHTMLPanel(msg, PAResourceItoN.MigWelcomePage_THIS_GUI_INCLUDES_ALL_CONFIGURABLE_OPTIONS);
        // The post-increments put the HTML text at 0,0 and then move the fields to column 1,
        // starting at row 1 and going down one row per field.
        gp.addComponent(gridx++, gridy++, textPanel, true);

        tip = "Fpga Family";
        // As in the component-name field elsewhere, the false argument creates the field
        // non-editable, which keeps these values display-only.
        gp
            .createTextField(gridx, gridy++, "Fpga Family \t:", m_migWizard.getData().getFPGAType(), PAResourceItoN.MigWelcomePage_FPGA_FAMILY, false, true);

        tip = "Fpga Part";
        gp.createTextField(gridx, gridy++, "Fpga Part \t:", m_migWizard.getData().getPart(), PAResourceItoN.MigWelcomePage_FPGA_PART, false, true);

        tip = "Speed Grade:";
        gp.createTextField(gridx, gridy++, "Speed Grade \t:", m_migWizard.getData().getSpeedGrade(), PAResourceItoN.MigWelcomePage_SPEED_GRADE, false,
            true);

        tip = "Synthesis Tool";
        // The synthesis tool is shown as "VIVADO" whatever the data holds; dump writes the same
        // literal.
        gp.createTextField(gridx, gridy++, "Synthesis Tool \t:", "VIVADO", PAResourceItoN.MigWelcomePage_SYNTHESIS_TOOL, false,
            true);

        tip = "Design Entry";
        gp.createTextField(gridx, gridy++, "Design Entry \t:", m_migWizard.getData().getSynthLanguage().toUpperCase(),
            PAResourceItoN.MigWelcomePage_DESIGN_ENTRY, false, true);

        String cautionLabel =
                m_migWizard.getData().getDeviceFamily().toUpperCase().endsWith("L") ? "CautionLabel2" : "CautionLabel";
        // The %1 placeholder is filled with the version constant first; the "CORE Generator"
        // wording is swapped for the application name when the panel is built below.
        String cautionLabelText = m_migWizard.getData().getGuiCompName(cautionLabel).replace("%1", mig7constantsi.get_VIVADO_VERSION());

        tip = "CORE Generator";
        gp.addComponent(gridx, gridy++,
            getHTMLPanel(cautionLabelText.replace("CORE Generator", HSystem.getAppName()),
                PAResourceItoN.MigWelcomePage_CORE_GENERATOR), true);

        addComponent(gp);
    }

    @Override
    public void setupWizardButtons() {
        super.setupWizardButtons();
        // The BACK button event is fired after the base setup, so it has the last say on that
        // button's state for this first page.
        fireButtonEvent(3300, "BACK");
    }

    @Override
    protected JComponent getCenterLeftPane() {
        JPanel panel = new JPanel();
        return panel;
    }

    @Override
    protected void onNext() {

        // If the wizard reports no next page, the current page stays in place.
        AbstractDialogPage next = m_migWizard.getNextPage();

        if (next != null) {
            m_migWizard.setCurrentPage(next);
        }
    }

    @Override
    protected void dump() {
        String fileName = getDumpFileName(0);
        PrintWriter pw = createFileWriter(fileName);

        // Nothing is written when no writer could be created; each line pairs a bold label with
        // the value shown on the page.
        if (pw != null) {
            String appendStr = "<b>FPGA Family<b>:" + m_migWizard.getData().getFPGAType();
            pw.println(appendStr);
            appendStr = "<b>FPGA Part<b>:" + m_migWizard.getData().getPart();
            pw.println(appendStr);
            appendStr = "<b>Speed Grade<b>:" + m_migWizard.getData().getSpeedGrade();
            pw.println(appendStr);
            appendStr = "<b>Synthesis Tool<b>:VIVADO";
            pw.println(appendStr);
            appendStr = "<b>Design Entry<b>:" + m_migWizard.getData().getSynthLanguage().toUpperCase();
            pw.println(appendStr);

            pw.close();
        }
    }
}
