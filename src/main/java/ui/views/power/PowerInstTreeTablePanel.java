/*
 * Builds and fills the power tree table that breaks a power estimate down by design instance. Rows
 * are made one level at a time in one of two ways. With a cellview or instance, rows come from the
 * instances inside it, and primitives may be grouped into one folder row. With no object, rows
 * come from the estimate's list of '/'-separated hierarchical instance names. In both modes the
 * children are sorted by name and then by the node comparator. Any power in the parent not covered
 * by the listed children goes into a remainder row ("Leaf Cells" or the primitives folder), so
 * each level adds up to its parent.
 */
package ui.views.power;

import com.jidesoft.grid.SortableTable;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumnModel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHCellview;
import ui.data.common.Estimate;
import ui.data.netlist.PrimitivesFolder;
import ui.data.power.BelCount;
import ui.data.power.PowerApi;
import ui.data.power.PowerEstimation;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.jide.table.HTreeTable;
import ui.utils.sort.NaturalOrderComparator;
import ui.views.ProjectTab;
import ui.views.power.report.PowerResultsView;

class PowerInstTreeTablePanel extends PowerTreeTablePanel {
    /**
     * Per-instance resource counts, read only when sizing a primitives folder for the Logic, BRAM
     * or DSP power type.
     */
    private Estimate m_resources;
    /**
     * Hierarchical instance names, fetched from the estimate on the first name-based expansion and
     * reused after that.
     */
    private ArrayList<String> m_hierInstNames;

    public PowerInstTreeTablePanel(ProjectTab tab, PowerEstimation estimation, Estimate resources, int prop) {
        super(tab, estimation, prop, PAResourceOtoP.PowerInstTreeTablePanel_POWER_INST_TREE_TABLE);

        String tip = "Power inst tree table";
        m_resources = resources;


        if(PowerResultsView.showDebug())HSystem.out("BUILDING PowerInstTreeTablePanel for "+estimation.getPowerTypeName(prop));

        init();
    }

    /**
     * Right-aligns every column from BASE_MAX on, so the Utilization and Name columns keep their
     * default renderers.
     */
    protected void installCellRenderers() {
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        int count = m_treeTable.getColumnCount();
        for(int i = PowerTreeTableModel.BASE_MAX; i < count; i++) {
            columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer(this));
        }
    }

    /**
     * Called from cleanup before the base cleanup, so each column's renderer, which holds a
     * reference to this panel, is released.
     */
    protected void uninstallCellRenderers() {
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        int count = m_treeTable.getColumnCount();
        for(int i = PowerTreeTableModel.BASE_MAX; i < count; i++) {
            columnModel.getColumn(i).setCellRenderer(null);
        }
    }

    protected SortableTable createTable(){
        m_treeTable = new HTreeTable(getResource()) {
            // For a row backed by an Instance, the tooltip is its hierarchical name followed by
            // its cellview name, e.g. "top/u1 (adder)". Other rows fall back to the table's
            // default tooltip.
            public String getToolTipText(MouseEvent event) {
                int hitColumnIndex = columnAtPoint(event.getPoint());
                int hitRowIndex = rowAtPoint(event.getPoint());
                Object obj = getValueAt(hitRowIndex, hitColumnIndex);
                if(obj != null && obj instanceof PowerTreeRow) {
                    Selectable s = ((PowerTreeRow) obj).getSelectable();
                    if(s instanceof Instance) {
                        Instance instance = (Instance) s;
                        StringBuilder sb = new StringBuilder(instance.getHierName(PowerInstTreeTablePanel.this.m_projTab.getNetlist()));
                        sb.append(" (");
                        sb.append(instance.getCellview().getName());
                        sb.append(")");
                        return sb.toString();
                    }
                }
                return super.getToolTipText(event);
            }
        };
        return m_treeTable;
    }

    protected void createModel() {
        ArrayList<PowerInstTreeRow> rows = new ArrayList<PowerInstTreeRow>();
        // A hierarchy model is created only for the total power type. For any other type the field
        // keeps whatever it already holds.
        if (m_prop == m_estimate.getPowerTypeValidator().getTotal()) {
            m_treeTableModel = new PowerInstHierTreeTableModel(rows, m_estimate);
        }
        setModel(m_treeTableModel);
    }

    /**
     * Adds one level of children under parent and returns true if any row was added. A non-null
     * obj, a cellview or an Instance, expands from its cellview's instances. A null obj expands by
     * hierarchical name.
     */
    protected boolean createOneLevel(Object obj, PowerTreeRow parent) {
        boolean changed = false;
        
        if(obj != null) {
            AHCellview cv = getCellView(obj);
            if(cv != null) {
                Instance i;
                Object uo;
                PowerInstTreeRow node;
                for(Iterator nodeIter = createEstimateSortedNodeIter(cv, parent); nodeIter.hasNext(); ) {
                    node = (PowerInstTreeRow) nodeIter.next();
                    uo = node.getSelectable();
                    if(uo instanceof Instance) {
                        i = (Instance) uo;
                        // Each instance row gets a dummy child made from its cellview's first
                        // instance.
                        createDummyRow(i.getCellview(), node);
                    }
                    addRow(parent, node);
                    changed = true;
                }
            }
        } else {
            // Loaded once and then cached for later name-based expansions.
            if (m_hierInstNames == null) {
                m_hierInstNames = m_estimate.getInstHierNameList();
            }
            ArrayList<String> cl = new ArrayList<String>();
            
            // The root's children are the names with no parent prefix. An instance row passes its
            // own hierarchical name. Any other parent type keeps the empty list, so only a
            // leaf-cells remainder can appear under it.
            if(parent instanceof PowerRootTreeRow) {
                cl = getHierChildNames("");
            } else if (parent instanceof PowerInstTreeRow){
                PowerInstTreeRow row = (PowerInstTreeRow) parent;
                cl = getHierChildNames(row.getInstHierName());
            }
            ArrayList<PowerInstTreeRow> iterTest = createEstimatedSortedChildNodeList(parent, cl);
            
            for(PowerInstTreeRow instTreeRow: iterTest) {
                // Every name-based row except the "Leaf Cells" bucket gets a DummyPowerTreeRow
                // child that carries the row's own power.
                if (!instTreeRow.getInstHierName().equals("Leaf Cells")) {    
                    float est = m_estimate.getInstancePower(instTreeRow.getInstHierName(), m_prop);
                    DummyPowerTreeRow node = new DummyPowerTreeRow(m_treeTableModel, null, est, m_estimate);
                    addRow(instTreeRow, node);

                }
                addRow(parent, instTreeRow);
                changed = true;
            }
        }
        if(PowerResultsView.showDebug()) HSystem.out("DUMMY COUNT PowerInstTreeTablePanel for "+m_estimate.getPowerTypeName(m_prop)+" "+m_dummyCount);
        return changed;
    }
    
    /**
     * Makes one row per child name with its power for m_prop, then adds a "Leaf Cells" row for the
     * rest of the parent's value. For example, a parent at 10 with children at 4 and 3 gets a Leaf
     * Cells row of 3. No row is added when the children sum to the parent or more. Resource counts
     * on these rows are always zero.
     */
    private ArrayList<PowerInstTreeRow> createEstimatedSortedChildNodeList(PowerTreeRow parent, ArrayList<String> cl) {
        ArrayList<PowerInstTreeRow> nodes = new ArrayList<PowerInstTreeRow>();
        float runningTotal = 0;
        int luts =0, flops = 0, brams = 0, dsps = 0;
        for (String instName: cl) {
            float est = m_estimate.getInstancePower(instName, m_prop);
            runningTotal += est;
            PowerInstTreeRow instTreeRow = new PowerInstTreeRow(m_treeTableModel, instName, est, m_estimate, luts, flops, brams, dsps, m_prop);
            nodes.add(instTreeRow);
        }
        float leafCellsEstimate = ((PowerTreeRow)parent).getValue() - runningTotal;
        if(leafCellsEstimate > 0) {
            // add leaf cells bucket
            PowerInstTreeRow node = new PowerInstTreeRow(m_treeTableModel, "Leaf Cells", leafCellsEstimate, m_estimate, luts, flops, brams, dsps, m_prop);
            nodes.add(node);
        }        
        // Collections.sort is stable, so sorting by natural name order first means rows that the
        // node comparator ranks equal stay in name order.
        Collections.sort(nodes, new NaturalOrderComparator());
        Collections.sort(nodes, getNodeComparator());
        return nodes;
    }
    
    /**
     * Returns the names whose text before the last '/' equals parentHierName. For example,
     * "top/a/b" is a child of "top/a". For the empty root prefix, non-empty names that contain no
     * '/' also qualify.
     */
    private ArrayList<String> getHierChildNames(String parentHierName) {
        ArrayList<String> childList = new ArrayList<String>();
        if(m_hierInstNames != null) {
            for (String instName : m_hierInstNames) {
                int lastIndex = instName.lastIndexOf("/");
                if(lastIndex != -1 && parentHierName.equals(instName.substring(0, lastIndex))) {
                    childList.add(instName);
                } else if(lastIndex == -1 && parentHierName.isEmpty() && !instName.isEmpty()) {
                    childList.add(instName);
                }
            }            
        }
        return childList;
    }

    /**
     * Adds one DummyPowerTreeRow under parent, holding the power of the cellview's first instance,
     * and counts it in m_dummyCount. Returns false and adds nothing when obj has no cellview, the
     * cellview has no instances, or parent is null.
     */
    protected boolean createDummyRow(Object obj, PowerTreeRow parent) {
        boolean changed = false;

        if(obj != null) {
            AHCellview cv = getCellView(obj);
            if(cv != null) {
                Iterator instanceIter = cv.createInstanceIter();
                Instance i = null;
                if(instanceIter.hasNext()) {
                    i = (Instance) instanceIter.next();
                }
                if(i != null) {
                    float est = m_estimate.getInstancePower(i, m_prop);
                    DummyPowerTreeRow node = new DummyPowerTreeRow(m_treeTableModel, i, est, m_estimate);
                    if(parent != null) {
                        addRow(parent, node);
                        changed = true;
                        m_dummyCount++;
                    }
                }
            }
        }
        return changed;
    }

    private AHCellview getCellView(Object obj) {
        AHCellview cv = null;
        if(obj instanceof AHCellview) {
            cv = (AHCellview) obj;
        } else if(obj instanceof Instance) {
            cv = ((Instance) obj).getCellview();
        }
        return cv;
    }

    /**
     * Splits the cellview's instances into primitives and non-primitives. Each non-primitive with
     * positive power becomes its own row. Primitives are either listed one by one or covered by a
     * single PrimitivesFolder row.
     */
    private Iterator createEstimateSortedNodeIter(AHCellview cv, PowerTreeRow parent) {
        List<PowerTreeRow> nodes = new ArrayList<PowerTreeRow>();
             
        PrimitivesFolder primFolder = null;
        Iterator instanceIter = cv.createInstanceIter();
        List<Instance> nonPrimitives = new ArrayList<Instance>();
        List<Instance> primitives = new ArrayList<Instance>();
        Instance parentInst = parent.getSelectable() instanceof Instance ? (Instance) parent.getSelectable() : null;

        while(instanceIter.hasNext()) {
            Instance i = (Instance) instanceIter.next();
            if (i.isPrimitiveOrInternalAndEmpty()) {                
                primitives.add(i);
                // Until a folder exists, each primitive asks the cellview whether a folder is
                // needed. If not, the primitive gets its own row. Once a folder is made, later
                // primitives are only collected for the folder's resource totals.
                if(primFolder == null) {
                    if(cv.needsPrimitiveFolder(parentInst)) {
                        // At the top the folder is built from the cellview. Below the top it is
                        // built from the parent row's instance.
                        if(parent.isTop()) {
                            primFolder = new PrimitivesFolder(cv);
                        } else {
                            primFolder = new PrimitivesFolder((Instance) parent.getSelectable());
                        }
                        primFolder.setCount(cv.getPrimitiveCount());
                    } else {
                        addNodeToArray(i, nodes);
                    }
                }
                continue;
            }
            nonPrimitives.add(i);
            addNodeToArray(i, nodes);
        }
        addPrimitiveNodeToArray(nonPrimitives, primitives, primFolder, nodes, parent);
        Collections.sort(nodes, new NaturalOrderComparator());
        Collections.sort(nodes, getNodeComparator());
        if(PowerResultsView.showDebug()) HSystem.out("NODE COUNT (one level) PowerInstTreeTablePanel for "+m_estimate.getPowerTypeName(m_prop)+" "+nodes.size());
        return nodes.iterator();
    }

    /**
     * Looks up the resource estimate for inst using the validator type minus one as the index.
     */
    private int getResourceEstimate(Instance inst, int type) {
        return m_resources.getInstanceEstimate(inst, type-1);
    }
    
    /**
     * Returns null and adds nothing when the instance's power is zero or negative. Otherwise the
     * row carries the LUT, FF, BRAM and DSP counts that the PowerApi reports for the instance.
     */
    private PowerInstTreeRow addNodeToArray(Instance inst, List<PowerTreeRow> nodes) {
        float est = m_estimate.getInstancePower(inst, m_prop);
        if(est > 0) {
            PowerInstTreeRow node;
            int luts = 0, flops = 0, brams = 0, dsps = 0;
            BelCount count = ((PowerApi) m_estimate).getInstResourceCount(inst);
            luts = count.getLUTs();
            flops = count.getFFs();
            brams = count.getBRAMs();
            dsps = count.getDSPs();
            node = new PowerInstTreeRow(m_treeTableModel, inst, est, m_estimate, luts, flops, brams, dsps, m_prop);
            nodes.add(node);
            return node;
        }
        return null;        
    }

    /**
     * The folder's power is the parent's value minus the positive powers of the non-primitive
     * siblings. For example, a parent at 12 with siblings at 5 and 4 gives a folder at 3. Only the
     * resource count that matches m_prop is summed: LUTs and flops for logic, BRAMs, or DSPs.
     * Returns null when there is no folder or when the remainder is not positive.
     */
    private PowerInstTreeRow addPrimitiveNodeToArray(List<Instance> instList, List<Instance> primitives, PrimitivesFolder primFolder, List<PowerTreeRow> nodes, PowerTreeRow parent) {
        if(primFolder == null) {
            return null;
        }
        PowerInstTreeRow node;
        float estimate = 0;
        int luts = 0, flops = 0, brams = 0, dsps = 0;
        for(Instance i: instList) {
            float instancePower = m_estimate.getInstancePower(i, m_prop);
            estimate += instancePower > 0 ? instancePower : 0;
        }
        PowerEstimation.PowerTypeValidator validator = m_estimate.getPowerTypeValidator();
        Estimate.TypeValidator rvalidator = m_resources.getTypeValidator();
        for(Instance i: primitives) {
            if(rvalidator != null) {
                if(m_prop == validator.getLogic()) {
                    luts += getResourceEstimate(i, rvalidator.getLUTs());
                    flops += getResourceEstimate(i, rvalidator.getFlops());
                } else if (m_prop == validator.getBRAMs()) {
                    brams += getResourceEstimate(i, rvalidator.getBRAMs());
                } else if (m_prop == validator.getDSPs()) {
                    dsps += getResourceEstimate(i, rvalidator.getDSPs());
                }
            }
        }
        estimate = ((PowerTreeRow)parent).getValue() - estimate;
        if(estimate > 0) {
            node = new PowerInstTreeRow(m_treeTableModel, primFolder, estimate, m_estimate, luts, flops, brams, dsps, m_prop);
            nodes.add(node);
            return node;
        }
        return null;
    }
    
    @Override
    public void cleanup() {
        uninstallCellRenderers();
        super.cleanup();
    }
}
