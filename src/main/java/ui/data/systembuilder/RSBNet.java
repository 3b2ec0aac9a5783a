package ui.data.systembuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.rsbi;
import ui.frmwork.rsbcmdi;

/**
 * A wrapper class for a net in a RSB block design.
 * A net may consist of multiple blocks ports connected to it. The port that drives the net
 * is called the source port (a.k.a. source pin). The pin type determines the direction of
 * signal flows among blocks; i.e., all pins are either inputs or outputs and the excepton is
 * that a signal created or consumed in the top-level.
 */
public class RSBNet extends RSBBase implements Selectable, TclObject
{
  /**
   * Constructor
   * @param cPtr
   */
  public RSBNet(long cPtr)
  {
    super(cPtr);
  }

  @Override
  public long getBasePtr()
  { 
	// Upcasts the native net pointer to its base-class pointer, so base-class native calls get an
	// address they can use.
	return rsbi.RSBNet_SWIGUpcast(m_cPtr);
  }
  
  /**
   * Returns the parent of this connection.
   * @return Parent design
   */
  public RSBDesign getParent()
  {
      // A new wrapper is built on each call, so identity comparison (==) between two results can
      // be false.
      return new RSBDesign(rsbi.RSBNet_getParent(m_cPtr));
  }

  /**
   * Returns the port that drives this net if the net is being driven at this level of hierarchy.
   * If the net is actually being driven (via buffers) at a higher/lower level, only the port
   * at this level that is in this net is returned.
   * Null is returned if the net is not being driven at this level. i.e. when the driver is
   * at a higher level in the hierarchy.
   * @return Drive port
   */
  public RSBPortVec getSrcPortVec()
  {
    long ptr = rsbi.RSBNet_getSrcPortVec(m_cPtr);
    // A zero native pointer means the net has no driver at this level; null is returned rather
    // than a wrapper around address zero.
    if (ptr != 0)
      return new RSBPortVec(ptr);
    return null;
  }

  /**
   * Returns any of the ports in this net. If the net is actively being driven, the driver is
   * returned. This is regardless of whether the driver is at this or higher or lower level.
   * If driven at this level, the actual driver port is returned. If driven at a higher level,
   * the external port that connects to this net at the level is returned. If driven at a lower
   * level, the block port that connects to this net is returned.
   * Null is returned if there is no port connected to this net.
   * @return a port in this net
   */
  public RSBBasePort getOnePort()
  {
    // getSrcPortVec is called twice here, and each call crosses into native code and builds a new
    // wrapper.
    if (getSrcPortVec() != null)
      return getSrcPortVec().getPort();
    // With no driver, the first destination port in iterator order is returned.
    RSBPortVecIter iter = createDestinationPortVecIter();
    if (iter.hasNext())
      return iter.next().getPort();
    return null;
  }

  @Override
  public TclAny getTclAny()
  {
    TclAny obj = new TclAny();
    rsbi.getTclAnyForRSBNet(getCPtr(), obj.getCPtr());
    return obj;
  }
  
  /**
   * Reads only the driver at this level; a net driven from a higher level gives UNDEF here even
   * when its driver has a type.
   */
  public RSBBasePort.PortType getInferredPortType() {
	  RSBPortVec vec = getSrcPortVec();
	  if(vec != null) {
		  return vec.getPort().getInferredPortType();
	  }
	  return RSBBasePort.PortType.UNDEF;
  }

  /**
   * Return the port type of the top level port that drives this net.
   * @return the port type of the top level port that drives this net. If no driver, Undefined will be returned.
   */
  public RSBBasePort.PortType getPortType() {
	  // Returns the first typed match in getPorts order (source first, then destinations), so port
	  // order decides the result when several ports qualify.
	  for(RSBBasePort port: getPorts()) {
		  if(port instanceof RSBBlockPort) {
			  RSBBlockPort blkPort = (RSBBlockPort) port;
			  // Ports of hierarchical blocks are skipped; only leaf block outputs count as
			  // drivers.
			  if(!(blkPort.getParent() instanceof RSBHierarchicalBlock)) {
				  if(blkPort.getDirection().equals(RSBPortDirection.OUTPUT)) {
					  RSBBasePort.PortType portType = blkPort.getPortType();
					  if(! portType.equals(RSBBasePort.PortType.UNDEF)) {
						  return portType;
					  }
				  } 
			  }
		  } else {
			  // Any port that is not a block port is cast to RSBExternalPort; another port subtype
			  // would throw ClassCastException here.
			  RSBExternalPort extPort = (RSBExternalPort) port;
			  if (extPort.getParent().isRoot()) {
				  // we found the top level port that can drive 
				  if(! extPort.getDirection().equals(RSBPortDirection.OUTPUT)) {
					  RSBBasePort.PortType portType = extPort.getPortType();
					  if(! portType.equals(RSBBasePort.PortType.UNDEF)) {
						  return portType;
					  }
				  }
			  } 
		  }
	  }
	  return RSBBasePort.PortType.UNDEF;
  }
  
  /**
   * Returns all the ports in this net.
   * @return ports
   */
  public Collection<RSBBasePort> getPorts()
  {
    // The source port, when present, is always the first element; getPortType and getOnePort rely
    // on this order.
    RSBPortVec vec = getSrcPortVec();
    ArrayList<RSBBasePort> arr = new ArrayList<RSBBasePort>();
    if (vec != null)
      arr.add(vec.getPort());
    RSBPortVecIter iter = createDestinationPortVecIter();
    while (iter.hasNext())
      arr.add(iter.next().getPort());
    return arr;
  }

  /**
   * Follows the source ports of this net across hierarchy boundaries to determine the driver.
   * In case the net is unconnected, null is returned.
   * @return the port that is driving the net.
   */
  public RSBBasePort getDriver()
  {
    RSBNet net;
    ArrayList<RSBNet> arr = new ArrayList<RSBNet>();
    // The visited list stops the walk if the hierarchy links form a cycle; a revisit ends the loop
    // and null is returned.
    for (net = this; ! arr.contains(net); )
    {
      arr.add(net);
      RSBPortVec vec = net.getSrcPortVec();
      // Cleared so that each branch which does not cross a boundary leaves net null and ends the
      // walk at this port.
      net = null;
      if (vec == null)
        break;
      RSBBasePort port = vec.getPort();
      if (port instanceof RSBBlockPort)
      {
        // A driver on a hierarchical block's port is followed inside the block through its
        // associated external port's net.
        if (((RSBBlockPort) port).getParent() instanceof RSBHierarchicalBlock)
        {
          RSBExternalPort ePort = ((RSBBlockPort)port).getAssociatedExternalPort();
          net = ePort.getFirstNet();
        }
      }
      else
      {
        RSBExternalPort ePort = (RSBExternalPort) port;
        // A non-root external port is followed up to the enclosing block port's net; a root port
        // is the final driver.
        if (! ePort.getParent().isRoot())
        {
          RSBBlockPort bPort = ePort.getAssociatedBlockPort();
          net = bPort.getFirstNet();
        }
      }
      // Stops at the last port whose next net has no source, so the returned port is the deepest
      // driver that could be reached.
      if (net == null || net.getSrcPortVec() == null || net.getSrcPortVec().getPort() == null)
        return port;
    }

    return null;
  }

  /**
   * Returns the block that is driving this net. If the net is unconnected or is driven at a higher
   * level, null is returned.
   * @return the driving block
   */
  public RSBBlock getDriverBlock()
  {
      RSBPortVec vec = getSrcPortVec();
      if (vec != null) {
	      RSBBasePort port = vec.getPort();
          if (port != null) {
        	  // For an external port, the block is the parent of the port's design, meaning the
        	  // hierarchical block that contains it.
        	  if (port instanceof RSBExternalPort) {
        		  RSBExternalPort extPort = (RSBExternalPort) port;
        		  return extPort.getParent().getParent();
        	  } else {
            	  RSBBlockPort bPort = (RSBBlockPort) port;
        		  return bPort.getParent();
        	  } 
          }
      }
      return null;
  }

  /**
   * Returns all the ports reachable from this net across hierarchy boundaries:
   * the top-level external ports first, followed by the ports of non-hierarchical blocks.
   * If this is done for all the nets in the design, it produces a flat netlist
   * that consists of block ports and top-level ports.
   * @return ports
   */
  public ArrayList<RSBBasePort> getFlatPins()
  {
    ArrayList<RSBBasePort> res = new ArrayList<RSBBasePort>();
    ArrayList<RSBBasePort> highest = new ArrayList<RSBBasePort>();
    // Leaf block ports are held back and appended after top-level ports, which gives the
    // documented order of top-level ports first.
    for (RSBNet net : allNets())
      for (RSBBasePort port : net.getPorts())
    		  if (port instanceof RSBBlockPort && !(((RSBBlockPort) port).getParent() instanceof RSBHierarchicalBlock))
              highest.add(port);
    		  else if (port instanceof RSBExternalPort && ((RSBExternalPort) port).getParent().isRoot())
              res.add(port);
    res.addAll(highest);
    return res;
  }

  /**
   * Returns true if this connection is hardened and false otherwise.
   * @return true if hardened.
   */
  public boolean isHardnedNet()
  {
    return rsbi.RSBNet_isHardenedConnection(m_cPtr);
  }

  /**
   * Returns all of the connection reachable from this.
   *
   * @return all connections reachable from this.
   */
  public Collection<RSBNet> allNets()
  {
    Collection<RSBNet> res = new ArrayList<RSBNet>();
    Deque<RSBNet> work = new ArrayDeque<RSBNet>();
    // Work is taken from the deque's head by pop while new nets are added to its tail, so nets are
    // visited breadth-first starting from this one.
    work.add(this);
    while (work.size() > 0)
    {
      RSBNet net = work.pop();
      res.add(net);
      RSBPortVec vec = net.getSrcPortVec();
      ArrayList<RSBBasePort> ports = new ArrayList<RSBBasePort>();
      if (vec != null)
        ports.add(vec.getPort());
      RSBPortVecIter iter = net.createDestinationPortVecIter();
      while (iter.hasNext())
        ports.add(iter.next().getPort());
      for (RSBBasePort port : ports)
        if (port instanceof RSBBlockPort)
        {
          RSBBlockPort bPort = (RSBBlockPort) port;
          if (bPort.getParent() instanceof RSBHierarchicalBlock)
          {
              RSBExternalPort ePort = bPort.getAssociatedExternalPort();
              RSBNet n = ePort.getFirstNet();
              // The check only tests nets already visited, so one net can sit in the work queue
              // twice; res may then hold duplicates.
              if (n != null && ! res.contains(n))
                work.add(n);
          }
        }
        else
        {
          RSBExternalPort ePort = (RSBExternalPort) port;
          if (! ePort.getParent().isRoot())
          {
            RSBBlockPort bPort = ePort.getAssociatedBlockPort();
            RSBNet n = bPort.getFirstNet();
            if (n != null && ! res.contains(n))
              work.add(n);
          }
        }
    }
    return res;
  }

  /**
   * Returns true if this net is set to be debugged. This is obtained from the DEBUG or the
   * MARK_DEBUG attribute, depending on isObserve; if the attribute is set to true,
   * it returns true. Otherwise, it returns false.
   * @param isObserve 		Indicates which is set to be examined true: DEBUG false: MARK_DEBUG.
   * @return true if the net is set to be debugged.
   */
  public boolean isMarkDebug(boolean isObserve)
  {
    boolean res = false;
    // The native options group is read under getCPtr; a zero result means there are no options,
    // and false is returned.
    long optPtr = rsbcmdi.HRSBTcCommands_getNetOptions(getCPtr());
    if (optPtr != 0)
    {
      // The false flag means this wrapper does not own the pointer, so the native object is
      // released explicitly by the deleteCObject call below.
      OptGroup grp = new OptGroup(optPtr, false);
      // true selects the DEBUG attribute and false selects MARK_DEBUG.
      AttrSpec spec = grp.getSpec(isObserve ? "HDL_ATTRIBUTE.DEBUG" : "HDL_ATTRIBUTE.MARK_DEBUG");
      if (spec != null)
      {
        String val = grp.getStringVal(spec);
        // The match ignores case, so "TRUE" and "True" also mark the net; an empty or missing
        // value gives false.
        if (val != null && val.length() > 0)
          res = val.compareToIgnoreCase("true") == 0;
      }
      grp.deleteCObject();
    }
    return res;
  }
  
  /**
   * Returns the number of pins attached to this net.
   * @return the number of pins
   */
  public long getPinCount() {
	  // A net counts at most one source, plus every destination port vector.
	  int count = (getSrcPortVec() != null)? 1 : 0;
	  count += getDestinationPortCount();
 	  return count;
  }
  
  /**
   * Returns the number of destination ports in the net.
   * @return the number of destination ports in the net.
   */
  public long getDestinationPortCount()
  {
    return rsbi.RSBNet_getNumDstPortVecs(m_cPtr);
  }

  /**
   * Returns the port vector in this net to which the specified port belongs. Returns null
   * if the port is not one of the destination ports of this net.
   * @param port Input port
   * @return Port vector
   */
  public RSBPortVec getDestinationPortVec(RSBBasePort port)
  {
    // Throws NullPointerException if port is null.
    long vecPtr = rsbi.RSBNet_getDstPortVecByPort(m_cPtr, port.getAbstrCPtr());
    if (vecPtr != 0)
      return new RSBPortVec(vecPtr);
    return null;
  }

  /**
   * Returns an iterator to the destination port vectors.
   * @return Iterator
   */
  public RSBPortVecIter createDestinationPortVecIter()
  {
    // The null owner means no guarding wrapper is attached to this iterator.
    return new RSBPortVecIter(rsbi.RSBNet_createDstPortVecIter(m_cPtr), null);
  }

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_NET;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getFullName() {
		return rsbi.RSBNet_getFullName(m_cPtr);
	}

	@Override
	public String getInfo(boolean html) {
		return "";
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	@Override
	public String getTclCommand() {
		return "get_bd_nets";
	}
}
