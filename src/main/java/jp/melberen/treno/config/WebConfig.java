/*
 * Reads the filter's init parameters once, at construction, into final fields that the getters
 * only hand out. The action packages parameter has no default and is checked by Assertion.notNull
 * under its own name. Every other parameter falls back to a default through getInitParameter.
 * Package lists are split on commas with the surrounding whitespace dropped. The suffix goes
 * through Suffix's constructor, so a bad suffix fails while the filter initializes rather than on
 * a request.
 */
package jp.melberen.treno.config;

import java.util.Arrays;
import java.util.List;

import javax.servlet.FilterConfig;

import jp.melberen.treno.Constants;
import jp.melberen.treno.component.SimpleInstanceProvider;
import jp.melberen.treno.metadata.Suffix;
import jp.melberen.treno.util.Assertion;

/**
 * Reads the filter's init parameters. The action packages are required; the others have defaults.
 */
public class WebConfig implements Config {

	private final List<String> actionPackageNames;
	private final String actionDescriptorFactoryId;
	private final List<String> componentPackageNames;
	private final Suffix suffix;
	private final String actionInstanceProviderClassName;
	private final String componentInstanceProviderClassName;

	public WebConfig(FilterConfig filterConfig) {
		Assertion.notNull(filterConfig, "FilterConfig");
		String actionPackages = filterConfig.getInitParameter(Constants.INIT_PARAMETER_ACTION_PACKAGES_ROOT);
		Assertion.notNull(actionPackages, Constants.INIT_PARAMETER_ACTION_PACKAGES_ROOT);
		this.actionPackageNames = split(actionPackages);
		this.actionDescriptorFactoryId =
			getInitParameter(filterConfig, Constants.INIT_PARAMETER_ACTION_FACTORY_ID, "annotation");
		this.componentPackageNames =
			split(getInitParameter(filterConfig, Constants.INIT_PARAMETER_COMPONENTS_PACKAGES_ROOT, "jp.melberen.treno"));
		// The default ".rn" passes Suffix's leading-dot check, but a configured value such as "rn"
		// throws InvalidActionSuffixException here.
		this.suffix = new Suffix(getInitParameter(filterConfig, Constants.INIT_PARAMETER_ACTION_SUFFIX, ".rn"));
		this.actionInstanceProviderClassName = getInitParameter(filterConfig,
			Constants.INIT_PARAMETER_ACTION_PROVIDER, SimpleInstanceProvider.class.getCanonicalName());
		this.componentInstanceProviderClassName = getInitParameter(filterConfig,
			Constants.INIT_PARAMETER_COMPONENTS_PROVIDER, SimpleInstanceProvider.class.getCanonicalName());
	}

	private static String getInitParameter(FilterConfig filterConfig, String name, String defaultValue) {
		String value = filterConfig.getInitParameter(name);
		// Only a missing parameter takes the default; a parameter that is present but empty is
		// kept as given.
		return value == null ? defaultValue : value;
	}

	/**
	 * Package lists are comma separated.
	 */
	private static List<String> split(String packageNames) {
		// Trimming first keeps outer spaces out of the first and last names, so " a , b " gives
		// ["a", "b"]; the list from Arrays.asList is fixed-size, so adding to it throws.
		return Arrays.asList(packageNames.trim().split("\\s*,\\s*"));
	}

	public List<String> getActionPackageNames() {
		return actionPackageNames;
	}

	public List<String> getComponentPackageNames() {
		return componentPackageNames;
	}

	public Suffix getSuffix() {
		return suffix;
	}

	public String getActionInstanceProviderClassName() {
		return actionInstanceProviderClassName;
	}

	public String getComponentInstanceProviderClassName() {
		return componentInstanceProviderClassName;
	}

	public String getActionDescriptorFactoryId() {
		return actionDescriptorFactoryId;
	}

}
