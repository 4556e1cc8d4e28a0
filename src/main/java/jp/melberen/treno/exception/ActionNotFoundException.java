/*
 * Signals a request path with no registered action; ActionDescriptors.getActionDescriptor throws
 * it, and the path, such as "/calc/sub", is its only message arg.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.metadata.MappedPath;

/**
 * No action is mapped to the path.
 */
public class ActionNotFoundException extends RenoException {
    private static final long serialVersionUID = 1L;

    private final MappedPath mappedPath;

    public ActionNotFoundException(MappedPath mappedPath) {
        this.mappedPath = mappedPath;
    }

    @Override
    public Object[] getMessageArgs() {
        return new Object[] {mappedPath.getPath()};
    }

    @Override
    public String getMessageKey() {
        return "action not found at %s";
    }
}
