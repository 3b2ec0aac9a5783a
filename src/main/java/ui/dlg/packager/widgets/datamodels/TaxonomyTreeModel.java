/*
 * Builds a tree of taxonomy categories from slash-separated paths, one node per segment, and turns
 * such a path back into a TreePath. The constructor feeds each entry of the fixed list to
 * addChild, with underscores replaced by spaces. addChild reuses children that
 * HTreeUtils.nodeContains finds and appends the rest through insertNodeInto, which reports each
 * insert to the model's listeners. getPathFromString walks the same segments through findNode and
 * then climbs parent links.
 */
package ui.dlg.packager.widgets.datamodels;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.utils.swing.tree.HTreeUtils;

/**
 * The model that builds a tree of the known taxonomy categories
 */
public class TaxonomyTreeModel extends DefaultTreeModel {
    /**
     * A parent needs no entry of its own: Embedded Processing has none and is created on the way
     * to its first child.
     */
    private static final String[] taxonomyList = {
            "AXI_Infrastructure", "Automotive_&_Industrial/Automotive",
            "BaseIP/", "Basic_Elements", "Basic_Elements/Accumulators",
            "Basic_Elements/Comparators", "Basic_Elements/Counters", "Basic_Elements/Memory_Elements",
            "Basic_Elements/Registers,_Shifters_&_Pipelining",
            "Communication_&_Networking/Error_Correction", "Communication_&_Networking/Ethernet",
            "Communication_&_Networking/Modulation", "Communication_&_Networking/Networking",
            "Communication_&_Networking/Serial_Interfaces",
            "Communication_&_Networking/Telecommunications",
            "Communication_&_Networking/Wireless", "Debug_&_Verification/ChipScope_Pro",
            "Debug_&_Verification/Debug", "Debug_&_Verification/Verification",
            "Digital_Signal_Processing/Building_Blocks", "Digital_Signal_Processing/Filters",
            "Digital_Signal_Processing/Modulation", "Digital_Signal_Processing/Transforms/DFTs",
            "Digital_Signal_Processing/Transforms/FFTs",
            "Digital_Signal_Processing/Trig_Functions", "Digital_Signal_Processing/Waveform_Synthesis",
            "Embedded_Processing/AXI_Infrastructure", "Embedded_Processing/AXI_Infrastructure/DMA",
            "Embedded_Processing/AXI_Infrastructure/Interconnect", "Embedded_Processing/AXI_Peripheral",
            "Embedded_Processing/AXI_Peripheral/Analog",
            "Embedded_Processing/AXI_Peripheral/Low_Speed_Peripheral",
            "Embedded_Processing/AXI_Peripheral/High_Speed_Peripheral", "Embedded_Processing/Clock_&_Reset",
            "Embedded_Processing/Debug_&_Verification", "Embedded_Processing/Debug_&_Verification/Debug",
            "Embedded_Processing/Debug_&_Verification/Verification",
            "Embedded_Processing/Interprocessor_Communication", "Embedded_Processing/Memory_and_Memory_Controller",
            "Embedded_Processing/Processor", "Embedded_Processing/Utility", "FPGA_Features_and_Design/Clocking",
            "FPGA_Features_and_Design/IO_Interfaces", "FPGA_Features_and_Design/Soft_Error_Mitigation",
            "FPGA_Features_and_Design/System_Management", "FPGA_Features_and_Design/System_Monitor",
            "FPGA_Features_and_Design/XADC", "Math_Functions/Adders_&_Subtracters", "Math_Functions/CORDIC",
            "Math_Functions/Comparators", "Math_Functions/Conversions", "Math_Functions/Dividers",
            "Math_Functions/Floating_Point", "Math_Functions/Multipliers", "Math_Functions/Square_Root",
            "Math_Functions/Trig_Functions", "Memories_&_Storage_Elements/CAMs",
            "Memories_&_Storage_Elements/FIFOs", "Memories_&_Storage_Elements/Memory_Interface_Generators",
            "Memories_&_Storage_Elements/RAMs_&_ROMs", "Partial_Reconfiguration", "Standard_Bus_Interfaces/DisplayPort",
            "Standard_Bus_Interfaces/PCI", "Standard_Bus_Interfaces/PCI_Express", "Standard_Bus_Interfaces/RapidIO",
            "Storage,_NAS_and_SAN/Storage_Area_Networking", "Video_&_Image_Processing"};

    /**
     * Constructor, call super and initialize the model
     *
     * @param rootNode the root node to create default MutableTreeModel
     */
    public TaxonomyTreeModel(DefaultMutableTreeNode rootNode) {
        super(rootNode);
        initModel();
    }

    /**
     * initializes the model by creating the default tree nodes
     */
    private void initModel() {
        for (String taxonomy : taxonomyList) {
            // Basic_Elements/Accumulators becomes Basic Elements/Accumulators, so node names carry
            // spaces; Basic Elements was added just before, so this call adds only Accumulators
            // beneath it.
            addChild((DefaultMutableTreeNode) getRoot(), taxonomy.replaceAll("_", " "));
        }
    }

    /**
     * Method to add a new node to the taxonomy tree using a taxonomy vendor string (seperated by "/")
     *
     * @param node The current tree node to look at
     * @param s    A string contain one or more taxonomy vendor strings
     */
    public void addChild(DefaultMutableTreeNode node, String s) {
        // Limit 2 splits off only the first segment and keeps a trailing empty remainder, so
        // BaseIP/ gives BaseIP and an empty string.
        String[] tokens = s.split("/", 2);

        DefaultMutableTreeNode child = HTreeUtils.nodeContains(node, tokens[0]);

        // For a new, non-empty segment the node is appended as the last child, and a non-empty
        // remainder is then built beneath it.
        if (child == null && !tokens[0].isEmpty()) {
            DefaultMutableTreeNode baby = new DefaultMutableTreeNode(tokens[0]);
            insertNodeInto(baby, node, node.getChildCount());
            if (tokens.length == 2 && !tokens[1].isEmpty()) {
                addChild(baby, tokens[1]);
            }
        } else if (tokens.length == 2) {
            if (child == null) {
                addChild(node, tokens[1]);
            } else {
                addChild(child, tokens[1]);
            }
        }
    }

    /**
     * Finds the node for sPath below node, then collects it and each ancestor up to the tree root,
     * reversing so the root comes first; returns null when nothing matches.
     */
    public TreePath getPathFromString(DefaultMutableTreeNode node, String sPath) {
        ArrayList<TreeNode> returnPath = new ArrayList<TreeNode>();

        TreeNode child = findNode(node, sPath);
        while (child != null) {
            returnPath.add(child);
            child = child.getParent();
        }
        Collections.reverse(returnPath);
        if (returnPath.size() == 0) {
            return null;
        }
        return new TreePath(returnPath.toArray(new TreeNode[returnPath.size()]));
    }

    /**
     * Segments go to HTreeUtils.nodeContains as given, with no underscore replacement. An
     * unmatched last segment yields null, while an unmatched earlier one is skipped and the rest
     * is searched under the same parent. For Math Functions/CORDIC, once that child is found,
     * CORDIC is looked up beneath it and returned.
     */
    private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parent, String sPath) {
        String[] tokens = sPath.split("/", 2);
        DefaultMutableTreeNode child = HTreeUtils.nodeContains(parent, tokens[0]);

        if (child == null && tokens.length == 1) {
            return null;
        }

        if (tokens.length == 2) {
            DefaultMutableTreeNode returnValue;
            if (child == null) {
                returnValue = findNode(parent, tokens[1]);
            } else {
                returnValue = findNode(child, tokens[1]);
            }
            if (returnValue == null) {
                return null;
            } else {
                child = returnValue;
            }
        }
        return child;
    }
}
