/*
 * Lists every device of one DeviceVector in a check-box list, checks the devices of a second
 * vector, and returns the checked ones as a new DeviceVector. An "All" box checks or clears the
 * whole list. Any change in the check-box selection is passed to an optional SelectionListener.
 */
package ui.dlg.device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.device.collection.DeviceIter;
import ui.data.device.collection.DeviceVector;
import ui.data.device.model.DeviceInfo;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;

public class DeviceListPanel extends JPanel {
   private DefaultListModel m_model;
   private HCheckBoxList m_list;
   private HCheckBox m_checkAll;
   
   public static interface SelectionListener {
      void selectionChanged();
   }
   public DeviceListPanel(final SelectionListener l, DeviceVector all, DeviceVector selected) {
      setLayout(new BorderLayout());
      m_model = new DefaultListModel();
      String tip = "Check Box List";
      m_list = new HCheckBoxList(m_model, PAResourceAtoD.DeviceListPanel_CHECK_BOX_LIST);
      setPreferredSize(SwingUtils.scaleSize(330,180));
      m_list.setCellRenderer(new DeviceRenderer());
      JScrollPane sp = new HScrollPane(m_list);
      
      m_checkAll = new HCheckBox("All", false, PAResourceAtoD.DeviceListPanel_ALL);
      m_checkAll.setFocusable(false);
      
      // This fires on both check and uncheck, so clearing "All" clears every check, including
      // checks the user set by hand.
      m_checkAll.addItemListener( new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            if( m_checkAll.isSelected()) {   
               m_list.selectAll();
            } 
            else {
               m_list.unselectAll(); 
            }               
         }
      });
      
      add(m_checkAll, BorderLayout.NORTH);
      add(sp, BorderLayout.CENTER);
      
      load(all, selected);
      // The listener is registered after the first load, so checks made while the panel is built
      // are not reported; only changes after construction can reach it.
      m_list.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            if (null != l) {
               l.selectionChanged();
            }
         }
      });
   }
   
   public void load(DeviceVector all, DeviceVector selected){      
      // Clearing first makes each call replace the list instead of adding to it.
      m_model.clear();
      for (DeviceIter it = all.createIter(); it.hasNext(); ) {
         m_model.addElement(it.next());
      }
      
      for (DeviceIter it = selected.createIter(); it.hasNext(); ) {
         DeviceInfo part = it.next();
         m_list.addCheckBoxListSelectedValue(part, false);
      }
   }
   
   public DeviceVector getSelectedParts() {
      DeviceVector vec = new DeviceVector();
      // The cast holds because load puts only DeviceInfo values from the vector into the model.
      Object[] objs = m_list.getCheckBoxListSelectedValues();
      for (Object obj : objs) {
         DeviceInfo part = (DeviceInfo)obj;
         vec.pushBack(part);
      }
      return vec;
   }
   
   private static class DeviceRenderer extends DefaultListCellRenderer {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         // isSelected is passed as false so the default selection colours are not applied. Under
         // the upgraded look and feel the background is then set from isSelected; otherwise
         // selected rows look unselected.
         super.getListCellRendererComponent(list, value, index, false, cellHasFocus);
         DeviceInfo info = (DeviceInfo)value;
         // Rows show the speed-agnostic name rather than the result of toString.
         setText(info.getSpeedAgnosticName());
         setIcon(HIcon.DEVICE.getSmallIcon());
         if (HSystem.upgradeLookAndFeel()) {
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
         }
         return this;
      }
   }
}
