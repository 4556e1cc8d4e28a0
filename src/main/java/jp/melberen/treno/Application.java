/*
 * Builds the framework's runtime registry from a Config in one constructor pass. It scans the
 * component packages with an instance provider named in the config, and scans the action packages
 * for classes annotated with InvokeActions. It then picks the action descriptor factory whose
 * unique id matches the configured one. Components implementing DirectionType, ParameterConverter
 * and RequestValueMapper are resolved into their registries, and a SimpleExceptionTreat is set.
 * Construction fails with a RenoException subclass when no actions or no direction types were
 * registered; after that, the fields are only read through the getters.
 */
package jp.melberen.treno;

import java.util.Collection;

import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.component.InstanceProvider;
import jp.melberen.treno.component.Scanner;
import jp.melberen.treno.config.Config;
import jp.melberen.treno.context.ParameterConverter;
import jp.melberen.treno.context.ParameterConverters;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.context.RequestValueMappers;
import jp.melberen.treno.exception.ActionNotRegisterdException;
import jp.melberen.treno.exception.ExceptionTreat;
import jp.melberen.treno.exception.RenoException;
import jp.melberen.treno.exception.ResultNotRegisterdException;
import jp.melberen.treno.exception.SimpleExceptionTreat;
import jp.melberen.treno.metadata.ActionDescriptorFactory;
import jp.melberen.treno.metadata.ActionDescriptors;
import jp.melberen.treno.result.type.DirectionType;
import jp.melberen.treno.result.type.DirectionTypes;
import jp.melberen.treno.util.ClassCollector;
import jp.melberen.treno.util.ClassUtils;

public class Application <C extends Config> {

  private C config;
  private ActionDescriptors actionDescriptors;
  private DirectionTypes resultTypeRegistry;
  private InstanceProvider actionInstanceProvider;
  private ExceptionTreat exceptionTreat;
  private ParameterConverters parameterConverters;
  private RequestValueMappers valueMappers;

  public Application(C renoConfig) {
    this.config = renoConfig;

    // Component Scan
    InstanceProvider componentsInstanceResolver =
      getInstanceResolver(config.getComponentInstanceProviderClassName());
    // The component scanner gets the resolver so that its Scanned result can instantiate matches;
    // the action scanner below is built without one, so only getClasses is used on its result.
    Scanner componentsScanner =
      new Scanner(ClassCollector.COLLECTORS, componentsInstanceResolver);
    Scanner.Scanned components =
      componentsScanner.scan(config.getComponentPackageNames());

    // Action Scan
    this.actionInstanceProvider =
      getInstanceResolver(config.getActionInstanceProviderClassName());
    Scanner actionsScanner =
      new Scanner(ClassCollector.COLLECTORS);
    Collection<Class<?>> scannedActionClasses =
      actionsScanner.scan(config.getActionPackageNames()).getClasses(Scanner.Scanned.Conditions.annotateWith(InvokeActions.class));

    // load Action Descriptor Factory
    ActionDescriptorFactory foundActionDescFactory =
      components.getInstance(
        Scanner.Scanned.Conditions.implementsInterface(ActionDescriptorFactory.class),
        config.getActionDescriptorFactoryId());
    // The factory lookup walks components in scan order and returns the first one whose
    // getUniqueId equals the configured id, or null if none does; that value is passed on as it
    // is.
    this.actionDescriptors =
      new ActionDescriptors(config.getActionPackageNames(), foundActionDescFactory, scannedActionClasses);
    
    // Result Scan
    Collection<DirectionType> collectedDirectionTypes
      = components.getInstances(Scanner.Scanned.Conditions.implementsInterface(DirectionType.class));
    this.resultTypeRegistry = new DirectionTypes(collectedDirectionTypes);
    
    // Parameter Convert Scan
    Collection<ParameterConverter> collectedParameterConverters
      = components.getInstances(Scanner.Scanned.Conditions.implementsInterface(ParameterConverter.class));
    this.parameterConverters = new ParameterConverters(collectedParameterConverters);
    
    // Exception handling is fixed here to one implementation rather than scanned from the
    // components.
    this.exceptionTreat = new SimpleExceptionTreat();

    // Request Value Mapper Scan
    Collection<RequestValueMapper> collectedValueMappers
      = components.getInstances(Scanner.Scanned.Conditions.implementsInterface(RequestValueMapper.class));
    this.valueMappers = new RequestValueMappers(collectedValueMappers);

    // validate
    validate();
  }

  /**
   * Instantiates the provider from a fully qualified class name; the cast throws
   * ClassCastException if the created object is not an InstanceProvider. Being protected, it can
   * be overridden to supply providers another way.
   */
  protected InstanceProvider getInstanceResolver(String className) {
    return (InstanceProvider) ClassUtils.newInstanceSilentry(className, null);
  }

  /**
   * Runs last in the constructor, once every registry is built; an empty action or direction-type
   * registry aborts construction.
   */
  private void validate() throws RenoException {
    if (actionDescriptors.size() == 0) {
      throw new ActionNotRegisterdException();
    }
    if (resultTypeRegistry.size() == 0) {
      throw new ResultNotRegisterdException();
    }
  }

  public Config getConfig() {
    return config;
  }

  public ActionDescriptors getActionDescriptors() {
    return actionDescriptors;
  }

  public DirectionTypes getDirectionTypes() {
    return resultTypeRegistry;
  }

  public void shutdown() {

  }

  public InstanceProvider getActionInstanceProvider() {
    return actionInstanceProvider;
  }

  public ExceptionTreat getExceptionTreat() {
    return exceptionTreat;
  }

  public ParameterConverters getParameterConverters() {
    return parameterConverters;
  }

  public RequestValueMappers getRequestValueMappers() {
    return valueMappers;
  }

}
