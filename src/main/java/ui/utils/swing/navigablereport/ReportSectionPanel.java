/*
 * Provides the abstract base for one section of a navigable report: a panel holding an optional
 * toolbar and a titled panel that wraps the content returned by the subclass's buildPanel. Eager
 * constructors build the content and layout at once, while the lazyLoad constructors skip that
 * until finishLoading is called. A ReportSectionsHolder stores each panel by name, registers
 * itself through setSectionsHolder, and marks the panel through setNeedUpdateUI so the component
 * tree is refreshed on the next paint. Toolbar extras such as a checkbox settings popup, a table
 * search button and expand/collapse actions are built on top of m_toolBar, so they need setupUI to
 * have run first.
 */
package ui.utils.swing.navigablereport;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

public abstract class ReportSectionPanel extends HPanel
{
    /**
     * Stays null when the ISection constructor is used, so the toolbar from createToolbar is then
     * built with a null tab.
     */
    protected BaseTab m_baseTab;
    protected String m_sectionName;
    protected String m_displayName;
    protected HToolBar m_toolBar;
    /**
     * The titled panel returned by createMainComponent; it stays null for a lazy-loaded section
     * until finishLoading runs.
     */
    protected Component m_mainComp;
    protected HLabel m_titleLabel;

    protected ISection m_section;

    /** sections holder, the card panel */
    private ReportSectionsHolder m_sectionsHolder;

    /**
     * Set by the holder after a look-and-feel change and consumed by the next paintComponent call.
     */
    private boolean m_needUpdateUI;

    public ReportSectionPanel(String sectionName, String displayName) {
        this(null, sectionName, displayName);
    }


    public enum SeverityFilterType {
        CRITICAL, INFO, WARNING
    }

    /**
     * createMainComponent calls the abstract buildPanel from inside this constructor, so a
     * subclass's buildPanel runs before that subclass's own field initializers and constructor
     * body.
     */
    public ReportSectionPanel(ISection section) {
        setSection(section);
        m_displayName = section.getDisplayName();
        m_baseTab = null;
        m_mainComp = createMainComponent();
        setupUI();
    }

    public ReportSectionPanel(BaseTab tab, String sectionName, String displayName) {
        m_displayName = displayName;
        m_baseTab = tab;
        setSectionName(sectionName);
        m_mainComp = createMainComponent();
        setupUI();
    }

    public ReportSectionPanel(BaseTab tab, String sectionName) {
        this(tab, sectionName, "");
    }

    /**
     * With lazyLoad true no content, toolbar or layout is created here; the subclass must call
     * finishLoading once its data is ready.
     */
    public ReportSectionPanel(BaseTab tab, String sectionName, boolean lazyLoad) {
        m_baseTab = tab;
        setSectionName(sectionName);
        if (!lazyLoad) {
            m_mainComp = createMainComponent();
            setupUI();
        }
    }

    /**
     * Unlike the three-argument lazy constructor, this one also keeps a display name, which
     * createMainComponent prefers as the title.
     */
    public ReportSectionPanel(BaseTab tab, String sectionName, String displayName, boolean lazyLoad) {
        m_baseTab = tab;
        m_displayName = displayName;
        setSectionName(sectionName);
        if (!lazyLoad) {
            m_mainComp = createMainComponent();
            setupUI();
        }
    }

    /**
     * To call after a lazy load is done to rebuild the component.
     */
    protected void finishLoading() {
        m_mainComp = createMainComponent();
        setupUI();
    }

    public void setNeedUpdateUI(boolean needUpdateUI) {
        m_needUpdateUI = needUpdateUI;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // The flag is cleared before updateComponentTreeUI because that call can trigger further
        // repaints, and the refresh must happen only once per request.
        if (m_needUpdateUI)
        {
            m_needUpdateUI = false;
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    public void updateSeveritySettings() {

    }

    public void filterBySeverity(ArrayList<SeverityFilterType> severityFilterTypes) {

    }


    protected HToolBar createToolbar() {
        return new HToolBar(m_sectionName, null, m_baseTab);
    }

    /**
     * Called to create a 'settings' button on the
     * toolbar which will show a popup dialog of checkboxes.
     *
     * @param checkBoxes List of checkboxes
     */
    public void createToolbarSettings(final ArrayList<HCheckBox> checkBoxes) {
        // Does nothing when there is no toolbar or the list is empty, so call it after setupUI has
        // created m_toolBar.
        if (m_toolBar != null && checkBoxes.size() > 0) {
            m_toolBar.createSettingsToggleButtonWithPopup(new HToolBar.SettingsPopupCB()
            {
                @Override
                public JComponent createContent()
                {
                    GridPanel panel = new GridPanel(false, new Insets(2, 0, 0, 0));
                    panel.setOpaque(false);

                    // Each checkbox takes its own row, with a separator row between neighbours but
                    // none after the last; three checkboxes fill rows 0 to 4 as box, separator,
                    // box, separator, box.
                    int x = 0, y = 0;
                    for (int i=0; i<checkBoxes.size(); i++) {
                        HCheckBox checkBox = checkBoxes.get(i);
                        panel.addComponent(x,y++,  checkBox, true);

                        if (i+1 < checkBoxes.size()) {
                            JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
                            separator.setOpaque(true);
                            separator.setBackground(HColorUtils.getSyntheticaThinBorderColor());
                            // Keeps the separator's width but fixes its height to one pixel so it
                            // draws as a thin line between rows.
                            separator.setPreferredSize(new Dimension(separator.getPreferredSize().width, 1));
                            panel.addComponent(x,y++,  separator, true);
                        }
                    }

                    return panel;
                }
            });
        }
    }

    /**
     * Creates a titled panel.
     */
    public static HTitledPanel createTitledPanel(String name) {
        return new HFTitledPanel(name, false);
    }

    protected void setUpTableSearch(String viewName, AbstractSearchablePanel tablePanel) {
        // Relies on m_toolBar, so this must run after setupUI; the search panel starts hidden and
        // is toggled from the created button.
        JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, viewName, false);
        AbstractSearchablePanel.registerSearchPanel(searchButton, tablePanel);
        tablePanel.setSearchPanelShowing(false);
    }

    // Create main component to display
    protected Component createMainComponent() {
        // The title is the display name when Strings.isValid accepts it, otherwise the section
        // name; the field is assigned here and the caller assigns the same returned value again.
        m_mainComp = createTitledPanel(Strings.isValid(m_displayName) ? m_displayName : m_sectionName);

        Component component = buildPanel();
        // A null from buildPanel is replaced by a panel with an error label, so the titled panel
        // always receives some content.
        if (component == null) {
            // Error
            JPanel panel = new JPanel(new BorderLayout());
            String msg = "Unable to create " + m_sectionName;
            JLabel label = new HLabel(msg);
            panel.add(label);
            component = panel;
        }

        ((HTitledPanel)m_mainComp).setContentContainer((Container)component);
        return m_mainComp;
    }

    // Builds the section's content panel
    abstract protected Component buildPanel();

    protected void setupUI() {
        setLayout(new BorderLayout());

        // Runs each time setupUI is called, so a lazy section gets its toolbar only when
        // finishLoading runs.
        m_toolBar = createToolbar();
        if (m_toolBar != null) {
            // For a name such as "Reports-->Summary" only the text after the last "-->" is used,
            // giving the title "Summary".
            if (m_sectionName != null && m_sectionName.contains("-->")) {
                m_titleLabel = m_toolBar.createTitle(m_sectionName.substring(m_sectionName.lastIndexOf("-->") + "-->".length()));
            }
            else {
                m_titleLabel = m_toolBar.createTitle(m_sectionName);
            }
        }

        // If we have toolbar and component container is of border layout, add it to the main component
        if (m_toolBar != null &&
                m_mainComp instanceof HTitledPanel && ((HTitledPanel)m_mainComp).getLayout() instanceof BorderLayout) {
            // The toolbar is placed inside the titled panel only when that panel uses a
            // BorderLayout; otherwise it is created but not added here.
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
            ((HTitledPanel)m_mainComp).add(m_toolBar, BorderLayout.NORTH);
        }

        add(m_mainComp, BorderLayout.CENTER);
    }

    public String getSectionName() {
        return m_sectionName;
    }
    public void setSectionName(String sectionName) {
        m_sectionName = sectionName;
    }

    public BaseTab getBaseTab() {
        return m_baseTab;
    }

    /**
     * A null section leaves the current section name unchanged.
     */
    public void setSection(ISection section) {
        m_section = section;
        if (section != null) {
            m_sectionName = section.getSectionName();
        }
    }

    public String getSectionDisplayName() {
        return m_displayName;
    }
    public void setSectionDisplayName(String displayName) {
        m_displayName = displayName;
        // The title label first shows the section name from setupUI; it switches to the display
        // name only through this setter.
        if (m_titleLabel != null) {
            m_titleLabel.setText(m_displayName);
            SwingUtils.updateLabelWidth(m_titleLabel);
        }
    }

    public ISection getSection() {
        return m_section;
    }

    /**
     * Called when displaying the section to display the number of items in the section.
     *
     * @return Number of items it contains, null if not supported
     */
    public Integer getItemCount() {
        // Subclasses that can count their items override this; ReportSectionsHolder maps null to
        // -1.
        return null;
    }


    public void updateToolbar() {
        if (m_toolBar != null) {
            m_toolBar.updateSeparators();
        }
    }

    public void expandAll() {

    }

    public void collapseAll() {

    }

    /**
     * The action delegates to expandAll, which does nothing unless a subclass overrides it.
     */
    public AbstractAction createExpandAction() {
        String tip = "Expand All";
        AbstractAction expandAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                expandAll();
            }
        };
        expandAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.ReportSectionPanel_EXPAND_ALL));
        expandAction.putValue(AbstractAction.SHORT_DESCRIPTION, tip);
        expandAction.putValue(AbstractAction.ACTION_COMMAND_KEY, "expand_all");
        expandAction.putValue(AbstractAction.LARGE_ICON_KEY, HIcon.EXPAND.getIcon());
        return expandAction;
    }

    /**
     * The action delegates to collapseAll, which does nothing unless a subclass overrides it.
     */
    public AbstractAction createCollapseAction() {
        String tip = "Collapse All";
        AbstractAction collapseAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                collapseAll();
            }
        };
        collapseAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.ReportSectionPanel_EXPAND_ALL));
        collapseAction.putValue(AbstractAction.SHORT_DESCRIPTION, tip);
        collapseAction.putValue(AbstractAction.ACTION_COMMAND_KEY, "collapse_all");
        collapseAction.putValue(AbstractAction.LARGE_ICON_KEY, HIcon.COLLAPSE.getIcon());
        return collapseAction;
    }

    /**
     * @return sections holder (the card panel) that contains all the sections. May be null
     * if the report section is not in the card panel of the holder
     */
    public ReportSectionsHolder getSectionsHolder() {
        return m_sectionsHolder;
    }

    /**
     * Set the sections holder for this section
     *
     * @param holder the holder containing this section
     */
    public void setSectionsHolder(ReportSectionsHolder holder) {
        m_sectionsHolder = holder;
    }
}
