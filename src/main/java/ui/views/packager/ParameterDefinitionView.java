/*
 * Edits one parameter definition inside an internal frame. A property panel of facet fields sits
 * above a table listing the definition's parameter abstractions, and DefinitionContentArea
 * rebuilds both together. Packager Tcl events scoped to the definition reset a save timer, so a
 * burst of edits ends in a single save after a quiet period. When the timer fires,
 * DefinitionChangeListener writes the definition if the table reports changes. The teardown paths
 * viewClosing, quietCleanup and cleanup stop the timer, clear the content, null the definition
 * field and unload the definition's XML file while EventGate holds events back.
 */
package ui.views.packager;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.JXPanel;

import ui.PlanAhead;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.ActiveObjs;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.EventGate;
import ui.data.coregen.ParameterAbstraction;
import ui.data.coregen.ParameterAbstractionFacet;
import ui.data.coregen.ParameterAbstractionFacets;
import ui.data.coregen.ParameterAbstractionIter;
import ui.data.coregen.ParameterAbstractionVector;
import ui.data.coregen.ParameterDefinition;
import ui.data.coregen.ParameterDefinitionFacet;
import ui.data.coregen.ParameterDefinitionFacets;
import ui.data.coregen.RepoBusDef;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.packager.content.FacetComboBox;
import ui.views.packager.content.FacetTextField;
import ui.views.packager.content.utils.FacetInterface;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.tables.FacetSelectableTablePanel;
import ui.views.packager.tables.datamodels.FacetTreeRow;

public class ParameterDefinitionView extends HInternalFrame implements HTclEventListener, HEventListener {

    /**
     * Facets the content table is given for every parameter abstraction row, in this order; each
     * table is constructed with this shared list.
     */
    private static final List<ParameterAbstractionFacet> FACET_LIST =
        Arrays.asList(
                      ParameterAbstractionFacets.getDISPLAY_NAME(),
                      ParameterAbstractionFacets.getORDER(),
                      ParameterAbstractionFacets.getIPXACT_ID(),
                      ParameterAbstractionFacets.getVALUE_DEPENDENCY(),
                      ParameterAbstractionFacets.getVALUE_BIT_STRING_LENGTH(),
                      ParameterAbstractionFacets.getVALUE_VALIDATION_PAIRS());

    /**
     * Reset by handleTclEvent on each relevant packager event; its listener writes the definition
     * once events stop arriving for DEFAULT_TIMER_DELAY.
     */
    private final Timer m_saveTimer;
    /**
     * Delay in milliseconds before the save timer fires.
     */
    private static final int DEFAULT_TIMER_DELAY = 2000;
    private ProjectTab m_projTab;
    private ParameterDefinition m_parameterDefinition;
    /**
     * Every facet field built by createPropertyPanel, kept so external changes can refresh them
     * and closing can push their pending edits. DefinitionContentArea.safeRemoveAll creates the
     * list on first use and empties it.
     */
    private ArrayList<FacetInterface> m_facetFields;
    private DefinitionContentArea m_contentArea;

    public ParameterDefinitionView(ProjectTab tab, ParameterDefinition parameterDefinition) {
        // The frame title joins name and version, so a definition named foo at version 1.0 is
        // shown as "foo v1.0".
        super(PAViews.DEFINITION_EDITOR, tab, String.format("%s v%s", parameterDefinition.getName(), parameterDefinition.getVersion()));

        m_projTab = tab;

        m_parameterDefinition = parameterDefinition;

        // Builds the panel and table before the timer is assigned; initFrame does not use
        // m_saveTimer, so this order works.
        initFrame();
        
        m_saveTimer = new HSwingTimer(DEFAULT_TIMER_DELAY, new DefinitionChangeListener(), false, false,
                                      SwingUtils.getSimpleClassName(this, true) + " Save Timer");

        // Listeners are registered only after m_saveTimer is assigned, because handleTclEvent
        // starts or restarts it on the first matching event. The broker registrations for add,
        // change and delete are scoped to this definition's pointer.
        Project p = tab.getProject();
        p.addEventListener(this);
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.PACKAGER_OBJECT_ADD, PointerUtils.getPointer(parameterDefinition), this);
        broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, PointerUtils.getPointer(parameterDefinition), this);
        broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, PointerUtils.getPointer(parameterDefinition), this);
    }

    private void initFrame() {
        // Clears any existing children so the frame holds only the content area added below.
        removeAll();

        setLayout(new BorderLayout());
        m_contentArea = new DefinitionContentArea();
        // changeDisplayedTable empties m_facetFields first, which also creates the list;
        // createPropertyPanel appends to that list and needs it to exist.
        m_contentArea.changeDisplayedTable(m_parameterDefinition);
        add(m_contentArea, BorderLayout.CENTER);
    }

    public ParameterDefinition getDefinition() {
        return m_parameterDefinition;
    }

    /**
     * Lays out three label-and-field rows in a two-column grid: description on row 0, bus
     * definition on row 1 and bus type mode on row 2. gridx returns to 0 for each row, and gridy
     * advances by post-increment after each field. Every field is appended to m_facetFields, so
     * that list must exist before this runs.
     */
    private JComponent createPropertyPanel(final ParameterDefinition definition) {

        // Facet List
        GridPanel properties =
            new GridPanel(BorderFactory.createCompoundBorder(new HTitledBorder(" Parameter Definition Properties "),
                                                             SwingUtils.createEmptyBorder(0,5,5,5)));

        // Description
        int gridy = 0;
        int gridx = 0;
        ParameterDefinitionFacet facet = ParameterDefinitionFacets.getDESCRIPTION();
        JLabel facetName = new HLabel(TransformUtils.transformName(facet.getDisplayName()));
        facetName.setToolTipText(facet.getDescription());
        FacetTextField facetTextField = new FacetTextField(definition, facet, null);
        properties.addComponent(gridx++, gridy, facetName, false);
        properties.addComponent(gridx   , gridy++, facetTextField, true);
        m_facetFields.add(facetTextField);
        
        // Bus definition
        gridx = 0;
        facet = ParameterDefinitionFacets.getSCOPE_BUS_TYPE_VLNV();
        facetName = new HLabel(TransformUtils.transformName(facet.getDisplayName()), null);
        facetName.setToolTipText(facet.getDescription());
        // Choices are the VLNV keys of the project's bus definitions, in the order
        // BusInterfaceUtils returns them; entries whose file object is null are skipped.
        ArrayList<String> busDefinitions = new ArrayList<String>();
        for (final RepoBusDef busDef : BusInterfaceUtils.getSortedBusDefinitions(m_projTab.getProject())) {
            final BusDefinition busDefinition = busDef.getFileObj();
            if (busDefinition != null) {
                busDefinitions.add(busDefinition.getVLNV().getKey());
            }
        }
        final String tip = "Bus Definitions";
        FacetComboBox facetComboBox = new FacetComboBox(definition,
                                                        busDefinitions.iterator(),
                                                        facet,
                                                        PAResourceOtoP.ParameterDefinitionView_BUS_DEFINITIONS);
        properties.addComponent(gridx++, gridy  , facetName, false);
        properties.addComponent(gridx   , gridy++, facetComboBox, true);
        m_facetFields.add(facetComboBox);

        // Bus type mode
        gridx = 0;
        facet = ParameterDefinitionFacets.getSCOPE_BUS_TYPE_MODE();
        facetName = new HLabel(TransformUtils.transformName(facet.getDisplayName()), null);
        facetName.setToolTipText(facet.getDescription());
        final String tip2 = "Definition";
        facetComboBox = new FacetComboBox(definition, facet, PAResourceOtoP.ParameterDefinitionView_DEFINITION);
        properties.addComponent(gridx++, gridy  , facetName, false);
        // gridy is not advanced here because this is the last row.
        properties.addComponent(gridx   , gridy  , facetComboBox, true);
        m_facetFields.add(facetComboBox);

        return properties;
    }

    @Override public void viewClosing() {
        super.viewClosing();
        // Stopping the timer first keeps a pending save from firing against a definition that is
        // being torn down.
        if (m_saveTimer.isRunning()) {
            m_saveTimer.stop();
        }

        // force focus lost
        if (m_facetFields != null && m_facetFields.size() > 0) {
            for (final FacetInterface facetField : m_facetFields) {
                if (facetField instanceof FocusListener) {
                    ((FocusListener) facetField).focusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
                }
            }
        }

        m_projTab.getSelection().removeType(this, RDISelectableType.IP_PARAMETER_ABSTRACTION);
        if (m_contentArea != null) {
            // A non-quiet save goes through PackagerTasks.saveParameterDefinition, and only when
            // the table is modified and non-empty and the definition is writable.
            m_contentArea.saveModifiedTable(false);
            m_contentArea.safeRemoveAll();
        }

        m_projTab.getProject().fireEvent(new HEvent(286, this));
        if (m_parameterDefinition != null) {
            final String xmlFileName = m_parameterDefinition.getXmlFileName();
            // The field is nulled before unloading, so a timer tick that reaches getDefinition
            // afterwards sees null and does nothing.
            m_parameterDefinition = null;

            // Hold back events while the definition is unloaded
            EventGate.prevent();
            PackagerTasks.unloadParameterDefinition(xmlFileName);
            EventGate.allow();
        }
    }

    /**
     * Tears down like viewClosing, with four differences: it does not force focus loss on the
     * facet fields, it saves the table with a direct write instead of through PackagerTasks, it
     * drops the content area reference, and it unloads through ActiveObjs using the project's
     * repository configuration.
     */
    public void quietCleanup() {
        if (m_saveTimer.isRunning()) {
            m_saveTimer.stop();
        }

        m_projTab.getSelection().removeType(this, RDISelectableType.IP_PARAMETER_ABSTRACTION);
        if (m_contentArea != null) {
            m_contentArea.saveModifiedTable(true);
            m_contentArea.safeRemoveAll();
            m_contentArea = null;
        }

        m_projTab.getProject().fireEvent(new HEvent(286, this));
        if (m_parameterDefinition != null) {
            final String xmlFileName = m_parameterDefinition.getXmlFileName();
            m_parameterDefinition = null;

            // Hold back events while the definition is unloaded
            EventGate.prevent();
            ActiveObjs.unloadParamDef(m_projTab.getProject().getRepositoryConfiguration(), xmlFileName, true);
            EventGate.allow();
        }
    }

    /**
     * Writes the definition whenever it is not read-only, whether or not the table reports
     * changes, then unloads it and drops the project tab; super.cleanup runs last, after this
     * class's own state is released.
     */
    @Override public void cleanup() {

        if (m_saveTimer.isRunning()) {
            m_saveTimer.stop();
        }


        // Unlike the other teardown paths, the content area is cleared without saving the table;
        // the direct write below covers the definition instead.
        if (m_contentArea != null) {
            m_contentArea.safeRemoveAll();
        }

        if (m_parameterDefinition != null) {
            if (!m_parameterDefinition.isReadOnly()) {
                m_parameterDefinition.write(false);
            }
            final String xmlFileName = m_parameterDefinition.getXmlFileName();
            m_parameterDefinition = null;

            // Hold back events while the definition is unloaded
            EventGate.prevent();
            // The repository configuration is read through m_projTab, so this must run before
            // m_projTab is nulled.
            ActiveObjs.unloadParamDef(m_projTab.getProject().getRepositoryConfiguration(), xmlFileName, true);
            EventGate.allow();
        }


        m_projTab = null;

        super.cleanup();
    }

    /**
     * The constructor registers this view with the project, but project events are not acted on.
     */
    public void handleEvent(HEvent event) {
    }

    /**
     * Each matching event resets the save timer. Calling restart on a running timer pushes the
     * save back by the full delay, so a burst of events ends in one save about 2000 ms after the
     * last of them.
     */
    @Override public void handleTclEvent(HTclEvent event) {
        final PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
        switch ((RDITclEventType) event.getType()) {
            case PACKAGER_OBJECT_ADD:
                // An addition counts only after it has happened, and only when its parent is a
                // parameter definition.
                if (event.isAfter() && (packagerTclEvent.getParentEnum() == PackagerObjectEnum.PARAMETER_DEFINITION)) {
                    if (m_saveTimer.isRunning()) {
                        m_saveTimer.restart();
                    } else {
                        m_saveTimer.start();
                    }
                }
            break;
            
            case PACKAGER_OBJECT_CHANGE:
                // update facet values if were changed externally
                if (event.isAfter()) {
                    if ((packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PARAMETER_DEFINITION) && (m_facetFields != null)) {
                        for (final FacetInterface facet : m_facetFields) {
                            facet.updateValue();
                        }
                    }

                    if ((packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PARAMETER_DEFINITION) ||
                        (packagerTclEvent.getParentEnum() == PackagerObjectEnum.PARAMETER_DEFINITION)) {
                        if (m_saveTimer.isRunning()) {
                            m_saveTimer.restart();
                        } else {
                            m_saveTimer.start();
                        }
                    }
                }
            break;
            
            case PACKAGER_OBJECT_DELETE:
                // Deletions reset the timer before they happen, when the object is a parameter
                // abstraction or the definition, or its parent is the definition.
                if (event.isBefore() && ((packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PARAMETER_ABSTRACTION) ||
                                         (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PARAMETER_DEFINITION)  ||
                                         (packagerTclEvent.getParentEnum() == PackagerObjectEnum.PARAMETER_DEFINITION))) {
                    if (m_saveTimer.isRunning()) {
                        m_saveTimer.restart();
                    } else {
                        m_saveTimer.start();
                    }
                }
            break;
            default:
                break;
        }
    }

    // helper class
    private class DefinitionContentArea extends JXPanel {

        /**
         * Border layout puts the property panel at the top and lets the table fill the center,
         * with a 7-pixel margin on each side.
         */
        private DefinitionContentArea() {
            super(new BorderLayout());
            setBorder(SwingUtils.createEmptyBorder(7,7,7,7));
        }

        /**
         * Cleans up the current table before removing the children, then empties m_facetFields,
         * creating it on first use; the next createPropertyPanel call fills it again.
         */
        private void safeRemoveAll() {
            final DefinitionContentTable component = getContentTable();
            if (component != null) {
                component.cleanup();
            }
            removeAll();
            if (m_facetFields == null) {
                m_facetFields = new ArrayList<FacetInterface>();
            }
            m_facetFields.clear();
        }

        private DefinitionContentTable getContentTable() {
            // Returns the first descendant of type DefinitionContentTable, or null when no table
            // has been added.
            return (DefinitionContentTable) JideSwingUtilities.getFirstChildOf(DefinitionContentTable.class, this);
        }

        /**
         * Rebuilds both parts for the given definition; the anonymous subclass hands that
         * definition to the table through getParameterDefinition.
         */
        public void changeDisplayedTable(final ParameterDefinition selectedDefinition) {
            // Must run before createPropertyPanel, which appends to m_facetFields.
            safeRemoveAll();
            add(createPropertyPanel(selectedDefinition), BorderLayout.NORTH);
            add(new DefinitionContentTable() {
                @Override protected ParameterDefinition getParameterDefinition() {
                    return selectedDefinition;
                }
            }, BorderLayout.CENTER);
        }

        /**
         * With quietSave true the definition is written directly; with false the save goes through
         * PackagerTasks.saveParameterDefinition. Nothing is saved when there is no table, the
         * table is unmodified or empty, or the definition is read-only.
         */
        public void saveModifiedTable(final boolean quietSave) {
            final DefinitionContentTable table = getContentTable();
            if (table != null) {
                if (table.isModified()) {
                    final ParameterDefinition parameterDefinition = table.getParameterDefinition();
                    if (!table.isEmpty() && !parameterDefinition.isReadOnly()) {
                        if (!quietSave) {
                            PackagerTasks.saveParameterDefinition(parameterDefinition);
                        } else {
                            parameterDefinition.write(false);
                        }
                    }
                }
            }
        }

        boolean isModified() {
            // False when no table is present, such as after safeRemoveAll.
            return getContentTable() != null && getContentTable().isModified();
        }
    }

    private abstract class DefinitionContentTable extends FacetSelectableTablePanel {

        /**
         * Set by handleTclEvent and never cleared here; a new table from changeDisplayedTable
         * starts unmodified.
         */
        private boolean m_isModified = false;

        /**
         * The superclass receives FACET_LIST together with a one-element list holding a new
         * ParameterAbstraction.
         */
        DefinitionContentTable() {
            super(ParameterDefinitionView.this.m_projTab, null,
                  Arrays.asList(new ParameterAbstraction[] { new ParameterAbstraction() }),
                  FACET_LIST,
                  PAResourceOtoP.ParameterDefinitionView_PARAMETER_DEFINITION_CONTENT_FACET_TABLE);
            // Wraps the scroll pane's existing border in a titled one rather than replacing it.
            m_scrollPane.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createTitledBorderNoIndent("Definition Parameters"), m_scrollPane.getBorder()));
            final String tip = "Parameter Definition Content Facet Table";
        }

        protected abstract ParameterDefinition getParameterDefinition();

        @Override protected void initTree() {
            super.initTree();

            // Hides the expand handles at the top level, where addRows places every abstraction.
            m_treeTable.setShowsRootHandles(false);
        }

        @Override protected String getTablePreferenceKey() {
            // Keys the table preferences by the definition's VLNV: with key K the result is
            // ParameterDefinitionTable_K, so each definition keeps its own preferences.
            return String.format("ParameterDefinitionTable_%s", getParameterDefinition().getVLNV().getKey());
        }

        public boolean isModified() {
            return m_isModified;
        }

        @Override public void addRows() {
            // add tree root children
            final ParameterAbstractionVector parameterAbstractionVector = getParameterDefinition().getAllParameterAbstraction();
            // Each abstraction is added as a top-level row with a null parent; columns are sized
            // once, after all rows exist.
            for (ParameterAbstractionIter iter = parameterAbstractionVector.createIter(); iter.hasNext(); ) {
                final FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, iter.next());
                addRow(null, treeRow);
            }
            sizeAllColumns();
        }

        @Override public void handleTclEvent(HTclEvent event) {
            switch ((RDITclEventType) event.getType()) {
                case PACKAGER_OBJECT_ADD :
                case PACKAGER_OBJECT_CHANGE :
                case PACKAGER_OBJECT_DELETE :
                    final PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
                    // An add, change or delete whose object is a parameter abstraction or
                    // definition marks the table modified, and the save timer and
                    // saveModifiedTable both check that flag. The event is passed to the
                    // superclass in every case.
                    if ((packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PARAMETER_ABSTRACTION) ||
                        (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PARAMETER_DEFINITION)) {
                        m_isModified = true;
                    }
                    break;
                default :
                    break;
            }
            super.handleTclEvent(event);
        }

        @Override protected void initPopup(JPopupMenu menu) {

            // Populate popup menu
            final ParameterAbstractionMenu parameterMenu = new ParameterAbstractionMenu(m_projTab, m_selection.getAllSelectedObjects());
            addToMenu(menu, parameterMenu.getAddParameterItem());
            addToMenu(menu, parameterMenu.getRemoveParameterItem());
            menu.addSeparator();
            super.initPopup(menu);
        }

        // Helper class for the selection menu
        private class ParameterAbstractionMenu extends SelectMenu {

            private HMenuItem m_addParameterItem;
            private HMenuItem m_removeParameterItem;
            
            private ParameterAbstractionMenu(final ProjectTab projTab, final Collection<? extends Selectable> objects) {
                super(projTab, objects);
            }

            @Override protected void createSelectMenus() {
                String tip = "Add Parameter";
                m_addParameterItem = new HMenuItem(new AddParameterAction(m_projTab), PAResourceOtoP.ParameterDefinitionView_ADD_PARAMETER);
                tip = "Remove Parameter";
                m_removeParameterItem = new HMenuItem(new RemoveParameterAction(m_projTab), PAResourceOtoP.ParameterDefinitionView_REMOVE_PARAMETER);
                updateEnablement();
            }

            private void updateEnablement() {
                // Remove is enabled only when at least one parameter abstraction is selected; Add
                // is left enabled.
                final boolean parameterSelected = m_selection.findObjects(RDISelectableType.IP_PARAMETER_ABSTRACTION).size() > 0;
                m_removeParameterItem.setEnabled(parameterSelected);
            }

            public HMenuItem getAddParameterItem() {
                return m_addParameterItem;
            }

            public HMenuItem getRemoveParameterItem() {
                return m_removeParameterItem;
            }

            private class AddParameterAction extends PackagerAction {
                private AddParameterAction(final ProjectTab projectTab) {
                    super("Add Parameter", projectTab, PAResourceOtoP.ParameterDefinitionView_ADD_PARAMETER);
                    final String tip = "Add Parameter";
                }

                public void actionPerformed(final ActionEvent e) {
                    final String tip = "Enter New Parameter Abstraction Name:";
                    String parameterName = HOptionPane.showInputDialog(ParameterAbstractionMenu.this.m_projTab.getTopLevelFrame(),
                                                                       tip,
                                                                       PAResourceOtoP.ParameterDefinitionView_ENTER_NEW_PARAMETER_ABSTRACTION_NAME,
                                                                       "Add New Parameter Abstraction",
                                                                       JOptionPane.PLAIN_MESSAGE);
                    // Returns without adding anything when the entered name fails Strings.isValid.
                    if (! Strings.isValid(parameterName)) return;
                    // Only space characters are replaced, so "data width" becomes "data_width";
                    // other whitespace is kept.
                    parameterName = parameterName.replace(' ', '_'); //  replace spaces with underscores
                    PackagerTasks.addParameterAbstraction(DefinitionContentTable.this.getParameterDefinition(), parameterName);
                }
            }

            private class RemoveParameterAction extends PackagerAction {
                private RemoveParameterAction(final ProjectTab projectTab) {
                    super("Remove Parameter", projectTab, PAResourceOtoP.ParameterDefinitionView_REMOVE_PARAMETER);
                    final String tip = "Remove Parameter";
                }

                public void actionPerformed(final ActionEvent e) {
                    // Filtering the selection to IP_PARAMETER_ABSTRACTION is what makes the cast
                    // hold. Each item leaves the selection before PackagerTasks removes it by
                    // name, so the selection does not keep a deleted object.
                    for (final Selectable selectable : getFilteredSelection(RDISelectableType.IP_PARAMETER_ABSTRACTION)) {
                        final ParameterAbstraction parameter = (ParameterAbstraction) selectable;
                        ParameterAbstractionMenu.this.m_selection.remove(selectable, DefinitionContentTable.this);
                        PackagerTasks.removeParameterAbstraction(DefinitionContentTable.this.getParameterDefinition(), parameter.getName());
                    }
                }
            }
        }
    }

    private class DefinitionChangeListener implements ActionListener {
        public void actionPerformed(final ActionEvent event) {

            // Skips the save outside GUI mode, during shutdown, once the application has finished,
            // or while all timers are disabled.
            if (!HSystem.isGuiMode() || HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished() ||
                HSwingTimer.isDisableAllTimers()) {
                return;
            }

            final ParameterDefinition parameterDefinition = getDefinition();
            // Null once a teardown path has released the definition.
            if (parameterDefinition == null) {
                return;
            }
            
            // Writes only when the table reports changes, no packager wizard is open and the
            // definition is writable; the write is posted to the event queue rather than run
            // inside the timer callback.
            if (m_contentArea.isModified() && !IpPackagerView.isWizardOpen() && !parameterDefinition.isReadOnly()) {
                SwingUtilities.invokeLater(() -> parameterDefinition.write(false));
            }
       }
    }
}
