package org.obveza.stat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *    Class that will handle a specific method with the way a report handle is
 *    setup. This class is just another way to add a method to the method listener
 *    system. Sometimes it is easier to add one of these to allow datalinkage between
 *    classes or other items.
 */
public final class MethodHandle extends ReportHandle {
	
	private final Object reportObject;
	/**
	 * Null when the constructor found no matching method; processHandle then silently does
	 * nothing.
	 */
	private Method reportMethod;
	/**
	 *    Constructor for this handle method. Simply allows to create this handle using the classname to
	 *    simply reference a class in the directory of the Java file directory. Now not many method listeners
	 *    will be referencing from outside the classes, but as long as other referencial variables are setup
	 *    root item of the classname, then this should work for deeper nested classes.
	 *    @param HandleClass is the class name to retrieve the appropriate class object.
	 *    @param HandleMethod is the method to retrieve to bind to this listener.
	 */
	public MethodHandle(String HandleClass, String HandleMethod) {
		// getClass returns null for an unknown name, so the null check in the main constructor is
		// what reports it.
		this(null, getClass(HandleClass), HandleMethod);
	}
	/**
	 *    Constructor for this handle method. Simply will recieve a class object and method string to create
	 *    a new listener for this.
	 *    @param HandleClass is the class to get its method from.
	 *    @param HandleMethod is the method from said class to get.
	 */
	public MethodHandle(Class<?> HandleClass, String HandleMethod) {
		this(null, HandleClass, HandleMethod);
	}

	/**
	 *    Constructor for this handle method. Simple will recieve an object that will bind the method to
	 *    an object and call said method through this class. This includes having the class set, allowing
	 *    this object to work in its scope with the method provided to call the object from.
	 *    @param HandleObject is the object to attach to this method listener.
	 *    @param HandleClass is the class name to retrieve the appropriate class object.
	 *    @param HandleMethod is the method to retrieve to bind to this listener.
	 */
	public MethodHandle(Object HandleObject, String HandleClass, String HandleMethod) {
		this(HandleObject, getClass(HandleClass), HandleMethod);
	}
	/**
	 *    Constructor for this handle method. Simple will recieve an object that will bind the method to
	 *    an object and call said method through this class. This includes having the class set, allowing
	 *    this object to work in its scope with the method provided to call the object from.
	 *    @param HandleObject is the object to attach to this method listener.
	 *    @param HandleClass is the class to get its method from.
	 *    @param HandleMethod is the method from said class to get.
	 */
	public MethodHandle(Object HandleObject, Class<?> HandleClass, String HandleMethod) {
		Reporter.checkNull("HandleClass", HandleClass);
		Reporter.checkString("HandleMethod", HandleMethod);
		// A null object only works for a static method. For an instance method, invoke throws
		// NullPointerException, which processHandle does not catch, so it reaches
		// pushReportToHandle.
		reportObject = HandleObject;
		try {
			// getMethod finds only public methods, inherited ones included, whose single parameter
			// is exactly Report.
			reportMethod = HandleClass.getMethod(HandleMethod, Report.class);
		} catch (NoSuchMethodException E) {
			reportMethod = null;
			Reporter.error("GLOBAL", "HANDLEMETHOD_ERROR", "No method named \"" + HandleMethod + "\" exists under class \"" + HandleClass.getSimpleName() + "\"!");
		}
	}
	/**
	 *    Method process the report with the ReportHandle class.
	 *    This function should only be called so when a report is pushed to the listeners
	 *    this module's function can be processed.
	 *    @param ReportData is the Report to process the Report with.
	 */
	protected final void processHandle(Report ReportData) {
		if (reportMethod == null) {
			return;
		}
		try {
			// Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
			// rethrown below, so they reach the error report in pushReportToHandle.
			reportMethod.invoke(reportObject, ReportData);
		} catch (SecurityException | IllegalAccessException | IllegalArgumentException E) {
			//Just ignore this error this is usually a programming error within the method
		} catch (InvocationTargetException E) {
			throw new RuntimeException(E.getCause());
		}
	}

	/**
	 *    Overload of getClass that will attempt to get a specific class from forname, if not
	 *    found, then return null. This will allow class names to be accepted and not cause exceptions
	 *    in the caller method.
	 *    @param ClassName is the class name to get.
	 *    @return Class<?> object from forname, null if doesn't exist.
	 */
	private static final Class<?> getClass(String ClassName) {
		try {
			// Needs the fully qualified name, and initializes the class if it is not yet
			// initialized.
			return Class.forName(ClassName);
		} catch (ClassNotFoundException E) {
			return null;
		}
	}
	
}
