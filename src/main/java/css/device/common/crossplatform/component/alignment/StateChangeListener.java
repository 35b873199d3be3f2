package css.device.common.crossplatform.component.alignment;

/**
 * {@link css.device.common.screens.component.ServicePanel Service panel}
 * selection change listener
 * 
 * Works in combination with {@link StateResponder}
 */
@FunctionalInterface
public interface StateChangeListener {
    
    /** The panel selection state */
    enum State { SELECTED, UNSELECTED }
    
    /**
     * Notifies about a change in a state caused by panel selection.
     * 
     * @param state either selected or deselected
     */
    void stateChanged(State state);

}
