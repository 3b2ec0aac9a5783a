package ui.frank.model.aiengine;

// SKELETON-H13
public class AieRuntimeEvents {
	public enum MemoryErrorCategory { ECC_ERROR, MEMORY_STREAM_ERROR, PARITY_ERROR, STREAM_TO_MEMORY_ERROR }
	public enum CoreErrorCategory {  }
	public enum CoreEventID {  }
	public enum MemoryEventID {  }
	public enum MemTileMemoryEventID {  }
}
