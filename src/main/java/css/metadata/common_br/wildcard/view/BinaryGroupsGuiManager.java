/*
 * Keeps the binary group combo boxes of an input and an output BinaryTablePanel in step with a
 * WildCardAdapter. buildScreen loads each entity's items and current selection from the adapter
 * into three maps, fills the combos and aux slot tables, and only then listens for selections. A
 * user selection goes to the adapter, is recorded as selected, updates the change indicators,
 * refreshes the aux slot table of its side and refills the other output combos without items that
 * overlap current output selections. The shared flag isHandlingOfComboChangesDisabled keeps the
 * item events fired by these refills from being handled as user choices.
 */
package css.metadata.common_br.wildcard.view;

import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupEntities;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupItem;

import java.awt.event.ItemEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class BinaryGroupsGuiManager {

    /**
     * Set while the code itself changes combo contents or selections; handleStateChanged ignores
     * every event while it is true, so refills never feed back into the adapter.
     */
    private boolean isHandlingOfComboChangesDisabled = false;

    private WildCardAdapter wildCardAdapter;

    /**
     * Full item list per entity as read from the adapter; it is never filtered, so each refill
     * recomputes the visible subset from it.
     */
    private Map<BinaryGroupEntities, ArrayList<BinaryGroupItem>> itemsForEntity = new HashMap<>();
    /**
     * Current selection per entity; filtering, the aux slot tables, the indicators and printing
     * all read from here.
     */
    private Map<BinaryGroupEntities, BinaryGroupItem> selectedItemForEntity = new HashMap<>();
    /**
     * Selection last taken as saved; an entity whose selection differs from it gets the ICON_OK
     * indicator.
     */
    private Map<BinaryGroupEntities, BinaryGroupItem> savedItemForEntity = new HashMap<>();

    private BinaryTablePanel inputTablePanel;
    private BinaryTablePanel outputTablePanel;

    /**
     * Model column indices of the aux slot table, in the column order of the model built in
     * BinaryTablePanel.
     */
    static final int SLOT_ID_COL_IDX = 0;
    static final int HW_TYPE_COL_IDX = 1;
    static final int GRP_DEF_COL_IDX = 2;

    public BinaryGroupsGuiManager(WildCardAdapter wildCardAdapter) {
        this.wildCardAdapter = wildCardAdapter;

        // false builds the input form, where only the channel combo is visible; true builds the
        // full output form.
        inputTablePanel = new BinaryTablePanel(false); // input;
        outputTablePanel = new BinaryTablePanel(true); // output;

        // The input panel's multi combos exist but stay hidden and are never reached through
        // getComboBoxForEntity, so only its channel combo is named.
        getInputTablesTab().getChannelBinaryGroupCombo().setName("Channel Binary Group1");
        getOutputTablesTab().getChannelBinaryGroupCombo().setName("Channel Binary Group2");
        getOutputTablesTab().getMultinacBinaryGroupCombo().setName("Multi NAC Binary Group");
        getOutputTablesTab().getMultiplBinaryGroupCombo().setName("Multi PL Binary Group");
    }

    public BinaryTablePanel getOutputTablesTab() {
        return outputTablePanel;
    }

    /**
     * Writes one HTML paragraph per entity of the requested side, input entities when printInput
     * is true and output entities otherwise; the item is rendered by string concatenation, so an
     * entity with no selection, or any entity before buildScreen, prints as null.
     */
    public void printBinaryGroups(FileWriter fileWr, boolean printInput) throws IOException {
        for (BinaryGroupEntities entity : BinaryGroupEntities.values()) {
            if ((printInput && !entity.isOutputEntity()) || (!printInput && entity.isOutputEntity())) {
                BinaryGroupItem selectedItem = selectedItemForEntity.get(entity);
                fileWr.write("<p>" + entity.getLabel() + " = " + selectedItem + "</p>\n");
            }
        }
    }

    public BinaryTablePanel getInputTablesTab() {
        return inputTablePanel;
    }

    public void buildScreen() {
        // Raised for the whole build because filling the combos fires selection events that must
        // not reach the adapter.
        isHandlingOfComboChangesDisabled = true;
        // All maps are filled in a first pass because refilling an output combo reads the
        // selections of the other output entities; doing both in one pass would filter against
        // entities not yet loaded.
        for (BinaryGroupEntities entity : BinaryGroupEntities.values()) {
            ArrayList allBinGroupsItemsForEntity = wildCardAdapter.getAllBinGroupsItemsForEntity(entity);
            BinaryGroupItem selectedItem = wildCardAdapter.getSelectedBinaryGroupItemForEntity(entity);

            itemsForEntity.put(entity, allBinGroupsItemsForEntity);
            selectedItemForEntity.put(entity, selectedItem);
            // Saved starts equal to selected, so no entity starts marked as changed.
            savedItemForEntity.put(entity, selectedItem);
        }

        for (BinaryGroupEntities entity : BinaryGroupEntities.values()) {
            setBinaryGroupComboContents(entity);
            JComboBox comboBox = getComboBoxForEntity(entity);
            comboBox.addItemListener(this::handleStateChanged);
        }

        inputTablePanel.getAuxSlotsTable().getDefaultRenderer(String.class);
        refreshAuxSlotsTable(inputTablePanel.getAuxSlotsTable(), false);
        refreshAuxSlotsTable(outputTablePanel.getAuxSlotsTable(), true);
        isHandlingOfComboChangesDisabled = false;
    }

    /**
     * All four combos, the input one included, are enabled only when both input and output
     * capabilities are present. Only when the case is neither stand-alone nor has input
     * capabilities is each non-empty combo also set to its first item.
     */
    public void refreshDependencies(boolean hasInputCapabilities, boolean hasOutputCapabilities, boolean isCaseStandAlone) {
        boolean enableOutputCombos = hasInputCapabilities && hasOutputCapabilities;
        boolean performMandatorySetting;
        if (isCaseStandAlone || hasInputCapabilities) {
            performMandatorySetting = false;
        } else {
            performMandatorySetting = true;
        }
        setEntityConfigurableState(BinaryGroupEntities.INPUT_CHANNEL, enableOutputCombos, performMandatorySetting);
        setEntityConfigurableState(BinaryGroupEntities.OUTPUT_CHANNEL, enableOutputCombos, performMandatorySetting);
        setEntityConfigurableState(BinaryGroupEntities.OUTPUT_MULTINAC, enableOutputCombos, performMandatorySetting);
        setEntityConfigurableState(BinaryGroupEntities.OUTPUT_MULTIPL, enableOutputCombos, performMandatorySetting);
    }

    private void setEntityConfigurableState(BinaryGroupEntities entity, boolean isEnabled, boolean isToSelectInitialValue) {
        JComboBox comboBoxForEntity = getComboBoxForEntity(entity);
        comboBoxForEntity.setEnabled(isEnabled);

        // Selecting index 0 fires a selection event only if the selection actually changes; with
        // the flag clear, that event runs handleStateChanged like a user choice and goes to the
        // adapter.
        if (isToSelectInitialValue && comboBoxForEntity.getItemCount() > 0) {
            comboBoxForEntity.setSelectedIndex(0);
        }
    }

    /**
     * Only SELECTED events carrying an item are handled; the DESELECTED event for the previous
     * item is ignored.
     */
    private void handleStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange() && e.getItem() != null) {
            if (!isHandlingOfComboChangesDisabled) {
                BinaryGroupItem binaryGroupItem = (BinaryGroupItem) e.getItem();
                // sometimes item changes by the code, not the user
                if (binaryGroupItem != selectedItemForEntity.get(binaryGroupItem.getEntityType())) {
                    // The flag is raised before any work because refilling dependent combos fires
                    // further selection events that must not re-enter this handler.
                    isHandlingOfComboChangesDisabled = true;
                    wildCardAdapter.performBinaryGroupItemUpdate(binaryGroupItem);
                    // The map is updated before triggerDependenciesForSelectedItem because the
                    // refill filters against current selections. The check above compares
                    // references, so an equal but distinct instance still counts as a change.
                    selectedItemForEntity.put(binaryGroupItem.getEntityType(), binaryGroupItem);
                    reevaluateIndicators();
                    triggerDependenciesForSelectedItem(binaryGroupItem);
                    isHandlingOfComboChangesDisabled = false;
                }
            }
        }
    }

    /**
     * Refreshes only the aux slot table of the changed item's side, then refills every output
     * combo except the changed entity's own; a change of the input channel therefore refills all
     * output combos.
     */
    private void triggerDependenciesForSelectedItem(BinaryGroupItem binaryGroupItem) {

        if (binaryGroupItem.getEntityType().isOutputEntity()) {
            refreshAuxSlotsTable(outputTablePanel.getAuxSlotsTable(), true);
        } else {
            refreshAuxSlotsTable(inputTablePanel.getAuxSlotsTable(), false);
        }

        for (BinaryGroupEntities entityToProcess : BinaryGroupEntities.values()) {
            if ((entityToProcess != binaryGroupItem.getEntityType()) && entityToProcess.isOutputEntity()) {
                setBinaryGroupComboContents(entityToProcess);
            }
        }
    }

    /**
     * Clears the combo and re-adds the entity's items, skipping for an output entity any item that
     * overlaps another output entity's selection. Both callers hold the flag set, since removing
     * and adding items fires selection events.
     */
    private void setBinaryGroupComboContents(BinaryGroupEntities binGroupEntity) {
        ArrayList<BinaryGroupItem> allItemsForEntity = itemsForEntity.get(binGroupEntity);
        JComboBox comboBox = getComboBoxForEntity(binGroupEntity);
        comboBox.removeAllItems();

        if (binGroupEntity.isOutputEntity()) {
            // now for outputs we filter overlapping items
            List<BinaryGroupItem> selectionInDependendEntities = GetItemsSelectedInDependentEntities(binGroupEntity);
            for (BinaryGroupItem item : allItemsForEntity) {
                if (!isOverlappingWithDependentItems(item, selectionInDependendEntities)) {
                    // add item if it does not overlap with any of the dependent items.
                    comboBox.addItem(item);
                }
            }
        } else {
            // inputs can all be shown
            for (BinaryGroupItem item : allItemsForEntity) {
                comboBox.addItem(item);
            }
        }

        // Adding to an empty combo box model makes its first item selected, so the recorded
        // selection is reapplied here. An entity's own selection is never filtered out by itself,
        // because its own entity is left out of the dependent list.
        comboBox.setSelectedItem(selectedItemForEntity.get(binGroupEntity));
        comboBox.repaint();
    }

    /**
     * True at the first listed item that reports an overlap with refItem; an empty list gives
     * false.
     */
    private boolean isOverlappingWithDependentItems(BinaryGroupItem refItem, List<BinaryGroupItem> dependentItemsList){
        boolean isToRemove = false;
        for (BinaryGroupItem itemInList : dependentItemsList) {
            if (itemInList.isOverlapping(refItem)) {
                isToRemove = true;
                break;
            }
        }
        return isToRemove;
    }

    /**
     * Rewrites every row from the current selections: row i shows slot i + 1, so row 0 is slot 1.
     * A slot covered by a selected item on that side gets that item's hardware type and group
     * definition; an uncovered slot gets the default hardware type and an empty definition.
     */
    private void refreshAuxSlotsTable(JTable auxSlotsTable, boolean isOutput) {
        TableModel tm = auxSlotsTable.getModel();

        for (int i = 0; i < tm.getRowCount(); i++) {
            final int slotNo = i + 1;
            tm.setValueAt(String.valueOf(i + 1), i, SLOT_ID_COL_IDX);

            String groupDefinitionString = "";
            String slotHwTypeString;

            BinaryGroupItem groupItemForSlot = getGroupItemForSlot(slotNo, isOutput);
            if (groupItemForSlot != null) {
                slotHwTypeString = groupItemForSlot.getBinaryGroupType().getSlotHwType().toString();
                groupDefinitionString = groupItemForSlot.getGroupDefinition(slotNo);
            } else {
                slotHwTypeString = BinaryGroupItem.getDefaultAuxSlotHwType(slotNo, isOutput).toString();
            }

            tm.setValueAt(slotHwTypeString, i, HW_TYPE_COL_IDX);
            tm.setValueAt(groupDefinitionString, i, GRP_DEF_COL_IDX);
        }

    }

    private JComboBox getComboBoxForEntity(BinaryGroupEntities binGroupEntity) {

        JComboBox comboBoxToSet = null;

        switch (binGroupEntity) {
            case INPUT_CHANNEL:
                comboBoxToSet = inputTablePanel.getChannelBinaryGroupCombo();
                break;
            case OUTPUT_CHANNEL:
                comboBoxToSet = outputTablePanel.getChannelBinaryGroupCombo();
                break;
            case OUTPUT_MULTINAC:
                comboBoxToSet = outputTablePanel.getMultinacBinaryGroupCombo();
                break;
            case OUTPUT_MULTIPL:
                comboBoxToSet = outputTablePanel.getMultiplBinaryGroupCombo();
                break;
        }

        return comboBoxToSet;
    }

    private void setIndicatorLabelForEntity(BinaryGroupEntities binGroupEntity, ImageIcon imgIcon) {
        switch (binGroupEntity) {
            case INPUT_CHANNEL:
                inputTablePanel.getChannelIndicatorLabel().setIcon(imgIcon);
                break;
            case OUTPUT_CHANNEL:
                outputTablePanel.getChannelIndicatorLabel().setIcon(imgIcon);
                break;
            case OUTPUT_MULTINAC:
                outputTablePanel.getMultinacIndicatorLabel().setIcon(imgIcon);
                break;
            case OUTPUT_MULTIPL:
                outputTablePanel.getMultiplIndicatorLabel().setIcon(imgIcon);
                break;
        }
    }

    /**
     * For an output entity, collects the selections of every other output entity, the items its
     * own candidates must not overlap.
     */
    private List<BinaryGroupItem> GetItemsSelectedInDependentEntities(BinaryGroupEntities referenceBinGroupEntity) {
        List<BinaryGroupItem> selectedItemsInEntity = new ArrayList<>();

        if (referenceBinGroupEntity.isOutputEntity()) {
            for (BinaryGroupEntities entity : BinaryGroupEntities.values()) {
                if (entity != referenceBinGroupEntity && entity.isOutputEntity()) {
                    selectedItemsInEntity.add(selectedItemForEntity.get(entity));
                }
            }
        }
        // for inputs or unknown, the list stays empty
        return selectedItemsInEntity;
    }

    /**
     * Scans entities in enum declaration order and returns the first selected item on the
     * requested side that has the slot, so an earlier entity wins when two selected items claim
     * the same slot; null when none has it.
     */
    private BinaryGroupItem getGroupItemForSlot(int slotId, boolean isOutput) {
        for (BinaryGroupEntities entity : BinaryGroupEntities.values()) {
            if (entity.isOutputEntity() == isOutput) {
                BinaryGroupItem selectedItem = selectedItemForEntity.get(entity);
                if (selectedItem != null) {
                    if (selectedItem.hasAuxSlot(slotId)) {
                        return selectedItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Package-private; takes the current selections as saved and clears the change indicators.
     */
    void clearIndicators() {
        // set saved values to selected ones
        for (BinaryGroupEntities binGroupEntity : BinaryGroupEntities.values()) {
            savedItemForEntity.put(binGroupEntity, selectedItemForEntity.get(binGroupEntity));
        }
        // now re-evaluate indicators - they should be cleared
        reevaluateIndicators();
    }

    /**
     * Compares with equals, unlike the reference check in handleStateChanged; an entity whose
     * selected or saved item is null keeps the icon it had.
     */
    private void reevaluateIndicators() {
        for (BinaryGroupEntities binGroupEntity : BinaryGroupEntities.values()) {
            if (   selectedItemForEntity.get(binGroupEntity) != null
                && savedItemForEntity.get(binGroupEntity) != null) {
                if (selectedItemForEntity.get(binGroupEntity).equals(savedItemForEntity.get(binGroupEntity))) {
                    setIndicatorLabelForEntity(binGroupEntity, WildcardTablePanel.ICON_EMPTY);

                } else {
                    setIndicatorLabelForEntity(binGroupEntity, WildcardTablePanel.ICON_OK);
                }
            }
        }
    }

}
