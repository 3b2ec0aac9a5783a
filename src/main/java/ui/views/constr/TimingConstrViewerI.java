package ui.views.constr;

/**
 * Interface for Viewing constraints in the Timing Constraints view
 *
 */
public interface TimingConstrViewerI
{  
  /**
   * Launches a wizard to create an SDC constraint.
   */
  void createConstr();
}
