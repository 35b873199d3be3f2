/*
 * Builds and serializes a list of wildcard tables together with binary group assignments, checked
 * against state and command sets given at construction or through reload. serialize writes a
 * version word, a 12-slot input table, a 12-slot output table and every table into a payload
 * buffer. That payload is then prefixed by a length integer, and a checksum word over the length
 * and payload goes in front of both. The byte count of the last result is kept for
 * getLastSerializedSize, and subclasses supply the default tables.
 */
package css.metadata.common_br.wildcard.model;

import css.metadata.convbr.wildcard.model.WildcardUtility;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupEntities;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupItem;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroups;
import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.state.StateModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class WildCardModel {

	private static final short BINARY_VERSION = 0x0101;

	/**
	 * Added to the payload byte count for the length field, so the stored length is the payload
	 * size plus 6.
	 */
	static final int PAYLOAD_OFFSET = 6;

	private ArrayList<WildCardTable> tables = new ArrayList<>();
	
	private List<BinaryGroupItem> binaryGroupItems = new ArrayList<>();

	/**
	 * Stays -1 until serialize first completes; afterwards it is the full length including length
	 * field and checksum.
	 */
	private int lastSerializedSize = -1;
	
    private Set<? extends StateModel> states;
    private Set<? extends CommandModel> commands;

	/**
	 * Delegates to reload, so a null set makes construction fail with IllegalArgumentException.
	 */
	public WildCardModel(final Set<? extends StateModel> states, final Set<? extends CommandModel> commands) {
        this.reload(states, commands);
    }

	public void addTable(WildCardTable table) {
		tables.add(table);
	}

	public int getTablesCount() {
		return tables.size();
	}

	public WildCardTable getTable(int index) {
		if ((index >= 0) && (index < getTablesCount())) {
			return tables.get(index);
		}

		return null;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up here; null elements
	 * in it are skipped when serializing.
	 */
	public void setTables(final ArrayList<WildCardTable> tables) {
		this.tables = tables;
	}

	/**
	 * The length must wrap the finished payload before the checksum is taken, because the checksum
	 * covers the length field too.
	 */
	public byte[] serialize() throws IOException {
		try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
			WildcardUtility.serializeWord(stream, BINARY_VERSION);

			serializeInputTable(stream);
			serializeOutputTable(stream);
			serializeWildcardTables(stream);

			final byte[] bufferWithDataLength = writeStreamLength(stream);
			final byte[] bufferWithCheckSum = writeCheckSum(bufferWithDataLength);

			this.lastSerializedSize = bufferWithCheckSum.length;

			return bufferWithCheckSum;
		}
	}
	
	/**
	 * Returns a new buffer with the length integer followed by the payload; a 100-byte payload is
	 * stored with length 106.
	 */
	private byte[] writeStreamLength(ByteArrayOutputStream stream) throws IOException {
		try (ByteArrayOutputStream lenStream = new ByteArrayOutputStream()) {
			WildcardUtility.serializeInteger(lenStream, stream.size() + PAYLOAD_OFFSET);
			stream.writeTo(lenStream);
			return lenStream.toByteArray();
		}
	}
	
	/**
	 * Takes the checksum over the length-prefixed buffer and puts it in front, so the checksum
	 * never covers itself.
	 */
	private byte[] writeCheckSum(final byte[] bufferWithDataLength) throws IOException {	
		try (ByteArrayOutputStream checkSumStream = new ByteArrayOutputStream()) {
			WildcardUtility.serializeWord(checkSumStream,
					WildcardUtility.checksum(bufferWithDataLength));
			checkSumStream.write(bufferWithDataLength);
			return checkSumStream.toByteArray();
		}
	}
	
	public int createEmptyTable() {
		WildCardTable newTable = new WildCardTable();
		newTable.setReferenceValuesFromTable(newTable);

		this.tables.add(newTable);

		return this.tables.indexOf(newTable);
	}

	int getIndexOfTable(WildCardTable table) {
		return this.tables.indexOf(table);
	}

	/**
	 * Unlike getTable, an invalid index makes ArrayList.remove throw IndexOutOfBoundsException
	 * rather than return false.
	 */
	public boolean deleteTable(int index) {
		return this.tables.remove(index) != null;
	}

	public void deleteAllTables() {
		this.tables.clear();
	}


	/**
	 * Writes nothing when there are no tables; otherwise each table before the last gets flag
	 * false and the table at the last index gets true, with null entries skipped.
	 */
	private void serializeWildcardTables(final OutputStream stream) throws IOException {
		final int count = getTablesCount();
		if (count > 0) {
			for (int i = 0; i < count - 1; ++i) {
				final WildCardTable table = getTable(i);
				if (null != table) {
					table.serialize(stream, false);
				}
			}
			
			final WildCardTable table = getTable(count - 1);
			if (null != table) {
				table.serialize(stream, true);
			}
		}
	}

	// 12 slots, default code 0 for unassigned slots
	void serializeInputTable(final OutputStream stream) throws IOException {
		this.serializeBinaryTable(stream, 12, 0, false);
	}

	void serializeOutputTable(final OutputStream stream) throws IOException {
		this.serializeBinaryTable(stream, 12, 0, true);
	}

	/**
	 * Writes the slot count, then one code per slot numbered from 1, taken from the first item of
	 * the requested direction that owns the slot, or defaultValue otherwise. With one input-group
	 * item owning slot 3, the input table gets that item's code at slot 3 and 0 in the other
	 * eleven slots.
	 */
	private void serializeBinaryTable(final OutputStream stream, final int slotsCount, final int defaultValue,
			boolean isOutputGroup) throws IOException {
		
		WildcardUtility.serializeWord(stream, slotsCount);
		
		for (int slot = 1; slot <= slotsCount; ++slot) {
			int code = defaultValue;
			for (BinaryGroupItem item : binaryGroupItems) {
				if (((isOutputGroup && item.getBinaryGroupType().isOutputGroup())
						|| (!isOutputGroup && item.getBinaryGroupType().isInputGroup())) && item.hasAuxSlot(slot)) {

					code = item.getSerializationCode();
					break;
				}
			}

			WildcardUtility.serializeWord(stream, code);
		}
	}
	
	
	/**
	 * Keeps one item per entity type: an existing item for the same entity is dropped first, and
	 * an EMPTY_GRP item is not stored, so passing one just clears that entity. Null is ignored.
	 */
	public void setBinaryGroup(BinaryGroupItem item) {
		if (item == null) {
			return;
		}
		
		final BinaryGroupEntities groupItemEntityType = item.getEntityType();
		
		for (final BinaryGroupItem current : binaryGroupItems) {
			if (current.getEntityType() == groupItemEntityType) {
				// Breaking right after the removal stops the for-each loop from going on over a
				// changed list, which would throw ConcurrentModificationException.
				binaryGroupItems.remove(current);
				break;
			}
		}
		
		if (item.getBinaryGroupType() != BinaryGroups.EMPTY_GRP) {
			binaryGroupItems.add(item);
		}
	}


	public BinaryGroupItem getBinaryGroupForEntity(final BinaryGroupEntities entityType) {
		BinaryGroupItem item = null;
		
		for (final BinaryGroupItem current : binaryGroupItems) {
			if (current.getEntityType() == entityType) {
				item = current;
				break;
			}
		}
		
		return item;
	}
	
	public boolean areAnyExpandedItemsDefined() {
		int count = this.getTablesCount();
		for (int i = 0; i < count; ++i) {
			WildCardTable table = this.getTable(i);
			if ((null != table) && table.areAnyExpandedItemsDefined()) {
				return true;
			}
		}
		return false;
	}

	public int getTableSize(int index) {
		final WildCardTable table = this.getTable(index);
		if (null != table) {
			return table.getTableSize();
		}
		return 0;
	}

	public abstract WildCardTable[] getDefaultTables();

	public int getLastSerializedSize() {
		return this.lastSerializedSize;
	}
	
	public Set<? extends CommandModel> getCommandTypesTable() {
        return this.commands;
    }

    public Set<? extends StateModel> getStateTypesTable() {
        return this.states;
    }

    /**
     * Both sets are checked before any field is assigned, so a rejected call leaves the previous
     * sets in place.
     */
    public void reload(final Set<? extends StateModel> states, final Set<? extends CommandModel> commands) {

        if (Objects.isNull(states)) {
            throw new IllegalArgumentException("State set cannot be null");
        }

        if (Objects.isNull(commands)) {
            throw new IllegalArgumentException("Command set cannot be null");
        }

        this.states = states;
        this.commands = commands;

        StateType.init(states);
        CommandType.init(commands);
    }
}
