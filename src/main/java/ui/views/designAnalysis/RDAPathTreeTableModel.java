/*
 * Tree-table model for path rows that passes its rows to the base model.
 */
package ui.views.designAnalysis;

import java.util.ArrayList;

class RDAPathTreeTableModel extends RDATreeTableModel {

    public RDAPathTreeTableModel(ArrayList<RDATreeRow> rows) {
        super(rows);
    }
}
