/*
 * Digit-only text field: a key event whose character is a digit, an ISO control character or
 * undefined, as for arrow keys, is processed normally, and any other is consumed before the field
 * sees it.
 */
package css.metadata.common_br.wildcard.view;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class CmdValueEditor extends JTextField {

	private static final long serialVersionUID = -5055947249310203929L;

	@Override
    public void processKeyEvent(KeyEvent ev) {
        char c = ev.getKeyChar();
        if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) || Character.isDigit(c)) {
            super.processKeyEvent(ev);
        } else {
            ev.consume();
        }
    }

}
