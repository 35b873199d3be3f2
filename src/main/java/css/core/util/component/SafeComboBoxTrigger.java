package css.core.util.component;

/**
 * Tells a {@link SafeComboBox} whether a change of its selection must be confirmed first.
 */
public interface SafeComboBoxTrigger
{
    /**
     * @param oldItem the item selected now
     * @param newItem the item to select
     * @return true when the user must confirm the change
     */
    boolean isSafeSelect(Object oldItem, Object newItem);
}
