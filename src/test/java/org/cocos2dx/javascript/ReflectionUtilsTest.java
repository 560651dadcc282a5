/*
 * Pins down how ReflectionUtils finds members: by name on the object's runtime class only, so
 * inherited private fields and methods are found only when the declaring class is passed. The
 * tests also cover static fields, setting a field, and calling a private method with explicit
 * parameter types. newObj picks a constructor from the runtime classes of its arguments and
 * returns null on any failure.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectionUtilsTest {

    static class Base {
        private String inherited = "base";

        private String hello(String name) {
            return "hello " + name;
        }
    }

    static class Child extends Base {
        private String own = "child";
        private static String shared = "static";

        Child() {
        }

        Child(int count) {
        }
    }

    @Test
    public void onlyTheRuntimeClassesOwnMembersAreFoundUnlessTheDeclaringClassIsGiven() throws Exception {
        Child child = new Child();
        assertEquals("child", ReflectionUtils.getPrivateField(child, "own"));
        // inherited is declared on Base, so looking it up on Child's runtime class throws
        // NoSuchFieldException.
        assertThrows(NoSuchFieldException.class, () -> ReflectionUtils.getPrivateField(child, "inherited"));
        assertEquals("base", ReflectionUtils.getPrivateField(child, Base.class, "inherited"));
        assertEquals("static", ReflectionUtils.getStaticPrivateField(Child.class, "shared"));

        ReflectionUtils.setPrivateField(child, "own", "changed");
        assertEquals("changed", ReflectionUtils.getPrivateField(child, "own"));

        assertEquals("hello a", ReflectionUtils.invokePrivateMethod(new Base(), "hello", new Class[]{String.class}, "a"));
        // hello is private to Base, so looking it up on a Child throws NoSuchMethodException.
        assertThrows(NoSuchMethodException.class,
                () -> ReflectionUtils.invokePrivateMethod(child, "hello", new Class[]{String.class}, "a"));
    }

    @Test
    public void newObjMatchesTheArgumentsRuntimeClassesAndGivesNullOnAFailure() {
        // The StringBuilder(String) constructor matches the runtime class of "abc".
        assertEquals("abc", ReflectionUtils.newObj(StringBuilder.class.getName(), "abc").toString());
        // 3 is boxed to Integer, and Integer does not match Child(int), so no constructor fits and
        // newObj gives null.
        assertNull(ReflectionUtils.newObj(Child.class.getName(), 3));
        assertNull(ReflectionUtils.newObj("no.such.Class"));
    }
}
