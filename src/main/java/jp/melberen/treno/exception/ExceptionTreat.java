/*
 * Callback contract for handling a Throwable, which may end by throwing a RenoException.
 */
package jp.melberen.treno.exception;

public interface ExceptionTreat {

    void acceptThrowable(Throwable t) throws RenoException;
}
