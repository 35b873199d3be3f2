package css.metadata.convbr.wildcard.adapter;

/**
 * ListItem interface for generic UI
 */
public interface IListItem extends Comparable<IListItem>
{
	// item indicator type
	public static final int INDICATOR_EMPTY = 0;
	/**
	 * DescriptionItem sets this level when its description differs from the reference table's
	 * description.
	 */
	public static final int INDICATOR_OK = 1;
	/**
	 * Indicators are plain ints, so any int is accepted where one is expected; keep to these three
	 * values.
	 */
	public static final int INDICATOR_ERR = 2;

	/**
	 * Select this item for processing.
	 */
	public void processItemSelection();

	/**
	 * Called to get the new list of valid values, indicators, and value sort order.
	 */
	public void refreshIndicators();
	
    /**
     * getMinValue and getMaxValue give the allowed range of this signed value.
     */
    public int getValue();

    /**
     * This interface does no range check itself; keeping the value between getMinValue and
     * getMaxValue is left to each implementation.
     */
    public void setValue(int value);

    /**
     * Has a user defined value
     * @return true if a user defined value is set.
     */
    public boolean hasValue();
    
    /**
     * True if the item has editing sub-Items active (must only ever be a single expanded item actively editing a multi-value property)
     * @return true if this item is expanded
     */
    public boolean isExpanded();

    /**
     * Position index is used to capture a possible edit position offset position to where to start editing a digit inside this item.
     * @return specified offset in an expanded item to start editing.
     */
    public int getPositionIndex();

    /**
     * Position index is used to capture a possible edit position offset position to where to start editing a digit inside this item.
     * @param positionIndex specified offset in an expanded item to start editing.
     */
    public void setPositionIndex(int positionIndex);

    /**
     * Get the warning/error type of this item.  
     * @return INDICATOR_EMPTY, INDICATOR_OK, INDICATOR_ERR
     */
    public int getItemIndicator();

    /**
     * Get the warning/error type that applies to this items value.  
     * @return INDICATOR_EMPTY, INDICATOR_OK, INDICATOR_ERR
     */
    public int getValueIndicator();

	/**
	 * Creates a copy of this item
	 * @return a copy of this item
	 */
	public IListItem copyOfItem();
	
	/**
	 * Formatted toString for GUI
	 */
	public String toString();

	/**
	 * The maximum allowed integer value for this item.
	 * @return max value, signed integer.
	 */
	int getMaxValue();

	/**
	 * Return true value is a hex value.
	 * @return true for a hex value.
	 */
	boolean isHexValue();

	/**
	 * The minimuum allowed integer value for this item.
	 * @return min value, signed integer.
	 */
	int getMinValue();
}
