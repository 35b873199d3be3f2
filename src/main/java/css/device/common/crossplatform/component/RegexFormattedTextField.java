package css.device.common.crossplatform.component;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.GapContent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoableEdit;

/**
 * Expands the capabilities of {@code JFormattedTextField}, adds support for regular expressions.<br>
 * It keeps a backup of the text on receipt of focus; when the focus is lost or the "Enter" key is released,
 * the text is checked and, if needed, restored from the backup.<br>
 * The handler inserts the line (the handler is used by the user to insert or delete characters),
 * that is, the regular expression (by their mask) subtracted only the string.
 * <p>
 * In addition, there is a regular final formatter (used for the final check of the entered data).<br>
 * It is configured so that the user should not be able to enter in the field an incorrect string at
 * the time of its final validation.
 * <p>
 * If there is no line it was reduced to the current value checkValueConsistency(...) and final check
 * has not passed, then it is reduced to the value before receiving focus.
 *
 */
public abstract class RegexFormattedTextField extends JFormattedTextField {
	private static final long serialVersionUID = -2842362824095441229L;
	/**
	 * Starts empty rather than null, so the final check and isValueChanged have a value before the
	 * first focus gain.
	 */
	private String backupText = "";
	private RegexFormatter formatter;

	/**
	 * @see super(String enterRegex, String finalRegex)
	 */
	public RegexFormattedTextField(String enterRegex) {
		this(enterRegex, null);
	}

	/**
	 *
	 * @param enterRegex pattern of characters during user input
	 *        (in GUI editor leave null)
	 * @param finalRegex pattern for final validation
	 */
	public RegexFormattedTextField(String enterRegex, String finalRegex) {
		// A null enterRegex throws NullPointerException; a null finalRegex means any text passes
		// the final check.
		formatter = new RegexFormatter(enterRegex, finalRegex);

		// The factory always hands back this one formatter, so the getFormatter() installed below
		// is the same instance.
		this.setFormatterFactory(new DefaultFormatterFactory(formatter));

		// changing the standard document to extend the functionality
		this.setDocument(new PlainDocument(new InternalGapContent()));

		// installing a formatter to work the document
		getFormatter().install(this);

		// turn off the visibility of the cursor, the user should see the cursor appears responds only
		// when in field focus
		this.getCaret().setVisible(false);

		// add focus listeners
		super.addFocusListener(new FocusListener() {

			// This handler is added through super, so it is not wrapped and always runs. Text
			// failing the final pattern falls back to the backup, then checkValueConsistency
			// adjusts it. Unlike Enter, the backup is not updated here.
			@Override
			public void focusLost(FocusEvent e) {
				// final check the text and restore if there is a discrepancy
				setText(checkValueConsistency(matchFinalText(getText()), getBackupText()));

				getCaret().setVisible(false);
			}

			@Override
			public void focusGained(FocusEvent e) {
				// Records the text as it was when focus arrived; Enter and focus loss fall back to
				// it.
				setBackupText(getText());

				// Deferred so the selection and caret change run after the current focus event has
				// been dispatched.
				SwingUtilities.invokeLater(() -> {
					selectAll();
					getCaret().setVisible(true);
				});
			}
		});
	}

	/**
	 * Register a new listener to receive events associated with the user pressing the keys.<br>
	 * To replace the standard listener that allows the user to see any events, these services offers
	 * to register to listen to a non-standard, but a standard wrapper is needed.
	 * Adjustments are made so that the non-standard handler receives an event only if the text has changed
	 * compared to the backup.
	 */
	@Override
	public synchronized void addKeyListener(KeyListener l) {
		if (l == null) {
			return;
		}
		// Each listener is wrapped so it sees key events only while the checked text differs from
		// the backup.
		super.addKeyListener(new InternalKeyListener(l));
	}

	@Override
	public synchronized void removeKeyListener(KeyListener l) {
		if (l == null) {
		    return;
		}
		// Only the first wrapper around l is removed per call; a listener added twice needs two
		// calls.
		for (final KeyListener listener : super.getKeyListeners()) {
			if (listener instanceof InternalKeyListener) {
				if (l.equals(((InternalKeyListener)listener).getWrappedListener())) {
					super.removeKeyListener(listener);
					return;
				}
			}
		}
	}

	@Override
	protected void processKeyEvent(KeyEvent e) {
		// Listeners run first, so on Enter release they see the text before it is corrected below.
		super.processKeyEvent(e);

		// On Enter release the checked text also becomes the new backup, so a later focus loss
		// compares against it.
		if(e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_ENTER) {
			String checkResult = checkValueConsistency(matchFinalText(getText()), getBackupText());
			setText(checkResult);
			setBackupText(checkResult);
		}
	}

	@Override
	public synchronized KeyListener[] getKeyListeners() {
		// Wrappers are unwrapped, so callers get back the listeners they registered; other entries
		// are returned as they are.
		final KeyListener[] listeners = super.getKeyListeners();
		final KeyListener[] output = new KeyListener[listeners.length];
		int counter = 0;
		for (final KeyListener listener : listeners) {
			if (listener instanceof InternalKeyListener) {
				output[counter] = ((InternalKeyListener)listener).getWrappedListener();
			} else {
				output[counter] = listener;
			}
			++counter;
		}
		return output;
	}

	/**
	 * Register a new listener to receive events associated with input focus.<br>
	 * To replace the standard listener that allows the user to see any events, these services offers
	 * to register to listen to a non-standard, but a standard wrapper is needed.
	 * Adjustments are made so that the non-standard handler receives an event only if the text has changed
	 * compared to the backup.
	 */
	@Override
	public synchronized void addFocusListener(FocusListener l) {
		if (l == null) {
			return;
		}
		// Wrapped listeners get every focusGained, but focusLost only when the value changed.
		super.addFocusListener(new InternalFocusListener(l));
	}

	@Override
	public synchronized void removeFocusListener(FocusListener l) {
		if (l == null) {
		    return;
		}
		for (final FocusListener listener : super.getFocusListeners()) {
			if (listener instanceof InternalFocusListener) {
				if (l.equals(((InternalFocusListener)listener).getWrappedListener())) {
					super.removeFocusListener(listener);
					return;
				}
			}
		}
	}

	@Override
	public synchronized FocusListener[] getFocusListeners() {
		// Only wrapped listeners are returned, so the internal focus handler added in the
		// constructor stays hidden.
		final List<FocusListener> listeners = new ArrayList<>();
		for (final FocusListener listener : super.getFocusListeners()) {
			if (listener instanceof InternalFocusListener) {
				listeners.add(((InternalFocusListener)listener).getWrappedListener());
			}
		}
		return listeners.toArray(new FocusListener[listeners.size()]);
	}

	/**
	 * Called immediately before rewriting the value from the background.<br>
	 * It should return the current string or its adjusted value, which will be displayed in the field
	 * (if modified) when the user presses the Return key or loses focus.<br>
	 * Each concrete class must do its own implementation.
	 *
	 * @param currentValue current value
	 * @param backupValue backup value
	 * @return correct value for field
	 */
	public abstract String checkValueConsistency(String currentValue, String backupValue);

	/**
	 * Text subtraction mechanism in order to exclude a specific set of characters.
	 * @param enteredText - entered text
	 * @return text without unnecessary characters. The default method returns the same value.
	 */
	protected String formatTakenOverString(String enteredText) {
		// Called for every string stored in the document, whether typed, pasted or set by setText;
		// the returned string is stored instead of the input.
		return enteredText;
	}

	/**
	 * Check the line for final formatter.
	 * @param text line for checking
	 * @return if the final formatter has not passed, it returns a backup value, otherwise the test value is returned
	 */
	private String matchFinalText(String text) {
		// Null text, or text that does not fully match the final pattern, yields the backup.
		if(text != null) {
			return formatter.getFinalPattern().matcher(text).matches() ? text : getBackupText();
		}

		return getBackupText();
	}

	/**
	 * The interesting behavior of {@code JFormattedTextField} - its validation takes place in the process of writing to the document.
	 * Thus, to remove invalid lines, instead of restoring from the document, you can call this method to restore the view from the backup
	 * (the value that the field has when receiving the focus).
	 */
	public void revertText() {
		// The backup itself stays unchanged.
		setText(getBackupText());
	}

	private String getBackupText() {
		return backupText;
	}

	private void setBackupText(String backupText) {
		this.backupText = backupText;
	}

	private boolean isValueChanged() {
		final String backup = getBackupText();
		// A null backup counts as changed. Otherwise the text first goes through
		// checkValueConsistency, so edits that the subclass maps back to the backup count as
		// unchanged.
		if(backup != null) {
			return !backup.equals(checkValueConsistency(getText(), backup));
		}
		return true;
	}

	private class InternalGapContent extends GapContent {
		private static final long serialVersionUID = -6435504566174402442L;

		@Override
		public UndoableEdit insertString(int where, String str) throws BadLocationException {
			// The formatter validates the edit before it gets here, so the enter pattern sees the
			// text before this filtering strips anything.
			return super.insertString(where, formatTakenOverString(str));
		}
	}

	private class InternalKeyListener implements KeyListener {
		private KeyListener listener;
		public InternalKeyListener(KeyListener listener) {
			this.listener = listener;
		}

		@Override
		public void keyTyped(KeyEvent e) {
			// Each key event is forwarded only if the text differs from the backup at that moment.
			if(isValueChanged()) {
				listener.keyTyped(e);
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
			if(isValueChanged()) {
				listener.keyReleased(e);
			}
		}

		@Override
		public void keyPressed(KeyEvent e) {
			if(isValueChanged()) {
				listener.keyPressed(e);
			}
		}

		private KeyListener getWrappedListener() {
			return listener;
		}
	}

	private class InternalFocusListener implements FocusListener {
		private FocusListener listener;

		public InternalFocusListener(FocusListener listener) {
			this.listener = listener;
		}

		@Override
		public void focusGained(FocusEvent e) {
			// focusGained is always forwarded; only focusLost is filtered.
			listener.focusGained(e);
		}

		@Override
		public void focusLost(FocusEvent e) {
			if(isValueChanged()) {
				listener.focusLost(e);
			}
		}

		private FocusListener getWrappedListener() {
			return listener;
		}
	}

	static class RegexFormatter extends DefaultFormatter {
		private static final long serialVersionUID = 7284900102791773444L;
		private Pattern enterPattern;
		/**
		 * Matches any text; used when no final regex is given.
		 */
		private Pattern finalPattern = Pattern.compile(".*");

		RegexFormatter(String enterRegex, String finalRegex) {
			Objects.requireNonNull(enterRegex, "Pattern can not be null");
			enterPattern = Pattern.compile(enterRegex);
			if(finalRegex != null) {
				finalPattern = Pattern.compile(finalRegex);
			}

			// Invalid edits are rejected as they are typed, inserts never overwrite, and every
			// valid edit commits at once.
			setAllowsInvalid(false);
			setOverwriteMode(false);
			setCommitsOnValidEdit(true);
		}

		@Override
		public Object stringToValue(String s) throws ParseException {
			Pattern enterPattern = getEnterPattern();
			if (enterPattern != null) {
				// The whole candidate text must match after each edit, so the pattern has to
				// accept every partial input. For example, with "\d{0,4}" typing 1, 12, 123 is
				// accepted, while a fifth digit or a letter is rejected.
				if (enterPattern.matcher(s).matches()) {
					return super.stringToValue(s);
				}

				// The error offset is the full text length.
				throw new ParseException("Pattern did not match", s.length());
			}

			return s;
		}

		Pattern getEnterPattern() {
			return enterPattern;
		}

		Pattern getFinalPattern() {
			return finalPattern;
		}
	}
}
