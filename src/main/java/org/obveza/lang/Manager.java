package org.obveza.lang;

import java.io.FileDescriptor;
import java.net.InetAddress;
import java.security.Permission;
import java.util.Hashtable;

import org.obveza.io.DataObject;
import org.obveza.sec.NetworkAuth;
import org.obveza.stat.Reporter;
import org.obveza.types.Config;

/**
 * The manager class is the more advanced security manager replacement in the Java SE platform. The Obveza system uses this class to check for permissions before actions are run to prevent
 * unsafe operations from occurring. This extends the {@code java.lang.SecurityManager} class, which has all of the basic permissions defined in it.
 */
public final class Manager extends SecurityManager
{

	/**
	 * The instance of the manager that is loaded at runtime.
	 */
	private static final Manager thisManager = new Manager();

	/**
	 * The permissions available to the current running session.
	 */
	private final Hashtable<String, ManagerRule> premissionControl;

	/**
	 * Only permissions concerning {@code setSecurityManager} are passed on to the default check; all others are allowed. The check methods below throw a
	 * {@code SecurityException} themselves where a rule denies their action.
	 */
	@Override
	public final void checkPermission(final Permission Node)
	{
		if (Node.toString().contains("setSecurityManager")) super.checkPermission(Node);
	}

	@Override
	public final void checkPermission(final Permission Node, final Object Context)
	{
		super.checkPermission(Node, Context);
	}

	public final void checkSystemClipboardAccess()
	{
		if (!this.checkFast("clip")) throw new SecurityException("clip");
	}

	@Override
	public final void checkSetFactory()
	{
		if (!this.checkFast("factory")) throw new SecurityException("factory");
	}

	@Override
	public final void checkSecurityAccess(final String Target)
	{
		if (!this.checkFast("security-access", Target)) throw new SecurityException("security-access");
	}

	@Override
	public final void checkPropertyAccess(final String PropKey)
	{
		if (!this.checkFast("properties-key", PropKey)) throw new SecurityException("properties-key");
	}

	@Override
	public final void checkPropertiesAccess()
	{
		if (!this.checkFast("properties")) throw new SecurityException("properties");
	}

	@Override
	public final void checkPrintJobAccess()
	{
		if (!this.checkFast("print")) throw new SecurityException("print");
	}

	@Override
	public final void checkPackageDefinition(final String Package)
	{
		if (!this.checkFast("package", Package)) throw new SecurityException("package");
	}

	public final void checkMemberAccess(final Class<?> Class, final int Which)
	{
		if (!this.checkFast("class-access", Class)) throw new SecurityException("class-access");
	}

	@Override
	public final void checkLink(final String LibPath)
	{
		if (!this.checkFast("class-libs", LibPath)) throw new SecurityException("class-libs");
	}

	@Override
	public final void checkExit(final int ExitCode)
	{
		if (!this.checkFast("exit", Integer.valueOf(ExitCode))) throw new SecurityException("exit");
	}

	@Override
	public final void checkCreateClassLoader()
	{
		if (!this.checkFast("class-create")) throw new SecurityException("class-create");
	}

	public final void checkAwtEventQueueAccess()
	{
		if (!this.checkFast("gui")) throw new SecurityException("gui");
	}

	@Override
	public final void checkAccess(final Thread ThreadItem)
	{
		if (!this.checkFast("security-classes", ThreadItem.getClass())) throw new SecurityException("security-classes");
	}

	@Override
	public final void checkAccess(final ThreadGroup ThreadList)
	{
		if (!this.checkFast("security-classes", ThreadList.getClass())) throw new SecurityException("security-classes");
	}

	@Override
	public final void checkAccept(final String Host, final int Port)
	{
		if (!this.checkFast("networking-addresses", Host)) throw new SecurityException("networking-addresses");
		if (!this.checkFast("networking-ports", Integer.valueOf(Port))) throw new SecurityException("networking-ports");
	}

	@Override
	public final void checkConnect(final String Host, final int Port)
	{
		if (!this.checkFast("networking-addresses", Host)) throw new SecurityException("networking-addresses");
		if (!this.checkFast("networking-ports", Integer.valueOf(Port))) throw new SecurityException("networking-ports");
	}

	@Override
	public final void checkConnect(final String Host, final int Port, final Object Context)
	{
		if (!this.checkFast("networking-addresses", Host)) throw new SecurityException("networking-addresses");
		if (!this.checkFast("networking-ports", Integer.valueOf(Port))) throw new SecurityException("networking-ports");
	}

	@Override
	public final void checkListen(final int Port)
	{
		if (!this.checkFast("networking-ports", Integer.valueOf(Port))) throw new SecurityException("networking-ports");
	}

	@Override
	public final void checkMulticast(final InetAddress maddr)
	{
		if (!this.checkFast("networking-addresses", maddr.getHostAddress())) throw new SecurityException("networking-addresses");
	}

	@Override
	public final void checkDelete(final String File)
	{
		if (!this.check("io-files-names-write", File)) throw new SecurityException("io-files-names-write");
	}

	@Override
	public final void checkExec(final String Path)
	{
		if (!this.check("io-files-names-read", Path) || !this.check("programs-run")) throw new SecurityException("io-files-names-read or programs-run");
	}

	@Override
	public final void checkRead(final String File)
	{
		if (!this.check("io-files-names-read", File)) throw new SecurityException("io-files-names-read");
	}

	@Override
	public final void checkRead(final FileDescriptor Fd)
	{
		if (!this.checkFast("io-files")) throw new SecurityException("io-files");
	}

	@Override
	public final void checkRead(final String File, final Object Context)
	{
		if (!this.check("io-files-names-read", File)) throw new SecurityException("io-files-names-read");
	}

	@Override
	public final void checkWrite(final String File)
	{
		if (!this.check("io-files-names-write", File)) throw new SecurityException("io-files-names-write");
	}

	@Override
	public final void checkWrite(final FileDescriptor Fd)
	{
		if (!this.checkFast("io-files")) throw new SecurityException("io-files");
	}

	@Override
	public final void checkPackageAccess(final String Package)
	{
		if (!this.checkFast("packages", Package)) throw new SecurityException("packages");
	}

	public final boolean checkTopLevelWindow(final Object Window)
	{
		return this.checkFast("gui-show");
	}

	/**
	 * Returns the name of this manager.
	 * 
	 * @return &quot;Obveza Security Manager&quot;
	 */
	@Override
	public final String toString()
	{
		return "Obveza Security Manager";
	}

	/**
	 * Saves the currently defined permissions to the database object defined.
	 * 
	 * @param Database
	 *            the base to save it in
	 * @throws NullPointerException
	 *             if the database is null
	 */
	public static final void savePermissions(final Config Database)
	{
		if (!Manager.checkFastPermission("sec-save")) return;

		Reporter.checkNull("Database", Database);

		final String[] names = Manager.thisManager.premissionControl.keySet().toArray(new String[0]);
		final ManagerRule[] rules = Manager.thisManager.premissionControl.values().toArray(new ManagerRule[0]);

		for (int i = 0; i < names.length; i++)
			Database.putData(names[i], rules[i]);

		Database.putData("_hashkey", new NetworkAuth());
	}

	/**
	 * The saved permissions will be loaded from the instance into the current manager. This will check first to make sure the instance has a valid hash key and the manager is able to perform the
	 * action.
	 * 
	 * @param Database
	 *            the database to load from
	 * @throws NullPointerException
	 *             if the database was {@code null} or a name was bad
	 * @throws RuntimeException
	 *             if the hash was incorrect (Does not have it)
	 */
	public static final void loadPermissions(final Config Database)
	{
		if (!Manager.checkFastPermission("sec-load")) return;

		if (Database.containsKey("_hashkey") && (Database.getItem("_hashkey") instanceof NetworkAuth))
			if (((NetworkAuth) Database.getItem("_hashkey")).isValid()) // If it is a match
			{
				Reporter.checkNull("Database", Database);

				final String[] names = Database.getAllNames();
				final DataObject[] objects = Database.getAllObjects();

				for (int i = 0; i < names.length; i++)
					if (objects[i].getItem() instanceof ManagerRule) Manager.thisManager.premissionControl.put(names[i], (ManagerRule) objects[i].getItem());
			} else return; // Hash failed
		else throw Reporter.throwFormat("Database given does not contain a hash check table!");
	}

	/**
	 * Sets the permission to a defined setting. This replaces or adds the class with the name specified and the instance of the {@code ManagerRule}.
	 * 
	 * @param NodeName
	 *            the node to set the access permission for
	 * @param Permission
	 *            the new permissions
	 * @throws NullPointerException
	 *             if the rule was {@code null}, or name was not in the correct format
	 */
	public static final void setPermisson(final String NodeName, final ManagerRule Permission)
	{
		if (!Manager.checkFastPermission("sec-set")) return;

		Reporter.checkString("NodeName", NodeName);
		Reporter.checkNull("Permission", Permission);

		Manager.thisManager.premissionControl.put(NodeName, Permission);
	}

	/**
	 * Checks to see if the action specified is granted permission or not. The node in the permission base is broken apart until it gets to the lowest level. This selects a node (If '-' is next
	 * to a letter) or a single item. The list is checked before each level is selected, and if {@code false} is returned the process stops and returns {@code false}. If the list is not found or
	 * any checks are successful the list is passed along to the next level until it gets to the end. If it is not found at the lowest level, {@code true} is returned. This applies for the position
	 * until reaching the lowest level or a failed permission.
	 * 
	 * @param PermissionNode
	 *            the permission to check against the security manager
	 * @return {@code true} if permission for the action should be given
	 * @throws NullPointerException
	 *             if the node was {@code null}
	 */
	public static final boolean checkPermission(final String PermissionNode)
	{
		Reporter.checkString("PermissionNode", PermissionNode);
		return Manager.thisManager.check(PermissionNode);
	}

	/**
	 * Does just part of the checking of the permission. This only checks against the top level node and the current node. It checks to make sure it not {@code null} or has an invalid string
	 * in it. If none of these occur, it checks for the rule in the security manager and returns the value of this rule. If it is not in the node manager, {@code true} is returned.
	 * 
	 * @param PermissionNode
	 *            the permission to check against the security manager
	 * @return {@code true} if permission for the action should be given
	 * @throws NullPointerException
	 *             if the node was {@code null}
	 */
	public static final boolean checkFastPermission(final String PermissionNode)
	{
		Reporter.checkString("PermissionNode", PermissionNode);
		return Manager.thisManager.checkFast(PermissionNode);
	}

	/**
	 * The Permission is checked against the manager. In the case that the list is an include list, at least one of the items in the {@code Object} array of parameters (If one of them is equal to
	 * the rule, as defined by loaded rule) must be equal to allow the action through.
	 * 
	 * @param PermissionNode
	 *            the node to use for permission checking
	 * @param PermArgs
	 *            the arguments to be sent for check
	 * @return {@code true} if the action is allowed
	 * @throws NullPointerException
	 *             if the node or array were {@code null}
	 */
	public static final boolean checkPermission(final String PermissionNode, final Object... PermArgs)
	{
		Reporter.checkString("PermissionNode", PermissionNode);
		return Manager.thisManager.check(PermissionNode, PermArgs);
	}

	/**
	 * The rule is checked for a {@code String} rule, and if this is an inclusion list, it determines if at least one item matches it. Otherwise, it checks it it does not match an item in the
	 * exclusion list. All the other parameters are just stored, in case they are needed by rules that need them.
	 * 
	 * @param PermissionNode
	 *            the node to use for permission checking, must be a simple version
	 * @param PermArgs
	 *            the arguments to be sent for check
	 * @return {@code true} if the action is allowed
	 * @throws NullPointerException
	 *             if the node was {@code null}
	 * @see #checkFastPermission(String)
	 */
	public static final boolean checkFastPermission(final String PermissionNode, final Object... PermArgs)
	{
		Reporter.checkString("PermissionNode", PermissionNode);
		return Manager.thisManager.checkFast(PermissionNode, PermArgs);
	}

	/**
	 * The rule that matches the permission node name defined will be returned from the manager. If the current rule has the access {@code "sec-get"}, the stored rule object is returned. If the
	 * rule is not defined, {@code null} is returned. If the permission to get the rule is denied for the current session, {@code null} is returned.
	 * 
	 * @param PermissionNode
	 *            the name of the rule to return
	 * @return the rule loaded in the database and matched against the name
	 * @throws NullPointerException
	 *             if the name was invalid
	 */
	public static final ManagerRule getPermission(final String PermissionNode)
	{
		Reporter.checkString("PermissionNode", PermissionNode);
		if (Manager.checkFastPermission("sec-get")) return Manager.thisManager.premissionControl.get(PermissionNode);
		else return null;
	}

	/**
	 * Creates a new local Obveza security manager and sets some defaults to it.
	 */
	private Manager()
	{
		this.premissionControl = new Hashtable<String, ManagerRule>();
		Manager.setDefaults(this.premissionControl);

		try
		{
			System.setSecurityManager(this);
		}
		catch (final SecurityException E)
		{
			Reporter.severe("GLOBAL", "MANAGER_SETUP", E);
		}
	}

	/**
	 * A lightweight check of the node without any parameters.
	 * 
	 * @param PermissionNode
	 *            the name of the node to check against the full node system
	 * @return {@code true} if the rule for the action should be allowed
	 * @throws NullPointerException
	 *             if the name was invalid or a rule was invalid
	 */
	private final boolean checkFast(String PermissionNode)
	{
		return this.checkFast(PermissionNode, (Object[]) null);
	}

	/**
	 * The normal check for a rule, that is fast (No higher than a fixed 2 loops) but may not be very accurate. If the {@code Object} array is not {@code null} and populated, the {@code ruleValid}
	 * method is passed the array to examine.
	 * 
	 * @param PermissionNode
	 *            the part of the system to check against
	 * @param Params
	 *            the parameters passed into the method, is used in deciding access
	 * @return {@code true} if there is permission to do the action
	 * @throws NullPointerException
	 *             if the node was not set
	 */
	private final boolean checkFast(String PermissionNode, final Object... Params)
	{
		if (PermissionNode == null) return false;

		if (PermissionNode.indexOf('-') >= 0)
			try
			{
				final String prefix = PermissionNode.substring(0, PermissionNode.indexOf('-'));

				if (this.premissionControl.containsKey(prefix)) if (!this.premissionControl.get(prefix).ruleValid(Params)) return false;
			}
			catch (final StringIndexOutOfBoundsException SE)
			{
			} // Just try to check it, ignore if failed

		if (!this.premissionControl.containsKey(PermissionNode.toLowerCase())) return true;

		return this.premissionControl.get(PermissionNode.toLowerCase()).ruleValid(Params);
	}

	/**
	 * Checks the node at all levels without any parameters.
	 * 
	 * @param PermissionNode
	 *            the part of the system to check against
	 * @return {@code true} if there is permission to do the action
	 * @throws NullPointerException
	 *             if the node was not set
	 */
	private final boolean check(final String PermissionNode)
	{
		return this.check(PermissionNode, (Object[]) null);
	}

	/**
	 * The slower version of the fast check for permissions, this checks against all levels of the system. It breaks the node apart into chunks, by using &quot;-&quot; as the divider. Here is an
	 * example instance:
	 * 
	 * <pre>
	 * public static final void permTest()
	 * {
	 * 	if(Manager.checkPermission(&quot;io-files-read2&quot;)) {
	 * 		// DO SMTHING!
	 * 	}
	 * }
	 * </pre>
	 * 
	 * When used, the first check is for the rule &quot;io&quot;, followed by &quot;io-files&quot;, then finally the rule &quot;io-files-read2&quot; itself, which is allowed since it doesn't
	 * exist. This check is used sparingly to prevent excessive high permission checks (The slower the check is, the less often it should be used). If a non-existing rule is requested,
	 * {@code true} is returned; for {@code null}, {@code false} is returned.
	 * 
	 * @param PermissionNode
	 *            the part of the system to check against
	 * @param Params
	 *            the parameters passed into the method, is used in deciding access
	 * @return {@code true} if there is permission to do the action
	 * @throws NullPointerException
	 *             if the node was not set or an invalid rule was given
	 * @see #check(String)
	 */
	private final boolean check(final String PermissionNode, final Object... Params)
	{
		if (PermissionNode == null) return false;
		final String[] parts = PermissionNode.toLowerCase().split("-"); // Get every level
		final StringBuffer builder = new StringBuffer(PermissionNode.length());

		String prefix = null;

		for (byte i = 0; i < parts.length - 1; i++) // Don't get the last part
		{
			if (i > 0) builder.append('-');
			builder.append(parts[i]);

			prefix = builder.toString();

			if (this.premissionControl.containsKey(prefix)) if (!this.premissionControl.get(prefix).ruleValid(Params)) return false;
		}

		// Check the last part by itself
		if (!this.premissionControl.containsKey(PermissionNode.toLowerCase())) return true;

		return this.premissionControl.get(PermissionNode.toLowerCase()).ruleValid(Params);
	}

	/**
	 * The default permissions are set, the old ones are completely replaced if they are already set.
	 * 
	 * @param perms
	 *            the table to add them in
	 * @throws NullPointerException
	 *             if the hash table is not set
	 */
	private static final void setDefaults(final Hashtable<String, ManagerRule> perms)
	{
		// //Main Permissions
		perms.put("sec-set", new MRSimple(true));
		perms.put("sec-get", new MRSimple(true));
		perms.put("sec-save", new MRSimple(true));
		perms.put("sec-load", new MRSimple(true));
		perms.put("exit", new MRNumbers());

		// //Other Permissions
		perms.put("clip", new MRSimple(true));
		perms.put("print", new MRSimple(true));
		perms.put("class", new MRSimple(true));
		perms.put("class-create", new MRSimple(true));
		perms.put("class-access", new MRClasses());
		perms.put("class-libs", new MRStrings());
		perms.put("factory", new MRSimple(true));
		perms.put("security", new MRStrings());
		perms.put("security-classes", new MRClasses());
		perms.put("packages", new MRStrings());
		perms.put("properties", new MRSimple(true));
		perms.put("properties-key", new MRStrings());

		// //Networking
		perms.put("networking", new MRSimple(true));
		perms.put("networking-ports", new MRNumbers());
		perms.put("networking-addresses", new MRStrings());
		perms.put("networking-files", new MRSimple(true));
		perms.put("networking-email", new MRSimple(true));
		perms.put("networking-email-fetch", new MRSimple(true));
		perms.put("networking-email-items", new MRSimple(true));
		perms.put("networking-email-files", new MRSimple(true));
		perms.put("networking-items", new MRSimple(true));
		perms.put("networking-send", new MRSimple(true));
		perms.put("networking-send-types", new MRClasses());
		perms.put("networking-send-packets", new MRSimple(true));
		perms.put("networking-send-packets-ids", new MRPackets());
		perms.put("networking-packets", new MRSimple(true));
		perms.put("networking-packets-ids", new MRPackets());
		perms.put("networking-advanced", new MRSimple(true));
		perms.put("networking-scanning", new MRSimple(true));
		perms.put("networking-root", new MRSimple(true));
		perms.put("networking-root-packets", new MRPackets());

		// //AI
		perms.put("ai", new MRSimple(true));
		perms.put("ai-rules", new MRClasses());
		perms.put("ai-rules-edit", new MRSimple(true));
		perms.put("ai-rules-time", new MRSimple(true));
		perms.put("ai-rules-date", new MRSimple(true));
		perms.put("ai-rules-packet", new MRPackets());
		perms.put("ai-rules-item", new MRPackets());
		perms.put("ai-rules-default", new MRSimple(true));
		perms.put("ai-rules-generic", new MRSimple(true));
		perms.put("ai-networking", new MRSimple(true));

		// //GUI
		perms.put("gui", new MRSimple(true));
		perms.put("gui-show", new MRSimple(true));
		perms.put("gui-edit", new MRSimple(true));
		perms.put("gui-clear", new MRSimple(true));
		perms.put("gui-delete", new MRSimple(true));
		perms.put("gui-action", new MRNumbers());
		perms.put("gui-frozen", new MRSimple(true));
		perms.put("gui-packet", new MRSimple(true));
		perms.put("gui-window-interface", new MRSimple(true));
		perms.put("gui-window-pixelscreen", new MRSimple(true));
		perms.put("gui-pixelscreen-add", new MRSimple(true));
		perms.put("gui-pixelscreen-clear", new MRSimple(true));

		// //IO
		perms.put("io", new MRSimple(true));
		perms.put("io-files", new MRSimple(true));
		perms.put("io-itemfiles", new MRSimple(true));
		perms.put("io-itemfiles-save", new MRSimple(true));
		perms.put("io-itemfiles-load", new MRSimple(true));
		perms.put("io-files-names", new MRStrings());
		perms.put("io-files-names-read", new MRStrings());
		perms.put("io-files-names-write", new MRStrings());
		perms.put("io-dataconn", new MRSimple(true));
		perms.put("io-dataconn-read", new MRSimple(true));
		perms.put("io-dataconn-write", new MRSimple(true));
		perms.put("io-streams", new MRSimple(true));
		perms.put("io-streams-crc", new MRSimple(true));
		perms.put("io-streams-zip", new MRSimple(true));
		perms.put("io-encoder", new MRSimple(true));
		perms.put("io-threads", new MRSimple(true));
		perms.put("io-netthreads", new MRSimple(true));

		// //Auth
		perms.put("auth", new MRSimple(true));
		perms.put("auth-store", new MRSimple(true));

		// //Reporting
		perms.put("report", new MRSimple(true));
		perms.put("report-handles", new MRSimple(true));

		// //Config
		perms.put("config", new MRSimple(true));
		perms.put("config-add", new MRSimple(true));
		perms.put("config-edit", new MRSimple(true));
		perms.put("config-clear", new MRSimple(true));
		perms.put("config-load", new MRSimple(true));
		perms.put("config-send", new MRSimple(true));

		// //Nethive
		perms.put("nethive", new MRSimple(true));
		perms.put("nethive-add", new MRSimple(true));
		perms.put("nethive-edit", new MRSimple(true));
		perms.put("nethive-clear", new MRSimple(true));
		perms.put("nethive-send", new MRSimple(true));

		// //Converter
		perms.put("converter", new MRSimple(true));

		// //Programs
		perms.put("programs", new MRSimple(true));
		perms.put("programs-run", new MRSimple(true));
		perms.put("programs-stop", new MRSimple(true));
		perms.put("programs-thread", new MRSimple(true));
		perms.put("programs-wait", new MRSimple(true));
		perms.put("programs-manager", new MRSimple(true));
		perms.put("programs-killall", new MRSimple(true));
	}
}
