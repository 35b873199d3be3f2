package css.core.screens.tools;

/**
 * Maker of a Tools screen that works over the serial service port (ASCII commands): the
 * {@link EthernetScreenMaker} dialog, whose screen the maker builds and sets back itself.
 */
public abstract class SerialScreenMaker extends EthernetScreenMaker
{
    /**
     * Builds the screen {@link #m_gui} into the window {@link #m_window}.
     */
    protected abstract void buildScreen();

    /**
     * Sets the screen back to its start state before it is shown again.
     */
    protected abstract void initializeScreen();

    @Override
    protected void buildGui()
    {
        buildScreen();
    }

    @Override
    protected void initializeGui()
    {
        initializeScreen();
    }
}
