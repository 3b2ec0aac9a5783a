/*
 * Wraps a native primitive-group object for a netlist and exposes its type queries, such as group,
 * subgroup and primitive type per instance and the types available per group, through calls into
 * archutilsi. The per-instance subgroup and primitive lookups are cached in a map until clearCache
 * is called. getTreeModel builds, once, a tree of InstanceFilter nodes: secure cores, black boxes,
 * then a Leaf Cell node holding groups, subgroups and primitives. createTypeComboBox shows that
 * tree in a drop-down. Each InstanceFilter can test an Instance with isMatch and turn a user's
 * pick into a Tcl filter expression.
 */
package ui.data.ahier;

import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.combobox.TreeChooserPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntList;
import ui.data.common.collection.IntVector;
import ui.data.device.arch.Arch;
import ui.data.floorplan.archutilsi;
import ui.resource.RDIResource;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.combobox.HTreeComboBox;
import ui.utils.swing.tree.HTreeUtils;

/**
 * Wrapper around the native primitive group object.
 *
 * A group usually represents one logically complete resource, which may contain some subgroups
 * and primitives.
 */
public class PrimGroup extends Wrapper {

    /** Primitive group types, with ids taken from the native side. */
    public enum PrimGroupT {
        /**
         * Each constant's id comes from a native getter when the enum class is initialised, so ids
         * follow the native side rather than Java ordinal order.
         */
        LUT(archutilsi.get_PrimGroup_PG_LUT()),
        REG(archutilsi.get_PrimGroup_PG_REG()),
        CARRY(archutilsi.get_PrimGroup_PG_CARRY()),
        BLOCK_MEMORY(archutilsi.get_PrimGroup_PG_BLOCK_MEMORY()),
        BLOCK_ARITHMETIC(archutilsi.get_PrimGroup_PG_BLOCK_ARITHMETIC()),
        CLOCK(archutilsi.get_PrimGroup_PG_CLOCK()),
        IO(archutilsi.get_PrimGroup_PG_IO()),
        DISTRI_MEMORY(archutilsi.get_PrimGroup_PG_DISTRI_MEMORY()),
        SPECIALIZED_RESOURCE(archutilsi.get_PrimGroup_PG_SPECIALIZED_RESOURCE()),
        PR_BUS_MACRO(archutilsi.get_PrimGroup_PG_PR_BUS_MACRO()),
        OTHERS(archutilsi.get_PrimGroup_PG_OTHERS()),
        /**
         * NUM_GROUPS is a count, not a real group, but it is a constant here so that NUM_TYPES can
         * read its id.
         */
        NUM_GROUPS(archutilsi.get_PrimGroup_PG_NUM_GROUPS()),
        US_CLB(archutilsi.get_PrimGroup_PG_US_CLB()),
        US_LUT(archutilsi.get_PrimGroup_PSG_US_LUT()),
        ;

        private int m_id;

        PrimGroupT(int id) {
            m_id = id;
        }

        public int getID() {
            return m_id;
        }
    }

    /** Number of known primitive types (equals to NUM_GROUPS) */
    public static final int NUM_TYPES = PrimGroupT.NUM_GROUPS.m_id;

    /**
     * Returned by getTypeByAbbrev when no known type has the given abbreviation.
     */
    public static final int UNKNOWN_TYPE = -1;

    /**
     * Built lazily by getTreeModel and then reused on every later call, so the tree never picks up
     * later netlist changes such as new black boxes.
     */
    private DefaultTreeModel m_treeModel;

    private Netlist m_netlist;

    /** A cache of primitive type and subgroup type per instance. */
    private final HashMap<Instance, Pair<Integer, Integer>> m_primTypeCache;

    /** Tree node that is the parent of all primitive group nodes */
    private DefaultMutableTreeNode m_primsNode;

    /**
     * Set only by getTreeModel; createTypeComboBox walks it, and it relies on getTreeModel having
     * run first.
     */
    private DefaultMutableTreeNode m_rootNode;

    /**
     * Keys are InstanceFilter objects, which do not override equals or hashCode, so lookups match
     * by identity and need the same filter object that was stored. Stays null until getTreeModel
     * runs.
     */
    private HashMap<InstanceFilter, DefaultMutableTreeNode> nodeMap;

    /**
     * The first three kinds have a fixed caption used as their label. The last three carry no
     * caption and are labelled by looking up their numeric id instead.
     */
    private enum FilterType {
        ANY_PRIMITIVE("Leaf Cell"), CORE("Secure Core"), BLACK_BOX("Black Box"), GROUP_TYPE, SUBGROUP_TYPE, PRIMITIVE_TYPE;

        private String m_caption;

        private FilterType(String caption) {
            m_caption = caption;
        }

        /**
         * Used by the id-based kinds; their m_caption stays null and is never read for them by
         * toString or getTclDescription.
         */
        private FilterType() {
        }

        public String getCaption() {
            return m_caption;
        }
    }

    /**
     * Filter for a group or prim type. Used as the user object of each tree node.
     */
    public class InstanceFilter {
        /**
         * Selects which branch toString, isMatch and the Tcl methods take.
         */
        private FilterType m_filterType;

        // meaning of the id depends on filter type
        private int m_id;

        /**
         * Constructs a default type filter with no type set.
         */
        public InstanceFilter(FilterType type) {
            m_filterType = type;
        }

        /**
         * For GROUP_TYPE, SUBGROUP_TYPE and PRIMITIVE_TYPE the id is the native type number; the
         * one-argument constructor leaves it at 0, which the caption kinds never read.
         */
        public InstanceFilter(FilterType type, int id) {
            m_filterType = type;
            m_id = id;
        }

        public boolean isPrimType() {
            return m_filterType == FilterType.PRIMITIVE_TYPE;
        }

        /**
         * Return a displayed string of a specific type. See getTclPresentation() for Tcl version.
         */
        @Override
        public String toString() {
            // Id-based kinds ask the native side for a name. getPrimTypeName needs the enclosing
            // PrimGroup's native pointer, while the group and subgroup names come from static
            // calls.
            if (isGroup()) {
                return getGroupTypeName(m_id);
            } else if (isSubGroup()) {
                return getSubGroupTypeName(m_id);
            } else if (isPrimType()) {
                return getPrimTypeName(m_id);
            } else {
                return m_filterType.getCaption();
            }
        }

        /**
         * Return "=~" for "is" and "!~" otherwise. This is a simple logic op mapping.
         *
         * @param s is "is" or "is_not", see {@link #getTclPresentation(Enum, Component)}.
         */
        private String getTclMathString(String s) {
            // Only an exact "is" gives the match operator; any other string, including "is_not",
            // gives the non-match operator.
            if (s.compareTo("is") == 0)
                return " =~ ";
            else
                return " !~ ";
        }
        
        /*
         * Replaces " & " or, if there is none, spaces with underscores.
         */
        private String stripXtraChars(String s) {
            // Only one replacement happens. For example, "A & B C" becomes "A_B C" with its other
            // space kept, while "Block RAM" becomes "Block_RAM".
            if (s.contains(" & ")) 
                return s.replace(" & ", "_");
            else
                return s.replace(" ", "_");
        }

        /**
         * Gets the TCL representation of this InstanceFilter object.
         * 
         * @param condition
         *            enum constant whose string is "is" or "is_not"
         * @param comp filter dialog selection. Only an HTreeComboBox gives a non-empty result.
         *
         * Examples:
         *  REF_NAME =~ "LUT6*"
         *  PRIMITIVE_GROUP =~ CLK
         *  PRIMITIVE_SUBGROUP =~ buf
         */
        public String getTclPresentation(Enum condition, Component comp) {
            // Checked first, so a non-tree component gives "" even for black-box or leaf-cell
            // filters.
            if (!(comp instanceof HTreeComboBox))
                return "";
            if (isBlackBox())
                return "IS_BLACKBOX"; 
            if (isAnyPrimitive())
                return "IS_PRIMITIVE"; 
            String sTcl = "";
            // The condition's enum name is compared as a string, so a constant named "is" maps to
            // " =~ ".
            String sCond = getTclMathString(condition.toString());
            // Uses the label of the node selected in the combo box, not this filter's own id. The
            // selected item is cast to TreePath, as set by createTypeComboBox.
            String sVal = ((TreePath) ((HTreeComboBox) comp).getModel().getSelectedItem()).
                    getLastPathComponent().toString();
            // Normalising the label first lets the special cases below compare against underscored
            // forms such as "Block_Memory".
            sVal = stripXtraChars(sVal);
            if (isPrimType()) {
                // Primitive labels become a prefix pattern on the cell name, e.g. label "LUT6"
                // with "is" gives REF_NAME =~ "LUT6*".
                sTcl = "REF_NAME" + sCond + "\"" + sVal.toUpperCase() + "*\"";
            }
            else if (isGroup()) {
                // Some group labels map to fixed keywords, e.g. "Clock" gives CLK, anything ending
                // in "Multiplexer" gives RTL_MUX, and "Block_Memory" gives BMEM. Any other label
                // is upper-cased as is.
                sTcl = "PRIMITIVE_GROUP" + sCond;
                if (sVal.compareTo("Clock") == 0)
                    sTcl += "CLK"; 
                else if (sVal.endsWith("Multiplexer"))
                    sTcl += "RTL_MUX";
                else if (sVal.compareTo("Block_Memory") == 0)
                    sTcl += "BMEM";
                else if (sVal.startsWith("Block_Arith"))
                    sTcl += "MULT";
                else
                    sTcl += sVal.toUpperCase();
            }
            else if (isSubGroup()) {
                // Known subgroup labels map to short lowercase keywords, e.g. "Block RAM" becomes
                // "Block_RAM" and then "bram". Other labels are simply lower-cased.
                sTcl = "PRIMITIVE_SUBGROUP" + sCond;
                if (sVal.compareTo("Buffer") == 0)
                    sTcl += "buf";
                else if (sVal.compareTo("Block_RAM") == 0)
                    sTcl += "bram";
                else if (sVal.compareTo("Block_DSP") == 0)
                    sTcl += "dsp";
                else if (sVal.compareTo("Global_Clock") == 0)
                    sTcl += "gclk";
                else
                    sTcl += sVal.toLowerCase();
            }
            else
                sTcl = m_filterType.getCaption().toUpperCase();
            // Only the secure-core kind reaches the caption branch above, since black box and leaf
            // cell return earlier; it yields "SECURE CORE".
            return sTcl;
        }
        
        /*
         * Gets the TCL description of this InstanceFilter object:
         * 
         *  REF_NAME
         *  PRIMITIVE_GROUP
         *  PRIMITIVE_SUBGROUP
         *  or the upper-cased caption of the filter type
         */
        public String getTclDescription() {
            // Same branching as the id-based part of getTclPresentation, but with only the
            // property name and no operator or value.
            if (isPrimType()) {
                return "REF_NAME";
            } else if (isGroup()) {
                return "PRIMITIVE_GROUP";
            } else if (isSubGroup()) {
                return "PRIMITIVE_SUBGROUP";
            } else
                return m_filterType.getCaption().toUpperCase();
        }

        private boolean isAnyPrimitive() {
            return m_filterType == FilterType.ANY_PRIMITIVE;
        }

        private boolean isSubGroup() {
            return m_filterType == FilterType.SUBGROUP_TYPE;
        }

        private boolean isGroup() {
            return m_filterType == FilterType.GROUP_TYPE;
        }

        private boolean isSecureCore() {
            return m_filterType == FilterType.CORE;
        }

        private boolean isBlackBox() {
            return m_filterType == FilterType.BLACK_BOX;
        }

        public boolean isMatch(Instance inst) {
            // Group and subgroup matches also require the leaf-cell test, so a hierarchical cell
            // never matches a group even if its group type equals the id.
            if (isAnyPrimitive()) {
                return inst.isPrimitiveOrInternalAndEmpty() || inst.isTransparentMacro();
            } else if (isSecureCore()) {
                return m_netlist.isCoreCell(inst);
            } else if (isBlackBox()) {
                return inst.isBlackBox();
            } else if (isGroup()) {
                // getGroupType is a direct native call each time, while the subgroup and primitive
                // lookups below go through m_primTypeCache.
                return (inst.isPrimitiveOrInternalAndEmpty() || inst.isTransparentMacro()) && getGroupType(inst) == m_id;
            } else if (isSubGroup()) {
                return (inst.isPrimitiveOrInternalAndEmpty() || inst.isTransparentMacro()) && getSubGroupType(inst) == m_id;
            } else {
                // A transparent macro that is not internal-internal is matched on primitive type
                // alone. Any other instance must be both a primitive or empty internal cell and
                // internal-internal before its type is compared.
                if (inst.isTransparentMacro() && !inst.isInternalInternal()) {
                    return getPrimitiveType(inst) == m_id;
                } else {
                    return inst.isPrimitiveOrInternalAndEmpty() && inst.isInternalInternal() && getPrimitiveType(inst) == m_id;
                }
            }
        }
    }

    /**
     * Creates the native object from the netlist pointer. The netlist is kept for core-cell and
     * black-box queries and for the top-level instance search.
     */
    public PrimGroup(Netlist netlist) {
        super(archutilsi.new_PrimGroup(netlist.getCPtr()), true);
        m_netlist = netlist;
        m_primTypeCache = new HashMap<>();
    }

    public PrimGroup(Floorplan f) {
        this(f.getNetlist());
    }

    /**
     * Releases the native object behind m_cPtr; queries after this call would use a freed pointer.
     */
    @Override
    public void deleteCObject() {
        archutilsi.delete_PrimGroup(m_cPtr);
    }

    public static String getGroupTypeName(int typeId) {
        String name = archutilsi.PrimGroup_getGroupTypeName(typeId);
        return name;
    }

    /**
     * Get the group type of an instance.
     */
    public int getGroupType(AHInstance inst) {
        return archutilsi.PrimGroup_getInstanceGroupType(m_cPtr, inst.getAbstrCPtr());
    }

    public int getGroupType(AHCellview cv) {
        return archutilsi.PrimGroup_getCellviewGroupType(m_cPtr, cv.getAbstrCPtr());
    }
    
    /**
     * The cache holds a pair of primitive type and subgroup type per instance. Each half is filled
     * on demand, so an entry made by getPrimitiveType gets its subgroup half here on first use,
     * and the pair is updated in place.
     */
    public int getSubGroupType(Instance inst) {
        Pair<Integer, Integer> primTypes = m_primTypeCache.get(inst);
        if (primTypes == null) {
            int type = archutilsi.PrimGroup_getInstanceSubGroupType(m_cPtr, inst.getCPtr());
            primTypes = new Pair(null, type); // primType unknown
            m_primTypeCache.put(inst, primTypes);
        } else {
            if (!primTypes.hasObj2()) {
                int type = archutilsi.PrimGroup_getInstanceSubGroupType(m_cPtr, inst.getCPtr());
                primTypes.set(primTypes.getObj1(), type);
            }
        }
        // The first native call for an instance fixes its subgroup type until clearCache is
        // called.
        return primTypes.getObj2();
    }
    
    public int getSubGroupType(AHCellview cv) {
        return archutilsi.PrimGroup_getCellviewSubGroupType(m_cPtr, cv.getCPtr());
    }

    /**
     * Mirrors getSubGroupType for the other half of the pair: a missing entry is created with only
     * the primitive type set, and an existing entry without it is filled in place.
     */
    public int getPrimitiveType(Instance inst) {
        Pair<Integer, Integer> primTypes = m_primTypeCache.get(inst);
        if (primTypes == null) {
            int type = archutilsi.PrimGroup_getInstancePrimitiveType(m_cPtr, inst.getCPtr());
            primTypes = new Pair(type, null); // subGroupType unknown
            m_primTypeCache.put(inst, primTypes);
        } else {
            if (!primTypes.hasObj1()) {
                int type = archutilsi.PrimGroup_getInstancePrimitiveType(m_cPtr, inst.getCPtr());
                primTypes.set(type, primTypes.getObj2());
            }
        }
        return primTypes.getObj1();
    }
    
    public int getPrimitiveType(AHCellview cv) {
        return archutilsi.PrimGroup_getCellviewPrimitiveType(m_cPtr, cv.getCPtr());
    }

    /**
     * Each of these list getters fills a fresh native-backed list through its pointer and returns
     * it; the caller owns the new list.
     */
    public IntList getSupportedTypes(Arch arch) {
        IntList is = new IntList();
        archutilsi.PrimGroup_getSupportedTypes(m_cPtr, arch.getCPtr(), is.getCPtr());
        return is;
    }

    /**
     * Static, so it works without a netlist; getTypeByAbbrev uses it.
     */
    public static IntList getAllTypes() {
        IntList is = new IntList();
        archutilsi.PrimGroup_getAllTypes(is.getCPtr());
        return is;
    }
    
    /**
     * Drives the top level of the Leaf Cell branch in getTreeModel, in the order the native side
     * returns.
     */
    public IntList getAvailableGroupTypes() {
        IntList types = new IntList();
        archutilsi.PrimGroup_getAvailableGroupTypes(m_cPtr, types.getCPtr());
        return types;
    }
    
    /**
     * Get the primitives that belong to this group.
     */
    public IntVector getAvailablePrimsForGroup(int group) {
        IntVector prims = new IntVector();
        archutilsi.PrimGroup_getAvailablePrimsForGroup(m_cPtr, group, prims.getCPtr());
        return prims;
    }
    
    /**
     * Get the primitives that belong to this subgroup.
     */
    public IntVector getAvailablePrimsForSubGroup(int subGroup) {
        IntVector prims = new IntVector();
        archutilsi.PrimGroup_getAvailablePrimsForSubGroup(m_cPtr, subGroup, prims.getCPtr());
        return prims;
    }
    
    /**
     * Get the subgroups that belong to this group.
     */
    public IntVector getAvailableSubGroupsForGroup(int group) {
        IntVector subGroups = new IntVector();
        archutilsi.PrimGroup_getAvailableSubGroupsForGroup(m_cPtr, group, subGroups.getCPtr());
        return subGroups;
    }
    
    public String getPrimTypeName(int prim) {
        return archutilsi.PrimGroup_getPrimitiveName(m_cPtr, prim);
    }
    
    public static String getSubGroupTypeName(int subGroup) {
        return archutilsi.PrimGroup_getSubGroupTypeName(subGroup);
    }

    /**
     * The native bool is boxed into a Boolean on return.
     */
    public Boolean isDefaultKeepType(Arch arch, int type) {
        return archutilsi.PrimGroup_isDefaultKeepType(m_cPtr, arch.getCPtr(), type);
    }

    public static String getGroupTypeAbbrev(int type) {
        return archutilsi.PrimGroup_getGroupTypeAbbrev(type);
    }

    public static String getGroupTypeDescription(int type) {
        return archutilsi.PrimGroup_getGroupTypeDescription(type);
    }
    
    public static boolean isIOType(int type) {
        return archutilsi.PrimGroup_isIOType(type);
    }
    
    /**
     * Given a group type abbreviation, get the integer type.
     */
    public static int getTypeByAbbrev(String abbrev) {
        // Linear scan over every known type that returns the first whose abbreviation equals the
        // argument exactly and case-sensitively. A null or unknown abbreviation falls through to
        // UNKNOWN_TYPE.
        IntList allTypes = PrimGroup.getAllTypes();
        IntIter it = allTypes.createIter();
        while (it.hasNext()) {
            int type = it.next();
            String typeAbbrev = getGroupTypeAbbrev(type);
            if (typeAbbrev.equals(abbrev)) {
                return type;
            }
        }
        return UNKNOWN_TYPE;
    }  
    
    /**
     * Answers whether a Secure Core node belongs in the tree, and stops at the first core cell
     * found.
     */
    public boolean hasSecureCores() {
        // Create a top level set
        AHInstanceSet findSet = new AHInstanceSet();
        // Collects instances that match "*" in the top view, so only top-level instances are
        // checked for core cells.
        m_netlist.findInstanceInContext("*", findSet, m_netlist.getTopView(), false);
        // Search for core cells in the set
        AHInstanceSetIter it = findSet.createIter();
        while (it.hasNext()) {
            Instance inst = (Instance) it.next();
            if (m_netlist.isCoreCell(inst))
                return true;
        }
        return false;
    }

    /**
     * Three group ids count as LUT: LUT, US_CLB and US_LUT, so callers need not test each one.
     */
    public boolean isLUT(Instance instance) {
        int type = getGroupType(instance);
        return type == PrimGroupT.LUT.getID() || type == PrimGroupT.US_CLB.getID() || type == PrimGroupT.US_LUT.getID();
    }

    /**
     * Create a TreeModel for user objects as required for a JTree. The JTree is populated
     * with InstanceFilter user objects.
     * 
     * The tree will look like:
     * All Types
     * - Secure Core (if any)
     * - Black Box (if any)
     * - Leaf Cell
     *   - group
     *     - primitive
     *     - subgroup
     *       - primitive
     * ...etc...
     */
    public TreeModel getTreeModel() {
        // Returns the cached model, so the secure-core and black-box checks and the type lists are
        // read only on the first call.
        if (m_treeModel != null) {
            return m_treeModel;
        }
        // First time called, build stuff
        nodeMap = new HashMap<>();
        // The root holds a plain String rather than an InstanceFilter. It is never a child node,
        // so code that casts child user objects to InstanceFilter never meets it.
        m_rootNode = new DefaultMutableTreeNode("All Types", true);
        InstanceFilter f;
        // Add secure cores if exists
        DefaultMutableTreeNode node;
        // Secure Core and Black Box nodes are added only when present, and are placed before the
        // Leaf Cell node.
        if (hasSecureCores()) {
            f = new InstanceFilter(FilterType.CORE);
            node = new DefaultMutableTreeNode(f, false);
            m_rootNode.add(node);
            nodeMap.put(f, node);
        }
        // Like the Secure Core node, this is added as a leaf (false) because black boxes have no
        // subtypes.
        if (m_netlist.hasBlackBoxes()) {
            f = new InstanceFilter(FilterType.BLACK_BOX);
            node = new DefaultMutableTreeNode(f, false);
            m_rootNode.add(node);
            nodeMap.put(f, node);
        }
        // Add any primitive filter
        f = new InstanceFilter(FilterType.ANY_PRIMITIVE);
        // This node is the default selection in createTypeComboBox and the parent of every group
        // node.
        m_primsNode = new DefaultMutableTreeNode(f, true); // use as parent of all primitives
        nodeMap.put(f, m_primsNode);
        // Add all primitive types
        IntList groupTypes = getAvailableGroupTypes();
        // Each group node gets its direct primitives first and then its subgroups, so primitives
        // list above subgroups under a group.
        IntIter gIt = groupTypes.createIter();
        while (gIt.hasNext()) {
            int group = gIt.next();
            f = new InstanceFilter(FilterType.GROUP_TYPE, group);           
            DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(f, true);
            nodeMap.put(f, groupNode);            
            IntVector prims = getAvailablePrimsForGroup(group);
            IntIter pIt = prims.createIter();
            while (pIt.hasNext()) {
                int prim = pIt.next();
                f = new InstanceFilter(FilterType.PRIMITIVE_TYPE, prim);
                DefaultMutableTreeNode primNode = new DefaultMutableTreeNode(f, false);
                groupNode.add(primNode);
                nodeMap.put(f, primNode);
            }   
            // Subgroup nodes and their primitive nodes are built in addSubGroups and are not
            // registered in nodeMap, unlike groups and the direct primitives of a group.
            addSubGroups(groupNode, group);
            m_primsNode.add(groupNode);
        }
        // Leaf Cell is added after the optional nodes, so it is always the last child of the root.
        m_rootNode.add(m_primsNode);
        // With false, a node counts as a leaf only when it has no children, not by its
        // allowsChildren flag.
        m_treeModel = new DefaultTreeModel(m_rootNode, false);
        return m_treeModel;
    }
    
    /** Find a node using its userObject */
    public DefaultMutableTreeNode findNode(InstanceFilter f)
    {
       // Needs getTreeModel to have run, since nodeMap is null before that, and returns null for a
       // filter object that was not stored.
       DefaultMutableTreeNode node = nodeMap.get(f);
       return node;
    }
    
    /**
     * Calling getTreeModel inside the constructor argument also sets m_rootNode and m_primsNode,
     * which the code after the anonymous class depends on.
     */
    public HTreeComboBox createTypeComboBox() {
        String tip = "Prim group HTree combo box";
        HTreeComboBox cb = new HTreeComboBox(getTreeModel(), RDIResource.PrimGroup_PRIM_GROUP_HTREE_COMBO_BOX) {
            @Override
            protected void setupTree(JTree tree) {
                super.setupTree(tree);
                tree.setShowsRootHandles(true);
                tree.setRootVisible(false);
                // Expands every node except those that have a primitive-type child, so only the
                // group and subgroup level is open at first. A group with only subgroups expands,
                // and each subgroup stays closed.
                HTreeUtils.expandAll(tree, new HTreeUtils.ExpandableCheck() {
                    /**
                     * Stop tree expansion if it has User Objects that are primitive type filters
                     */
                    @Override
                    public boolean canExpand(DefaultMutableTreeNode node) {
                        // Only children are cast to InstanceFilter, which holds because every
                        // non-root node's user object is one.
                        int count = node.getChildCount();
                        for (int i = 0; i < count; i++) {
                            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
                            InstanceFilter f = (InstanceFilter) child.getUserObject();
                            if (f.isPrimType())
                                return false;
                        }
                        return true;
                    }
                });
            }

            // A fresh renderer that keeps default text and colours but clears the icon on every
            // call.
            public TreeCellRenderer getCellRenderer() {
                DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer() {
                    @Override
                    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                            boolean hasFocus) {
                        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                        // Set after super's call, because super assigns the leaf or folder icon.
                        setIcon(null);
                        return this;
                    }
                };
                return renderer;
            }

            @Override
            public PopupPanel createPopupComponent() {
                TreeChooserPanel p = (TreeChooserPanel) super.createPopupComponent();
                // Caps the popup's visible rows at 12 before it scrolls.
                p.setMaximumRowCount(12);
                return p;
            }

            @Override
            public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                // Sets a scaled minimum width of 120 units, so the box never shrinks below it;
                // wider content keeps its own width.
                dim.width = Math.max(SwingUtils.scaleSize(120.0F), dim.width);
                return dim;
            }
        };

        // Visits every node, root included, and passes each node's user object to the
        // prototype-display update, so the combo box can size itself to all possible labels.
        Enumeration e = m_rootNode.depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            HComboBoxUtils.updatePrototypeDisplayValue(cb, node.getUserObject());
        }
        // Selects the Leaf Cell node by its full path from the root, which is the TreePath form
        // that getTclPresentation reads back.
        TreePath tp = new TreePath(m_primsNode.getPath());
        cb.setSelectedItem(tp, true);
        cb.setEditable(false);
        return cb;
    }
    
    /**
     * Builds subgroup nodes and their primitive leaves under one group node. An empty subgroup
     * still gets a node that can hold children.
     */
    private void addSubGroups(DefaultMutableTreeNode groupNode, int group) {
        IntVector subGroups = getAvailableSubGroupsForGroup(group);
        IntIter sgIt = subGroups.createIter();
        while (sgIt.hasNext()) {
            int subGroup = sgIt.next();
            InstanceFilter f = new InstanceFilter(FilterType.SUBGROUP_TYPE, subGroup);           
            DefaultMutableTreeNode subGroupNode = new DefaultMutableTreeNode(f, true);            
            IntVector prims = getAvailablePrimsForSubGroup(subGroup);
            IntIter pIt = prims.createIter();
            while (pIt.hasNext()) {
                int prim = pIt.next();
                f = new InstanceFilter(FilterType.PRIMITIVE_TYPE, prim);
                DefaultMutableTreeNode primNode = new DefaultMutableTreeNode(f, false);
                subGroupNode.add(primNode);
            }
            groupNode.add(subGroupNode);
        }
    }

    /**
     * Clears only the per-instance type cache; the cached tree model and nodeMap stay as built.
     */
    public void clearCache() {
        m_primTypeCache.clear();
    }
}
