package css.device.common.crossplatform.component;

/**
 * Provides mechanisms for interaction between two JTextFields.
 * @see PairedRegexFormattedTextField#setDependentField(DependentField)
 * @see #setDependentText(String)
 *
 */
public interface DependentField {
	/**
	 * Called by the paired field only when it is asked to inform; a plain setText never reaches
	 * this method.
	 */
	void setDependentText(String value);
}
