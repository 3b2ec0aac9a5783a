/*
 * Constants for the address map: default master and slave node sizes, master and slave layer ids,
 * minimum layer and node spacing, and three status label texts.
 */
package ui.views.systembuilder.addrMap;

public interface AddressMapConstants {

  double DEFAULT_MASTER_NODE_WIDTH = 20;

  double DEFAULT_MASTER_NODE_HEIGHT = 50;

  double DEFAULT_SLAVE_NODE_WIDTH = 400;

  double DEFAULT_SLAVE_NODE_HEIGHT = 50;

  int MASTER_LAYER_ID = 1;

  int SLAVE_LAYER_ID = 2;

  double MIN_LAYER_DISTANCE = 500;

  double MIN_NODE_DISTANCE = 40;

  String EXCLUDED_TEXT = "Excluded";

  String ASSIGNED_TEXT = "Assigned";

  String INVALID_TEXT = "Invalid";

}
