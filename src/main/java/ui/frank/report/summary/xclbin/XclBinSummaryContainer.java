/*
 * Builds the summary page of an XclBin as one column of sections, each followed by a separator.
 * The name panel is always shown. The build, platform, clock, kernel and command line sections
 * appear only when the XclBin has metadata, and each of the last four only when its value is
 * non-empty. The XclBin is read from the report once, in the constructor.
 */
package ui.frank.report.summary.xclbin;

import java.awt.Insets;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.target.XclBin;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.panel.HPanel;

/** The summary page of a binary container: name, build, platform, clocks, kernels and command line. */
public class XclBinSummaryContainer
       extends FrankSummaryContainer {
    /**
     * Taken from the report once at construction. A later change of the report's XclBin is not
     * seen by this page.
     */
    private final XclBin m_xclBin;

    XclBinSummaryContainer(final XclBinSummaryReport report) {
        super(report);
        m_xclBin = report.getXclBin();
        // The field is assigned before init() is called, so anything init() reaches that reads
        // m_xclBin finds it set.
        init();
    }

    @Override
    protected GridPanel createContent() {
        final GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        // gridy is the next free row: every addComponent and addSeparator takes one. With
        // metadata, a platform and kernels but no clocks or command line, the rows are name 0,
        // separator 1, build 2, separator 3, platform 4, separator 5, kernels 6, separator 7.
        int gridy = 0;
        panel.addComponent(0, gridy++, createNamePanel(m_xclBin.getName(), m_xclBin.getFile(), m_xclBin.getIcon(),
                                                       m_xclBin.getFlow(), (HResource) null), true);
        panel.addSeparator(0, gridy++, 1);
        // Without metadata the page holds only the name panel and its separator.
        if (m_xclBin.hasMetadata()) {
            panel.addComponent(0, gridy++, createBuildPanel(m_xclBin.getBuildTime(), m_xclBin.getVersion()), true);
            panel.addSeparator(0, gridy++, 1);
            if (Strings.isValid(m_xclBin.getPlatform())) {
                panel.addComponent(0, gridy++, createPlatformPanel(m_xclBin.getPlatform(), null), true);
                panel.addSeparator(0, gridy++, 1);
            }
            if (!m_xclBin.getClockFrequencies().isEmpty()) {
                panel.addComponent(0, gridy++, createClockFrequenciesPanel(m_xclBin.getClockFrequencies(), null), true);
                panel.addSeparator(0, gridy++, 1);
            }
            if (!m_xclBin.getKernels().isEmpty()) {
                panel.addComponent(0, gridy++, createKernelsPanel(), true);
                panel.addSeparator(0, gridy++, 1);
            }
            if (Strings.isValid(m_xclBin.getCommandLine())) {
                panel.addComponent(0, gridy++, createCommandLinePanel(m_xclBin.getCommandLine(), null), true);
                panel.addSeparator(0, gridy++, 1);
            }
        }
        return panel;
    }

    /** One row per kernel: its name and its compute unit count. */
    private HPanel createKernelsPanel() {
        // Two columns, with the header row at 0 and one row per kernel after it. gridy advances
        // only after column 1 is filled, so each name and its count share a row.
        final GridPanel grid = new GridPanel(false, new Insets(5, 10, 5, 10));
        int gridy = 0;
        grid.addComponent(0, gridy, createTitleLabel("Kernels"), false);
        grid.addComponent(1, gridy++, createTitleLabel("Compute Units"), false);
        // The first of each pair is shown as the kernel name and the second as its compute unit
        // count; both are plain strings.
        for (Pair<String, String> kernel : m_xclBin.getKernels()) {
            grid.addComponent(0, gridy, createLabel(kernel.getFirst()), false);
            grid.addComponent(1, gridy++, createLabel(kernel.getSecond()), false);
        }
        final HPanel panel = new HPanel(new java.awt.BorderLayout());
        panel.add(grid);
        assignSearchableTextToPanel(panel);
        return panel;
    }
}
