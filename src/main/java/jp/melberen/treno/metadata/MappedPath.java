package jp.melberen.treno.metadata;

import java.io.Serializable;

/**
 * The path an action is mapped to; equal by path.
 */
public class MappedPath implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    private final String path;

    /**
     * Joins the root of {@link jp.melberen.treno.annotation.InvokeActions} and the path of
     * {@link jp.melberen.treno.annotation.InvokeAction}: "/foo/*" and "/baa/something.do" give
     * "/foo/baa/something.do".
     */
    public MappedPath(String root, String path) {
        this(root.replaceFirst("/?\\*?$", "") + "/" + path.replaceFirst("^/", ""));
    }

    public MappedPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MappedPath && ((MappedPath) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
