/*
 * Binds views and click handlers into an object by reflection, driven by DeclareView on fields and
 * DeclareViewOnClick on methods. map first gives each annotated field the view found by its id in
 * the parent, an Activity or a View, and wires the field's click option; then mapMethod sets
 * annotated methods as click listeners on the views with their ids. Member lists come from
 * ReflectUtil, so they are cached per class. A member whose view or handler cannot be found or set
 * is skipped without stopping the others.
 */
package net.brireno.clienbrowser.base.annotation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import net.brireno.clienbrowser.base.ReflectUtil;

/**
 * Fill view or event automatically
 */
public class DeclareViewMapper {

    /**
     * Fill views or event into the specific object
     * @param object
     */
    public static void map(Object object) {
        // The object is its own parent here, so it must be an Activity or a View for anything to
        // be bound.
        mapField(object, object);
        mapMethod(object);
    }

    /**
     * Fill views or event into the specific object
     * @param target
     * @param parent
     */
    public static void map(Object target, View parent) {
        // Use this form when the views live under a separate parent, such as an inflated layout,
        // while the fields and methods belong to target.
        mapField(target, parent);
        mapMethod(target, parent);
    }

    /**
     * Looks the view up in an Activity or a View parent, null for any other parent
     * @param parent
     * @param resId
     */
    private static View findView(Object parent, int resId) {
        if (parent instanceof Activity) {
            return ((Activity) parent).findViewById(resId);
        } else if (parent instanceof View) {
            return ((View) parent).findViewById(resId);
        }
        return null;
    }

    /**
     * Fill views into the specific object
     * @param target
     * @param parent
     */
    private static void mapField(Object target, Object parent) {
        // Includes inherited fields down to the first "android." superclass, so base classes can
        // declare bound views too.
        ArrayList<Field> fields = ReflectUtil.getFields(target.getClass(), DeclareView.class);

        if (fields != null) {
            if (parent != null) {

                for(Field field : fields) {
                    DeclareView declareViewField = field.getAnnotation(DeclareView.class);

                    if (declareViewField != null) {
                        try {
                            int resId = declareViewField.id();
                            String click = declareViewField.click();
                            // Allows private fields to be assigned.
                            field.setAccessible(true);
                            View view = findView(parent, resId);

                            if (view != null) {
                                // If the field's type cannot hold the found view, set throws and
                                // the outer catch skips this field, click wiring included.
                                field.set(target, view);

                                if (!TextUtils.isEmpty(click)) {

                                    // "this" makes target the listener; a target that is not a
                                    // View.OnClickListener raises IllegalArgumentException, which
                                    // the outer catch below also absorbs.
                                    if ("this".equals(click)) {
                                        try {
                                            view.setOnClickListener((View.OnClickListener)target);
                                        } catch (Exception e) {
                                            throw new IllegalArgumentException("This object must implements View.OnClickListener");
                                        }
                                    } else {
                                        Class[] viewClass = new Class[]{View.class};
                                        // getMethod finds only public methods, inherited ones
                                        // included, that take a single View, and throws when
                                        // there is none.
                                        Method method = null;
                                        try {
                                            method = target.getClass().getMethod(click, viewClass);
                                        } catch (NoSuchMethodException e) {
                                        }

                                        // Falls back to a public method with no parameters; if
                                        // that is missing too, getMethod throws and the outer
                                        // catch leaves the view without a listener.
                                        if (method == null) {
                                            Class[] nullClass = null;
                                            method = target.getClass().getMethod(click, nullClass);
                                        }

                                        if (method != null) {
                                            final Method invokeMethod = method;
                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {

                                                        // The handler is chosen by parameter count:
                                                        // click="save" with save(View) receives the clicked
                                                        // view, save() receives nothing. Exceptions from the
                                                        // handler are printed, not rethrown.
                                                        if (invokeMethod.getParameterTypes().length == 0) {
                                                            invokeMethod.invoke(target);
                                                        } else {
                                                            invokeMethod.invoke(target, new Object[] { v });
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Fill method into the specific object
     * @param target
     */
    public static void mapMethod(Object target) {
        // target serves as its own parent, so it must be an Activity or a View.
        mapMethod(target, target);
    }

    /**
     * Fill method into the specific object, looking views up in parent
     * @param target
     * @param parent
     */
    private static void mapMethod(Object target, Object parent) {
        // Only methods declared on target's own class are considered; inherited handlers are not
        // bound.
        ArrayList<Method> methods = ReflectUtil.getDeclaredMethods(target.getClass(), DeclareViewOnClick.class);

        if (methods != null) {
            if (parent instanceof Activity || parent instanceof View) {

                for (Method method : methods) {
                    DeclareViewOnClick declareOnClick = (method.getAnnotation(DeclareViewOnClick.class));

                    if (declareOnClick != null) {
                        try {
                            int resId = declareOnClick.id();
                            int[] resIds = declareOnClick.ids();

                            // A positive id replaces ids, e.g. id=a with ids={b, c} binds only a;
                            // with the defaults, -1 and an empty array, the method is skipped.
                            if (resId > 0) {
                                resIds = new int[] { resId };
                            }

                            if (resIds != null && resIds.length != 0) {
                                final Method invokeMethod = method;
                                // A single listener is shared by every listed id and calls the
                                // method with or without the clicked view, depending on its
                                // parameter count.
                                View.OnClickListener onClickListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            if (invokeMethod.getParameterTypes().length == 0) {
                                                invokeMethod.invoke(target);
                                            } else {
                                                invokeMethod.invoke(target, new Object[] { v });
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                };

                                for (int resItemId : resIds) {
                                    View view = findView(parent, resItemId);
                                    // Lets private handler methods be invoked from the listener.
                                    method.setAccessible(true);

                                    // Ids with no matching view in parent are skipped silently.
                                    if ( view != null) {
                                        view.setOnClickListener(onClickListener);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }
}
