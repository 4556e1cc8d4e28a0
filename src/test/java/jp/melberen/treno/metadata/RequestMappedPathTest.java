/*
 * Tests RequestMappedPath against a jMock HttpServletRequest. Each test declares the request calls
 * that may occur, then either reads getPath or asks pathThrowgh whether a given Suffix lets the
 * request pass. The expected paths show the context path, the .do extension and any ;jsessionid
 * part being removed. The pathThrowgh cases expect a .do request to pass with Suffix.NONE and not
 * with a ".do" suffix.
 */
package jp.melberen.treno.metadata;

import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletRequest;

import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Before;
import org.junit.Test;

/**
 * RequestMappedPathTest.
 *
 */
public class RequestMappedPathTest {


    /**テスト対象.*/
    private RequestMappedPath mappedPath;

    /**リクエストのモック.*/
    private final Mockery mockery = new JUnit4Mockery();
    /**
     * The mock is built from the mockery field, which is declared above and so is already
     * initialised when this field is set.
     */
    private final HttpServletRequest request = mockery.mock(HttpServletRequest.class);

    /**
     * 初期処理.
     */
    @Before public void setUp() {

    }

    /**
     * testGetPath.
     */
    @Test
    public void testGetPath() {
        // 準備
        mockery.checking(new Expectations() {
            {
                // Two one() entries allow getRequestURI to be called twice in total and
                // getContextPath once. Without a jMock Sequence the listed order is not enforced,
                // and any extra call fails the test.
                one(request).getRequestURI();
                // "/foo/baa/baz.do" minus the context "/foo" and the ".do" extension gives the
                // expected "/baa/baz".
                will(returnValue("/foo/baa/baz.do"));
                one(request).getContextPath();
                will(returnValue("/foo"));
                one(request).getRequestURI();
                will(returnValue("/foo/baa/baz.do"));
            }
        });
        mappedPath = new RequestMappedPath(request);
        // 実行
        final String actual = mappedPath.getPath();
        // 検証
        assertThat(actual, is("/baa/baz"));
    }

    /**
     * testGetPath_ContainsJsessionId.
     */
    @Test
    public void testGetPath_ContainsJsessionId() {
        // 準備
        mockery.checking(new Expectations() {
            {
                one(request).getRequestURI();
                // The URI carries a ;jsessionid path parameter after .do. The expected result
                // "/baa" shows it is removed together with the context and the extension.
                will(returnValue("/foo/baa.do;jsessionid=1A26E401D812045AF2D9150891DA01B3"));
                one(request).getContextPath();
                will(returnValue("/foo"));
                one(request).getRequestURI();
                will(returnValue("/foo/baa.do;jsessionid=1A26E401D812045AF2D9150891DA01B3"));
            }
        });
        mappedPath = new RequestMappedPath(request);
        // 実行
        final String actual = mappedPath.getPath();
        // 検証
        assertThat(actual, is("/baa"));
    }

    /**
     * testPathThrowgh.
     */
    @Test
    public void testPathThrowgh() {
        // 準備
        mockery.checking(new Expectations() {
            {
                one(request).getRequestURI();
                will(returnValue("/foo/baa.do;jsessionid=1A26E401D812045AF2D9150891DA01B3"));
                one(request).getContextPath();
                will(returnValue("/foo"));
                one(request).getRequestURI();
                will(returnValue("/foo/baa.do;jsessionid=1A26E401D812045AF2D9150891DA01B3"));
            }
        });
        // The same .do URI is expected to pass through when the suffix is Suffix.NONE.
        mappedPath = new RequestMappedPath(request);
        // 検証
        assertTrue(mappedPath.pathThrowgh(Suffix.NONE));
    }

    /**
     * testPathThrowgh_IsActionPath.
     */
    @Test
    public void testPathThrowgh_IsActionPath() {
        // 準備
        mockery.checking(new Expectations() {
            {
                one(request).getRequestURI();
                will(returnValue("/foo/baa.do;jsessionid=1A26E401D812045AF2D9150891DA01B3"));
                one(request).getContextPath();
                will(returnValue("/foo"));
                one(request).getRequestURI();
                will(returnValue("/foo/baa.do;jsessionid=1A26E401D812045AF2D9150891DA01B3"));
            }
        });
        // With a ".do" suffix that matches the URI, pathThrowgh is expected to return false, so
        // the request is not passed through.
        mappedPath = new RequestMappedPath(request);
        // 検証
        assertFalse(mappedPath.pathThrowgh(new Suffix(".do")));
    }


}
