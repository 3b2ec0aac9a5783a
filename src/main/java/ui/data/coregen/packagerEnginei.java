/*
 * Empty class; its only members are the constants inherited from packagerEngineiConstants.
 */
package ui.data.coregen;

public class packagerEnginei implements packagerEngineiConstants {
}
