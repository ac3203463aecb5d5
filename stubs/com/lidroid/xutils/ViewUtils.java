// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解注入：@ViewInject 字段用 findViewById 填入，@OnClick 方法设为点击监听。
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        // 从 activity 的类一直向上查找，到框架类(android.* / java.* 等)为止
        Class<?> cls = activity.getClass();
        while (cls != null && !isFrameworkClass(cls)) {
            injectFields(cls, activity);
            injectClicks(cls, activity);
            cls = cls.getSuperclass();
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("com.android.") || name.startsWith("dalvik.");
    }

    private static void injectFields(Class<?> cls, Activity activity) {
        for (Field field : cls.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = activity.findViewById(viewInject.value());
            field.setAccessible(true);
            try {
                field.set(activity, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void injectClicks(Class<?> cls, final Activity activity) {
        for (final Method method : cls.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = activity.findViewById(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoke(method, activity, v);
                    }
                });
            }
        }
    }

    private static void invoke(Method method, Object handler, View v) {
        try {
            method.invoke(handler, v);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // 把方法里抛出的异常原样交出去
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
