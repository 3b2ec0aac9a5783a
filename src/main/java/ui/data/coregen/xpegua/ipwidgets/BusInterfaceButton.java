/*
 * Opens a dialog for setting the parameters of an IP instance's parameterizable bus interfaces and
 * subcores, and records what the user changed back on the owning core dialog. The button listens
 * to the customizer model and, on each update, enables itself only when the instance has at least
 * one such interface or subcore. A click collects per-interface values from the instance's config
 * params into m_BusInterfaceBOMState, builds a temporary IP for each interface and a temporary
 * copy of each subcore, replays earlier recorded changes onto them, then shows the dialog.
 * Afterwards the temporary IPs and the native parameter vectors are released and the per-interface
 * state is emptied, so the next click starts fresh.
 */
package ui.data.coregen.xpegua.ipwidgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorOfVectorPairStrStr;
import ui.customizerjni.HACGCVectorOfVectorPairStrStrItr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceIter;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.IHIPObject;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDesignContext;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPInstIter;
import ui.data.coregen.IPInstVector;
import ui.data.coregen.IPMgr;
import ui.data.coregen.InterfaceInfo;
import ui.dlg.HIPCustomizeDialog;
import ui.dlg.core.CustomizeCoreDialog;
import ui.frmwork.LongTask;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.button.HButton;

/**
 * Button which creates the interface ip gui dialog
 */

@SuppressWarnings("serial")
public class BusInterfaceButton extends HButton implements ActionListener, LongTask.EndTask, HACGCJModel.HACGCJCustomizerListener
{
  /**
   * Dialog from the most recent click. It is replaced on each click and only read within
   * actionPerformed.
   */
  private HIPCustomizeDialog m_hipDialog;
  /**
   * Per-interface parameter values keyed by bus interface name, filled by getBusInterfaceBOMState
   * and used to seed the temporary interface IPs. It holds native vectors, so entries are released
   * through cleanBOMState rather than only dropped.
   */
  private Map<String, HACGCVectorPairStrStr> m_BusInterfaceBOMState = new HashMap<String, HACGCVectorPairStrStr>();
  private HACGCJModel m_customizermodel;
  
  public BusInterfaceButton(String tipCaption, HResource resource, HACGCJModel model)
  {
    super(tipCaption, resource);
    m_customizermodel = model;
    // Registering here makes update() recompute the enabled state whenever the model notifies its
    // listeners.
    m_customizermodel.addListener(this);
    // setStateOnButton tolerates a null parent dialog and leaves the button disabled in that case.
    setStateOnButton();
  }

  
  //fills in the bomstate for the specific hip ip, once for each interface
  private void getBusInterfaceBOMState(BusInterfaceVector interfaceVector)
  {
    CustomizeCoreDialog coreDialog = (CustomizeCoreDialog) m_customizermodel.getParentDialog();
    IPInst ipInst = coreDialog.getIPInstance();
    StringVector userParams = new StringVector();
    // getConfigParams fills a flat list that alternates parameter name and value. That is why the
    // loop below steps by two and reads entries i and i + 1.
    ipInst.getConfigParams(userParams);
    ArrayList<String> userParamArray = userParams.getAllStrings();
    for (BusInterface busInterface : interfaceVector) {
      String interfaceParamString = "INTF." + busInterface.getName();
      for (int i = 0; i < userParams.size(); i = i + 2) {
        String parameterName = userParamArray.get(i);
        String paramValue = userParamArray.get(i + 1);
        // The match is a substring test on the interface name followed by a dot, so "INTF.A" does
        // not match parameters of an interface named "INTF.AB".
        if (parameterName.contains(interfaceParamString + ".")) {
          // Example: for interface S_AXI and parameter INTF.S_AXI.DATA_WIDTH with value 32, the
          // bare name is DATA_WIDTH, and the pair (DATA_WIDTH, 32) is appended to the vector
          // stored under S_AXI. Only the text after the last dot is kept, so deeper names keep
          // just their final segment.
          int lastDot = parameterName.lastIndexOf(".");
          String bareParamName = parameterName.substring(lastDot + 1, parameterName.length());
          // The first match for an interface creates its vector and later matches append to it.
          // Calling this twice without cleanBOMState in between would append the same pairs again.
          if (m_BusInterfaceBOMState.containsKey(busInterface.getName())) {
            HACGCVectorPairStrStr params = m_BusInterfaceBOMState.get(busInterface.getName());
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(bareParamName);
            pairStrStr.setSecond(paramValue);
            params.push_back(pairStrStr);
          } else {
            HACGCVectorPairStrStr params = new HACGCVectorPairStrStr();
            m_BusInterfaceBOMState.put(busInterface.getName(), params);
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(bareParamName);
            pairStrStr.setSecond(paramValue);
            params.push_back(pairStrStr);
          }
        }
      }
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    CustomizeCoreDialog coreDialog = (CustomizeCoreDialog) m_customizermodel.getParentDialog();
    IPInst ipInst = coreDialog.getIPInstance();
    BusInterfaceVector interfacesVector = new BusInterfaceVector();
    // Both lists are re-read on every click, so the dialog reflects the instance's current
    // configuration rather than the state seen when the button was enabled.
    ipInst.getHIPParameterizableInterfaces(interfacesVector);
    getBusInterfaceBOMState(interfacesVector);
    IPInstVector ipInstVector = new IPInstVector();
    ipInst.getHIPParameterizableSubcores(ipInstVector);
    // Nothing is shown when there are neither interfaces nor subcores, which matches the disabled
    // state set by setStateOnButton.
    int i = interfacesVector.size() + ipInstVector.size();
    if (i >= 1) {
      Project project = coreDialog.getProject();
      Map<String, IHIPObject> changedHIPObjects = coreDialog.getChangedHIPObjects();
      Map<String, IHIPObject> tempHIPBusObjects = createNewHIPBusObjects(interfacesVector, project, changedHIPObjects);
      Map<String, IHIPObject> tempHIPSubcoreObjects = createNewHIPIPObjects(ipInstVector, project, changedHIPObjects);
      // Subcore entries are merged into the interface map, so a subcore whose instance name equals
      // an interface name replaces that interface's entry.
      tempHIPBusObjects.putAll(tempHIPSubcoreObjects);
      
      
      
      m_hipDialog = new HIPCustomizeDialog(m_customizermodel.getParentDialog(), "Set Interface Parameters", ipInst, coreDialog.getProject(), this, tempHIPBusObjects);
      m_customizermodel.getParentDialog();
      m_hipDialog.showDialog();
      // Changes are recorded only for a confirmed dialog. On cancel the core dialog keeps its
      // earlier changed objects, ready to be replayed on the next click.
      if (m_hipDialog.isOK()) {
        Map<String, IHIPObject> updatedHipObjects = getChangedHIPObjects(tempHIPBusObjects);
        coreDialog.setChangedHIPObjects(updatedHipObjects);
      }
      // Temporary IPs are deleted in both cases. This happens only after getChangedHIPObjects has
      // copied their changes into fresh vectors.
      cleanTempHIPObjects(tempHIPBusObjects, project);
      // On OK the previous changed objects are cleared too. Their parameter vectors were already
      // copied into the temporary IPs or replaced by updatedHipObjects.
      if (m_hipDialog.isOK()) {
        cleanTempHIPObjects(changedHIPObjects, project);
      }
      interfacesVector.clear();
      cleanBOMState();
    }
  }

  private void cleanBOMState()
  {
    // Every stored vector is deleted before the map is cleared, so the map never holds a handle to
    // a deleted vector.
    Collection<HACGCVectorPairStrStr> busInterfaceParams = m_BusInterfaceBOMState.values();
    Iterator<HACGCVectorPairStrStr> paramsIter = busInterfaceParams.iterator();
    while (paramsIter.hasNext()) {
      HACGCVectorPairStrStr vectorPairStrStr = paramsIter.next();
      vectorPairStrStr.delete();
    }
    m_BusInterfaceBOMState.clear();
  }

  @SuppressWarnings("unchecked")
  private Map<String, IHIPObject> createNewHIPIPObjects(IPInstVector ipInstVector, Project project, Map<String, IHIPObject> changedHIPObjects)
  {
    IPInstIter iterator = ipInstVector.createIter();
    // Subcores keep the iterator's order here. The map is keyed by instance name, while earlier
    // changes are looked up by IP name.
    Map<String, IHIPObject> currentHIPObjects = new LinkedHashMap<String, IHIPObject>();
    while (iterator.hasNext()) {
      IPInst ipInstObject = iterator.next();
      String name = ipInstObject.getName();
      HACGCVectorOfVectorPairStrStr changedParameters = null;
      // Earlier changes recorded under the same name are looked up for each subcore.
      // createIPInstHIPObject applies them to the copy made from the instance itself.
      if (changedHIPObjects != null) {
        // Changed objects are keyed by IP name (see getChangedHIPObjects), not by file path.
        IHIPObject previousHIPObject = changedHIPObjects.get(ipInstObject.getIPName());
        if (previousHIPObject != null) {
          changedParameters = previousHIPObject.getChangedParameters();
        }
      }
      IHIPObject hipObject = createIPInstHIPObject(ipInstObject, project, changedParameters);
      currentHIPObjects.put(name, hipObject);
    }
    return currentHIPObjects;
  }

  /**
   * From the interface ip's, update objects which need to be validated.
   * 
   * @param iHIPObjects list to check for changes.
   * @return changed iHIPObjects
   */
  @SuppressWarnings("unchecked")
  private Map<String, IHIPObject> getChangedHIPObjects(Map<String, IHIPObject> iHIPObjects)
  {
    Collection<IHIPObject> hipObjectsColl = iHIPObjects.values();
    Map<String, IHIPObject> updatedHIPObjects = new LinkedHashMap<String, IHIPObject>();
    for (IHIPObject hipObject : hipObjectsColl) {
      IPInst ipInst = hipObject.getIPObject();
      // Only objects backed by an IP whose customizer reports a modification are kept. Each one
      // yields a new InterfaceInfo with no IP, carrying a fresh vector of changed parameter lists,
      // so the record survives deletion of the temporary IPs.
      if ((ipInst != null) && ipInst.getCustomizer().isModified()) {
        HACGCVectorOfVectorPairStrStr changedParams = new HACGCVectorOfVectorPairStrStr();
        ipInst.getCustomizer().getChangedUserParamList(changedParams);
        String name = ipInst.getIPName();
        IHIPObject iHIPObject = new InterfaceInfo(name, null);
        iHIPObject.setChangedParameters(changedParams);
        // Keyed by IP name, so a later object with the same IP name overwrites an earlier one.
        updatedHIPObjects.put(name, iHIPObject);
      }
    }
    return updatedHIPObjects;
  }

  // helper function to clean up the temporary ip objects created by the hip gui on dialog closing.
  @SuppressWarnings("unchecked")
  private void cleanTempHIPObjects(Map<String, IHIPObject> previousHIPObjects, Project project)
  {
    if (previousHIPObjects != null) {
      Collection<IHIPObject> iHIPObjects = previousHIPObjects.values();
      for (IHIPObject iHIPObject : iHIPObjects) {
        // Objects without an IP, such as those built by getChangedHIPObjects, only have their
        // change vectors released.
        IPInst ipInst = iHIPObject.getIPObject();
        if (ipInst != null) {
          project.getIPMgr().deleteTmpIP(ipInst);
        }
        if (iHIPObject.getChangedParameters() != null) {
          iHIPObject.getChangedParameters().delete();
          // Nulling the field after delete keeps a later call from deleting the same vector a
          // second time.
          iHIPObject.setChangedParameters(null);
        }
      }
      // The caller's map is emptied in place.
      previousHIPObjects.clear();
    }
  }

  @SuppressWarnings("unchecked")
  private Map<String, IHIPObject> createNewHIPBusObjects(BusInterfaceVector interfacesVector, Project project,
      Map<String, IHIPObject> previousHIPObjects)
  {
    BusInterfaceIter iterator = interfacesVector.createIter();
    Map<String, IHIPObject> currentHIPObjects = new LinkedHashMap<String, IHIPObject>();
    while (iterator.hasNext()) {
      BusInterface busInterface = iterator.next();
      String name = busInterface.getName();
      HACGCVectorOfVectorPairStrStr changedParameters = null;
      if (previousHIPObjects != null) {
        IHIPObject previousHIPObject = previousHIPObjects.get(name);
        if (previousHIPObject != null) {
          changedParameters = previousHIPObject.getChangedParameters();
        }
      }
      IHIPObject hipObject = createBusIntefaceHIPObject(busInterface, project, changedParameters);
      currentHIPObjects.put(name, hipObject);
    }
    return currentHIPObjects;
  }

  @SuppressWarnings("unchecked")
  private IHIPObject createBusIntefaceHIPObject(BusInterface busInterface, Project project, HACGCVectorOfVectorPairStrStr changedParameters)
  {
    IPMgr ipMgr = project.getIPMgr();
    String vendor = busInterface.getBusTypeVendor();
    String library = busInterface.getBusTypeLibrary();
    String name = busInterface.getBusTypeName();
    String version = busInterface.getBusTypeVersion();
    // The bus type's VLNV is looked up with ".param" added to the library. For example, vendor v,
    // library lib, name bus and version 1.0 give v:lib.param:bus:1.0.
    String searchVlnv = vendor + ":" + library + ".param:" + name + ":" + version;
    IPData data = ipMgr.findIpDataByVlnv(searchVlnv);
    IPDesignContext context = new IPDesignContext(IPDesignContext.IP_DesignContext.IP_INTEGRATOR_BUSINTERFACE);
    TaskStatus status = new TaskStatus("Customizing IP...");
    @SuppressWarnings("rawtypes")
    StringVector reasons = new StringVector();
    IPInst ipInst = ipMgr.createTmpIP(busInterface.getName(), data, context, reasons, status);
    // BOM values are applied first and recorded changes after them, so for a parameter set by
    // both, the recorded change is the last value written.
    if (m_BusInterfaceBOMState.get(busInterface.getName()) != null) {
      ipInst.getCustomizer().setParamValues(m_BusInterfaceBOMState.get(busInterface.getName()));
    }
    if (changedParameters != null) {
      // update the parameter values from changed params
      HACGCVectorOfVectorPairStrStrItr iter = changedParameters.createIter();
      while (iter.hasNext()) {
        ipInst.getCustomizer().setParamValues(iter.next());
      }
    }
    // The InterfaceInfo holds the temporary IP until cleanTempHIPObjects deletes it through the IP
    // manager.
    return new InterfaceInfo(busInterface.getName(), ipInst);
  }

  private IHIPObject createIPInstHIPObject(IPInst ipInst, Project project, HACGCVectorOfVectorPairStrStr changedParameters)
  {
    @SuppressWarnings("rawtypes")
    StringVector reasons = new StringVector();
    TaskStatus guiStatus = new TaskStatus("CopyIP");
    // Recorded changes are replayed on a temporary copy, which leaves the subcore instance itself
    // unchanged. The copy is deleted later by cleanTempHIPObjects.
    IPInst copyIP = project.getIPMgr().copyIPAsTmp(ipInst, reasons, guiStatus);
    if (changedParameters != null) {
      HACGCVectorOfVectorPairStrStrItr iter = changedParameters.createIter();
      while (iter.hasNext()) {
        copyIP.getCustomizer().setParamValues(iter.next());
      }
    }
    // Keyed by the subcore's IP name, the same key that getChangedHIPObjects uses when it records
    // changes.
    return new InterfaceInfo(ipInst.getIPName(), copyIP);
  }

  /**
   * {@inheritDoc}
   */

  @Override
  public void endTask(int state)
  {
    // Nothing to do here
  }

  /**
   * Set the state to enabled or disabled based on whether there are configurable bus interfaces or subcores.
   */
  public void setStateOnButton()
  {
    CustomizeCoreDialog coreDialog = (CustomizeCoreDialog) m_customizermodel.getParentDialog();
    // A missing parent dialog or instance leaves both lists empty, so the button ends up disabled.
    IPInst ipInst = coreDialog != null ? coreDialog.getIPInstance() : null;
    BusInterfaceVector interfacesVector = new BusInterfaceVector();
    if (ipInst != null) {
      ipInst.getHIPParameterizableInterfaces(interfacesVector);
    }
    IPInstVector ipInstVector = new IPInstVector();
    if (ipInst != null) {
      ipInst.getHIPParameterizableSubcores(ipInstVector);
    }
    int i = interfacesVector.size() + ipInstVector.size();
    setEnabled(i > 0);
    if (i == 0) {
      @SuppressWarnings("unused")
      String tip = "No interface available for customization";
      HToolTipUtils.setToolTipText(this, PAResourceAtoD.BusInterfaceButton_NO_INTERFACE_AVAILABLE_FOR_CUSTOMIZATION);
    } else {
      String tip = "Customize interfaces";
      HToolTipUtils.setToolTipText(this, PAResourceAtoD.BusInterfaceButton_CUSTOMIZE_INTERFACES);
    }
    
    interfacesVector.clear();
    // The interface vector is only needed for the count, so it is emptied and deleted here.
    interfacesVector.delete();
    
  }

  @Override
  public void update(HACGCJModel model)
  {
    // Every model notification re-evaluates whether there is anything to customize.
    setStateOnButton();
  }


  @Override
  public void updateToolTip(HACGCJModel model)
  {
    //Nothing to do here
  }
}
