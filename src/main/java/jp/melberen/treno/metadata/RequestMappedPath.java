package jp.melberen.treno.metadata;

import javax.servlet.http.HttpServletRequest;

/**
 * The path of a request: its URI less the context path, any ";jsessionid=..." and the extension.
 */
public class RequestMappedPath extends MappedPath {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The extension of the request, Suffix.NONE when it has none. */
    private final Suffix suffix;

    public RequestMappedPath(HttpServletRequest request) {
        super(removeExtension(removeSessionId(request.getRequestURI()).substring(request.getContextPath().length())));
        String uri = removeSessionId(request.getRequestURI());
        String extension = uri.substring(removeExtension(uri).length());
        this.suffix = extension.isEmpty() ? Suffix.NONE : new Suffix(extension);
    }

    /**
     * True when the request's extension is not the suffix, so that it is no action's.
     */
    public boolean pathThrowgh(Suffix actionSuffix) {
        return !this.suffix.equals(actionSuffix);
    }

    private static String removeSessionId(String uri) {
        int index = uri.indexOf(';');
        return index < 0 ? uri : uri.substring(0, index);
    }

    private static String removeExtension(String path) {
        int index = path.lastIndexOf('.');
        return index > path.lastIndexOf('/') ? path.substring(0, index) : path;
    }
}
