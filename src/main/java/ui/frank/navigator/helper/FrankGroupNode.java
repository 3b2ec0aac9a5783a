/*
 * A named grouping folder in the navigator tree that has no report. It wraps an HFolder, always
 * expands, cannot be selected or highlighted, and never needs reloading. Subclasses only have to
 * supply a description.
 */
package ui.frank.navigator.helper;

import ui.data.RDISelectableType;
import ui.data.common.HFolder;
import ui.frank.report.helper.FrankReport;

public abstract class FrankGroupNode extends FrankNavigatorNode {

    protected FrankGroupNode(String name) {
        // The folder is typed RDISelectableType.NONE, so the node's selectable carries nothing but
        // the given name.
        super(new HFolder(RDISelectableType.NONE, name));
    }

    abstract public String getDescription();

    @Override
    public FrankReport getReport() {
        // Folders do not have a report
        return null;
    }

    @Override
    public FrankReport openReport() {
        // Folders do not have a report associated to them
        return null;
    }

    @Override
    public void reload() {
    }

    @Override
    public boolean needsReload() {
        return false;
    }

    @Override
    public boolean shouldExpand() {
        return true;
    }

    @Override
    public boolean canSelect() {
        return false;
    }

    @Override
    public boolean canHighlight() {
        return false;
    }
}
