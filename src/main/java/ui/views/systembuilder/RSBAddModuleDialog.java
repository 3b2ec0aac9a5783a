package ui.views.systembuilder;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.IntVector;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphNode;
import ui.data.design.ModuleType;
import ui.data.design.SrcFile;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionDefIter;
import ui.data.partition.PartitionDefVector;
import ui.data.partition.partitioniModule;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.SelectableListPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.list.HXList;
import ui.utils.swing.panel.HPanel;

/**
 * Dialog listing modules or partition definitions that can be added to the system's block design;
 * the OK button stays disabled for incompatible nodes.
 */
public class RSBAddModuleDialog extends BaseMsgDialog {
    private SystemTab m_sysTab;

    // main title for the dialog
    private static final String TITLE = "Add Module";

    // panels
    HComboBox m_moduleTypeCB;
    SelectableModuleListPanel m_modulePanel;
    HCheckBox m_hideInvalidNodesCB;

    // valid and invalid designs
    private ArrayList<DesignGraphNode> m_invalidNodes;
    /**
     * Partition definitions whose default reconfigurable module has a block-design top file;
     * filled once in createActionContent.
     */
    private ArrayList<PartitionDef> m_partitionDefs;
    /**
     * Never filled in this class, so the hide box is disabled whenever partition definitions are
     * listed.
     */
    private ArrayList<PartitionDef> m_invalidPartitionDefs;

    /**
     * Constructor for RSBAddModuleDialog.
     *
     * @param parentWin
     * @param sysTab
     */
    public RSBAddModuleDialog(Component parentWin, SystemTab sysTab) {
        super(parentWin, TITLE);

        // initialize the members
        m_invalidNodes = new ArrayList<>();
        m_partitionDefs = new ArrayList<>();
        m_invalidPartitionDefs = new ArrayList<>();
        m_sysTab = sysTab;

        // Panels must exist before updateModuleList, which reads the combo box, checkbox and list
        // panel.
        createPanels();
        updateModuleList();
        // updateModuleList selects the first item, so the OK state is refreshed after the list is
        // filled.
        updateButton();
    }

    /**
     * Gets the text that goes in the information panel of the dialog.
     *
     * @return
     */
    @Override
    protected String getInfoText() {
        return "Select a module to add to the block design.";
    }

    /**
     * Creates the content of the dialog where the actions take place.
     *
     * @return
     */
    @Override
    protected Component createActionContent() {
        // create the main dialog panel
        JPanel panel = getJPanel();

        // module types can be added to a block design
        IntVector ids = new IntVector();
        DesignGraph.getBdSupportedModuleTypes(ids);

        // add the module types that are valid to add to a block design to the combo box
        Collection<ModuleType> moduleTypes = new ArrayList<>();
        for (int id : ids) {
            moduleTypes.add(ModuleType.getModuleType(id));
        }

        // if partition is enabled, then add partition defs for reconfigurable modules
        if (ParamMgr.isPRFlowIPI()) {
            // The partition-definition entry is offered only when this parameter is set,
            // separately from the condition that collects the definitions.
            moduleTypes.add(ModuleType.PARTITION_DEF);
        }

        // create the types combo box
        GridPanel gp = getGridPanel();
        int gridy = 0;
        String tip = "Module type:";
        gp.createLabel(0, gridy, tip);

        m_moduleTypeCB = new HComboBox(moduleTypes.toArray(), PAResourceQtoS.RSBAddModuleDialog_MODULE_TYPE);
        // Partition definitions are collected only under this condition.
        if (ParamMgr.isPRFlow() || ParamMgr.isIPIReferenceBD()) {
            PartitionDefVector vec = new PartitionDefVector();
            m_sysTab.getProject().getPartitionMgr().getPartitionDefs(vec);
            for (PartitionDefIter iter = vec.createIter(); iter.hasNext(); ) {
                PartitionDef def = iter.next();
                PReconfigModule mod = def.getDefaultRM();
                // Definitions without a default reconfigurable module are skipped.
                if (mod == null)
                    continue;
                boolean isBD = false;
                for (SrcFile f : mod.getFileSet().getSrcFiles()) {
                    if (f.getType().isBDType()) {
                        // Only the first block-design source file triggers the check; the
                        // definition counts only if its top source file is itself a block design.
                        SrcFile bdFile = partitioniModule.getTopSrcFile(mod, new TaskStatus(""), false);
                        if (bdFile != null && bdFile.getType().isBDType()) {
                            isBD = true;
                        }
                        // The check runs once per module, however many block-design files it
                        // holds.
                        break;
                    }
                }
                if (isBD) {
                    m_partitionDefs.add(def);
                }
            }
        }
        gp.addComponent(1, gridy++, m_moduleTypeCB, false);
        // Selecting index 0 before the listener is attached avoids calling updateModuleList before
        // m_modulePanel exists; an empty type list throws here.
        m_moduleTypeCB.setSelectedIndex(0);
        m_moduleTypeCB.addActionListener(new ActionListener() {
            // overridden
            // callback routine for action event
            @Override
            public void actionPerformed(ActionEvent e) {
                updateModuleList();
            }
        });

        // create a panel for the modules
        HPanel contentPane = getBorderedHPanel("Modules");
        contentPane.setBorder(null);

        // create the module list panel
        m_modulePanel = new SelectableModuleListPanel(PAResourceQtoS.RSBAddModuleDialog_MODULES);
        contentPane.add(m_modulePanel);

        // add the content panel to the main gridpanel
        gp.addComponent(0, gridy++, contentPane, true);

        tip = "Hide incompatible modules";
        // Starts checked, so incompatible entries are hidden by default.
        m_hideInvalidNodesCB = gp.createCheckBox(0, gridy, tip, true, PAResourceQtoS.RSBAddModuleDialog_HIDE_INCOMPATIBLE_MODULES, true, true);
        m_hideInvalidNodesCB.addActionListener(new ActionListener() {
            // overridden
            // callback routine for action event
            @Override
            public void actionPerformed(ActionEvent e) {
                updateModuleList();
            }
        });

        // add the grid panel to the main panel
        panel.add(gp, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Updates the OK button.
     */
    protected void updateButton() {
        // enable the button if a valid entry is selected
        getOKButton().setEnabled(m_modulePanel.getSelectedObject() != null && !m_invalidNodes.contains(m_modulePanel.getSelectedObject()));
    }

    /**
     * Updates the list of modules.
     */
    private void updateModuleList() {
        // get the module type selected
        ModuleType moduleType = (ModuleType) m_moduleTypeCB.getSelectedItem();
        ArrayList<DesignGraphNode> validNodes = new ArrayList<>();
        m_invalidNodes.clear();
        m_modulePanel.clear();

        // Block-design sources are listed only for the block-design type; every other type lists
        // only non-block-design sources.
        boolean isBD = moduleType.equals(ModuleType.BLOCK_DESIGN);
        if (moduleType.equals(ModuleType.PARTITION_DEF)) {
            for (PartitionDef def : m_partitionDefs) {
                m_modulePanel.addSelectable(def);
            }
            if (!m_hideInvalidNodesCB.isSelected()) {
                for (PartitionDef def : m_invalidPartitionDefs) {
                    m_modulePanel.addSelectable(def);
                }
            }
            // The checkbox is enabled only when there is something it could hide.
            m_hideInvalidNodesCB.setEnabled(m_invalidPartitionDefs.size() > 0);
        } else {

            // determine which modules are currently valid and which are not valid
            DesignGraph.findAllAddModules(m_sysTab.getBDSrcFile(), moduleType.getID(), validNodes, m_invalidNodes);

            // iterate through and add the valid objects
            for (DesignGraphNode node : validNodes) {
                boolean isBDType = node.getSrcFile().getType().isBDType();
                if (isBD && isBDType || !isBD && !isBDType) {
                    m_modulePanel.addSelectable(node);
                }
            }

            // Determine if any of the nodes are a block design
            ArrayList<DesignGraphNode> invalidBDs = new ArrayList<>();
            for (DesignGraphNode node : m_invalidNodes) {
                boolean isBDType = node.getSrcFile().getType().isBDType();
                if (isBDType)
                    invalidBDs.add(node);
            }

            // If adding a block diagram to the module, then set the invalid hierachical nodes to be all the
            // invalid BD candidates found in the last search, otherwise, remove these invalid nodes from the potential hierachical nodes list
            if (isBD) {
                // For block designs only the invalid block-design nodes count as invalid; for
                // other types those nodes are dropped, since the type filter would hide them
                // anyway.
                m_invalidNodes.clear();
                m_invalidNodes.addAll(invalidBDs);
            } else {
                m_invalidNodes.removeAll(invalidBDs);
            }

            // if the invalid nodes are not supposed to be hidden, then iterate through those
            if (!m_hideInvalidNodesCB.isSelected()) {
                for (DesignGraphNode node : m_invalidNodes) {
                    boolean isBDType = node.getSrcFile().getType().isBDType();
                    if (isBD && isBDType || !isBD && !isBDType) {
                        m_modulePanel.addSelectable(node);
                    }
                }
            }
            // Uses the filtered invalid list, so the box is disabled when no incompatible entry of
            // the chosen kind exists.
            m_hideInvalidNodesCB.setEnabled(m_invalidNodes.size() > 0);
        }

        // select the first item
        m_modulePanel.selectFirstItem();
    }

    /**
     * Gets the selected node in the list.
     *
     * @return
     */
    public Selectable getSelectedNode() {
        return m_modulePanel.getSelectedObject();
    }

    /**
     * Modules list panel.
     */
    private class SelectableModuleListPanel extends SelectableListPanel {
        private DefaultListModel m_listModel;

        /**
         * Constructor for SelectableModuleListPanel.
         *
         * @param resource
         */
        public SelectableModuleListPanel(HResource resource) {
            super(resource);
            // initList calls back into createList and initSelectableList, which set m_list and
            // m_listModel.
            initList(null);
        }

        /**
         * Retrieve the Selectable object at the specified index.
         *
         * @param index index of Selectable to retrieve
         * @return Selectable at index
         */
        @Override
        public Selectable getObject(int index) {
            return (Selectable) m_listModel.get(index);
        }

        /**
         * Creates the list.
         *
         * @return
         */
        @Override
        protected HXList createList() {
            String tip = "Module List";
            m_list = new HXList(PAResourceQtoS.RSBAddModuleDialog_MODULE_LIST) {
                /**
                 * Gets the tool tip text for this list, based on where the
                 * parameter strikes the view.
                 *
                 * @param event Current mouse event
                 */
                @Override
                protected String getTipText(MouseEvent event) {
                    int row = m_list.locationToIndex(event.getPoint());
                    // locationToIndex returns -1 for an empty list; the code does not guard
                    // against that index.
                    Object elementAt = m_list.getModel().getElementAt(row);

                    if (elementAt != null && elementAt instanceof Selectable) {
                        Selectable selectable = (Selectable) elementAt;
                        if (selectable instanceof DesignGraphNode) {
                            if (m_invalidNodes.contains(selectable)) {
                                StringBuilder builder = new StringBuilder();
                                DesignGraphNode node = (DesignGraphNode) selectable;
                                // The reason text is computed with the RTL type id whatever type
                                // is selected; an empty reason yields no tooltip.
                                DesignGraph.canAddModule(m_sysTab.getBDSrcFile(), ModuleType.RTL.getID(), node, builder);
                                if (builder.length() > 0) {
                                    builder.insert(0, node.getElementPrimaryName() + " (" + node.getSrcFile().getName() + ") : ");
                                    return builder.toString();
                                }
                            }
                        } else if (selectable instanceof PartitionDef) {
                            if (m_invalidPartitionDefs.contains(selectable)) {
                                return elementAt.toString() + " : Default Reconfigurable Module is not a block design.";
                            }
                        }

                    }

                    return null;

                }
            };
            return m_list;
        }

        /**
         * Sets up the list model, renderer and listeners of the list.
         *
         * @param objIter iterator for the objects
         */
        @Override
        protected void initSelectableList(Iterator objIter) {
            // create the sorted list model
            m_listModel = new DefaultListModel();
            SortableListModel sortableListModel = new SortableListModel(m_listModel);
            sortableListModel.setComparator(Strings.getNaturalComparator());
            // The list is always kept in natural string order, so insertion order does not matter.
            sortableListModel.setAlwaysUseComparators(true);
            // ascending
            sortableListModel.setSortOrder(1);
            setModel(sortableListModel);

            m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            m_list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                // overridden
                // callback for when the selection is changed
                @Override
                public void valueChanged(ListSelectionEvent evt) {
                    updateButton();
                }
            });

            // override the renderer so that we can select the icon
            // based on the view node style
            m_list.setCellRenderer(new StyledListCellRenderer() {
                /**
                 * Gets custom list cell renderer component. This method will be invoked for a given cell.
                 *
                 * @param list       the specified component to be displayed
                 * @param value      the value returned by list.getModel().getElementAt(index)
                 * @param index      the cell`s index
                 * @param isSelected specify whether this cell is selected or not
                 * @param cellHasFocus specify whether this cell has the focus or not
                 * @return custom renderer component
                 */
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Icons come from the system tab so they match the rest of the view.
                    setIcon(m_sysTab.getIconForObject((Selectable) value, false));
                    if (value instanceof DesignGraphNode) {
                        DesignGraphNode node = (DesignGraphNode) value;
                        setText(node.getElementPrimaryName() + " (" + node.getSrcFile().getName() + ")");
                    }
                    SwingUtils.setTextInParensGray(this);

                    // Gray styling applies only when incompatible entries are shown; the null
                    // check covers rendering before the checkbox exists.
                    if (m_hideInvalidNodesCB != null && !m_hideInvalidNodesCB.isSelected() && (m_invalidNodes.contains((Selectable) value) || m_invalidPartitionDefs.contains((Selectable) value))) {
                        String s = this.getText();
                        this.addStyleRange(new StyleRange(0, s.length(), 0, Color.GRAY));
                    } else {
                        SwingUtils.setTextInParensGray(this);
                    }
                    return this;
                }
            });

            // add a listener to handle double clicking on the entry
            m_list.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Double-click accepts only a selected entry that is not an incompatible node,
                    // matching the OK-button rule.
                    if (SwingUtils.isDoubleClick(e) && getSelectedNode() != null && !m_invalidNodes.contains(m_modulePanel.getSelectedObject())) {
                        onOK();
                    }
                }
            });

            selectFirstItem();
            setSearchPanelShowing(true);
        }

        /**
         * Adds the specified menu items to the object ListBoxPopup menu.
         *
         * @param popup
         */
        @Override
        protected void initPopup(JPopupMenu popup) {
            // no menu items
        };

        /**
         * Determines if the specified object is visible and if not makes
         * it so.
         *
         * @param object object to check
         */
        @Override
        protected void makeVisible(Selectable object) {
            // always visible
        }

        /**
         * Gets the specific icon to be used for a selectable object's best-fit icon. This is invoked
         * by other classes to display icons for objects in context, in their respective spots.
         *
         * @param obj   the object for which an icon is being requested
         * @return an icon that fits for the <C>Selectable</C> object
         */
        @Override
        public Icon getIconForObject(Selectable obj) {
            return m_sysTab.getIconForObject(obj, false);
        }

        /**
         * Adds a selectable to the list of selectables.
         *
         * @param sel
         */
        public void addSelectable(Selectable sel) {
            if (sel != null) {
                m_listModel.addElement(sel);
            }
        }

        /**
         * Clears the module list.
         */
        public void clear() {
            m_listModel.clear();
        }

        /**
         * Selects the first entry on the list if there are any entries.
         */
        private void selectFirstItem() {
            // Index 0 on an empty model leaves nothing selected.
            m_list.setSelectedIndex(0);
        }
    }
}
