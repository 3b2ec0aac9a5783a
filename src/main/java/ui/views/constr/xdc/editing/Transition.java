package ui.views.constr.xdc.editing;

/**
 * Column class of the constraint table columns that hold a transition (rise, fall, or a clock
 * edge). It only tags such columns, so the table gives them a combo box editor of the values the
 * model offers; the cells hold the values themselves (RiseFall, clock edges).
 */
public final class Transition
{
    /**
     * Never instantiated; only the class object is used, as a column class.
     */
    private Transition()
    {
    }
}
