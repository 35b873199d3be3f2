/*
 * Holds a group, row and column that never change after construction, compared by value. Two
 * locations with the same three numbers are equal and hash alike, so either can be used as the
 * same map key or set member.
 */
package css.metadata.convbr.scan.view;

import java.util.Objects;

/**
 * A place of the scan window's layout: group, row and column.
 */
public class LocationInfo
{
    private final int m_group;
    private final int m_row;
    private final int m_column;

    public LocationInfo(int group, int row, int column)
    {
        m_group = group;
        m_row = row;
        m_column = column;
    }

    @Override
    public boolean equals(Object other)
    {
        return (other instanceof LocationInfo) && ((LocationInfo) other).m_group == m_group && ((LocationInfo) other).m_row == m_row
            && ((LocationInfo) other).m_column == m_column;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the three fields that equals compares, so equal locations always give
        // equal hash codes.
        return Objects.hash(Integer.valueOf(m_group), Integer.valueOf(m_row), Integer.valueOf(m_column));
    }
}
