package org.obveza.ui.actions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

/**
 * Trigger a Java Method to be called.
 * If the method has no parameters or requires an InterfaceBase input, then you can easily use the two-argument constructors to set this.
 * If the method requires other parameters you can set the parameters and the correct method will be found with exact matching.
 * The MethodAction stores the class name, the method name and the parameters; the method is searched with exact match.
 * Parameters are only stored when there are fewer than 120 of them.
 */
public final class MethodAction extends InterfaceAction {

    /**
     * Null only for actions made by the empty constructor. processAction then rebuilds it from
     * actionStorage on first use and keeps it.
     */
    private Method triggerMethod;

    /**
     * Null for static methods. Method.invoke ignores the instance when the method is static.
     */
    private Object triggerInstance;

    /**
     * Null means no arguments. Method.invoke treats a null argument array as empty.
     */
    private Object[] triggerMethodParams;

    /**
     * Empty constructor, used for copies of an action.
     */
    public MethodAction() {

        super(4);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Looks up the class by name and attempts to look for a static method.
     * It is adviced to use one of the other constructors.
     *
     * @param MethodClass The name of the class of the method.
     * @param MethodName The name of the static method, must either have no arguments or take a single InterfaceBase argument.
     */
    public MethodAction(String MethodClass, String MethodName) {

        // getClass returns null for an unknown class name, and that null is then passed to
        // Reporter.checkNull.
        this(null, getClass(MethodClass), MethodName, (Object[]) null);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Calls the static method.
     * To call a non-static method you can use the constructor MethodAction(Object, String, Object...).
     *
     * @param MethodClass The class of the method.
     * @param MethodName The name of the static method, must either have no arguments or take a single InterfaceBase argument.
     */
    public MethodAction(Class<?> MethodClass, String MethodName) {

        this(null, MethodClass, MethodName, (Object[]) null);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Uses the actual class of the object instance to look up the method.
     * @param MethodInstance The methodOwner.
     * @param MethodName The name of the method, must either have no arguments or take a single InterfaceBase argument.
     */
    public MethodAction(Object MethodInstance, String MethodName) {

        // The runtime class of the instance is searched, so public methods it inherits are found
        // as well. A null instance throws here, before any check runs.
        this(MethodInstance, MethodInstance.getClass(), MethodName, (Object[]) null);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Looks up the class by name and attempts to look for a static method with the parameters.
     * It is adviced to use the other constructors with Object parameters.
     * @param MethodClass The name of the class of the method.
     * @param MethodName The name of the static method.
     * @param MethodParams The parameters of the methods, must be exact in type and count.
     */
    public MethodAction(String MethodClass, String MethodName, Object... MethodParams) {

        this(null, getClass(MethodClass), MethodName, MethodParams);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Calls the static method. For calling non-static methods see other constructors.
     * @param MethodClass The class of the method.
     * @param MethodName The name of the static method.
     * @param MethodParams The parameters of the methods, must be exact in type and count.
     */
    public MethodAction(Class<?> MethodClass, String MethodName, Object... MethodParams) {

        this(null, MethodClass, MethodName, MethodParams);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Calls the instance method using the parameters.
     * @param MethodInstance The owner of the method.
     * @param MethodName The name of the method.
     * @param MethodParams The parameters of the method, must be exact in type and count.
     */
    public MethodAction(Object MethodInstance, String MethodName, Object... MethodParams) {

        this(MethodInstance, MethodInstance.getClass(), MethodName, MethodParams);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Calls the instance method wich must have no arguments or a single InterfaceBase argument.
     *
     * @param MethodInstance The owner of the method.
     * @param MethodClass The class of the method.
     * @param MethodName The name of the method.
     */
    public MethodAction(Object MethodInstance, Class<?> MethodClass, String MethodName) {

        this(MethodInstance, MethodClass, MethodName, (Object[]) null);

    }

    /**
     * MethodAction constructor, sets a method of a class to be called on input event.
     * Calls the instance method using the parameters.
     * @param MethodInstance The owner of the method.
     * @param MethodName The name of the method.
     * @param MethodClass The class of the method.
     * @param MethodParams The parameters of the method, must be exact in type and count.
     */
    public MethodAction(Object MethodInstance, Class<?> MethodClass, String MethodName, Object... MethodParams) {

        super(4);

        Reporter.checkNull("MethodClass", MethodClass);

        Reporter.checkString("MethodName", MethodName);

        this.triggerMethodParams = MethodParams;

        this.triggerInstance = MethodInstance;

        // The method is resolved before anything is stored, so a failed lookup throws with
        // actionStorage still empty.
        this.triggerMethod = getMethod(MethodClass, MethodName, MethodParams);

        if (this.triggerMethod == null) {

            throw Reporter.throwFormat("The method \"" + MethodName + "\" or class \"" + MethodClass.getName() + "\" cannot be found!");

        }

        // Store the class and method, and the parameters when they are storeable
        actionStorage.add(MethodClass.getName());

        actionStorage.add(MethodName);

        // The count is stored as a single byte, so only fewer than 120 parameters are kept. With
        // 120 or more, storage holds just the two names, and a rebuilt action gets null
        // parameters.
        if (MethodParams != null && MethodParams.length < 120) {

            // The storage layout is 0 class name, 1 method name, 2 count, then the parameters from
            // index 3. For example, two parameters give a storage size of 5.
            actionStorage.add(Byte.valueOf((byte) MethodParams.length));

            for (byte i = 0; i < MethodParams.length; i++) {

                actionStorage.add(MethodParams[i]);

            }

        }

    }

    /** {@inheritDoc} Resolves the method from the stored data when needed;
    * when the parameters do not match, the window is passed as the only argument. */
    @Override
    public final void processAction(final InterfaceBase Window) {

        if (this.triggerMethod == null) {

            // A size above 2 means the count and parameters were stored. For example, [cls, name,
            // 2, a, b] gives an array of length 2.
            this.triggerMethodParams = (actionStorage.size() > 2) ? new Object[actionStorage.getByte(2)] : null;

            if (this.triggerMethodParams != null) {

                for (byte i = 0; i < this.triggerMethodParams.length; i++) {

                    this.triggerMethodParams[i] = actionStorage.getObject(3 + i);

                }

            }

            // triggerInstance is not restored from storage, so this call runs with a null
            // instance.
            this.triggerMethod = getMethod(getClass(actionStorage.getString(0)), actionStorage.getString(1), this.triggerMethodParams);

            if (this.triggerMethod == null) {

                throw Reporter.throwFormat("The method \"" + actionStorage.getString(1) + "\"or class \"" + actionStorage.getString(0) + "\" cannot be found!");

            }

        }

        try {

        try {

            // When the stored parameters do not fit the method, Method.invoke throws
            // IllegalArgumentException, which is caught just below.
            this.triggerMethod.invoke(this.triggerInstance, this.triggerMethodParams);

        } catch (IllegalArgumentException E) {

            // This retry matches the fallback in getMethod, where the method takes a single
            // InterfaceBase. If it fails with IllegalArgumentException, the outer catch reports
            // it.
            this.triggerMethod.invoke(this.triggerInstance, Window);

        }

        } catch (final IllegalAccessException E) {

            Reporter.error("GUI", "METHODACTION_TRIGER", E);

        } catch (final IllegalArgumentException E) {

            Reporter.error("GUI", "METHODACTION_TRIGER", E);

        } catch (final InvocationTargetException E) {

            // the invoked method itself failed
            E.printStackTrace();
            // InvocationTargetException wraps what the invoked method threw, so the cause is
            // reported rather than the wrapper.
            Reporter.error("GUI", "METHODACTION_TRIGER", E.getCause());

        }

    }

    /**
     * Returns null instead of throwing when the class cannot be loaded.
     */
    private final static Class<?> getClass(final String ClassName) {

        try {

            return Class.forName(ClassName);

        } catch (final ClassNotFoundException E) {

            return null;

        }

    }

    /**
     * Types are the runtime classes of the arguments. A method declared with a supertype or a
     * primitive (int for an Integer argument) is therefore missed by the exact lookup. A null
     * argument throws NullPointerException. Only public methods are found.
     */
    private final static Method getMethod(final Class<?> MethodClass, final String MethodName, final Object[] Paramaters) {

        final Class[] paramTypes = (Paramaters != null) ? new Class[Paramaters.length] : null;

        // extract paramater types if paramaters are found
        if (paramTypes != null && Paramaters != null) {

            for (byte i = 0; i < Paramaters.length; i++) {

                paramTypes[i] = Paramaters[i].getClass();

            }

        }

        // find the method using the exact paramater types,
        // otherwise one taking a single InterfaceBase,
        // otherwise null is returned
        try {

            // A null type array is treated by Class.getMethod as no parameters.
            return MethodClass.getMethod(MethodName, paramTypes);

        } catch (final NoSuchMethodException E) {

            try {

                return MethodClass.getMethod(MethodName, InterfaceBase.class);

            } catch (final NoSuchMethodException e) {

                return null;

            }

        }

    }

    @Override
    protected final MethodAction getAction() {

        // The copy shares the same instance, Method and parameter array; none of them is
        // duplicated.
        final MethodAction copy = new MethodAction();

        copy.triggerInstance = this.triggerInstance;

        copy.triggerMethod = this.triggerMethod;

        copy.triggerMethodParams = this.triggerMethodParams;

        return copy;

    }

}
