package pnm.config.configwindow;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The open configuration windows.
 */
public class Window
{
    private static final List<Window> INSTANCES = new CopyOnWriteArrayList<>();

    protected Window()
    {
        INSTANCES.add(this);
    }

    /**
     * @return every open window ({@link XWindow})
     */
    public static Enumeration<Window> getInstances()
    {
        return Collections.enumeration(INSTANCES);
    }

    /**
     * Removes the window from the open ones.
     */
    protected void remove()
    {
        INSTANCES.remove(this);
    }
}
