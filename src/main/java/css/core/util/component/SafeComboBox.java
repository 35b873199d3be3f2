package css.core.util.component;

import javax.swing.JComboBox;

import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;

/**
 * A combo box whose selection changes only after the user confirms it, when its trigger asks
 * for that; a refused change keeps the selection as it was.
 */
public class SafeComboBox extends JComboBox<Object>
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(SafeComboBox.class);

    private final SafeComboBoxTrigger m_trigger;
    private final String m_confirmMessage;
    /**
     * One popup is kept for every question this box asks.
     */
    private final ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

    /**
     * @param trigger tells which changes need the confirmation
     * @param confirmMessage the question shown (a translation key or a text)
     */
    public SafeComboBox(SafeComboBoxTrigger trigger, String confirmMessage)
    {
        m_trigger = trigger;
        m_confirmMessage = confirmMessage;
    }

    @Override
    public void setSelectedItem(Object item)
    {
        LOG.enter("setSelectedItem", item);
        Object oldItem = getSelectedItem();
        // No confirmation is asked when either item is null, as for the first selection, or the
        // item is already selected; only then is the trigger asked.
        if (oldItem != null && item != null && !oldItem.equals(item) && m_trigger.isSafeSelect(oldItem, item))
        {
            m_confirmPopup.display(m_confirmMessage);
            // A refused change returns before super.setSelectedItem, so the selection stays and no
            // selection event fires.
            if (!m_confirmPopup.getStatus())
            {
                LOG.exit("setSelectedItem", "refused");
                return;
            }
        }
        super.setSelectedItem(item);
        LOG.exit("setSelectedItem");
    }
}
