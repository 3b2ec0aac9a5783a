/*
 * Row of the hardware tree that wraps one Selectable and answers the table's questions about it by
 * checking its runtime type. The model asks getRowValueAt for each cell, which returns the row
 * itself for the name column and a type-specific status string for the status column. The getName
 * method picks a type-specific name and can append a child count, and the predicates let callers
 * branch on the kind of hardware the row holds.
 */
package ui.views.labtools.datamodels;

import ui.data.Selectable;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareXsdbCore;
import ui.data.labtools.axi.HardwareAxi;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vio.HardwareVio;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class HardwareTreeRow extends HTreeTableRow {
    
    /**
     * The wrapped hardware object, and every type check, name and status is derived from it.
     */
    private Selectable m_selectable;
    
    public HardwareTreeRow(Selectable sel, HTreeTableModel model) {
        super(model);
        m_selectable = sel;
    }
   
    public boolean isServer() {
        return (m_selectable instanceof HardwareServer);
    }
    
    public boolean isTarget() {
        return (m_selectable instanceof HardwareTarget);
    }

    public boolean isDevice() {
        return (m_selectable instanceof HardwareDevice);
    }

    public boolean isIla() {
        return (m_selectable instanceof HardwareIla);
    }

    public boolean isVio() {
        return (m_selectable instanceof HardwareVio);
    }

    public boolean isAXI() {
        return (m_selectable instanceof HardwareAxi);
    }
    
    public boolean isSysMon() {
    	return (m_selectable instanceof HardwareSysMon);
    }

    public boolean isConfigStorage() {
        return (m_selectable instanceof HardwareCfgMem);
    }

    public boolean isMig() {
        return (m_selectable instanceof HardwareMig);
    }

    public boolean isHbm() {
        return (m_selectable instanceof HardwareHbm);
    }

    public boolean isHbmMc() {
        return (m_selectable instanceof HardwareHbmMc);
    }
    
    public boolean isPCIe(){
        return (m_selectable instanceof HardwarePCIe );
    }

    public boolean isDdrMc() {
        return (m_selectable instanceof HardwareDdrMc );
    }

    public boolean isSoftMc() {
        return (m_selectable instanceof HardwareSoftMc );
    }

    /**
     * True only for a device that both supports a VDP configuration memory and has one present.
     */
    public boolean hasVdpCfgMem() {
        if (m_selectable instanceof HardwareDevice) {
            HardwareDevice hd = (HardwareDevice)m_selectable;
            return (hd.supportVdpCfgMem() && (hd.getCfgMem() != null));
        }
        
        return false;
    }
    
    public boolean isIbert() {
        return (m_selectable instanceof HardwareIbert);
    }

    public boolean isXsdbCore() {
        return (m_selectable instanceof HardwareXsdbCore);
    }

    public boolean isSioGtCommon(){
        return ( m_selectable instanceof HardwareSioGtCommon);
    }

    public boolean isSioGt(){
        return ( m_selectable instanceof HardwareSioGt);
    }
    
    /**
     * Checks the row type before casting, so rows that are not SIO GT rows give false.
     */
    public boolean isGTM_SioGt() {
        if (isSioGt()) {
            return ((HardwareSioGt) m_selectable).isGTM();
        }
        return false;
    }

    public boolean isSioGtGroup(){
        return (m_selectable instanceof HardwareSioGtGroup);
    }

    /**
     * Walks the type checks in a fixed order, and the first match decides which status getter is
     * used. Memory-controller types report calibration status, and MIG reports its main status.
     * Types with no branch, such as AXI, SysMon, IBERT or SIO GT groups, get two spaces, which
     * keeps the cell non-empty. The column index is not used in the choice.
     */
    private String getStatus(int columnIndex) {
        String sVal = "  ";
        if(isServer()) {
            HardwareServer hs = (HardwareServer)m_selectable;
            sVal = hs.getStatus();
            
        } else if (isTarget()) {
            HardwareTarget hTgt = (HardwareTarget)m_selectable;
            sVal = hTgt.getStatus();
            
        } else if(isDevice()) {
            HardwareDevice hd = (HardwareDevice)m_selectable;
            sVal = hd.getStatus();
            
        } else if(isIla()){
            HardwareIla ila = (HardwareIla)m_selectable;
            sVal = ila.getStatus();
            
        } else if(isVio()){
            HardwareVio vio = (HardwareVio)m_selectable;
            sVal = vio.getStatus();
            
        } else if(isSioGt()){
            HardwareSioGt sioGt = (HardwareSioGt)m_selectable;
            sVal = sioGt.getStatus();
            
        } else if(isSioGtCommon()){
            HardwareSioGtCommon sioGtCommon = (HardwareSioGtCommon)m_selectable;
            sVal = sioGtCommon.getStatus();
            
        } else if (isMig()) {
            HardwareMig mig = (HardwareMig)m_selectable;
            sVal = mig.getMainMigStatus();

        } else if (isHbm()) {
            HardwareHbm hbm = (HardwareHbm)m_selectable;
            sVal = hbm.getCalStatus();

        } else if (isHbmMc()) {
            HardwareHbmMc hbmMc = (HardwareHbmMc)m_selectable;
            sVal = hbmMc.getCalStatus();

        } else if (isDdrMc()) {
            HardwareDdrMc ddrMc = (HardwareDdrMc)m_selectable;
            sVal = ddrMc.getCalStatus();

        } else if (isSoftMc()) {
            HardwareSoftMc softMc = (HardwareSoftMc)m_selectable;
            sVal = softMc.getCalStatus();

        } 
        return sVal;
    }
    
    @Override
    public Object getRowValueAt(int columnIndex) {
        Object retval = null;
        
        switch (columnIndex) {
            // Returning the row itself lets the name column's renderer reach getName and the type
            // checks.
            case HardwareTreeModel.NAME_COL: retval = this;                  break;
            // Other column indexes yield null.
            case HardwareTreeModel.STATUS_COL: retval= getStatus(columnIndex); break;
        }
        
        return retval;
    }

    /**
     * Server, target, device and SIO GT group rows can add their child count, so a server named
     * "local" with 3 children shows "local (3)" when showCount is true and the count is not
     * negative. Servers, targets and IBERT rows take their name from a display or relative name,
     * and types with no branch get "".
     */
    @Override
    public String getName(boolean showCount) {
        String name = "";
        if(isServer()) {
            HardwareServer server = (HardwareServer)m_selectable;
            name = server.getDisplayName();
            int count = getChildrenCount();
            if (showCount && count >= 0) {
                name += " (" + count + ")";
            }
            
        } else if (isTarget()) {
            HardwareTarget target = (HardwareTarget)m_selectable;
            name = target.getRelativeName();
            int count = getChildrenCount();
            if (showCount && count >= 0) {
                name += " (" + count + ")";
            }
        
        } else if(isDevice()) {
            HardwareDevice device = (HardwareDevice)m_selectable;
            name = device.getName();
            int count = getChildrenCount();
            if (showCount && count >= 0) {
                name += " (" + count + ")";
            }
            
        } else if(isIla()) {
            HardwareIla ila = (HardwareIla)m_selectable;
            name = ila.getName();
                        
        } else if(isVio()) {
            HardwareVio vio = (HardwareVio)m_selectable;
            name = vio.getName();
            
        } else if (isAXI()) {
        	HardwareAxi axi = (HardwareAxi)m_selectable;
            name = axi.getName();
        
        } else if (isSysMon()) {
        	HardwareSysMon sysmon = (HardwareSysMon)m_selectable;
        	name = sysmon.getName();
        	
        } else if (isIbert()) {
            HardwareIbert ibert = (HardwareIbert)m_selectable;
            name = ibert.getDisplayName();

        } else if (isXsdbCore()) {
            HardwareXsdbCore core = (HardwareXsdbCore)m_selectable;
            name = core.getName();

        } else if(isMig()) {
            HardwareMig mig = (HardwareMig)m_selectable;
            name = mig.getName();
        
        } else if(isHbm() || isHbmMc()) {
            // Both HBM kinds use the name from the Selectable interface, so no cast is needed.
            name = m_selectable.getName(); 
            
        } else if(isDdrMc()) {
            HardwareDdrMc ddrMc = (HardwareDdrMc)m_selectable;
            name = ddrMc.getName();
            
        } else if(isSoftMc()) {
            HardwareSoftMc softMc = (HardwareSoftMc)m_selectable;
            name = softMc.getName();
            
        } else if(isSioGtGroup()){
            HardwareSioGtGroup group = (HardwareSioGtGroup)m_selectable;
            name = group.getName();
            int count = getChildrenCount();
            if (showCount && count >= 0) {
                name += " (" + count + ")";
            }
        } else if(isSioGtCommon()){
            HardwareSioGtCommon common = (HardwareSioGtCommon)m_selectable;
            name = common.getName();
        
        } else if(isSioGt()){
            HardwareSioGt gt = (HardwareSioGt)m_selectable;
            name = gt.getName();
           
        }else if(isConfigStorage()) {
            HardwareCfgMem cfgMem = (HardwareCfgMem)m_selectable;
            name = cfgMem.getName();
            
        }else if(isPCIe()) {
            HardwarePCIe pcie = (HardwarePCIe)(m_selectable);
            name = pcie.getName();
        }
        
        return name;
    }

    /**
     * Compares native pointers rather than object references, so a different wrapper object for
     * the same hardware device still counts as the current device. Rows that are not devices, or a
     * missing current device, give false.
     */
    public boolean isActiveDevice() {
        boolean retval = false;
        
        if (isDevice()) {
            HardwareDevice device = (HardwareDevice)m_selectable;
            HardwareDevice currentDevice = HardwareManager.getCurrentDevice();
            retval = (currentDevice != null && (currentDevice.getCPtr() == device.getCPtr()));
        }
        
        return retval;
    }
    
    @Override
    public Selectable getSelectable() {
        return m_selectable;
    }
    
    @Override
    public boolean isCellEditable(int columnIndex) {
        
        // The name and status columns are never editable. Any extra column is editable only on ILA
        // and VIO rows.
        boolean retVal = false;
        switch(columnIndex) {
            case HardwareTreeModel.NAME_COL:
            case HardwareTreeModel.STATUS_COL: retVal = false; break;
            default: retVal = (isIla() || isVio()); break;
        }
        
        return retVal;
    }
}
