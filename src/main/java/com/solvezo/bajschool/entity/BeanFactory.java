/*
 * Maps an interface's simple name to an implementation class name read from the classpath resource
 * config.properties, then creates that class reflectively. The table is loaded once in a static
 * block. getImpl calls a no-argument constructor, while getImplByContext passes the application
 * instance to a constructor that takes a Context. Both return null after printing the exception on
 * any failure.
 */
package com.solvezo.bajschool.entity;

import android.content.Context;

import com.solvezo.bajschool.application.BaApplication;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;

public class BeanFactory {

	/**
	 * Eager singleton created when the class loads.
	 */
	private static BeanFactory instance = new BeanFactory();

	private static final Properties properties = new Properties();

	static {
		// Runs before any lookup; if loading fails, the exception is printed and the table stays
		// empty, so later lookups pass a null name to Class.forName and return null.
		try {
			// reads the config.properties file
			ClassLoader classLoader = BeanFactory.class.getClassLoader();
			InputStream is = classLoader
					.getResourceAsStream("config.properties");
			properties.load(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BeanFactory() {

	}

	public static BeanFactory getInstance() {
		return instance;
	}

	/**
	 * get the instance of the exact class which implement
	 * the interface:targetClazz
	 */
	public static <T> T getImpl(Class<T> targetClazz) {
		T impl = null;
		try {
			// The key is the simple name only; e.g. VoteEngine.class looks up "VoteEngine", so
			// same-named interfaces in different packages share one entry.
			String clazzName = targetClazz.getSimpleName();
			String implClassName = properties.getProperty(clazzName);
			Class<?> c = Class.forName(implClassName);
			// Needs an accessible no-argument constructor; the cast is unchecked, so a wrong class
			// name fails at the caller's assignment rather than here.
			impl = (T) c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return impl;
	}

	/**
	 * get the instance of the exact class which implement the interface:targetClazz
	 */
	public static <T> T getImplByContext(Class<T> targetClazz) {
		T instance = null;
		try {
			String clazzName = targetClazz.getSimpleName();
			String implClassName = properties.getProperty(clazzName);
			Class<?> c = Class.forName(implClassName);
			// The class must declare a public constructor taking exactly Context; getConstructor
			// finds only public ones.
			Constructor<?> con = c.getConstructor(new Class[] { Context.class });
			instance = (T) con.newInstance(new Object[] { BaApplication.getInstance() });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}
}
