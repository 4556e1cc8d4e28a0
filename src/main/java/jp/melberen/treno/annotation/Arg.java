/*
 * Runtime-retained key/value pair that can only annotate other annotation types, readable through
 * reflection.
 */
package jp.melberen.treno.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Arg {

  String key();
  
  String value();
}
