package ui.dlg.settings.page.project;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import ui.cmd.ExpRunCommands;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.experiment.ExpRun;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.property.HProperty;
import ui.views.task.PlanAheadTab;

/**
 * Settings page for the bitstream options of the current implementation run. The same options
 * are also part of the implementation page; the two pages keep their values in step.
 */
public class SettingsProjectBitstreamPage extends SettingsProjectPage
{
    /**
     * Title of the page, passed to the base page on construction.
     */
    public static final String TITLE = "Bitstream";

    private ExpRun m_run;
    private OptGroup m_options;
    private PropertyOptionsTablePanel m_optionsPanel;
    private JPanel m_mainPanel;
    private boolean m_isModified = false;
    /** Set while the values are copied from the implementation page, so they count as no edit. */
    protected boolean m_isIgnorePropertyChangeEvent = false;

    public SettingsProjectBitstreamPage(SettingsDialog parent, Project project)
    {
        super(parent, project, TITLE);
    }

    @Override
    protected void buildSettingsPanel()
    {
        m_mainPanel = new JPanel(new BorderLayout());
        loadOptions();
        m_settingsPanel = m_mainPanel;
    }

    /** Reads the bitstream options of the current implementation run into a new table. */
    private void loadOptions()
    {
        m_mainPanel.removeAll();
        m_run = m_project.getCurrImplRun();
        m_options = m_run != null && m_run.getScheduledFlow() != null && m_run.getScheduledFlow().getBitgenStep() != null
            ? m_run.createOptionsForStep(m_run.getScheduledFlow().getBitgenStep()) : null;
        // User edits go straight to the implementation page so both pages show the same values.
        // Copies from the implementation page set m_isIgnorePropertyChangeEvent, so they neither
        // mark the page modified nor echo back.
        m_optionsPanel = new PropertyOptionsTablePanel(evt -> {
            if (m_isIgnorePropertyChangeEvent)
                return;
            m_isModified = true;
            syncBitstreamOptions(true);
            enableApplyButton();
        }, null, PAResourceQtoS.RunBitgenDialog_OPTIONS_TABLE);
        // a flow without a bitstream step gives an empty table (init builds the table and its description panel)
        m_optionsPanel.init(m_options != null ? Collections.singletonList(m_options).iterator() : Collections.<OptGroup>emptyIterator(), !m_project.isReadOnly());
        m_mainPanel.add(m_optionsPanel, BorderLayout.CENTER);
        m_mainPanel.add(m_optionsPanel.getDescriptionPanel(), BorderLayout.SOUTH);
        m_mainPanel.revalidate();
        // Reset after init, so a freshly loaded table starts with no pending edit.
        m_isModified = false;
    }

    public PropertyOptionsTablePanel getOptionsTablePanel()
    {
        return m_optionsPanel;
    }

    /** Reads the options again, e.g. after the current implementation run changed. */
    public void refresh()
    {
        // Before buildSettingsPanel has run there is no panel to reload.
        if (m_mainPanel != null)
            loadOptions();
    }

    @Override
    public void refresh(SettingsDialog parent, Project project, PlanAheadTab planAheadTab)
    {
        m_project = project;
        refresh();
    }

    /**
     * Copies the values of the implementation page into this page (the bitstream options that
     * both show); with isRepaint the table is repainted.
     */
    public void syncOptions(boolean isRepaint)
    {
        // Does nothing while either page has no table, because copyValues returns on a null side.
        copyValues(getImplProperties(), m_optionsPanel != null ? m_optionsPanel.getProperties() : null);
        if (isRepaint && m_optionsPanel != null)
            m_optionsPanel.getOptionsTable().repaint();
    }

    /**
     * Copies the values of this page into the implementation page; with isRepaint its table is
     * repainted.
     */
    public void syncBitstreamOptions(boolean isRepaint)
    {
        copyValues(m_optionsPanel != null ? m_optionsPanel.getProperties() : null, getImplProperties());
        SettingsProjectImplPage implPage = SettingsDialog.ms_implSettingsPage;
        if (isRepaint && implPage != null && implPage.getProgramOptionsPanel() != null)
            implPage.getProgramOptionsPanel().repaint();
    }

    private static ArrayList<HProperty> getImplProperties()
    {
        SettingsProjectImplPage implPage = SettingsDialog.ms_implSettingsPage;
        return implPage != null && implPage.getProgramOptionsPanel() != null ? implPage.getProgramOptionsPanel().getProperties() : null;
    }

    /** Sets each target property to the value of the source property of the same name. */
    private static void copyValues(ArrayList<HProperty> from, ArrayList<HProperty> to)
    {
        // A missing side makes the copy a no-op.
        if (from == null || to == null)
            return;
        // Targets are indexed by name; if two target properties share a name, only the last one
        // receives the value.
        Map<String, HProperty> byName = new HashMap<String, HProperty>();
        for (HProperty prop : to)
            byName.put(prop.getName(), prop);
        for (HProperty prop : from)
        {
            HProperty target = byName.get(prop.getName());
            // Only values that differ are set; Objects.equals treats two nulls as equal.
            if (target != null && !java.util.Objects.equals(target.getValue(), prop.getValue()))
                target.setValue(prop.getValue());
        }
    }

    @Override
    protected String getPageInfoText()
    {
        return "Specify various settings associated to Bitstream";
    }

    /** Writes the changed options to the run, one configuration command per changed option. */
    @Override
    protected boolean onApply()
    {
        // Nothing is written when there is no edit, no run, no bitstream step at load, or a
        // read-only project. Apply still succeeds.
        if (!m_isModified || m_run == null || m_options == null || m_project.isReadOnly())
            return true;
        // A fresh group is filled with the table's values and compared option by option against
        // m_options as loaded. m_options being non-null means the run had a bitstream step at
        // load.
        OptGroup newOptions = m_run.createOptionsForStep(m_run.getScheduledFlow().getBitgenStep());
        m_optionsPanel.saveOptions(Collections.singletonList(newOptions).iterator());
        for (AttrSpec spec : newOptions.getAttrSpecs())
        {
            if (newOptions.isAttrEqual(m_options, spec))
                continue;
            // Types other than these five leave val null, and such options are never sent.
            int type = spec.getAttrType();
            Object val = null;
            if (type == Attr.FILE)
                val = newOptions.getFileVal(spec);
            else if (type == Attr.STRING)
                val = newOptions.getStringVal(spec);
            else if (type == Attr.ENUM)
                val = newOptions.getEnumVal(spec).getVal();
            else if (type == Attr.BOOLEAN)
                val = newOptions.getBoolVal(spec);
            else if (type == Attr.INTEGER)
                val = newOptions.getIntVal(spec);
            if (val != null)
                ExpRunCommands.configRun(m_project, m_run, newOptions, spec, val);
        }
        // The written group becomes the baseline for the next apply.
        m_options = newOptions;
        m_isModified = false;
        return true;
    }

    @Override
    protected void onCancel()
    {
        // Cancel drops unapplied edits by reloading the options from the run.
        refresh();
    }
}
