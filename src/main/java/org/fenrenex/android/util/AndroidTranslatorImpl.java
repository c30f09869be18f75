package org.fenrenex.android.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import android.content.Context;

/**
 * Implements a translator interface by string resources: a method answers the string named
 * "g4a_", the method's name and each argument (an enum by its name), joined by "_", so
 * {@code option("cardSize", "small")} reads {@code g4a_option_cardSize_small}.
 */
public class AndroidTranslatorImpl implements InvocationHandler {

	private final ResourceLoader loader;

	private AndroidTranslatorImpl(Context context) {
		loader = new ResourceLoader(context);
	}

	public static <T> T createTranslator(Class<T> type, Context context) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				new AndroidTranslatorImpl(context)));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		StringBuilder name = new StringBuilder("g4a_").append(method.getName());
		for (Object arg : args == null ? new Object[0] : args) {
			name.append('_').append(arg instanceof Enum ? ((Enum<?>) arg).name() : arg);
		}
		return loader.getString(name.toString());
	}
}
