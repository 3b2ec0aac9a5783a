/*
 * Declares what an SSN results view exposes: the results it shows, removal of port rows, expand
 * and collapse, scrolling to an item and selecting it.
 */
package ui.views.ssn;

import ui.data.Selectable;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.ssn.ISSNResults;

public interface ISSNResultsProvider
{
    public ISSNResults getResults();

    public void removePort(Signal signal);

    public void removePortBus(SignalBus bus);

    public void expandAll();

    public void collapseAll();

    public void scrollTo(Selectable selectable);

    public void select(Selectable selectable);
}
