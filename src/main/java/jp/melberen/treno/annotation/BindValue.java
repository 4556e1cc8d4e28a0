package jp.melberen.treno.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.melberen.treno.context.ParameterConverter;
import jp.melberen.treno.metadata.Scope;

/**
 * Binds a value of the scope to the action: the whole action on a class, a getter, a field or a
 * parameter of the action method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface BindValue {

  /**
   * bind name. When empty, the name comes from the class, getter or field.
   */
  String value() default "";

  Scope scope() default Scope.REQUEST;

  String format() default "";

  Class<? extends ParameterConverter> converter() default ParameterConverter.AutoParameterConverter.class;
}
