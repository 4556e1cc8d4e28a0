/*
 * Renders a result by copying a byte source, taken from the response-scope values, to the servlet
 * output stream. A private helper picks a file, input stream or byte array and gathers optional
 * headers. render then sets those headers, copies the bytes and closes the source, in that order,
 * so the headers go out before any body bytes.
 */
package jp.melberen.treno.result.type;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.metadata.ResultDescriptor;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.util.IOUtils;
import jp.melberen.treno.util.Maps;

/**
 * Renders content to client...
 */
public class Stream implements DirectionType {

    @Override
    public void render(RequestContext context, RequestValueMapper requestValueMapper,
            ActionInstance actionInstance, ResultDescriptor resultDescriptor)
            throws ResultEvaluationFailureException {
        HttpServletResponse response = context.getResponse();
        try {
            OutputStream out = response.getOutputStream();
            StreamResponse resource = StreamResponse.findResource(requestValueMapper);
            // If no response-scope value is a file, stream or byte array, the render fails before
            // anything is written.
            if (resource == null) {
                throw new ResultEvaluationFailureException(
                        new IllegalArgumentException("stream resource required. e.d file or stream or text."),
                        resultDescriptor);
            }
            resource.setUpResponseHeaders(response);
            // On a copy failure the source is closed before the exception is rethrown, and the
            // outer catch wraps it with the descriptor.
            try {
                IOUtils.writeAndFlush(out, resource.getInputStream());
            } catch (IOException e) {
                resource.close();
                throw e;
            }
            // A false result from close makes the render fail with an I/O cause, even though the
            // bytes were already written.
            if (!resource.close()) {
                throw new ResultEvaluationFailureException(new IOException(), resultDescriptor);
            }
        } catch (IOException e) {
            throw new ResultEvaluationFailureException(e, resultDescriptor);
        }
    }

    /**
     * Holds one byte source as an input stream, plus an insertion-ordered map of headers to set on
     * the response.
     */
    private static class StreamResponse {

        private InputStream stream;
        private Map<String, String> headers = Maps.newLinkedHashMap();

        private StreamResponse(InputStream in) {
            this.stream = in;
        }

        private StreamResponse(byte[] in) {
            this.stream = new ByteArrayInputStream(in);
        }

        private StreamResponse(File file) throws IOException {
            this.stream = new FileInputStream(file);
        }

        /**
         * Returns null when no value qualifies. Example: for the values [byte array, file], a
         * byte-array wrapper is built first, then the file wrapper replaces it and the byte-array
         * wrapper is closed.
         */
        static StreamResponse findResource(RequestValueMapper valueMapper) throws IOException {
            Map<?, ?> components = valueMapper.getAll(Scope.RESPONSE);
            StreamResponse response = null;
            // When several values qualify, the last one in the map's iteration order wins, and
            // each one it replaces is closed.
            for (Object value : components.values()) {
                StreamResponse previous = response;
                if (value instanceof File) {
                    // Opening the file can throw, for example when it does not exist, and that
                    // IOException propagates to render.
                    response = new StreamResponse((File) value);
                } else if (value instanceof InputStream) {
                    response = new StreamResponse((InputStream) value);
                } else if (value instanceof byte[]) {
                    response = new StreamResponse((byte[]) value);
                }
                // A value of another type leaves response unchanged, so previous is the same
                // object and must not be closed.
                if (previous != null && previous != response) {
                    previous.close();
                }
            }
            // The headers entry is cast unchecked to a string map, and it is applied only when a
            // byte source was found.
            if (components.containsKey("headers") && response != null) {
                response.headers.putAll((Map<String, String>) components.get("headers"));
            }
            return response;
        }

        public InputStream getInputStream() {
            return stream;
        }

        public boolean close() {
            return IOUtils.closeSilently(stream);
        }

        public void setUpResponseHeaders(HttpServletResponse response) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                response.setHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
