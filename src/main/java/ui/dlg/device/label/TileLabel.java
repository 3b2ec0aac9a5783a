/*
 * Ties a SelectableLabel to one Tile, from a floorplan or project tab; init keeps the tile, which
 * getSelectable returns, and passes it on to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.tile.Tile;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class TileLabel extends SelectableLabel {
    
    private Tile m_tile;
    
    public TileLabel(FloorplanTab fpView, Component parent) {
        super(fpView, parent);
    }
    
    public TileLabel(ProjectTab projTab, Component parent) {
        super(projTab, parent);
    }
    
    @Override
    protected Selectable getSelectable() {
        return m_tile;
    }
    
    public void init(Tile tile) {
        m_tile = tile;
        super.init(tile);
    }
    
    @Override
    protected String getSelectableName() {
        // The tile stored by init supplies the name; before init this dereferences null.
        return m_tile.getName();
    }
    
}
