/*
 * Runtime-visible class marker; the action scan keeps only classes carrying it, with an optional
 * suffix defaulting to empty.
 */
package jp.melberen.treno.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InvokeActions {

  /**
   * suffix name.
   */
  String value() default "";
}
