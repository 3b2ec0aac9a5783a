package ui.frank.model.systemdiagram;

// SKELETON-H13
public class Memory {
}
