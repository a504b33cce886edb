package org.obveza.ai.rules;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.obveza.ai.AIRule;
import org.obveza.net.QeuePacket;
import org.obveza.stat.Reporter;

/**
 * <p>
 * A rule that calls a given method through reflection when it is run. The
 * method may take no arguments or the received QeuePacket.
 * </p>
 * 
 */
public final class AIMethodRule extends AIRule {
	
	/**
	 * The object the method is invoked on; null for static methods.
	 */
	private final Object triggerObject;
	
	/**
	 * The method being run.
	 */
	private Method triggerMethod;
	
	/**
	 * <p>
	 * Creates a new instance of this AIRule and sets the object and method to
	 * be run on reception of an event.
	 * </p>
	 * 
	 * @param     MethodClass The class to get the method from.
	 * 
	 * @param     MethodName The name of the method to get from the given class.
	 *            This is run by using reflections to run the given localMethod.
	 * 
	 * @throws    NullPointerException Thrown by Reporter check
	 *            method if the given class is null.
	 * 
	 * @see       org.obveza.stat.Reporter#checkString(java.lang.String, java.lang.String)
	 */
	public AIMethodRule(String MethodClass, String MethodName) {
		this(null, getClass(MethodClass), MethodName);
	}
	
	/**
	 * <p>
	 * Creates a new instance of this AIRule and sets the object and method to
	 * be run on reception of an event.
	 * </p>
	 * 
	 * @param     MethodClass The class to get the method from.
	 * 
	 * @param     MethodName The name of the method to get from the given class.
	 *            This is run by using reflections to run the given localMethod.
	 * 
	 * @throws    NullPointerException Thrown by Reporter check
	 *            method if the given class is null.
	 * 
	 * @see       org.obveza.stat.Reporter#checkString(java.lang.String, java.lang.String)
	 * @see       org.obveza.stat.Reporter#checkNull(java.lang.String, java.lang.Object)
	 */
	public AIMethodRule(Class<?> MethodClass, String MethodName) {
		this(null, MethodClass, MethodName);
	}
	
	/**
	 * <p>
	 * Creates a new instance of this AIRule and sets the object and method to
	 * be run on reception of an event.
	 * </p>
	 * 
	 * @param     MethodInstance The instance of the method being used in this
	 *            call.
	 * 
	 * @param     MethodName The name of the method to get from the given class.
	 *            This is run by using reflections to run the given localMethod.
	 * 
	 * @throws    NullPointerException If the local instance is null.
	 * 
	 * @see       org.obveza.stat.Reporter#checkString(java.lang.String, java.lang.String)
	 */
	public AIMethodRule(Object MethodInstance, String MethodName) {
		this(MethodInstance, MethodInstance.getClass(), MethodName);
	}
	
	/**
	 * <p>
	 * Creates a new instance of this AIRule and sets the object and method to
	 * be run on reception of an event. The given instance does not need to be
	 * of the same class as the one retrieving the method, it is just being
	 * invoked on this event.
	 * </p>
	 * 
	 * @param     MethodInstance The instance of the method being used in this
	 *            call.
	 * 
	 * @param     MethodClass The name of the class to get the method from.
	 * 
	 * @param     MethodName The name of the method to get from the given class.
	 *            This is run by using reflections to run the given localMethod.
	 * 
	 * @throws    NullPointerException Thrown by Reporter check
	 *            method if the given class is null.
	 * 
	 * @see       java.lang.Class#forName(java.lang.String)
	 * @see       java.lang.Class#getMethod(java.lang.String, java.lang.Class[])
	 * @see       org.obveza.stat.Reporter#checkString(java.lang.String, java.lang.String)
	 * @see       org.obveza.stat.Reporter#checkNull(java.lang.String, java.lang.Object)
	 */
	public AIMethodRule(Object MethodInstance, String MethodClass, String MethodName) {
		this(MethodInstance, getClass(MethodClass), MethodName);
	}
	
	/**
	 * <p>
	 * Creates a new instance of this AIRule and sets the object and method to
	 * be run on reception of an event. A method without arguments is looked up
	 * first, then one taking a QeuePacket.
	 * </p>
	 * 
	 * @param     MethodInstance The instance of the method being used in this
	 *            call.
	 * 
	 * @param     MethodClass The class to get the method from.
	 * 
	 * @param     MethodName The name of the method to get from the given class.
	 *            This is run by using reflections to run the given localMethod.
	 * 
	 * @throws    NullPointerException Thrown by Reporter check
	 *            method if the given class is null.
	 * 
	 * @throws    IllegalArgumentException Thrown by Reporter if the class
	 *            has no public method of that name in either form.
	 * 
	 * @see       java.lang.Class#getMethod(java.lang.String, java.lang.Class[])
	 * @see       org.obveza.stat.Reporter#checkString(java.lang.String, java.lang.String)
	 * @see       org.obveza.stat.Reporter#checkNull(java.lang.String, java.lang.Object)
	 */
	public AIMethodRule(Object MethodInstance, Class<?> MethodClass, String MethodName) {
		Reporter.checkNull("MethodClass", MethodClass);
		Reporter.checkString("MethodName", MethodName);
		triggerObject = MethodInstance;
		try {
			triggerMethod = MethodClass.getMethod(MethodName);
		} catch (NoSuchMethodException noArgEx) {
			try {
				triggerMethod = MethodClass.getMethod(MethodName, QeuePacket.class);
			} catch (NoSuchMethodException packetEx) {
				throw Reporter.throwFormat("\"MethodName\" " + MethodName + " is not a public method of " + MethodClass.getName() + "!");
			}
		}
	}
	
	/**
	 * <p>
	 * Runs the method using reflections, on the instance given in the
	 * constructor. Errors while invoking are ignored.
	 * </p>
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (triggerMethod == null) return;
		try {
			try {
				triggerMethod.invoke(triggerObject);
			} catch (IllegalArgumentException noArgEx) {
				try {
					triggerMethod.invoke(triggerObject, RecPacket);
				} catch (IllegalArgumentException packetEx) {
					
				}
			}
		} catch (SecurityException | IllegalAccessException | InvocationTargetException ex) {
			
		}
	}
	
	/**
	 * <p>
	 * Tries to return the class with the given name and returns it if
	 * the class could be resolved.
	 * </p>
	 * 
	 * @param     ClassName The name of the class to look up with the
	 *            reflection API.
	 * 
	 * @return      The found class, or null if it could not be found.
	 * 
	 */
	private static final Class<?> getClass(String ClassName) {
		try {
			return Class.forName(ClassName);
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}
}
