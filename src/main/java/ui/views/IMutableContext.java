package ui.views;

import java.util.List;

import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;

/**
 * A table cell editor whose choices depend on the objects of the edited row; the table hands it
 * those objects before editing starts.
 */
public interface IMutableContext
{
    /** An editor of signal (port) values. */
    public interface Signals extends IMutableContext
    {
        /**
         * Called before editing starts with the row's signals and the project tab they belong to.
         */
        void setContext(List<Signal> editableSignals, ProjectTab projectTab);
    }

    /** An editor of package pin values. */
    public interface PackagePins extends IMutableContext
    {
        /**
         * Called before editing starts with the row's pins and their project tab.
         */
        void setContext(List<PackagePin> editablePins, ProjectTab projectTab);
    }
}
