package ui.dlg.project;

import ui.cmd.ExpRunCommands;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.project.Project;

//class to check the data state of the active and selected run
public class RunChangeInfo {

  private Project m_project;
  private ExpRun m_synthRun;
  private ExpRun m_implRun;
  private DeviceInfo m_part; //new part
  private FileSet m_cnsSet; //new cns set
  private boolean m_optionsChange;
  private boolean m_setSynthActiveOnly;

  /**
   * Init this class with the current state and the intended new states
   *
   * @param project
   * @param synthRun       selected synthesis run
   * @param implRun        selected implementation run
   * @param part           intended device (null means no change here!)
   * @param cnsSet         intended constraints set
   * @param optionsChanged whether run options change
   */
  public RunChangeInfo( Project project, ExpRun synthRun, ExpRun implRun, DeviceInfo part, FileSet cnsSet, boolean optionsChanged ) {
    m_project = project;
    m_synthRun = synthRun;
    m_implRun = implRun;
    m_part = part;
    m_cnsSet = cnsSet;
    m_optionsChange = optionsChanged;
  }

  // used to make the synth active if you are changing the impl only
  public void setSynthActiveOnly(boolean setActiveOnly) {
    m_setSynthActiveOnly = setActiveOnly;
  }

  /**
   * Perform all required actions on the active, synth and implementation runs.
   */
  public void setRun() {
    setRun(true);
  }

  /**
   * Activation runs first so that the part and constraint changes go to the runs the user
   * selected.
   */
  public void setRun(boolean force) {
    makeRunActive();
    setPartAndCnsSet(force);
  }

  //set the part and cns set for the runs based on what needs to change
  private void setPartAndCnsSet(boolean force) {
    DeviceInfo part = isSynthPartChanging() ? m_part : null;
    FileSet cnsset = isSynthCnsSetChanging() ? m_cnsSet : null;
    if( part != null || cnsset !=null ) {
      // Only the fields that actually change are passed; nulls leave the other run settings
      // unchanged.
      ExpRunCommands.setRun( m_project, m_synthRun, null, null, null, null, part, cnsset );
    }
    // With force set and no implementation run selected, the project's current implementation run
    // is used as the target.
    if( m_implRun==null && force ) {
      m_implRun = m_project.getCurrImplRun();
    }
    // The impl checks are re-evaluated after m_implRun may have been filled in above.
    part = isImplPartChanging() ? m_part : null;
    cnsset = isImplCnsSetChanging() ? m_cnsSet : null;
    if( part != null || cnsset !=null ) {
      ExpRunCommands.setRun( m_project, m_implRun, null, null, null, null, part, cnsset );
    }
  }

  // make the appropriate run active if the selected run is not the active one.
  private void makeRunActive(){
    if( isMakingSynthRunActive() ) {
      ExpRunCommands.makeActiveRun( m_project, m_synthRun );
    }
    if( isMakingImplRunActive() ) {
      ExpRunCommands.makeActiveRun( m_project, m_implRun );
    }
  }


  /**
   * Return true when cnsset/part of the active or implrun differs from the selected ones
   * and results exist (see #isChangingSynthRunWithResults() and #isChangingImplRunWithResults() )
   */
  public boolean isChangingRunWithResults(){
    return isChangingSynthRunWithResults() || isChangingImplRunWithResults();
  }

  public boolean isChangingSynthRunWithResults(){
    // Running and failed runs count as having results, along with finished ones.
    return isChangingFinishedSynthRun() || isChangingRunningSynthRun() || isChangingFailedSynthRun();
  }

  public boolean isChangingImplRunWithResults(){
     return isChangingFinishedImplRun() || isChangingRunningImplRun() || isChangingFailedImplRun();
  }

  public boolean isChangingFinishedSynthRun() {
    return m_synthRun != null
      && m_synthRun.isDone()
      && (
        isSynthPartChanging()
        || isSynthCnsSetChanging()
        || isSynthOptionsChanging() );
  }

  public boolean isChangingFinishedImplRun() {
      return m_implRun != null &&
      m_implRun.isDone() &&
      (    isImplPartChanging() ||
           isImplCnsSetChanging() ||
           isImplOptionsChanging()
      );
  }

  public boolean isChangingFailedSynthRun() {
    return m_synthRun != null
      && m_synthRun.isFailed()
      && (
        isSynthPartChanging()
        || isSynthCnsSetChanging()
        || isSynthOptionsChanging() );
  }

  public boolean isChangingFailedImplRun() {
      return m_implRun != null &&
      m_implRun.isFailed() &&
      (    isImplPartChanging() ||
           isImplCnsSetChanging() ||
           isImplOptionsChanging()
      );
  }

  public boolean isChangingRunningRun(){
    return isChangingRunningSynthRun() || isChangingRunningImplRun();
  }

  public boolean isChangingRunningSynthRun() {
    return m_synthRun != null
      && m_synthRun.isRunning()
      && ( isSynthPartChanging()
           || isSynthCnsSetChanging()
           || isSynthOptionsChanging() );
  }

  public boolean isChangingRunningImplRun() {
    return m_implRun != null
      && m_implRun.isRunning()
      && ( isImplPartChanging()
        || isImplCnsSetChanging()
        || isImplOptionsChanging() );
  }

  public boolean isMakingRunActive(){
    return isMakingSynthRunActive() || isMakingImplRunActive();
  }

  public boolean isMakingSynthRunActive(){
    ExpRun synthRun = m_project.getCurrSynthRun();
    // This is false when either run is null, so a missing active run never triggers activation.
    return m_synthRun != null && synthRun != null && !synthRun.equals( m_synthRun );
  }

  public boolean isMakingImplRunActive(){
    ExpRun implRun = m_project.getCurrImplRun();
    return m_implRun != null && implRun != null && !implRun.equals( m_implRun );
  }

  public boolean isSynthRunDone(){
    return m_synthRun != null && m_synthRun.isDone();
  }

  public boolean isImplRunDone(){
    return m_implRun != null && m_implRun.isDone();
  }

  public boolean isPartChanging(){
    return isSynthPartChanging() || isImplPartChanging();
  }

  public boolean isOptionsChanging(){
    return isSynthOptionsChanging() || isImplOptionsChanging();
  }

  /**
   * With options changed, this is true for any non-null run that is not only being made active,
   * whatever its current settings.
   */
  public boolean isSynthOptionsChanging(){
    return m_optionsChange && m_synthRun != null && !m_setSynthActiveOnly;
  }

  public boolean isImplOptionsChanging(){
    return m_optionsChange && m_implRun != null;
  }

  public boolean isSynthPartChanging(){
    return  m_part != null &&
      m_synthRun != null &&
      !m_setSynthActiveOnly &&
      ! m_part.equals( m_synthRun.getPart() );
  }

  public boolean isImplPartChanging(){
      return  m_part != null &&
        m_implRun != null &&
        ! m_part.equals( m_implRun.getPart() );
  }

  public boolean isCnsSetChanging(){
    return isSynthCnsSetChanging() || isImplCnsSetChanging();
  }

  public boolean isSynthCnsSetChanging(){
    return  m_cnsSet != null &&
      m_synthRun != null &&
      !m_setSynthActiveOnly &&
      !m_cnsSet.equals( m_synthRun.getInfo().getConstrSet() );
  }

  public boolean isImplCnsSetChanging(){
      return  m_cnsSet != null &&
        m_implRun != null &&
        ! m_cnsSet.equals( m_implRun.getInfo().getConstrSet() );
  }
  public ExpRun getSynthRun(){
    return m_synthRun;
  }

  /**
   * backfill the synth run
   * @param newRun
   */
  public void updateSyntRun( ExpRun newRun ){ m_synthRun = newRun; }

  public ExpRun getImplRun(){
    return m_implRun;
  }

  /**
   * backfill the impl run
   * @param newRun
   */
  public void updateImplRun( ExpRun newRun ){ m_implRun = newRun; }

  public DeviceInfo getPart(){
    return m_part;
  }

  public FileSet getCnsSet(){
    return m_cnsSet;
  }

  public Project getProject(){ return m_project; }
}
