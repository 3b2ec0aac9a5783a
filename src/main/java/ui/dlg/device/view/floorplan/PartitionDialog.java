/*
 * Dialog that previews and then creates Pblocks for the child instances of a chosen Pblock. A
 * combo box lists only Pblocks that contain instances, and two spinners set the most Pblocks to
 * make and the least leaf cell count an instance needs. Any change to these controls reruns
 * calcInstances and refreshes the preview label and list. OK recomputes the same list and passes
 * it to CreatePblockDialog.doPartition. Leaf cell counts are cached for the life of the dialog, so
 * each instance is counted by the floorplan only once.
 */
package ui.dlg.device.view.floorplan;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.SelectionMgr;
import ui.data.device.view.floorplan.Partitioner;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.view.floorplan.pblock.dialog.CreatePblockDialog;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.spinner.HSpinner;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.device.view.fed.view.DeviceView;

public class PartitionDialog extends BaseMsgDialog
{
  /**
   * Supplies the starting spinner values for the Pblock limit and the leaf cell minimum.
   */
  private Partitioner m_partitioner;

  private HComboBox m_parentCB;
  private HSpinner m_maxPblocksNF;
  private HSpinner m_minInstancesNF;
  private JLabel m_descriptionLB;
  private JList m_instancesLB;
  private FloorplanTab m_fpTab;
  /**
   * The instances chosen by the last calcInstances call; both the preview and onOK read it.
   */
  private Vector<Instance> m_instances;

  // caches
  private HashMap<Instance, Integer> m_primitiveCounts = new HashMap<Instance, Integer>();

  public PartitionDialog(FloorplanTab fpTab)
  {
    super(fpTab.getMainWindow(), "Auto-create Pblocks");
    m_fpTab = fpTab;
    m_partitioner = m_fpTab.getFloorplan().getPartitioner();
    init();
    // initPanels fills the combo box built in createActionContent, so it runs after init().
    initPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 325));
  }

  protected String getInfoText()
  {
    return "Automatically create Pblocks for all top-level cells.";
  }
  
  @Override
  protected Component createActionContent()
  {
    GridPanel mainPanel = getGridPanel();

    int gridx = 0;
    int gridy = 0;

    m_parentCB = mainPanel.createComboBox(gridx, gridy, "Pblock to partition: ",
                    PAResourceOtoP.PartitionDialog_PBLOCK_TO_PARTITION, null, false, true);
    gridy++;

    int maxBlockCount = m_partitioner.getMaxBlockCount();
    // The spinner allows 1 to 200 Pblocks and starts from the partitioner's stored maximum.
    m_maxPblocksNF = mainPanel.createSpinner(gridx, gridy, "Maximum number of Pblocks to generate: ", null,
                    PAResourceOtoP.PartitionDialog_MAXIMUM_NUMBER_OF_PBLOCKS_TO_GENERATE, 1, 200,
                    maxBlockCount, true, true);
    gridy++;

    int minPrimCount = m_partitioner.getMinInstanceCount();
    // The spinner allows 1 to 100000 leaf cells and starts from the partitioner's stored minimum.
    m_minInstancesNF = mainPanel.createSpinner(gridx, gridy, "Process cells with leaf cell count of at least: ", null,
        PAResourceOtoP.PartitionDialog_PROCESS_CELLS_WITH_LEAF_CELL_COUNT, 1, 100000, minPrimCount, true, true);
    gridy++;

    // create preview group
    String title = "Preview";
    String tip = "Preview";

    GridPanel previewPanel = new GridPanel();
    Border titledBorder = SwingUtils.addTopPadding(SwingUtils.createTitledBorderNoIndent(title));
    previewPanel.setBorder(titledBorder);

    m_descriptionLB = new HLabel();
    previewPanel.addComponent(0, 0, m_descriptionLB, true);

    m_instancesLB = new HList(PAResourceOtoP.PartitionDialog_PREVIEW);
    JScrollPane scrollPane = new HScrollPane(m_instancesLB);
    previewPanel.addToCenter(scrollPane);

    mainPanel.addToCenter(previewPanel);
    gridy++;

    // One listener serves all three controls, so any edit refreshes the preview.
    DataChangeListener dataChangeListener = new DataChangeListener();
    m_parentCB.addItemListener(dataChangeListener);
    m_maxPblocksNF.addChangeListener(dataChangeListener);
    m_minInstancesNF.addChangeListener(dataChangeListener);

    return mainPanel;
  }


  private void initPanels()
  {
    // initialize parent combo box
    SelectionMgr selection = m_fpTab.getFloorplan().getSelection();
    Pblock selPblock = (Pblock) selection.findObject(RDISelectableType.PBLOCK);
    boolean found = false;

    for (Iterator iterator = m_fpTab.getFloorplan().getPblocksIter(true); iterator.hasNext();)
    {
      Pblock pblock = (Pblock) iterator.next();
      // Pblocks without instances would give nothing to partition, so they are not offered.
      if (pblock.getNumInstances() > 0)
      {
        m_parentCB.addItem(pblock);
        if (selPblock != null)
          if (selPblock.equals(pblock))
          {
            m_parentCB.setSelectedItem(pblock);
            found = true;
          }
      }
    }

    // When the current selection is not a listed Pblock, the first entry is chosen; an empty combo
    // stays unselected.
    if (!found && m_parentCB.getItemCount() > 0)
      m_parentCB.setSelectedIndex(0);

    initPreviewInfo();
  }


  private void calcInstances()
  {
    m_instances = new Vector<Instance>();
    // With no Pblocks to choose, the result stays empty and the preview reports zero.
    if (m_parentCB.getItemCount() == 0)
      return;

    Integer maxBlockCountInt = (Integer) m_maxPblocksNF.getValue();
    int maxBlockCount = maxBlockCountInt.intValue();

    Integer minPrimCount = (Integer) m_minInstancesNF.getValue();

    Pblock pblock = getPblock();
    Vector<Instance> tempInstances = new Vector<Instance>(pblock.getNonPrmitiveChildren());

    // remove instances that have primitive count less than minprimcount and get collapse one-child instances
    // such as ddrs
    tempInstances = filterPrimitiveCount(tempInstances, minPrimCount.intValue());
    // A single survivor is replaced by its own filtered children until zero or several remain.
    // Example with a minimum of 100: children A (5000) and B (50) filter to [A]; A's children C
    // (3000) and D (1500) both pass, so the loop stops with two entries.
    while (tempInstances.size() == 1)
    {
      Instance parent = (Instance) tempInstances.iterator().next();
      Collection<Instance> hierKids = parent.getNonPrmitiveChildren();
      tempInstances = filterPrimitiveCount(hierKids, minPrimCount.intValue());
    }

    // sort tempInstances at this point based on number
    // of primitives
    Collections.sort(tempInstances, new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        Instance i1 = (Instance) o1;
        Instance i2 = (Instance) o2;

        int p1 = getPrimitiveCount(i1);
        int p2 = getPrimitiveCount(i2);

        if (p2 > p1)
          return 1;

        if (p1 > p2)
          return -1;

        return 0;
      }
    });

    // depending on maxinstances and number of child instances, add Instances to the actual partition
    // instance list
    for (Iterator<Instance> tempIter = tempInstances.iterator(); tempIter.hasNext()
                    && m_instances.size() < maxBlockCount;)
    {
      Instance child = tempIter.next();
      m_instances.add(child);
    }

  }

  private Pblock getPblock()
  {
    return (Pblock) m_parentCB.getSelectedItem();
  }

  private Vector<Instance> filterPrimitiveCount(Collection<Instance> instances, int minPrimCount)
  {
    Vector<Instance> filtered = new Vector<Instance>();
    for (Instance inst : instances)
    {
      int primCount = getPrimitiveCount(inst);
      if (primCount >= minPrimCount)
        filtered.add(inst);
    }
    return filtered;
  }

  /**
   * Results are cached under the instance key, so an instance is counted once however often the
   * controls change.
   */
  private int getPrimitiveCount(Instance inst)
  {
    Integer intObj = m_primitiveCounts.get(inst);
    if (intObj != null)
      return intObj.intValue();

    int count = m_fpTab.getFloorplan().getPrimitiveCount(inst);
    m_primitiveCounts.put(inst, Integer.valueOf(count));
    return count;
  }

  private void initPreviewInfo()
  {
    calcInstances();
    int pblockCount = m_instances.size();
    String msg = Integer.toString(pblockCount) + 
                 " Pblocks are going to be generated for the following instances:";

    m_descriptionLB.setText(msg);

    Vector<String> names = new Vector<String>(m_instances.size());
    for (Instance inst : m_instances)
    {
      // The preview shows hierarchical names, and the list is refilled on every refresh.
      String hierName = m_fpTab.getNetlist().getHierName(inst);
      names.add(hierName);
    }

    m_instancesLB.setListData(names);
  }

  class DataChangeListener implements ItemListener, ChangeListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      initPreviewInfo();
    }

    public void stateChanged(ChangeEvent event)
    {
      initPreviewInfo();
    }
  }


  @Override
  public void onOK()
  {
    // Recomputes from the current control values instead of trusting the last preview.
    calcInstances();
    boolean ok = CreatePblockDialog.doPartition(m_fpTab.getFloorplan(), m_fpTab.getMainWindow(), 
      m_instances, getPblock(), "pblock_", false);
    // The base onOK runs only when the partition succeeds.
    if (ok)
    {
      super.onOK();
      final int pblockCount = m_instances.size();

      // report the result once the dialog has been closed
      if (pblockCount > 0)
      {
        SwingUtilities.invokeLater(() -> {
            Collection<DeviceView> deviceViews = m_fpTab.getWorkspace().getDeviceViews();
            // The first device view, if any, is brought to the front before the count is reported.
            if (!deviceViews.isEmpty())
              m_fpTab.getWorkspace().activateView((HInternalFrame) deviceViews.iterator().next(), true);
            String msg = Strings.wordifyNumber(pblockCount, true) + " Pblocks have been successfully created.";
            HOptionPane.showMessageDialog(m_fpTab.getMainWindow(), msg, "Auto-create Pblocks", 1);
        });
      }
    }
  }

}
