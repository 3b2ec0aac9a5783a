/*
 * Shows the project's resource usage per stage in a summary pane, as horizontal percentage bar
 * charts or as four-column tables, chosen by a stored user preference. buildPanel and update
 * rebuild everything whenever certain project events arrive or the view link is clicked. The build
 * creates a custom tabbed pane with a Synthesis tab (RTL projects only), a Netlist tab and an
 * Implemented tab, each filled from a run or design estimate, or else with a message and possibly
 * a next-step link. The nested ResourceChartModel and ResourceTableModel turn an Estimate, a
 * UtilizationSummary or UtilizationData into bars or rows, skipping resources with zero usage or
 * zero availability. Chart, table and tooltip read Estimate ratios through getRatioRounded, while
 * the static helpers share the static owner set by the latest constructor.
 */
package ui.views.summary.utilization.gadget;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.plaf.basic.BasicJideButtonUI;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.PABaseTab;
import ui.data.XBB;
import ui.data.common.Estimate;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.data.stats.ImplRunEstimate;
import ui.data.stats.NetlistEstimate;
import ui.data.stats.SynthRunEstimate;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.jide.tip.HToolTip;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.ProjectTab;
import ui.views.estimation.EstimationUtils;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetView;
import ui.views.summary.ProjectSummaryView;
import ui.views.summary.utilization.protobuf.ProjectSummaryUtilization;
import ui.views.task.DesignTask;
import ui.views.task.OpenDesignTask;
import ui.views.utilization.SiteData;
import ui.views.utilization.UtilizationData;

/**
 * Listens to project events through HEventListener to rebuild itself; its HTclEventListener
 * handler is empty, and cleanup detaches both.
 */
public class ResourceUsageGadget extends BaseGadgetPane implements HEventListener, HTclEventListener {

    /**
     * Tab titles and label words. NETLIST, XST and IMPL also serve as CardLayout keys in
     * ResourceTabbedPane, and titles are compared against IMPL to pick Utilization versus
     * Estimation wording; RTL is only ever returned by getBest, and no tab carries that title.
     */
    private static final String RTL = "RTL Estimation";
    private static final String NETLIST = "Netlist Estimation";
    private static final String XST = "Synthesis Estimation";
    private static final String IMPL = "Implemented Utilization";
    private static final String UTIL = "Utilization";
    private static final String EST = "Estimation";
    private static final String AVAIL = "Available";
    private static final String CELL_TYPE = "Cell Types";
    private static final String UTIL_PERCENT = "Utilization %";

    /**
     * Scaled pixel sizes: BARGAP is both the chart's gap between bars and part of the per-bar
     * height used to size the chart panel, while BARHEIGHT is the bar width, which for horizontal
     * bars is their thickness.
     */
    public static final int BARGAP = SwingUtils.scaleSize(21f);
    public static final int BARHEIGHT = SwingUtils.scaleSize(10f);

    /**
     * Title-bar link that flips between graph and table view; it is null until init runs, which is
     * why buildPanel and the tab buttons check it before use.
     */
    private HHyperLinkButton m_showLink = null;
    /**
     * Tabbed pane from the latest build; each rebuild replaces it, so callbacks that select a tab
     * act on whichever pane is current when they run.
     */
    private ResourceTabbedPane m_tabbedPane;

    /**
     * Static, so it is shared by every gadget and replaced by each constructor; the static
     * createTable reads it to parent the export dialog, and the message builders use it to reach
     * the project and its commands.
     */
    private static ProjectSummaryView m_owner;
    /**
     * Base message; the per-tab builders drop its final period and prefix a stage name, and the
     * tab buttons recognise such messages by searching for "not available".
     */
    private static final String RESOURCE_INFORMATION_NOT_AVAILABLE = "Resource information is not available.";

    /**
     * Discards what the base pane put in the content pane and installs a GridPanel with a top rule
     * as m_contentPanel, which buildPanel fills later. The panel is painted white only when the
     * upgraded look and feel is off. Registering with the project here is what makes handleEvent
     * fire, and cleanup removes that registration.
     */
    public ResourceUsageGadget(GadgetView view, ProjectSummaryView owner) {
        super(view, owner);
        m_owner = owner;
        getContentPane().removeAll();
        m_contentPanel = new GridPanel(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(1, 0, 0, 0, new Color(220, 220, 220)), SwingUtils.createEmptyBorder()),
                SwingUtils.createEmptyInsets());
        m_contentPanel.setOpaque(true);
        if (!HSystem.upgradeLookAndFeel()) {
            m_contentPanel.setBackground(Color.WHITE);
        }
        getContentPane().add(m_contentPanel);
        Project p = ((PABaseTab) owner.getBaseTab()).getProject();
        p.addEventListener(this);
    }

    /**
     * The link names the view the user would switch to, so graph view shows "Show Table" and table
     * view shows "Show Graph".
     */
    private String getLinkText() {
        return isGraphView() ? "Show Table" : "Show Graph";
    }

    public String getLinkToolTipText() {
        return isGraphView() ? "Show resource utilizations in table format" :
                "Show resource utilizations in graphs";
    }

    // set graph view as the default for resource summary gadget
    private boolean isGraphView() {
        // The preference is global rather than per gadget: a toggle in one gadget changes what
        // every later build reads.
        return UserPreferences.sharedInstance().getPreference("RESOURCE_SUMMARY_GRAPH_VIEW", true);
    }

    private void setView(boolean viewGraph) {
        UserPreferences.sharedInstance().setPreference("RESOURCE_SUMMARY_GRAPH_VIEW", viewGraph);
    }

    /**
     * Creates the view toggle link and places it in the title bar. The click handler flips the
     * stored preference first, so getLinkText and the tooltip choice already see the new view,
     * then rebuilds the content.
     */
    @Override
    protected void init() {
        String tip = "Show resource utilizations in table format";
        tip = "Show resource utilizations in graphs";
        m_showLink = createLink(getLinkText(), isGraphView() ? PAResourceQtoS.ResourceUsageGadget_SHOW_RESOURCE_UTILIZATIONS_IN_TABLE_FORMAT :
                                    PAResourceQtoS.ResourceUsageGadget_SHOW_RESOURCE_UTILIZATIONS_IN_GRAPHS, (ActionListener) null);
        m_showLink.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 5));
        m_showLink.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setView(!isGraphView());
                m_showLink.setText(getLinkText());
                String tip = "Show resource utilizations in table format";
                tip = "Show resource utilizations in graphs";
                HToolTipUtils.setToolTipText(m_showLink, isGraphView() ? PAResourceQtoS.ResourceUsageGadget_SHOW_RESOURCE_UTILIZATIONS_IN_TABLE_FORMAT :
                                                 PAResourceQtoS.ResourceUsageGadget_SHOW_RESOURCE_UTILIZATIONS_IN_GRAPHS);
                // Read before update() because update replaces m_tabbedPane with a fresh pane
                // whose initial tab comes from getBest; the saved index is then set on the new
                // pane, which has the same tab sequence unless the project's RTL mode changed.
                int i = m_tabbedPane.getSelectedIndex();
                update();
                m_tabbedPane.setSelectedIndex(i);
            }
        });
        setTitleComponent(m_showLink);
    }

    /**
     * With no elaborated design, synthesized design, implementation run or synthesis run, the
     * gadget shows one plain message and hides the toggle link; otherwise it shows the link again
     * and adds a freshly built tabbed pane. clearAll runs first so repeated rebuilds replace the
     * content instead of stacking it.
     */
    @Override
    protected void buildPanel() {
        m_contentPanel.clearAll();

        if (getElabDesign() == null && getSynthDesign() == null && getImplRun() == null && getSynthRun() == null) {
            if (m_showLink != null) {
                m_showLink.setVisible(false);
            }
            m_contentPanel.addComponent(0, 0, buildNoResourceInfo(), true);
        } else {
            if (m_showLink != null) {
                m_showLink.setVisible(true);
            }
            ResourceTabbedPane tabbedPane = createTabbedPane();
            m_contentPanel.addComponent(0, 0, tabbedPane, true);
        }
    }

    /**
     * Tab order is Synthesis (RTL mode only), Netlist, Implemented. Each addTab selects its new
     * button, so the last button ends up selected while the CardLayout still shows the first card;
     * the final setSelectedIndex brings both in line with getBest. If getBest returns RTL,
     * indexOfTab gives -1, the first card stays shown and no button is selected.
     */
    private ResourceTabbedPane createTabbedPane() {
        m_tabbedPane = new ResourceTabbedPane(this);
        if ((((PABaseTab) m_owner.getBaseTab()).getProject()).isRTLMode()) {
            m_tabbedPane.addTab(XST, createXSTComponent());
        }
        m_tabbedPane.addTab(NETLIST, createNetlistComponent());
        m_tabbedPane.addTab(IMPL, createImplComponent());
        m_tabbedPane.setSelectedIndex(m_tabbedPane.indexOfTab(getBest()));
        return m_tabbedPane;
    }

    /**
     * Returns corresponding tab based on source and completion status
     */
    private String getBest() {
        // RTL project
        if ((((PABaseTab) m_owner.getBaseTab()).getProject()).isRTLMode()) {
            // Checks go from the latest stage to the earliest: an implementation run wins over a
            // synthesized design, which wins over a synthesis run; for example an RTL project with
            // both a synthesized design and an implementation run opens on the Implemented tab.
            if (getImplRun() != null) {
                return IMPL;
            }
            if (getSynthDesign() != null) {
                return NETLIST;
            }
            if (getSynthRun() != null) {
                return XST;
            }
            return RTL;
        }

        // Netlist project
        if (getImplRun() != null) {
            return IMPL;
        }
        return NETLIST;
    }

    /**
     * Each tab builder returns real figures when its source exists and otherwise a message panel
     * naming the project's part, which may carry a next-step link.
     */
    private GridPanel createNetlistComponent() {
        Design design = getSynthDesign();
        if (design != null) {
            return buildSynthPanel(design);
        }
        return buildNetlistNoResourceInfo(((PABaseTab) m_owner.getBaseTab()).getProject().getPart());
    }

    private GridPanel createImplComponent() {
        ExpRun run = getImplRun();
        if (run != null) {
            return buildRunPanel(run, IMPL);
        }
        return buildImplNoResourceInfo(((PABaseTab) m_owner.getBaseTab()).getProject().getPart());
    }

    private GridPanel createXSTComponent() {
        ExpRun run = getSynthRun();
        if (run != null) {
            return buildRunPanel(run, XST);
        }
        return buildXSTNoResourceInfo(((PABaseTab) m_owner.getBaseTab()).getProject().getPart());
    }

    /**
     * Shared transparent container for every tab's content and message, with a small border and
     * 3-pixel cell insets so all tabs line up alike.
     */
    protected static GridPanel getPanel() {
        GridPanel panel = new GridPanel(SwingUtils.createEmptyBorder(3, 5, 3, 3), new Insets(3, 3, 3, 3));
        panel.setOpaque(false);
        return panel;
    }

    /**
     * Wraps the run in the estimate type matching its kind: a synthesis run becomes a
     * SynthRunEstimate, any other run an ImplRunEstimate. The title argument, not the run kind,
     * decides the Utilization versus Estimation wording further down.
     */
    private GridPanel buildRunPanel(ExpRun run, String title) {
        GridPanel panel = getPanel();

        // XST
        if (run.isSynthesis()) {
            SynthRunEstimate estimation = new SynthRunEstimate(run);
            createEstimationPanel(panel, run.getPart(), 0, estimation, title);
        } // Impl
        else {
            ImplRunEstimate estimation = new ImplRunEstimate(run);
            createEstimationPanel(panel, run.getPart(), 0, estimation, title);
        }
        return panel;
    }

    /**
     * Estimates from the synthesized design's netlist against its part, always titled as a netlist
     * estimate.
     */
    private GridPanel buildSynthPanel(Design design) {
        GridPanel panel = getPanel();
        int gridy = 0;
        NetlistEstimate estimation = new NetlistEstimate(design.getNetlist(), design.getPart());
        createEstimationPanel(panel, design.getPart(), gridy, estimation, NETLIST);
        return panel;
    }

    private void buildRunRTLResource(GridPanel panel, DeviceInfo part) {
        int gridy = 0;

        String tip = "Resource information is not available";
        panel.createLabel(0, gridy, "Resource information is not available for " + part.getName() + ".", true);
    }

    /**
     * Chooses chart or table from the stored preference; both return the next free grid row after
     * what they added.
     */
    private int createEstimationPanel(GridPanel panel, DeviceInfo part, int gridy, Estimate estimation, String title) {
        if (isGraphView()) {
            return createEstimationChart(panel, part, gridy, estimation, title);
        }
        return createEstimationTable(panel, part, gridy, estimation, title);
    }

    /**
     * Adds a "Part:" row and below it the header-plus-table panel, with no scroll pane, so the
     * returned row is gridy + 2.
     */
    private int createEstimationTable(GridPanel panel, DeviceInfo part, int gridy, Estimate estimation, String title) {
        createPropertyField(panel, 0, gridy++, "Part:", XBB.getPartName(part), true);

        String tip = "Part";

        Pair<JPanel, HTable> tablePair = createTable(new ResourceTableModel(estimation, part, title),
                                                     PAResourceQtoS.ResourceUsageGadget_PART);

        panel.addComponent(0, gridy++, tablePair.getFirst(), true);

        return gridy;
    }

    private int createEstimationChart(GridPanel panel, final DeviceInfo part, int gridy,
                                      final Estimate estimation, final String title) {
        final Chart chart = new Chart();
        ResourceChartModel model = new ResourceChartModel(estimation, part);
        // A model with no categories means every resource had zero estimate or zero availability,
        // so no chart is drawn and the message lists every resource name instead. For example
        // names LUT and FF build "LUT, FF, ", the last two characters are cut, and the text reads
        // "LUT, FF have 0 estimated resources for" the part; with no resource types at all the
        // builder stays empty and the not-available message is used.
        if (model.getRanges().size() == 0) {
            StringBuilder props = new StringBuilder();
            for (int i = 0; i < estimation.getResourceTypeCount(); i++) {
                props.append(estimation.getResourceName(i)).append(", ");
            }
            String notShown;
            if (props.length() > 2) {
                notShown = props.substring(0, props.length() - 2) +
                           " have 0 estimated resources for " + part.getName() + ".";
            } else {
                notShown = "Resource information is not available for " + part.getName() + ".";
            }
            HMultilinePanel l = new HMultilinePanel(notShown);
            panel.addComponent(0, gridy++, l, true);
            return gridy;
        }

        createPropertyField(panel, 0, gridy++, "Part:", XBB.getPartName(part), true);
        chart.setModel(model);
        chart.setShadowVisible(false);
        if (!HSystem.upgradeLookAndFeel()) {
            chart.setChartBackground(HColorUtils.getTaskBackgroundColor());
        }
        chart.setAnimateOnShow(false);
        chart.setGridColor(HColorUtils.getTaskBorderColor().getColor());
        chart.setHorizontalGridLinesVisible(false);

        chart.setBarGap(BARGAP);
        chart.setOpaque(false);
        chart.setRolloverEnabled(false);

        // Bars are horizontal, so the category axis with one range per resource goes on the
        // chart's Y side and the numeric percentage axis on the X side, whatever the variable
        // names say.
        Axis xAxis = new CategoryAxis(model.getRanges());
        xAxis.setLabel(new AutoPositionedLabel(""));

        chart.setYAxis(xAxis);

        // The numeric axis spans 0 to the highest ratio plus 25. Because the model's highest ratio
        // is never below 100, the axis reaches at least 125; a resource at 140% widens it to 165.
        Axis yAxis = new Axis(new NumericRange(0, model.getHighestRatio() + 25));
        String text = title.equals(IMPL) ? "Utilization (%)" : "Estimated Utilization (%)";
        yAxis.setLabel(new AutoPositionedLabel(text));
        chart.setXAxis(yAxis);

        // Bars only, with no lines or points; the model-wide style is set first, then each bar's
        // highlight style overrides its fill with that bar's own red or green color.
        ChartStyle style = new ChartStyle();
        style.setLinesVisible(false);
        style.setBarsVisible(true);
        style.setPointsVisible(false);

        style.setBarOrientation(Orientation.horizontal);
        style.setBarWidth(BARHEIGHT);
        chart.setStyle(model, style);
        for (ResourceBar rb : model.getRanges().getPossibleValues()) {
            chart.setHighlightStyle(rb.getHighlight(), new ChartStyle(rb.getColor(), false, false, true));
        }

        // The callback rebuilds the tooltip content from whichever chart point is current, using
        // the same estimate, part and title as the chart, so its percentage comes from the same
        // rounding as the bar.
        HToolTip tooltip = new HToolTip(chart, new HToolTip.HToolTipCallBack() {
            @Override
            public Component getUpdatedComponent() {
                return buildToolTip(chart.getCurrentChartPoint(), part, estimation, title);
            }
        });

        tooltip.setSensitiveToMove(true);

        JPanel chartPanel = new JPanel(new BorderLayout());
        chartPanel.setOpaque(false);

        // Height grows with the bar count: one slot is added to the point count, each slot is
        // rangeSize plus BARGAP pixels, and the result is floored at 90. With BARGAP at 21, four
        // bars give 5 * 26 = 130 and the panel asks for 145 pixels; one bar gives 2 * 26 = 52, so
        // 90 + 15 is used.
        int rangeSize = 5;
        int pointCount = model.getPointCount() + 1;
        int height = Math.max(90, pointCount * (rangeSize + BARGAP));

        chartPanel.setPreferredSize(new Dimension(SwingUtils.scaleSize(200f), height + 15));
        chartPanel.add(chart, BorderLayout.CENTER);
        panel.addComponent(0, gridy++, chartPanel, true);

        return gridy;
    }

    /**
     * Tooltip for a bar built from an Estimate. The bar's category name is mapped back to the
     * estimate's resource index, and a null point or an unknown name returns null so no tooltip
     * component is supplied. The ratio goes through getRatioRounded with the estimate's netlist
     * and implementation flags, as the chart and table do, so all three show the same percentage.
     */
    protected static Component buildToolTip(Chartable chartable, DeviceInfo part, Estimate estimation, String type) {

        if (chartable == null) {
            return null;
        }

        GridPanel tipPanel = new GridPanel();
        tipPanel.setOpaque(false);

        int gridy = 0;
        String name = ((ChartCategory) chartable.getY()).getName();
        int i = estimation.getResourceID(name);
        if (i == -1) {
            return null;
        }

        int est = estimation.getTopEstimate(i);
        int available = estimation.getTotalResources(part, i);
        int ratio = getRatioRounded(est, available, estimation.isNetlist(), estimation.isImpl());

        JLabel l = tipPanel.createLabel(0, gridy++, estimation.getResourceName(i) + " Summary", true);
        l.setFont(l.getFont().deriveFont(Font.BOLD));

        String tip = UTIL;
        tip = EST;
        tip = AVAIL;

        tipPanel.createLabel(0, gridy, UTIL + ":");
        tipPanel.createLabel(1, gridy++, ratio + "%", true);

        // Only the IMPL title labels the count as Utilization; synthesis and netlist tabs call it
        // Estimation.
        String str = type.equals(IMPL) ? UTIL : EST;
        tipPanel.createLabel(0, gridy, str + ":");
        tipPanel.createLabel(1, gridy++, String.valueOf(est), true);

        tipPanel.createLabel(0, gridy, AVAIL + ":");
        tipPanel.createLabel(1, gridy++, String.valueOf(available), true);

        return tipPanel;
    }

    /**
     * Tooltip for bars built by the UtilizationSummary constructor of ResourceChartModel, so the
     * names matched here are the fixed names that constructor uses. A name with no case keeps all
     * values at zero and an empty type. Values are floats here and pass through
     * EstimationUtils.round before display.
     */
    public static Component buildToolTip(Chartable chartable, ProjectSummaryUtilization.UtilizationSummary us, boolean isImpl) {
        if ((chartable == null) || (us == null)) {
            return null;
        }

        GridPanel tipPanel = new GridPanel();
        tipPanel.setOpaque(false);

        int gridy = 0;
        String name = ((ChartCategory) chartable.getY()).getName();
        float estimation = 0.0f;
        float available = 0.0f;
        float ratio = 0.0f;
        String type = "";

        switch (name) {
            case "FF":
                estimation = us.getFFUtilizationFloat();
                available = us.getFFTotalFloat();
                ratio = us.getFFPercent();
                break;
            case "LUT":
                estimation = us.getLUTUtilizationFloat();
                available = us.getLUTTotalFloat();
                ratio = us.getLUTPercent();
                break;
            case "LUTRAM":
                estimation = us.getMemoryLUTUtilizationFloat();
                available = us.getMemoryLUTTotalFloat();
                ratio = us.getMemoryLUTPercent();
                break;
            case "IO":
                estimation = us.getIOUtilizationFloat();
                available = us.getIOTotalFloat();
                ratio = us.getIOPercent();
                break;
            case "BRAM":
                estimation = us.getBRAMUtilizationFloat();
                available = us.getBRAMTotalFloat();
                ratio = us.getBRAMPercent();
                break;
            case "URAM":
                estimation = us.getURAMUtilizationFloat();
                available = us.getURAMTotalFloat();
                ratio = us.getURAMPercent();
                break;
            case "DSP":
                estimation = us.getDSP48UtilizationFloat();
                available = us.getDSP48TotalFloat();
                ratio = us.getDSP48Percent();
                break;
            case "BUFG":
                estimation = us.getBUFGUtilizationFloat();
                available = us.getBUFGTotalFloat();
                ratio = us.getBUFGPercent();
                // Only BUFG and GT read a cell type, which adds a fourth row below when it is
                // non-empty.
                type = us.getBUFGType();
                break;
            case "MMCM":
                estimation = us.getMMCMUtilizationFloat();
                available = us.getMMCMTotalFloat();
                ratio = us.getMMCMPercent();
                break;
            case "PLL":
                estimation = us.getPLLUtilizationFloat();
                available = us.getPLLTotalFloat();
                ratio = us.getPLLPercent();
                break;
            case "PCIe":
                estimation = us.getPCIEUtilizationFloat();
                available = us.getPCIETotalFloat();
                ratio = us.getPCIEPercent();
                break;
            case "GT":
                estimation = us.getGTUtilizationFloat();
                available = us.getGTTotalFloat();
                ratio = us.getGTPercent();
                type = us.getGTType();
                break;
        }

        JLabel l = tipPanel.createLabel(0, gridy++, name + " Summary", true);
        l.setFont(l.getFont().deriveFont(Font.BOLD));

        String tip = UTIL;
        tip = EST;
        tip = AVAIL;

        tipPanel.createLabel(0, gridy, UTIL + ":");
        tipPanel.createLabel(1, gridy++, EstimationUtils.round(ratio, false) + "%", true);

        String str = isImpl ? UTIL : EST;
        tipPanel.createLabel(0, gridy, str + ":");
        tipPanel.createLabel(1, gridy++, String.valueOf(EstimationUtils.round(estimation, false)), true);

        tipPanel.createLabel(0, gridy, AVAIL + ":");
        tipPanel.createLabel(1, gridy++, String.valueOf(EstimationUtils.round(available, false)), true);

        if (!type.isEmpty()) {
            tip = "Cell Type";
            tipPanel.createLabel(0, gridy, CELL_TYPE + ":");
            tipPanel.createLabel(1, gridy, type, true);
        }
        return tipPanel;
    }

    /**
     * Builds a header-plus-table panel for any model with at least four columns, since columns 1
     * to 3 get a right-aligning renderer and getColumn(3) needs them. A right click opens a menu
     * with Copy and Export to Spreadsheet, and the menu and its listeners are created afresh on
     * each click. Returns both the panel to place and the table itself.
     */
    public static Pair<JPanel, HTable> createTable(TableModel model, HResource resource) {
        JPanel panel = new JPanel(new BorderLayout());
        if (!HSystem.upgradeLookAndFeel()) {
            panel.setBorder(HBorderUtils.createScrollPaneBorder());
        }
        panel.setOpaque(false);
        final HTable table = new HTable(model, resource);
        table.fitColumn(0);

        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    JPopupMenu popup = new HPopupMenu();
                    final JMenuItem copyMenuItem = new HMenuItem(RDICommands.COPY);
                    copyMenuItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {

                            // Copies the selected cells as text: cells of one row joined by tabs,
                            // rows joined by newlines, and rows with no selected cell left out.
                            // Selecting name and count in rows 0 and 2 gives LUT, tab, 1200,
                            // newline, FF, tab, 800. The final trim strips leading and trailing
                            // whitespace from the whole text, including a lone space written for a
                            // null cell at either end.
                            StringBuilder allSelection = new StringBuilder();
                            StringBuilder rowSelection = null;

                            int rowCount = table.getRowCount();
                            int columnCount = table.getColumnCount();

                            boolean hasSelection = false;
                            for (int i = 0; i < rowCount; i++) {
                                rowSelection = null;
                                for (int j = 0; j < columnCount; j++) {
                                    if (table.isCellSelected(i, j)) {

                                        Object value = table.getValueAt(i, j);

                                        if (rowSelection == null) {
                                            // First cell for the current row
                                            rowSelection = new StringBuilder("");
                                        } else {
                                            // Need to add a cell separator for the current row
                                            rowSelection.append('\t');
                                        }

                                        // Add the cell value to the current row
                                        // Use a space instead of null string value for empty cells
                                        rowSelection.append((value != null) ? value.toString() : " ");
                                    }
                                }

                                // Record any row that was selected
                                if (rowSelection != null) {
                                    // The newline goes before every recorded row except the first,
                                    // so the text never ends with a row separator.
                                    if (hasSelection) {
                                        // need to add a row separator
                                        allSelection.append('\n');
                                    } else {
                                        hasSelection = true;
                                    }
                                    allSelection.append(rowSelection.toString());
                                }
                            }

                            String selection = allSelection.toString().trim();

                            if (selection != null) {
                                // Uses the system clipboard from the table's toolkit, so the text
                                // can be pasted into other applications.
                                Clipboard clipboard = table.getToolkit().getSystemClipboard();
                                StringSelection contents = new StringSelection(selection);
                                clipboard.setContents(contents, null);
                            }
                        }
                    });
                    popup.add(copyMenuItem);

                    HMenuItem exportItem = new HMenuItem("Export to Spreadsheet...", PAResourceQtoS.ResourceUsageGadget_EXPORT_TO_SPREADSHEET);
                    exportItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(ResourceUsageGadget.m_owner, table);
                            dlg.showDialog();
                        }
                    });
                    // Export is enabled only when the table has rows; its dialog is parented to
                    // the static owner set by the latest gadget constructor.
                    exportItem.setEnabled(table.getRowCount() > 0);
                    popup.add(exportItem);

                    SwingUtils.showPopup(popup, table, e);
                }
            }
        });
        table.setShowNegativeValuesInRed(true);

        // Columns 1 to 3 (count, available, percent) each get a renderer that right-aligns its
        // label.
        TableColumn tc = table.getColumnModel().getColumn(1);
        tc.setCellRenderer(new UtilizationCellRenderer());
        tc = table.getColumnModel().getColumn(2);
        tc.setCellRenderer(new UtilizationCellRenderer());
        tc = table.getColumnModel().getColumn(3);
        tc.setCellRenderer(new UtilizationCellRenderer());

        table.setNumOfSignificantDigits(2);

        panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        panel.add(table, BorderLayout.CENTER);
        return new Pair(panel, table);
    }

    /**
     * Shown when the project has no design or run of any kind; unlike the per-tab messages it
     * names no part and offers no next step.
     */
    private Component buildNoResourceInfo() {
        GridPanel panel = getPanel();
        int gridy = 0;
        panel.createLabel(0, gridy, RESOURCE_INFORMATION_NOT_AVAILABLE, true);
        return panel;
    }

    private GridPanel buildRTLNoResourceInfo(DeviceInfo part) {
        GridPanel panel = getPanel();
        int gridy = 0;
        panel.createLabel(0, gridy, "RTL " + RESOURCE_INFORMATION_NOT_AVAILABLE.substring(0, RESOURCE_INFORMATION_NOT_AVAILABLE.length() - 1) + " for " + part.getName() + ".", true);
        return panel;
    }

    private GridPanel buildNetlistNoResourceInfo(DeviceInfo part) {
        GridPanel panel = getPanel();
        int gridy = 0;
        // The shared message loses its final period through substring so " for <part>." can
        // follow; for part P the text reads "Netlist Resource information is not available for P."
        panel.createLabel(0, gridy++, "Netlist " + RESOURCE_INFORMATION_NOT_AVAILABLE.substring(0, RESOURCE_INFORMATION_NOT_AVAILABLE.length() - 1) + " for " + part.getName() + ".", true);

        Project p = ((PABaseTab) m_owner.getBaseTab()).getProject();
        ExpRun synthRun = p.getRunMgr().getCurrSynthRun();
        // The next step depends on mode and synthesis state: in RTL mode with a current synthesis
        // run not yet done it offers Run Synthesis; with that run done, or in any non-RTL project,
        // it offers to open the synthesized design; in RTL mode with no current synthesis run no
        // link is added.
        if (p.isRTLMode() && synthRun != null && !synthRun.isDone()) {
            panel.createLabel(0, gridy, "Next: ");
            CommandName cmd = PACommandNames.RUN_SYNTHESIS;
            panel.addComponent(1, gridy, createLinkPanel(cmd.getCaption(), cmd), true);
        } else if ((p.isRTLMode() && synthRun != null && synthRun.isDone()) || !p.isRTLMode()) {
            panel.createLabel(0, gridy, "Next: ");
            // ms_tipUseCaption is a shared static field of HResourceUtils, set just before the
            // link is created.
            HResourceUtils.ms_tipUseCaption = "Open active Synthesized Design and show netlist resource estimation";
            panel.addComponent(1, gridy, createLinkPanel("Run Netlist Utilization Report", PAResourceQtoS.ResourceUsageGadget_RUN_NETLIST_UTILIZATION_REPORT,
                    new CmdCallBack() {
                        @Override
                        public void run() {
                            // When the open-design task ends, whatever its final state, the
                            // project summary command runs again if it can, and the Netlist tab is
                            // then selected on the current m_tabbedPane; if the command cannot
                            // run, no tab is reselected.
                            new OpenDesignTask(((ProjectTab) m_owner.getBaseTab()).getPlanAheadTab(),
                                    DesignTask.NETLIST_PLANNING, new LongTask.TaskListener() {
                                        @Override
                                        public void taskEnded(final int state) {
                                            CommandHandler psch = m_owner.getBaseTab().findCommand(PACommandNames.PROJECT_SUMMARY);
                                            if ((psch != null) && psch.canRunCommand()) {
                                                psch.runCommand();
                                                m_tabbedPane.setSelectedIndex(m_tabbedPane.indexOfTab(NETLIST));
                                            }
                                        }
                                    });
                        }
                    }), true);
        }
        return panel;
    }

    private GridPanel buildImplNoResourceInfo(DeviceInfo part) {
        GridPanel panel = getPanel();
        int gridy = 0;
        panel.createLabel(0, gridy++, "Implemented " + RESOURCE_INFORMATION_NOT_AVAILABLE.substring(0, RESOURCE_INFORMATION_NOT_AVAILABLE.length() - 1) + " for " + part.getName() + ".", true);

        Project p = ((PABaseTab) m_owner.getBaseTab()).getProject();

        // Gate-level and RTL projects get a Run Implementation link; other project modes show only
        // the message.
        if (p.isGateLevelMode() || p.isRTLMode()) {
            panel.createLabel(0, gridy, "Next: ");
            CommandName cmd = PACommandNames.RUN_IMPLEMENTATION;
            panel.addComponent(1, gridy, createLinkPanel(cmd.getCaption(), cmd), true);
        }
        return panel;
    }

    private GridPanel buildXSTNoResourceInfo(DeviceInfo part) {
        GridPanel panel = getPanel();
        int gridy = 0;
        panel.createLabel(0, gridy++, "XST " + RESOURCE_INFORMATION_NOT_AVAILABLE.substring(0, RESOURCE_INFORMATION_NOT_AVAILABLE.length() - 1) + " for " + part.getName() + ".", true);

        Project p = ((PABaseTab) m_owner.getBaseTab()).getProject();
        // Adds a Run Synthesis link in RTL mode; otherwise only the message is shown.
        if (p.isRTLMode()) {
            panel.createLabel(0, gridy, "Next: ");
            CommandName cmd = PACommandNames.RUN_SYNTHESIS;
            panel.addComponent(1, gridy, createLinkPanel(cmd.getCaption(), cmd), true);
        }
        return panel;
    }

    private CmdCallBack getFrontPSCallBack(final String type) {
        return new CmdCallBack() {
            @Override
            public void run() {
                CommandHandler ch = m_owner.getBaseTab().findCommand(PACommandNames.PROJECT_SUMMARY);
                if ((ch != null) && ch.canRunCommand()) {
                    ch.runCommand();
                    m_tabbedPane.setSelectedIndex(m_tabbedPane.indexOfTab(type));
                }
            }
        };
    }

    /**
     * Rebuilds the whole panel for project event types 270 and 275 and ignores all others; the
     * rebuild rereads designs, runs and the view preference.
     */
    @Override
    public void handleEvent(HEvent event) {
        switch (event.getType()) {
            case 270:
            case 275:
                update();
                break;
            default:
                break;
        }
    }

    /**
     * Tcl events cause no work here; only the project events above trigger a rebuild.
     */
    @Override
    public void handleTclEvent(HTclEvent event) {

    }

    private void update() {
        buildPanel();
        // Revalidating after buildPanel lets the layout pick up the replaced children.
        m_contentPanel.revalidate();
    }

    /**
     * Undoes the constructor's project registration and drops any Tcl broker listeners before the
     * base cleanup, so a discarded gadget no longer rebuilds on project events.
     */
    @Override
    public void cleanup() {
        ((PABaseTab) m_owner.getBaseTab()).getProject().removeEventListener(this);
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }

    /**
     * One chart category value: the resource name, its percentage and a Highlight keyed by that
     * name, which ties the bar's ChartPoint to its own style. toString returns the name, which
     * getResourceBar matches on.
     */
    public static class ResourceBar {

        private String m_name;
        private double m_ratio;
        private Highlight m_highlight;

        protected ResourceBar(String name, double ratio) {
            m_name = name;
            m_ratio = ratio;
            m_highlight = new Highlight(name);
        }

        /**
         * Only a ratio strictly above 100 counts as over-used: 100 stays green and 101 turns red;
         * getOutlineColor uses the same threshold.
         */
        public Color getColor() {
            return (m_ratio > 100) ? HColorUtils.getRedBackgroundColor() :
                       HColorUtils.getGreenBackgroundColor();
        }

        public Color getOutlineColor() {
            return (m_ratio > 100) ? new Color(127, 38, 32) : new Color(47, 138, 17);
        }

        public Highlight getHighlight() {
            return m_highlight;
        }

        // Return only the ratio as integer, as we do not want to show decimals for the number labels next to the chart bars
        public int getRatio() {
            return EstimationUtils.round(m_ratio, false);
        }

        @Override
        public String toString() {
            return m_name;
        }
    }

    /**
     * Chart model of percentage bars with three constructors, one per data source. Each adds one
     * ChartPoint per kept resource at x equal to its percentage, gathers the categories in a
     * temporary list, then adds them to m_ranges and creates the percentage labels in reverse.
     * m_highestRatio starts at 100 and only grows, so it never reports less than 100 even when
     * every bar is short.
     */
    public static class ResourceChartModel extends DefaultChartModel {

        private CategoryRange<ResourceBar> m_ranges;
        private int m_highestRatio;

        public ResourceChartModel(Estimate estimation, DeviceInfo part) {
            m_ranges = new CategoryRange();
            m_highestRatio = 100;
            // Temp list to create the ranges in the correct (reverse) order later
            ArrayList<ChartCategory<ResourceBar>> barCats = new ArrayList<>();
            for (int i = 0; i < estimation.getResourceTypeCount(); i++) {
                int est = estimation.getTopEstimate(i);
                int available = estimation.getTotalResources(part, i);

                // Check if the top estimate or the available resources are 0, since the score needs to be greater than 0%
                if ((est == 0) || (available == 0)) {
                    continue;
                }

                // The ratio is taken as rounded by getRatioRounded, with no lift from 0 to 1 on
                // this path.
                int ratio = getRatioRounded(est, available, estimation.isNetlist(), estimation.isImpl());
                m_highestRatio = ratio > m_highestRatio ? ratio : m_highestRatio;
                ResourceBar rb = new ResourceBar(estimation.getResourceName(i), ratio);
                ChartCategory<ResourceBar> bar = new ChartCategory(rb);
                bar.setRange(new CategoryRange<>(rb));
                barCats.add(bar);
                ChartPoint point = new ChartPoint(new RealPosition(ratio), bar, rb.getHighlight());
                addPoint(point);
            }
            // Reversing adds the first kept resource last: with three bars the third gets label
            // position 1 and the first gets position 3, so each label's position equals its
            // category's place in m_ranges counted from 1.
            for (int i = barCats.size() - 1; i >= 0; i--) {
                m_ranges.add(barCats.get(i));
                ResourceBar bar = barCats.get(i).getValue();
                ChartLabel annotation = createChartLabel(barCats.size() - i, bar);
                this.addAnnotation(annotation);
            }
        }

        /**
         * For both used and total, each resource uses the exact integer count when the summary has
         * one and the float field otherwise. Categories are created in the fixed order LUT,
         * LUTRAM, FF, BRAM, URAM, DSP, IO, GT, BUFG, MMCM, PLL, PCIe before the reversal below.
         * The bar length comes only from the summary's own percent; used and total just decide
         * whether a bar appears.
         */
        public ResourceChartModel(ProjectSummaryUtilization.UtilizationSummary us) {
            m_ranges = new CategoryRange();
            m_highestRatio = 100;
            // Temp list to create the ranges in the correct (reverse) order later
            ArrayList<ChartCategory<ResourceBar>> barCats = new ArrayList<>();
            _addChartPoint("LUT",
                           us.hasLUTUtilization() ? us.getLUTUtilization() : us.getLUTUtilizationFloat(),
                           us.hasLUTTotal() ? us.getLUTTotal() : us.getLUTTotalFloat(),
                           us.getLUTPercent(),
                           barCats);
            _addChartPoint("LUTRAM",
                           us.hasMemoryLUTUtilization() ? us.getMemoryLUTUtilization() : us.getMemoryLUTUtilizationFloat(),
                           us.hasMemoryLUTTotal() ? us.getMemoryLUTTotal() : us.getMemoryLUTTotalFloat(),
                           us.getMemoryLUTPercent(),
                           barCats);
            _addChartPoint("FF",
                           us.hasFFUtilization() ? us.getFFUtilization() : us.getFFUtilizationFloat(),
                           us.hasFFTotal() ? us.getFFTotal() : us.getFFTotalFloat(),
                           us.getFFPercent(),
                           barCats);
            _addChartPoint("BRAM",
                           us.hasBRAMUtilization() ? us.getBRAMUtilization() : us.getBRAMUtilizationFloat(),
                           us.hasBRAMTotal() ? us.getBRAMTotal() : us.getBRAMTotalFloat(),
                           us.getBRAMPercent(),
                           barCats);
            _addChartPoint("URAM",
                           us.hasURAMUtilization() ? us.getURAMUtilization() : us.getURAMUtilizationFloat(),
                           us.hasURAMTotal() ? us.getURAMTotal() : us.getURAMTotalFloat(),
                           us.getURAMPercent(),
                           barCats);
            _addChartPoint("DSP",
                           us.hasDSP48Utilization() ? us.getDSP48Utilization() : us.getDSP48UtilizationFloat(),
                           us.hasDSP48Total() ? us.getDSP48Total() : us.getDSP48TotalFloat(),
                           us.getDSP48Percent(),
                           barCats);
            _addChartPoint("IO",
                           us.hasIOUtilization() ? us.getIOUtilization() : us.getIOUtilizationFloat(),
                           us.hasIOTotal() ? us.getIOTotal() : us.getIOTotalFloat(),
                           us.getIOPercent(),
                           barCats);
            _addChartPoint("GT",
                           us.hasGTUtilization() ? us.getGTUtilization() : us.getGTUtilizationFloat(),
                           us.hasGTTotal() ? us.getGTTotal() : us.getGTTotalFloat(),
                           us.getGTPercent(),
                           barCats);
            _addChartPoint("BUFG",
                           us.hasBUFGUtilization() ? us.getBUFGUtilization() : us.getBUFGUtilizationFloat(),
                           us.hasBUFGTotal() ? us.getBUFGTotal() : us.getBUFGTotalFloat(),
                           us.getBUFGPercent(),
                           barCats);
            _addChartPoint("MMCM",
                           us.hasMMCMUtilization() ? us.getMMCMUtilization() : us.getMMCMUtilizationFloat(),
                           us.hasMMCMTotal() ? us.getMMCMTotal() : us.getMMCMTotalFloat(),
                           us.getMMCMPercent(),
                           barCats);
            _addChartPoint("PLL",
                           us.hasPLLUtilization() ? us.getPLLUtilization() : us.getPLLUtilizationFloat(),
                           us.hasPLLTotal() ? us.getPLLTotal() : us.getPLLTotalFloat(),
                           us.getPLLPercent(),
                           barCats);
            _addChartPoint("PCIe",
                           us.hasPCIEUtilization() ? us.getPCIEUtilization() : us.getPCIEUtilizationFloat(),
                           us.hasPCIETotal() ? us.getPCIETotal() : us.getPCIETotalFloat(),
                           us.getPCIEPercent(),
                           barCats);

            for (int i = barCats.size() - 1; i >= 0; i--) {
                m_ranges.add(barCats.get(i));
                ResourceBar bar = barCats.get(i).getValue();
                ChartLabel annotation = createChartLabel(barCats.size() - i, bar);
                this.addAnnotation(annotation);
            }
        }

        /**
         * Makes one bar per summary section whose site data exists and has a used count above
         * zero, using the section name for both section and site lookup. The stored percentage is
         * a fraction scaled by 100, so 0.253 becomes 25.3 before rounding.
         */
        public ResourceChartModel(UtilizationData utilizationData) {
            m_ranges = new CategoryRange();
            m_highestRatio = 100;
            // Temp list to create the ranges in the correct (reverse) order later
            ArrayList<ChartCategory<ResourceBar>> barCats = new ArrayList<>();
            for (String sectionName : utilizationData.getSummarySectionNames()) {
                // Get the summary site of the section
                SiteData siteData = utilizationData.getSummarySiteData(sectionName, sectionName);
                // Check if such a site was available and is used
                if ((siteData != null) && (siteData.getUsed() > 0)) {
                    _addChartPoint(sectionName,
                                   siteData.getUsed(),
                                   siteData.getAvailable(),
                                   siteData.getPercentage() * 100,
                                   barCats);
                }
            }
            for (int i = barCats.size() - 1; i >= 0; i--) {
                m_ranges.add(barCats.get(i));
                ResourceBar bar = barCats.get(i).getValue();
                ChartLabel annotation = createChartLabel(barCats.size() - i, bar);
                this.addAnnotation(annotation);
            }
        }

        /**
         * Returns the ChartLabel that displays the utilization/estimation percentage next to the chart bars
         *
         * @return ChartLabel
         */
        private ChartLabel createChartLabel(int index, ResourceBar bar) {
            // The label is never shown; it only supplies a base font from which an 11-point bold
            // font is derived.
            JLabel tmpLabel = new HLabel("100%");
            Font annotationFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.BOLD, 11f);
            tmpLabel.setFont(annotationFont);
            // The label sits at the bar's end on the numeric axis and at index on the category
            // axis, then is shifted by scaled 19 and 6 pixel offsets. Its text uses the rounded
            // ratio while its color uses the raw m_ratio: red above 100, gray otherwise.
            ChartLabel annotation = new ChartLabel(new RealPosition(bar.getRatio()),
                                                   new RealPosition(index),
                                                   String.valueOf(bar.getRatio()) + "%");
            annotation.setPixelOffset(new Point(SwingUtils.scaleSize(19f), SwingUtils.scaleSize(6f)));
            LabelStyle annoationStyle = new LabelStyle((bar.m_ratio > 100) ? Color.RED : Color.GRAY, annotationFont, 0.0);
            annotation.setLabelStyle(annoationStyle);
            return annotation;
        }

        /**
         * Adds a new chart point
         *
         * @return the added category, or null if estimate or available is 0
         */
        private ChartCategory<ResourceBar> _addChartPoint(String resourceName, float estimate, float available, float percent, ArrayList<ChartCategory<ResourceBar>> barCats) {
            // Check if the top estimate or the available resources are 0, since the score needs to be greater than 0%
            if ((estimate != 0) && (available != 0)) {

                // The bar length comes from the given percent, not from estimate divided by
                // available; a percent that rounds to 0, such as 0.2 under ordinary rounding, is
                // drawn as 1.
                int ratio = EstimationUtils.round(percent, false);
                // Do not display 0% in the bar chart
                ratio = (ratio == 0) ? 1 : ratio;

                m_highestRatio = ratio > m_highestRatio ? ratio : m_highestRatio;
                ResourceBar rb = new ResourceBar(resourceName, ratio);
                ChartCategory<ResourceBar> bar = new ChartCategory(rb);
                bar.setRange(new CategoryRange<>(rb));
                barCats.add(bar);
                ChartPoint point = new ChartPoint(new RealPosition(ratio), bar, rb.getHighlight());
                addPoint(point);
                return bar;
            }
            return null;
        }

        /**
         * Returns the live range, which createEstimationChart uses both to build the category axis
         * and per-bar styles and, when empty, to detect that nothing can be charted.
         */
        public CategoryRange<ResourceBar> getRanges() {
            return m_ranges;
        }

        public int getHighestRatio() {
            return m_highestRatio;
        }

        /**
         * Linear search by name over the range's values; returns null when no bar has that name,
         * including every resource filtered out for zero usage.
         */
        public ResourceBar getResourceBar(String barName) {
            for (ResourceBar bar : m_ranges.getPossibleValues()) {
                if (bar.toString().equals(barName)) {
                    return bar;
                }
            }
            return null;
        }
    }

    /**
     * Table model of the resource utilization rows
     */
    public static class ResourceTableModel extends AbstractTableModel {

        /**
         * Two storage modes: the Estimate constructor fills m_validIndexList and leaves m_values
         * null, the other two fill m_values and leave m_validIndexList null, and getRowCount and
         * getValueAt pick the mode by testing m_values for null.
         */
        private static final int MAXCOLUMN = 4;

        private String[] m_columnNames;
        private Estimate m_estimation;
        private DeviceInfo m_part;
        private ArrayList<Integer> m_validIndexList;
        private ArrayList<Quadruplet<String, Float, Float, Float>> m_values;

        /**
         * Keeps only resource indices with a positive top estimate and a positive total for the
         * part; no row values are cached, so getValueAt queries the estimate again on every call.
         */
        public ResourceTableModel(Estimate estimation, DeviceInfo part, String type) {
            m_columnNames = new String[MAXCOLUMN];
            m_columnNames[0] = "Resource";
            String str = type.equals(IMPL) ? UTIL : EST;
            m_columnNames[1] = str;
            m_columnNames[2] = "Available";
            m_columnNames[3] = UTIL_PERCENT;
            m_estimation = estimation;
            m_part = part;
            m_validIndexList = new ArrayList<>();
            for (int i = 0; i < m_estimation.getResourceTypeCount(); i++) {
                if ((m_estimation.getTopEstimate(i) > 0) &&
                    (m_estimation.getTotalResources(part, i) > 0)) {
                    m_validIndexList.add(i);
                }
            }
        }

        /**
         * Rows follow the fixed order LUT, LUTRAM, FF, BRAM, URAM, DSP, IO, GT, BUFG, MMCM, PLL,
         * PCIe, each kept only when both used and total are nonzero; the capacity of 8 is only a
         * starting size and the list grows as needed.
         */
        public ResourceTableModel(ProjectSummaryUtilization.UtilizationSummary us, boolean isImpl) {
            m_columnNames = new String[MAXCOLUMN];
            m_columnNames[0] = "Resource";
            String str = isImpl ? UTIL : EST;
            m_columnNames[1] = str;
            m_columnNames[2] = "Available";
            m_columnNames[3] = UTIL_PERCENT;
            m_values = new ArrayList<>(8);
            _addValue("LUT",
                      us.hasLUTUtilization() ? us.getLUTUtilization() : us.getLUTUtilizationFloat(),
                      us.hasLUTTotal() ? us.getLUTTotal() : us.getLUTTotalFloat(),
                      us.getLUTPercent());
            _addValue("LUTRAM",
                      us.hasMemoryLUTUtilization() ? us.getMemoryLUTUtilization() : us.getMemoryLUTUtilizationFloat(),
                      us.hasMemoryLUTTotal() ? us.getMemoryLUTTotal() : us.getMemoryLUTTotalFloat(),
                      us.getMemoryLUTPercent());
            _addValue("FF",
                      us.hasFFUtilization() ? us.getFFUtilization() : us.getFFUtilizationFloat(),
                      us.hasFFTotal() ? us.getFFTotal() : us.getFFTotalFloat(),
                      us.getFFPercent());
            _addValue("BRAM",
                      us.hasBRAMUtilization() ? us.getBRAMUtilization() : us.getBRAMUtilizationFloat(),
                      us.hasBRAMTotal() ? us.getBRAMTotal() : us.getBRAMTotalFloat(),
                      us.getBRAMPercent());
            _addValue("URAM",
                      us.hasURAMUtilization() ? us.getURAMUtilization() : us.getURAMUtilizationFloat(),
                      us.hasURAMTotal() ? us.getURAMTotal() : us.getURAMTotalFloat(),
                      us.getURAMPercent());
            _addValue("DSP",
                      us.hasDSP48Utilization() ? us.getDSP48Utilization() : us.getDSP48UtilizationFloat(),
                      us.hasDSP48Total() ? us.getDSP48Total() : us.getDSP48TotalFloat(),
                      us.getDSP48Percent());
            _addValue("IO",
                      us.hasIOUtilization() ? us.getIOUtilization() : us.getIOUtilizationFloat(),
                      us.hasIOTotal() ? us.getIOTotal() : us.getIOTotalFloat(),
                      us.getIOPercent());
            _addValue("GT",
                      us.hasGTUtilization() ? us.getGTUtilization() : us.getGTUtilizationFloat(),
                      us.hasGTTotal() ? us.getGTTotal() : us.getGTTotalFloat(),
                      us.getGTPercent());
            _addValue("BUFG",
                      us.hasBUFGUtilization() ? us.getBUFGUtilization() : us.getBUFGUtilizationFloat(),
                      us.hasBUFGTotal() ? us.getBUFGTotal() : us.getBUFGTotalFloat(),
                      us.getBUFGPercent());
            _addValue("MMCM",
                      us.hasMMCMUtilization() ? us.getMMCMUtilization() : us.getMMCMUtilizationFloat(),
                      us.hasMMCMTotal() ? us.getMMCMTotal() : us.getMMCMTotalFloat(),
                      us.getMMCMPercent());
            _addValue("PLL",
                      us.hasPLLUtilization() ? us.getPLLUtilization() : us.getPLLUtilizationFloat(),
                      us.hasPLLTotal() ? us.getPLLTotal() : us.getPLLTotalFloat(),
                      us.getPLLPercent());
            _addValue("PCIe",
                      us.hasPCIEUtilization() ? us.getPCIEUtilization() : us.getPCIEUtilizationFloat(),
                      us.hasPCIETotal() ? us.getPCIETotal() : us.getPCIETotalFloat(),
                      us.getPCIEPercent());
        }

        /**
         * Always titled Utilization. Rows come from summary sections whose site exists and has a
         * used count above zero, with the fractional percentage scaled by 100.
         */
        public ResourceTableModel(UtilizationData utilizationData) {
            m_columnNames = new String[MAXCOLUMN];
            m_columnNames[0] = "Resource";
            String str = UTIL;
            m_columnNames[1] = str;
            m_columnNames[2] = "Available";
            m_columnNames[3] = UTIL_PERCENT;
            ArrayList<String> sectionNames = utilizationData.getSummarySectionNames();
            m_values = new ArrayList<>(sectionNames.size());
            for (String sectionName : sectionNames) {
                // Get the summary site of the section
                SiteData siteData = utilizationData.getSummarySiteData(sectionName, sectionName);
                // Check if such a site was available and is used
                if ((siteData != null) && (siteData.getUsed() > 0)) {
                    _addValue(sectionName,
                              siteData.getUsed(),
                              siteData.getAvailable(),
                              siteData.getPercentage() * 100);
                }
            }
        }

        /**
         * Adds a new row unless estimate or available is 0
         */
        private void _addValue(String resourceName, float estimate, float available, float percent) {
            // Rows with zero used or zero total are dropped, the same test _addChartPoint applies,
            // so table and chart list the same resources for the same data.
            if ((estimate != 0) && (available != 0)) {
                int ratio = EstimationUtils.round(percent, false);
                ratio = (ratio == 0) ? 1 : ratio;
                m_values.add(new Quadruplet(resourceName, estimate, available, percent));
            }
        }

        @Override
        public String getColumnName(int column) {
            return m_columnNames[column];
        }

        @Override
        public int getColumnCount() {
            return MAXCOLUMN;
        }

        @Override
        public int getRowCount() {
            // A non-null m_values means list-backed rows; otherwise each row maps to an entry of
            // m_validIndexList.
            return ((m_values != null) ? m_values.size() : m_validIndexList.size());
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (m_values != null) {
                switch (columnIndex) {
                    case 0:
                        return m_values.get(rowIndex).getObj1();
                    case 1:
                        // Counts whose fractional part exceeds 0.001 stay Float, others become
                        // Integer so whole numbers show without decimals; for example 12.5 is
                        // returned as 12.5 and 300.0 as 300.
                        float f = m_values.get(rowIndex).getObj2();
                        if ((f - (int) f) > 0.001) {
                            return m_values.get(rowIndex).getObj2();
                        } else {
                            return m_values.get(rowIndex).getObj2().intValue();
                        }
                    case 2:
                        f = m_values.get(rowIndex).getObj3();
                        if ((f - (int) f) > 0.001) {
                            return m_values.get(rowIndex).getObj3();
                        } else {
                            return m_values.get(rowIndex).getObj3().intValue();
                        }
                    case 3:
                        // List-backed rows return the percent as a raw Float with no % sign, while
                        // index-backed rows return text such as "42%".
                        return m_values.get(rowIndex).getObj4();
                }
            } else {
                // Index-backed rows recompute count, total and ratio on each call through the same
                // getRatioRounded used by the chart and tooltip.
                int index = m_validIndexList.get(rowIndex);
                int est = m_estimation.getTopEstimate(index);
                int available = m_estimation.getTotalResources(m_part, index);
                int ratio = getRatioRounded(est, available, m_estimation.isNetlist(), m_estimation.isImpl());
                switch (columnIndex) {
                    case 0:
                        return m_estimation.getResourceName(index);
                    case 1:
                        return est;
                    case 2:
                        return available;
                    case 3:
                        return ratio + "%";
                }
            }
            // Reached only for a column index outside 0 to 3.
            return null;
        }
    }

    /**
     * Picks a rounding helper from two flags, with the first flag checked first: netlist estimates
     * use the Ceil variant, implementation estimates the Floor variant, and anything else the
     * default; an estimate flagged as both gets the Ceil variant.
     */
    private static int getRatioRounded(int est, int available, boolean ceil, boolean floor) {
        if (ceil) {
            return EstimationUtils.getRatioRoundedCeil(est, available);
        }
        if (floor) {
            return EstimationUtils.getRatioRoundedFloor(est, available);
        }
        return EstimationUtils.getRatioRounded(est, available);
    }

    /**
     * Right-aligns the cell when the base renderer produced a JLabel; all other formatting comes
     * from HTableCellRenderer.
     */
    protected static class UtilizationCellRenderer extends HTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (comp instanceof JLabel) {
                ((JLabel) comp).setHorizontalAlignment(JLabel.RIGHT);
            }
            return this;
        }
    }

    /**
     * Tab control made of a left-aligned row of buttons above a CardLayout panel, each card keyed
     * by its button's text. Tab titles must therefore be unique, and indexOfTab returns the first
     * match. m_selected records the last button chosen through setSelectedButton.
     */
    private static class ResourceTabbedPane extends JPanel {

        private ArrayList<JideButton> m_tabs = new ArrayList();
        private JPanel m_contentPanel;
        private JPanel m_buttonPanel;
        private int m_selected = 0;
        private ResourceUsageGadget m_resourceUsageGadget;

        private ResourceTabbedPane(ResourceUsageGadget resourceUsageGadget) {
            super(new BorderLayout());
            setOpaque(false);
            m_resourceUsageGadget = resourceUsageGadget;

            m_buttonPanel = new JPanel();
            m_buttonPanel.setOpaque(false);
            m_buttonPanel.setBorder(SwingUtils.createEmptyBorder(2, 3, 2, 3));
            m_buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            this.add(m_buttonPanel, BorderLayout.NORTH);

            m_contentPanel = new JPanel();
            m_contentPanel.setOpaque(false);
            m_contentPanel.setLayout(new CardLayout());
            this.add(m_contentPanel, BorderLayout.CENTER);
        }

        public void addTab(final String name, final GridPanel content) {
            String tip = "Resource tab button";
            // The override ties tab selection to the gadget's view link: selecting a tab whose
            // content has a first HLabel containing "not available", in any letter case, disables
            // the link, and selecting any other tab enables it. Deselection leaves the link
            // unchanged.
            final JideButton b = new ResourceTabButton(name, PAResourceQtoS.ResourceUsageGadget_RESOURCE_TAB_BUTTON) {
                @Override
                public void setSelected(boolean select) {
                    super.setSelected(select);
                    if ((m_resourceUsageGadget.m_showLink != null) && select) {
                        HLabel label = (HLabel) ComponentFinder.getDescendantOfType(content, HLabel.class);
                        if ((label != null) && (label.getText().toLowerCase().contains("not available"))) {
                            m_resourceUsageGadget.m_showLink.setEnabled(false);
                        } else {
                            m_resourceUsageGadget.m_showLink.setEnabled(true);
                        }
                    }
                }
            };
            b.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The index is looked up from the button's text on each click rather than
                    // stored.
                    setSelectedIndex(indexOfTab(b.getText()));
                }
            });
            m_buttonPanel.add(b);
            m_tabs.add(b);

            // The card is added under the button text, which setSelectedIndex later passes to
            // CardLayout.show.
            m_contentPanel.add(content, b.getText());
            setSelectedButton(b);
        }

        /**
         * An index outside the tab list shows no new card and passes null on, which deselects
         * every button while getSelectedIndex keeps its old value.
         */
        public void setSelectedIndex(int index) {
            JideButton b = (index >= 0 && index < m_tabs.size()) ? m_tabs.get(index) : null;
            if (b != null) {
                CardLayout cl = (CardLayout) (m_contentPanel.getLayout());
                cl.show(m_contentPanel, b.getText());
            }
            setSelectedButton(b);
        }

        /**
         * Selects only b and decides which buttons paint their right divider: a button paints it
         * when it is not selected and is either the last button or not directly left of b. With
         * three tabs and index 1 selected, tab 0 and tab 1 paint none and tab 2 paints its
         * divider.
         */
        private void setSelectedButton(JideButton b) {
            for (int i = 0; i < m_tabs.size(); i++) {
                JideButton ab = m_tabs.get(i);
                ab.setSelected(ab.equals(b));
                if (ab.equals(b)) {
                    m_selected = i;
                }
                boolean bp = !ab.isSelected() && ((i + 1 < m_tabs.size()) && !m_tabs.get(i + 1).equals(b) || (i + 1 == m_tabs.size()));
                ab.setBorderPainted(bp);
            }
        }

        public int getSelectedIndex() {
            return m_selected;
        }

        public int indexOfTab(String name) {
            for (int i = 0; i < m_tabs.size(); i++) {
                if (m_tabs.get(i).getText().equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Tab button with a custom painter, fixed insets of 2 and 7 pixels whatever the border
     * reports, no rollover, and bold text while selected.
     */
    private static class ResourceTabButton extends HJideButton {

        private ComponentUI m_UI;

        ResourceTabButton(String caption, HResource resource) {
            super(caption, resource);
            m_UI = ResourceTabButtonUI.createUI(this);
            setUI(m_UI);
            setRolloverEnabled(false);
        }

        @Override
        public Insets getInsets() {
            return new Insets(2, 7, 2, 7);
        }

        /**
         * Reinstalls the stored custom UI instead of taking one from the look and feel, so a
         * look-and-feel change keeps the tab painting.
         */
        @Override
        public void updateUI() {
            setUI(m_UI);
            invalidate();
        }

        /**
         * deriveFont on the current font keeps family and size and only switches the style between
         * bold and plain.
         */
        @Override
        public void setSelected(boolean select) {
            super.setSelected(select);
            if (select) {
                setFont(getFont().deriveFont(Font.BOLD));
            } else {
                setFont(getFont().deriveFont(Font.PLAIN));
            }
        }
    }

    /**
     * Button UI used by ResourceTabButton that paints a white background with an outline in the
     * task border color.
     */
    private static class ResourceTabButtonUI extends BasicJideButtonUI {

        public static ComponentUI createUI(JComponent c) {
            return new ResourceTabButtonUI(c);
        }

        private ResourceTabButtonUI(JComponent c) {
        }

        /**
         * Button state 3 from JideSwingUtilities gets a full rectangle; other states draw only a
         * right-edge vertical line, and only when border painting is on, as setSelectedButton
         * decides.
         */
        protected void paintBackground(Graphics g, AbstractButton b) {
            Color oc = g.getColor();
            Rectangle rect = new Rectangle(0, 0, b.getWidth(), b.getHeight());
            g.setColor(Color.WHITE);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
            g.setColor(HColorUtils.getTaskBorderColor().getColor());
            // w and h are one less than the size so the right and bottom outline lines fall inside
            // the button; the divider runs from y + 1 to h - 1, one pixel short of both edges.
            int w = rect.width - 1;
            int h = rect.height - 1;
            int state = JideSwingUtilities.getButtonState(b);
            switch (state) {
                case 3:
                    g.drawRect(rect.x, rect.y, w, h);
                    break;
                default:
                    if (b.isBorderPainted()) {
                        g.drawLine(w, rect.y + 1, w, h - 1);
                    }
                    break;
            }
            // Restores the caller's color so later painting on the same Graphics is unaffected.
            g.setColor(oc);
        }
    }
}
