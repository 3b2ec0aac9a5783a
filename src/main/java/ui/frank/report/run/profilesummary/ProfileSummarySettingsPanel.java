/*
 * Builds a scrollable white panel describing how a profile run was produced, using the settings of
 * the ProfileSummary stored as the section's user object. buildPanel stacks up to two titled
 * grids: a report grid of general run facts and an XRT configuration grid of name, key and value
 * rows. Each builder re-reads the settings through getData and returns null when there are none or
 * when ProfileHelper reports nothing of its kind. All rows go through createLabels, which fills
 * one grid row with two or three labels and underlines them for header rows.
 */
package ui.frank.report.run.profilesummary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.report.helper.sectionpanel.FrankReportSectionPanel;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ISection;

/**
 * Panel for displaying the profile summary settings.
 */
class ProfileSummarySettingsPanel extends FrankReportSectionPanel
{
    public ProfileSummarySettingsPanel(ISection section) {
        super(null, section);
    }

    @Override
    protected Component buildPanel() {
        // top-level panel
        JPanel topPanel = new JPanel(new BorderLayout());

        // scrollable data panel
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();

        gridScrollPanel.getScrollPane().getViewport().setBackground(Color.white);
        SwingUtils.setEmptyBorder(gridScrollPanel.getScrollPane());
        GridPanel panel = gridScrollPanel.getGridPanel();
        panel.setOpaque(false);
        panel.setBackground(Color.WHITE);

        // Next free row in the outer grid; incremented only as each section is added, so the
        // sections stack without gaps.
        int y = 0;

        // report info
        JPanel infoPanel = buildReportInfoPanel();
        panel.addComponent(0, y++, 1, 17, 3, 1.0, infoPanel);

        // settings info
        JPanel settingsPanel = buildSettingsInfoPanel();
        // The XRT section is optional; when it is skipped, the report grid is the only row.
        if (settingsPanel != null) {
            panel.addComponent(0, y++, 1, 17, 3, 1.0, settingsPanel);
        }

        topPanel.add(gridScrollPanel, BorderLayout.CENTER);

        return topPanel;
    }

    /**
     * Adds a row only for each non-empty field, so rows are packed with no blanks; for example, an
     * empty application string shifts the target platform row up by one.
     */
    private GridPanel buildReportInfoPanel() {
        Profile.Settings settings = getData();
        if (settings == null) {
            return null;
        }

        if (!ProfileHelper.hasReportSettings(settings)) {
            return null;
        }

        GridPanel tPanel = SwingUtils.createTitledGridPanel("Report");
        int gridy = 0;

        String string = settings.getGeneratedDate();
        if (!string.isEmpty()) {
            createLabels(tPanel, gridy++, "Generated:", string);
        }

        string = settings.getApplication();
        if (!string.isEmpty()) {
            createLabels(tPanel, gridy++, "Application:", string);
        }

        string = settings.getTargetPlatform();
        if (!string.isEmpty()) {
            createLabels(tPanel, gridy++, "Target platform:", string);
        }

        string = settings.getToolVersion();
        if (!string.isEmpty()) {
            createLabels(tPanel, gridy++, "Tool version:", string);
        }

        string = settings.getXrtVersion();
        if (!string.isEmpty()) {
            createLabels(tPanel, gridy++, "XRT build version", string);
        }

        string = settings.getBuildVersionBranch();
        if (!string.isEmpty()) {
            createLabels(tPanel, gridy++, "Build version branch:", string);
        }

        string = settings.getBuildVersionDate();
        if (!string.isEmpty()) {
            createLabels(tPanel, gridy++, "Build version date:", string);
        }

        // Joins all target device names with a comma and a space, e.g. devices d0 and d1 give "d0,
        // d1"; with no devices the row is left out.
        StringBuilder sb = new StringBuilder();
        for (VitisObject.Device device : settings.getTargetDevicesList()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(device.getName());
        }
        if (sb.length() > 0) {
            createLabels(tPanel, gridy++, "Devices used:", sb.toString());
        }

        Profile.VitisTarget target = settings.getTarget();
        if (!target.equals(Profile.VitisTarget.TARGET_UNKNOWN)) {
            // This is the last row, so gridy is not advanced; it is shown only for a known target.
            createLabels(tPanel, gridy, "Target:", target.toString());
        }

        return tPanel;
    }

    /**
     * Shared by both builders; null when the section holds no summary or the summary has no
     * settings message.
     */
    private Profile.Settings getData() {
        Profile.ProfileSummary summary = (Profile.ProfileSummary) getSection().getUserObject();
        if (summary == null || !summary.hasSettings()) {
            return null;
        }
        return summary.getSettings();
    }

    private GridPanel buildSettingsInfoPanel()
    {
        Profile.Settings settings = getData();
        if (settings == null) {
            return null;
        }
        if (!ProfileHelper.hasXrtSettings(settings)) {
            return null;
        }

        GridPanel tPanel = SwingUtils.createTitledGridPanel("XRT Configuration");
        int gridy = 0;

        // Underlined header row naming the three columns that each setting row below fills.
        createLabels(tPanel, gridy++, "Name", "Key", "Value", true);

        Profile.VitisTarget target = settings.getTarget();
        for (VitisObject.Setting xrtSetting : settings.getXrtIniSettingsList()) {
            String key = xrtSetting.getName();
            // The launch_waveform setting is listed only for hardware emulation targets; for any
            // other target it is skipped and takes no row.
            if (key.equals("launch_waveform") && !target.equals(Profile.VitisTarget.HARDWARE_EMULATION)) {
                continue;
            }

            createLabels(tPanel, gridy++, xrtSetting.getDescription(), key, xrtSetting.getValue());
        }

        return tPanel;
    }

    private static void createLabels(GridPanel gp, int gridy, String firstStr, String secondStr) {
        createLabels(gp, gridy, firstStr, secondStr, "", false);
    }

    private static void createLabels(GridPanel gp, int gridy, String firstStr, String secondStr, String thirdStr) {
        createLabels(gp, gridy, firstStr, secondStr, thirdStr, false);
    }

    private static void createLabels(GridPanel gp, int gridy, String firstStr, String secondStr, String thirdStr, boolean isHeader) {
        JLabel firstLabel = gp.createLabel(0, gridy, firstStr);
        JLabel secondLabel = gp.createLabel(1, gridy, secondStr);
        // A third label is made only when Strings.isValid accepts thirdStr, and the two-string
        // overload passes an empty third string to this check; header styling then skips a missing
        // third label.
        JLabel thirdLabel = Strings.isValid(thirdStr) ? gp.createLabel(2, gridy, thirdStr) : null;

        if (isHeader) {
            Font font = firstLabel.getFont();
            // Copies the label font's attributes, adds underline and derives a new font that all
            // labels of the header row share.
            Map<TextAttribute, Object> attributes = new HashMap<>(font.getAttributes());
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            font = font.deriveFont(attributes);
            firstLabel.setFont(font);
            secondLabel.setFont(font);
            if (thirdLabel != null) {
                thirdLabel.setFont(font);
            }
        }
    }

    @Override
    public void cleanup()
    {
        super.cleanup();
    }
}
