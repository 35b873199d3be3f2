/*
 * Names the channel kinds a binary group can be assigned to, each with a tab, a small
 * serialization id and an output flag, and turns each into a WildCardTreeItem whose value is the
 * adapter's current selection for that entity and whose index is the enum name.
 */
package css.metadata.common_br.wildcard.adapter.binarygrp;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.cplconverter.cpl.model.translator.SkeletonItem;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.WildCardTreeItem;
import css.metadata.common_br.wildcard.model.TabItem;

import java.util.Collections;
import java.util.Set;

public enum BinaryGroupEntities implements SkeletonItem<WildCardAdapter, WildCardTreeItem> {
    INPUT_CHANNEL(TabItem.WILDCARD_INPUTS, 1, false, "Channel Binary Group"),
    OUTPUT_CHANNEL(TabItem.WILDCARD_OUTPUTS, 1, true, "Channel Binary Group"),
    OUTPUT_MULTIPL(TabItem.WILDCARD_OUTPUTS, 2, true, "Multi PL Binary Group"),
    OUTPUT_MULTINAC(TabItem.WILDCARD_OUTPUTS, 3, true, "Multi NAC Binary Group");

    /**
     * Every constant passes a TabItem here, so TabItem must itself be a SkeletonItem of these same
     * types for this to compile.
     */
    private SkeletonItem<WildCardAdapter, WildCardTreeItem> holder;
    /**
     * Packed into bits 10-11 of a slot code by InputGroupItem and OutputGroupItem, so it must stay
     * within 0-3; the id 1 is shared by an input and an output entity.
     */
    private int serializationId;
    private boolean isOutputEntity;
    private String label;

    private BinaryGroupEntities(SkeletonItem<WildCardAdapter, WildCardTreeItem> holder, int serializationId, boolean isOutputEntity, final String label) {
        // Throwing here aborts initialization of the whole enum, so no constant becomes usable.
        if ((null == holder) || (null == label)) {
            throw new java.lang.IllegalArgumentException("One of " + name() + "'s arguments is null!");
        }
        this.holder = holder;
        this.serializationId = serializationId;
        this.isOutputEntity = isOutputEntity;
        this.label = label;

    }

    public int getSerializationId() {
        return serializationId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isOutputEntity() {
        return isOutputEntity;
    }


    public SkeletonItem<WildCardAdapter, WildCardTreeItem> getHolder() {
        return holder;
    }

    @Override
    public WildCardTreeItem convert(TreeItem source, WildCardAdapter adapter) {
        WildCardTreeItem result = new WildCardTreeItem();
            result.setInternalName(getIndex());
            result.setName(label);
            // The adapter must return a non-null selection for this entity, since toString is
            // called on it directly.
            result.setValue(adapter.getSelectedBinaryGroupItemForEntity(this).toString());
        return result;
    }

    @Override
    public String getIndex() {
        return name();
    }

    public Set<? extends SkeletonItem<WildCardAdapter, WildCardTreeItem>> getRelations() {
        return Collections.emptySet();
    }
}
