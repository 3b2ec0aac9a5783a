package ui.dlg.packager.widgets.datamodels;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractListModel;

import ui.data.coregen.IPPort;
import ui.data.coregen.IPPortVector;

/**
 * Read-only list model over a copy of the given port vector; it never fires change events.
 */
public class PhysicalPortListModel extends AbstractListModel {

    public PhysicalPortListModel(IPPortVector ports)
    {
        this();
        // The constructor copies the vector, so later changes to it are not seen; a null vector
        // throws here.
        Iterator<IPPort> i_ports = ports.iterator();
        while(i_ports.hasNext())
        {
            this.ports.add(i_ports.next());
        }
    }
    
    private ArrayList<IPPort> ports = null;

    /**
     * Private so the model can only be made from a port vector.
     */
    private PhysicalPortListModel()
    {
        super();
        ports = new ArrayList();
    }

    @Override
    public int getSize() {
        if(ports == null)
            return 0;
        else
            return  ports.size();
    }

    @Override
    public Object getElementAt(int index) {
        if (ports != null)
            return  ports.get(index);
        else
            return null;
    }
}
