package jp.melberen.treno;

/**
 * The INIT_PARAMETER_ values are configuration key names, so renaming one changes the key that
 * must be set.
 */
public interface Constants {
  
  /**
   * Status literal. Invoker turns an action's return value into a status string with
   * String.valueOf.
   */
  public static final String SUCCESS = "success";

  /**
   * File name ending of compiled classes.
   */
  public static final String CLASS_SUFFIX = ".class";
  public static final String FAILURE = "failure";

  // Config ==
  /** Picks up from Action classes for Scanning. */
  public static final String INIT_PARAMETER_ACTION_PACKAGES_ROOT =
    "reno.config.action.packages";
  
  /** ID to instantiate the Action Factory to load. */
  public static final String INIT_PARAMETER_ACTION_FACTORY_ID =
    "reno.config.action.factory.id";
  
  /** Implementation class of Action specification,
    * DI container to use invoked action. */
  public static final String INIT_PARAMETER_ACTION_PROVIDER =
    "reno.config.action.provider";

  /**
   * The suffix to the Action.
   */
  public static final String INIT_PARAMETER_ACTION_SUFFIX =
      "reno.config.action.suffix";

  /** Scan target package name of the component. */
  public static final String INIT_PARAMETER_COMPONENTS_PACKAGES_ROOT =
    "reno.config.components.packages";
  
  /** Implementation class of component specification,
    * DI container to use component. */
  public static final String INIT_PARAMETER_COMPONENTS_PROVIDER =
    "reno.config.components.provider";
  // --
}
