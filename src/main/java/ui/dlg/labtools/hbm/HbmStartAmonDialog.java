/*
 * Builds and runs a checkbox dialog for choosing what the activity monitor shows: a master
 * tristate, one row per valid MC entry with a row tristate and two PC checkboxes, and an average
 * and a temperature checkbox. Every checkbox reports to one shared HbmCheckboxActionListener. It
 * keeps the row tristates, the master tristate, the average checkbox's enabled state and the OK
 * button in step with the selector status obtained from HbmAMonManager. Temperature and average
 * changes are pushed to the manager as soon as the status reports that an update is needed. On OK
 * the current status is diffed against a snapshot taken in the constructor, and callers read the
 * outcome through getToBeAdded, getToBeRemoved, isSettingChanged and generateSelectorList.
 */
package ui.dlg.labtools.hbm;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JPanel;

import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmAvgSelector;
import ui.data.labtools.hbm.HardwareHbmSelector;
import ui.data.labtools.hbm.HardwareHbmTempSelector;
import ui.data.labtools.hbm.HbmAMonManager;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.views.BaseTab;
import ui.views.labtools.utils.HbmUtils;

/**
 * Select items to show in the AMon panel
 *
 * @see HbmAMonManager
 */

public class HbmStartAmonDialog extends LabtoolsMsgDialog implements ActionListener
{
  /**
   * Unscaled size; SwingUtils.scaleSize adjusts it before it becomes the preferred size.
   */
  private static final int DIALOG_WIDTH  = 300;
  private static final int DIALOG_HEIGHT = 500;

  private HardwareHbm                m_hbm;
  private HbmAMonManager             m_aMonMgr;
  private String[]                   m_MCsList;
  /**
   * Maps each valid MC name to its checkbox-pair holder. The holders are created in the
   * constructor before any checkbox exists and get their PC checkboxes in createMCsPanel;
   * isAMonSet scans these values.
   */
  private HashMap<String, AssociatedChannelCheckboxes>  m_mapAssocChannels;
  /**
   * Maps each row tristate to the same holder that m_mapAssocChannels keeps for that row, so an
   * event source can be resolved to its PCs.
   */
  private HashMap<HTristateCheckBox, AssociatedChannelCheckboxes>  m_mapChbxMCs;
  /**
   * Status that every marked count is read from; m_origStatus is the baseline that onOK and
   * isSettingChanged compare it against.
   */
  private HbmSelectorStatus          m_selectorStatus;
  private HbmSelectorStatus          m_origStatus;
  private HCheckBox                  m_tempChbx;
  private HTristateCheckBox          m_allMCsChbx;
  /**
   * Row tristates in display order. generateSelectorList follows this order, and updateBoxesState
   * takes its size times two as the total number of PCs.
   */
  private ArrayList<HTristateCheckBox>      m_chbxMCs;
  private HCheckBox                  m_selectedAvgChbx;
  private HbmCheckboxActionListener  m_chbxListener;
  
  /**
   * Both lists are empty until onOK replaces them with the diff; each pair is (MC number, PC index
   * 0 or 1).
   */
  private ArrayList<Pair< Integer, Integer>>  m_toBeAdded;
  private ArrayList<Pair< Integer, Integer>>  m_toBeRemoved;


  public HbmStartAmonDialog(BaseTab baseTab, HardwareHbm hbm, HbmAMonManager aMonMgr)
  {
    super(baseTab.getTopLevelFrame(), hbm.getDevice().getTarget(),
          "Set up Activity Monitor");

    m_hbm    = hbm;
    m_aMonMgr = aMonMgr;
    m_MCsList = m_aMonMgr.getMCsList();
    m_selectorStatus = m_aMonMgr.getSelectorStatus();
    // The snapshot is taken before any checkbox exists, so the diff in onOK covers every change
    // made while the dialog is open.
    m_origStatus = HbmSelectorStatus.cloneStatus(m_selectorStatus);
    
    m_mapAssocChannels = new HashMap<String, AssociatedChannelCheckboxes>();
    m_toBeAdded = new ArrayList< Pair< Integer, Integer> >();
    m_toBeRemoved= new ArrayList< Pair< Integer, Integer> >();
    for (String s:m_MCsList)
    {
      // Invalid names get no holder and so no row in the panel.
      if (!Strings.isValid(s))
        continue;

      int numMC = HbmUtils.getNumMC(s, true);
      m_mapAssocChannels.put(s, new AssociatedChannelCheckboxes(numMC));
    }
    m_mapChbxMCs = new HashMap<HTristateCheckBox, AssociatedChannelCheckboxes>();
    m_chbxMCs= new ArrayList<HTristateCheckBox>();

    m_chbxListener = new HbmCheckboxActionListener();

    // updateBoxesState and installListeners dereference the checkbox fields, so they must run
    // after init has built the content.
    init ();
    
    // Runs before any listener is attached, so its setState calls on the master tristate cannot
    // reach the handler.
    updateBoxesState();
    installListeners();

    setPreferredSize(SwingUtils.scaleSize(DIALOG_WIDTH, DIALOG_HEIGHT));
  }
  
  private void installListeners()
  {
    m_tempChbx.addActionListener(m_chbxListener);
    m_allMCsChbx.addActionListener(m_chbxListener);
    installMCsListeners();
    m_selectedAvgChbx.addActionListener(m_chbxListener);
  }

  /**
   * Attaches the shared handler to each row tristate and to that row's PC checkboxes, skipping
   * missing ones. It pairs with removeMCsListeners, which the master-checkbox branch uses around
   * its bulk changes.
   */
  private void installMCsListeners()
  {
    for (HTristateCheckBox chbx:m_chbxMCs)
    {
      chbx.addActionListener(m_chbxListener);

      AssociatedChannelCheckboxes assocCBs = m_mapChbxMCs.get(chbx);
      if(assocCBs != null)
      {
        if(assocCBs.m_ch0CB != null)
          assocCBs.m_ch0CB.addActionListener(m_chbxListener);
        if(assocCBs.m_ch1CB != null)
          assocCBs.m_ch1CB.addActionListener(m_chbxListener);
      }
    }
  }
  
  private void removeMCsListeners()
  {
    for (HTristateCheckBox chbx:m_chbxMCs)
    {
      chbx.removeActionListener(m_chbxListener);

      AssociatedChannelCheckboxes assocCBs = m_mapChbxMCs.get(chbx);
      if(assocCBs != null)
      {
        if(assocCBs.m_ch0CB != null)
          assocCBs.m_ch0CB.removeActionListener(m_chbxListener);
        if(assocCBs.m_ch1CB != null)
          assocCBs.m_ch1CB.removeActionListener(m_chbxListener);
      }
    }
  }

  /**
   * Per-row counterpart used by the row-tristate branch of the handler; either argument may be
   * null.
   */
  private void installChannelCBsListeners(HCheckBox box0, HCheckBox box1)
  {
    if (box0 != null)
      box0.addActionListener(m_chbxListener);
    if(box1 != null)
      box1.addActionListener(m_chbxListener);
  }

  private void removeChannelCBsListeners(HCheckBox box0, HCheckBox box1)
  {
    if (box0 != null)
      box0.removeActionListener(m_chbxListener);
    if(box1 != null)
      box1.removeActionListener(m_chbxListener);
  }
  
  @Override
  protected String getInfoText()
  {
    return "Select items for monitoring." ;
  }
  
  /*---------------------------------------------------------------------*/
  /*                  CONTENT PANEL                                      */
  /*---------------------------------------------------------------------*/

  @Override
  protected Component createActionContent()
  {
    // Layout: master tristate in row 0, the channel panel spanning one grid row per enabled MC, a
    // gap, then the average/temperature panel spanning 4 rows and a final gap.
    GridPanel  gp = new GridPanel(false, new Insets(3,3,3,3));

    int gridy = 0;
    m_allMCsChbx  = new HTristateCheckBox(
                    "Channel Selector ", 0,
                    PAResourceEtoH.HbmStartAmonDialog_CHANNEL_SELECTOR);
    gp.addComponent(0, gridy++, m_allMCsChbx, false);

    HPanel channelsPanel = createMCsPanel();
    channelsPanel.setBorder(SwingUtils.createSeparator());
    gp.addComponentY(0, gridy++, m_selectorStatus.getActualEnabledMCsCount(),
                     18, 0, 1.0, channelsPanel);
    // Moves past the rows the channel panel spans. With 4 enabled MCs: master at 0, panel at 1,
    // gridy goes 2 then 6, gap at 6, two-checkbox panel at 7, gap at 8.
    gridy+=m_selectorStatus.getActualEnabledMCsCount();
    gp.addVerticalGap(0,gridy++);

    gp.addComponentY(0, gridy++, 4, 18, 0, 1.0,
                     createTwoCheckboxes());
    
    gp.addVerticalGap(0, gridy++);

    return gp;
  }

  private HPanel createTwoCheckboxes()
  {
    GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder(5, 0, 5, 0));

    int gridy = 0;

    // Select Average as current
    String sCaption = "Show Selected Average";
    // Initial states come from the manager, not from the selector status.
    m_selectedAvgChbx = new HCheckBox(sCaption, m_aMonMgr.isAvgSelected(), 
                                      PAResourceEtoH.HbmStartAmonDialog_SHOW_SELECTED_AVERAGE);
    gp.addComponent(0, gridy++, m_selectedAvgChbx, false);

    // Select Temperature as current
    sCaption = "Show Temperature";
    m_tempChbx = new HCheckBox(sCaption, m_aMonMgr.isTempSelected(), 
                               PAResourceEtoH.HbmStartAmonDialog_SHOW_TEMPERATURE);
    gp.addComponent(0, gridy++, m_tempChbx, false);

    return gp;
  }

  private HPanel createMCsPanel()
  {

    // ***** channels panel ******//
    GridPanel channelsPanel = new GridPanel(
                              SwingUtils.createEmptyBorder(7, 10, 10, 10));
    // Cleared first, so that building the panel again leaves no stale rows in the lookups.
    m_mapChbxMCs.clear();
    m_chbxMCs.clear();
    int gridy  = 0; // in terms of pair of PCs
    // Counts every list entry, including the invalid ones skipped below. It therefore stays equal
    // to the entry's position in m_MCsList, which is the index the status queries take.
    int numMC = 0;
    for (String sMC:m_MCsList)
    {
      if(!Strings.isValid(sMC))
      {
        numMC++;
        continue;
      }
      AssociatedChannelCheckboxes assocChannelCBs =  m_mapAssocChannels.get(sMC);

      int gridx  = 0;
      channelsPanel.addHorizontalGap(gridx++, gridy, false);
      String sCaption = sMC+" : ";
      int pCsMarkedCount =  m_selectorStatus.getPCsMarkedCountAt(numMC);
      
      // HTristatedCheckBox 
      String tip = "Tristate Check Box";
      HTristateCheckBox chbxMC = new HTristateCheckBox(sCaption,
                              0,
                              PAResourceEtoH.HbmStartAmonDialog_TRISTATE_CHECK_BOX);
      // Two marked PCs map to state 1 (all), one maps to 2 (partial), and none leaves the default
      // 0.
      if(pCsMarkedCount == 2)
        chbxMC.setState(1);
      else if(pCsMarkedCount == 1)
        chbxMC.setState(2);
      channelsPanel.addComponent(gridx++, gridy, chbxMC, false);
      m_chbxMCs.add(chbxMC);

      channelsPanel.addHorizontalGap(gridx++, gridy, false);

      // pc0 check box
      tip = "pc0 Checkbox";
      sCaption = "PC" + "_" + 0;
      HCheckBox checkBox = channelsPanel.createCheckBox(gridx++, gridy, sCaption,
                                                        m_selectorStatus.isMarked(numMC, 0), 
                                                        PAResourceEtoH.HbmStartAmonDialog_PC0_CHECKBOX, true, false);
      assocChannelCBs.setCh0CheckBox(checkBox);

      // pc1 check box
      tip = "pc1 Checkbox";
      sCaption = "PC" + "_" + 1;
      // gridy advances only here, so each MC takes exactly one grid row.
      checkBox = channelsPanel.createCheckBox(gridx++, gridy++, sCaption, 
                                              m_selectorStatus.isMarked(numMC, 1),
                                              PAResourceEtoH.HbmStartAmonDialog_PC1_CHECKBOX, true, false);
      assocChannelCBs.setCh1CheckBox(checkBox);

      // add pair to HashMap
      m_mapChbxMCs.put(chbxMC, assocChannelCBs);

      numMC++;
    }
    
    return channelsPanel;
  }
  
  /**
   * Linear scan that returns the row tristate owning a PC checkbox, or null if no row owns it.
   * Every tristate in m_chbxMCs has a holder, because createMCsPanel adds both together.
   */
  private HTristateCheckBox getCheckBoxMC(HCheckBox chbx)
  {
    for (HTristateCheckBox cbMC: m_chbxMCs)
    {
      AssociatedChannelCheckboxes assocCBs = m_mapChbxMCs.get(cbMC);
      int numPC = assocCBs.getIdxCheckBox(chbx);
      if(numPC >= 0)
        return cbMC;
    }
    return null;
  }
  
  /**
   * Checks every row and both of its PCs and queries needUpdatePC with a true mark for each.
   * updateBoxesState reads counts from the status rather than from the checkboxes, so the status
   * must reflect each change before it runs.
   */
  private void selectAllMCs()
  {
    ArrayList< Pair< Integer, Integer>> list2Add = 
    new ArrayList< Pair< Integer, Integer>>();
    for (HTristateCheckBox chbx:m_chbxMCs)
    {
      chbx.setState(1); 

      AssociatedChannelCheckboxes assocCBs = m_mapChbxMCs.get(chbx);
      if(assocCBs != null)
      {
        assocCBs.setCheckBoxesSelected(true);
        boolean isMarked;
        if(m_selectorStatus.needUpdatePC(assocCBs.m_numMC, 0, (isMarked = true)))
          list2Add.add(new Pair<Integer, Integer>(assocCBs.m_numMC, 0));
        if(m_selectorStatus.needUpdatePC(assocCBs.m_numMC, 1, (isMarked = true)))
          list2Add.add(new Pair<Integer, Integer>(assocCBs.m_numMC, 1));
      }
    }

    m_selectedAvgChbx.setEnabled(true);
  }

  /**
   * Clears every row and both of its PCs, then disables and unchecks the average checkbox, since
   * no PC is left to average.
   */
  private void selectNonMCs()
  {
    ArrayList< Pair< Integer, Integer> > list2Remove = 
    new ArrayList< Pair< Integer, Integer>>();
    for (HTristateCheckBox chbx:m_chbxMCs)
    {
      chbx.setState(0);
      
      AssociatedChannelCheckboxes assocCBs = m_mapChbxMCs.get(chbx);
      if(assocCBs != null)
      {
        assocCBs.setCheckBoxesSelected(false);
        
        boolean isMarked;
        if(m_selectorStatus.needUpdatePC(assocCBs.m_numMC, 0, (isMarked = false)))
          list2Remove.add(new Pair<Integer, Integer>(assocCBs.m_numMC, 0));
        if(m_selectorStatus.needUpdatePC(assocCBs.m_numMC, 1, (isMarked = false)))
          list2Remove.add(new Pair<Integer, Integer>(assocCBs.m_numMC, 1));
      }
    }

    m_selectedAvgChbx.setEnabled(false);
    m_selectedAvgChbx.setSelected(false);
  }
  
  /**
   * Derives everything from the status's total marked count. Example with 3 rows (6 PCs): 0 marked
   * gives master 0, average disabled and OK only if temperature is on; 4 gives master 2 and
   * average enabled; 6 gives master 1.
   */
  private void updateBoxesState()
  {
    int markedCount = m_selectorStatus.getAllPCsMarkedCount();
    m_selectedAvgChbx.setEnabled(markedCount > 1);
    if(markedCount < 2)
      m_selectedAvgChbx.setSelected(false);
    
    if(markedCount == 0)
      m_allMCsChbx.setState(0);
    else if(m_chbxMCs.size()*2 == markedCount)
      m_allMCsChbx.setState(1);
    else
      m_allMCsChbx.setState(2);
    // OK needs at least one PC or the temperature to be selected.
    m_okButton.setEnabled(markedCount > 0 || m_tempChbx.isSelected());
  }
  /**
   * A disabled checkbox counts as unselected here and in isAvgSelected.
   */
  public boolean isTempSelected()
  {
    return (m_tempChbx.isEnabledAndSelected());
  }

  public boolean isAvgSelected()
  {
    return (m_selectedAvgChbx.isEnabledAndSelected());
  }
  
  /**
   * Rows in state 0 are skipped without looking at their PCs. Entries come in row order with PC0
   * before PC1, followed by the average and then the temperature selector.
   */
  public Collection<HardwareHbmSelector> generateSelectorList()
  {
    ArrayList<HardwareHbmSelector > m_list = new ArrayList<HardwareHbmSelector>();
    for(HTristateCheckBox box: m_chbxMCs)
    {
      if (box.getState() == 0)
      {
        continue;  
      }
      
      AssociatedChannelCheckboxes assocChannelCBs = m_mapChbxMCs.get(box);
      if(assocChannelCBs != null)
      {
        if(assocChannelCBs.isCh0Selected())
        {
          m_list.add(new HardwareHbmSelector(m_hbm, assocChannelCBs.getNumMC(), 0));
        }
        if(assocChannelCBs.isCh1Selected())
        {
          m_list.add(new HardwareHbmSelector(m_hbm, assocChannelCBs.getNumMC(), 1));
        }
      }
    }
    
    // avg
    if (m_selectedAvgChbx.isEnabledAndSelected())
    {
      m_list.add(new HardwareHbmAvgSelector(m_hbm));
    }
    
    // temperature
    if (m_tempChbx.isEnabledAndSelected())
    {
      m_list.add(new HardwareHbmTempSelector(m_hbm));
    }
    
    return (m_list);
  }

  @Override
  protected void addReplyPanelButtons(JPanel replyPanel)
  {
    // Runs again once the reply buttons exist, so the OK button's enabled state matches the
    // initial selection.
    super.addReplyPanelButtons(replyPanel);
    updateBoxesState();
  }
  
  @Override
  public void onOK()
  {
    // The diff must be computed before super.onOK; until then the getters return the empty lists
    // created in the constructor.
    m_toBeAdded  = HbmSelectorStatus.getToBeAdded(m_origStatus, m_selectorStatus);
    m_toBeRemoved= HbmSelectorStatus.getToBeRemoved(m_origStatus, m_selectorStatus);
    super.onOK();
  }

  
  /*---------------------------------------------------------------------*/
  /*               PUBLIC METHODS                                        */
  /*---------------------------------------------------------------------*/

  public HbmSelectorStatus getOriginalStatus()
  {
    return m_origStatus;
  }

  /**
   * Reads the checkboxes directly rather than the status. It is true as soon as temperature,
   * average or any single PC checkbox is selected.
   */
  public boolean isAMonSet()
  {
    if(isTempEnabledAndSelected())
      return true;
    if(isAvgEnabledAndSelected())
      return true;

    for (AssociatedChannelCheckboxes box : m_mapAssocChannels.values())
    {
      if(box.hasCheckBoxSelected())
        return true;
    }

    return false;
  }

  public boolean isAvgEnabledAndSelected()
  {
    return m_selectedAvgChbx.isEnabledAndSelected();
  }

  public boolean isTempEnabledAndSelected()
  {
    return m_tempChbx.isEnabledAndSelected();
  }

  public ArrayList<Pair<Integer,Integer>> getToBeAdded()
  {
    return m_toBeAdded;
  }

  public ArrayList<Pair<Integer,Integer>> getToBeRemoved()
  {
    return m_toBeRemoved;
  }
  
  /**
   * Compares against the constructor snapshot, so its result is only meaningful after onOK has
   * filled the two lists.
   */
  public boolean isSettingChanged()
  {
    if(m_toBeRemoved != null && m_toBeRemoved.size()>0)
      return true;
    if(m_toBeAdded != null && m_toBeAdded.size()>0)
      return true;
    if(m_origStatus.isAvgMarked() != isAvgEnabledAndSelected())
      return true;
    if(m_origStatus.isTempMarked() != isTempEnabledAndSelected())
      return true;

    return false;
  }

  /*---------------------------------------------------------------------*/
  /*               PRIVATE CLASSES                                       */
  /*---------------------------------------------------------------------*/

  /**
   * An inner class combining 2 checkboxes per channel that belongs to one MC
   */
  private class AssociatedChannelCheckboxes
  {
    /**
     * MC number from HbmUtils.getNumMC, which is what the selectors are built with; the index
     * passed to the status in the handlers is also taken from here.
     */
    private int m_numMC;
    private HCheckBox m_ch0CB;
    private HCheckBox m_ch1CB;
    public AssociatedChannelCheckboxes(int numMC)
    {
      super();
      m_numMC = numMC;
    }
    public void setCh0CheckBox(HCheckBox chkbx)
    {
      m_ch0CB = chkbx;
    }
    public void setCh1CheckBox(HCheckBox chkbx)
    {
      m_ch1CB = chkbx;
    }
    /**
     * Both tests require both boxes to exist. A holder missing a box reports false from each, so
     * the PC branch sets its row to partial.
     */
    public boolean bothCheckBoxesSelected()
    {
      return ( m_ch0CB != null && m_ch1CB != null 
            && m_ch0CB.isSelected() && m_ch1CB.isSelected() );
    }

    public boolean bothCheckBoxesNotSelected()
    {
      return ( m_ch0CB != null && m_ch1CB != null 
            && !m_ch0CB.isSelected() && !m_ch1CB.isSelected() );
    }

    public boolean hasCheckBoxSelected()
    {
      if (m_ch0CB != null && m_ch0CB.isSelected())
        return true;
      if (m_ch1CB != null &&  m_ch1CB.isSelected())
        return true;
      return false;
    }
    
    public int getNumMC()
    {
      return m_numMC;
    }
    
    public void setCheckBoxesEnabled(boolean b)
    {
      if(m_ch0CB != null)
        m_ch0CB.setEnabled(b);
      if(m_ch1CB != null)
        m_ch1CB.setEnabled(b);
    }
    public void setCheckBoxesSelected(boolean isSelected)
    {
      if(m_ch0CB != null)
        m_ch0CB.setSelected(isSelected);
      if(m_ch1CB != null)
        m_ch1CB.setSelected(isSelected);
    }
    public boolean isCh0Selected()
    {
      return (m_ch0CB != null && m_ch0CB.isSelected());
    }
    public boolean isCh1Selected()
    {
      return (m_ch1CB != null && m_ch1CB.isSelected());
    }
    // returns -1,if not belongs to
    public int getIdxCheckBox(HCheckBox chbx)
    {
      if(chbx != null)
      {
        if(chbx.equals(m_ch0CB))
          return 0;
        if(chbx.equals(m_ch1CB))
          return 1;
      }
      return -1;
    }
    private void updateSelectAvgCheckBox()
    {
      int markedCount = m_selectorStatus.getAllPCsMarkedCount();
      m_selectedAvgChbx.setEnabled(markedCount > 1);
      if(!m_selectedAvgChbx.isEnabled())
        m_selectedAvgChbx.setSelected(false);
    }

  }
  
  

  /**
   * Implements ActionListener actionPerformed(ActionEvent e) for the HbmStartAmonDialog
   *
   */
  private class HbmCheckboxActionListener implements ActionListener
  {
    /**
     * The identity tests for temperature, master and average come first. The master is itself an
     * HTristateCheckBox, and the other two are HCheckBoxes that would otherwise fall into the
     * per-row branches below.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
      ArrayList< Pair< Integer, Integer> > list = new ArrayList< Pair< Integer, Integer> >();
      Object source = e.getSource();
      if (source.equals(m_tempChbx))
      {
        // The manager is notified only when needUpdateTemp reports a change, and it gets a
        // selector list freshly built from the current checkboxes.
        boolean b = m_selectorStatus.needUpdateTemp(m_tempChbx.isSelected());
        if(b)
          m_aMonMgr.notifyAMonIsSet(
                      m_selectorStatus.isAMonSet(),
                      generateSelectorList(),
                      m_tempChbx.isSelected(),
                      m_selectedAvgChbx.isEnabledAndSelected());
        // Runs whether or not the manager was notified, because OK's enabled state depends on the
        // temperature checkbox.
        updateBoxesState();
      }
      else if (source.equals(m_allMCsChbx))
      {
        // Row and PC listeners are detached while every row is changed in code and reattached
        // after updateBoxesState, so the per-row branches do not run on these changes.
        removeMCsListeners();
        int state = m_allMCsChbx.getState();
        if(state == 1) 
          selectAllMCs();
        else if(state == 0)
          selectNonMCs();
        else // partial
        {
          // Partial is only a derived state. If a click leaves the master partial, it clears
          // everything when any PC is marked and otherwise selects everything, then forces the
          // master to 0 or 1 to match.
          if(m_selectorStatus.getAllPCsMarkedCount() > 0) 
          { // select none
            selectNonMCs();
            m_allMCsChbx.setState(0);
          }
          else // select all
          {
            selectAllMCs();
            m_allMCsChbx.setState(1);
          }
        }
        
        updateBoxesState();
        installMCsListeners();
      }
      else if (source.equals(m_selectedAvgChbx))
      {
        boolean b = m_selectorStatus.needUpdateAvg(m_selectedAvgChbx.isEnabledAndSelected());
        if(b)
          m_aMonMgr.notifyAMonIsSet(
                      m_selectorStatus.isAMonSet(),
                      generateSelectorList(),
                      m_tempChbx.isSelected(),
                      m_selectedAvgChbx.isEnabledAndSelected());
        updateBoxesState();
      }
      else if(source instanceof HTristateCheckBox)
      {
        HTristateCheckBox chbx = (HTristateCheckBox)source;
        int state = chbx.getState();
        // Null for a tristate that has no row, in which case the click is ignored.
        AssociatedChannelCheckboxes  assocCBs = m_mapChbxMCs.get(chbx);
        if(assocCBs != null)
        {
          // The row's PC listeners are detached while their selection is set in code and
          // reattached at the end.
          removeChannelCBsListeners(assocCBs.m_ch0CB, assocCBs.m_ch1CB);
          boolean isMarked;
          if(state == 1) 
            isMarked = true; 
          else if(state == 0) 
            isMarked = false;
          else // partial
          {
             // From partial, any checked PC means the row is cleared, and none means both get
             // checked. Example: PC0 checked and PC1 not gives isMarked false, both cleared, state
             // 0.
             isMarked = !assocCBs.hasCheckBoxSelected();
             chbx.setState( (isMarked) ? 1 
                                       : 0);
          }
          assocCBs.setCheckBoxesSelected(isMarked);

          int numMC = assocCBs.getNumMC();
          // Both PCs of the row are queried with the same mark, matching the boxes just set.
          if( m_selectorStatus.needUpdatePC(numMC, 0, isMarked))
            list.add(new Pair< Integer, Integer >(numMC, 0));
          if( m_selectorStatus.needUpdatePC(numMC, 1, isMarked))
            list.add(new Pair< Integer, Integer >(numMC, 1));

          updateBoxesState();

          installChannelCBsListeners(assocCBs.m_ch0CB, assocCBs.m_ch1CB);
        }
      }
      else if(source instanceof HCheckBox)
      {
        HCheckBox chbx = (HCheckBox)source;
        boolean isMarked = chbx.isSelected();
        // Null when no row owns the box. HashMap.get(null) then returns null, because no null key
        // is ever stored, so such a source is ignored.
        HTristateCheckBox cbMC =  getCheckBoxMC(chbx);
        AssociatedChannelCheckboxes  assocCBs = m_mapChbxMCs.get(cbMC); 
        if(assocCBs != null)
        {
          int numMC = assocCBs.getNumMC();
          int numPC = assocCBs.getIdxCheckBox(chbx);
          
          // The row state is recomputed from both PCs. Example: PC0 checked and PC1 unchecked
          // gives 2 (partial).
          if(assocCBs.bothCheckBoxesNotSelected())
            cbMC.setState(0);
          else if(assocCBs.bothCheckBoxesSelected())
            cbMC.setState(1);
          else 
            cbMC.setState(2);

          // Only the clicked PC is queried, with its own new selection.
          if( m_selectorStatus.needUpdatePC(numMC, numPC, isMarked))
            list.add(new Pair< Integer, Integer >(numMC, numPC));

          updateBoxesState();
          
        }
      }      
      
    }
  }    
}
