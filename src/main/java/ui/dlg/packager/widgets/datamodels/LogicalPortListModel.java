/*
 * Backs a Swing list with abstraction-definition ports: the constructors fill a private list once,
 * and getSize and getElementAt read from it with no later changes or events.
 */
package ui.dlg.packager.widgets.datamodels;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractListModel;

import ui.data.coregen.AbstractionDefinitionPortsPort;

public class LogicalPortListModel extends AbstractListModel {

     private ArrayList<AbstractionDefinitionPortsPort> ports = null;

    public LogicalPortListModel(ArrayList<AbstractionDefinitionPortsPort> ports)
    {
        // The no-argument constructor runs first so the list exists before the ports are copied
        // into it in iteration order.
        this();
        Iterator<AbstractionDefinitionPortsPort> i_ports = ports.iterator();
        while(i_ports.hasNext())
        {
            this.ports.add(i_ports.next());
        }
    }
    

    public LogicalPortListModel()
    {
        super();
        ports = new ArrayList();
    }

    @Override
    public int getSize() {
        if (ports == null)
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
