package ui.frmwork.run;

import ui.data.RDISelectableType;
import ui.data.common.TaskStatus;
import ui.data.device.model.DeviceInfo;

/**
 * Read-only view of a run: its state, step permissions and bitstream progress.
 */
public interface iRun {

  public String getName();

  /**
   * @return RDISelectableType
   */
  public RDISelectableType getObjectType();

  public String getTypeName();

  public boolean isISE();

  public TaskStatus getTaskStatus();

  public String getRunDir();

  public String getIncrementalDcp();

  public boolean hasErrorStat();

  /** Indicates that not all runs necessary for this run are done */
  public boolean isPartiallyDone();

  /**
   * @return int the run mode
   */
  public int getRunMode();

  /** Checks if we can reset to a previous step */
  public boolean canResetToPrevStep();

  /** Checks if we can launch the next step */
  public boolean canLaunchNextStep();

  /** Checks if we are currently running the Write Bitstream process of this run */
  public boolean isRunningBitgen();

  public String getDescription();

  public boolean canLaunch();

  public boolean canReset();

  public boolean canImport();

  public boolean isRunning();

  public boolean isInit();

  public boolean isQueued();

  public boolean isDone();

  public boolean isFailed();

  public boolean isScriptsOnly();

  public boolean canEdit();

  public boolean isReady();

  public boolean isBroken();

  /** Retrieves the strategy name */
  public String getStrategyName();

  /** Checks if we can run the Write Bitstream process of this run */
  public boolean canRunBitgen();

  /** Checks if we have completed the Write Bitstream process of this run */
  public boolean hasBitgenCompleted();

  public boolean isImplementationDone();

  /** Checks if we have started the Write Bitstream process of this run */
  public boolean hasBitgenStarted();

  /** @return true if this is a synthesis run */
  public boolean isSynthesis();

  /** @return true if this is an implementation run */
  public boolean isImplementation();

  /** @return true if this is a floorplan run */
  public boolean isFloorplan();

  /** @return true if this is a block run */
  public boolean isBlockRun();

  /** @return part associated with this run */
  public DeviceInfo getPart();

  /** @return the description of the constraints set used by this run */
  public String getConstrsDescr();

  /** @return true if pre-bitgen implementation stages is stale; false otherwise */
  public boolean isPreBitgenImplStale();

  /** @return true if any of the constraint files is stale */
  public boolean hasStaleConstraints();

  /**
   * Whole-run staleness, unlike the narrower stale checks above.
   */
  public boolean isStale();

}
