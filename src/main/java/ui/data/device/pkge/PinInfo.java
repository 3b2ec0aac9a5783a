/*
 * Holds display data for one package pin. The no-argument constructor makes an unconnected
 * placeholder, which setPackagePinName can name. The four-argument constructor records a connected
 * PackagePin. Row and column stay -1 until setLocation is called.
 */
package ui.data.device.pkge;

import java.util.List;

public class PinInfo {
	public String packagePinName;
	public boolean connected;
	public int row = -1;
	public int col = -1;
	public PackagePin pin;
	public String classification;
	public List<String> descriptions;
	public String bank;
	
	public PinInfo() {
		this.connected = false;
		this.classification = "Not Connected";
	}
	
	public PinInfo(PackagePin pin, String classification, List<String> descriptions, String bank) {
		this.packagePinName = pin.toString();
		this.connected = true;
		this.pin = pin;
		this.classification = classification;
		this.descriptions = descriptions;
		this.bank = bank;
	}
	
	public void setPackagePinName(String packagePinName) {
		this.packagePinName = packagePinName;
	}
	
	public void setLocation(int row, int col) {
		this.row = row;
		this.col = col;
	}
	
	/**
	 * Connected pins are named by their pin object. Unconnected ones use packagePinName, which
	 * stays null until setPackagePinName is called.
	 */
	public String toString() {
		String name = this.connected ? this.pin.toString() : this.packagePinName;
		
		return name;
	}
}
