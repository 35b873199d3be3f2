/*
 * Lists the three wildcard tabs and, for each, builds its GUI component and turns it into a
 * WildCardTreeItem labelled "Tab". The tree children of WILDCARD_TABLES come from the model's
 * wildcard tables. The other two tabs take their children from the BinaryGroupEntities values
 * whose holder is that tab. Those links sit in a static map shared by all constants and are filled
 * on the first getRelations call.
 */
package css.metadata.common_br.wildcard.model;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.cplconverter.cpl.model.translator.SkeletonItem;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.WildCardTreeItem;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupEntities;
import css.metadata.common_br.wildcard.view.BinaryGroupsGuiManager;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a Wildcard tab item.
 */

public enum TabItem implements SkeletonItem<WildCardAdapter, WildCardTreeItem> {

	/**
	 * The only tab flagged as main; it overrides convertChilds to walk the model's tables instead
	 * of the relations map.
	 */
	WILDCARD_TABLES("WildCard Tables", true){
		@Override
		public Component createViewComponent(WildCardAdapter adapter, BinaryGroupsGuiManager managaer) {
			 return adapter.createTableTab();
		}		
		
		@Override
		protected Map<String, TreeItem> convertChilds(TreeItem parent, WildCardAdapter context) {
	    	final Map<String, TreeItem> childsMap = new LinkedHashMap<>();
	    	final WildCardModel wildcardModel = context.getWildCardModel();
        	final int count = wildcardModel.getTablesCount();			
	    	for (int i = 0; i < count; i++) {
	    		// Children are keyed by each table's internal name, and the LinkedHashMap keeps
	    		// table order; a repeated name would overwrite the earlier entry.
	    		final TreeItem item = wildcardModel.getTable(i).convert(parent, context);
	    		childsMap.put(item.getInternalName(), item);
	    	}
			return childsMap;
		}
	},
	
	
	WILDCARD_INPUTS("WildCard Inputs"){
		@Override
		public Component createViewComponent(WildCardAdapter adapter, BinaryGroupsGuiManager manager) {
			return manager.getInputTablesTab();
		}
	},
	
	WILDCARD_OUTPUTS("WildCard Outputs"){
		@Override
		public Component createViewComponent(WildCardAdapter adapter, BinaryGroupsGuiManager manager) {
			return manager.getOutputTablesTab();
		}		
	};

	private static final String LABEL = "Tab";
    
	/**
	 * Maps each tab to the binary-group entities it holds. It stays empty until getRelations fills
	 * it.
	 */
	private static final Map<SkeletonItem<WildCardAdapter, WildCardTreeItem>, Set<SkeletonItem<WildCardAdapter, WildCardTreeItem>>>
		relationsMap = new HashMap<>();
	
	private String name;
	
	private boolean isMain;
	
	/**
	 * Tabs built with this constructor keep isMain false.
	 */
	private TabItem(String name) {
		this.name = name;
	} 
	
	private TabItem(String name, boolean isMain) {
		this.name = name;
		this.isMain = isMain;
	} 
	
	public abstract Component createViewComponent(WildCardAdapter adapter, BinaryGroupsGuiManager manager);
	
	public String getName() {
		return name;
	}

	public boolean isMainTab() {
		return isMain;
	}
	
	@Override
	public WildCardTreeItem convert(TreeItem parent, WildCardAdapter context) {
		final WildCardTreeItem item = new WildCardTreeItem();
		// The internal name is the constant name, for example "WILDCARD_INPUTS", not the display
		// name.
		item.setInternalName(getIndex());
		item.setLabel(LABEL);
		item.setName(name);
		item.setChilds(convertChilds(parent, context));
		return item;
	}
	
    protected Map<String, TreeItem> convertChilds(TreeItem parent, WildCardAdapter context) {
    	final Map<String, TreeItem> childsMap = new LinkedHashMap<>();
    	// Order follows insertion into the LinkedHashSet, which is the declaration order of
    	// BinaryGroupEntities.
    	for (SkeletonItem<WildCardAdapter, WildCardTreeItem> skel : getRelations()) {
    		childsMap.put(skel.getIndex(), skel.convert(parent, context));
    	}
		return childsMap;
	}
    
	public Set<? extends SkeletonItem<WildCardAdapter, WildCardTreeItem>> getRelations() {
		// the relations are built lazily on first access
		if (relationsMap.isEmpty()) {
			// Every tab gets a set first, so a tab with no entities yields an empty set rather
			// than null.
			for (TabItem item : TabItem.values()) {
				relationsMap.put(item, new LinkedHashSet<>());
			}
			
			for (BinaryGroupEntities value : BinaryGroupEntities.values()) {
				relationsMap.get(value.getHolder()).add(value);
			}
		}
		return relationsMap.get(this);
	}
	
	@Override
	public String getIndex() {
		return this.name();
	}
}
