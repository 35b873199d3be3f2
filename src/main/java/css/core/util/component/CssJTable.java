/*
 * Shows a tooltip for each column header. setAllHeadersTooltips stores a copy of the texts, and
 * the header built by createDefaultTableHeader reads them on each hover. It maps the column under
 * the mouse to its model index, so a column the user has moved keeps its own text.
 */
package css.core.util.component;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import css.core.util.CssLogger;

/**
 * A table of the service screens whose column headers can show tooltips.
 */
public class CssJTable extends JTable
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(CssJTable.class);

    private String[] m_headerTooltips;

    public CssJTable(TableModel model)
    {
        super(model);
    }

    /**
     * @param tooltips the tooltip of each column header, in model order
     */
    public void setAllHeadersTooltips(String[] tooltips)
    {
        LOG.enter("setAllHeadersTooltips", (Object) tooltips);
        // The copy keeps later changes to the caller's array from changing the tooltips; null
        // turns them all off.
        m_headerTooltips = (tooltips == null) ? null : tooltips.clone();
        LOG.exit("setAllHeadersTooltips");
    }

    @Override
    protected JTableHeader createDefaultTableHeader()
    {
        return new JTableHeader(columnModel)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public String getToolTipText(MouseEvent event)
            {
                int column = columnAtPoint(event.getPoint());
                if (m_headerTooltips != null && column >= 0)
                {
                    int modelColumn = convertColumnIndexToModel(column);
                    // A shorter array leaves the later columns with the header's default tooltip,
                    // e.g. three texts and five columns means model columns 3 and 4 fall through.
                    if (modelColumn < m_headerTooltips.length)
                    {
                        return m_headerTooltips[modelColumn];
                    }
                }
                return super.getToolTipText(event);
            }
        };
    }
}
