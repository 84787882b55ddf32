/*
 * Checked exception that only wraps a cause, so its message is the cause's toString and callers
 * must catch it or declare it.
 */
package morpho.etis.pinh.exceptions;

/**
 * Raised when a registration or validation step fails, with the original cause.
 */
public class HomomorphicException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Construct a HomomorphicException
     *
     * @param cause the original failure
     */
    public HomomorphicException(final Throwable cause) {
        super(cause);
    }
}
