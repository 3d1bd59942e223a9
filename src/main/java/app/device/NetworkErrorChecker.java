package app.device;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Utility class for analyzing network-related exceptions.
 * Determines whether a given throwable represents a connectivity issue.
 */
public class NetworkErrorChecker {
    /**
     * Checks if the provided throwable corresponds to a network error.
     *
     * @param throwable the exception or error to check
     * @return true if it is an {@link UnknownHostException},
     * {@link ConnectException}, or {@link SocketTimeoutException};
     * false otherwise
     */
    public static synchronized boolean isNetworkError(Throwable throwable) {
        // Only the throwable's own class is tested, not its cause, so a wrapped timeout returns
        // false; null also returns false.
        return throwable instanceof UnknownHostException
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException;
    }
}
