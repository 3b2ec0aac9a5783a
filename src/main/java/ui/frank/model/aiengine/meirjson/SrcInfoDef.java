package ui.frank.model.aiengine.meirjson;

// SKELETON-H13
public class SrcInfoDef {
}
