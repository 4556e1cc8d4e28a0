/*
 * Tests Stream.render, which takes the download source from the value mapper's response-scope map
 * and copies it to the servlet response's output stream. It also sets response headers from a
 * "headers" entry in the same map. The source can be a File under "downloadFile" or an InputStream
 * under "downloadStream". An empty map makes render throw ResultEvaluationFailureException, and so
 * does a write failure, after which the source must be closed. The copy tests route the
 * ServletOutputStream into a temporary file and read it back, comparing it with the text written
 * to the source file.
 */
package jp.melberen.treno.result.type;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.junit.MockResultDescriptor;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.util.Maps;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.rules.TemporaryFolder;

public class StreamTest {

    private final Stream stream = new Stream();

    private final Mockery mockery = new JUnit4Mockery();
    private final HttpServletResponse response = mockery.mock(HttpServletResponse.class);

    @Rule public ExpectedException thrown= ExpectedException.none();
    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards, so the same
     * newFile names can be reused across tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private MockResultDescriptor resultDesc;
    private MockFileDownloader mockAction;
    /**
     * out is a field rather than a local because the anonymous ServletOutputStream in each test
     * writes through it.
     */
    private OutputStream out;

    private RequestContext context = mockery.mock(RequestContext.class);
    private ActionInstance actionInstance = mockery.mock(ActionInstance.class);
    private RequestValueMapper valueMapper = mockery.mock(RequestValueMapper.class);


    @Before
    public void setUp() {
        mockAction = new MockFileDownloader();
        resultDesc = new MockResultDescriptor();
        resultDesc.setResultType(Stream.class);
        // No target path is set; the stream tests render without one.
        resultDesc.setWhen("success");
    }

    @Test
    public void evaluate_stream_result() throws Exception {

        String downLoadText = "this is test download file!";
        File downloadFile = folder.newFile("download.txt");
        // FileWriter and FileReader both use the platform default charset, and the text is plain
        // ASCII, so the bytes read back compare equal.
        FileWriter writer = new FileWriter(downloadFile);
        writer.write(downLoadText);
        writer.flush();
        writer.close();

        // The key "downloadFile" matches the field name in the mock actions; render finds the file
        // only through this map.
        Map<Object, Object> responseScopeMap = Maps.newLinkedHashMap();
        responseScopeMap.put("downloadFile", downloadFile);

        File destFile = folder.newFile("tmp.txt");
        out =  new FileOutputStream(destFile);
        // Only write(int) is overridden, so every byte Stream sends goes one at a time into
        // destFile.
        ServletOutputStream sout = new ServletOutputStream() {
            public void write(int b) throws IOException {
                out.write(b);
            }
        };

        mockery.checking(new Expectations() {{
            oneOf(context).getResponse(); will(returnValue(response));
            oneOf(response).getOutputStream(); will(returnValue(sout));
            // The file comes from this map, not from the action. The File built by
            // download("melberen") is never read.
            oneOf(valueMapper).getAll(Scope.RESPONSE); will(returnValue(responseScopeMap));
        }});

        mockAction.download("melberen");
        stream.render(context, valueMapper, actionInstance, resultDesc);
        mockery.assertIsSatisfied();

        // FileOutputStream has no Java-side buffer, so the bytes are already in destFile without
        // closing out; the text has no line break, so readLine returns it whole.
        BufferedReader reader = new BufferedReader(new FileReader(destFile));
        Assert.assertThat(reader.readLine(), Is.is(downLoadText));
    }

    @Test
    public void evaluate_stream_result_with_custom_header() throws Exception {

        String downLoadText = "this is test download file!";
        File downloadFile = folder.newFile("download.txt");
        FileWriter writer = new FileWriter(downloadFile);
        writer.write(downLoadText);
        writer.flush();
        writer.close();

        Map<Object, Object> responseScopeMap = Maps.newLinkedHashMap();
        responseScopeMap.put("downloadFile", downloadFile);

        Map<Object, Object> responseHeaders = Maps.newLinkedHashMap();
        responseHeaders.put("Content-Disposition", "attachment; filename=download.txt");
        // The nested map sits under "headers", beside the file, in the same response-scope map.
        responseScopeMap.put("headers", responseHeaders);

        File destFile = folder.newFile("tmp.txt");
        out =  new FileOutputStream(destFile);
        ServletOutputStream sout = new ServletOutputStream() {
            public void write(int b) throws IOException {
                out.write(b);
            }
        };

        mockery.checking(new Expectations() {{
            oneOf(context).getResponse(); will(returnValue(response));
            oneOf(response).getOutputStream(); will(returnValue(sout));
            oneOf(valueMapper).getAll(Scope.RESPONSE); will(returnValue(responseScopeMap));
            // The header name and value must reach setHeader unchanged; jMock fails the test on
            // any other setHeader call.
            oneOf(response).setHeader("Content-Disposition", "attachment; filename=download.txt");
        }});

        // This local shadows the mockAction field for the rest of the method.
        MockFileDownloaderWithCustomHeader mockAction = new MockFileDownloaderWithCustomHeader();
        mockAction.download("melberen");
        stream.render(context, valueMapper, actionInstance, resultDesc);
        mockery.assertIsSatisfied();

        BufferedReader reader = new BufferedReader(new FileReader(destFile));
        Assert.assertThat(reader.readLine(), Is.is(downLoadText));
    }

    @Test
    public void evaluate_stream_result_no_download_contents() throws Exception {

        String downLoadText = "this is test download file!";
        File downloadFile = folder.newFile("download.txt");
        FileWriter writer = new FileWriter(downloadFile);
        writer.write(downLoadText);
        writer.flush();
        writer.close();

        // Left empty: the file written above is never added, so render has neither a file nor a
        // stream to send.
        Map<Object, Object> responseScopeMap = Maps.newLinkedHashMap();

        File destFile = folder.newFile("tmp.txt");
        out =  new FileOutputStream(destFile);
        ServletOutputStream sout = new ServletOutputStream() {
            public void write(int b) throws IOException {
                out.write(b);
            }
        };

        mockery.checking(new Expectations() {{
            oneOf(context).getResponse(); will(returnValue(response));
            oneOf(response).getOutputStream(); will(returnValue(sout));
            oneOf(valueMapper).getAll(Scope.RESPONSE); will(returnValue(responseScopeMap));
        }});

        MockFileDownloaderWithCustomHeader mockAction = new MockFileDownloaderWithCustomHeader();
        mockAction.download("melberen");

        // Only the exception type is checked here, not its message.
        thrown.expect(ResultEvaluationFailureException.class);

        stream.render(context, valueMapper, actionInstance, resultDesc);
        mockery.assertIsSatisfied();
    }

    @Test
    public void evaluate_stream_result_closes_resource_when_client_aborts() throws Exception {

        // A one-element array lets the anonymous stream below record the close call, since
        // captured locals cannot be reassigned.
        final boolean[] closed = {false};
        Map<Object, Object> responseScopeMap = Maps.newLinkedHashMap();
        // An InputStream under "downloadStream" serves as the source; close is overridden to
        // record that render closed it.
        responseScopeMap.put("downloadStream", new ByteArrayInputStream("aborted".getBytes()) {
            public void close() {
                closed[0] = true;
            }
        });
        // Every write fails, so the copy stops at the first byte, as it would if the client
        // dropped the connection.
        ServletOutputStream sout = new ServletOutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("client aborted");
            }
        };

        mockery.checking(new Expectations() {{
            oneOf(context).getResponse(); will(returnValue(response));
            oneOf(response).getOutputStream(); will(returnValue(sout));
            oneOf(valueMapper).getAll(Scope.RESPONSE); will(returnValue(responseScopeMap));
        }});

        try {
            stream.render(context, valueMapper, actionInstance, resultDesc);
            // Assert.fail throws AssertionError, which the catch below does not take, so the test
            // fails if render returns normally.
            Assert.fail();
        } catch (ResultEvaluationFailureException e) {
            // Proves the source stream was closed even though copying failed.
            Assert.assertTrue(closed[0]);
        }
    }

    /**
     * Non-static inner class shaped as a download action bound to the Stream type; its field name
     * matches the response-scope key the tests use.
     */
    @InvokeActions("/files/*")
    @SuppressWarnings("unused")
    public class MockFileDownloader {

        @BindValue(scope=Scope.RESPONSE)
        private File downloadFile;

        @InvokeAction(path="download", directions=@Direction(type=Stream.class))
        public String download(@BindValue("fileName") String fileName) {
            // new File only builds a path relative to the working directory; nothing is created or
            // checked.
            this.downloadFile = new File(fileName);
            return "success";
        }

    }

    @InvokeActions("/files/*")
    @SuppressWarnings("unused")
    public class MockFileDownloaderWithCustomHeader {

        @BindValue(scope=Scope.RESPONSE)
        private File downloadFile;

        /**
         * Holds header names and values, like the map the tests place under "headers" in the
         * response-scope map.
         */
        @BindValue(scope=Scope.RESPONSE)
        private Map<String, String> headers;

        @InvokeAction(path="download", directions=@Direction(type=Stream.class))
        public String download(@BindValue("fileName") String fileName) {
            // A fresh map on each call, so headers from an earlier call are not kept.
            this.headers = Maps.newLinkedHashMap();
            this.downloadFile = new File(fileName);
            this.headers.put("Content-Disposition", "attachment; filename=download.txt");
            return "success";
        }

    }


}
