/*
 * Fills every InjectByName field, in the target's class and all its superclasses, with the view in
 * holder whose id resource is named like the field. A name with no such id resource makes
 * getIdentifier return 0.
 */
package com.alsavo.ui.utils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class Injection {
	public static void init2(Object target, View holder) {
		Context context = holder.getContext();
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(InjectByName.class)) {
					int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
					// Needed because annotated fields such as indexpic_layout are not public.
					field.setAccessible(true);
					try {
						field.set(target, holder.findViewById(id));
					} catch (IllegalAccessException e) {
						// Wraps the checked exception so that callers need not handle it.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
