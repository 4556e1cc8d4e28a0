package jp.melberen.treno.test;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;

@BindValue
@InvokeActions("/type/*")
public class TypeBindContains {

    private String user;

    private String password;

    /**
     * アクション実行時に何かの処理をさせたいときにはこうしてみる。
     */
    @InvokeAction(
            path = "path/to/hoge",
            directions = {
                    @Direction(to = "/hoge/to/success.jsp"),
                    @Direction(when = "failure", to = "/hoge/to/failure.jsp")
            }
    )
    public String doSomething() {
        // Fixed outcome with no other work, so only the annotations around it matter.
        return "success";
    }

    @BindValue
    public String getUser() {
        return user;
    }

    @BindValue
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
