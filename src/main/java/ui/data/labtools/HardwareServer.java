/*
 * Wraps a native hardware server. It lists the server's targets, derives its name and host/port
 * from its URL, and asks the native command layer ltcmdsi about known parts and about whether a
 * device can be created for a part on a target. Depending on HSystem.isUseVcseServer, the name
 * comes from the server's own native name or from the host part of its URL. The part queries pass
 * StringVector objects whose native pointers the command layer fills, then read results back from
 * them.
 */
package ui.data.labtools;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Triplet;

public class HardwareServer extends ThinWrapper implements Selectable, TclObject {

	public HardwareServer(long cPtr) {
		super(cPtr);
	}

	public HardwareTargetIter createTargetIter() {
		// Passes null as the iterator owner.
		return new HardwareTargetIter(lthwdatai.HWServer_createTargetIter(m_cPtr), null);
	}

	public ArrayList<HardwareTarget> getTargets() {
		final ArrayList<HardwareTarget> arr = new ArrayList<HardwareTarget>();
		// Drains a fresh iterator on each call, so the list is a snapshot of the current native
		// targets.
		HardwareTargetIter iter = createTargetIter();
		while (iter.hasNext()) {
			arr.add(iter.next());
		}
		return arr;
	}

	@Override
	public String getName() {
		return HSystem.isUseVcseServer() ? getVcseServerName() : getHardwareServerName();
	}

	public String getDisplayName() {
		String name = getName();
		// Appends the URL host in parentheses only when it differs from the chosen name; for
		// example, name vcse1 with URL TCP:localhost:3121 displays as vcse1 (localhost).
		if (!name.equals(getHardwareServerName())) {
			name += " (" + getHardwareServerName() + ")";
		}
		return name;
	}

	public String getVcseServerName() {
		return lthwdatai.HWServer_getName(m_cPtr);
	}

	public String getHardwareServerName() {
		return getHardwareServerName(getUrl());
	}

	public String getHardwareServerPort() {
		return getHardwareServerPort(getUrl());
	}

	public static String getHardwareServerName(final String url) {
		// Strips TCP: and splits on colons, so TCP:localhost:3121 gives localhost; with no tokens
		// the result is empty.
		final String[] strings = Strings.splitTokens(getShortUrl(url), ":");
		return (strings.length > 0 ? strings[0] : "");
	}

	public static String getHardwareServerPort(final String url) {
		final String[] strings = Strings.splitTokens(getShortUrl(url), ":");
		// The port is the second token, 3121 in the same example; a URL without it gives an empty
		// string.
		return (strings.length > 1 ? strings[1] : "");
	}

	public ArrayList<String> getKnownListOfParts() {
		StringVector partVec = new StringVector();
		StringVector idVec = new StringVector();
		StringVector maskVec = new StringVector();
		StringVector irVec = new StringVector();
		StringVector errVec = new StringVector();
		// Only partVec is read afterwards; the other vectors are filled because the native call
		// takes them.
		boolean ret = ltcmdsi.LTTTCommands_getPropertiesForAllDevices(getUrl(), partVec.getCPtr(), idVec.getCPtr(),
				irVec.getCPtr(), maskVec.getCPtr(), errVec.getCPtr());

		if (ret) {
			ArrayList<String> arr = partVec.getAllStrings();
			// keep only part names starting with "x" or "X"
			arr.removeIf(s -> !(s.startsWith("x") || s.startsWith("X")));
			// The raw casts let the String list pass through the Object-typed duplicate removal
			// and come back as a String list.
			return (ArrayList<String>) (ArrayList) HCollectionUtils.removeDuplicates((Collection<Object>) (Collection) arr);
		}
		// A failed native query yields an empty list, not null.
		return new ArrayList<String>();
	}

	public static String getShortUrl(final String url) {
		// Removes every occurrence of TCP:, matching case exactly; a null URL throws.
		return url.replace("TCP:", "");
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.HW_SERVER;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}

	public String getVersion() {
		return lthwdatai.HWServer_getVersion(m_cPtr);
	}

	public String getPassword() {
		return lthwdatai.HWServer_getPassword(m_cPtr);
	}

	public String getHost() {
		return lthwdatai.HWServer_getHost(m_cPtr);
	}

	public int getPort() {
		// Narrows the native port value to int.
		return (int) lthwdatai.HWServer_getPort(m_cPtr);
	}

	public String getUrl() {
		return lthwdatai.HWServer_getUrl(m_cPtr);
	}

	public boolean partExists(final String target, final String partName) {
		StringVector device = new StringVector();
		device.pushBack(partName);
		StringVector idcode = new StringVector();
		StringVector irlength = new StringVector();
		StringVector mask = new StringVector();
		StringVector reason = new StringVector();

		boolean ret = ltcmdsi.LTTTCommands_canCreateNewDevice(target, device.getCPtr(), idcode.getCPtr(),
				irlength.getCPtr(), mask.getCPtr(), reason.getCPtr());
		// The result is inverted: true means the native layer would not create a new device for
		// this part on the target, which is taken to mean the part already exists. The reason
		// vector is not read.
		return !ret;
	}

	public Triplet<String, Integer, String> getPartInfo(final String targetXicomTID, final String partName) {
		StringVector device = new StringVector();
		device.pushBack(partName);
		StringVector idcode = new StringVector();
		StringVector irlength = new StringVector();
		StringVector mask = new StringVector();
		StringVector reason = new StringVector();

		// Ignores the boolean result and relies on the filled idcode vector instead.
		ltcmdsi.LTTTCommands_canCreateNewDevice(targetXicomTID, device.getCPtr(), idcode.getCPtr(), irlength.getCPtr(),
				mask.getCPtr(), reason.getCPtr());

		// Returns a triplet of idcode, IR length and mask only when an idcode came back and the IR
		// length parses to a positive number, such as 6. A non-numeric length prints a stack
		// trace, leaves 0 and gives null.
		if (idcode.size() > 0) {
			final String irStr = irlength.getFirstString();
			int irVal = 0;
			try {
				irVal = Integer.parseInt(irStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (irVal > 0) {
				return new Triplet<String, Integer, String>(idcode.getFirstString(), irVal, mask.getFirstString());
			}
		}

		return null;
	}

	public boolean canCreateNewDevice(String targetXicomTID, String partName, String idcode, String irlen, String mask,
			StringBuilder reason) {
		StringVector device = new StringVector();
		device.pushBack(partName);
		StringVector idcodeVec = new StringVector();
		// Empty idcode, IR length or mask strings leave their vectors empty rather than holding an
		// empty entry.
		if (idcode.length() > 0)
			idcodeVec.pushBack(idcode);
		StringVector irlength = new StringVector();
		if (irlen.length() > 0)
			irlength.pushBack(irlen);
		StringVector maskVec = new StringVector();
		if (mask.length() > 0)
			maskVec.pushBack(mask);
		StringVector vec = new StringVector();
		boolean ret = ltcmdsi.LTTTCommands_canCreateNewDevice(targetXicomTID, device.getCPtr(), idcodeVec.getCPtr(),
				irlength.getCPtr(), maskVec.getCPtr(), vec.getCPtr());

		// On refusal only the first reason string is appended to the caller's builder; on success
		// the builder is left untouched.
		if (!ret) {
			reason.append(vec.getFirstString());
		}
		return ret;
	}

	public String getStatus() {
		return lthwdatai.HWServer_getStatus(m_cPtr);
	}

	public boolean isSmartLynqNeedUpdate() {
		return lthwdatai.HWServer_doesSmartLynqNeedUpdate(m_cPtr);
	}

	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		lthwdatai.getTclAnyForHWServer(getCPtr(), any.getCPtr());
		return any;
	}
}
