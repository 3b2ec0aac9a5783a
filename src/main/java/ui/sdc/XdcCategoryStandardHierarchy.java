package ui.sdc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcGenre;
import ui.data.timing.constr.sdc.XdcType;
import ui.project.Design;

/**
 * This design grabbag contains a standard hierarchy of all XDC commands.
 */

public class XdcCategoryStandardHierarchy
{
    /**
     * A singleton representing the standard hierarchy of XDC commands.
     */
    public static final TreeModel CATEGORY_TREE_MODEL = createTreeModel(null, false, false) ;

    /**
     * Creates a standard hierarchy for a given design.
     *
     * @param   design          The design whose valid commands are included, or null for all commands.
     * @param   allowConstrs    Indicates if terminal nodes should be constraints too.
     * @param   showCount       Indicates if the count of each node should be displayed.
     * @return                  The standard hierarchy of XDC commands for the given design.
     */
    public static TreeModel createTreeModel(Design design, boolean allowConstrs, boolean showCount)
    {
        // This is true only when a design is given and it is elaborated. Only then is
        // design.getFloorplan() called, so a null design never reaches it.
        boolean isRTLDesign = false ;

        if ((design != null) && design.isElaborated())
        {
            isRTLDesign = true ;
        }

        // create type nodes
        // =================

        DefaultMutableTreeNode primaryClockNode = null ;

        // With no design or an unelaborated design every type is kept. Only an elaborated design
        // filters each type through the floorplan check on its command string. Every type block
        // below follows this same rule.
        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.CREATE_CLOCK.getCmdStr())))
        {
            // allowConstrs becomes the node's allowsChildren flag. This decides whether constraint
            // nodes may later be inserted under this type.
            primaryClockNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.CREATE_CLOCK, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode generatedClockNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.CREATE_GENERATED_CLOCK.getCmdStr())))
        {
            generatedClockNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.CREATE_GENERATED_CLOCK, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode renameGeneratedClockNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.RENAME_AUTO_DERIVED_CLOCK.getCmdStr())))
        {
            renameGeneratedClockNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.RENAME_AUTO_DERIVED_CLOCK, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode clockLatencyNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_CLOCK_LATENCY.getCmdStr())))
        {
            clockLatencyNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_CLOCK_LATENCY, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode clockUncertaintyNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_CLOCK_UNCERTAINTY.getCmdStr())))
        {
            clockUncertaintyNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_CLOCK_UNCERTAINTY, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode clockGroupsNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_CLOCK_GROUPS.getCmdStr())))
        {
            clockGroupsNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_CLOCK_GROUPS, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode clockSenseNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_CLOCK_SENSE.getCmdStr())))
        {
            clockSenseNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_CLOCK_SENSE, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode inputJitterNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_INPUT_JITTER.getCmdStr())))
        {
            inputJitterNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_INPUT_JITTER, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode systemJitterNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_SYSTEM_JITTER.getCmdStr())))
        {
            systemJitterNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_SYSTEM_JITTER, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode externalDelayNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_EXTERNAL_DELAY.getCmdStr())))
        {
            externalDelayNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_EXTERNAL_DELAY, showCount), allowConstrs) ;
        }

        // create clocks genre node with children
        // ======================================
        DefaultMutableTreeNode clocksNode = null ;

        // The genre node is created only when at least one of its types survived filtering, so no
        // empty Clocks folder appears.
        if ((primaryClockNode != null) || (generatedClockNode != null) || (renameGeneratedClockNode != null) ||
            (clockLatencyNode != null) || (clockUncertaintyNode != null) || (clockGroupsNode != null) ||
            (inputJitterNode != null) || (systemJitterNode != null) || (externalDelayNode != null) ||
            (clockSenseNode != null))
        {
            // Genre nodes always allow children, whatever allowConstrs is, because they hold type
            // nodes.
            clocksNode = new DefaultMutableTreeNode(new CategoryFolder(XdcGenre.CLOCKS, showCount), true) ;

            if (primaryClockNode != null)
            {
                // Children are added in this fixed order, and this order is the display order in
                // the tree.
                clocksNode.add(primaryClockNode) ;
            }

            if (generatedClockNode != null)
            {
                clocksNode.add(generatedClockNode) ;
            }

            if (renameGeneratedClockNode != null)
            {
                clocksNode.add(renameGeneratedClockNode) ;
            }

            if (clockLatencyNode != null)
            {
                clocksNode.add(clockLatencyNode) ;
            }

            if (clockUncertaintyNode != null)
            {
                clocksNode.add(clockUncertaintyNode) ;
            }

            if (clockGroupsNode != null)
            {
                clocksNode.add(clockGroupsNode) ;
            }

            if (clockSenseNode != null)
            {
                clocksNode.add(clockSenseNode) ;
            }

            if (inputJitterNode != null)
            {
                clocksNode.add(inputJitterNode) ;
            }

            if (systemJitterNode != null)
            {
                clocksNode.add(systemJitterNode) ;
            }

            if (externalDelayNode != null)
            {
                clocksNode.add(externalDelayNode) ;
            }
        }

        // create type nodes
        // =================

        DefaultMutableTreeNode inputDelayNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_INPUT_DELAY.getCmdStr())))
        {
            inputDelayNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_INPUT_DELAY, showCount), allowConstrs) ;
        }

        // create inputs genre node with children
        // ======================================
        DefaultMutableTreeNode inputsNode = null ;

        // Inputs has a single type, so the genre exists exactly when that type passed the filter.
        if (inputDelayNode != null)
        {
            inputsNode = new DefaultMutableTreeNode(new CategoryFolder(XdcGenre.INPUTS, showCount), true) ;
            inputsNode.add(inputDelayNode) ;
        }

        // create type nodes
        // =================

        DefaultMutableTreeNode outputDelayNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_OUTPUT_DELAY.getCmdStr())))
        {
            outputDelayNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_OUTPUT_DELAY, showCount), allowConstrs) ;
        }

        // create outputs genre node with children
        // =======================================
        DefaultMutableTreeNode outputsNode = null ;

        // Outputs follows the same rule as Inputs: the genre exists only if its single type
        // passed.
        if (outputDelayNode != null)
        {
            outputsNode = new DefaultMutableTreeNode(new CategoryFolder(XdcGenre.OUTPUTS, showCount), true) ;
            outputsNode.add(outputDelayNode) ;
        }

        // create type nodes
        // =================

        DefaultMutableTreeNode dataCheckNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_DATA_CHECK.getCmdStr())))
        {
            dataCheckNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_DATA_CHECK, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode busSkewNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_BUS_SKEW.getCmdStr())))
        {
            busSkewNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_BUS_SKEW, showCount), allowConstrs) ;
        }

        // create assertions genre node with children
        // ==========================================
        DefaultMutableTreeNode assertionsNode = null ;

        // Assertions is created only when at least one of its two types passed.
        if ((dataCheckNode != null) || (busSkewNode != null))
        {
            assertionsNode = new DefaultMutableTreeNode(new CategoryFolder(XdcGenre.ASSERTIONS, showCount), true) ;

            if (dataCheckNode != null)
            {
                assertionsNode.add(dataCheckNode) ;
            }

            if (busSkewNode != null)
            {
                assertionsNode.add(busSkewNode) ;
            }
        }

        // create type nodes
        // =================

        DefaultMutableTreeNode falsePathNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_FALSE_PATH.getCmdStr())))
        {
            falsePathNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_FALSE_PATH, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode multiCycleNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_MULTICYCLE_PATH.getCmdStr())))
        {
            multiCycleNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_MULTICYCLE_PATH, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode maxDelayNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_MAX_DELAY.getCmdStr())))
        {
            maxDelayNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_MAX_DELAY, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode minDelayNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_MIN_DELAY.getCmdStr())))
        {
            minDelayNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_MIN_DELAY, showCount), allowConstrs) ;
        }

        // create exceptions genre node with children
        // ==========================================
        DefaultMutableTreeNode exceptionsNode = null ;

        // Exceptions is created only when at least one of its four path types passed.
        if ((falsePathNode != null) || (multiCycleNode != null) || (maxDelayNode != null) || (minDelayNode != null))
        {
            exceptionsNode = new DefaultMutableTreeNode(new CategoryFolder(XdcGenre.EXCEPTIONS, showCount), true) ;

            if (falsePathNode != null)
            {
                exceptionsNode.add(falsePathNode) ;
            }

            if (multiCycleNode != null)
            {
                exceptionsNode.add(multiCycleNode) ;
            }

            if (maxDelayNode != null)
            {
                exceptionsNode.add(maxDelayNode) ;
            }

            if (minDelayNode != null)
            {
                exceptionsNode.add(minDelayNode) ;
            }
        }

        // create type nodes
        // =================

        DefaultMutableTreeNode caseAnalysisNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_CASE_ANALYSIS.getCmdStr())))
        {
            caseAnalysisNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_CASE_ANALYSIS, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode groupPathNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.GROUP_PATH.getCmdStr())))
        {
            groupPathNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.GROUP_PATH, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode maxFanoutNode = null ;

        DefaultMutableTreeNode disableTimingNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_DISABLE_TIMING.getCmdStr())))
        {
            disableTimingNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_DISABLE_TIMING, showCount), allowConstrs) ;
        }

        DefaultMutableTreeNode maxTimeBorrowNode = null ;

        if (!isRTLDesign || (isRTLDesign && SdcCommands.isValidTimingConstraintForRTLDesign(design.getFloorplan(), XdcType.SET_MAX_TIME_BORROW.getCmdStr())))
        {
            maxTimeBorrowNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.SET_MAX_TIME_BORROW, showCount), allowConstrs) ;
        }

        // create others genre node with children
        // ======================================
        DefaultMutableTreeNode othersNode = null ;

        if ((caseAnalysisNode != null) || (groupPathNode != null) || (maxFanoutNode != null) || (disableTimingNode != null))
        {
            othersNode = new DefaultMutableTreeNode(new CategoryFolder(XdcGenre.OTHERS, showCount), true) ;

            if (caseAnalysisNode != null)
            {
                othersNode.add(caseAnalysisNode) ;
            }

            if (groupPathNode != null)
            {
                othersNode.add(groupPathNode) ;
            }

            if (disableTimingNode != null)
            {
                othersNode.add(disableTimingNode) ;
            }

            if (maxTimeBorrowNode != null)
            {
                othersNode.add(maxTimeBorrowNode) ;
            }
        }



        // create type nodes
        // =================

        DefaultMutableTreeNode unsupportedNode = new DefaultMutableTreeNode(new CategoryFolder(XdcType.UNSUPPORTED, showCount), true) ;

        // create root node with children
        // ==============================
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new CategoryFolder(XdcGenre.ALL_CATEGORIES, showCount), true) ;

        // The genres are appended in this order, which sets the top-level display order under the
        // root.
        if (clocksNode != null)
        {
            rootNode.add(clocksNode) ;
        }

        if (inputsNode != null)
        {
            rootNode.add(inputsNode) ;
        }

        if (outputsNode != null)
        {
            rootNode.add(outputsNode) ;
        }

        if (assertionsNode != null)
        {
            rootNode.add(assertionsNode) ;
        }

        if (exceptionsNode != null)
        {
            rootNode.add(exceptionsNode) ;
        }

        if (othersNode != null)
        {
            rootNode.add(othersNode) ;
        }

        // The unsupported type is always added last. It is never filtered by design and always
        // allows children.
        rootNode.add(unsupportedNode) ;

        // create tree model
        // =================
        return new TreeModel(rootNode, showCount) ;
    }

    /**
     * The tree model for all XDC commands.
     */
    public static class TreeModel extends DefaultTreeModel
    {
        /**
         * Flag for whether or not to keep track of the number of constraints of each type.
         */
        private boolean m_showCount ;

        /**
         * Creates a tree model object.
         *
         * @param   root            The root node of this tree model.
         * @param   showCount       Indicates if the counts for each type of constraint should be tallied and displayed.
         */
        private TreeModel(TreeNode root, boolean showCount)
        {
            // The root passed in is the ALL_CATEGORIES folder built by createTreeModel.
            super(root) ;

            // This decides whether addConstr and removeConstr roll counts up through the
            // ancestors.
            m_showCount = showCount ;
        }

        /**
         * Returns whether or not a given node is of the folder type.
         *
         * @param   node    The node to check.
         * @return          A boolean indicating whether the node passed in is of the folder type.
         */
        public boolean isXdcCategoryNode(DefaultMutableTreeNode node)
        {
            Selectable selectable = getSelectable(node) ;

            // instanceof is already false for null, so this is true exactly for nodes holding a
            // CategoryFolder, whether genre or type.
            return ((selectable != null) && (selectable instanceof CategoryFolder)) ;
        }

        /**
         * Returns whether or not a given node is of the genre type.
         *
         * @param   node    The node to check.
         * @return          A boolean indicating whether the node passed in is of a genre type or instance.
         */
        public boolean isXdcGenreNode(DefaultMutableTreeNode node)
        {
            Selectable selectable = getSelectable(node) ;

            // This separates genre folders from type folders by the runtime class of the held
            // category.
            return ((selectable != null) && (selectable instanceof CategoryFolder) && (((CategoryFolder) selectable).getCategory() instanceof XdcGenre)) ;
        }

        /**
         * Returns whether or not a given node is of the basic type.
         *
         * @param   node    The node to check.
         * @return          A boolean indicating whether the node passed in is of a type instance.
         */
        public boolean isXdcTypeNode(DefaultMutableTreeNode node)
        {
            Selectable selectable = getSelectable(node) ;

            return ((selectable != null) && (selectable instanceof CategoryFolder) && (((CategoryFolder) selectable).getCategory() instanceof XdcType)) ;
        }

        /**
         * Returns whether or not a given node is of the constraint type.
         *
         * @param   node    The node to check.
         * @return          A boolean indicating whether the node passed in is of a constraint type or instance.
         */
        public boolean isConstrNode(DefaultMutableTreeNode node)
        {
            Selectable selectable = getSelectable(node) ;

            // This is true only for nodes created by addConstr, since those hold the constraint
            // itself.
            return ((selectable != null) && (selectable instanceof SdcConstrI)) ;
        }

        /**
         * Returns the object associated with a given node. If it's a leaf node,
         * the object is a constraint. If it's an internal node, the object is a category. Returns null
         * if no object is associated with a given node.
         *
         * @param   node    The node to check.
         * @return          The object associated with a given node.
         */
        public Selectable getSelectable(DefaultMutableTreeNode node)
        {
            if (node != null)
            {
                // Every user object in this tree is either a CategoryFolder or an SdcConstrI. The
                // cast below relies on that.
                Object userObj = node.getUserObject() ;

                if (userObj != null)
                {
                    // A user object that is not a Selectable would raise ClassCastException here.
                    return (Selectable) userObj ;
                }
            }

            return null ;
        }

        /**
         * Returns the category of a node. If it's a leaf node,
         * the object is a constraint. If it's an internal node, the object is a category. Returns null
         * if no object is associated with a given node.
         *
         * @param   node    The node to check.
         * @return          The category associated with the passed-in node.
         */
        public XdcCategory getXdcCategory(DefaultMutableTreeNode node)
        {
            Selectable selectable = getSelectable(node) ;

            if (selectable != null)
            {
                if (selectable instanceof SdcConstrI)
                {
                    // For a constraint node, the category is the constraint's own type, not its
                    // parent folder's category.
                    return ((SdcConstrI) selectable).getXdcType() ;
                }
                else if (selectable instanceof CategoryFolder)
                {
                    return ((CategoryFolder) selectable).getCategory() ;
                }
            }

            return null ;
        }

        /**
         * Returns the type of a node. Returns null
         * if no object is associated with a given node or if the node's object
         * is not a basic type.
         *
         * @param   node    The node to check.
         * @return          The type associated with the passed-in node.
         */
        public XdcType getXdcType(DefaultMutableTreeNode node)
        {
            XdcCategory category = getXdcCategory(node) ;
            // isBasic marks a type rather than a genre. This is what makes the cast to XdcType
            // hold.
            return ((category != null) && category.isBasic()) ? (XdcType) category : null ;
        }

        /**
         * Returns the genre of a node. Returns null
         * if no object is associated with a given node or if the node's object
         * is a basic type and not a genre.
         *
         * @param   node    The node to check.
         * @return          The subcategory associated with the passed-in node.
         */
        public XdcGenre getXdcGenre(DefaultMutableTreeNode node)
        {
            XdcCategory category = getXdcCategory(node) ;
            // This is the inverse of getXdcType: any non-basic category is treated as a genre.
            return ((category != null) && !category.isBasic()) ? (XdcGenre) category : null ;
        }

        /**
         * Returns the constraint of a node. Returns null
         * if no object is associated with a given node or if the node's object
         * is not a constraint type.
         *
         * @param   node    The node to check.
         * @return          The constraint object associated with the passed-in node.
         */
        public SdcConstrI getConstr(DefaultMutableTreeNode node)
        {
            Selectable selectable = getSelectable(node) ;

            if ((selectable != null) && (selectable instanceof SdcConstrI))
            {
                return (SdcConstrI) selectable ;
            }

            return null ;
        }

        /**
         * Returns the number of constraints belonging to a category.
         *
         * @param   category    The category to check.
         * @return              An integer representing the count of constraints in the category.
         */
        public int getConstrCount(XdcCategory category)
        {
            // A category absent from this tree gives a null node, and so a count of 0.
            DefaultMutableTreeNode cateNode = getXdcCategoryNode(category) ;
            Selectable selectable = getSelectable(cateNode) ;

            if (selectable != null)
            {
                // getXdcCategoryNode only returns nodes holding a CategoryFolder, so this cast
                // matches what it returns.
                CategoryFolder folder = (CategoryFolder) selectable ;
                // A value of -1 means the folder was built with counting off.
                return folder.getCount() ;
            }

            return 0 ;
        }

        /**
         * Sets the number of constraints belonging to a category.
         *
         * @param   category    The category to update.
         * @param   count       The number of constraints to set.
         */
        public void setConstrCount(XdcCategory category, int count)
        {
            DefaultMutableTreeNode cateNode = getXdcCategoryNode(category) ;
            Selectable selectable = getSelectable(cateNode) ;

            if (selectable != null)
            {
                CategoryFolder folder = (CategoryFolder) selectable ;
                folder.setCount(count) ;
                // Listeners are notified so the view redraws the label that shows the count.
                nodeChanged(cateNode) ;
            }
        }

        /**
         * Increments the number of constraints belonging to a category.
         *
         * @param   category    The category to check.
         */
        public void incrConstrCount(XdcCategory category)
        {
            DefaultMutableTreeNode cateNode = getXdcCategoryNode(category) ;
            Selectable selectable = getSelectable(cateNode) ;

            if (selectable != null)
            {
                CategoryFolder folder = (CategoryFolder) selectable ;
                int count = folder.getCount() ;

                // A negative value (-1 means counting off) is treated as zero. For example, -1
                // becomes 1 after this increment.
                if (count < 0)
                {
                    count = 0 ;
                }

                folder.setCount(++count) ;
                nodeChanged(cateNode) ;
            }
        }

        /**
         * Decrements the number of constraints belonging to a category.
         *
         * @param   category    The category to check.
         */
        public void decrConstrCount(XdcCategory category)
        {
            DefaultMutableTreeNode cateNode = getXdcCategoryNode(category) ;
            Selectable selectable = getSelectable(cateNode) ;

            if (selectable != null)
            {
                CategoryFolder folder = (CategoryFolder) selectable ;
                int count = folder.getCount() ;

                // The count never goes below zero. Both 0 and -1 end up as 0.
                if (--count < 0)
                {
                    count = 0 ;
                }

                folder.setCount(count) ;
                nodeChanged(cateNode) ;
            }
        }

        //=========================================================
        // Get the node corresponding to the given constraint
        //=========================================================
        public DefaultMutableTreeNode getConstrNode(SdcConstrI constr)
        {
            // A null constraint, or a constraint type with no matching XdcType, gives null without
            // searching.
            XdcType xdcType = (constr == null) ? null : XdcType.getXdcType(constr.getConstrType()) ;

            if (xdcType != null)
            {
                DefaultMutableTreeNode xdcTypeNode = getXdcCategoryNode(xdcType) ;

                if (xdcTypeNode != null)
                {
                    // Only the direct children of the type node are searched, because addConstr
                    // always places constraints there.
                    for (Enumeration traverse = xdcTypeNode.children() ; traverse.hasMoreElements() ; )
                    {
                        DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)traverse.nextElement() ;
                        Object userObj = childNode.getUserObject() ;

                        if (userObj instanceof SdcConstrI)
                        {
                            SdcConstrI childConstr = (SdcConstrI) userObj ;

                            // Matching uses equals, not identity, so an equal but distinct
                            // constraint object finds the node too.
                            if (constr.equals(childConstr))
                            {
                                return childNode ;
                            }
                        }
                    }
                }
            }

            return null ;
        }

        /**
         * Gets the node for a given constraint category.
         *
         * @param  cate       The category whose node to fetch.
         *
         * @return            The node representing the category.
         */
        public DefaultMutableTreeNode getXdcCategoryNode(XdcCategory cate)
        {
            // This is a depth-first search from the root, returning the first folder whose
            // category equals cate.
            return getXdcCategoryNode((DefaultMutableTreeNode) getRoot(), cate) ;
        }

        /**
         * Finds the node under the given node that corresponds to given category.
         *
         * @param  node        The given parent node.
         * @param  theCate     The category whose node to fetch.
         * @return             The type node matching the category.
         */
        public DefaultMutableTreeNode getXdcCategoryNode(DefaultMutableTreeNode node, XdcCategory theCate)
        {
            if (theCate == null)
            {
                return null ;
            }

            Selectable parentSelectable = getSelectable(node) ;

            // Constraint nodes are never descended into, since they hold no category folders.
            if (parentSelectable instanceof SdcConstrI)
            {
                return null ;
            }

            if (parentSelectable instanceof CategoryFolder)
            {
                XdcCategory category = ((CategoryFolder) parentSelectable).getCategory() ;

                if (theCate.equals(category))
                {
                    return node ;
                }
                else if (category instanceof XdcType)
                {
                    return null ;
                }

                // Children are tried in display order, and the first match found wins.
                for (Enumeration children=node.children(); children.hasMoreElements(); )
                {
                    DefaultMutableTreeNode categoryNode = getXdcCategoryNode((DefaultMutableTreeNode) children.nextElement(), theCate) ;

                    if (categoryNode != null)
                    {
                        return categoryNode ;
                    }
                }
            }

            return null ;
        }

        /**
         * Given a node, returns an associated default type.
         *
         * @param  node    The node whose corresponding type is fetched.
         * @return         The default type corresponding to the node's category.
         */
        public XdcType getDefaultXdcType(DefaultMutableTreeNode node)
        {
            XdcCategory category = getXdcCategory(node) ;
            return getDefaultXdcType(category) ;
        }

        /**
         * Returns a default XDC type for a given category
         *
         * @param  cate        The given parent category
         * @return             An XDC type corresponding to the category
         */

        public XdcType getDefaultXdcType(XdcCategory cate)
        {
            // For a type, the result is the type itself. For a genre, it is the first type under
            // it in tree order.
            return getFirstXdcType(cate) ;
        }

        /**
         * Finds the first type in the tree.
         *
         * @return             The first type in the hierarchy.
         */
        public XdcType getFirstXdcType()
        {
            // Returns null if the tree holds no type node at all.
            return getXdcType(getFirstXdcTypeNode()) ;
        }

        /**
         * Returns the category itself if it is a basic type, otherwise the first basic type under it.
         *
         * @param  category    The given parent category.
         * @return             The first basic type in the hierarchy.
         */
        private XdcType getFirstXdcType(XdcCategory category)
        {
            // The tree is not consulted for a type, so this works even for a type that was
            // filtered out of this tree.
            if (category instanceof XdcType)
            {
                return (XdcType) category ;
            }

            // A genre missing from this tree gives a null node, and the result is then null.
            DefaultMutableTreeNode categoryNode = getXdcCategoryNode(category) ;
            DefaultMutableTreeNode xdcTypeNode = getFirstXdcTypeNode(categoryNode) ;
            return getXdcType(xdcTypeNode) ;
        }

        /**
         * Finds the first basic type in the tree.
         *
         * @return             The first basic type in the hierarchy.
         */
        private DefaultMutableTreeNode getFirstXdcTypeNode()
        {
            return getFirstXdcTypeNode((DefaultMutableTreeNode) getRoot()) ;
        }

        /**
         * Finds the first basic type under the given node.
         *
         * @param  node        The given parent node.
         * @return             The first basic type in the hierarchy.
         */
        private DefaultMutableTreeNode getFirstXdcTypeNode(DefaultMutableTreeNode node)
        {
            Selectable parentSelectable = getSelectable(node) ;

            if (parentSelectable instanceof SdcConstrI)
            {
                return null ;
            }

            if (parentSelectable instanceof CategoryFolder)
            {
                XdcCategory category = ((CategoryFolder) parentSelectable).getCategory() ;

                // The first type folder met in depth-first order is returned. The search never
                // goes below a type.
                if ((category != null) && (category instanceof XdcType))
                {
                    return node ;
                }

                for (Enumeration children = node.children(); children.hasMoreElements(); )
                {
                    DefaultMutableTreeNode typeNode = getFirstXdcTypeNode((DefaultMutableTreeNode) children.nextElement()) ;

                    if (typeNode != null)
                    {
                        return typeNode ;
                    }
                }
            }

            return null ;
        }


        /**
         * Returns a collection of all XDC categories i.e. subcategories/genres  and basic types.
         *
         * @return     The collection of all categories
         */
        public Collection<XdcCategory> getAllXdcCategories()
        {
            HashSet<XdcCategory> categories = new HashSet<XdcCategory>() ;

            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot() ;

            // Post-order visits each child before its parent. The HashSet drops repeats, and its
            // iteration order is unspecified.
            for  (Enumeration traverse = rootNode.postorderEnumeration(); traverse.hasMoreElements(); )
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)traverse.nextElement() ;
                // Constraint nodes contribute their own type, which is already present from its
                // folder.
                XdcCategory category = getXdcCategory(node) ;

                if (category != null)
                {
                    categories.add(category) ;
                }
            }

            return categories ;
        }

        /**
         * Returns a list of all XDC basic types.
         *
         * @return     A list of all basic XDC types.
         */
        public ArrayList<XdcType> getAllXdcTypes()
        {
            // The set only removes duplicates. The list keeps the first-seen post-order order,
            // which for types is their left-to-right order in the tree.
            HashSet<XdcType> set = new HashSet<XdcType>() ;
            ArrayList<XdcType> types = new ArrayList<XdcType>() ;

            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot() ;

            for  (Enumeration traverse = rootNode.postorderEnumeration(); traverse.hasMoreElements(); )
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)traverse.nextElement() ;
                XdcCategory category = getXdcCategory(node) ;

                // Constraint nodes resolve to their type, so the set check stops a type from being
                // listed once per constraint.
                if ((category != null) && (category.isBasic()) && !set.contains(category))
                {
                    set.add((XdcType)category) ;
                    types.add((XdcType)category) ;
                }
            }

            return types ;
        }

        /**
         * Returns a collection categories for all ancestors of a given category. If requested, the category itself is included in the result.
         *
         * @param     category       The given category.
         * @param     includeSelf    Indicates whether or not the given category itself is included in the result.
         *
         * @return    The collection of all ancestors of the current category. The category itself is
         *            included if includeSelf is true.
         */
        public Collection<XdcCategory> getAllAncestorCategories(XdcCategory category, boolean includeSelf)
        {
            HashSet<XdcCategory> categories = new HashSet<XdcCategory>() ;
            DefaultMutableTreeNode categoryNode = getXdcCategoryNode(category) ;

            // A category absent from this tree gives an empty collection, not null.
            if (categoryNode != null)
            {
                if (includeSelf)
                {
                    categories.add(category) ;
                }

                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) categoryNode.getParent() ;

                // The walk goes up to the root, so ALL_CATEGORIES is always in the result for a
                // category that is present.
                while (parentNode != null)
                {
                    XdcCategory currCategory = getXdcCategory(parentNode) ;

                    if (currCategory != null)
                    {
                        categories.add(currCategory) ;
                    }

                    categoryNode = parentNode ;
                    parentNode = (DefaultMutableTreeNode) categoryNode.getParent() ;
                }
            }

            return categories ;
        }

        /**
         * Returns a list of all types under a given category.
         *
         * @param     category   The category to extract basic types of.
         * @return    A list of all XDC basic types under the current category.
         */
        public ArrayList<XdcType> getXdcTypes(XdcCategory category)
        {
            DefaultMutableTreeNode categoryNode = getXdcCategoryNode(category) ;

            // null means the category is not in this tree. An empty list means it is present but
            // has no types below it.
            if (categoryNode == null)
            {
                return null ;
            }

            ArrayList<XdcType> types = new ArrayList<XdcType>() ;
            XdcType type = getXdcType(categoryNode) ;

            // A type node returns only itself. Its children are constraints, not types.
            if (type != null)
            {
                types.add(type) ;
                return types ;
            }

            for  (Enumeration children=categoryNode.children(); children.hasMoreElements();)
            {
                // Each child's category is looked up again from the root. The recursion goes genre
                // to type, one level per call.
                XdcCategory childCategory = getXdcCategory((DefaultMutableTreeNode) children.nextElement()) ;
                ArrayList<XdcType> childXdcTypes = getXdcTypes(childCategory) ;

                if (childXdcTypes != null)
                {
                    types.addAll(childXdcTypes) ;
                }
            }

            return types ;
        }

        //====================================================================================
        // Adds a constraint to this tree model. Non-leaf node and counts updated accordingly
        //====================================================================================
        public DefaultMutableTreeNode addConstr(SdcConstrI constr)
        {
            if (constr != null)
            {
                // The constraint is placed by its own type. A type filtered out of this tree gives
                // null, and nothing is inserted.
                XdcType xdcType = XdcType.getXdcType(constr.getConstrType()) ;

                if (xdcType != null)
                {
                    DefaultMutableTreeNode basicTypeNode = getXdcCategoryNode(xdcType) ;

                    if (basicTypeNode != null)
                    {
                        // Constraint nodes never allow children, which keeps them as leaves.
                        DefaultMutableTreeNode constrNode = new DefaultMutableTreeNode(constr, false) ;
                        // The node is appended at the end through insertNodeInto, so listeners
                        // receive a nodes-inserted event.
                        insertNodeInto(constrNode, basicTypeNode, basicTypeNode.getChildCount()) ;

                        if (m_showCount)
                        {
                            DefaultMutableTreeNode parentNode = basicTypeNode ;

                            // The count rises on the type folder and on every ancestor up to the
                            // root. For example, one create_clock raises the counts on
                            // CREATE_CLOCK, CLOCKS and ALL_CATEGORIES by 1 each.
                            while (parentNode != null)
                            {
                                // Every ancestor of a type node holds a CategoryFolder, so this
                                // cast matches the tree's structure.
                                CategoryFolder parentFolder = (CategoryFolder) parentNode.getUserObject() ;
                                parentFolder.incrCount() ;
                                nodeChanged(parentNode) ;
                                parentNode = (DefaultMutableTreeNode) parentNode.getParent() ;
                            }
                        }

                        return constrNode ;
                    }
                }
            }

            return null ;
        }

        //===============================================================================================
        // Removes a constraint from this tree model. Non-leaf node and counts updated accordingly
        //===============================================================================================
        public void removeConstr(SdcConstrI constr)
        {
            // The node is found by equals under the constraint's type folder. A constraint not
            // found here changes nothing.
            DefaultMutableTreeNode constrNode = getConstrNode(constr) ;

            if (constrNode != null)
            {
                // The parent is captured first, because after removal the node's parent is null.
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) constrNode.getParent() ;
                removeNodeFromParent(constrNode) ;

                if (m_showCount)
                {
                    // This mirrors addConstr: the type folder and every ancestor up to the root
                    // each lose one.
                    while (parentNode != null)
                    {
                        CategoryFolder parentFolder = (CategoryFolder) parentNode.getUserObject() ;
                        parentFolder.decrCount() ;
                        nodeChanged(parentNode) ;
                        parentNode = (DefaultMutableTreeNode) parentNode.getParent() ;
                    }
                }
            }
        }

        /**
         * Each constraint is removed separately, so each one fires its own removal and change
         * events. constrs must not be null.
         */
        public void removeConstrs(Collection<SdcConstrI> constrs)
        {
            for (SdcConstrI constr : constrs)
            {
                removeConstr(constr) ;
            }
        }

        //===============================================================================================
        // Updates a constraint in this tree model.
        //===============================================================================================
        public void updateConstr(SdcConstrI constr)
        {
            DefaultMutableTreeNode constrNode = getConstrNode(constr) ;

            if (constrNode != null)
            {
                // Only a change event is fired. The node stays in place even if the constraint's
                // type has changed.
                nodeChanged(constrNode) ;
            }
        }
    }

    /**
     * An object that associates an XdcCategory with a tree node.
     */
    public static class CategoryFolder extends HFolder
    {
        //=====================
        // PRIVATE DATA MEMBERS
        //=====================
        private XdcCategory m_category ;

        //===============
        // CONSTRUCTORS
        //===============
        CategoryFolder(XdcCategory category, boolean showCount)
        {
            super(RDISelectableType.XDC_COMMANDS) ;

            m_category = category ;
            // The count is 0 when counting is on and -1 when it is off. The -1 is what marks
            // counting as off.
            setCount(showCount ? 0 : -1) ;
            // The folder's display name is taken from the category's name.
            setName(m_category.getName()) ;
        }

        //==============================================
        // Get methods
        //==============================================
        public XdcCategory getCategory()
        {
            return m_category ;
        }
    }
}
