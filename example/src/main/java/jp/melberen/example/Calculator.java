package jp.melberen.example;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;

/**
 * /calc/add.rn?left=1&amp;right=2 adds the two parameters and forwards to sum.jsp, which shows
 * the sum that getSum puts into the request.
 */
@InvokeActions("/calc/*")
public class Calculator {

  private int sum;

  @InvokeAction(path = "add", directions = @Direction(to = "/sum.jsp"))
  public String add(@BindValue("left") int left, @BindValue("right") int right) {
    sum = left + right;
    return "success";
  }

  @BindValue
  public int getSum() {
    return sum;
  }
}
