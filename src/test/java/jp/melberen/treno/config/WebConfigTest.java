/*
 * Exercises WebConfig's construction from a servlet FilterConfig, whose init parameters it reads
 * by name. These are the action packages, the action descriptor factory id, the component
 * packages, the action suffix, and the class names of the action and component instance providers.
 * The tests cover explicit values, defaults when parameters are null, a missing required action
 * package list, a null FilterConfig, and a suffix lacking its leading dot. Invalid input surfaces
 * as an exception from the constructor.
 */
package jp.melberen.treno.config;

import javax.servlet.FilterConfig;

import jp.melberen.treno.component.SimpleInstanceProvider;
import jp.melberen.treno.exception.AssertionFailedException;
import jp.melberen.treno.exception.InvalidActionSuffixException;
import jp.melberen.treno.metadata.Suffix;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class WebConfigTest {

    @Rule
    public final ExpectedException thrown = ExpectedException.none();

    /**
     * The expectations set on this mockery limit which parameter names the constructor may read;
     * reading an undeclared name makes the mock throw.
     */
    private final Mockery mockery = new JUnit4Mockery();

    private final FilterConfig filterConfig = mockery.mock(FilterConfig.class);

    @Test
    public void create_config() {

        // Each parameter is read exactly once. A single value such as "jp.co.tiny.reno.test" comes
        // back as the first element of a list of package names.
        mockery.checking(new Expectations() {{
            oneOf(filterConfig).getInitParameter("reno.config.action.packages");
            will(returnValue("jp.co.tiny.reno.test.pages"));
            oneOf(filterConfig).getInitParameter("reno.config.action.factory.id");
            will(returnValue("annotation"));
            oneOf(filterConfig).getInitParameter("reno.config.components.packages");
            will(returnValue("jp.co.tiny.reno.test"));
            oneOf(filterConfig).getInitParameter("reno.config.action.suffix");
            will(returnValue(".do"));
            oneOf(filterConfig).getInitParameter("reno.config.action.provider");
            will(returnValue("foo.baa.Hoge"));
            oneOf(filterConfig).getInitParameter("reno.config.components.provider");
            will(returnValue("foo.baa.Fuga"));
        }});

        WebConfig config = new WebConfig(filterConfig);
        Assert.assertThat(config.getComponentPackageNames().get(0), Is.is("jp.co.tiny.reno.test"));
        Assert.assertThat(config.getActionPackageNames().get(0), Is.is("jp.co.tiny.reno.test.pages"));
        // Suffix is compared by value, so a new Suffix(".do") must equal the one WebConfig built
        // from ".do".
        Assert.assertThat(config.getSuffix(), Is.is(new Suffix(".do")));
        Assert.assertThat(config.getActionInstanceProviderClassName(), Is.is("foo.baa.Hoge"));
        Assert.assertThat(config.getComponentInstanceProviderClassName(), Is.is("foo.baa.Fuga"));
        Assert.assertThat(config.getActionDescriptorFactoryId(), Is.is("annotation"));
    }

    @Test
    public void testCreateConfig_ApplyDefaultValue() {

        // Only the action packages are given; every other parameter returns null, so the defaults
        // take over.
        mockery.checking(new Expectations() {{
            oneOf(filterConfig).getInitParameter("reno.config.action.packages");
            will(returnValue("jp.co.tiny.reno.test.pages"));
            oneOf(filterConfig).getInitParameter("reno.config.action.factory.id");
            will(returnValue(null));
            oneOf(filterConfig).getInitParameter("reno.config.components.packages");
            will(returnValue(null));
            oneOf(filterConfig).getInitParameter("reno.config.action.suffix");
            will(returnValue(null));
            oneOf(filterConfig).getInitParameter("reno.config.action.provider");
            will(returnValue(null));
            oneOf(filterConfig).getInitParameter("reno.config.components.provider");
            will(returnValue(null));
        }});

        WebConfig config = new WebConfig(filterConfig);
        // The default component package is "jp.melberen.treno", the default suffix is ".rn", both
        // providers default to SimpleInstanceProvider and the factory id defaults to "annotation".
        Assert.assertThat(config.getComponentPackageNames().get(0), Is.is("jp.melberen.treno"));
        Assert.assertThat(config.getActionPackageNames().get(0), Is.is("jp.co.tiny.reno.test.pages"));
        Assert.assertThat(config.getSuffix(), Is.is(new Suffix(".rn")));
        Assert.assertThat(config.getActionInstanceProviderClassName(), Is.is(SimpleInstanceProvider.class.getCanonicalName()));
        Assert.assertThat(config.getComponentInstanceProviderClassName(), Is.is(SimpleInstanceProvider.class.getCanonicalName()));
        Assert.assertThat(config.getActionDescriptorFactoryId(), Is.is("annotation"));

    }

    @Test
    public void testCreateConfig_ValidateRequiredParameter() {

        // Only the read of the action packages is declared. The test therefore passes only if
        // WebConfig rejects the null value before asking for any other parameter. Any other read
        // would make the mock throw its own error instead of AssertionFailedException.
        mockery.checking(new Expectations() {{
            oneOf(filterConfig).getInitParameter("reno.config.action.packages");
            will(returnValue(null));
        }});

        thrown.expect(AssertionFailedException.class);
        new WebConfig(filterConfig);
    }

    @Test
    public void testCreateConfig_FilterConfigIsNull() {

        // With no FilterConfig at all, the constructor fails before any parameter lookup, with a
        // message containing this text.
        thrown.expect(AssertionFailedException.class);
        thrown.expectMessage("FilterConfig is required.");
        new WebConfig(null);
    }

    @Test
    public void testCreateConfig_SuffixWithoutDot() {

        mockery.checking(new Expectations() {{
            // jMock tries expectations in the order they are declared, so the two specific names
            // win over the catch-all that answers null for every other parameter. allowing places
            // no limit on how often each one is read.
            allowing(filterConfig).getInitParameter("reno.config.action.packages");
            will(returnValue("jp.co.tiny.reno.test.pages"));
            allowing(filterConfig).getInitParameter("reno.config.action.suffix");
            will(returnValue("rn"));
            allowing(filterConfig).getInitParameter(with(any(String.class)));
            will(returnValue(null));
        }});

        // A suffix of "rn" lacks the leading dot that ".do" and ".rn" have, and is rejected.
        thrown.expect(InvalidActionSuffixException.class);
        new WebConfig(filterConfig);
    }
}
