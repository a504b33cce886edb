/*
 * Holds one serializable animation that moves, resizes or recolors the component of an
 * InterfaceObject. Static factories build instances through the protected constructor, which
 * validates and copies the position arrays. animateElement resolves its target, either from the
 * stored name through the set window or as a given object, and runs it on a background thread or,
 * if aniWait is set, on the calling thread. animation_Start picks the routine from aniType, and
 * the move and resize routines use the element's isAnimated flag so that only one geometric
 * animation runs on an element at a time. readItem and writeItem must keep the same field order;
 * aniWindow is not written.
 */
package org.obveza.ui;

import java.awt.Color;
import java.io.IOException;
import java.util.Arrays;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;

/**
 * Container class for an animation of an {@link InterfaceObject}.
 * 
 *
 */
public final class InterfaceAnimation extends Item {

	/**
	 * Type codes run from 0 to 4 in this order: the constructor range-checks against the first and
	 * last, and tests below ANIMATION_COLOR_BACKGROUND to pick out the geometric types.
	 */
	protected static final byte ANIMATION_MOVE = 0;
	protected static final byte ANIMATION_RESIZE = 1;
	protected static final byte ANIMATION_MOVE_AND_RESIZE = 2;
	protected static final byte ANIMATION_COLOR_BACKGROUND = 3;
	protected static final byte ANIMATION_COLOR_FOREGROUND= 4;
	private byte aniType;
	private boolean aniWait;
	/**
	 * Target values: x positions or widths for geometric types; for color types only
	 * aniPositionY[0] is used and holds the RGB value.
	 */
	private int[] aniPositionX;
	private int[] aniPositionY;
	private String aniElementName;
	private InterfaceBase aniWindow;
	/**
	 * Amount added to or subtracted from the position or size on each 50 ms step.
	 */
	private float aniMovment;
	
	/**
	 * The {@link Item} ID for an {@link InterfaceAnimation}
	 */
	public static final byte ITEM_CLASS_ID = 30;
	
	/**
	 * Calls an {@link InterfaceAnimation} manually.
	 * The target has to be set using either {@link #setAnimationElement} or by calling {@link #animateElement(String)} or {@link #animateElement(InterfaceObject)}.
	 */
	public final void animateElement() {
		// A name alone is not enough: the string overload also needs aniWindow to look the element
		// up.
		if (aniElementName != null)
			animateElement(aniElementName);
		else Reporter.warning("GUI", "ANIMATION_CALL_EMPTY","Animation called without an object to animate!");
	}
	
	/**
	 * Calls an {@link InterfaceAnimation} manually on a named object.
	 * The object is looked up in the {@link #setAnimationWindow(InterfaceBase) set window}.
	 * @param ElementName The accepted name to find an {@link InterfaceObject} using {@link InterfaceBase#getElement(String)}.
	 * @throws RuntimeException If {@link InterfaceBase#getElement(String)} returns null.
	 */
	public final void animateElement(String ElementName) {
		Reporter.checkString("ElementName",ElementName);
		if (aniWindow != null)
			animateElement(aniWindow.getElement(ElementName));
		else Reporter.warning("GUI", "ANIMATION_CALL_EMPTY","Animation called without an InterfaceBase to get an object from!");
	}
	
	/**
	 * Calls an {@link InterfaceAnimation} manually on an object.
	 * @param Element The {@link InterfaceObject} to animate.
	 * @throws RuntimeException If {@link InterfaceObject} is null.
	 */
	public final void animateElement(InterfaceObject Element) {
		Reporter.checkNull("Element",Element);
		
		// With aniWait false the caller returns at once while a helper thread animates; with
		// aniWait true the whole animation, including every 50 ms sleep, runs on the calling
		// thread.
		if (!aniWait)
			new InterfaceAnimationHelper(this,Element).start();
		else animation_Start(this,Element);
	}

	/**
	 * A daemon thread at minimum priority, so a running animation does not keep the JVM alive.
	 */
	private static final class InterfaceAnimationHelper extends Thread {
		private final InterfaceAnimation aniHost;
		private final InterfaceObject aniElement;
		
		@Override
		public final void run() {
			animation_Start(aniHost,aniElement);
		}
		
		private InterfaceAnimationHelper(InterfaceAnimation AniHost, InterfaceObject ObjectData) {
			aniHost = AniHost;
			aniElement = ObjectData;
			setDaemon(true);
			setName("ANIThread "+aniHost.toString());
			setPriority(Thread.MIN_PRIORITY);
		}
	}
	
	/**
	 * Allows to set at which object this animation should start.
	 * @param ElementName The name of the {@link InterfaceObject} to start.
	 */
	public final void setAnimationElement(String ElementName) {
		aniElementName = ElementName;
	}
	
	/**
	 * Allows to set at which {@link InterfaceBase Window} this animation should start.
	 * @param Window The {@link InterfaceBase Window} to look up named objects in.
	 */
	public final void setAnimationWindow(InterfaceBase Window) {
		aniWindow = Window;
	}
	
	/**
	 * Tells if this animation has {@link #setAnimationElement(String) an object set} to start.
	 * @return True if this animation has {@link #setAnimationElement(String) an object set} to start.
	 */
	public final boolean containsElement() {
		// Only the name is checked; a set window is neither required nor reported.
		if (aniElementName != null) return true;
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Combines the wait flag, the type, the truncated speed, the hashes of both array
		// references, the name and the window.
		return (1 + getBoolHash(aniWait)) * (aniType + 1)
				+ (int) aniMovment
				+ aniPositionX.hashCode()
				+ aniPositionY.hashCode()
				+ getHash (aniElementName)
				+ getHash(aniWindow);
	}
	
	@Override
	public final String toString() {
		// The bracket holds one of two markers, chosen by whether aniWindow is set, followed by
		// the speed.
		return "InterfaceAnimation("+getItemID()+") ["+(aniWindow!=null? "WA" : "NW")+","+aniMovment+"]";
	}
	
	public static final InterfaceAnimation colorAnimation(Color ColorTo) {
		return colorAnimation(ColorTo, true, 1f, false, null);
	}
	
	public static final InterfaceAnimation colorAnimation(Color ColorTo, boolean Background) {
		return colorAnimation(ColorTo, Background, 1f, false, null);
	}
	
	public static final InterfaceAnimation colorAnimation(Color ColorTo, boolean Background, float MoveSpeed) {
		return colorAnimation(ColorTo, Background, MoveSpeed, false, null);
	}
	
	public static final InterfaceAnimation colorAnimation(Color ColorTo, boolean Background, float MoveSpeed, boolean Wait) {
		return colorAnimation(ColorTo, Background, MoveSpeed, Wait, null);
	}
	
	public static final InterfaceAnimation colorAnimation(Color ColorTo, boolean Background, float MoveSpeed, boolean Wait, String ObjectName) {
        Reporter.checkNull("ColorTo", ColorTo);
		// The x array is a single zero only so that both arrays have length 1 and pass the
		// constructor checks; the color travels as its RGB int in the y array.
		return new InterfaceAnimation(Background? ANIMATION_COLOR_BACKGROUND : ANIMATION_COLOR_FOREGROUND, Wait, MoveSpeed, new int[1], new int[] {ColorTo.getRGB()}, ObjectName);
	}
	
	public static final InterfaceAnimation moveAnimation(int PosX, int PosY) {
		return moveAnimation(PosX, PosY, 1f, false, null);
	}
	
	public static final InterfaceAnimation moveAnimation(int PosX, int PosY,float MoveSpeed) {
		return moveAnimation(PosX, PosY, MoveSpeed, false, null);
	}
	
	public static final InterfaceAnimation moveAnimation(int PosX, int PosY,float MoveSpeed, boolean Wait) {
		return moveAnimation(PosX, PosY, MoveSpeed, Wait, null);
	}
	
	public static final InterfaceAnimation moveAnimation(int PosX, int PosY,float MoveSpeed, boolean Wait, String ObjectName) {
		// Single-target overloads wrap each coordinate in a one-element array; defaults across all
		// factories are speed 1, no waiting and no element name.
		return moveAnimation(new int[] {PosX},new int[]{PosY},MoveSpeed, Wait, ObjectName);
	}
	
	public static final InterfaceAnimation moveAnimation(int[] PosX, int[] PosY) {
		return moveAnimation(PosX, PosY, 1f, false, null);
	}
	
	public static final InterfaceAnimation moveAnimation(int[] PosX, int[] PosY,float MoveSpeed) {
		return moveAnimation(PosX, PosY, MoveSpeed, false, null);
	}
	
	public static final InterfaceAnimation moveAnimation(int[] PosX, int[] PosY,float MoveSpeed, boolean Wait) {
		return moveAnimation(PosX, PosY, MoveSpeed, Wait, null);
	}
	
	public static final InterfaceAnimation moveAnimation(int[] PosX, int[] PosY,float MoveSpeed, boolean Wait, String ObjectName) {
		return new InterfaceAnimation(ANIMATION_MOVE, Wait, MoveSpeed, PosX, PosY, ObjectName);
	}
	
	public static final InterfaceAnimation resizeAnimation(int Width, int Height) {
		return resizeAnimation(Width, Height, 1f, false, null);
	}
	
	public static final InterfaceAnimation resizeAnimation(int Width, int Height, float ResizeSpeed) {
		return resizeAnimation(Width, Height, ResizeSpeed,  false, null);
	}
	
	public static final InterfaceAnimation resizeAnimation(int Width, int Height, float ResizeSpeed, boolean Wait) {
		return resizeAnimation(Width, Height, ResizeSpeed, Wait, null);
	}
	
	public static final InterfaceAnimation resizeAnimation(int Width, int Height, float ResizeSpeed, boolean Wait, String ObjectName) {
		// Width and height are stored as the one x and y target, which animation_Resize reads at
		// index 0.
		return new InterfaceAnimation(ANIMATION_RESIZE, Wait, ResizeSpeed, new int[] {Width}, new int[] {Height}, ObjectName);
	}
	
	protected InterfaceAnimation(int AniType, boolean AniWait,float AniSpeed,int[] PosX, int[] PosY, String AniName) {
		super(ITEM_CLASS_ID);
		Reporter.checkEmptyArray("PosX", PosX);
		Reporter.checkEmptyArray("PosY",PosY);
		Reporter.checkNumberBetween("AniType", AniType, ANIMATION_MOVE,ANIMATION_COLOR_FOREGROUND);
		Reporter.checkNumberBelowZero("AniSpeed", (int)AniSpeed);
		// Color animations skip this check because animation_Color ignores the speed.
		if (AniType < ANIMATION_COLOR_BACKGROUND && !(AniSpeed > 0)) throw Reporter.throwFormat("Animation speed has to be above zero!");
		if (PosX.length != PosY.length)	throw Reporter.throwFormat("Position Arrays have to have the same length!");
		// The cap keeps the length within a byte, which writeItem and readItem use to store it.
		if (PosX.length > 100 || PosY.length > 100) throw Reporter.throwFormat("Cannot have more than 100 Positions!");
			
		aniType = (byte) AniType;
		aniWait = AniWait;
		aniMovment = AniSpeed;
		// Copies are taken so later changes to the caller's arrays do not affect this animation.
		aniPositionX = Arrays.copyOf(PosX, PosX.length);
		aniPositionY = Arrays.copyOf(PosY, PosY.length);
		aniElementName = AniName;
	}
	
	public InterfaceAnimation(Stream inStream) {
		super(ITEM_CLASS_ID,inStream);
	}

	@Override
	protected final void readItem(Stream inStream) throws IOException {
		// Reads must follow the exact order of writeItem: type, wait flag, speed, count, all x
		// values, all y values, name.
		aniType = itemEnc.readByte(inStream);
		aniWait = itemEnc.readBoolean(inStream);
		aniMovment = itemEnc.readFloat(inStream);
		
		// One count sizes both arrays, which relies on the constructor having enforced equal
		// lengths.
		aniPositionX = new int[itemEnc.readByte(inStream)];
		aniPositionY = new int[aniPositionX.length];
		
		for (byte I = 0;I< aniPositionX.length;I++) aniPositionX[I] = itemEnc.readInteger(inStream);
		for (byte I = 0;I< aniPositionY.length;I++) aniPositionY[I] = itemEnc.readInteger(inStream);
		
		aniElementName = itemEnc.readString(inStream);
		// The "<>" marker written for a missing name is turned back into null.
		if (aniElementName.equals("<>")) aniElementName = null;
	}

	@Override
	protected final void writeItem(Stream outStream) throws IOException {
		itemEnc.writeByte(outStream, aniType);
		itemEnc.writeBoolean(outStream, aniWait);
		itemEnc.writeFloat(outStream, aniMovment);
		
		itemEnc.writeByte(outStream,(byte) aniPositionX.length);
		
		for (byte I = 0;I< aniPositionX.length;I++) itemEnc.writeInteger(outStream,aniPositionX[I]);
		for (byte I = 0;I< aniPositionY.length;I++) itemEnc.writeInteger(outStream,aniPositionY[I]);
		
		itemEnc.writeString(outStream,(aniElementName != null)? aniElementName : "<>");
	}
	
	@Override
	protected final void setCorrupted() {
		// Resets to a harmless default: a one-step move to position 0,0 at speed 1.
		aniType = ANIMATION_MOVE;
		aniWait = false;
		aniMovment = 1f;
		aniPositionX = new int[1];
		aniPositionY = new int[1];
		aniElementName = null;
	}
	
	@Override
	protected final InterfaceAnimation doClone() {
		// Going through the constructor re-validates and copies the arrays; the window is not a
		// constructor argument, so it is set by reference afterwards.
		InterfaceAnimation Copy = new InterfaceAnimation(aniType,aniWait,aniMovment,aniPositionX,aniPositionY,aniElementName);
		Copy.aniWindow = aniWindow;
		return Copy;
	}
	
	private final void animation_Move(InterfaceObject Element) {
		// Testing and setting isAnimated inside one lock stops two threads from both claiming the
		// element; a second caller logs an error and returns without moving it.
		synchronized (Element) {
		if (Element.isAnimated){
			Reporter.error("GUI", "ANIMATION_CALL", "Cannot animate \""+Element.toString()+"\" because it is currently being animated!");
			return;
		}
		Element.isAnimated = true;
		}
		
		int startX = 0;
		int startY = 0;
		boolean goRight = false;
		boolean goDown = false;
		
		// Each target is approached from the component's current location, so a path of several
		// points is walked one point after another.
		for(byte I = 0;I< aniPositionX.length;I++) {
			startX = Element.getComponentPart().getX();
			startY = Element.getComponentPart().getY();
			goRight = (aniPositionX[I] - startX > 0);
			goDown = (aniPositionY[I] - startY > 0);
			
			float curX = startX;
			float curY = startY;
			// Each axis keeps stepping while it is short of its target in its direction of travel;
			// an axis already at its target never steps. Example: x from 10 to 13 at speed 1.5
			// goes 11.5, then 13.0, and stops.
			while ((goRight ? curX < aniPositionX[I] : aniPositionX[I] < curX)
					|| (goDown ? curY < aniPositionY[I]: aniPositionY[I] < curY)) {
				try {
				if (goRight ? curX < aniPositionX[I] : aniPositionX[I] < curX)
					 curX += (goRight? aniMovment : (aniMovment*-1));
				if (goDown ? curY < aniPositionY[I] : aniPositionY[I] < curY)
					 curY += (goDown? aniMovment : (aniMovment*-1));
				
				// Coordinates are truncated to int on each step, so the drawn position can lag the
				// float position by up to one pixel.
				Element.getComponentPart().setLocation((int)curX,(int)curY);
				Thread.sleep(50);
				} catch(InterruptedException ex) { /*Irrelevant*/ }
			}
			// Snaps to the exact target, because the last float step can overshoot it.
			Element.getComponentPart().setLocation(aniPositionX[I],aniPositionY[I]);
			
			try {
				Thread.sleep(50);
			} catch(InterruptedException ex) { /*Irrelevant*/}
		}
		// Cleared only on normal completion; the early return above leaves the flag to the
		// animation that set it.
		Element.isAnimated = false;
	}
	
	private final void animation_Color(InterfaceObject Element) {
		// Applies the color in one step with no delay and no isAnimated guard; the color comes
		// from the RGB value colorAnimation stored in aniPositionY[0].
		if (aniType == ANIMATION_COLOR_FOREGROUND)
			Element.getComponentPart().setForeground(Color.getColor(null, aniPositionY[0]));
		else Element.getComponentPart().setBackground(Color.getColor(null, aniPositionY[0]));
	}
	
	private final void animation_Resize(InterfaceObject Element) {
		synchronized (Element) {
		if (Element.isAnimated){
			Reporter.error("GUI", "ANIMATION_CALL", "Cannot animate \""+Element.toString()+"\" because it is currently being animated!");
			return;
		}
		Element.isAnimated = true;
		}
		
		int width = Element.getComponentPart().getWidth();
		int height = Element.getComponentPart().getHeight();
		
		// Direction is fixed once from the starting size. Example: width 100 to 90 at speed 4 goes
		// 96, 92, 88, then stops and snaps to 90.
		boolean growX = (aniPositionX[0] - width) > 0;
		boolean growY = (aniPositionY[0] - height) > 0;
		
		float curW = width;
		float curH = height;
		
		while ((growX ? curW < aniPositionX[0] : aniPositionX[0] < curW)
				|| (growY ? curH < aniPositionY[0] : aniPositionY[0] < curH)) {
			
			try {
				if (growX ? curW < aniPositionX[0] : aniPositionX[0] < curW)
					curW += (growX ? aniMovment : (aniMovment*-1));
				if (growY ? curH < aniPositionY[0] : aniPositionY[0] < curH)
					curH += (growY ? aniMovment : (aniMovment*-1));
				
				Element.getComponentPart().setSize((int)curW,(int)curH);
				Thread.sleep(50);
			} catch(InterruptedException ex) { /*Irrelevant*/}
		
		}
		Element.getComponentPart().setSize(aniPositionX[0], aniPositionY[0]);
		
		Element.isAnimated = false;
	}

	private final void animation_MoveAndResize(InterfaceObject Element) {
		// Runs on the same thread one after the other; each routine claims and releases isAnimated
		// itself, so the resize can start only after the move has cleared the flag.
		animation_Move(Element);
		animation_Resize(Element);
	}
	
	private static final void animation_Start(InterfaceAnimation Animation, InterfaceObject Element) {
		// Both color codes share one routine, which reads aniType again to choose background or
		// foreground.
		switch(Animation.aniType) {
			case InterfaceAnimation.ANIMATION_MOVE :
				Animation.animation_Move(Element);
				break;
			case InterfaceAnimation.ANIMATION_RESIZE :
				Animation.animation_Resize(Element);
				break;
			case InterfaceAnimation.ANIMATION_MOVE_AND_RESIZE :
				Animation.animation_MoveAndResize(Element);
				break;
			case InterfaceAnimation.ANIMATION_COLOR_BACKGROUND:
				Animation.animation_Color(Element);
				break;
			case InterfaceAnimation.ANIMATION_COLOR_FOREGROUND:
				Animation.animation_Color(Element);
				break;
			default :
				// Any unknown type, such as one read from a stream, is treated as a move.
				Animation.animation_Move(Element);
		}
	}

}
