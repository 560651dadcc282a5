/*
 * Static helpers that read, write and call members by reflection, switching off Java access checks
 * with setAccessible before each get, set or invoke, and that build objects from a class name.
 * Lookups use getDeclaredField and getDeclaredMethod, so they see only members declared on the
 * given or runtime class itself, not inherited ones. Checked reflection exceptions go to the
 * caller, except in newObj, which logs and returns null.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    public static String TAG = "QMOSDK::ReflectionUtils";

    /**
     * Looks the field up on obj's runtime class, so a field declared in a superclass throws
     * NoSuchFieldException; the overload taking cls reaches those.
     */
    public static Object getPrivateField(Object obj, String varName)
            throws NoSuchFieldException, SecurityException,
            IllegalArgumentException, IllegalAccessException {
        Class<?> c = obj.getClass();
        Field field = c.getDeclaredField(varName);
        field.setAccessible(true);
        return field.get(obj);
    }

    /**
     * cls names the class that declares the field, which lets this read a field that obj only
     * inherits.
     */
    public static Object getPrivateField(Object obj, Class<?> cls,
                                         String varName) throws NoSuchFieldException,
            SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = cls.getDeclaredField(varName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object getStaticPrivateField(Class<?> cls,
                                               String varName) throws NoSuchFieldException,
            SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = cls.getDeclaredField(varName);
        field.setAccessible(true);
        // Field.get ignores its argument for a static field, so passing cls here acts the same as
        // passing null.
        return field.get(cls);
    }

    public static void setPrivateField(Object obj, String varName, Object val)
            throws NoSuchFieldException, SecurityException,
            IllegalArgumentException, IllegalAccessException {
        Class<?> c = obj.getClass();
        Field field = c.getDeclaredField(varName);
        field.setAccessible(true);
        field.set(obj, val);
    }

    /**
     * argsType must match the declared parameter types exactly; an exception thrown by the target
     * method reaches the caller wrapped in InvocationTargetException.
     */
    public static Object invokePrivateMethod(Object obj, String methodName,
                                             Class[] argsType, Object... args) throws NoSuchMethodException,
            SecurityException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException {
        Class<?> c = obj.getClass();
        Method method = c.getDeclaredMethod(methodName, argsType);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    public static Object newObj(String className, Object... args) {
        // Parameter types come from each argument's runtime class, so getConstructor needs a
        // public constructor declared with exactly those classes; an Integer argument does not
        // match an int parameter.
        Class[] paramsType = new Class[args.length];
        for (int i = 0; i < paramsType.length; i++) {
            if (args[i] == null)
                paramsType[i] = null;
            else
                paramsType[i] = args[i].getClass();
        }
        Object obj = null;
        try {
            obj = Class.forName(className).getConstructor(paramsType).newInstance(args);
        } catch (Exception e) {
            Log.e(TAG,"初始化类失败,className:"+className);
            e.printStackTrace();
        }
        return obj;
    }
}
