/*
 * Checks a system's platform interfaces one type at a time: AXI memory-mapped ports, AXI stream
 * ports, clocks and interrupts. For each type it keeps a list of messages and a flag that says
 * whether that type has errors. validate() runs the built-in checks first, then any client
 * validators, then records which interface types exist, then notifies the listeners. getMessages,
 * hasErrors and isTypeAvailable only read what the last validate() run stored, so they report
 * nothing useful before the first run.
 */
package ui.views.systembuilder.platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.xtext.util.Strings;

import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBPlatformIntfType;
import ui.data.systembuilder.RSBSystem;

public class PlatformValidator {

	/**
	 * Called at the end of each validate() run, after the messages, error flags and available
	 * types have all been updated.
	 */
	interface PlatformValidatorListener {
		public void validated();
	}

	/**
	 * A client check. A false return marks getType() as having errors whatever the message text
	 * says, and its messages replace any built-in messages for that type.
	 */
	interface Validator {
		public RSBPlatformIntfType getType();
		public boolean validate(List<String> messages);
	}

	private final RSBSystem system;
	private final List<PlatformValidatorListener> listeners = new ArrayList<>();
	/**
	 * setMessages clears and refills each list in place, while client validators replace the list
	 * object, so callers should read through getMessages rather than keep a list.
	 */
	private final Map<RSBPlatformIntfType, List<String>> messageMap = new HashMap<>();
	private final Map<RSBPlatformIntfType, Boolean> errorMap = new HashMap<>();
	/**
	 * Holds the type of every platform interface, enabled or not, and is rebuilt at the end of
	 * each validate().
	 */
	private final Set<RSBPlatformIntfType> typeSet = new HashSet<>();

	private final List<Validator> validators = new ArrayList<>();


	public PlatformValidator(RSBSystem system) {
		this.system = system;
	}

	/**
	 * Null listeners and repeats are ignored, so each listener is called once per run.
	 */
	public void addValidationListener(PlatformValidatorListener listener) {
		if (listener != null)
			if (!listeners.contains(listener))
				listeners.add(listener);
	}

	/** Add client-defined validation routines. */
	public void addValidator(Validator validator) {
		validators.add(validator);
	}

	/**
	 * Client validators run after the built-in checks, so a validator for a built-in type
	 * overwrites that type's messages and error flag. typeSet is refreshed before the listeners
	 * run so they see current results from isTypeAvailable.
	 */
	public void validate() {
		validateAxiMemoryMapped();
		validateAxiStreaming();
		validateClocks();
		validateInterrupts();
		
		validators.forEach(validator -> {
			List<String> messages = new ArrayList<>();
			boolean ok = validator.validate(messages);
			messageMap.put(validator.getType(), messages);
			errorMap.put(validator.getType(), !ok);
		});
		
		// keep track of what interface types are available for later reference
		updateAvailableInterfaceTypes();

		listeners.forEach(PlatformValidatorListener::validated);
	}

	private void updateAvailableInterfaceTypes() {
		typeSet.clear();
		system.getPlatformInterfaces().stream().forEach(i -> typeSet.add(i.getType()));
	}

	public boolean isTypeAvailable(RSBPlatformIntfType type) {
		return typeSet.contains(type);
	}

	private void validateAxiMemoryMapped() {
		List<String> list = new ArrayList<>();

		// There must be at least one enabled master AXI-MM interface
		List<RSBPlatformInterface> aximm = getEnabledInterfaces(RSBPlatformIntfType.AXI_PORT);

		long aximmmcount = aximm.stream().filter(i -> isMaster(i)).count();
		if (aximmmcount == 0)
			list.add("Error: There must be at least one enabled AXI Port master interface.");

		// Any enabled AXI port that isMaster rejects counts as a slave here, including ports that
		// have no memport option spec.
		long aximmscount = aximm.stream().filter(i -> ! isMaster(i)).count();
		if (aximmscount == 0)
			list.add("Info: To allow kernels to access memory, enable at least one AXI Port slave interface.");
		
		// Memport must be one of the values allowed by its option spec
		aximm.forEach(intf -> validateMemport(intf, list));

		// If a range interface is disabled, all successive interfaces must be disabled
		validateRangedInterfaces(RSBPlatformIntfType.AXI_PORT, list);

		setMessages(RSBPlatformIntfType.AXI_PORT, list);
	}

	/**
	 * The port is a master only if its memport enum range lists "M_AXI_GP" and no value begins
	 * with "S_AXI". A range of {M_AXI_GP} gives true, {M_AXI_GP, S_AXI_HP0} gives false, and a
	 * missing option or spec gives false.
	 */
	private boolean isMaster(RSBPlatformInterface i) {
		OptGroup options = i.getOptions();
		String ifname = i.getName();
		AttrSpec attrSpec = options != null ? options.getSpec(PICol.AXI_MM_MEMPORT.getOptionName()) : null;

		if (attrSpec != null) {
			boolean hasMasterMemport = false, hasSlaveMemport = false;
			for (Iterator<EnumRange> it = attrSpec.createEnumRangeIter(); it.hasNext();) {
				EnumRange range = it.next();
				String value = range.getVal();
				hasMasterMemport |= "M_AXI_GP".equals(value);
				if (value != null && value.startsWith("S_AXI")) {
					hasSlaveMemport |= true;
				}
			}
			
			return hasMasterMemport && !hasSlaveMemport;
		}
		return false;
    }

	private void validateMemport(RSBPlatformInterface intf, List<String> list) {
		OptGroup options = intf.getOptions();
		
		if (options != null) {
			AttrSpec attr = options.getSpec(PICol.AXI_MM_MEMPORT.getOptionName());
			if (attr != null) {
				// Compares the interface's current enum value with every value its spec allows.
				// The error names the port as block.interface.
				EnumRange enumVal = options.getEnumVal(attr);
				String val = enumVal.getVal();
				List<String> values = new ArrayList<>();
				attr.createEnumRangeIter().forEachRemaining(enumRange -> values.add(enumRange.getVal()));
				if (!values.contains(val)) {
					String msg = String.format("Error: In interface %s.%s, the value of %s is %s, but must be one of %s.", intf.getBlock().getName(), intf.getName(), attr.getName(), val, String.join(", ", values));
					list.add(msg);
				}
			}
		}

	}
	private void validateAxiStreaming() {
		List<String> list = new ArrayList<>();

		// If a range interface is disabled, all successive interfaces must be disabled
		validateRangedInterfaces(RSBPlatformIntfType.AXIS_PORT, list);

		setMessages(RSBPlatformIntfType.AXIS_PORT, list);
	}

	private void validateClocks() {
		List<String> list = new ArrayList<>();

		// There must be at least one enabled clock
		List<RSBPlatformInterface> interfaces = getEnabledInterfaces(RSBPlatformIntfType.CLOCK);
		int numClocks = interfaces.size();

		if (numClocks == 0) {
			list.add("Error: There must be at least one enabled clock interface.");
		}

		// Clock id's must be unique
		Map<Integer, List<RSBPlatformInterface>> clockIds = new HashMap<>();
		List<RSBPlatformInterface> defaultClocks = new ArrayList<>();
		
		// Only enabled clocks are checked. Each one is grouped by id, counted as a default if
		// flagged, and checked for a reset block and a status.
		for (RSBPlatformInterface intf : interfaces) {
			int id = OptionUtil.getIntVal(intf, PICol.CLK_ID.getOptionName());
			List<RSBPlatformInterface> list2 = clockIds.computeIfAbsent(id, k -> new ArrayList<>());
			list2.add(intf);

			// There must be one and only one default clock
			boolean isDefault = OptionUtil.getBoolVal(intf, PICol.CLK_IS_DEFAULT.getOptionName());
			if (isDefault)
				defaultClocks.add(intf);
			
			// Every clock must have an associated system reset block
			String associatedReset = OptionUtil.getStringVal(intf, PICol.CLK_PROC_SYS_RESET.getOptionName());
			if (Strings.isEmpty(associatedReset)) {
				 list.add("Error: Clock interface " + intf.getName() + " does not have an associated system reset block.");
			}
			
			// Clock status
			String status = OptionUtil.getStringVal(intf, PICol.CLK_STATUS.getOptionName());
			// The comparison ignores case. A missing status matches none of the three values, so
			// it is reported with its string value.
			if (!"fixed".equalsIgnoreCase(status) && !"scalable".equalsIgnoreCase(status) && !"fixed_non_ref".equalsIgnoreCase(status))
				list.add("Error: Clock interface " + intf.getName() + " status must be 'fixed' or 'scalable' or 'fixed_non_ref', but was '" + status + "'.");
			
		}

		clockIds.forEach((id, list2) -> {
			if (list2.size() > 1) {
				String clockNames = list2.stream().map(RSBPlatformInterface::getName).collect(Collectors.joining(", "));
				list.add("Error: Clock id " + id + " can only be used once, but is used by: " + clockNames);
			}
		});
		
		// Zero default clocks and more than one default clock are both errors, so exactly one must
		// be flagged.
		if (defaultClocks.isEmpty()) {
			list.add("Error: There must be a default clock.");
		} else if (defaultClocks.size() > 1) {
			String clockNames = defaultClocks.stream().map(RSBPlatformInterface::getName).collect(Collectors.joining(", "));
			list.add("Error: There can be only one default clock. Default clocks: " + clockNames);
		}

		validateRangedInterfaces(RSBPlatformIntfType.CLOCK, list);

		setMessages(RSBPlatformIntfType.CLOCK, list);
	}

	private void validateInterrupts() {
		List<String> list = new ArrayList<>();

		// If a range interface is disabled, all successive interfaces must be disabled
		validateRangedInterfaces(RSBPlatformIntfType.IRQ, list);

		setMessages(RSBPlatformIntfType.IRQ, list);
	}

	/**
	 * Only interfaces whose "is_range" option exists and is true take part. They are grouped by
	 * block, then by name with one run of digits removed; "M00_AXI" and "M01_AXI" both become
	 * "M_AXI".
	 */
	private void validateRangedInterfaces(RSBPlatformIntfType type, List<String> messages) {
		List<RSBPlatformInterface> interfaces = system.getPlatformInterfaces()
			.stream()
			.filter(intf -> intf != null)
			.filter(intf -> intf.getType() == type)
			.filter(intf -> intf.getOptions() != null && intf.getOptions().getSpec("is_range") != null)
			.filter(intf -> intf.getOptions().getBoolVal(intf.getOptions().getSpec("is_range")))
			.collect(Collectors.toList());

		// Group them by block
		Map<RSBBlock, List<RSBPlatformInterface>> map = new HashMap<>();

		interfaces.forEach(intf -> {
			List<RSBPlatformInterface> list = map.computeIfAbsent(intf.getBlock(), k -> new ArrayList<>());
			list.add(intf);
		});
		
		// For each block, further group them by name (sans indexing)
		map.entrySet().forEach(e -> {
			RSBBlock block = e.getKey();
			Map<String, List<RSBPlatformInterface>> baseMap = new HashMap<>();
			List<RSBPlatformInterface> list = e.getValue();
			list.forEach(intf -> {
				final String REGEX = "([^0-9]*)([0-9]+)([^0-9]*)";
				String base = intf.getName().replaceAll(REGEX, "$1$3");
				List<RSBPlatformInterface> baseList = baseMap.computeIfAbsent(base, k -> new ArrayList<>());
				baseList.add(intf);
			});
			
			// For each base, find the last enabled range
			baseMap.entrySet().forEach(entry -> {
				String base = entry.getKey();
				List<RSBPlatformInterface> baseList = entry.getValue();
				List<String> disabled = new ArrayList<>();

				boolean anyEnabled = false;
				// Scans each group from last to first. Disabled interfaces after the last enabled
				// one are allowed, but any disabled interface before an enabled one is reported.
				// For [on, off, on, off], only index 1 is reported. Position follows the order of
				// getPlatformInterfaces(), not the digits in the name.
				for (int i = baseList.size() - 1; i >= 0; i--) {
					RSBPlatformInterface intf = baseList.get(i);
					
					if (anyEnabled || intf.isEnabled())	{
						anyEnabled |= intf.isEnabled();

						if (!intf.isEnabled())
							disabled.add(intf.getBlock().getName() + "." + intf.getName());
					}
				}
				
				if (!disabled.isEmpty()) {
					// The list was collected from back to front, so reversing it restores the
					// interfaces' own order in the message.
					Collections.reverse(disabled);
					String message = "Error: All interfaces in range must be enabled. Disabled interfaces: " +  String.join(", ", disabled);
					messages.add(message);
				}
			
			});
			
		});

	}

	/**
	 * Skips null entries and disabled interfaces, and keeps the order of the system's list.
	 */
	private List<RSBPlatformInterface> getEnabledInterfaces(RSBPlatformIntfType type) {
		return system.getPlatformInterfaces()
				.stream()
				.filter(intf -> intf != null)
				.filter(intf -> intf.getType() == type)
				.filter(intf -> intf.isEnabled())
				.collect(Collectors.toList());
	}

	public boolean hasErrors() {
		return errorMap.containsValue(Boolean.TRUE);
	}

	/**
	 * Returns false for a type that no run has validated yet.
	 */
	public boolean hasErrors(RSBPlatformIntfType type) {
		if (errorMap.containsKey(type))
			return errorMap.get(type);
		return false;
	}
	
	/**
	 * Only messages beginning with "error", in any case, count as errors; "Info:" messages do not.
	 */
	private boolean isError(String message) {
		return message.toLowerCase().startsWith("error");
	}
	/**
	 * Returns a new list. If there are no messages, it adds an info line that depends on whether
	 * any interface of the type exists; for a null type that does not exist, the list stays empty.
	 */
	public List<String> getMessages(RSBPlatformIntfType type) {
		List<String> messages = new ArrayList<>();

		List<String> list = messageMap.get(type);
		if (list != null)
			messages.addAll(list);

		if (messages.isEmpty()) {
			// if type is not available, say so
			if (isTypeAvailable(type))
				messages.add("Info: No problems with " + type.getName() + " interfaces.");
			else if (type != null)
					messages.add("Info: There are no " + type.getName() + " platform interfaces.");
		}
		
		return messages;
	}
	/**
	 * Copies the given messages into the type's stored list and sets the type's error flag from
	 * their prefixes.
	 */
	private void setMessages(RSBPlatformIntfType type, List<String> messages) {
		List<String> list = messageMap.get(type);
		if (list == null) {
			list = new ArrayList<>();
			messageMap.put(type, list);
		} else {
			list.clear();
		}

		boolean hasErrors = false;
		
		for (String message : messages) {
			list.add(message);
			hasErrors |= isError(message);
		}
		
		// set error flag for this type
		errorMap.put(type, hasErrors);
	}

}
