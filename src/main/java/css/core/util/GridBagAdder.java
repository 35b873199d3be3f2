package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds a component to a container of GridBagLayout with its constraints in one call.
 */
public final class GridBagAdder
{
    private GridBagAdder()
    {
    }

    /**
     * @param gridheight the rows the component spans, then gridwidth the columns: the screens
     *        stack their panels at rows 0 and 1 with a span of 1, 2
     * @param top the top inset; then left, bottom and right, then the internal padding
     */
    public static void add(Container container, Component component, int gridx, int gridy, double weightx,
        double weighty, int gridheight, int gridwidth, int anchor, int fill, int top, int left, int bottom,
        int right, int ipadx)
    {
        // No internal padding in height.
        add(container, component, gridx, gridy, weightx, weighty, gridheight, gridwidth, anchor, fill, top, left,
            bottom, right, ipadx, 0);
    }

    public static void add(Container container, Component component, int gridx, int gridy, double weightx,
        double weighty, int gridheight, int gridwidth, int anchor, int fill, int top, int left, int bottom,
        int right, int ipadx, int ipady)
    {
        // The constructor takes width before height, the reverse of this method's parameters, so
        // they are swapped back here. The fill starts as NONE.
        GridBagConstraints constraints = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx,
            weighty, anchor, GridBagConstraints.NONE, new Insets(top, left, bottom, right), ipadx, ipady);
        // a fill that is no fill (some callers pass an anchor there) stays NONE
        if (fill >= GridBagConstraints.NONE && fill <= GridBagConstraints.VERTICAL)
        {
            // NONE to VERTICAL are 0 to 3 and the anchors start at 10 (CENTER), so an anchor
            // passed as fill is ignored.
            constraints.fill = fill;
        }
        container.add(component, constraints);
    }
}
