package org.obveza.ui;

import java.awt.Dimension;

/**
 * Lists what a window can be told to do: close, clean, hide or show, and set its resizing, close
 * operation, full-screen, on-top, screen, frozen state, position, size and opacity. It can also
 * report its width, its height and whether it is displayed.
 */
public interface InterfaceWindow {
	public void closeWindow();

	public void cleanWindow();

	public void hideWindow();

	public void showWindow();

	public void setResizable(boolean ResizeStatus);

	public void setCloseOperation(int CloseOperation);

	public void setFullScreen(boolean FullScreenStatus);

	public void setOnTop(boolean OnTopStatus);

	public void setWindowOnScreen(int ScreenID);

	public void setWindowFrozen(boolean Status);

	public void setWindowCenter();

	public void setWindowPosition(int WidthPos, int HeightPos);

	public void setWindowSize(Dimension WindowDim);

	public void setWindowSize(int Width, int Height);

	public void setWindowOpacity(float Opacity);

	public boolean isDisplayed();

	public int getWidth();

	public int getHeight();

	public InterfaceWindow show();
}
