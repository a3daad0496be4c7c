/*
 * Reflection helpers that create an instance of a class or list the methods or fields carrying a
 * given annotation. Each list is cached in the app's private temp storage under a key made of
 * "methods:" or "fields:", the class name and the annotation name, or "ALL" when no annotation is
 * given. Later calls return the cached list itself, so callers share it and must not change it.
 * Methods come only from the class itself, while fields also come from superclasses up to the
 * first class in an "android." package.
 */
package net.brireno.clienbrowser.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.base.context.AppPrivateTempStorage;

/**
 * Reflection related utilities
 */
public class ReflectUtil {
    /**
     * Uses the public no-argument constructor; any failure is printed and null is returned.
     */
    public static Object newInstance(Class clazzType) {
        Object emptyResult = null;

        try {
            emptyResult = clazzType.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return emptyResult;
    }

    /**
     * Get method which has specific annotation in the specific class
     * Recursives not supported
     * @param clazz
     * @param annotationClazz
     * @return list of method
     */
    public static ArrayList<Method> getDeclaredMethods(Class clazz, Class annotationClazz) {
        ArrayList<Method> results = null;
        AppPrivateTempStorage privateTempStorage = AppContext.get().getAppPrivateTempStorage();
        // Example: SubWebActivity with DeclareViewOnClick gives
        // "methods:net.brireno.clienbrowser.SubWebActivity:net.brireno.clienbrowser.base.annotation.DeclareViewOnClick".
        String keyName = "methods:" + clazz.getName() + ":" + (annotationClazz == null ? "ALL" : annotationClazz.getName());

        if (privateTempStorage.containsKey(keyName)) {
            results = (ArrayList<Method>) privateTempStorage.get(keyName);
        } else {
            // getDeclaredMethods returns methods of any visibility declared on this class, but
            // none that are inherited.
            Method[] methods = clazz.getDeclaredMethods();

            if (methods != null) {
                results = new ArrayList<Method>();

                for (Method method : methods) {

                    if (annotationClazz != null) {
                        Annotation annotation = method.getAnnotation(annotationClazz);

                        if (annotation != null) {
                            results.add(method);
                        }
                    } else {
                        results.add(method);
                    }
                }

                // An empty list is cached as well, so a class without annotated methods is scanned
                // only once.
                privateTempStorage.put(keyName, results);
            }
        }

        return results;
    }

    /**
     * Get fields which has specific annotation in the specific class
     * support recursives
     * @param clazz
     * @param annotationClazz
     * @return list of field
     */
    public static ArrayList<Field> getFields(Class clazz, Class annotationClazz) {
        ArrayList<Field> results = null;
        AppPrivateTempStorage privateTempStorage = AppContext.get().getAppPrivateTempStorage();
        String keyName = "fields:" + clazz.getName() + ":" + (annotationClazz == null ? "ALL" : annotationClazz.getName());

        if (!privateTempStorage.containsKey(keyName)) {
            ArrayList<Field> fieldList = new ArrayList<Field>();
            Field[] fields = clazz.getDeclaredFields();
            // The walk starts at clazz itself, whose fields were already added above.
            Class superClazz = clazz;

            if (fields != null) {
                fieldList.addAll(Arrays.asList(fields));
            }

            // Recursive fields
            do {
                superClazz = superClazz.getSuperclass();

                // Framework superclasses are left out, so for an Activity subclass the walk stops
                // at its first superclass in an "android." package.
                if (superClazz == null
                        || superClazz.getName().startsWith("android.")) {
                    // Reached the top or a framework class
                    break;
                }

                fields = superClazz.getDeclaredFields();

                if (fields != null) {
                    fieldList.addAll(Arrays.asList(fields));
                }

            } while (superClazz != null);

            // When no fields are found at all, nothing is cached and null is returned, so such a
            // class is scanned again on every call.
            if (fieldList != null && fieldList.size() != 0) {
                results = new ArrayList<Field>();

                for (Field field : fieldList) {

                    if (annotationClazz != null) {
                        Annotation annotation = field.getAnnotation(annotationClazz);

                        if (annotation != null) {
                            results.add(field);
                        }
                    } else {
                        results.add(field);
                    }
                }

                privateTempStorage.put(keyName, results);
            }

            // Only the working list is cleared; results is a separate list, so the cached entry
            // keeps its contents.
            fieldList.clear();
        } else {
            results = (ArrayList<Field>) privateTempStorage.get(keyName);
        }

        return results;
    }
}
