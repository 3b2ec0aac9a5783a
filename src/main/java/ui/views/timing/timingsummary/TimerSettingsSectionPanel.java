/*
 * Shows a report section listing timer settings as name/value rows, plus a corner table when the
 * results are multi-corner. buildPanel reads the ReportConfigTimingResults stored in m_res and
 * places one or two bordered panels inside a white scrollable grid. It returns null when there is
 * nothing to show. createGeneralPanel walks the settings by index. createMultiCornerPanel lays out
 * a header row, a separator and one row per corner in a single GridBagLayout.
 */
package ui.views.timing.timingsummary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.timing.ReportConfigTimingResults;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Report section whose content depends only on the results object given at construction.
 */
public class TimerSettingsSectionPanel extends ReportSectionPanel {

   /**
    * May be null; buildPanel then produces no content.
    */
   ReportConfigTimingResults m_res;

   public TimerSettingsSectionPanel(FloorplanTab tab, String sectionName,
         ReportConfigTimingResults res) {
      super(tab, sectionName, true);
      // Stored before finishLoading is called, because buildPanel reads m_res.
      m_res = res;
      finishLoading();
   }

   @Override
   protected Component buildPanel() {
      ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
      // The viewport is painted white only when the upgraded look and feel is not in use.
      if (!HSystem.upgradeLookAndFeel()) {
         gridScrollPanel.getScrollPane().getViewport().setBackground(
               Color.WHITE);
      }
      SwingUtils.setEmptyBorder(gridScrollPanel.getScrollPane());
      GridPanel panel = gridScrollPanel.getGridPanel();
      // The grid panel is left non-opaque so the scroll pane's background shows behind the
      // sub-panels.
      panel.setOpaque(false);
      panel.setBackground(Color.WHITE);

      // No content when there are no results, or when there are no settings (a count of zero or
      // below) and the results are not multi-corner. With zero settings but multi-corner set, an
      // empty "Settings" box is still added above the corner table.
      if (m_res == null
            || (m_res.settingsCount() <= 0 && m_res.multiCorner() == false)) {
         return null;
      }

      JPanel generalPanel = createGeneralPanel(m_res);
      panel.addComponent(0, 0, 1, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 1.0, generalPanel);

      // The corner table goes in the grid's second slot, below or beside the settings box, only
      // for multi-corner results.
      if (m_res.multiCorner()) {
         JPanel multiPanel = createMultiCornerPanel(m_res);
         panel.addComponent(1, 0, 1, GridBagConstraints.NORTHWEST,
               GridBagConstraints.NONE, 1.0, multiPanel);

      }

      return gridScrollPanel;

   }

   /**
    * Builds a two-column grid with one row per setting: the name plus ": " on the left and the
    * value on the right.
    */
   private JPanel createGeneralPanel(ReportConfigTimingResults res) {
      GridPanel gp = new GridPanel(null, new Insets(3, 3, 3, 3));
      gp.setBorder(new HTitledBorder("Settings"));
      gp.setOpaque(false);
      int count = res.settingsCount();
      int gridy = 0;
      for (int i = 0; i < count; i++) {
         String name = res.settingName(i) + ": ";
         String value = res.settingValue(i);
         gp.createLabel(0, gridy, name, false);
         // gridy is post-incremented, so a name and its value share a row. For example, 2 settings
         // fill rows 0 and 1.
         gp.createLabel(1, gridy++, value, true);
      }
      return gp;
   }

   /**
    * Columns 0, 2 and 4 hold corner name, max paths and min paths. Columns 1 and 3 hold 4-pixel
    * struts as spacers. Row 0 holds the headers, row 1 a separator, and corners start at row 2.
    */
   private JPanel createMultiCornerPanel(ReportConfigTimingResults res) {
      JPanel panel = new HPanel();
      panel.setBorder(new HTitledBorder("Multi-Corner Configuration"));
      panel.setLayout(new GridBagLayout());
      panel.setOpaque(false);
      // One constraints object is reused for every cell, so each add first resets it and then sets
      // insets and weight.
      GridBagConstraints c = new GridBagConstraints();

      int y = 0;
      HTextField headerLabel = new HTextField("Corner Name",
            PAResourceTtoZ.TimerSettingsSectionPanel_CORNER_NAME);
      headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
      headerLabel.setEditable(false);
      headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
      SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
            SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
      // Equal weightx on the three text columns makes them share extra width evenly.
      c.weightx = 1.0;
      panel.add(headerLabel, c);

      SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
            SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2, 0, 0);
      panel.add(Box.createHorizontalStrut(4), c);

      headerLabel = new HTextField("Analyze Max Paths",
            PAResourceTtoZ.TimerSettingsSectionPanel_ANALYZE_MAX_PATHS);
      headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
      headerLabel.setEditable(false);
      headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
      SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
            SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
      c.weightx = 1.0;
      panel.add(headerLabel, c);

      SwingUtils.resetGridBagConstraints(c, 3, y, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
            SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2, 0, 0);
      panel.add(Box.createHorizontalStrut(4), c);

      headerLabel = new HTextField("Analyze Min Paths",
            PAResourceTtoZ.TimerSettingsSectionPanel_ANALYZE_MIN_PATHS);
      headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
      headerLabel.setEditable(false);
      headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
      SwingUtils.resetGridBagConstraints(c, 4, y, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
            SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
      c.weightx = 1.0;
      panel.add(headerLabel, c);

      y++;
      JPanel hLine = new JPanel(new BorderLayout());
      hLine.setBorder(SwingUtils.createSeparator());
      // REMAINDER makes the separator span every column of the row.
      SwingUtils.resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER,
            1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      // Unlike the other cells, the separator also has a right inset, so it stops short of the
      // right edge.
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
            SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0,
            SwingUtils.LAYOUT_HORIZONTAL_SPACING);
      c.weightx = 1.0;
      panel.add(hLine, c);

      y++;
      // Each corner adds one row at the current y. For example, 3 corners occupy rows 2, 3 and 4.
      for (int i = 0; i < res.cornerCount(); i++) {
         // Corner names are passed with no resource. The path cells below use the CORNER_MAX_PATHS
         // and CORNER_MIN_PATHS resources.
         HTextField label = new HTextField(res.cornerName(i), (HResource) null);
         label.setHorizontalAlignment(SwingConstants.CENTER);
         label.setEditable(false);
         SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
               SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         c.weightx = 1.0;
         panel.add(label, c);

         String tip = "Corner Max Paths";
         label = new HTextField(res.cornerMaxPaths(i),
               PAResourceTtoZ.TimerSettingsSectionPanel_CORNER_MAX_PATHS);
         label.setHorizontalAlignment(SwingConstants.CENTER);
         label.setEditable(false);
         // Max paths sits in column 2, under the "Analyze Max Paths" header, leaving spacer column
         // 1 empty in data rows.
         SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1,
               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
               SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         c.weightx = 1.0;
         panel.add(label, c);

         tip = "Corner Min Paths";
         label = new HTextField(res.cornerMinPaths(i),
               PAResourceTtoZ.TimerSettingsSectionPanel_CORNER_MIN_PATHS);
         label.setHorizontalAlignment(SwingConstants.CENTER);
         label.setEditable(false);
         SwingUtils.resetGridBagConstraints(c, 4, y, 1, 1,
               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
               SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         c.weightx = 1.0;
         panel.add(label, c);
         y++;
      }
      return panel;
   }

}
