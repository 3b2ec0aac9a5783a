/*
 * A SignalInterface subtype that adds nothing but its own constructor.
 */
package ui.data.signal;

public class SignalRoot extends SignalInterface {

	public SignalRoot(long cPtr) {
		super(cPtr);
	}
}
