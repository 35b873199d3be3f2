package pnm.ui;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The indicator icons shown beside a field label: none, modified, error. The icon images are not
 * in the tree: each is a blank placeholder of the indicator size.
 */
public final class UIConstants
{
    private static final int ICON_SIZE = 12;

    /** no indicator */
    public static final ImageIcon CLEAR_ICON = blankIcon();
    /** the value was modified */
    public static final ImageIcon MODIFIED_ICON = blankIcon();
    /** the value is in error */
    public static final ImageIcon ERROR_ICON = blankIcon();

    private UIConstants()
    {
    }

    private static ImageIcon blankIcon()
    {
        // The three icons are separate blank images that look the same, so only the tool tip set
        // with the indicator tells the states apart.
        return new ImageIcon(new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB));
    }
}
