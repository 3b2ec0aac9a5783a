/*
 * Tree table model for the complexity view, passing its rows unchanged to the shared base model.
 */
package ui.views.designAnalysis;

import java.util.ArrayList;

class RDAComplexityTreeTableModel extends RDATreeTableModel {

    public RDAComplexityTreeTableModel(ArrayList<RDAInstTreeRow> rows) {
        super(rows);
    }

}
