/*
 * Navigation button that switches the game's current screen when pressed. The name MainMenuScreen
 * goes to the menu's singleton, while any other name is instantiated by reflection, trying each
 * package prefix in turn until one works.
 */
package com.melrozo.kingscastle.newGameCreation;

import com.melrozo.framework.Image;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class NextScreenButton extends AndroidButton {
    /**
     * Both images are loaded once at class load and shared by every instance; showNextImage and
     * showPrevImage choose which one is drawn.
     */
    public static final Image nextImage = Assets.loadImage(R.drawable.next_button);
    public static final Image prevImage = Assets.loadImage(R.drawable.back_button);
    private String nextScreenClassName;
    /**
     * Each prefix is joined directly to the class name, so callers pass it ending with a dot, as
     * in "com.melrozo.kingscastle.newGameCreation.".
     */
    private final String[] packageToLookIn;

    public NextScreenButton(String screenToSwitchToClassName, String... packageToLookIn)
    {
        this.nextScreenClassName = screenToSwitchToClassName;
        this.packageToLookIn = packageToLookIn;
    }

    @Override
    public boolean doAction() {
    	
        boolean success = true;
        
        // An exact name match takes the singleton path and never uses reflection.
        if (this.nextScreenClassName.equals("MainMenuScreen"))
        {
        	 Rpg.getGame().setScreen(MainMenuScreen.getInstance(Rpg.getGame()));
        }
        else{
        	// try each package until the screen class is found
        	for (String packageName : packageToLookIn)
        	{
        		try
        		{
        			// For example, "com.melrozo.kingscastle.newGameCreation." +
        			// "LevelSettingsScreen"; newInstance needs an accessible no-argument
        			// constructor, and any failure is swallowed so the next prefix is tried.
        			Class<?> aScreen = Class.forName(packageName + nextScreenClassName);
        			Screen screen = (Screen) aScreen.newInstance();
        			if(screen != null)
        				Rpg.getGame().setScreen(screen);
        			return success;
        		}catch(Exception e)
        		{

        		}
        	}
        	// The result is false only when every prefix failed or none were given.
        	success = false;
        }

        return success;
    }

    public static NextScreenButton getInstance(String screenToSwitchToClassName, String... packageToLookIn)
    {
        return new NextScreenButton(screenToSwitchToClassName, packageToLookIn);
    }

    public String getNextScreenClassName() {
        return nextScreenClassName;
    }

    public void setNextScreenClassName(String nextScreenClassName) {
        this.nextScreenClassName = nextScreenClassName;
    }

    public void showNextImage(){
        this.setImage(nextImage);
    }
    public void showPrevImage(){
        this.setImage(prevImage);
    }
}
