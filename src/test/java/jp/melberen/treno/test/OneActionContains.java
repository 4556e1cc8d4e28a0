package jp.melberen.treno.test;

import java.util.Date;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.result.type.Redirect;

@InvokeActions("/foo/baa/*")
public class OneActionContains {

    private String user;

    private String password;

    /**
     * Doing something.
     */
    @InvokeAction(
            path = "something.do",
            directions = {
                    @Direction(when = "success", to = "/foo/baa/success.do"),
                    @Direction(when = "failure", to = "/foo/baa/failure.do", type = Redirect.class)
            }
    )
    public String doSomething(
            @BindValue(value = "birthDay", format = "yyyy/MM/dd") Date birthDay) {

        // birthDay is never read and the method always returns "success", the outcome paired with
        // /foo/baa/success.do; only the failure direction names Redirect as its type.
        return "success";
    }

    @BindValue(scope = Scope.SESSION)
    public String getUser() {
        return user;
    }

    @BindValue(value = "userPassword", scope = Scope.REQUEST)
    public String getPassword() {
        return password;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
