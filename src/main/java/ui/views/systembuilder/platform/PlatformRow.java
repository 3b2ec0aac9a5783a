/*
 * Empty abstract base for the platform tree-table rows, such as PlatformIntfRow.
 */
package ui.views.systembuilder.platform;

import ui.utils.jide.table.HTreeTableRow;

public abstract class PlatformRow extends HTreeTableRow {
}
