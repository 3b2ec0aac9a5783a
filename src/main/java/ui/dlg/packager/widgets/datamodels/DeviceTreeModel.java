package ui.dlg.packager.widgets.datamodels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.utils.Strings;

/**
 * The model that groups the parts of every device family under a node per generic family name
 */
public class DeviceTreeModel extends DefaultTreeModel {

    /**
     * Constructor, call super and initialize the model
     *
     * @param rootNode the root node to create default MutableTreeModel
     */
    public DeviceTreeModel(DefaultMutableTreeNode rootNode) {
        super(rootNode);
        initModel();
    }

    /**
     * initializes the model by creating the default tree nodes
     */
    private void initModel() {
        final ArrayList<DeviceFamily> deviceFamilies = new ArrayList<DeviceFamily>(Arrays.asList(DeviceFamily.values()));    // Fetch all device families
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();                   // Get the root node for the list
        // Keyed by generic name so families sharing one are merged under a single node; insertion
        // order keeps the first family's position in enum order.
        LinkedHashMap<String, List<DeviceInfo>> genericNameDeviceList = new LinkedHashMap<String, List<DeviceInfo>>();
        // Holds the node label from the first family seen per generic name, so a later family with
        // another architecture does not rename the node.
        HashMap<String, String> genericNameNodeMap = new HashMap<String, String>();

        for (int i = 0; i < deviceFamilies.size(); i++) {                                       // Loop through all families
            DeviceFamily deviceFamily = deviceFamilies.get(i);                                  // Grab the particular family
            String familyName = deviceFamily.getFamilyNameFromPrettyName();                 // Fetch the family name
            // A family without a valid generic name gets its own group under its family name.
            String familyGenericName = Strings.isValid(deviceFamily.getGenericName()) ? deviceFamily.getGenericName() : familyName;                     // Fetch the generic family name
            String archName = deviceFamily.getArch().getPrettyName();                      // Fetch the architecture name
            // For example generic name "A" and architecture "B" give the label "A (B)".
            String nodeName = String.format("%s (%s)", familyGenericName, archName);                           // Fetch the name of the parent node [Generic Name (Architecture)]
            List<DeviceInfo> deviceInfoList = deviceFamily.getParts();                  // Grab all the parts from the family

            if (genericNameDeviceList.containsKey(familyGenericName)) {
                // This appends into the list returned by the first family's getParts, so that list
                // must be mutable and is changed in place.
                genericNameDeviceList.get(familyGenericName).addAll(deviceInfoList);
            } else {
                genericNameDeviceList.put(familyGenericName, deviceInfoList);
                genericNameNodeMap.put(familyGenericName, nodeName);
            }
        }

        int pos = 0;
        for (Map.Entry<String, List<DeviceInfo>> entry : genericNameDeviceList.entrySet()) {
            String familyGenericName = entry.getKey();
            List<DeviceInfo> deviceInfoList = entry.getValue();

            // Every key in the device map was put in this map at the same time, so this check
            // always passes.
            if (genericNameNodeMap.containsKey(familyGenericName)) {
                DefaultMutableTreeNode familyNode = new DefaultMutableTreeNode(genericNameNodeMap.get(familyGenericName));
                // Children are inserted straight into the root before the model has listeners, so
                // no node events are fired here.
                rootNode.insert(familyNode, pos);
                pos++;

                for (int j = 0; j < deviceInfoList.size(); j++) {                          // Loop through each part per family
                    DeviceInfo deviceInfo = deviceInfoList.get(j);                        // Grab the particuar part at the current index
                    DefaultMutableTreeNode partNode = new DefaultMutableTreeNode(deviceInfo.getName());  // Create and insert node into family node
                    familyNode.insert(partNode, j);
                }
            }
        }
    }
}
