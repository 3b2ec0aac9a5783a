/*
 * Wraps a native partition-pin net and reads its member Terminals and InstTerms, its Instance, and
 * its driver as a Net, InstTerm or Terminal. Each getter passes m_cPtr to a native hdi method.
 * Single-object getters turn a zero pointer into null, and list getters fill a new native vector
 * and copy it out. deleteCObject releases the native net through delete_HDPartPinNet.
 */
package ui.data.hd;

import java.util.ArrayList;

import ui.data.Instance;
import ui.data.common.Wrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.TerminalVector;

public class PartitionPinNet extends Wrapper{

	public PartitionPinNet(long cPtr) {
		super(cPtr);
	}
	@Override
	public void deleteCObject() {
		hdi.delete_HDPartPinNet(m_cPtr);
	}

	public ArrayList<Terminal> getAllTerminals()
	{
		TerminalVector tv = new TerminalVector();
		hdi.HDPartPinNet_getTerminals(m_cPtr, tv.getCPtr());
		return tv.getAllTerminals();
	}

	/**
	 * With isIncludeDriver false, removes the driver InstTerm from the copied list using InstTerm
	 * equality; when the net has no driver InstTerm, the full list is returned.
	 */
	public ArrayList<InstTerm> getAllInstTerms(boolean isIncludeDriver)
    {
		InstTermVector iv = new InstTermVector();
		hdi.HDPartPinNet_getInstTerms(m_cPtr, iv.getCPtr());
		ArrayList<InstTerm> instTerms =  iv.getAllInstTerms();
		if(isIncludeDriver)
			return instTerms;
		else {
			InstTerm driver = getDriverInstTerm();
			if(driver != null)
				instTerms.remove(driver);
			return instTerms;	
		}

    }
	public ArrayList<InstTerm> getAllInstTerms()
	{
		InstTermVector iv = new InstTermVector();
		hdi.HDPartPinNet_getInstTerms(m_cPtr, iv.getCPtr());
		return iv.getAllInstTerms();
	}
	public Instance getInstance()
	{
		long  cPtr = hdi.HDPartPinNet_getInstance(m_cPtr);
		return cPtr != 0 ? new Instance(cPtr) : null;
	}
    public Net getDriverNet()
    {
    	long cPtr = hdi.HDPartPinNet_getDriverNet(m_cPtr);
    	return cPtr != 0? new Net(cPtr) : null;
    }
    public InstTerm getDriverInstTerm()
    {
    	long cPtr = hdi.HDPartPinNet_getDriverInstTerm(m_cPtr);
    	return cPtr != 0? new InstTerm(cPtr) : null;
    }
    public Terminal getDriverTerminal()
    {
      	long cPtr = hdi.HDPartPinNet_getDriverTerminal(m_cPtr);
    	return cPtr != 0? new Terminal(cPtr) : null;
    }
    public boolean hasPartPinLocs()
    {
    	return hdi.HDPartPinNet_hasPartPinLocs(m_cPtr);
    }
    public boolean isClocSubnet()
    {
    	return hdi.HDPartPinNet_isClockSubnet(m_cPtr);
    }
}
