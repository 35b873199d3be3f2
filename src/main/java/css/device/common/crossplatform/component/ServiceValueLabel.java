package css.device.common.crossplatform.component;

import css.device.common.screens.component.ServicePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A custom label with a lowered bevel border.<br>
 * It can be used when the description is needed on the screen with a tooltip and status reporting (status bar).
 *
 */
public abstract class ServiceValueLabel extends ServicePanel {
	private static final long serialVersionUID = 706512253006752222L;

	private final JLabel label;
	private String statusMessage = "";

	/**
	 * Create a {@code ServiceValueLabel} with the specified label.
	 * For the current field, you should specify a tooltip and a status bar message.
	 * @param description label text
	 */
	public ServiceValueLabel(String description) {
		this(description, "");
	}

	/**
	 * Create a {@code ServiceValueLabel} with the specified label.
	 * For the current field, you should specify a tooltip and a status bar message.
	 * @param description label text
	 * @param value field value
	 */
	public ServiceValueLabel(String description, String value) {
		// Both arguments must be non-null; an empty value keeps the description as the label text.
		Objects.requireNonNull(description);
		Objects.requireNonNull(value);

		setLayout(new GridBagLayout());

		// border of the description field
		Border textFieldBorder = BorderFactory.createEmptyBorder(1, 3, 1, 2);
		// Bevel colours come from the panel background at construction, so a later background
		// change does not recolour the border.
		CompoundBorder divorderedTextFieldBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createBevelBorder(BevelBorder.LOWERED, getBackground().brighter(), getBackground().darker()),
				textFieldBorder);

		GridBagConstraints grid = new GridBagConstraints();
		grid.fill = GridBagConstraints.BOTH;
		grid.anchor = GridBagConstraints.CENTER;
		grid.insets = new Insets(0,0,0,0);
		grid.weightx = 1.0;
		grid.weighty = 1.0;

		// add components
		grid.gridx = 0;
		grid.gridy = 0;
		// The description is only the initial text: a non-empty value replaces it, and setValue
		// replaces it later as well.
		label = (JLabel) new ComponentWrapper<>(new JLabel(description))
				.setToolTipCode("")
				.setBorder(divorderedTextFieldBorder)
				.build();
		if (!value.isEmpty()) {
			label.setText(value);
		}
		add(label, grid);
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return new HashSet<>(Arrays.asList(new StatusBarComponent( label, statusMessage )));
	}

	@Override
	public void setToolTipText(String text) {
		label.setToolTipText(text);
	}

	/**
	 * The tooltip is both read from and written to the label, so the two stay consistent.
	 */
	@Override
	public String getToolTipText() {
		return label.getToolTipText();
	}

	public void setStatusMessage(String message) {
		statusMessage = message;
	}

	public void setValue(String text) {
		label.setText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The enabled state lives on the label, and isEnabled reports it, so both agree.
		label.setEnabled(enabled);
	}

	@Override
	public boolean isEnabled() {
		return label.isEnabled();
	}
}
