package jp.melberen.treno.test;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.result.type.Redirect;

@InvokeActions("/account/*")
public class Login {

    @BindValue(scope = Scope.SESSION)
    private String user;

    /**
     * Keeps the user in the session and redirects.
     */
    @InvokeAction(
            path = "login",
            directions = @Direction(to = "/home.rn", type = Redirect.class))
    public String login(@BindValue("user") String user) {
        // Storing the value in the session-scoped field, not the parameter, is what keeps it in
        // the session.
        this.user = user;
        return "success";
    }
}
