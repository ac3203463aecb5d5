/*
 * Applies fonts to an activity's text views: for each field that carries both a font name and a
 * view id, the typeface is loaded and set on the view with that id, so call this after the layout
 * is set.
 */
package com.gz.book.annotation;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.gz.book.utils.CommonUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewInjectUtils {
    private static final String METHOD_FIND_VIEW_BY_ID = "findViewById";
    public static final String METHOD_SET_TYPEFACE = "setTypeface";

    public static void inject(Activity activity) {
        injectFont(activity);
    }

    public static void injectFont(Activity activity) {
        Class<? extends Activity> clazz = activity.getClass();
        // getDeclaredFields returns just the fields declared on the runtime class, so annotated
        // fields inherited from a superclass are skipped.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            fontInject fontInjectAnnotation = field.getAnnotation(fontInject.class);
            ViewInject viewInjectAnnotation = field.getAnnotation(ViewInject.class);
            if (fontInjectAnnotation != null && viewInjectAnnotation != null) {
                String font = fontInjectAnnotation.font();
                int viewId = viewInjectAnnotation.value();
                if (font != null) {
                    try {
                        Typeface typeface = CommonUtils.getFontType(activity, font);
                        Method method = clazz.getMethod(METHOD_FIND_VIEW_BY_ID, int.class);
                        // The view is looked up by id, not read from the field; a view that is not
                        // a TextView throws ClassCastException.
                        TextView resView = (TextView) method.invoke(activity, viewId);
                        resView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
