package pnm.ui;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the buttons, by file name. The image files are not in the tree: each icon is a
 * blank placeholder of the button icon size.
 */
public final class ImageFactory
{
    private static final int ICON_SIZE = 16;
    private static final Map<String, Icon> ICONS = new ConcurrentHashMap<>();

    private ImageFactory()
    {
    }

    /**
     * @param fileName the image file name, e.g. "table_add.gif"
     * @return its icon
     */
    public static Icon getIcon(String fileName)
    {
        // One icon per file name, made on first request and shared by every button that asks for
        // it. The name becomes the icon's description, and a null name throws.
        return ICONS.computeIfAbsent(fileName,
            name -> new ImageIcon(new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB), name));
    }
}
