/*
 * Logs the throwable's text at error level and then rethrows it: a RenoException is thrown as it
 * is, and anything else is wrapped as the cause of a new RenoException.
 */
package jp.melberen.treno.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleExceptionTreat implements ExceptionTreat {
    /** logger */
    private static final Logger log = LoggerFactory.getLogger(SimpleExceptionTreat.class);

    public void acceptThrowable(Throwable throwable) throws RenoException {
        log.error(throwable.toString());
        if (throwable instanceof RenoException) {
            throw (RenoException)throwable;
        } else {
            throw new RenoException(throwable);
        }
    }

}
