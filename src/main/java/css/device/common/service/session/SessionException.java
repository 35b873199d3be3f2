/*
 * Checked exception raised by session operations, such as starting two-way communication on a
 * terminated or already connected session; constructors just forward message and cause.
 */
package css.device.common.service.session;

public class SessionException extends Exception {
    private static final long serialVersionUID = -4872268561632197350L;

    public SessionException() {
        super();
    }

    public SessionException(String message) {
        super(message);
    }

    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public SessionException(Throwable cause) {
        super(cause);
    }
}
