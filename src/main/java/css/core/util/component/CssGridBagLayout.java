package css.core.util.component;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A grid bag layout that places the components added without constraints in the next slot
 * of a grid of {@link #COLUMNS} columns, row by row. A field that does not apply to the
 * device leaves its slot empty through {@link #changeColumn()}, so the other fields keep
 * their places.
 */
public class CssGridBagLayout extends GridBagLayout
{
    private static final long serialVersionUID = 1L;

    /** the columns of the grid */
    public static final int COLUMNS = 2;

    private int m_slot = 0;

    /**
     * Skips the next slot.
     */
    public void changeColumn()
    {
        m_slot++;
    }

    @Override
    public void addLayoutComponent(Component component, Object constraints)
    {
        if (constraints == null)
        {
            GridBagConstraints slot = new GridBagConstraints();
            // The remainder gives the column and the quotient the row: slot 3 of 2 columns goes to
            // gridx 1, gridy 1.
            slot.gridx = m_slot % COLUMNS;
            slot.gridy = m_slot / COLUMNS;
            slot.anchor = GridBagConstraints.WEST;
            slot.insets = new Insets(2, 5, 2, 5);
            // Only components added without constraints take a slot, and changeColumn() also moves
            // the slot on, so added and skipped fields share one count.
            m_slot++;
            super.addLayoutComponent(component, slot);
        }
        else
        {
            super.addLayoutComponent(component, constraints);
        }
    }
}
