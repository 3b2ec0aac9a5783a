/*
 * Extends IHIPObject with access to the object's bus interface.
 */
package ui.data.coregen;

public interface IHIPBusInterfaceObject extends IHIPObject {
	
	public BusInterface getBusInterface();

}
