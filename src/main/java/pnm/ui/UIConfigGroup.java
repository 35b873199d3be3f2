package pnm.ui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled group of configuration fields laid out in rows.
 */
public class UIConfigGroup
{
    private final JPanel m_panel = new JPanel(new GridBagLayout());
    /**
     * The grid row that the next added row takes. Each add method moves it on by one.
     */
    private int m_row;

    public UIConfigGroup(String groupName)
    {
        m_panel.setBorder(BorderFactory.createTitledBorder(groupName));
        m_panel.setName(groupName);
    }

    /**
     * Adds a row of fields, each as its label, indicator and control.
     */
    public void addFieldsInOneRow(List<UIConfigField> fields)
    {
        // Each field takes three grid columns: label, indicator and control. Two fields therefore
        // fill columns 0 to 5.
        int x = 0;
        for (UIConfigField field : fields)
        {
            // A field without a label gets an empty one, so its indicator and control keep their
            // columns.
            m_panel.add((field.getLabel() == null) ? new JLabel() : field.getLabel(), constraints(x++));
            m_panel.add(field.getIndicator(), constraints(x++));
            GridBagConstraints c = constraints(x++);
            c.fill = GridBagConstraints.HORIZONTAL;
            // The controls share the extra width, while labels and indicators keep their size.
            c.weightx = 1.0d;
            m_panel.add(field.getComponent(), c);
        }
        m_row++;
    }

    /**
     * Adds a row of fields, the control of each placed with its constraints (their grid row and
     * column are set here).
     */
    public void addFieldsInOneRowWithConstraints(List<UIConfigField> fields, GridBagConstraints[] constraints)
    {
        for (int i = 0; i < fields.size(); i++)
        {
            // Cloned so the caller's constraints stay unchanged. The array needs one entry per
            // field, and each field takes a single column.
            GridBagConstraints c = (GridBagConstraints) constraints[i].clone();
            c.gridx = i;
            c.gridy = m_row;
            m_panel.add(fields.get(i).getComponent(), c);
        }
        m_row++;
    }

    /**
     * Adds a row of column labels, each with its help text as tool tip.
     */
    public void addLabelsRowWithConstraints(List<String> labels, List<String> help, GridBagConstraints[] constraints)
    {
        for (int i = 0; i < labels.size(); i++)
        {
            JLabel label = new JLabel(labels.get(i));
            // help needs one entry per label.
            label.setToolTipText(help.get(i));
            GridBagConstraints c = (GridBagConstraints) constraints[i].clone();
            c.gridx = i;
            c.gridy = m_row;
            m_panel.add(label, c);
        }
        m_row++;
    }

    /**
     * Ends the group: an empty row that takes the remaining height.
     */
    public void addTwoColumnnFormatRow()
    {
        GridBagConstraints c = constraints(0);
        // This row takes all the extra height, which keeps the rows above it at the top.
        c.weighty = 1.0d;
        m_panel.add(new JLabel(), c);
        m_row++;
    }

    public Container getContainer()
    {
        return m_panel;
    }

    private GridBagConstraints constraints(int x)
    {
        return new GridBagConstraints(x, m_row, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 2, 4), 0, 0);
    }
}
