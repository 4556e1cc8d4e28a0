package jp.melberen.treno.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.melberen.treno.Constants;
import jp.melberen.treno.result.type.DirectionType;
import jp.melberen.treno.result.type.Forward;

/**
 * Allowed only inside {@link InvokeAction#directions()}: where the action goes when it returns
 * the status when.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Direction {

  String when() default Constants.SUCCESS;

  String to() default "";

  Class<? extends DirectionType> type() default Forward.class;
}
