package ui.views.power.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;

import ui.data.device.model.DeviceInfo;
import ui.data.power.PowerApi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.HLegendBar;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.power.PowerData;

/**
 * Base of a section of a power report. A section either builds its whole panel (buildPanel()) or,
 * when made for one power type, the panel of that type (buildPanel(int)). The toolbar exists
 * while the panel is built, so sections can add their legends and table commands to it.
 */
public abstract class PowerResultBasePanel extends ReportSectionPanel
{
    /** Type of a section that is not about one power type. */
    private static final int ms_noType = -1;

    protected FloorplanTab m_fpTab;
    /** Format of the numbers of the section (up to three decimals). */
    protected NumberFormat m_format;

    private PowerData m_result;
    private final int m_type;

    public PowerResultBasePanel(FloorplanTab fpTab, String sectionName, String displayName, PowerData result)
    {
        this(fpTab, sectionName, displayName, result, ms_noType);
    }

    public PowerResultBasePanel(FloorplanTab fpTab, String sectionName, String displayName, PowerData result, int type)
    {
        super(fpTab, sectionName, displayName, true);
        m_fpTab = fpTab;
        m_result = result;
        m_type = type;
        // Formatting in the US locale always gives a '.' decimal point, and with grouping off,
        // 1234.5678 formats as "1234.568" rather than "1,234.568".
        m_format = NumberFormat.getNumberInstance(Locale.US);
        m_format.setGroupingUsed(false);
        m_format.setMaximumFractionDigits(3);
        // The toolbar is made before finishLoading() so that buildPanel can add its legends and
        // commands to it.
        m_toolBar = createToolbar();
        // This runs last because building the panel reads m_type and m_result, which are set
        // above.
        finishLoading();
    }

    /** The panel of the section's power type. */
    protected abstract Component buildPanel(int type);

    /** The toolbar made before the panel is built, so buildPanel can fill it. */
    @Override
    protected HToolBar createToolbar()
    {
        // When asked again, this returns the toolbar made in the constructor, so what was added
        // while building is kept.
        return m_toolBar != null ? m_toolBar : new HToolBar(PAViews.POWER_ESTIMATION, m_baseTab);
    }

    @Override
    protected Component createMainComponent()
    {
        // A section without a type builds its panel through the base class, which uses
        // buildPanel().
        if (m_type == ms_noType)
        {
            return super.createMainComponent();
        }
        // The title falls back to the section name when the display name is not valid.
        m_mainComp = createTitledPanel(Strings.isValid(m_displayName) ? m_displayName : m_sectionName);
        Component component = buildPanel(m_type);
        // If no panel is built, the section shows a message instead of an empty titled panel.
        if (component == null)
        {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(new HLabel("Unable to create " + m_sectionName));
            component = panel;
        }
        ((HTitledPanel) m_mainComp).setContentContainer((Container) component);
        return m_mainComp;
    }

    public PowerData getPowerData()
    {
        return m_result;
    }

    public PowerApi getEstimate()
    {
        // This returns null once cleanup() has dropped the result.
        return m_result != null ? m_result.getEstimate() : null;
    }

    public DeviceInfo getPart()
    {
        return m_result != null ? m_result.getPart() : null;
    }

    public int getType()
    {
        return m_type;
    }

    /**
     * A read-only field of the grid at the row, with its caption.
     */
    protected HTextField createField(GridPanel panel, String caption, String value, HResource resource, int gridy, boolean isLastComp)
    {
        // The field always goes in column 0 of the given row.
        HTextField field = panel.createPropertyField(0, gridy, caption, value, isLastComp);
        field.setEditable(false);
        field.setBorder(SwingUtils.createEmptyBorder());
        field.setOpaque(false);
        if (resource != null)
        {
            field.setToolTipText(resource.getDescription());
        }
        return field;
    }

    /**
     * A toolbar showing the colour of each source of activity values in the section.
     */
    protected HToolBar createLegend(ArrayList<PowerApi.XPowerActivitySrcType> srcTypes)
    {
        HLegendBar legend = new HLegendBar("power_source_legend", null, m_baseTab);
        for (PowerApi.XPowerActivitySrcType type : srcTypes)
        {
            legend.getFirstCommandBar().add(HLegendBar.createLegendLabel(type.getName(), type.getColor()));
        }
        return legend;
    }

    @Override
    public void cleanup()
    {
        super.cleanup();
        // After cleanup, getPowerData, getEstimate and getPart return null.
        m_result = null;
    }
}
