/*
 * Builds and runs a confirmation dialog for deleting, unassigning or unplacing a set of selected
 * design objects. The constructor first groups the objects by type in init(Collection).
 * createActionContent then either shows a checkbox list with one row per type, plus an optional
 * Pblock-children row, or, when there is a single type, shows checkboxes specific to that type.
 * When the user confirms, onOK turns the checked rows into an ordered list of types and runs the
 * file-set and hardware-target prompts. It then wraps the work in a MsgLongTask whose runTask
 * calls doDelete once per type; comment blocks and XDC commands are left for endTask. Command
 * grouping is coordinated through the shared PACommandsProcessor, and any group still pending is
 * finished in endTask.
 */
package ui.dlg;

import com.jidesoft.swing.CheckBoxListSelectionModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.cmd.DebugCommands;
import ui.cmd.DesignCommands;
import ui.cmd.ECOCommands;
import ui.cmd.LabtoolsCommands;
import ui.cmd.PACommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.cmd.RPMCommands;
import ui.cmd.RSBCommands;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHInstance;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeSet;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.experiment.ExpRun;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioLinkGroupVector;
import ui.data.labtools.serial.HardwareSioLinkVector;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioScanVector;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.labtools.serial.HardwareSioSweepVector;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.rpm.RPM;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalInterface;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Confirmation dialog for delete, unassign or unplace
 */
public class ConfirmDelete extends BaseOptionsDialog {
      /**
       * Taken from the tab in the constructor and passed to most of the command helpers in
       * doDelete.
       */
      private transient Floorplan m_floorplan;
      /**
       * Every object the dialog acts on, in input order. avoidDuplicatedSelectedScans may later
       * remove scans from it, and getObjectsOfType filters it per type.
       */
      private ArrayList<Selectable> m_objects;
      /**
       * Created only when the objects span more than one type. onOK and doDelete test it for null
       * to tell the multi-type path from the single-type path.
       */
      HCheckBoxList m_checkBoxList;
      /**
       * Maps a list row index to the type shown in that row. The Pblock-children row is
       * deliberately absent, so its index equals this map's size.
       */
      private HashMap<Integer, SelectableType> m_checkBoxIndex;
      /**
       * Row icons keyed by row index, read by the cell renderer. A row with no entry, such as the
       * Pblock-children row, renders without an icon.
       */
      private HashMap<Integer, Icon> m_checkBoxIcons;
      /**
       * Sum of getChildCount over all pblocks in the input. Any value above zero adds the "Pblock
       * children (n)" row to the multi-type list.
       */
      private int m_pblockChildCount;
      /**
       * Row index of the Pblock-children entry, or -1 when that row is not shown.
       */
      private int m_pblockRemoveChildIndex;
      /**
       * Row index of the PBLOCK type, or -1 when no pblocks are present. The children row is
       * enabled only while this row is checked.
       */
      private int m_pblockIndex;
      private boolean m_interfaceHasPorts;
      /**
       * Single-type path only: for pblocks it selects removing children, for interfaces it selects
       * deleting their ports. It stays null for every other type and in the multi-type path.
       */
      private HCheckBox m_kidsCB;
      /**
       * Created only when the single type is FILE_SET. It starts checked, and deleteFileSets reads
       * it, treating null as unchecked.
       */
      private HCheckBox m_deleteFilesetOnDisk;
      /**
       * Type of the first input object. On the single-type path this is the type of every object.
       */
      private SelectableType m_objType;
      /**
       * The shared processor, used to start, test and finish command groups across onOK, doDelete
       * and endTask.
       */
      private transient PACommandsProcessor m_commandsProcessor = (PACommandsProcessor)CommandsProcessor.sharedInstance();

      /**
       * Prefix combined with Action.gerund for the dialog title, e.g. "Confirm Unassign".
       */
      private static final String TITLE = "Confirm ";
      private transient PABaseTab m_baseTab;
      /**
       * Used when unplacing to replace internal instances with their primitive ancestors.
       */
      private transient Netlist m_netlist;

      private Action m_action;

      /**
       * Preference key. When it is non-null a "Don't show" checkbox is added, and if that box is
       * checked on OK the preference is stored as false.
       */
      private String m_showPref;
      private HCheckBox m_dontShowBox;
      /**
       * Objects grouped by type. A size above one selects the checkbox-list layout, and the rows
       * follow this HashMap's iteration order.
       */
      private HashMap<SelectableType, Collection<Selectable>> m_objTypes;

      /**
       * Title border of the checkbox panel, retitled by updateHeader with the running count of
       * checked objects.
       */
      private HTitledBorder m_checkBoxPanelBorder;

      /**
       * Type of operation
       */
      public enum Action implements iResourceComponent {

        /**
         * Each constant carries a lowercase caption used in prompts and a resource handle.
         */
        DELETE("delete", PAResourceAtoD.ConfirmDelete_DELETE),
        UNASSIGN("unassign", PAResourceAtoD.ConfirmDelete_UNASSIGN),
        UNPLACE("unplace", PAResourceAtoD.ConfirmDelete_UNPLACE);

        private String m_caption;
        private HResource m_resource;

        private Action(String item, HResource resource) {
          m_caption = item;
          m_resource = resource;
        }

        /**
         * Capitalizes the first character of the caption, so "unplace" becomes "Unplace", as used
         * in the dialog and task titles.
         */
        public String gerund() {
          return Strings.capitalizeFirstChar(m_caption);
        }

        public String verb() {
          return m_caption;
        }

        public HResource getResource() {
          return m_resource;
        }

        /**
         * Replaces the resource on the enum constant itself, so the change is seen by every user
         * of that constant.
         */
        public void setResource(HResource resource2) {
          m_resource = resource2;
        }
      }

      /**
       * @param tab    Tab the dialog belongs to
       * @param objects  Objects to delete
       */
      public ConfirmDelete(PABaseTab tab, Collection objects, Action action) {
         // Delegates with a null preference key, so no "Don't show this dialog again" checkbox is
         // created.
         this(tab, objects, action, null);
      }
      

      /**
       * @param tab    Tab the dialog belongs to
       * @param objects  Objects to delete
       * @param pref  If not null, checkbox will appear with this ID to remember if we should show the dialog
       */
      public ConfirmDelete(PABaseTab tab, Collection objects, Action action, String pref) {
        // init(objects) runs before the tab fields are set because it reads only the objects. The
        // collection must not be empty.
        super(tab.getTopLevelFrame(), 3, TITLE + action.gerund());
        init(objects);
        m_baseTab = tab;
        m_showPref = pref;
        m_floorplan = m_baseTab.getFloorplan();
        m_netlist = m_baseTab.getNetlist();
        m_action = action;
        // The no-argument init runs only after m_action, m_baseTab and m_showPref are assigned;
        // createActionContent and getInfoText read those fields.
        init();
        String tip = "delete";
        tip = "unassign";
        tip = "unplace";
        tip = "close";
      }



      /** 
       * Constructor for deleting a Collection of Selectable objects.
       * 
       * @param fpTab
       * @param objects
       */
      public ConfirmDelete(ProjectTab fpTab, Collection objects) {
        // Convenience form that always uses the DELETE action and no preference key.
        this(fpTab, objects, Action.DELETE);
      }


      /**
       * Initialize private fields.
       */
      private void init(Collection<Selectable> objects) {
         // The first object's type is read with iterator().next(), so an empty collection throws
         // NoSuchElementException here.
         m_objects = new ArrayList<>();
         m_objTypes = new HashMap<>();
         m_checkBoxIcons = new HashMap<>();
         m_objType = ((Selectable)objects.iterator().next()).getObjectType();

         for (Selectable obj : objects) {
            // Buckets the objects by type. For example, two nets and one port give {NET:[n1,n2],
            // PORT:[p1]}, so the map size is 2 and the checkbox list is used.
            Collection sel = m_objTypes.get(obj.getObjectType());
            if (null == sel) {
               sel = new ArrayList();
               m_objTypes.put(obj.getObjectType(), sel);
            }
            sel.add(obj);

            // Count the children of the pblocks.
            if (obj.getObjectType() == RDISelectableType.PBLOCK) {
                Pblock pb = (Pblock)obj;
                // Children are summed across all pblocks; pblocks with 2 and 3 children give 5,
                // shown later as "Pblock children (5)".
                m_pblockChildCount += pb.getChildCount();
            }

            // Indicate if any of the interfaces have ports.
            if (!m_interfaceHasPorts && obj.getObjectType() == RDISelectableType.PORT_INTERFACE) {
                SignalInterface ifc = (SignalInterface) obj;
                if (ifc.getFlatSignalCount() > 0) {
                    m_interfaceHasPorts = true;
                }
            }
         }

         m_objects.addAll(objects);
      }

      /**
       * Builds the question shown above the content. With several types it asks generically. With
       * one object it names it, e.g. "OK to delete net 'top/n1'?", and names longer than 65
       * characters are truncated from the front. With several objects of one type it uses the
       * wordified count and the pluralized noun.
       */
      protected String getInfoText() {
         String verb = m_action.verb();
         String msg;

         // if 2 or more object types, just ask about "the following objects"
         if (m_objTypes.size() > 1) {
            msg = "OK to " + verb + " the following objects?";
         } 
         else {
            int objCount = m_objects.size();
            Selectable firstObj = (Selectable) m_objects.iterator().next();
            String noun = firstObj.getTypeName().toLowerCase();

            if (objCount == 1) {
               String objName = firstObj.getName();
               objName = Strings.truncateFromFront(objName, 65, true);
               msg = "OK to " + verb + " " + noun + " '" + objName + "'?";
            } 
            else {
               msg = "OK to " + verb + " these " + Strings.wordifyNumber(objCount, false) + " " + Strings.pluralize(noun) + "?";
            }
         }
         return msg;
      }

      /**
       * Content area.
       */
      @Override
      protected Component createActionContent() {
         // Lays out either the per-type checkbox list or the single-type option checkboxes, then
         // the optional "Don't show" checkbox.
         GridPanel mainPanel = getGridPanel();

         int gridy = 0;
         int gridx = 0;
         Selectable firstObj = (Selectable) m_objects.iterator().next();
         // Resetting both indices to -1 makes isCheckBoxEnabled and the PBLOCK branch of doDelete
         // ignore rows that were never created.
         m_pblockIndex = -1;
         m_pblockRemoveChildIndex = -1;

         // if we have multiple object types, create a jlist with checkboxes.
         if (m_objTypes.size() > 1) {
            m_checkBoxIndex = new HashMap<>();
            DefaultListModel model = new DefaultListModel();
            Set<SelectableType> keySet = m_objTypes.keySet();
            int index = 0;

            // One row per type. A single object shows as "Net 'x'"; several show the pluralized
            // type with a count in parentheses, e.g. "Nets (4)", and updateHeader parses that
            // count back out.
            for (SelectableType typ : keySet) {
               Collection sel = (Collection) m_objTypes.get(typ);
               int count = sel.size();
               firstObj = (Selectable) sel.iterator().next();
               String msg = "";

               if (count == 1) {
                  msg += firstObj.getTypeName() + " '" + firstObj.getName() + "'";
               } else {
                  msg += Strings.pluralize(firstObj.getTypeName()) + " (" + count + ")";
               }

               msg = Strings.capitalizeFirstChar(msg);
               if (typ == RDISelectableType.PBLOCK) {
                  m_pblockIndex = index;
               }

               model.addElement(msg);
               m_checkBoxIndex.put(index, typ);
               // The icon comes from the first object of this type, which is what firstObj holds
               // at this point.
               m_checkBoxIcons.put(index, m_baseTab.getIconForObject(firstObj, false));
               index++;
            }

            // The children row is appended after all type rows, so with three types it sits at
            // index 3 and has no entry in m_checkBoxIndex.
            if (m_pblockChildCount > 0) {
               String msg = "Pblock children (" + m_pblockChildCount + ")";
               m_pblockRemoveChildIndex = index;
               model.addElement(msg);
            }

            m_checkBoxPanelBorder = new HTitledBorder("Objects to " + m_action.verb() + ": ");
            JPanel checkBoxPanel = getJPanel();
            checkBoxPanel.setBorder(m_checkBoxPanelBorder);

            String tip;
            tip = "Objects To Delete CheckBox List";
            // Overrides enablement so the children row can be toggled only while the PBLOCK row is
            // checked; every other row is always enabled.
            m_checkBoxList = new HCheckBoxList(model, PAResourceAtoD.ConfirmDelete_OBJECTS_TO_DELETE_CHECKBOX_LIST) {
               public boolean isCheckBoxEnabled(int ind) {
                  if (m_pblockRemoveChildIndex == ind) {
                     return getCheckBoxListSelectionModel().isSelectedIndex(m_pblockIndex);
                  }
                  return true;
               }
            };

            // Initially checks all type rows, 0 to size-1, but leaves the trailing children row
            // unchecked.
            m_checkBoxList.getCheckBoxListSelectionModel().addSelectionInterval(0, m_checkBoxIndex.size() - 1);
            m_checkBoxList.setCellRenderer(new DefaultListCellRenderer() {
               public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSel, boolean cellHasFocus) {
                  // Passing false for selection and focus keeps rows from drawing a highlight, so
                  // only the checkbox shows the state. The icon is looked up by row index.
                  JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, false, false);
                  Icon icon = (Icon) (m_checkBoxIcons.get(index));
                  if (icon != null) {
                     label.setIcon(icon);
                  }
                  label.setText(HtmlUtils.formatStringWithParentheses(label.getText()));
                  return label;
               }
            });

            m_checkBoxList.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
               public void valueChanged(ListSelectionEvent event) {
                  CheckBoxListSelectionModel model = m_checkBoxList.getCheckBoxListSelectionModel();
                  int minIndex = model.getMinSelectionIndex();
                  // OK is enabled only while the lowest checked row is a type row. With three
                  // types plus a children row at index 3, checking only row 3 gives minIndex 3,
                  // which is not below 3, so OK is disabled.
                  m_okButton.setEnabled( minIndex >= 0 && minIndex < m_checkBoxIndex.size());
                  updateHeader();
               }
            });

            m_checkBoxList.setBackground(getBackground());
            checkBoxPanel.add(m_checkBoxList);

            // Add the select all/none buttons.
            JPanel buttonsPanel = createButtonsPanel();
            checkBoxPanel.add(buttonsPanel, BorderLayout.SOUTH);
            // Called once here so the border title shows the initial count before any selection
            // change fires the listener.
            updateHeader();
            mainPanel.addComponent(gridx, gridy, checkBoxPanel, true);
            gridy++;
         } else {
            // Single-type path: any extra choices appear as checkboxes beside the info text.
            int objCount = m_objects.size();
            String noun = firstObj.getTypeName().toLowerCase();

            // If pblocks, present checkbox to also remove the children
            if (m_objType == RDISelectableType.PBLOCK) {
               // Starts unchecked, and enableDeletePblockKids enables it only if some pblock has
               // children.
               m_kidsCB = new HCheckBox("Remove Pblock children",
                                         false, PAResourceAtoD.ConfirmDelete_REMOVE_PBLOCK_CHILDREN);
               enableDeletePblockKids();
               mainPanel.addComponent(1, gridy, m_kidsCB, true);
               gridy++;
            } 
            else if (m_objType == RDISelectableType.PORT_INTERFACE) { // If interfaces, present checkbox
               // Starts unchecked, and enableDeleteInterfaceKids enables it only if some interface
               // has flat signals.
               m_kidsCB = new HCheckBox("Delete all unconnected ports belonging to interfaces", 
                                         false, PAResourceAtoD.ConfirmDelete_DELETE_ALL_UNCONNECTED_PORTS_BELONGING);
               enableDeleteInterfaceKids();
               mainPanel.addComponent(1, gridy, m_kidsCB, true);
               gridy++;
            }

            // If filesets present checkbox
            if (m_objType == RDISelectableType.FILE_SET) {
               // Starts checked, so by default the constraint set directory is removed from disk
               // as well.
               m_deleteFilesetOnDisk = new HCheckBox("Also delete constraints set directory on disk",
                                                     true, PAResourceAtoD.ConfirmDelete_ALSO_DELETE_CONSTRAINTS_SET_DIRECTORY);
               mainPanel.addComponent(1, gridy, m_deleteFilesetOnDisk, true);
               gridy++;
               
               // add a warning here as well if there are open designs that use this fileset            
               LinkedHashSet<Design> designsToClose = new LinkedHashSet<Design>();
               for (Design design : getProject().getDesigns()) {
                  if (m_objects.contains(design.getConstrSet())) {
                     designsToClose.add(design);
                 }
               }
               
               if (designsToClose.size() > 0) {
                  StringBuilder sb = new StringBuilder();
                  
                  // For one file set the note stays generic. For several it counts the affected
                  // designs, e.g. "Note: 2 designs will be automatically closed."
                  if (objCount == 1) {
                     sb.append("Note: all open designs using this ").append(noun).append(" will be automatically closed.");
                  } else {
                     sb.append("Note: ").append(designsToClose.size());
                     sb.append(designsToClose.size() == 1 ? " design" : " designs");
                     sb.append(" will be automatically closed.");
                  }
                  String tip = "Note: all specified designs will be automatically closed.";
                  mainPanel.addComponent(1, gridy, new HLabel(sb.toString()), false, false);
               }
            }
         } 

         // Created only when a preference key was given; onOK reads m_dontShowBox under the same
         // condition.
         if (m_showPref != null) {
            m_dontShowBox = mainPanel.createCheckBox(0, gridy, "Don't show this dialog again", false,
                                                     PAResourceAtoD.ConfirmDelete_DONT_SHOW_THIS_DIALOG_AGAIN, true, true);
         }
         return mainPanel;
      }


      /**
       * Builds the Select All and Select None row under the checkbox list. Both buttons change the
       * list's check state, which fires the selection listener that updates the OK button and the
       * header.
       */
      private JPanel createButtonsPanel() {
         JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
         panel.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));

         HButton selectAllButton = new HButton("Select All", PAResourceAtoD.ConfirmDelete_SELECT_ALL );
        
         HButton selectNoneButton = new HButton("Select None", PAResourceAtoD.ConfirmDelete_SELECT_NONE);

         selectAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               m_checkBoxList.selectAll();
            }

         });

         selectNoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               m_checkBoxList.unselectAll();
            }
         });

         panel.add(selectAllButton);
         panel.add(selectNoneButton);

         return panel;
      }


      /**
       * Sums the counts of the checked rows. A row containing parentheses adds the integer between
       * the first "(" and the first ")"; a row without them adds one; non-numeric text in the
       * parentheses adds nothing. Checked rows "Net 'a'" and "Ports (12)" give 13, titled "Objects
       * to delete: 13". A checked children row adds its child count.
       */
      private void updateHeader() {
         int count = 0, number, bp, ep;
         List list = m_checkBoxList.getSelectedCheckBoxValues();

         for (Object item : list) {
            String str = item.toString();
            bp = str.indexOf("(");
            ep = str.indexOf(")");

            if (bp > -1 && ep > -1) {
               String substring = str.substring(bp + 1, ep);
               try {
                  number = Integer.parseInt(substring);
                  count += number;
               } 
               catch (NumberFormatException e) {}
            } 
            else {
               count++;
            }
         }

         String msg = "Objects to " + m_action.verb() + ": " + Strings.commafyNumber(count);
         m_checkBoxPanelBorder.setTitle(msg);
         repaint();
      }

      /**
       * Types in the listed cases count as not undoable. Every other RDISelectableType, and every
       * type that is not an RDISelectableType, counts as undoable. The result feeds command
       * grouping in onOK and doDelete.
       */
      private boolean isUndoable(SelectableType typ) {
         boolean undoable = true;
         if (typ instanceof RDISelectableType) {
            switch ((RDISelectableType)typ) {
               case NETLIST:
               case RPM:
               case RPM_GROUP:
               case DEBUG_CORE:
               case DEBUG_PORT:
               case HW_TARGET:
               case HW_TARGET_XVC:
                  undoable = false;
                  break;
               default:
                  break;
            }

         }
         return undoable;
      }

      /**
       * Perform the delete action.
       */
      @SuppressWarnings("fallthrough")
      public void onOK() {
         // When the first object is a project, the project pane saves modified sources first, and
         // a true result stops the whole operation before anything is changed.
         if (m_objects != null && m_objects.size() > 0) {
            if (m_objects.get(0).getObjectType() == RDISelectableType.PROJECT) {
               if (m_baseTab.getProjectPane().saveModifiedSourceFiles())
                  return;
            }
         }

         // The tab's selection is cleared before any deletion runs.
         m_baseTab.getSelection().removeAll(this);

         if (m_showPref != null) {
            if (m_dontShowBox.isSelected())
               UserPreferences.sharedInstance().setPreference(m_showPref, false);
         }

         ArrayList<SelectableType> deletedTypes = new ArrayList<SelectableType>();
         SelectableType typ;
         int undoableTypes = 0;

         // Multi-type path: walks only the checked rows between the lowest and highest checked
         // index.
         if (m_checkBoxList != null) {
            ListSelectionModel selModel = m_checkBoxList.getCheckBoxListSelectionModel();
            int min = selModel.getMinSelectionIndex();
            int max = selModel.getMaxSelectionIndex();
            boolean addInterfToEnd = false;
            boolean addDebugCoreToEnd = false;

            if (min >= 0 && max >= 0) {

               for (int i = min; i <= max; i++) {
                  boolean bSelectIndex = selModel.isSelectedIndex(i);
                  if (!bSelectIndex)
                     continue;
                  // The children row is not a type; its state is read later in doDelete's PBLOCK
                  // branch.
                  if (m_pblockRemoveChildIndex == i)
                     continue;

                  typ = (SelectableType) m_checkBoxIndex.get(i);
                  // Every checked type row is counted here when undoable, including interfaces,
                  // debug cores and debug nodes.
                  if (isUndoable(typ)) {
                     undoableTypes++;
                  }
                  // Interfaces and debug cores are held back and debug nodes are dropped, so the
                  // list ends with the other types in row order, then DEBUG_CORE, then
                  // PORT_INTERFACE.
                  if (typ == RDISelectableType.PORT_INTERFACE) {
                     addInterfToEnd = true;
                  } else if (typ == RDISelectableType.DEBUG_CORE) {
                     addDebugCoreToEnd = true;
                  } else if (typ == RDISelectableType.DEBUG_NODE) {
                     // debug nodes are not deleted on their own
                  } else {
                     deletedTypes.add(typ);
                  }
               }

               if (addDebugCoreToEnd)
                  deletedTypes.add(RDISelectableType.DEBUG_CORE);
               if (addInterfToEnd)
                  deletedTypes.add(RDISelectableType.PORT_INTERFACE);
            }
         } else {
            // With no checkbox list, the single type of all objects is the only entry.
            deletedTypes.add(m_objType);
         }

         // Always delete the RSB net first (if selected) because it also deletes its connections
         if (deletedTypes.contains(PASelectableType.RSB_NET)) {
            deletedTypes.remove(PASelectableType.RSB_NET);
            deletedTypes.add(0, PASelectableType.RSB_NET);
         }

         if (deletedTypes.contains(PASelectableType.RSB_INTERFACE_CONN)) {
            deletedTypes.remove(PASelectableType.RSB_INTERFACE_CONN);
            deletedTypes.add(0, PASelectableType.RSB_INTERFACE_CONN);
         }

         if (deletedTypes.contains(PASelectableType.RSB_NET_BUNDLE)) {
            deletedTypes.remove(PASelectableType.RSB_NET_BUNDLE);
            deletedTypes.add(0, PASelectableType.RSB_NET_BUNDLE);
         }

         // Runs after the type list is built and before the file-set and hardware-target prompts;
         // a cancel at either prompt returns without running any deletion.
         super.onOK();

         // if its file sets, check for designs that need to be closed.
         if (deletedTypes.contains(RDISelectableType.FILE_SET)) {
            if (!checkDeleteFileSets()) {
               return;
            }
         }
         // if its hardware labtools target(s), prompt first
         if ((deletedTypes.contains(RDISelectableType.HW_TARGET) ||
               deletedTypes.contains(RDISelectableType.HW_TARGET_XVC)) &&
             (!confirmDeleteHardwareTargets())) {
            return;
         }

         // A group is started only when more than one undoable type is checked; endTask finishes
         // any group still pending, including groups started later inside doDelete.
         if (undoableTypes > 1) { //If more than one undoable type was selected, start a command group
            m_commandsProcessor.startCommandGroup(m_baseTab.getProject(), m_baseTab.getDesign());
         }
         
         // ECO mode applies only to checkpoint projects that are deleting netlist-level types.
         // runTask turns it on and endTask turns it off again.
         final boolean isEco = m_baseTab.getProject().isCheckpoint()
               && (deletedTypes.contains(RDISelectableType.INSTANCE)
               || deletedTypes.contains(RDISelectableType.NET)
               || deletedTypes.contains(RDISelectableType.PORT)
               || deletedTypes.contains(RDISelectableType.INST_TERM)
               || deletedTypes.contains(RDISelectableType.BUS_PIN)
               || deletedTypes.contains(RDISelectableType.BUS_NET)
               || deletedTypes.contains(RDISelectableType.BUS_PORT));
         // Remove selected scans which are already included 
         // inside a selected sweep.
         avoidDuplicatedSelectedScans(deletedTypes);

         // The task performs the per-type deletions; for DELETE it runs under a ProgressDialog,
         // and for other actions it runs directly below.
         LongTask task = new MsgLongTask(m_baseTab.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
               return "Confirm " + m_action.gerund();
            }

            @Override
            public String getTaskInitialMessage() {
               return m_action.verb();
            }

            @Override
            public boolean canCancelTask() {
               return false;
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            public void runTask() throws CommandFailedException {
               if (isEco) {
                  m_baseTab.getDesign().getFloorplan().setECO(isEco);
               }

               // Paired with finishSourceCommand in endTask, which runs after runTask.
               CommandsProcessor.sharedInstance().startSourceCommand();

               super.runTask();

               try {
                  // Comment blocks and XDC commands are skipped here and deleted in endTask, after
                  // the command group and source command have been finished.
                  for (SelectableType objType : deletedTypes) {
                     if (objType.equals(PASelectableType.RSB_COMMENT_BLOCK)) {
                        continue;
                     }
                     if (objType.equals(RDISelectableType.XDC_COMMAND)) {
                        continue;
                     }

                     ArrayList<Selectable> objList = getObjectsOfType(objType);
                     // Scans can be left empty by avoidDuplicatedSelectedScans, so the scan type
                     // is skipped rather than passed an empty list.
                     if (objType == RDISelectableType.HW_SIO_SCAN && objList.size() == 0) {
                        continue;
                     }
                     boolean undoable = isUndoable(objType);

                     // Pblocks are sorted deepest level first before deletion.
                     if (objType == RDISelectableType.PBLOCK && objList.size() > 1) {
                        sortPblockList(objList);
                     }
                     // A CommandFailedException from any type ends the loop, so the types after it
                     // in deletedTypes are not processed.
                     doDelete(objType, objList, undoable);
                  }
               } catch (CommandFailedException e) {
                  // do nothing, since the error message has already been set
                  // and we are going to abort consecutive delete commands
               }

            }

            @Override
            public void endTask(int state) {
               // Closes the command group opened in onOK or doDelete, then ends the source command
               // and clears ECO mode.
               if (m_commandsProcessor.isStartGroupPending())
                   m_commandsProcessor.finishCommandGroup();
               CommandsProcessor.sharedInstance().finishSourceCommand();
               if (isEco) {
                  m_baseTab.getDesign().getFloorplan().setECO(false);
               }
               // Deferred deletions are run as not undoable, and each failure is swallowed on its
               // own so the other deferred type is still attempted.
               for (SelectableType objType : deletedTypes) {
                  if (objType.equals(PASelectableType.RSB_COMMENT_BLOCK)) {
                     try {
                        doDelete(objType, getObjectsOfType(objType), false);
                     } catch (CommandFailedException e) {
                        // do nothing, since the error message has already been set
                     }
                  } else if (objType.equals(RDISelectableType.XDC_COMMAND)) {
                     try {
                        doDelete(objType, getObjectsOfType(objType), false);
                     } catch (CommandFailedException e) {
                        // do nothing, since the error message has already been set
                     }
                  }
               }
               super.endTask(state);
            }


            public boolean isIndeterminate() {
               return true;
            }


            public boolean showProgressBarImmediately() {
               return false;
            }
         };
         
         // Unassign and unplace run synchronously on the calling thread, and endTask then receives
         // DONE or FAILED; only DELETE goes through a ProgressDialog.
         if(!m_action.equals(Action.DELETE)) {
        	 int status  = TaskStatus.DONE;
        	 try {
        		 task.runTask();
        	 }
        	 catch(CommandFailedException e) {
        		 status = TaskStatus.FAILED;
        	 }
        	 task.endTask(status);
        	 return;
         }

         new ProgressDialog(m_baseTab.getTopLevelFrame(), task).startLongTask();
      }

      /**
       * Construct and execute delete commands for the list of objects of the given objType.
       * 
       * @param objType
       * @param objList
       * @param undoable
       * @throws CommandFailedException
       */
      @SuppressWarnings("unchecked")
      private void doDelete(SelectableType objType, ArrayList objList, boolean undoable) throws CommandFailedException {
         // Dispatches on objType to the matching command helper. Types not named in any branch
         // fall into the final generic branch, which handles projects, RPMs, XDC commands and
         // interfaces one object at a time.
         PortSwigCommands portCommands = new PortSwigCommands();
         RPMCommands rpmCommands = new RPMCommands();
         DebugCommands debugCommands = new DebugCommands();

         // Nets and bus nets are removed together through ECOCommands.
         if (objType == RDISelectableType.NET || objType == RDISelectableType.BUS_NET) {
            ECOCommands.removeNet(m_floorplan, objList);
         } else if (objType == RDISelectableType.INSTANCE) {
            HashSet<Instance> instances = new HashSet<Instance>(objList.size());

            // For unplace, internal instances are replaced by their primitive ancestor. The
            // HashSet merges duplicates, so two internal cells under the same primitive yield one
            // entry; the work then runs in its own progress dialog.
            if (m_action == Action.UNPLACE) {
                for (Object obj : objList) {
                   Instance inst = (Instance)obj;
                   if (m_netlist.isInternal(inst)) {
                      inst = m_netlist.getPrimitiveAncestor(inst);
                   }
                   instances.add(inst);
                 }
                 unplaceInstances(instances);
            }
            else if (m_action == Action.UNASSIGN) {
               // For unassign, instances are grouped by the pblock that holds them. An instance
               // with no pblock gets a list that is never stored, so it is left out; i1 and i2 in
               // pbA plus i3 in none give {pbA:[i1,i2]}.
               HashMap<Pblock, ArrayList<Instance>> unassignList = new HashMap<Pblock, ArrayList<Instance>>();

               for (Object obj : objList) {
                  Instance i = (Instance)obj;
                  Pblock pb = m_floorplan.findPblockWithInstance(i, true);
                  ArrayList<Instance> instList = null;
                  if (pb != null && unassignList.containsKey(pb)) {
                     instList = unassignList.get(pb);
                  } 
                  else {
                     instList = new ArrayList<Instance>();
                     if (pb != null)
                       unassignList.put(pb, instList);
                  }
                  instList.add(i);
               }

               // A group is started only when several pblocks are affected and none is already
               // pending.
               if (!m_commandsProcessor.isStartGroupPending()) {
                  if (unassignList.size() > 1)
                     m_commandsProcessor.startCommandGroup(m_baseTab.getProject(), m_baseTab.getDesign());
               }
               Iterator<Map.Entry<Pblock, ArrayList<Instance>>> it = unassignList.entrySet().iterator();
               Map.Entry<Pblock, ArrayList<Instance>> entry;

               while (it.hasNext()) {
                  entry = it.next();
                  Pblock pblock = (Pblock) entry.getKey();
                  ArrayList<Instance> toUnassign = entry.getValue();
                  PblockSwigCommands.removeInstance(m_floorplan, pblock, toUnassign, true);
               }
            }
            else {
               // For delete, instances are removed only in checkpoint projects and only those that
               // filter as AHInstance; otherwise this branch does nothing.
               final Set<AHInstance> selectedInstances = new HashSet<AHInstance>();
               if (m_baseTab.getProject().isCheckpoint()) {
                  selectedInstances.addAll(Floorplan.filterByType(m_floorplan, objList, AHInstance.class));
                  List<AHInstance> prims = new ArrayList<AHInstance>();
                  for (AHInstance instance : selectedInstances) {
                     prims.add(instance);
                  }
                  if (!prims.isEmpty()) {
                    ECOCommands.removeCell(m_floorplan, prims);
                  }
               }
            }
         }
         else if (objType == RDISelectableType.INST_TERM || objType == RDISelectableType.BUS_PIN) {
            ECOCommands.removePin(m_floorplan, objList);
         }
         else if (objType == RDISelectableType.PORT) {
            // Before deleting, placed unconnected ports are unplaced inside a command group,
            // starting one if none is pending, so that the unplace and the delete share it.
            if (m_action == Action.DELETE) {
               boolean multiple = m_baseTab.getFloorplan().arePortsPlaced(objList, true);
               if (multiple) {
                  //If this is a unique command, start a command group and finish it after all commands are done
                  if (!m_commandsProcessor.isStartGroupPending()) {
                     m_commandsProcessor.startCommandGroup(m_baseTab.getProject(), m_baseTab.getDesign());
                  }
                  unplacePorts(m_baseTab.getFloorplan(), objList);
               }
               portCommands.deletePorts(getProject(), getDesign(), objList);
            } 
            else {
               // For the other actions, only ports whose terminal is placed are passed to
               // unplacePorts.
               ArrayList<Signal> placed = new ArrayList<Signal>();
               for (Object o : objList) {
                  Signal port = (Signal) o;
                  if (m_floorplan.getConstraintsHandler().isPlaced(port.getTerminal())) {
                     placed.add(port);
                  }
               }
               portCommands.unplacePorts(m_floorplan, placed);
            }
         }
         else if (objType == RDISelectableType.PORT_BUS) {
            // The bits of every bus are collected, and unplacing runs if any one bus has placed
            // bits.
            boolean unplacePorts = false;
            ArrayList<Signal> bits = new ArrayList<Signal>();
            for (Object o : objList) {
               SignalBus bus = (SignalBus) o;
               bits.addAll(bus.getBits());
               if (m_baseTab.getFloorplan().arePortsPlaced(bus.getBits(), true)) {
                  unplacePorts = true;
               }
            }
            if (unplacePorts) {
               //If this is a unique command, start a command group and finish it after all commands are done
               if (!m_commandsProcessor.isStartGroupPending()) {
                  m_commandsProcessor.startCommandGroup(m_baseTab.getProject(), m_baseTab.getDesign());
               }
               unplacePorts(m_baseTab.getFloorplan(), bits);
            }
            portCommands.deletePortBuses(getProject(), getDesign(), objList);
         }
         else if (objType == RDISelectableType.PATH) {
            ((FloorplanTab) m_baseTab).getTimingResultsView().deleteTimingPaths(objList);
         }
         //DebugCore and DebugPort are not undoable
         else if (objType == RDISelectableType.DEBUG_CORE) {
            debugCommands.removeDebugCore(getProject(), getDesign(), objList);
         }
         else if (objType == RDISelectableType.DEBUG_PORT) {
            debugCommands.removeDebugPort(getProject(), getDesign(), objList);
         }
         else if (objType == RDISelectableType.DEBUG_PROBE) {
            // Only DebugProbe objects are collected, and the command is skipped when none remain;
            // the hardware branches below follow the same collect-then-skip-if-empty pattern.
            DebugProbeVector vec = new DebugProbeVector();
            for (Object obj : objList) {
               if (obj instanceof DebugProbe) {
                  vec.pushBack((DebugProbe)obj);
               }
            }
            if (vec.size() > 0) {
               LabtoolsCommands.deleteProbes(vec);
            }
         }
         else if (objType == RDISelectableType.DEBUG_PROBE_SET) {
            ArrayList<String> probeSetNames = new ArrayList<>();
            for (Object obj : objList) {
               if (obj instanceof DebugProbeSet) {
                  probeSetNames.add(((DebugProbeSet)obj).getName());
               }
            }
            if (!probeSetNames.isEmpty()) {
               LabtoolsCommands.deleteProbeSets(probeSetNames);
            }
         }
         else if (objType == RDISelectableType.DEBUG_NODE) {
            /* do nothing because debug node is removed by removing
             * its debug port.  However, it's in the list so this case
             * must be handled to avoid throwing an error */
         }          
         else if (objType == RDISelectableType.HW_SIO_LINK) {
            HardwareSioLinkVector vec = new HardwareSioLinkVector();
            for (Object obj : objList) {
               if (obj instanceof HardwareSioLink) {
                  vec.pushBack((HardwareSioLink)obj);
               }
            }
            if (vec.size() > 0) {
               LabtoolsCommands.deleteLinks(vec);
            }
         }
         else if (objType == RDISelectableType.HW_SIO_LINK_GROUP) {
            HardwareSioLinkGroupVector vec = new HardwareSioLinkGroupVector();
            for (Object obj : objList) {
               if (obj instanceof HardwareSioLinkGroup) {
                  // Link groups are included only when HardwareSioManager allows deleting them.
                  if (HardwareSioManager.canDeleteLinkGroup((HardwareSioLinkGroup)obj))
                     vec.pushBack((HardwareSioLinkGroup)obj);
               }
            }
            if (vec.size() > 0) {
               LabtoolsCommands.deleteLinkGroups(vec);
            }
         }
         else if (objType == RDISelectableType.HW_SIO_SCAN) {
            HardwareSioScanVector vec = new HardwareSioScanVector();
            for (Object obj : objList) {
               if (obj instanceof HardwareSioScan) {
                  vec.pushBack((HardwareSioScan)obj);
               }
            }
            if (vec.size() > 0) {
               LabtoolsCommands.deleteScans(vec);
            }
         }
         else if (objType == RDISelectableType.HW_SIO_SWEEP) {
            HardwareSioSweepVector vec = new HardwareSioSweepVector();
            for (Object obj : objList) {
               if (obj instanceof HardwareSioSweep) {
                  vec.pushBack((HardwareSioSweep)obj);
               }
            }
            if (vec.size() > 0) {
               LabtoolsCommands.deleteSweeps(vec);
            }
         }
         else if (objType == RDISelectableType.HW_TARGET || objType == RDISelectableType.HW_TARGET_XVC) {
            ArrayList<HardwareTarget> arr = new ArrayList<HardwareTarget>();
            for (Object obj : objList) {
               // Only virtual targets are collected; other hardware targets in the list are left
               // as they are.
               if (obj instanceof HardwareTarget) {
                  if (((HardwareTarget)obj).isVirtualTarget())
                     arr.add((HardwareTarget)obj);
               }
            }
            if (arr.size() > 0) {
               LabtoolsCommands.deleteHardwareTargets(arr);
            }
         }
         else if (objType == RDISelectableType.HW_CONFIG_MEMORY) {
            ArrayList<HardwareCfgMem> arr = new ArrayList<HardwareCfgMem>();
            for (Object obj : objList) {
               if (obj instanceof HardwareCfgMem) {
                  arr.add((HardwareCfgMem)obj);
               }
            }
            if (arr.size() > 0) {
               LabtoolsCommands.deleteConfgMem(arr);
            }
         }
         else if (objType == RDISelectableType.PBLOCK) {
            // The children flag comes from m_kidsCB on the single-type path or from the children
            // row of the checkbox list on the multi-type path.
            boolean pblockRemoveChild = false;
            if (m_kidsCB != null) {
               pblockRemoveChild = m_kidsCB.isSelected();
            }
            else if (m_checkBoxList != null) {
               pblockRemoveChild = m_checkBoxList.getCheckBoxListSelectionModel().
                                       isSelectedIndex(m_pblockRemoveChildIndex);
            }
            PblockSwigCommands.deletePblocks(m_floorplan, objList, pblockRemoveChild, true);
         }
         else if (objType == RDISelectableType.FILE_SET) {
            // Iterates all of m_objects rather than objList and acts only on FileSet instances.
            deleteFileSets();
         }
         else if ( objType == PASelectableType.RSB_EXTERNAL_INTERFACE || 
                 objType == PASelectableType.RSB_EXTERNAL_PORT || 
                 objType == PASelectableType.RSB_NET || 
                 objType == PASelectableType.RSB_HIERBLOCK || 
                 objType == PASelectableType.RSB_BLOCK || 
                 objType == PASelectableType.RSB_COMMENT_BLOCK ||
                 objType == PASelectableType.RSB_BLOCK_INTERFACE ||
                 objType == PASelectableType.RSB_BLOCK_PORT ||
                 objType == PASelectableType.RSB_NET_BUNDLE ||
                 objType == PASelectableType.RSB_PIN_BUNDLE ||
                 objType == PASelectableType.RSB_INTERFACE_CONN
         ) {
            // All RSB block-design types go to one RSBCommands call against the design's system.
            RSBCommands.deleteObjects(m_baseTab.getProject(), m_baseTab.getDesign().getSystem(), objList);
         }
         else {
            // Several undoable objects handled one at a time share one command group when none is
            // pending.
            if (objList.size() > 1 && undoable && !m_commandsProcessor.isStartGroupPending()) {
              m_commandsProcessor.startCommandGroup(m_baseTab.getProject(), m_baseTab.getDesign());
            }
            int objCount = 0;
            boolean refresh, refreshRPM;
            boolean interfaceRemovePorts = m_kidsCB != null && m_kidsCB.isSelected();
            for (Object obj : objList) {
               Selectable object = (Selectable)obj;
               // refreshRPM is true only for the last object, so with three RPMs the flags are
               // false, false, true.
               refresh = objCount == 0 || objCount == objList.size() - 1;
               refreshRPM = objCount == objList.size() - 1;
               objCount++;
               // Highlight and selection marks are removed only when the tab has a project.
               if (m_baseTab.getProject() != null) {
                  m_baseTab.getHighlight().remove(object);
                  m_baseTab.getSelection().unmarkObject(object, m_baseTab);
               }

              if (objType == RDISelectableType.PROJECT) {
                  final Project p = (Project) object;


                  // Closing is posted with invokeLater, so it runs on the event thread after the
                  // current work finishes.
                  SwingUtilities.invokeLater(() -> closeProject(p));
               } 
               else if (objType == RDISelectableType.RPM || objType == RDISelectableType.RPM_GROUP) {
                  RPM rpm = (RPM) object;
                  rpmCommands.deleteRPM(m_floorplan, rpm, refreshRPM);
               }
               else if (objType == RDISelectableType.XDC_COMMAND) {
                  SdcConstrI constr = (SdcConstrI) object;
                  deleteConstr(m_floorplan, constr);
                } 
               else if (objType == RDISelectableType.PORT_INTERFACE) {
                 // Ports are unplaced only when the ports checkbox is checked and the interface
                 // has placed ports; the delete still receives the checkbox value to decide
                 // whether ports go too.
                 SignalInterface ifc = (SignalInterface) object;
                 // Ports are unplaced and deleted only when the interface ports checkbox is
                 // checked.
                 boolean portsPlaced = interfaceRemovePorts && m_baseTab.getFloorplan().arePortsPlaced(ifc, true);
                 boolean multiple = !m_commandsProcessor.isStartGroupPending() && portsPlaced;
                 if (multiple) {
                    m_commandsProcessor.startCommandGroup(m_baseTab.getProject(), m_baseTab.getDesign());
                 }
                 if (portsPlaced)
                    unplacePorts(m_baseTab.getFloorplan(), ifc.getFlatSignals());

                 portCommands.deleteInterface(getProject(), getDesign(), ifc, interfaceRemovePorts);
               }
            }
         }
      }

      private Project getProject() {
         return m_baseTab.getProject();
      }


      private Design getDesign() {
         return m_baseTab.getDesign();
      }


      /**
       * Sorts pblocks by descending level; equal levels keep their relative order because
       * Collections.sort is stable. Levels [1,3,2] become [3,2,1].
       */
      private void sortPblockList(List<Selectable> objs) {
         Collections.sort(objs, new Comparator<Selectable>() {
           public int compare(Selectable o1, Selectable o2) {
              Pblock p1 = (Pblock) o1;
              Pblock p2 = (Pblock) o2;
              if (p2.getLevel() > p1.getLevel()) return 1;
              if (p1.getLevel() > p2.getLevel()) return -1;
              return 0;
           }
         });
      }

      /**
       * Returns the objects in m_objects order whose type is identical to objType; an empty list
       * means none are left.
       */
      private ArrayList<Selectable> getObjectsOfType(SelectableType objType) {
         ArrayList<Selectable> arr = new ArrayList<Selectable>();
         for (Selectable sel : m_objects) {
            if (sel.getObjectType() == objType)
               arr.add(sel);
         }
         return arr;
      }


      /** Enable Pblock children checkbox if any Pblock has children */
      private void enableDeletePblockKids() {
         // Casts every object to Pblock. It is only called on the single-type PBLOCK path, where
         // all objects are pblocks.
         m_kidsCB.setEnabled(false);
         for (Object obj : m_objects) {
            Pblock pb = (Pblock)obj;
            if (pb.hasChildren()) {
               m_kidsCB.setEnabled(true);
               return;
            }
         }
         return;
      }

      /**
       * If any interfaces have ports, enable children checkbox.
       */
      private void enableDeleteInterfaceKids() {
         // Casts every object to SignalInterface. It is only called on the single-type
         // PORT_INTERFACE path.
         m_kidsCB.setEnabled(false);
         for (Object obj : m_objects) {
            SignalInterface ifc = (SignalInterface)obj;
            if (ifc.getFlatSignalCount() > 0) {
               m_kidsCB.setEnabled(true);
               return;
            }
         }
}


      /**
       * Routine to unplace a group of ports for a project
       * @param f      Floorplan
       * @param ports  Ports to unplace
       */
      private void unplacePorts(Floorplan f, Collection ports) throws CommandFailedException {
         // Unplaces only ports that are placed and unconnected. A bus bit is skipped when its bus
         // is connected; otherwise the port's own connection is checked. No command is issued when
         // nothing qualifies.
         PortSwigCommands portCommands = new PortSwigCommands();
         // Collect the placed ports that are not connected
         ArrayList<Signal> toUnplace = new ArrayList<Signal>();

         ConstraintsHandler ch = f.getConstraintsHandler();
         for (Object obj : ports) {
            Signal port = (Signal)obj;
            if (port.isBusBit() && ((SignalBusBit)port).getBus().isConnected())
               continue;
            else if (port.isConnected())
               continue;
            if (!ch.isPlaced(port.getTerminal()))
               continue;
            toUnplace.add(port);
         }
         if (toUnplace.size() > 0) {
            portCommands.unplacePorts(f, toUnplace);
         }
      }

   /**
    * Removes the constraint from the floorplan selection if it is selected, then drops it from the
    * XDC register by its internal id. Being static synchronized, calls serialize on the class.
    */
   private synchronized static void deleteConstr(Floorplan floorplan, SdcConstrI constr) {
      SelectionMgr selection = floorplan.getSelection();
      if (selection.isSelected(constr)) {
         selection.remove(constr, floorplan);
      }
      XdcConstrRegister constrReister = ((PAFloorplan)floorplan).getXdcConstrRegister();
      constrReister.removeConstr(constr.getInternalId());
   }


      /**
       * Close project given by obj
       */
   private void closeProject(final Project project) {
      // Closes the project through ProjectCommands inside a non-cancellable progress dialog;
      // endTask does nothing.
      LongTask task = new LongTask() {
         @Override
         public String getTaskTitle() {
            return "Close Project";
         }

         @Override
         public String getTaskInitialMessage() {
            return "Closing project...";
         }

         @Override
         public boolean canCancelTask() {
            return false;
         }

         @Override
         public void runTask() throws CommandFailedException {
            ProjectCommands.closeProject(project, false);
         }

         @Override
         public void endTask(int state) {
         }

         public boolean isIndeterminate() {
            return true;
         }

         public boolean showProgressBarImmediately() {
            return false;
         }
      };

      ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
      dlg.startLongTask();
   }

   /**
    * Helper method to do unplace instances in the task queue
    * @param instances  Instances to unplace
    */
   private void unplaceInstances(final Collection<Instance> instances) {
       // Clears location constraints for the instances in a separate non-cancellable progress
       // task. Whether BEL constraints are cleared too comes from isAnyLocAndBelInstance.
       ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(),
                                               new LongTask() {
          @Override
          public String getTaskTitle() {
             return "Unplace instances";
          }

          @Override
          public String getTaskInitialMessage() {
             return "Removing location constraints on instances...";
          }

          @Override
          public boolean canCancelTask() {
            return false;
          }

          @Override
          @SuppressWarnings("unchecked")
          public void runTask() throws CommandFailedException {
             PconstSwigCommands cmds = new PconstSwigCommands();
            boolean clearBel = m_floorplan.getConstraintsHandler().isAnyLocAndBelInstance(instances);
            cmds.clearLocConstraints(m_floorplan, null, instances, false, null, clearBel);
          }

          @Override
          public void endTask(int state) {
          }

          public boolean isIndeterminate() {
            return true;
          }

          public boolean showProgressBarImmediately() {
            return false;
          }
       });
       dlg.startLongTask();
   }


   /** Returns true if fileset delete ok, false if cancel  */
   private boolean checkDeleteFileSets() {
      
      LinkedHashSet<Design> designsToClose = new LinkedHashSet<Design>();
      int designsWithChangesCount = 0;
      for (Design design : m_baseTab.getProject().getDesigns()) {
         if (m_objects.contains(design.getConstrSet())) {
            designsToClose.add(design);
            if (design.needToSaveDesign()) {
               designsWithChangesCount++;
            }
         }
      }
      
      if (designsWithChangesCount > 0) {
         StringBuilder sb = new StringBuilder();
         sb.append("You have unsaved edits to ");
         
         int fileSetCount = m_objects.size();
         // For two sets in two changed designs the text reads "You have unsaved edits to these
         // constraint sets in 2 open designs. OK to close these designs without saving?"
         sb.append(fileSetCount == 1 ? "this constraint set" : "these constraint sets").append(" in ").append(designsWithChangesCount);
         sb.append(" open design").append(designsWithChangesCount == 1 ? "." : "s.");
         sb.append(" OK to close ");
         sb.append(designsWithChangesCount == 1 ? "this design" : "these designs");
         sb.append(" without saving?");
         
         // Any reply other than 0 cancels the deletion.
         if (HOptionPane.showConfirmDialog(m_baseTab.getTopLevelFrame(), sb.toString(), "Close Designs", 2, 2 ) != 0) {
            return false;
         }
                     
      }
      
      CommandsProcessor cp = CommandsProcessor.sharedInstance();
      for (Selectable fs : m_objects) {
         if (!(fs instanceof FileSet)) 
            continue;
         
         // The first file set used by any run stops the check, after a message naming the run or
         // giving the run count.
         ArrayList<ExpRun> runs = getProject().getRunMgr().usedInRuns( (FileSet) fs);
         if (runs.size() > 0) {
            String msg2 = "";
            if (runs.size() == 1) {
               msg2 = "Constraint set '" + fs.getName() + "' is being used by run '" + runs.get(0).getName() + "'.";
            } else {
               msg2 = "Constraint set '" + fs.getName() + "' is being used by " + runs.size() + " runs.";                              
            }
            msg2 += " In order to delete this constraint set, please first update the run to use different constraint set, or delete the run.";
            HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg2, "Confirm Delete", 2);
            return false;
         }
      }
      return true;
   }
   
   
   /**
    * Asks once for all virtual targets in m_objects, naming the target when there is one and
    * giving the count otherwise; only a reply of 0 lets the deletion proceed.
    */
   private boolean confirmDeleteHardwareTargets() {
      String msg;
      ArrayList<HardwareTarget> arr = new ArrayList<HardwareTarget>();
      for (Selectable fs : m_objects) {
         if (fs instanceof HardwareTarget) {
            if (((HardwareTarget)fs).isVirtualTarget())
               arr.add((HardwareTarget)fs);
         }
      }
      msg = "OK to delete virtual target '" + arr.get(0).getName() + "'?";
      if (arr.size() > 1) {
          msg = "OK to delete to " + arr.size() + " virtual targets?";
      }
      int reply = HOptionPane.showConfirmDialog(m_baseTab.getTopLevelFrame(), msg, 
                                                "Confirm Delete", 2,
                                3);
      return reply == 0;
   }
   
   
   /**
    * On the multi-type path m_deleteFilesetOnDisk is null, so the on-disk flag is false there.
    */
   private void deleteFileSets(){
      for (Selectable fileSet : m_objects) {   
         if (!(fileSet instanceof FileSet))
            continue;
         DesignCommands.deleteConstraintSet(getProject(), (FileSet) fileSet,
							 (m_deleteFilesetOnDisk != null && m_deleteFilesetOnDisk.isSelected()));
      }
   }
 
/**
 * Removes the HW_SIO_SCAN from m_objects list that are already contained 
 * by selected sweeps.
 */
   private void avoidDuplicatedSelectedScans(ArrayList<SelectableType> deletedTypes) {
      // Acts only when both scans and sweeps are queued. It removes from m_objects each scan whose
      // sweep is also being deleted; iterating the separate scanList keeps those removals safe.
      if (deletedTypes.contains(RDISelectableType.HW_SIO_SCAN) && 
          deletedTypes.contains(RDISelectableType.HW_SIO_SWEEP)) {
         ArrayList<Selectable> scanList = getObjectsOfType(RDISelectableType.HW_SIO_SCAN);
         ArrayList<Selectable> sweetList = getObjectsOfType(RDISelectableType.HW_SIO_SWEEP);
         for (Object obj : scanList) {
            if (obj instanceof HardwareSioScan) {
               HardwareSioScan scan = (HardwareSioScan) obj;
               HardwareSioSweep sweep = scan.getSweep();
               if (sweep != null && sweetList.contains(sweep)) {
                  m_objects.remove(obj);
               }
            }
         }
      }
   }
}
