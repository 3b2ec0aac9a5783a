/*
 * Builds and tracks the rows of a find dialog's filter editor, and turns them into a readable
 * summary and a Tcl search command. Each FilterLine row owns an AND/OR combo (absent on the first
 * row), a criteria combo, a condition combo, a value widget and a button panel, placed in
 * GridPanel columns 0 to 4 at the row given by its index. The criteria offered come from
 * getFilterCriteria, which reads m_attrSpecMap, so initLines builds that map before the first row
 * exists. Adding or removing a row renumbers every row and re-places all of them, and most edits
 * call the dialog's updateCommand so the command text follows them. Subclasses supply the default
 * attribute names, the display name and the Tcl command name.
 */
package ui.dlg.tclfind.finder;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.AttrSpecKVIter;
import ui.data.common.TclObject;
import ui.data.device.model.DeviceModel;
import ui.data.device.view.holder.CoordHolder;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.tclfind.TclFindDialog;
import ui.dlg.tclfind.finder.filter.EnumFilterCriterion;
import ui.dlg.tclfind.finder.filter.FilterCriterion;
import ui.frmwork.HTclAny;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.resource.HResource;
import ui.frmwork.rsbcmdi;
import ui.icon.HIcon;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.combobox.HAndOrComboBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.combobox.HTreeComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public abstract class Finder {
    public static final String SITE_TYPE_ATTR = "SITE_TYPE";
    public static final String TILE_TYPE_ATTR = "TILE_TYPE";

    /**
     * Rows in display order; clearAndAddCriteria keeps each row's m_index equal to its position
     * here, which row placement and the row buttons rely on.
     */
    protected ArrayList<FilterLine> m_lines = new ArrayList();
    private GridPanel m_gridPanel;
    private JideButton m_addButton;
    protected Floorplan m_floorplan;
    protected Netlist m_netlist;
    protected JPanel m_panel;

    public ProjectTab m_projTab;
    protected TclFindDialog m_parent;
    protected boolean m_matchCase;

    /**
     * Static, so shared by every criteria combo of every Finder; row add and remove reset it to 0,
     * and CriteriaCombo.getPreferredSize raises it to the widest width seen so all criteria
     * columns line up.
     */
    private static int m_criteriaColumnWidth;
    private static final String ALL_TYPES_STR = "<ALL TYPES>";
    protected boolean m_supportOfObj;
    protected boolean m_hierOpt;
    protected boolean m_regexp;
    protected boolean m_nocase;
    protected boolean m_uniqueNets;
    /**
     * Position of the last default criterion in the list getFilterCriteria builds, or -1 when no
     * default name has a spec; every getFilterCriteria call rewrites it.
     */
    protected int m_lastDefaultIdx = 0;
    /**
     * Recently chosen non-default attribute names, listed after the defaults;
     * FilterLine.addNewCriterion drops the oldest once six are held, so at most six are kept.
     */
    protected ArrayList<String> m_attrNames = new ArrayList();
    /**
     * Typed user attributes; getFilterCriteria uses an entry's type when its name is among
     * m_attrNames.
     */
    protected ArrayList<FinderUserAttr> m_addedUserAttrs = new ArrayList();
    private HEventMgr m_eventMgr;
    /**
     * Bumped by each addLine before the row is built and appended to the row's component names, so
     * names stay distinct; it is never lowered, so a removed row's names are not reused.
     */
    private int m_robotCounter;
    private static final String RESOURCE_PREFIX = "pa.Finder.";
    /**
     * Attribute name to spec, replaced wholesale by createAttrSpec; it is null until that runs.
     */
    protected HashMap<String, AttrSpec> m_attrSpecMap;
    /**
     * Set when a scanned attribute name contains a dot; read through nameHasDot.
     */
    protected boolean m_hasDot;

    // construct an object
    protected Finder(ProjectTab tab, TclFindDialog parent) {
        m_projTab = tab;
        m_parent = parent;
        m_netlist = tab.getNetlist();
        m_floorplan = tab.getFloorplan();
        m_supportOfObj = false;
        m_hierOpt = false;
        m_regexp = false;
        m_nocase = false;
        m_uniqueNets = false;
        // The grid sits inside a scrollable wrapper that fills the panel's center, so a long list
        // of rows can scroll.
        ScrollableGridPanel sgp = new ScrollableGridPanel();
        m_gridPanel = sgp.getGridPanel();
        m_panel = new JPanel(new BorderLayout());
        m_panel.add(sgp, "Center");
        m_eventMgr = new HEventMgr();

        // Must come after the fields above are set, since building rows reads the design, the grid
        // panel and the parent dialog.
        this.initLines();
    }

    public void initLines() {
        // Runs before any row is built: each FilterLine fills its combos from getFilterCriteria,
        // which reads m_attrSpecMap.
        createAttrSpec();

        // add button
        m_addButton = new HHyperLinkButton("Add", PAResourceEtoH.Finder_ADD_NEW_CRITERION);
        Insets insets = new Insets(3, 3, 3, 3);
        m_addButton.setMargin(insets);
        m_addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button is taken off the grid first; clearAndAddCriteria, reached through
                // addLine, puts it back at row m_lines.size(), one below the new last row.
                m_gridPanel.removeComponent(m_addButton);
                addLine(m_lines.size());
                m_parent.updateCommand();
            }
        });

        // The first row gets index 0 and so has no AND/OR combo.
        addLine(0);
    }

    public int getDefaultItemCount() {
        return getDefaultAttrNames().length;
    }

    // get the coordinate holder of the active view
    public CoordHolder getCoordHolder() {
        // A FloorplanTab answers with its active view's holder (passing true); any other tab
        // answers with its first holder.
        return m_projTab instanceof FloorplanTab ? ((FloorplanTab)m_projTab).getActiveViewCoordHolder(true) : m_projTab.getFirstCoordHolder();
    }

    public CoordHolder getCoordHolder(boolean isCacheEnabled) {
        return m_projTab instanceof FloorplanTab ? ((FloorplanTab)m_projTab).getActiveViewCoordHolder(true) : m_projTab.getFirstCoordHolder();
    }

    // get the device model
    public DeviceModel getDeviceModel() {
        return m_projTab.getDeviceModel();
    }

    // get the design
    public Design getDesign() {
        return m_projTab.getDesign();
    }

    // get the floorplan object
    public Floorplan getFloorplan() {
        return m_floorplan;
    }

    // return true if this is a block diagram finder
    public boolean isBDFinder() {
        // A subclass returning true makes createAttrSpec collect specs from existing objects
        // through createBDAttrSpec.
        return false;
    }

    // check if case-senstive set by the user
    public boolean isMatchCase() {
        return m_matchCase;
    }

    public boolean isSiteOrTileFinder() {
        // A subclass returning true turns on needUpdateFilterComp, which swaps value widgets for
        // enum criteria around the "contains" condition.
        return false;
    }

    public FilterLine addLine(int atIndex) {
        // Bumped before the row is built so the new row's component names use the new count.
        m_robotCounter++;
        FilterLine line = new FilterLine(atIndex);
        // Inserted before toggleCriteria, which returns early when the list holds one row and
        // otherwise reads the row at m_index-1.
        m_lines.add(atIndex, line);
        line.toggleCriteria();
        // Insertion shifts later rows down, so all rows are renumbered and re-placed.
        clearAndAddCriteria();

        return line;
    }

    public FilterLine addNewCriterion(String criterion, String value) {
        // Appends a row at the end, lets it record the attribute and refresh its combos, then
        // selects the criterion whose text equals criterion and loads value into its widget.
        FilterLine filterLine = addLine(this.getLineCount());
        filterLine.addNewCriterion(criterion);
        filterLine.initFilterCriteria(criterion, value);

        return filterLine;
    }

    public void removeLine(int atIndex) {
        FilterLine line = m_lines.get(atIndex);
        // The row's components are detached here because clearAndAddCriteria only removes rows
        // still in m_lines.
        line.remove();

        m_lines.remove(line);
        clearAndAddCriteria();
    }

    private void clearAndAddCriteria() {
        // Indices are reassigned first because add places each component at row m_index.
        for (int i = 0; i < m_lines.size(); i++)
            m_lines.get(i).setIndex(i);

        // Every row is removed before any is added, so a shifted row never lands on cells another
        // row still holds.
        for (FilterLine line: m_lines)
            line.remove();

        for (FilterLine line: m_lines)
            line.add();

        if (HSystem.upgradeLookAndFeel())
            m_gridPanel.addComponent(0, m_lines.size(), m_addButton, false);

        reLayout();
    }

    public int getLineCount() {
        return m_lines.size();
    }

    private void reLayout() {
        m_gridPanel.reLayout();
    }

    public boolean doesSupportOfObj() {
        return m_supportOfObj;
    }

    public void setHierOpt(boolean b) {
        m_hierOpt = b;
    }

    public boolean isRegExp() {
        return m_regexp;
    }

    public void setRegExp(boolean b) {
        m_regexp = b;
    }

    public boolean isNoCase() {
        return m_nocase;
    }

    public void setNoCase(boolean b) {
        m_nocase = b;
    }

    public void setDisplayUniqueNets(boolean b) {
        m_uniqueNets = b;
    }

    /**
     * Returns the input unchanged; subclasses may override it to narrow results.
     */
    protected Collection<Selectable> doFinalFilter(Collection<Selectable> filtered) {
        return filtered;
    }

    public JDialog getParent() {
        return m_parent;
    }

    public JPanel getPanel() {
        return m_panel;
    }

    public GridPanel getGridPanel() {
        return m_gridPanel;
    }

    public abstract String[] getDefaultAttrNames();

    public ArrayList<String> getAttrNames() {
        ArrayList<String> names = new ArrayList<>();
        // An empty map is rebuilt on each call; if the rebuild finds nothing the result is an
        // empty list. Names come in HashMap order, which is unspecified.
        if (m_attrSpecMap.isEmpty())
            createAttrSpec();

        for (Map.Entry<String, AttrSpec> entry: m_attrSpecMap.entrySet())
            names.add(entry.getKey());

        return names;
    }

    public ArrayList<FinderUserAttr> getAddedUserAttrs() {
        return m_addedUserAttrs;
    }

    public Collection<FilterCriterion> getFilterCriteria() {
        Collection<FilterCriterion> criteria = new ArrayList();
        getFilterCriteria(criteria);
        return criteria;
    }

    /**
     * Builds the list every combo shows: default names in getDefaultAttrNames order, kept only
     * when m_attrSpecMap has them, then the recent names, then a criterion built without a name.
     * Example: defaults A, B, C with only A and C known give A, C, so m_lastDefaultIdx becomes 1.
     */
    protected void getFilterCriteria(Collection<FilterCriterion> criteria) {
        for (String s : this.getDefaultAttrNames()) {
            FilterCriterion fc = new FilterCriterion(this, s);
            if (m_attrSpecMap.containsKey(s))
                criteria.add(fc);
        }

        m_lastDefaultIdx = criteria.size() - 1;
        if (m_attrNames.size() > 0) {
            // Recent names are added whether or not the spec map knows them; a matching user
            // attribute supplies its type.
            for (String sName: m_attrNames) {
                FinderUserAttr userAttr = this.getUserDefinedAttr(sName);
                if (userAttr != null)
                    criteria.add(new FilterCriterion(this, userAttr.getName(), userAttr.getType()));
                else
                    criteria.add(new FilterCriterion(this, sName));
            }
        }

        // This nameless criterion is always last, after the defaults and recent names.
        criteria.add(new FilterCriterion(this));
    }

    public void createAttrSpec() {
        if (this.isBDFinder()) {
            this.createBDAttrSpec();
        } else {
            // Class-level specs for getObjectTypeName are read through a TclPropertyGuard on the
            // current design; if CannotChangeContext is thrown the iterator stays null and the map
            // ends up empty.
            TclPropertyGuard tcl = new TclPropertyGuard(m_projTab.getDesign());
            AttrSpecKVIter specificSpecItr = null;
            try {
                specificSpecItr = tcl.createSpecIterFromClass(this.getObjectTypeName());
            } catch(TclPropertyGuard.CannotChangeContext e) {}

            // A fresh map replaces the old one, so names from an earlier scan never linger.
            m_attrSpecMap = new HashMap<>();
            if (specificSpecItr != null) {
                String name;
                m_hasDot = false;
                while (specificSpecItr != null && specificSpecItr.hasNext()) {
                    specificSpecItr.next();
                    name = specificSpecItr.getKey();
                    // Once a dotted name is seen the check stops; m_hasDot is reset only when an
                    // iterator was obtained.
                    if (!m_hasDot)
                        m_hasDot = name.contains(".");

                    AttrSpec attrSpec = specificSpecItr.getValue();
                    // A repeated key keeps the last spec seen.
                    m_attrSpecMap.put(name, attrSpec);
                }
            }
        }
    }

    /**
     * Gathers specs from each existing object of getObjectTypeName, fetched into a vector through
     * the native command interface, and merges them into one map; a later object's spec replaces
     * an earlier one under the same name.
     */
    private void createBDAttrSpec() {
        TclPropertyGuard tcl = new TclPropertyGuard(m_projTab.getDesign());
        AttrSpecKVIter specificSpecItr;

        m_attrSpecMap = new HashMap<>();
        HTclAnyVector tclAnyVec = new HTclAnyVector();
        rsbcmdi.HRSBTcCommands_getTclAnyObjectsOfType(this.getObjectTypeName(), tclAnyVec.getCPtr());
        HTclAnyIter iter = tclAnyVec.createIter();
        String name;
        while (iter.hasNext()) {
            specificSpecItr = null;
            try {
                HTclAny tclAny = iter.next();

                // An object whose context can't be entered is skipped, leaving its iterator null.
                specificSpecItr = tcl.createSpecIter((TclObject) tclAny.getSelectable(m_projTab.getDesign()));
            } catch(TclPropertyGuard.CannotChangeContext e) {}

            if (specificSpecItr != null) {
                m_hasDot = false;
                while (specificSpecItr != null && specificSpecItr.hasNext()) {
                    specificSpecItr.next();
                    name = specificSpecItr.getKey();
                    if (!m_hasDot)
                        m_hasDot = name.contains(".");

                    AttrSpec attrSpec = specificSpecItr.getValue();
                    m_attrSpecMap.put(name, attrSpec);
                }
            }
        }

        // When no object yields any spec, for instance when none exist, the class-level specs are
        // used instead, as in createAttrSpec.
        if (m_attrSpecMap.size() == 0) {
            specificSpecItr = null;
            try {
                specificSpecItr = tcl.createSpecIterFromClass(this.getObjectTypeName());
            } catch(TclPropertyGuard.CannotChangeContext e) {}

            m_attrSpecMap = new HashMap<>();
            if (specificSpecItr != null) {
                while (specificSpecItr != null && specificSpecItr.hasNext()) {
                    specificSpecItr.next();
                    name = specificSpecItr.getKey();
                    AttrSpec attrSpec = specificSpecItr.getValue();
                    m_attrSpecMap.put(name, attrSpec);
                }
            }
        }
    }

    public AttrSpec getAttrSpec(String name) {
        // Exact name first, then the lower-cased name: "Name" falls back to "name" when only that
        // key exists; null when neither is present.
        return m_attrSpecMap.get(name) != null ? m_attrSpecMap.get(name) : m_attrSpecMap.get(name.toLowerCase());
    }

    // Display name of the searched object type.
    public abstract String getFindTypeName();

    // Name of the Tcl command that performs the search.
    public abstract String getTclCmdName();

    // Tcl class name of the searched objects.
    public String getObjectTypeName() { return ""; }

    public String getDescription() {
        // Joins each row's presentation name after the find type name, putting " & " or " | "
        // before every row that has an AND/OR combo, then truncates to the default line length.
        // Example: type name T with rows A, then B joined by OR, gives "T - A | B" before
        // truncation.
        String descr = this.getFindTypeName() + " - ";

        for (FilterLine line: m_lines) {
            FilterCriterion criterion = line.getCriterion();
            Enum condition = line.getCondition();
            if (line.hasBoolean()) {
                Enum boolOperation = line.getBoolean();
                if (boolOperation.equals(HAndOrComboBox.Type.AND))
                    descr = descr + " & ";
                else
                    descr = descr + " | ";
            }
            descr = descr + criterion.getPresentationName(condition, line.m_filterComponent);
        }
        descr = Strings.truncate(descr, Strings.getDefaultLineLength());

        return descr;
    }

    public String getTclDescription() {
        String boolDescr = null;
        // Example: with regexp and nocase on and rows A, then B joined by AND, the result is the
        // command name followed by " -regexp -nocase -filter { A && B } ", trailing space
        // included; -nocase is only emitted together with -regexp.
        String descr = this.getTclCmdName();
        if (m_regexp) {
            descr += " -regexp";
            if (m_nocase)
                descr += " -nocase";
        }
        // This flag is added independently of the regexp options.
        if (m_uniqueNets)
            descr += " -top_net_of_hierarchical_group";
        descr += " -filter { ";

        for (FilterLine line: m_lines) {
            FilterCriterion criterion = line.getCriterion();
            Enum condition = line.getCondition();
            if (line.hasBoolean()) {
                Enum boolOperation = line.getBoolean();
                if (boolOperation.equals(HAndOrComboBox.Type.AND))
                    boolDescr = " && ";
                else
                    boolDescr = " || ";
            }
            // No joiner is written while the text still ends in "{ ", that is, before the first
            // non-empty contribution; on the first row, which has no combo, boolDescr is still
            // null.
            if (!descr.endsWith("{ ")) {
                descr = descr + boolDescr;
            }
            descr = descr + criterion.getTclPresentation(condition, line.m_filterComponent);
        }
        // The closing brace is followed by a space, as the opening one is.
        descr = descr + " } ";

        return descr;
    }

    public boolean isDefaultAttr(String attrName) {
        // Case-sensitive exact comparison against the subclass's default names.
        for (String s: this.getDefaultAttrNames()) {
            if (attrName.compareTo(s) == 0)
                return true;
        }
        return false;
    }

    public boolean isInSelectedList(String attrName) {
        return m_attrNames.contains(attrName);
    }

    public FinderUserAttr getUserDefinedAttr(String attrName) {
        // Linear scan; the first exact, case-sensitive name match wins, null when none.
        for (FinderUserAttr attr: m_addedUserAttrs) {
            if (attr.getName().compareTo(attrName) == 0)
                return attr;
        }
        return null;
    }

    public void addEventListener(HEventListener listener) {
        m_eventMgr.addListener(listener);
    }

    public void removeEventListener(HEventListener listenerToRemove) {
        m_eventMgr.removeListener(listenerToRemove);
    }

    public void fireValueChanged(HEvent event) {
        m_eventMgr.fireEvent(event);
    }

    public void addUserAttrs(ArrayList<FinderUserAttr> addedUserAttrs) {
        // Appends only attributes not already present by equals, keeping the given order.
        for (FinderUserAttr addedAttr: addedUserAttrs) {
            if (!m_addedUserAttrs.contains(addedAttr))
                m_addedUserAttrs.add(addedAttr);
        }
    }

    public boolean nameHasDot() {
        return m_hasDot;
    }

    /**
     * One row of the filter editor. Its constructor builds the AND/OR combo, criteria combo,
     * condition combo, value widget and button panel in that order, because the condition list and
     * the value widget both depend on the criterion selected in the criteria combo. m_index is
     * both the grid row and the row's position in m_lines; the owning Finder renumbers it.
     */
    protected class FilterLine {
        private int m_index;
        private HAndOrComboBox m_andOrCombo;
        CriteriaCombo m_criteriaCombo;
        HComboBox m_conditionCombo;
        Component m_filterComponent;
        JPanel m_buttonPanel;
        HJideButton m_removeButton;
        /**
         * Set whenever the criteria combo deselects a criterion, so a cancelled attribute pick can
         * restore it.
         */
        private FilterCriterion m_prevSelectedCriteria;
        private CriteriaComboItemListener m_criteriaItemListener;
        private CriteriaComboActionListener m_criteriaActionListener;
        /**
         * Condition selected before the latest change; needUpdateFilterComp compares against it to
         * detect leaving "contains".
         */
        private String m_prevCondition = "";

        public FilterLine(int index) {
            this.m_index = index;
            this.createBooleanCB();
            this.createCriteriaCB();
            this.createConditionCB();
            this.createFilterComponent();
            this.createActionButtonPanel();
        }

        public void setIndex(int i) {
            m_index = i;
        }

        public Component getFilterComponent() {
            return m_filterComponent;
        }

        private void add() {
            // Resets the shared width so the criteria column is resized from scratch at the next
            // layout.
            m_criteriaColumnWidth = 0;
            // Row 0 has no AND/OR combo, so column 0 stays empty there.
            if (m_index > 0)
                m_gridPanel.addComponent(0, m_index, m_andOrCombo, false);
            m_gridPanel.addComponent(1, m_index, m_criteriaCombo, false);
            m_gridPanel.addComponent(2, m_index, m_conditionCombo, false);
            if (m_filterComponent != null)
                m_gridPanel.addComponent(3, m_index, m_filterComponent, false);
            m_gridPanel.addComponent(4, m_index, m_buttonPanel, false);

            // With one row left its remove button is hidden, so the editor never becomes empty.
            m_removeButton.setVisible(m_lines.size() > 1);
        }

        private void remove() {
            m_criteriaColumnWidth = 0;
            if (m_andOrCombo != null)
                m_gridPanel.removeComponent(m_andOrCombo);
            m_gridPanel.removeComponent(m_criteriaCombo);
            m_gridPanel.removeComponent(m_conditionCombo);
            if (m_filterComponent != null)
                m_gridPanel.removeComponent(m_filterComponent);
            m_gridPanel.removeComponent(m_buttonPanel);
        }

        public HJideButton getRemoveButton() {
            return m_removeButton;
        }

        public void initFilterCriteria(String criteria, String filter) {
            // Selects the first criterion whose text equals criteria; with null or no match the
            // current one stays.
            if (criteria != null) {
                int count = m_criteriaCombo.getItemCount();
                for (int i = 0; i<count; i++) {
                    if (m_criteriaCombo.getItemAt(i).toString().equals(criteria)) {
                        m_criteriaCombo.setSelectedIndex(i);
                        break;
                    }
                }
            }

            FilterCriterion criterion = (FilterCriterion)this.m_criteriaCombo.getSelectedItem();
            // The chosen criterion loads filter into the existing value widget.
            criterion.initFilterComponent(m_gridPanel, m_filterComponent, filter);
        }

        private void toggleCriteria() {
            // A lone row keeps the index 0 selection made in createCriteriaCB.
            if (m_lines.size() == 1)
                return;

            FilterLine line = m_lines.get(m_index-1);
            HComboBox criteriaCB = line.m_criteriaCombo;
            // A new line takes the criterion after the previous line's one, wrapping to 0 once it
            // passes the default criteria the combo lists; it is never set past them.
            int idx = criteriaCB.getSelectedIndex()+1;
            // With defaults at 0 to 2 and the previous row on 2, idx becomes 3 and wraps to 0; a
            // previous row on a recent name or the last entry also wraps to 0.
            if (idx > m_lastDefaultIdx)
                idx = 0;

            m_criteriaCombo.setSelectedIndex(idx);
        }

        private void createBooleanCB() {
            m_andOrCombo = null;
            String tip = "AND OR COMBO";
            // Only rows after the first get a combo, named with the find type and the row counter.
            if (m_index > 0) {
                m_andOrCombo = new HAndOrComboBox(RESOURCE_PREFIX + getFindTypeName() + "_boolean_" + m_robotCounter, PAResourceEtoH.Finder_AND_OR_COMBO);
            }
            // Rows from index 2 on copy the operator of the row above, read from m_lines before
            // the new row is inserted; the row at index 1 keeps the combo's own default. The row
            // above always has a combo because its index is at least 1.
            if (m_index > 1) {
                FilterLine prev = m_lines.get(m_index-1);
                // synchronize the previous one
                if (prev.m_andOrCombo.isAnd())
                    m_andOrCombo.setAnd();
                else
                    m_andOrCombo.setOr();
            }

            if (m_andOrCombo != null) {
                m_andOrCombo.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        m_parent.updateCommand();
                    }
                });
            }
        }

        private void createConditionCB() {
            String tip = "Condition Combobox";
            m_conditionCombo = new HComboBox(RESOURCE_PREFIX + getFindTypeName() + "_condition_" + m_robotCounter, PAResourceEtoH.Finder_CONDITION_COMBOBOX);
            // Every condition of every criterion is passed to updatePrototypeDisplayValue, so
            // sizing accounts for all of them rather than only the current criterion's list.
            for (FilterCriterion criterion: getFilterCriteria()) {
                for (Enum condition: criterion.getConditions())
                    m_conditionCombo.updatePrototypeDisplayValue(condition);
            }
            updateConditionCB();

            m_conditionCombo.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        // When needUpdateFilterComp rebuilt the value widget it already set
                        // visibility and laid out, so only the other case does that here.
                        if (!needUpdateFilterComp()) {
                            updateFilterVisibility();
                            reLayout();
                        }
                        m_parent.updateCommand();
                        // Recorded after needUpdateFilterComp ran, since that method needs the
                        // previous condition.
                        m_prevCondition = m_conditionCombo.getSelectedValue();
                    }
                }
            });

            // Seeds the previous condition with the initial selection.
            m_prevCondition = m_conditionCombo.getSelectedValue();
        }

        private void updateConditionCB() {
            m_conditionCombo.removeAllItems(false);
            // Refills with the conditions of the criterion now selected.
            FilterCriterion criterion = (FilterCriterion)m_criteriaCombo.getSelectedItem();
            for (Enum condition: criterion.getConditions())
                m_conditionCombo.addItem(condition);
        }

        private boolean needUpdateFilterComp() {
            // Only site or tile finders with an enum criterion swap widgets. Switching to
            // "contains" rebuilds through the alternate builder and carries the old value over;
            // switching away from "contains" restores the default widget. Returns true when a
            // rebuild happened.
            if (!isSiteOrTileFinder())
                return false;

            FilterCriterion criterion = (FilterCriterion)m_criteriaCombo.getSelectedItem();
            if (criterion.getProxy() instanceof EnumFilterCriterion) {
                if (m_conditionCombo.getSelectedValue().compareTo("contains") == 0) {
                    updateFilterComponent(false);
                    return true;
                } else if (m_prevCondition.compareTo("contains") == 0) {
                    updateFilterComponent();
                    return true;
                }
            }
            return false;
        }

        public void updateFilterComponent() {
            updateFilterComponent(true);
        }

        public void updateFilterComponent(boolean isDefault) {
            // "*" is the carried value when the old widget offers none.
            String sFilter = "*";
            if (m_filterComponent != null) {
                m_gridPanel.removeComponent(m_filterComponent);

                // The old widget's current value is captured before it is replaced.
                if (m_filterComponent instanceof HComboBox)
                    sFilter = ((HComboBox)m_filterComponent).getSelectedValue();
                if (m_filterComponent instanceof HTreeComboBox)
                    sFilter = ((HTreeComboBox)m_filterComponent).getSelectedItem().toString();
            }

            createFilterComponent(isDefault);
            // The value is copied only into an alternate widget that is a text field; an enum
            // combo showing X, switched to "contains", yields a text field already holding X.
            if (!isDefault && m_filterComponent instanceof HTextField)
                ((HTextField)m_filterComponent).setText(sFilter);

            if (m_filterComponent != null) {
                updateFilterVisibility();
                // Column 3 holds this row's value widget.
                m_gridPanel.addComponent(3, m_index, m_filterComponent, false);
            }

            // Lays out even when no widget was created, so the removed one's cell is dropped.
            m_gridPanel.reLayout();
        }

        public void updateFilterVisibility() {
            if (m_filterComponent != null && m_conditionCombo != null) {
                FilterCriterion criterion = (FilterCriterion)m_criteriaCombo.getSelectedItem();
                // The widget is hidden when the criterion reports the selected condition as not
                // visible.
                m_filterComponent.setVisible(criterion.isVisibleCondition(m_conditionCombo.getSelectedItem()));
            }
        }

        private void createFilterComponent() {
            createFilterComponent(true);
        }

        private void createFilterComponent(boolean isDefault) {
            FilterCriterion criterion = (FilterCriterion)m_criteriaCombo.getSelectedItem();
            // Both builders name the widget with the find type and row counter; callers check for
            // null before placing it.
            if (isDefault)
                m_filterComponent = criterion.createFilterComponent(m_gridPanel, RESOURCE_PREFIX + getFindTypeName() + "_filter_" + m_robotCounter);
            else
                m_filterComponent = criterion.createFilterComponent2(m_gridPanel, RESOURCE_PREFIX + getFindTypeName() + "_filter_" + m_robotCounter);
        }

        private void createActionButtonPanel() {
            String tip = "Add a new criterion";
            HJideButton moreButton = new HJideButton(HIcon.ADD.getIcon(), tip, PAResourceEtoH.Finder_ADD_NEW_CRITERION);
            // Under the upgraded look and feel both buttons become hyperlinks, and the per-row add
            // button is built but not placed; the standalone add button below the grid takes its
            // role.
            if (HSystem.upgradeLookAndFeel())
                moreButton = new HHyperLinkButton("Add", PAResourceEtoH.Finder_ADD_NEW_CRITERION);

            tip = "Remove this criterion";
            m_removeButton = new HJideButton(HIcon.REMOVE.getIcon(), tip, PAResourceEtoH.Finder_REMOVE_THIS_CRITERION);
            if (HSystem.upgradeLookAndFeel())
                m_removeButton = new HHyperLinkButton("Delete", PAResourceEtoH.Finder_REMOVE_THIS_CRITERION);

            Insets insets = new Insets(3, 3, 3, 3);
            moreButton.setMargin(insets);
            m_removeButton.setMargin(insets);

            m_buttonPanel = new JPanel();
            m_buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
            if (!HSystem.upgradeLookAndFeel())
                m_buttonPanel.add(moreButton);
            m_buttonPanel.add(m_removeButton);

            moreButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Inserts directly below this row; m_index is read at click time, and
                    // renumbering keeps it current after other rows move.
                    addLine(m_index + 1);
                    m_parent.updateCommand();
                }
            });
            // The row counter suffix keeps button names distinct between rows.
            moreButton.setName(moreButton.getResource() + "_" + m_robotCounter);

            m_removeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Uses the current m_index, which renumbering keeps in step with this row's
                    // position.
                    removeLine(m_index);
                    m_parent.updateCommand();
                }
            });
            m_removeButton.setName(m_removeButton.getResource() + "_" + m_robotCounter);
        }

        // pulldown menu of criteria
        private void createCriteriaCB() {
            String tip = "Criteria Combo";
            m_criteriaCombo = new CriteriaCombo(RESOURCE_PREFIX + getFindTypeName() + "_criteria_" + m_robotCounter, PAResourceEtoH.Finder_CRITERIA_COMBO);
            for (FilterCriterion criterion: getFilterCriteria())
                m_criteriaCombo.addItem(criterion);

            // Selected before the listeners are attached, so no condition or widget update runs
            // while the condition combo does not exist yet.
            m_criteriaCombo.setSelectedIndex(0);

            m_criteriaItemListener = new CriteriaComboItemListener();
            m_criteriaActionListener = new CriteriaComboActionListener();
            m_criteriaCombo.addItemListener(m_criteriaItemListener);
            m_criteriaCombo.addActionListener(m_criteriaActionListener);
        }

        private void updateCriteriaCB(String sel) {
            // Both listeners are detached while the list is rebuilt, so clearing and refilling
            // trigger neither widget updates nor the attribute picker.
            m_criteriaCombo.removeActionListener(m_criteriaActionListener);
            m_criteriaCombo.removeItemListener(m_criteriaItemListener);
            m_criteriaCombo.removeAllItems(false);

            int idx = 0;
            int selIdx = 0;
            for (FilterCriterion criterion: getFilterCriteria()) {
                // There is no break, so if several captions match sel the last is selected; with
                // no match index 0 is used.
                if (criterion.getCaption().compareTo(sel) == 0)
                    selIdx = idx;
                m_criteriaCombo.addItem(criterion);
                idx++;
            }

            m_criteriaCombo.setSelectedIndex(selIdx);
            m_criteriaCombo.addItemListener(m_criteriaItemListener);
            m_criteriaCombo.addActionListener(m_criteriaActionListener);
        }

        public Enum getBoolean() {
            if (m_andOrCombo == null)
                return HAndOrComboBox.Type.AND;
            else
                return (Enum)m_andOrCombo.getSelectedItem();
        }

        public boolean hasBoolean() {
            return m_andOrCombo != null;
        }

        public Enum getCondition() {
            return (Enum)m_conditionCombo.getSelectedItem();
        }

        public FilterCriterion getCriterion() {
            return (FilterCriterion)m_criteriaCombo.getSelectedItem();
        }

        public void addNewCriterion(String newAttr) {
            // Names already listed or default are not recorded again. Example: with six recent
            // names, a seventh drops the oldest and goes to the end.
            if (!m_attrNames.contains(newAttr) && !isDefaultAttr(newAttr)) {
                if (m_attrNames.size() > 5)
                    m_attrNames.remove(0);
                m_attrNames.add(newAttr);
            }
            // The criteria list is rebuilt with the new name selected, then the conditions and
            // value widget follow it.
            updateCriteriaCB(newAttr);
            updateConditionCB();
            updateFilterComponent();
            m_parent.updateCommand();

            m_criteriaColumnWidth = 0;
            reLayout();
        }

        /**
         * DESELECTED events store the outgoing criterion; SELECTED events rebuild the conditions
         * and value widget for the new one, reset the shared width and refresh the command.
         */
        private class CriteriaComboItemListener implements ItemListener {
            @Override
            public void itemStateChanged(ItemEvent e) {
                int stateChange = e.getStateChange();
                if (stateChange == ItemEvent.DESELECTED) {
                    if (e.getItem() instanceof FilterCriterion)
                        m_prevSelectedCriteria = (FilterCriterion) e.getItem();
                } else {
                    updateConditionCB();
                    updateFilterComponent();
                    m_criteriaColumnWidth = 0;
                    reLayout();

                    m_parent.updateCommand();
                }
            }
        }

        private class CriteriaComboActionListener implements ActionListener {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Deferred so it runs after the combo finishes the selection and its item events,
                // which record m_prevSelectedCriteria.
                SwingUtilities.invokeLater(() -> _actionPerformed(e));
            }

            private void _actionPerformed(ActionEvent e) {
                FilterCriterion currSelectedCriteria = (FilterCriterion)m_criteriaCombo.getSelectedItem();
                // Only a criterion that is neither a default nor an already chosen one opens the
                // attribute picker.
                if (!currSelectedCriteria.isDefaultFilter() && !currSelectedCriteria.isSelectedFilter()) {
                    m_criteriaCombo.hidePopup();
                    String oldAttr = currSelectedCriteria.getSelectedCaption();
                    // selectAttribute is repeated while it returns -1; 1 means a name was
                    // accepted, and any other value restores the earlier choice.
                    int attrSelectOK = currSelectedCriteria.selectAttribute();
                    while (attrSelectOK == -1)
                        attrSelectOK = currSelectedCriteria.selectAttribute();

                    if (attrSelectOK == 1) {
                        String newAttr = currSelectedCriteria.getSelectedCaption();
                        // An unchanged caption adds nothing; a new one is recorded on a later
                        // event-loop pass.
                        if (!newAttr.equals(oldAttr)) {
                            SwingUtilities.invokeLater(() -> addNewCriterion(newAttr));
                        }
                    } else {
                        // on cancel, restore the previously selected criterion
                        FilterCriterion prevCriteria = m_prevSelectedCriteria;
                        // Without a recorded previous criterion the first item is used.
                        if (prevCriteria == null && m_criteriaCombo.getItemCount() > 0)
                            prevCriteria = (FilterCriterion)m_criteriaCombo.getItemAt(0);
                        if (prevCriteria != null)
                            m_criteriaCombo.setSelectedItem(prevCriteria);
                    }
                }
            }
        }
    }

    /**
     * Criteria combo whose width is shared across rows and whose list shows separators between the
     * default names, the recent names and the last entry.
     */
    private class CriteriaCombo extends HComboBox {
        private HTextField m_textField;

        public CriteriaCombo(String name, HResource resource) {
            super(name, resource);
            setEditable(false);
            setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(getRenderer()) {
                @Override
                protected boolean addSeparatorAfter(JList list, Object value,
                                                    int index) {
                    // With m_lastDefaultIdx 2 and three recent names, separators follow items 2
                    // and 5.
                    if (index == m_lastDefaultIdx) {
                        return true;
                    }

                    return index == m_lastDefaultIdx + m_attrNames.size();
                }
            });

            // The text field is captured only when the editor component is an HTextField;
            // setTextFieldKeyListener attaches to it.
            Component editorComponent = getEditor().getEditorComponent();
            if (editorComponent instanceof HTextField)
                m_textField = (HTextField)editorComponent;
        }

        @Override
        public Dimension getPreferredSize() {
            // Grows the shared width to the larger of the superclass width and the selected
            // caption's text width, then adds 30. Example: a 120-pixel combo whose caption
            // measures 150 sets the width to 150 and returns 180.
            Dimension sz = super.getPreferredSize();
            if (m_criteriaColumnWidth < sz.width)
                m_criteriaColumnWidth = sz.width;

            Object selected = this.getSelectedItem();
            if (selected instanceof FilterCriterion) {
                if (m_criteriaColumnWidth < sz.width)
                    m_criteriaColumnWidth = sz.width;

                FilterCriterion criterion = (FilterCriterion)selected;
                Font fnt = getFont();
                int width = getFontMetrics(fnt).stringWidth(criterion.getSelectedCaption());
                if (m_criteriaColumnWidth < width) {
                    m_criteriaColumnWidth = width;
                    return new Dimension(m_criteriaColumnWidth + 30, sz.height);
                }
            }

            return new Dimension(m_criteriaColumnWidth + 30, sz.height);
        }

        @Override
        public String getSelectedCaption(Object value) {
            // Shows the criterion's selected caption rather than its default text.
            if (value instanceof FilterCriterion) {
                FilterCriterion criterion = (FilterCriterion)value;
                return criterion.getSelectedCaption();
            }

            return super.getSelectedCaption(value);
        }

        public void setTextFieldKeyListener(KeyListener l) {
            m_textField.addKeyListener(l);
        }

        @Override
        public void setSelectedItem(Object anObject) {
            // A criterion not found by equals is appended before being selected.
            if (anObject instanceof FilterCriterion) {
                int cnt = getModel().getSize();
                for (int i = 0; i < cnt; i++) {
                    if (getModel().getElementAt(i).equals(anObject)) {
                        super.setSelectedItem(anObject);
                        return;
                    }
                }
                addItem(anObject);
                super.setSelectedItem(anObject);
            } else if (anObject instanceof String && Strings.isValid((String)anObject)) {
                FilterCriterion criterion = new FilterCriterion(Finder.this, (String)anObject, Attr.STRING);
                addItem(criterion);
                super.setSelectedItem(criterion);
            } else {
                // Anything else selects the first item.
                super.setSelectedItem(getModel().getElementAt(0));
            }
        }
    }
}
