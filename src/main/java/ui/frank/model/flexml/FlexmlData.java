package ui.frank.model.flexml;

// SKELETON-H13
public class FlexmlData {
}
