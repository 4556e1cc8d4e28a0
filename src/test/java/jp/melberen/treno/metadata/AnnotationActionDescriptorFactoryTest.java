/*
 * Tests AnnotationActionDescriptorFactory.createActionDescriptors, which turns an annotated class
 * into a collection of ActionDescriptor, one per action method. Each descriptor carries an
 * ActionMethod (class, method name, argument types), a MappedPath, BindDescriptors looked up by
 * name and ResultDescriptors looked up by result key. The fixture classes cover a single fully
 * described action, a class with two actions, a class with none, a type binding and private field
 * bindings. A null class must fail with AssertionFailedException and a fixed message. Each test
 * gets a fresh factory from setUp.
 */
package jp.melberen.treno.metadata;

import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import jp.melberen.treno.exception.AssertionFailedException;
import jp.melberen.treno.junit.CollectionAssert;
import jp.melberen.treno.metadata.ActionDescriptor.ActionMethod;
import jp.melberen.treno.metadata.BindDescriptor.BindElementType;
import jp.melberen.treno.metadata.BindDescriptor.BindElementType.BindType;
import jp.melberen.treno.metadata.BindDescriptor.BindElementType.FieldBindElement;
import jp.melberen.treno.metadata.BindDescriptor.BindElementType.MethodBindElement;
import jp.melberen.treno.result.type.Forward;
import jp.melberen.treno.result.type.Redirect;
import jp.melberen.treno.test.ContainsFieldParameter;
import jp.melberen.treno.test.ManyActionContains;
import jp.melberen.treno.test.NoActionContains;
import jp.melberen.treno.test.OneActionContains;
import jp.melberen.treno.test.TypeBindContains;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

/**
 * AnnotationActionDescriptorFactoryTest.
 *
 */
public class AnnotationActionDescriptorFactoryTest {

    /**テスト対象.*/
    private AnnotationActionDescriptorFactory factory;

    /**例外チェック.*/
    @Rule public ExpectedException throwable = ExpectedException.none();

    /**
     * 初期処理.
     */
    @Before
    public void setUp() {
        // A new factory per test, so no state built from one fixture class can affect another
        // test.
        this.factory = new AnnotationActionDescriptorFactory();
    }

    /**
     * 目的: {@link jp.melberen.treno.metadata.ActionDescriptor}が取得できること.
     * <pre>
     * 1.アノテーションが付与されているエンティティを指定し、
     *    {@link jp.melberen.treno.metadata.ActionDescriptor}を生成する。
     * 2.{@link jp.melberen.treno.metadata.ActionDescriptor}が想定通りの値が
     *    設定されていること。
     * </pre>
     */
    @Test
    public void create_action_descriptors() {
        // 準備
        final Class<OneActionContains> mappedClass = OneActionContains.class;
        // 実行
        final Collection<ActionDescriptor> actionDescs
        = this.factory.createActionDescriptors(mappedClass);
        // 検証
        assertThat(actionDescs.size(), is(1));
        // The size check above guarantees exactly one element, so next() takes that single
        // descriptor.
        final ActionDescriptor actionDesc = actionDescs.iterator().next();
        final ActionMethod actionMethod = actionDesc.getActionMethod();
        assertThat(actionMethod.getActionClass().getCanonicalName(),
            is(OneActionContains.class.getCanonicalName()));
        // The argument types array is wrapped as a list so the collection helper can check that a
        // Date parameter is among them.
        CollectionAssert.assertContainsInstanceOfTypes(Arrays.asList(actionMethod.getArgumentTypes()),
            Date.class);
        assertThat(actionMethod.getMethodName(), is("doSomething"));
        assertThat(actionDesc.getMappedPath().getPath(), is("/foo/baa/something.do"));
        // バインディング記述子の値が適切に設定されている事
        final BindDescriptors bindDescriptors = actionDesc.getBindDescriptors();
        // Three bind descriptors are fetched by name. The checks below expect one PARAMETER
        // binding and two METHOD bindings, each with its own type and scope.
        final BindDescriptor birthDay = bindDescriptors.getBindDescriptor("birthDay");
        final BindDescriptor user = bindDescriptors.getBindDescriptor("user");
        final BindDescriptor userPassword = bindDescriptors.getBindDescriptor("userPassword");
        // birthDay
        assertThat(birthDay.getName(), is("birthDay"));
        // birthDay binds as a request parameter of type Date in request scope and carries the
        // format pattern yyyy/MM/dd.
        assertThat(birthDay.getBindElementType().getType(),
            is(BindElementType.BindType.PARAMETER));
        assertEquals(birthDay.getParameterType(), Date.class);
        assertThat(birthDay.getScope(), is(Scope.REQUEST));
        assertThat(birthDay.getFormat(), is("yyyy/MM/dd"));
        // user
        assertThat(user.getName(), is("user"));
        // user is a METHOD binding in session scope. Only because its kind is METHOD can the
        // element be cast to MethodBindElement to read its method name, getUser.
        assertThat(user.getBindElementType().getType(), is(BindElementType.BindType.METHOD));
        assertEquals(user.getParameterType(), String.class);
        assertThat(user.getScope(), is(Scope.SESSION));
        assertThat(((MethodBindElement) user.getBindElementType()).getMethodName(),
            is("getUser"));
        // userPassword
        assertThat(userPassword.getName(), is("userPassword"));
        // userPassword is also a METHOD binding, but in request scope; its method name is not
        // checked here.
        assertThat(userPassword.getBindElementType().getType(),
            is(BindElementType.BindType.METHOD));
        assertEquals(userPassword.getParameterType(), String.class);
        assertThat(userPassword.getScope(), is(Scope.REQUEST));
        // 結果記述子が適切に設定されている事
        final ResultDescriptors results = actionDesc.getResultDescriptors();
        // Results are looked up by their when key. success forwards to /foo/baa/success.do, while
        // failure redirects to /foo/baa/failure.do, so both result types are covered.
        final ResultDescriptor success = results.getResultDescriptor("success");
        assertThat(success.getWhen(), is("success"));
        assertThat(success.getTo(), is("/foo/baa/success.do"));
        assertEquals(success.getResultType(), Forward.class);
        final ResultDescriptor failure = results.getResultDescriptor("failure");
        assertThat(failure.getWhen(), is("failure"));
        assertThat(failure.getTo(), is("/foo/baa/failure.do"));
        assertEquals(failure.getResultType(), Redirect.class);
    }

    /**
     * 目的: １つのアクションクラスに対し、複数のアクションメソッドが設定されている場合にも対応できること.
     * <pre>
     * 1.アノテーションが付与されているエンティティを指定し、
     *    {@link jp.melberen.treno.metadata.ActionDescriptor}を生成する。
     * 2.テスト用クラスには、２つのアクションメソッドが付与されている。
     * 3.{@link jp.melberen.treno.metadata.ActionDescriptor}が２件生成されること。
     * </pre>
     */
    @Test
    public void contains_many_action_on_one_class() {
        // 準備
        final Class<ManyActionContains> mappedClass = ManyActionContains.class;
        // 実行
        final Collection<ActionDescriptor> actionDescs
        = this.factory.createActionDescriptors(mappedClass);
        // 検証
        assertThat(actionDescs.size(), is(2));
    }

    /**
     * 目的: {@link jp.melberen.treno.metadata.ActionDescriptor}の生成時に引数がnullの場合に例外が発生すること.
     * <pre>
     * 1.nullを指定し、{@link jp.melberen.treno.metadata.ActionDescriptor}を生成する。
     * 2.{@link jp.melberen.treno.exception.AssertionFailedException}が発生すること
     * </pre>
     */
    @Test
    public void raise_assertion_failed_exception_when_argument_is_null() {
        // 準備
        this.throwable.expect(AssertionFailedException.class);
        // expectMessage with is() means the whole message must equal this text exactly, not merely
        // contain it.
        this.throwable.expectMessage(is("ActionClass is required."));
        // 実行
        this.factory.createActionDescriptors(null);
    }

    /**
     * 目的: アクションのつかないクラスを渡した場合も正常なアクションセットを返すこと.
     * <pre>
     * 1.アクションの定義がないクラスに対し、
     *    {@link jp.melberen.treno.metadata.ActionDescriptor}を生成する。
     * 2.アクションセットが０件で返却される事。
     *
     * </pre>
     */
    @Test
    public void returns_empty_result_when_creating_no_action_contains_class() {
        // 準備
        final Class<NoActionContains> mappedClass = NoActionContains.class;
        // 実行
        final Collection<ActionDescriptor> actual
        = this.factory.createActionDescriptors(mappedClass);
        // 検証
        assertThat(actual.size(), is(0));
    }

    /**
     * 目的: タイプでバインディングするよう設定出来ること.
     * <pre>
     * 1.タイプバインディング用アノテーションが付与されてたクラスのアクション記述子を作成する。
     * 2.生成されたバインド記述子が、タイプによってバインドするように設定されている事。
     * </pre>
     */
    @Test
    public void action_type_bind_descriptor_contains() {
        // 準備
        final Class<TypeBindContains> mappedClass = TypeBindContains.class;
        // 実行
        final Collection<ActionDescriptor> actual
        = this.factory.createActionDescriptors(mappedClass);
        // 検証
        assertThat(actual.size(), is(1));
        // With exactly one descriptor, its binding named typeBindContains is expected to use the
        // TYPE kind instead of parameter, method or field.
        final ActionDescriptor actionDesc = actual.iterator().next();
        final BindDescriptors bindDescs = actionDesc.getBindDescriptors();
        final BindDescriptor type = bindDescs.getBindDescriptor("typeBindContains");
        assertThat(type.getBindElementType().getType(), is(BindType.TYPE));
    }

    /**
     * 目的: プライベートフィールドでのバインディングに対応していること.
     * <pre>
     * 1.プライベートフィールドに対し、
     *   アクションの定義があるクラスに対して
     *    {@link jp.melberen.treno.metadata.ActionDescriptor}を生成する。
     * 2.フィールドにアクセスするバインドディスクリプタが正しく設定されていること。
     * 3.booleanのgetterにも対応できていること。
     * </pre>
     */
    @Test
    public void action_private_field_bind_descriptor_contains() {
        // 準備
        final Class<ContainsFieldParameter> mappedClass = ContainsFieldParameter.class;
        // 実行
        final Collection<ActionDescriptor> actual
            = this.factory.createActionDescriptors(mappedClass);
        // 検証
        assertThat(actual.size(), is(1));
        final ActionDescriptor actionDesc = actual.iterator().next();
        final BindDescriptors bindDescs = actionDesc.getBindDescriptors();
        // The descriptor is looked up as male, while the field checked at the end is isMale. The
        // test therefore expects a boolean binding whose name drops the is prefix.
        final BindDescriptor say = bindDescs.getBindDescriptor("say");
        final BindDescriptor isMale = bindDescs.getBindDescriptor("male");
        // stringフィールド
        assertEquals(say.getParameterType(), String.class);
        // A FIELD binding can be cast to FieldBindElement. Comparing getModefier with
        // Modifier.PRIVATE as plain int equality means a field that is, for example, private final
        // would fail this check.
        assertThat(say.getBindElementType().getType(), is(BindType.FIELD));
        assertThat(((FieldBindElement) say.getBindElementType()).getModefier(),
            is(Modifier.PRIVATE));
        // booleanフィールド
        assertEquals(isMale.getParameterType(), Boolean.TYPE);
        assertThat(isMale.getBindElementType().getType(), is(BindType.FIELD));
        // フィールドのモディファイア
        assertThat(((FieldBindElement) isMale.getBindElementType()).getModefier(),
            is(Modifier.PRIVATE));
        // フィールド名
        assertThat(((FieldBindElement) isMale.getBindElementType()).getFieldName(),
            is("isMale"));
    }
}
