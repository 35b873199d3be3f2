package css.device.common.crossplatform.component.alignment;

/**
 * {@link css.device.common.screens.component.ServicePanel Service panel}
 * selection responder
 * 
 * Works in combination with {@link StateChangeListener}
 */
@FunctionalInterface
public interface StateResponder {
    
    /** Obtains a {@link StateChangeListener} */
    StateChangeListener getStateChangeListener();
    
}
