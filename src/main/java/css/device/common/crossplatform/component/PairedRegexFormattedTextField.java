package css.device.common.crossplatform.component;

/**
 * Allows for the creation of coupled {@code RegexFormattedTextField}.<br>
 * The tightly coupled between two components is not the goal, it is necessary to be able to exchange information,
 * to properly check the entered values. The classic example: entering the start and end dates.
 *
 * @param <T>
 *          class of used component to interact with this field (bound to the current field) must implement {@code DependentField}
 *
 */
public abstract class PairedRegexFormattedTextField<T extends DependentField> extends RegexFormattedTextField {
	private static final long serialVersionUID = -9016821036082302888L;
	/**
	 * Null means no partner, so setText(value, true) then updates only this field.
	 */
	private T dependentField = null;

	/**
	 * @param enterRegex pattern of characters during user input (formatter)
	 * @see super(String enterRegex, String finalRegex)
	 */
	public PairedRegexFormattedTextField(String enterRegex) {
		// A null final regex makes the final check accept any text.
		this(enterRegex, null, null);
	}

	/**
	 * @param enterRegex pattern of characters during user input (formatter)
	 * @param dependentField a component that must implement the {@code DependentField}
	 * @see super(String enterRegex, String finalRegex)
	 */
	public PairedRegexFormattedTextField(String enterRegex, T dependentField) {
		this(enterRegex, null, dependentField);
	}

	/**
	 *
	 * @param enterRegex pattern of characters during user input
	 *        (in GUI editor leave null)
	 * @param finalRegex pattern for final validation
	 * @param dependentField a component that must implement the {@code DependentField}
	 */
	public PairedRegexFormattedTextField(String enterRegex, String finalRegex, T dependentField) {
		super(enterRegex, finalRegex);
		setDependentField(dependentField);
	}

	/**
	 * Sets the text without informing the dependent field.
	 */
	@Override
	public void setText(String value) {
		// Defaults to not informing, so the focus-loss and Enter handlers, which call setText,
		// never push values into the partner.
		setText(value, false);
	}

	/**
	 * Used for interaction with a component that is needed the current value.
	 *
	 * @param value to be set
	 * @param needToInformDependentField flag need to inform dependent field (true - inform)
	 */
	public void setText(String value, boolean needToInformDependentField) {
		super.setText(value);
		if(needToInformDependentField && dependentField != null) {
			// The partner gets the raw value; this field's own text may differ because inserts
			// pass through formatTakenOverString.
			dependentField.setDependentText(value);
		}
	}

	/**
	 * Sets the dependent field after designing the current one.
	 * @param dependentField
	 */
	public void setDependentField(T dependentField) {
		this.dependentField = dependentField;
	}
}
