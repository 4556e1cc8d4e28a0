package jp.melberen.treno.test;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;

@InvokeActions("/calc/*")
public class Calculator {

    private String result;

    public Calculator() {
    }

    @InvokeAction(
            path = "add",
            directions = {
                    @Direction(to = "success.jsp"),
                    @Direction(when = "failure", to = "failure.jsp")
            })
    public String add(@BindValue("right") int right,
                      @BindValue("left") Integer left) {

        // left is an Integer, so it unboxes here, and a null left throws NullPointerException
        // before result is set. For example, left 2 and right 3 give 5, stored as "5".
        int add = left + right;
        setResult(String.valueOf(add));
        return "success";
    }

    @InvokeAction(
            path = "exception",
            directions = {
                    @Direction(to = "success.jsp"),
                    @Direction(when = "failure", to ="failure.jsp")
            })
    public String exception() {
        // Never returns an outcome; the IllegalStateException goes up to the caller.
        throw new IllegalStateException();
    }

    @BindValue
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
