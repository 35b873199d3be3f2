package pnm.config.misc;

/**
 * The application of a button of a configuration window, named by the metadata.
 */
public abstract class AbstractConfigButtonAppln implements Runnable
{
    /**
     * Called when the button is pressed.
     *
     * @param window the configuration window ({@link pnm.config.configwindow.XWindow}) of the button
     */
    public abstract void configButtonPressed(Object window);
}
