/*
 * Shows the text content of a build step's INI file in a read-only, white, monospaced text area,
 * left-aligned inside a scroll-pane-style border.
 */
package ui.frank.report.summary.helper;

import com.xilinx.frank.frameworks.BuildStep;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JPanel;

import ui.frank.frmwork.resource.FrankResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.text.HTextArea;

class IniFileContentsPanel extends JPanel {
    private final BuildStep.IniFile _iniFile;

    IniFileContentsPanel(BuildStep.IniFile iniFile) {
        _iniFile = iniFile;
        // init reads _iniFile, so the field must be assigned before this call.
        init();
    }

    private void init() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBorder(HBorderUtils.createScrollPaneBorder());

        String tip = "Text Area";
        HTextArea folderTextArea = new HTextArea(false, false, FrankResource.IniFileContentsPanel_TEXT_AREA);
        folderTextArea.setOpaque(true);
        folderTextArea.setBackground(Color.white);
        folderTextArea.setEditable(false);
        // The 12-point size goes through SwingUtils.scaleSize rather than being used as a fixed
        // value.
        folderTextArea.setFont(new Font("Monospaced", Font.PLAIN, SwingUtils.scaleSize(12.0F)));
        folderTextArea.setText(_iniFile.m_content);
        add(folderTextArea);
    }
}
