/*
 * Action with ID 6 that runs an InterfaceAnimation on the window it fires for. The animation goes
 * into storage slot 0 and, when the animation has no element of its own, the element name goes
 * into slot 1. A copy built by the no-arg constructor can then rebuild both from storage before
 * animating.
 */
package org.obveza.ui.actions;

import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceAnimation;
import org.obveza.ui.InterfaceBase;

public final class AnimationAction extends InterfaceAction {
	private InterfaceAnimation actionAnimation;
	
	/**
	 * Used by getAction and by reflective creation; leaves actionAnimation null, so processAction
	 * must read the animation from storage.
	 */
	public AnimationAction() {
		super(6);
	}
	
	public AnimationAction(InterfaceAnimation Animation) {
		this(null, Animation);
	}
	
	public AnimationAction(String ElementName, InterfaceAnimation Animation) {
		this();
		
		Reporter.checkNull("Animation", Animation);
		Reporter.checkStringIfNonNull("ElementName", ElementName);
		
		actionStorage.add(Animation);
		actionAnimation = Animation;
		
		// A name is required only when the animation has no element; if it already has one,
		// ElementName is ignored and not stored.
		if(!Animation.containsElement() && ElementName == null)
			throw Reporter.throwFormat("No Element Name Given!");
		else if(!Animation.containsElement() && ElementName != null) {
			actionStorage.add(ElementName);
			actionAnimation.setAnimationElement(ElementName);
		}
	}
	
	@Override
	public final void processAction(InterfaceBase Window) {
		// Null only for instances built with no arguments; slot 1 is read only when the animation
		// still lacks an element and a second value was stored.
		if(actionAnimation == null) {
			actionAnimation = (InterfaceAnimation) actionStorage.getItem(0);
			
			if(!actionAnimation.containsElement() && actionStorage.size() >= 2) {
				actionAnimation.setAnimationElement(actionStorage.getString(1));
			}
		}
		
		actionAnimation.setAnimationWindow(Window);
		actionAnimation.animateElement();
	}

	@Override
	protected final AnimationAction getAction() {
		return new AnimationAction();
	}
}
