/*
 * Declares getters for action and component package lists, a suffix, two instance provider class
 * names and a descriptor factory id.
 */
package jp.melberen.treno.config;

import java.util.List;

import jp.melberen.treno.metadata.Suffix;

public interface Config {

	List<String> getActionPackageNames();
	List<String> getComponentPackageNames();
	Suffix getSuffix();
	String getActionInstanceProviderClassName();
	String getComponentInstanceProviderClassName();
	String getActionDescriptorFactoryId();

}
