package ui.frank.model.aiengine;

// SKELETON-H13
public class AieShimTile {
}
