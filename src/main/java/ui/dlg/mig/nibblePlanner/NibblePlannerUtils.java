package ui.dlg.mig.nibblePlanner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Icon;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;
import ui.data.device.chip.Chip;
import ui.data.device.collection.PackageNibbleVector;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkg;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackageNibble;
import ui.data.device.pkge.PackagePin;
import ui.data.grip.grip;
import ui.data.signal.SignalController;
import ui.data.signal.SignalControllerVector;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.icon.HIcon;
import ui.project.projecti;
import ui.utils.Strings;
import ui.views.FloorplanTab;

/**
 * <p>
 * This class is a helper class for NibblePlanner. It encapsulate most of the logic needed by NibblePlanner and its panels.
 */
public class NibblePlannerUtils {


  private Floorplan m_floorplan;

  /**
   * Create utils for floorplanTab {@code fpTab}
   * @param fpTab
   */
  public NibblePlannerUtils(FloorplanTab fpTab) {
    m_floorplan =  fpTab.getFloorplan();
  }


  /**
   * Return all High Performance, XP and X5IO IO banks.
   * Traverse through all the IO banks of the device and collect the HIGH_PERFORMANCE banks,
   * followed by the XP banks and then the X5IO banks.
   * @return
   */
  public ArrayList<IOBank> fetchHighPerformanceIOBanks() {
    DevicePackage devPack = m_floorplan.getDevicePackage();
    DeviceModel devModel = m_floorplan.getDeviceModel();
    int numChips = devModel.getNumChips();

    ArrayList<IOBank> ioBanks = new ArrayList<>();
    // A device with more than one chip gathers banks chip by chip; a single die reads them from
    // the package instead.
    if (numChips > 1) { // Multichip
      ArrayList<Chip> chips = new ArrayList<>(devModel.getAllChips());
      for (Chip chip : chips) {
        ioBanks.addAll(chip.getAllIOBanks(m_floorplan.getDeviceModel()));
      }
    }
    else { // Single Die
      ioBanks.addAll(devPack.getIOBanks());
    }

    // Banks keep the order of type: all HIGH_PERFORMANCE first, then XP, then X5IO; any other bank
    // type is dropped. Callers that show or search this list see that order.
    ArrayList<IOBank> filteredList = new ArrayList<IOBank>(ioBanks.stream().
                                                             filter(ioBank -> ioBank.getBankType().equals(IOBank.BankType.HIGH_PERFORMANCE)).
                                                               collect(Collectors.toList()));

    ArrayList<IOBank> xpfilteredList = new ArrayList<IOBank>(ioBanks.stream().
                                                             filter(ioBank -> ioBank.getBankType().equals(IOBank.BankType.XP)).
                                                               collect(Collectors.toList()));

    ArrayList<IOBank> x5filteredList = new ArrayList<IOBank>(ioBanks.stream().
                                                             filter(ioBank -> ioBank.getBankType().equals(IOBank.BankType.X5IO)).
                                                               collect(Collectors.toList()));
    filteredList.addAll(xpfilteredList);
    filteredList.addAll(x5filteredList);
    return filteredList;
  }


  /**
   * This method will return the shadowed banks
   *
   * @param banks - list of IO Banks
   * @param isAdvwiz - whether the advanced wizard flow is used
   * @return
   */
  public ArrayList<IOBank> getShadowedBanks(ArrayList<IOBank> banks, boolean isAdvwiz) {
    // An empty input list, or a bank with no byte groups, gives different results in the two
    // flows: never shadowed here, but fully shadowed in the default flow.
    ArrayList<IOBank> shadowedBanks = new ArrayList<>();
    // logic differs here between advanced wizard and default flow

    // 'OR' operator - a shadowed bank is a bank that has at least
    // one byte group that has at least one pin that is shadowed
    if (isAdvwiz) {

      // A bank is shadowed here as soon as any one pin in any byte group is shadowed; the flag
      // stops the outer loop so the bank is added only once.
      for(IOBank bank : banks){
        List<ByteGroup> byteGroups = bank.getAllByteGroups();
        boolean isShadowed = false;
        for(ByteGroup byteGroup : byteGroups) {
          List<PackagePin> packagePins = byteGroup.getPackagePins();

          for(PackagePin pin : packagePins) {
            if (pkg.DevicePackage_isShadowed(pin.getCPtr())) {
              shadowedBanks.add(bank);
              isShadowed = true;
              break;
            }
          }
          if (isShadowed == true)
            break;
        }
      }
      return shadowedBanks;

    } else {
      // 'AND' operator - a shadowed bank must contain pins in ALL byte groups
      // that are all shadowed

      for(IOBank bank : banks){
        // Starts true, so a bank whose byte groups hold no pins at all is counted as fully
        // shadowed.
        boolean isfullyShadowed = true;
        List<ByteGroup> byteGroups = bank.getAllByteGroups();
        for(ByteGroup byteGroup : byteGroups) {
          List<PackagePin> packagePins = byteGroup.getPackagePins();

          // One unshadowed pin anywhere in the bank is enough to clear the flag and stop scanning
          // that bank.
          for(PackagePin pin : packagePins) {
            // find a byte group that contains at least one unshadowed pin
            // that means the bank will be considered 'not shadowed'
            if (!pkg.DevicePackage_isShadowed(pin.getCPtr())) {
              isfullyShadowed = false;
              break;
            }
          }
          if (isfullyShadowed == false)
            break;
        }

        if (isfullyShadowed == true)
          shadowedBanks.add(bank);
      }

      return shadowedBanks;
    }
  }


  /**
   * Using PortSwig, check if the Signal is a Valid Non-MIG Signal Group for current design
   * @param signalGroup
   * @return {@code true} if signal is a Valid Non-MIG Signal Group
   *         {@code false} if signal is not a Valid Non-MIG Signal Group
   */
  public boolean isValidSignalGroup(SignalGroup signalGroup) {
    return PortSwigCommands.isValidSignalGroup(m_floorplan, signalGroup);
  }

  /**
   * Using PortSwig, get All Non-Mig Signals(Except DM (Data Mask) and DQ Signals) for {@code Byte group} in the
   * Given {@code IOBank}.
   * @param bank         Bank of IO
   * @param byteGroup    Byte group for the given IO
   * @return list of Non-Mig Signals as a String Vector
   */
  public ArrayList<String> getNonMigSignalsForByte(IOBank bank, ByteGroup byteGroup) {
    StringVector signalVector = PortSwigCommands.getNonMigSignalForBankBtye(m_floorplan, Integer.valueOf(bank.getId()).toString(),
                                                                            byteGroup.getName());
    return signalVector.getAllStrings();
  }

  /**
   * Get Prohibit Pins which need to avoided by Non-Mig Signals at Block Level in the byte group
   *
   * @param byteGroup Remained byte Group
   * @return List of prohibit pin names as strings
   */
  public ArrayList<String> getProhibitPins(ByteGroup byteGroup) {
    ArrayList<String> prohibitPins = new ArrayList<>();
    PackagePinIter iter = byteGroup.createPinIter();
    SignalTree  signalTree = m_floorplan.getNetlist().getSignalTree();
    while (iter.hasNext()) {
      PackagePin pin = iter.next();
      if (signalTree.isProhibit(m_floorplan, pin)) {
        prohibitPins.add(pin.getName());
      }
    }
    return prohibitPins;
  }

  /**
   * Using PortSwig, refresh the GripMgr to keep grip, floorplan and placer sync.
   * Need to call refresh to keep GripMgr in sync.
   */
  public void refreshGripMgr() {

    PortSwigCommands.refresh(m_floorplan);

  }

  /**
   * Using PortSwig, place signal groups on the byte group.
   *
   * @param sigGrps    Signal groups to place
   * @param byteGrp    Byte group to place the signal groups on
   * @return error message of the placement
   */
  public String placeGroup(ArrayList<SignalGroup> sigGrps, ByteGroup byteGrp) {
    PortSwigCommands commands = new PortSwigCommands();
    String errMsg = commands.placeSignalGroup(m_floorplan, sigGrps, byteGrp);
    return errMsg;
  }

  /**
   * Using PortSwig, remove placement for signal group
   *
   * @param sigGrp Signal group to clear placement
   */
  public void unplaceGroup(SignalGroup sigGrp) {
    PortSwigCommands commands = new PortSwigCommands();
    commands.unplaceSignalGroup(m_floorplan, sigGrp);

  }

  /**
   * Using PortSwig Commands, User place a controller in the given IO Banks.
   *
   * @param controller       Controller to place user_place
   * @param ioBanks          list of IOBanks where controller is to placed
   * @return
   */
  public String userplaceController(SignalController controller, ArrayList<IOBank> ioBanks) {
    PortSwigCommands commands = new PortSwigCommands();
    StringVector bankVector = new StringVector();

    for (IOBank bank : ioBanks) {
      bankVector.pushBack(Integer.toString(bank.getId()));
    }

    return commands.userPlaceController(m_floorplan, controller, bankVector);
  }

  /**
   * Using PortSwig Commands, Auto place a list of controllers
   *
   * @param controllers
   * @return
   */
  public String autoPlaceControllers(ArrayList<SignalController> controllers) {
    PortSwigCommands commands = new PortSwigCommands();
    return commands.autoPlaceControllers(m_floorplan, controllers);
  }

  /**
   * Using PortSwig Commands, reset placement for a list of controllers
   *
   * @param controllers
   */
  public void unplaceControllers(ArrayList<SignalController> controllers) {
    PortSwigCommands commands = new PortSwigCommands();
    commands.unplaceControllers(m_floorplan, controllers);
  }

  /**
   * Using Grip Commands, get placement status for Controller
   *
   * @param controller
   * @return
   */
  public String getStatusForController(SignalController controller) {
    long mgrPtr = projecti.Design_getGripMgr(m_floorplan.getDesign().getCPtr());
    return grip.GripMgr_getStatusForInst(mgrPtr, controller.getName());
  }

  /**
   * Using Grip Commands, get Performance for Controller(Low, Medium, High)
   *
   * @param controller
   * @return
   */
  public String getPerformanceForController(SignalController controller) {
    long mgrPtr = projecti.Design_getGripMgr(m_floorplan.getDesign().getCPtr());
    String perf = grip.GripMgr_getDataRateOfInstance(mgrPtr, controller.getName());

    // Normalize capitalization, e.g. "MEDIUM" -> "Medium"
    if (Strings.isValid(perf)) {
      // Only the first character is upper-cased and the rest lower-cased, so "MEDIUM" gives
      // "Medium"; an invalid or empty string is returned untouched.
      perf = perf.substring(0, 1).toUpperCase() + perf.substring(1).toLowerCase();
    }
    return perf;
  }

  /**
   * Using Grip Commands, get type for Controller
   *
   * @param controller
   * @return
   */
  public String getControllerType(SignalController controller) {
    long mgrPtr = projecti.Design_getGripMgr(m_floorplan.getDesign().getCPtr());
    return grip.GripMgr_getTypeOfInst(mgrPtr, controller.getName());
  }

  /**
   * Using Grip Commands, get MC Number in which given IO Bank is placed
   * @param ioBank
   * @return  MC Number in which given IO Bank is placed
   */
  public String getMCNumberForBank(IOBank ioBank) {
    long mgrPtr = projecti.Design_getGripMgr(m_floorplan.getDesign().getCPtr());
    return grip.GripMgr_getMCNumberForBank(mgrPtr, Integer.toString(ioBank.getId()));
  }

  /**
   * Returns Package nibbles in the order given by the GripMgr for a given bank.
   *
   * @param ioBank IOBank to be used to get the nibbles
   * @return List of Package Nibbles
   */
  public List<PackageNibble> getPackageNibblesInOrder(IOBank ioBank) {
    long mgrPtr = projecti.Design_getGripMgr(m_floorplan.getDesign().getCPtr());
    PackageNibbleVector nibbleVector =  new PackageNibbleVector();
    grip.GripMgr_getNibblesVectInOrderForIOBank(mgrPtr, ioBank.getCPtr(), nibbleVector.getCPtr());
    return nibbleVector.getPackageNibbles();
  }

  /**
   * Using Grip Commands, get list of Placed IO banks(can be more than one) for a controller
   *
   * @param controller
   * @return
   */
  public ArrayList<IOBank> getPlacedBanksForController(SignalController controller) {
    long mgrPtr = projecti.Design_getGripMgr(m_floorplan.getDesign().getCPtr());
    // The grip manager returns a native vector pointer that is wrapped here; blank entries are
    // skipped.
    long cPtr = grip.GripMgr_getPlacedBanksForInst(mgrPtr, controller.getName());
    StringVector vector = new StringVector(cPtr);
    ArrayList<IOBank> bankList = new ArrayList<>();

    for (String bankId : vector) {
      if (Strings.isValid(bankId)) {
        // Ids that are not among the high-performance, XP or X5IO banks resolve to null and are
        // left out, so the result can be shorter than the id list.
        IOBank bank = getIOBank(Integer.parseInt(bankId));
        if (bank != null) {
          bankList.add(bank);
        }
      }
    }
    return bankList;
  }

  /**
   * Get IOBank object for a Bank Id
   *
   * @param ioBankId
   * @return
   */
  private IOBank getIOBank(int ioBankId) {

    // Rebuilds the whole bank list on each lookup, so a loop over many ids repeats that traversal
    // every time.
    for (IOBank bank : fetchHighPerformanceIOBanks()) {
      if (bank.getId() == ioBankId) {
        return bank;
      }
    }
    return null;
  }

  /**
   * Return controller object for given name
   *
   * @param controllerName
   * @return
   */
  public SignalController getController(String controllerName) {
    for (SignalController controller : getControllers()) {
      // Exact, case-sensitive name match; the first controller with that name is returned, and
      // null if none matches.
      if (controller.getName().compareTo(controllerName) == 0) {
        return controller;
      }
    }
    return null;
  }

  /**
   * Use the GripMgr to get the list of all controllers.
   */
  public SignalControllerVector getControllers() {
    long mgrPtr = projecti.Design_getGripMgr(m_floorplan.getDesign().getCPtr());
    long controllerPtr = grip.getControllers(mgrPtr);

    return new SignalControllerVector(controllerPtr, true);
  }

  /**
   *
   * @param controllers
   * @return List of placed controllers
   */
  public ArrayList<SignalController> getPlacedControllers(ArrayList<SignalController> controllers) {
    ArrayList<SignalController> placedControllers = new ArrayList<SignalController>();
    for (SignalController controller : controllers) {
      if (isControllerPlaced(controller)) {
        placedControllers.add(controller);
      }
    }
    return placedControllers;
  }

  /**
   * Get status of mem controller placement.
   * @param controller
   * @return true if the mem controller is placed, false otherwise.
   */
  public boolean isControllerPlaced(SignalController controller) {

    if (controller == null)
      return false;

    // Only the first entry of the status vector is looked at: "0" means unplaced, any other value
    // means placed, and an empty vector also means unplaced.
    StringVector vector = PortSwigCommands.bytePortStatus(m_floorplan, controller);
    if (!vector.isEmpty()) {
      String status = vector.toList().get(0);
      if (status.compareToIgnoreCase("0") == 0) {
        return false;
      }
      return true;
    }
    return false;
  }


  /**
   * Return Icon Image for an Object
   *
   * @param selectable
   * @return Image of the Icon
   */
  public Icon getIconForObject(Selectable selectable) {
    if (selectable == null)
      return null;

    SelectableType objType = selectable.getObjectType();
    SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
    if (objType == RDISelectableType.IOBANK) {
      //Logic
      //For each byte, find corresponding signal group
      //Used Bank -> Every ByteGroup has a corresponding signal group
      //Partially used -> One or more bytegroups do not have corresponding signal groups
      //Unused -> None of the bytegroups have corresponding signal groups
      boolean isBankUsed = false;
      // Starts true and drops as soon as any byte group has no signal group, so a bank with no
      // byte groups counts as fully used.
      boolean isBankFullyUsed = true;
      IOBank bank = (IOBank) selectable;
      for (ByteGroup byteGroup : bank.createByteGroupIter()) {
        SignalGroup group = signalTree.getSignalGroup(m_floorplan, byteGroup);
        if (group != null) {
          isBankUsed = true;
        } else {
          isBankFullyUsed = false;
        }
      }
      // Fully used is tested before partly used, because a fully used bank is also marked as used.
      if (isBankFullyUsed) {
        return HIcon.USED_IOBANK.getSmallIcon();
      } else if (isBankUsed) {
        return HIcon.PARTIALLY_USED_IOBANK.getSmallIcon();
      } else {
        return HIcon.UNUSED_IOBANK.getSmallIcon();
      }
    } else if (objType == RDISelectableType.BYTE_GROUP) {
      // The bank branch above already used the floorplan, so only this branch guards against a
      // null floorplan.
      if (m_floorplan == null) {
        return HIcon.BYTE_GROUP_UNPLACED.getSmallIcon();
      } else {
        ByteGroup bg = (ByteGroup) selectable;
        if (signalTree.getSignalGroup(m_floorplan, bg) != null) {
          return HIcon.BYTE_GROUP_PLACED.getSmallIcon();
        } else {
          return HIcon.BYTE_GROUP_UNPLACED.getSmallIcon();
        }
      }
    } else if (objType == RDISelectableType.CHIP) {
      return HIcon.SLR.getSmallIcon();
    } else {
      return null;
    }
  }

}
