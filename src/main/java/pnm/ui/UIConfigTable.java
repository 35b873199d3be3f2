package pnm.ui;

/**
 * A table of a configuration window as its custom view's listeners are told of it: its metadata
 * (group) name.
 */
public class UIConfigTable
{
    private final String m_groupName;

    public UIConfigTable(String groupName)
    {
        m_groupName = groupName;
    }

    public String getGroupName()
    {
        return m_groupName;
    }

    @Override
    public String toString()
    {
        // The group name is how the table shows as text.
        return m_groupName;
    }
}
