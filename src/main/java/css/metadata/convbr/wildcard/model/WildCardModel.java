package css.metadata.convbr.wildcard.model;

import css.core.util.CssLogger;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroupEntities;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroupItem;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroups;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class implements a model of wildcards object.
 * Its purpose is to organize and provide interface to the collection of wildcard tables, which together make the
 * wildcards object. 
 * 
 * A wildcard object's model also contains the data of the binary group tables encoding the custom features. 
 *
 */
public class WildCardModel {
	
	/**
	 * 2 bytes of checksum plus 4 bytes of total length.
	 */
	public static final int PAYLOAD_OFFSET = 6;  // length of checksum and codeplug length
	private boolean m_bIsExpandedMode = false;

	private static final CssLogger LOG = CssLogger.getCssLogger(WildCardModel.class);
        public static final short BINARY_VERSION = 0x0101; //major and minor versions of the wildcards binary format

        /**
	 * dynamic array of WC tables
	 */
	private ArrayList<WildCardTable> tables = new ArrayList<WildCardTable>();
	
	/**
	 * collection of effective binary groups
	 */
	private List<BinaryGroupItem> m_activeBinaryGroups = new ArrayList<BinaryGroupItem>();
	
	/**
	 * Stays -1 until serialize has run once.
	 */
	private int m_nLastSerializedSize = -1;  // the size byte offset of the last serialization of this model
	
	public WildCardModel ()
	{
		tables = new ArrayList<WildCardTable>();
	}
	
	
	public void addTable(WildCardTable table) {
		LOG.enter("addTable");
		tables.add(table);
	}
	
	public int getTablesCount()
	{
		return tables.size();
	}
	
	public WildCardTable getTable( int nIndex )
	{
		// Out-of-range indexes return null rather than throwing.
		WildCardTable retTable = null;
		
		if ( nIndex >= 0 && nIndex  < getTablesCount() )
			retTable = tables.get(nIndex);
                
		return retTable;
	}
	
	public void setTables( ArrayList<WildCardTable> tables )
	{
		// The list is kept as given, so later changes by the caller show in the model.
		this.tables = tables;		
	}
	
        
        public OutputStream serialize ( OutputStream outStream ) throws IOException
	{
		LOG.enter("WildCardModel.serialize - enter");

                // Output layout is a checksum word and a total-length integer, then the payload:
                // version word, input group table, output group table and wildcard tables.
                // WildCardBytesParser reads them in the same order.
                ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();

                WildcardUtility.serializeWord(payloadStream, BINARY_VERSION);
                serializeInputTable(payloadStream);
		serializeOutputTable(payloadStream);		
		serializeWildcardTables(payloadStream);
                // For example, a 100-byte payload gives a length field of 106, which counts the
                // checksum and the length field itself.
                int nTotalLength = payloadStream.size() + PAYLOAD_OFFSET;  // a place for checksum and total length
                
                ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
		WildcardUtility.serializeInteger(tmpStream, nTotalLength);
                payloadStream.writeTo(tmpStream);
                
                byte []vect = tmpStream.toByteArray();
                // The checksum covers the length field and the payload, but not itself.
                int chksum = WildcardUtility.checksum(vect);
                
                WildcardUtility.serializeWord(outStream, chksum);
                outStream.write(vect);
                
                
                // Excludes the 2-byte checksum: with a 100-byte payload this records 104, while
                // 106 bytes were written.
                m_nLastSerializedSize = vect.length;
		
		LOG.exit("serialize", outStream);
		return outStream;
	}

	/**
	 * Tells if the internal state of the model is switched to expanded mode.
	 * @return true if in expanded mode, false if in limited
	 */
	public boolean isInExpandedMode() 
	{
		return m_bIsExpandedMode;
	}
	
	/**
	 * Sets the internal state of the model to be in expanded wildcards mode.
	 * @param bValue true for expanded mode, false for limited
	 */
	public void setExpandedMode(boolean bValue) 
	{
		LOG.enter("setExpandedMode", new Object[]{Boolean.valueOf(bValue)});
		m_bIsExpandedMode = bValue;
	}
	
	/**
	 * Creates a new empty table and adds it to the end of the tables collection.
	 * @return the Index of the created table
	 */
	public int createEmptyTable()
	{
		LOG.enter("createEmptyTable");
		
		WildCardTable newTable = new WildCardTable();
		newTable.setReferenceValuesFromTable(newTable);
		
		tables.add(newTable);
		
		return tables.indexOf(newTable);
	}
	
	/**
	 * Removes table with the specified index from the collection
	 * @param nIndex the index of the table in the tables' collection
	 * @return true if table exists and has been removed.
	 */
	public boolean deleteTable(int nIndex)
	{
		LOG.enter("deleteTable", new Object[]{Integer.valueOf(nIndex)});
		
		boolean bResult = false;
		
		// Unlike getTable, an out-of-range index makes ArrayList.remove throw
		// IndexOutOfBoundsException instead of returning false.
		if ( tables.remove(nIndex) != null) {
                    bResult = true;
		}
		return bResult;
	}
	
	/**
	 * Removes all the tables from the collection
	 */
	public void deleteAllTables()
	{
		tables.clear();
	}

        /**
	 * Serializes all the tables stored in the model.
	 */
	protected OutputStream serializeWildcardTables( OutputStream outStream) throws IOException
	{
		LOG.enter("serializeTables");

                int nTablesCount = getTablesCount();
                // Only the last table is passed true, which marks the end of the table list. With
                // no tables, nothing is written after the group tables.
                if ( nTablesCount > 0 ) {
                    for ( int iCount = 0; iCount < nTablesCount-1 ; ++iCount )
                    {
			WildCardTable table = getTable(iCount);
			if ( null != table ) table.serialize( outStream, false );
                    }
                    WildCardTable lastTable = getTable(nTablesCount-1);
                    if ( null != lastTable ) lastTable.serialize( outStream, true ); // finishing serialization of the tables
                }

		return outStream;
	}

	
	protected void serializeInputTable( OutputStream outStream)  throws IOException
	{
		LOG.enter("serializeInputTable");

		// Both group tables always hold 12 slot words, whatever the number of active groups. Slots
		// with no group get 0.
		serializeBinaryTable( outStream, 12,
				0,
				false );
	}
        
        
	protected void serializeOutputTable( OutputStream outStream)  throws IOException
	{
		LOG.enter("serializeOutputTable");
		
		serializeBinaryTable( outStream, 12,
				0,
				true);
	}

	private void serializeBinaryTable ( OutputStream outStream, int numFields,
											int defaultGroupCode, boolean isOutput) throws IOException
	{
		LOG.enter("serializeBinaryTable", new Object[]{Integer.valueOf(numFields), Integer.valueOf(defaultGroupCode), Boolean.valueOf(isOutput)});
		// write the number of binary group fields
		WildcardUtility.serializeWord(outStream, numFields);
		
		// Slots are numbered from 1. For each slot, the first active group of the matching
		// direction that claims it wins, so list order decides overlaps.
		for( int iField = 1; iField <= numFields; iField++) // one-based indeces used here
		{
			int groupCodeToWrite = defaultGroupCode;
			
			for ( BinaryGroupItem groupItem : m_activeBinaryGroups ) {
				if ( ( true == isOutput && groupItem.getBinaryGroupType().isOutputGroup() ) ||
						( false == isOutput && groupItem.getBinaryGroupType().isInputGroup() ) ) {

					if ( groupItem.hasAuxSlot(iField) == true ) {
						groupCodeToWrite = groupItem.getSerializationCode();
						break;
					}
				}
			}			
			
			WildcardUtility.serializeWord(outStream, groupCodeToWrite);
		}				
	}
	
	/**
	 * Configures an item of binary group tables encoded by this wildcard model.
	 * 
	 * @param groupItem the item to be stored in the model. Any existing item of the same entity type is replaced;
	 * if the NULL group type is provided, the existing item is only removed.
	 */
	public void setBinaryGroup( BinaryGroupItem groupItem )
	{
		if ( null != groupItem) {
			BinaryGroupEntities entity = groupItem.getEntityType();
			
			// At most one item per entity is kept. The loop breaks right after the removal, so the
			// iterator is never used after the list has changed.
			for ( BinaryGroupItem existingGroup : m_activeBinaryGroups ) {
				if ( existingGroup.getEntityType() == entity ) {
					m_activeBinaryGroups.remove(existingGroup);
					break;
				}
			}
			
			// A NULL_GRP item only removes the entity's current item. A null argument is ignored.
			if ( groupItem.getBinaryGroupType() != BinaryGroups.NULL_GRP )
				m_activeBinaryGroups.add(groupItem);
			
		}
	}
	
	public BinaryGroupItem getBinaryGroupForEntity (BinaryGroupEntities entity)
	{
		BinaryGroupItem result = null;
		
		for ( BinaryGroupItem existingGroup : m_activeBinaryGroups ) {
			if ( existingGroup.getEntityType() == entity ) {
				result = existingGroup;
				break;
			}
		}		
		
		return result;
	}
	
	
	/**
	 * Checks if any of the wildcard tables of the model contains items which 
	 * have to be in expanded wildcard mode
	 * 
	 * @return true if any of the tables contains expanded items
	 */
	public boolean areAnyExpandedItemsDefined()
	{
		boolean result = false;
		
		int tablesCount = this.getTablesCount();
		
		for ( int index = 0; index < tablesCount; ++index ) {
			
			WildCardTable table = this.getTable(index);
			if ( null != table && table.areAnyExpandedItemsDefined() ) {
				result = true;
				break;
			}
		}
		
		return result;
	}
        
    /**
     * Returns the size of internal data for single wildcard table at the specified table index.
     *
     * @param index table index in model.
     */
    public int getTableSize(int index) {

      int size = 0;
      WildCardTable table = getTable(index);
      if(null != table)
      {
          size = table.getTableSize();
      }
      return size;
    }

    /**
     * Returns the size of binary data of the last serialization.
     * If no serialization has been done, the value -1 is returned.
     */
    public int getLastSerializedSize() {
        return m_nLastSerializedSize;
    }
}
