/*
 * Test action that mixes two method-parameter bindings with two @BindValue fields; doSomething
 * only logs all four values and returns "success".
 */
package jp.melberen.treno.test;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@InvokeActions("/fieldparams/*")
public class ContainsFieldParameter {

    private static final Logger log = LoggerFactory.getLogger(ContainsFieldParameter.class);

    @BindValue
    private String say;

    /**
     * Bound under the name "male" rather than the field's own name; when nothing is bound it keeps
     * the boolean default false, so the log reads "female".
     */
    @BindValue("male")
    private boolean isMale;


    /**
     * アクションを実行します。
     */
    @InvokeAction(
            path = "something",
            directions = @Direction(to = "/to.rn")
    )
    public String doSomething(@BindValue("name") String name,
                              @BindValue("age") double age) {
        log.debug("user :" + name
                + " is " + (isMale ? "male" : "female")
                + " age : " + age
                + " something say " + say);
        return "success";
    }
}
