package css.device.common.crossplatform.component.alignment;

import css.device.common.screens.component.ServicePanel;

/**
 * Special internal panel that will be in the {@link WirelineSaveInternalPanel}.
 * 
 * @param <T> value type.
 */
public abstract class WirelineServiceInternalPanel<T> extends ServicePanel implements StateResponder {

	/** serialVersionUID. */
	private static final long serialVersionUID = -4211891267616791931L;

	/**
	 * Converts Wireline Levels.
	 *
	 * @param array - the byte array of wireline levels.
	 */
	public abstract void convertWirelineLevels(Byte[] array);

	/**
	 * Called only after the device reports a successful save with code 0.
	 */
	public abstract void persistCurrentValues();

	/**
	 * Receives the value given to passDataToInternalPanels.
	 */
	public abstract void setValuePassedFromExternalPanel(T value);

	/**
	 * Called after every levels read, whether or not it succeeded.
	 */
	public abstract void initialize();
}
