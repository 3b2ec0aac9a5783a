package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

/**
 * Read-only view of one crossing between a source clock and a target clock, with the path counts
 * for that crossing.
 */
public interface TcwClockDomainCrossingsConstrI
{
  /**
   * Returns the source related clock name.
   * 
   * @return String
   */
  public String getSourceClockName();

  /**
   * Returns the dest related clock name.
   * 
   * @return String
   */
  public String getTargetClockName();

  /**
   * Returns the async register property commands.
   */
  public ArrayList<String> getAsyncRegProperties(boolean showAll);

  public int getNumPathEndPoints();

  public int getNumSafePaths();

  public int getNumUnsafeUnknownPaths();

  public int getNumNoAsyncRegPaths();

  public int getNumPathsMaxDelayDataPathOnly();

  public int getType();

  public String getTypeAsString();
}
