/*
 * Shows a chosen device, either a part (DeviceInfo) or a Board, in a chooser field and lets the
 * user pick another one through SelectDeviceDialog. The selected device, the active part and the
 * board connection pairs are held in fields. The setters update them and reload the displayed text
 * through loadObject, which takes its name from getObjectName. An optional Validate callback can
 * veto the dialog's OK when the dialog is opened under a parent frame.
 */
package ui.dlg.device;

import java.awt.Component;
import java.awt.Dialog;

import ui.data.Board;
import ui.data.BoardConnectionPairVector;
import ui.data.XBB;
import ui.data.device.arch.Arch;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.ChooserPanel;
import ui.dlg.device.dialog.SelectDeviceDialog;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;

public class DeviceChooserPanel extends ChooserPanel {
   private Arch          m_arch;
   private Object        m_device;//either a part (DeviceInfo) or a Board
   private BoardConnectionPairVector m_connections = new BoardConnectionPairVector();
   private DeviceInfo         m_active;
   private Validate      m_validate;
   private boolean       m_enableBoardSelection;
   private Project       m_project;
   
   /**
    * This form turns board selection off and hands the part to init as the device.
    */
   public DeviceChooserPanel(Project project, Component parent, DeviceInfo active, HResource resource, Arch arch, DeviceInfo part) {
      super(parent, resource, false);
      m_project = project;
      m_arch = arch;
      init(active, part, false);
   }
   public DeviceChooserPanel(Project project, Dialog parent, DeviceInfo active, HResource resource, Arch arch, Object device, boolean enableBoardSelection) {
      super(parent, resource, false);
      m_project = project;
      m_arch = arch;
      init(active, device, enableBoardSelection);
   }
   public DeviceChooserPanel(Project project, Component parent, DeviceInfo active, HResource resource, Arch arch, Object device, boolean enableBoardSelection) {
      super(parent, resource, false);
      m_project = project;
      m_arch = arch;
      init(active, device, enableBoardSelection);
   }
   
   public void setValidate(Validate isValidCheck) {
      m_validate = isValidCheck;
   }
   
   public void setArch(Arch arch) {
      m_arch = arch;
   }
   
   public Object getSelectedDevice() {
      return m_device;
   }
   
   public DeviceInfo getSelectedPart() {
      return (m_device instanceof DeviceInfo) ? (DeviceInfo)m_device : null;
   }
   
   public void setSelectedPart(DeviceInfo part) {
      setSelectedDevice(part);
   }
   public void setSelectedDevice(Object device) {
      assertPartOrBoard(device);
      m_device = device;
      // Boards get the hardware-target icon and parts get the device icon; the same choice is made
      // again after a dialog selection.
      setIcon((m_device instanceof Board) ? HIcon.HARDWARE_TARGET.getSmallIcon() : HIcon.DEVICE.getSmallIcon());
      loadObject();      
   }
   
   public BoardConnectionPairVector getConnectionPairs() {
      return m_connections;
   }
   
   public void setActivePart(DeviceInfo part) {
      m_active = part;
      loadObject();
   }
   
   @Override
   public void setText(String text) {
      super.setText(text);
      // The tooltip reads the text back with getText after the superclass has stored it, so it
      // matches the field; insertNewLines splits it over lines.
      getTextField().setToolTipText(Strings.insertNewLines(getText()));
   }
   
   @Override
   protected String getObjectName() {
      // With nothing selected, the active part's name is shown, or null when there is no active
      // part either.
      if (m_device == null) {
         return (m_active != null) ? XBB.getPartName(m_active) : null;
      } 
      String name;
      if (m_device instanceof DeviceInfo) {
         name = XBB.getPartName((DeviceInfo)m_device);
      } else {
         name = m_device.toString();
         DeviceInfo part = ((Board)m_device).getPart();
         // A board is shown with its part in brackets, so board B with part P gives "B (P)". The
         // part is left out when the board has none, or when XBB hiding is on and the part is an
         // XBB part.
         if (null != part && (!XBB.hideXBB() || !XBB.isXBB(part))) {
            name += " (" + part.getName() + ")";
         }
      }
      // Only a selected part equal to the active part is marked, giving for example "P (active)";
      // a board is never marked.
      if (m_active != null && m_device instanceof DeviceInfo && m_device.equals(m_active)) {
         name += " (active)";
      }
      return name;
   }
   
   @Override
   protected boolean selectObject() {
      SelectDeviceDialog dlg ;
      if (m_parentFrame != null) {
         dlg = new SelectDeviceDialog(m_project, m_parentFrame, m_device) {
            @Override
            public void onOK() {
               if (null == DeviceChooserPanel.this.m_validate) {
                  super.onOK();
               }
               DeviceInfo part = (DeviceChooserPanel.this.m_device instanceof DeviceInfo) ? (DeviceInfo)DeviceChooserPanel.this.m_device : null;
               // With a validator, OK closes only when the validator accepts the current part
               // paired with the part chosen in the dialog.
               if (null != DeviceChooserPanel.this.m_validate && DeviceChooserPanel.this.m_validate.isCompatible(part, (getDevice() instanceof DeviceInfo) ? (DeviceInfo)getDevice() : null)) {
                  super.onOK();
               }
            }
            
            public final boolean checkBackgroundProgressBar() {
               return false;
            }
         };
      } else {
         // No onOK override is installed under a parent dialog, so a validator set with
         // setValidate is not consulted on this path.
         dlg = new SelectDeviceDialog(m_project, m_parentDialog, m_device) {
            public final boolean checkBackgroundProgressBar() {
               return false;
            }
         };
      }
      dlg.getDeviceChooser().setBoardChooserVisible(m_enableBoardSelection);
      dlg.getDeviceChooser().setSelectedPart(m_device);
      dlg.showDialog();
      // Device, icon and connection pairs are replaced only on OK; after a cancel the previous
      // values remain.
      if (dlg.isOK()) {
         m_device = dlg.getDevice();
         setIcon((m_device instanceof Board) ? HIcon.HARDWARE_TARGET.getSmallIcon() : HIcon.DEVICE.getSmallIcon());
         m_connections = dlg.getDeviceChooser().getConnectionPairs();
      }
      dlg.cleanup();
      return dlg.isOK();
   }
   
   private void assertPartOrBoard(Object device) {
      // A null device fails both instanceof tests and is reported the same way as a wrong type.
      if (!(device instanceof DeviceInfo) && !(device instanceof Board)) {
         HDebugUtils.throwIllegalArgumentException(device + " must be a DeviceInfo or Board object", true);
         return;
      }
   }
   
   private void init(DeviceInfo active, Object device,boolean enableBoardSelection) {
      m_enableBoardSelection = enableBoardSelection;
      assertPartOrBoard(device);
      // setActivePart reloads while m_device is still null, so the text first comes from the
      // active part. setSelectedDevice then checks the device again and reloads with its name.
      setActivePart(active);
      setSelectedDevice(device);
      setRenderer();
      getOpenButton().setMnemonic('P');
   }
   
   public interface Validate {
      /**
       * Receives the panel's current part and the part picked in the dialog; either one is null
       * when that choice is a board.
       */
      boolean isCompatible(DeviceInfo selectedDevice, DeviceInfo newPart);
   }
   
   private void setRenderer() {
   }
}
