/*
 * Declares the callbacks a window template receives: painting, creation, display, resizing,
 * cleaning, closing and hiding of a window, notices when a parent, child or item is added or an
 * item is moved, and whether items can be added.
 */
package org.obveza.ui;

public interface InterfaceTemplete {
	public void paintWindow(InterfaceBase Window);

	public void onWindowCreation(InterfaceBase Window);

	public void onWindowDisplay(InterfaceBase Window);

	public void onWindowReized(InterfaceBase Window);

	public void onWindowClean(InterfaceBase Window);

	public void onWindowClose(InterfaceBase Window);

	public void onWindowHide(InterfaceBase Window);

	public void onParentAdded(InterfaceBase Parent, InterfaceBase Window);

	public void onChildAdded(InterfaceBase Child, InterfaceBase Window);

	public void onItemAdded(String ItemKey, InterfaceBase Window);
	
	public void onItemMoved(InterfaceBase Item,
			String ElementName, int Width, int Height);
	
	public boolean canAddItems();
}
