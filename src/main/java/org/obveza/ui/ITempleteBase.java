package org.obveza.ui;

/**
 * Template to get all information from all occurrences as far as this is possible.
 * This is an empty and non-abstract class offers empty implementations of all provided methods from its superclasses.
 *
 */
public class ITempleteBase implements InterfaceTemplete {

	/**
	 * Every callback is a no-op, so a subclass overrides only the events it reacts to and does
	 * nothing for the rest.
	 */
	@Override
    public void paintWindow(InterfaceBase Window) {
	}
	
	@Override
    public void onWindowHide(InterfaceBase Window) {
	}

	@Override
    public void onWindowClose(InterfaceBase Window) {
	}

	@Override
    public void onWindowClean(InterfaceBase Window){
	}

	@Override
    public void onWindowReized(InterfaceBase Window) {
	}

	@Override
    public void onWindowDisplay(InterfaceBase Window) {
	}

	@Override
    public void onWindowCreation(InterfaceBase Window) {
	}

	@Override
    public void onItemAdded(String ItemName, InterfaceBase Window){
	}

	@Override
    public void onChildAdded(InterfaceBase Child, InterfaceBase Window){
	}

	@Override
    public void onParentAdded(InterfaceBase Parent, InterfaceBase Window) {
	}

	@Override
    public void onItemMoved(InterfaceBase Window, String ItemName, int Posx, int PosY) {
	}

    /**
     * This is the only hook with a result. It returns true by default, so subclasses that do not
     * override it accept added items.
     */
    @Override
    public boolean canAddItems() {
        return true;
    }

}
