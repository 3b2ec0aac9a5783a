/*
 * Shows one row of the Hard IPs tree table, which is either a folder header or a hard block
 * instance. For instances, updateData caches the placement site's clock region, the fixed flag,
 * the I/O banks, the data pins and the REFCLK source signals. getRowValueAt serves each column
 * from that cache or from a live constraints lookup. Edits to the Site and Fixed cells run
 * placement or fix commands as progress-dialog tasks. A successful placement then calls updateData
 * again to rebuild the cache.
 */
package ui.views.core.report.hardips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.common.AbstractFolder;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.HardIp;
import ui.data.signal.Signal;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Tree row for the Hard IPs Tree Table.
 */
public class HardIPsTreeRow extends HTreeTableRow {

  /** Object component of the row. */
  private Selectable m_sel;
  /** Tab to which this instance belongs. */
  private FloorplanTab m_fpTab;
  /** Floorplan used to extract the info. */
  private Floorplan m_fp;
  /** Hard Block IP type name. */
  private String m_ipName;
  /** Helper flag: True if the instance has an associated Site. */
  private boolean m_isSite;
  /** Helper flag to disable site */
  private boolean m_disableSite;
  /** Helper flag: True if the associated site is LOC fixed. */
  private boolean m_isFixed;
  /** Helper data to store the clock region. */
  private String m_clockRegion;
  /** Helper data to store the bank information. */
  private String m_bankInfo;
  /** Helper data to store the data pins for the bank. */
  private String m_dataPinsStr;
  /** Signal source for the REFCLK. */
  private List<Signal> m_signals = new ArrayList<Signal>();

  /**
   * Constructor.
   * 
   * @param obj Object associated with the row (can be an {@link Instance} or a {@link AbstractFolder}).
   * @param fpTab Floorplan being used.
   * @param ipName Hard Block IP type name
   */
  public HardIPsTreeRow(Selectable obj, FloorplanTab fpTab, String ipName) {
    m_sel = obj;
    m_fpTab = fpTab;
    // fpTab is dereferenced here, so it must not be null, even though updateData guards m_fpTab
    // before reading the coordinate holder.
    m_fp = fpTab.getFloorplan();
    m_ipName = ipName;

    // Only instance rows build cached data. Folder rows keep an empty signal list and null
    // strings, and every column except Name returns "" for them.
    if (m_sel instanceof Instance) {
      Instance inst = (Instance) m_sel;
      // We get the REFCLK signal
      m_signals = HardIp.getRefClkSignals(m_fp, inst);
      // updateData fetches the REFCLK signals again, so the value assigned just above is replaced.
      updateData();
    }
  }

  /**
   * Method used to generate the data associated with the hard blocks.
   */
  protected void updateData() {
    if (m_sel instanceof Instance) {
      Instance inst = (Instance) m_sel;
      // Site
      ConstraintsHandler ch = m_fp.getConstraintsHandler();
      // The instance's own location is tried first. When it has no site, getOneLocInstance
      // supplies another instance that has a location, and that instance drives the site, clock
      // region and REFCLK signals. The fixed flag and the data pins below still use the row's own
      // instance.
      PlaceLoc first = ch.getPlaceLoc(inst);
      if (first.getSite() == null) {
        Pair<Instance, PlaceLoc> instLoc = ch.getOneLocInstance(inst);
        if (instLoc != null) {
          inst = instLoc.getObj1();
          first = ch.getPlaceApi().getPlaceLoc(inst);
        }
      }
      Site site = first.getSite();
      if (site != null) {
        // Clock region
        ClockRegion cr = site.getClockRegion(m_fp.getDeviceModel(), m_fpTab != null ? m_fpTab.getActiveCoordHolder(site): null);
        // The clock region name is "" when there is no site or the site reports no clock region.
        m_clockRegion = cr != null ? cr.getName() : "";
      } else {
        m_clockRegion = "";
      }
      m_isSite = site != null;
      // The cast of m_sel is needed because inst may have been replaced by the located instance
      // above.
      m_isFixed = ch.isFixed((Instance) m_sel, false);

      List<PackagePin> pinList = new ArrayList<>();
      List<IOBank> banksList = new ArrayList<>();
      // This call fills the two empty lists as outputs.
      HardIp.getDataPinsAndBankForInst(m_fp, (Instance) m_sel, pinList, banksList);
      StringBuilder bankStr = new StringBuilder();
      // Bank ids are appended with no separator, while pin names each get a trailing "; ". For
      // example, banks 3 and 7 give "37", and pins A1 and B2 give "A1; B2; ".
      banksList.stream().forEach(bank -> bankStr.append(bank.getId()));
      StringBuilder pinStr = new StringBuilder();
      pinList.stream().forEach(pin -> pinStr.append(pin.getName() + "; "));
      m_bankInfo = bankStr.toString();
      m_dataPinsStr = pinStr.toString();
      
      // We get the REFCLK signal
      m_signals = HardIp.getRefClkSignals(m_fp, inst);
    }    
  }

  /**
   * Method to set the disable Site edition flag.
   * 
   * @param disable True to disable Site edition.
   */
  protected void setDisabledSite(boolean disable) {
    // The flag is read only by isCellEditable for the Site column.
    m_disableSite = disable;
  }

  @Override
  public Selectable getSelectable() {
    return m_sel;
  }

  @Override
  public String getName(boolean showCount) {
    return m_sel != null ? m_sel.getName() : null;
  }
  
  @Override
  public boolean isCellEditable(int col) {
    // The column index maps to the enum by ordinal, so model and row share one column order.
    HardIPsTreeTableModel.COLUMNS c = HardIPsTreeTableModel.getCol(col);
    switch (c) {
      case SITE_COL:
        // The Site cell is editable unless editing was disabled or this IP type is in the
        // fixed-sites list.
        if (m_disableSite || HardIp.fixedSitesIpNames().contains(m_ipName)) {
          return false;
        } else {
          return true;
        }
      case REFCLK_SRC_COL:
        // There is no break here. When the REFCLK text is empty, control falls into the Fixed
        // case, so editability then equals m_isSite.
        if (Strings.isValid(getRowValueAt(col))) {
          return true;
        }
      case FIXED_COL:
        return m_isSite;
      default:
        return false;
    }
  }

  /**
   * Method to get the IP name of the Hard Block.
   * 
   * @return IP type name.
   */
  public String getIpName() {
    return m_ipName;
  }

  @Override
  public Object getRowValueAt(int col) {
    HardIPsTreeTableModel.COLUMNS c = HardIPsTreeTableModel.getCol(col);
    switch (c) {
      case SITE_COL:
        if (m_sel instanceof Instance) {
          ConstraintsHandler ch = m_fp.getConstraintsHandler();
          // The Site value is read live from the constraints handler on every call, using the same
          // fallback as updateData. It can therefore show a new placement before the cached
          // columns are rebuilt.
          PlaceLoc first = ch.getPlaceLoc((Instance) m_sel);
          if (first.getSite() == null) {
            Pair<Instance, PlaceLoc> instLoc = ch.getOneLocInstance((Instance) m_sel);
            if (instLoc != null) {
              first = ch.getPlaceApi().getPlaceLoc(instLoc.getObj1());
            }
          }
          if (first.getSite() != null) {
            return first.getSite().getName();
          }
        }
        break;
      case REFCLK_SRC_COL:
        if (m_sel instanceof Instance) {
          List<String> signalsList = new ArrayList<String>();
          // Names are joined with "; ", and an empty signal list yields "".
          for (Signal signal: m_signals) {
            signalsList.add(signal.getName());
          }

          return String.join("; ", signalsList);
        }
      // A non-instance row reaching the REFCLK case falls through to here and then breaks,
      // returning "".
      case FIXED_COL:
        if (m_sel instanceof Instance) {
          // A Boolean is returned only when a site exists. Without a site the cell gets "".
          if (m_isSite) {
            return m_isFixed;
          }
        }
        break;
      case NAME_COL:
        if (m_sel instanceof Instance) {
          return ((Instance) m_sel).getHierName(m_fp.getNetlist());
        } else {
          return m_sel.getName();
        }
      case LIB_CELL_COL:
        if (m_sel instanceof Instance) {
          return ((Instance)m_sel).getCellName();
        }
        break;
      case CLOCK_REGION_COL:
        if (m_sel instanceof Instance) {
          return m_clockRegion;
        }
        break;
      case BANK_COL:
        if (m_sel instanceof Instance) {
          return m_bankInfo;
        }
        break;
      case REFCLK_BANK_COL:
        if (m_sel instanceof Instance) {
          // The HashSet keeps each bank id once, so two signals in the same bank give one entry,
          // in unspecified order. Signals with no package pin or bank are skipped.
          Set<String> banks = new HashSet<String>();
          for (Signal signal: m_signals) {
            PackagePin pin = signal.getPackagePin(m_fp);
            if (pin != null && pin.getBank() != null) {
              banks.add("" + pin.getBank().getId());
            }
          }
          return String.join("; ", banks);
        }
        break;
      case DATA_PINS_COL:
        if (m_sel instanceof Instance) {
          return m_dataPinsStr;
        }
        break;
      default:
        break;
    }

    return "";
  }
  
  @Override
  public boolean isHeaderOnly() {
    return m_sel instanceof AbstractFolder;
  }

  @Override
  public void setValueAt(Object value, int columnIndex) {
    HardIPsTreeTableModel.COLUMNS c = HardIPsTreeTableModel.getCol(columnIndex);
    switch (c) {
      case SITE_COL:
        if (m_sel instanceof Instance) {
          // Nothing runs when the value is not valid or equals the current cell value.
          if (Strings.isValid(value)) {
            // We place the instance in the selected Site
            if (!value.equals(getValueAt(columnIndex))) {
              MsgLongTask longTask = new MsgLongTask() {

                @Override
                public String getTaskTitle() {
                  return "Place Site";
                }

                @Override
                public String getTaskInitialMessage() {
                  return "Place instance to location...";
                }

                @Override
                public void runTask() throws CommandFailedException {
                  super.runTask();
                  try {
                    String valStr = value.toString();
                    // The "<Unplace>" choice, matched case-insensitively, is passed to
                    // placeInstance as an empty site name.
                    if ("<Unplace>".equalsIgnoreCase(valStr)) {
                      valStr = "";
                    }
                    HardIp.placeInstance(m_fp, (Instance) m_sel, valStr);
                    // Cached columns are rebuilt only after a successful placement. A failure
                    // instead posts an error dialog to the Swing event thread through invokeLater.
                    updateData();
                  } catch (CommandFailedException e) {
                    SwingUtilities.invokeLater(() -> {
                      HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), e.getMessage(), "Place Instance",
                          JOptionPane.ERROR_MESSAGE);
                    });
                  }
                }

              };

              ProgressDialog dialog = new ProgressDialog(longTask);
              dialog.startLongTask();
            }
          }
        }
        break;
      case FIXED_COL:
        if (m_sel instanceof Instance) {

          // parseBoolean yields true only for the text "true", ignoring case; any other value
          // unfixes the instance.
          boolean isFixed = Boolean.parseBoolean(value.toString());
          // The cached flag is set before the command task starts, so the checkbox shows the new
          // state immediately.
          m_isFixed = isFixed;
          MsgLongTask longTask = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
              return "Instance Location";
            }

            @Override
            public String getTaskInitialMessage() {
              return "Update Instance location...";
            }

            @Override
            public boolean showProgressBarImmediately() {
              return true;
            }

            @Override
            public void runTask() throws CommandFailedException {
              super.runTask();

              PconstSwigCommands cmds = new PconstSwigCommands();
              // The fix command is applied to a single-element list holding just this instance.
              cmds.fixInstances(m_fp, null, Collections.singletonList((Instance) m_sel), null, isFixed);
            }

          };

          ProgressDialog dialog = new ProgressDialog(longTask);
          dialog.startLongTask();

        }
        break;
      default:
        // Columns other than Site and Fixed are handed to the base row implementation.
        super.setValueAt(value, columnIndex);
        break;
    }
  }

  public List<Signal> getRefClks() {
    // Returns the row's own list field, as last assigned by updateData.
    return m_signals;
  }
}
