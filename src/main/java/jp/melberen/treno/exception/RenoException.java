/*
 * Runtime exception whose message is String.format of getMessageKey() with getMessageArgs();
 * subclasses override those two methods rather than passing a message string.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.util.ArrayUtils;

public class RenoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public String getMessageKey() { return ""; }
    public Object[] getMessageArgs() { return ArrayUtils.empty(); }

    public RenoException() { }
    public RenoException(Throwable cause) { super(cause); }

    @Override
    public String getMessage() { return String.format(this.getMessageKey(), this.getMessageArgs()); }

}
