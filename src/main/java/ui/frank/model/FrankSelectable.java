package ui.frank.model;

import ui.data.Selectable;

/**
 * An object of the report analyzer's own models (engine array, system diagram, device map, ML
 * graph, ...). Its kind is a {@link FrankSelectableType}, which the views use to choose icons and
 * to match objects across views.
 */
public interface FrankSelectable extends Selectable {
}
