/*
 * A base dialog drawn as an AndroidButton: it draws a background image, its child buttons, an
 * optional Title and optional text lines. A touch is passed to the first child button whose press
 * check succeeds. buttonWasPushed runs that button's action and, for the shared next or previous
 * button, sets a flag and calls a hook that subclasses may override. The next and previous
 * buttons, and a set of text paints, are static, so they are created once and reused by every
 * screen. The class also holds a target game state, a pause flag and an over flag for callers to
 * read.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class MessageScreen extends AndroidButton
{
	public void update() {}
	
	public void onResume() {}
	
	public void onPause() {}
	
	public void onStop() {}
	
	/**
	 * Text drawn at an offset from the centre of a rectangle. When built with nulls, it gets
	 * defaults: a 40px black, centred, anti-aliased paint, the owning screen's area as the
	 * rectangle, and an offset just below the top edge.
	 */
	public class Title
	{
		
		boolean visible = true;
		private String msg;
		private Paint p;
		private Vector loc;//relative to the centerX,centerY of area
		private Rect relativeToCenterOf;
		public Title(MessageScreen screen,String msg, Paint p, Vector loc,
				Rect relativeToCenterOf) {
			super();
			this.msg = msg;
			this.p = p;
			this.loc = loc;
			this.relativeToCenterOf = relativeToCenterOf;
			if(this.p == null)
			{
				this.p = new Paint();
				Rpg.applyDTFont(this.p);
				this.p.setTextSize(40);
				this.p.setColor(Color.BLACK) ; 
				this.p.setTextAlign(Paint.Align.CENTER);
				this.p.setAntiAlias(true);				
			}
			if(this.relativeToCenterOf == null)
				this.relativeToCenterOf = screen.area;
			if(this.loc == null)
				this.loc = new Vector(0,-this.relativeToCenterOf.height()/2+this.p.getFontSpacing());
		}
		public void paint(Graphics g)
		{
		    // The drawn position is the rectangle's centre plus loc, so changing the rectangle
		    // with setRelativeToCenterOf moves the text without changing loc.
		    g.drawString(msg,
			    		 relativeToCenterOf.centerX() + loc.getIntX(),
			    		 relativeToCenterOf.centerY() + loc.getIntY(),
			    		 p
			    		);
		}
		public boolean isVisible() {
			return visible;
		}
		public void setVisible(boolean visible) {
			this.visible = visible;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public Paint getPaint() {
			return p;
		}
		public void setPaint(Paint p) {
			this.p = p;
		}
		public Vector getLoc() {
			return loc;
		}
		public void setLoc(Vector loc) {
			this.loc = loc;
		}
		public Rect getRelativeToCenterOf() {
			return relativeToCenterOf;
		}
		public void setRelativeToCenterOf(Rect relativeToCenterOf) {
			this.relativeToCenterOf = relativeToCenterOf;
		}
		
	}

	/**
	 * Only stored and returned here, for callers that act on it.
	 */
	private KingsCastle.GameState setGameToState;
	/**
	 * Static, so one next button (and one prev button) is shared by every MessageScreen instance
	 * and subclass.
	 */
	protected static AndroidButton nextButton;
	protected boolean nextButtonWasPushed;
	protected  static AndroidButton prevButton;
	protected boolean prevButtonWasPushed;
	protected Title title;
	protected AndroidButton closeButton;
    public MessageScreen(){
    }
	/**
	 * These field initializers run for both constructors, so buttons is never null right after
	 * construction. lines stays null until a subclass fills it, and paint skips it while it is
	 * null.
	 */
	protected Game game = Rpg.getGame();
	protected ArrayList<AndroidButton> buttons = new ArrayList<AndroidButton>();
	protected ArrayList<TextLabel> lines;
	
	public MessageScreen(Rect r, Image i)
	{
		super(r,i);
	}
	protected boolean pauseGame = false;
	
	public void setsGameToState(KingsCastle.GameState val){
		setGameToState = val;
	}
	
	public KingsCastle.GameState getSetGameToState(){
		return setGameToState;
	}
	
	
	protected boolean nextButtonWasPushed() {
		return nextButtonWasPushed;
	}
	protected void setNextButtonWasPushed(boolean nextButtonWasPushed) {
		this.nextButtonWasPushed = nextButtonWasPushed;
	}
	protected boolean prevButtonWasPushed() {
		return prevButtonWasPushed;
	}
	protected void setPrevButtonWasPushed(boolean prevButtonWasPushed) {
		this.prevButtonWasPushed = prevButtonWasPushed;
	}
	
	//should be overriden by stuff that extends MessageScreen if necessary
	protected void nextButtonPressed(){}
	protected void prevButtonPressed(){}
	
	/**
	 * doAction runs before the flags are set. The next and prev buttons are matched by identity
	 * against the static shared instances.
	 */
	protected void buttonWasPushed(AndroidButton b)
	{
		b.doAction();
		if(b == nextButton){
			setNextButtonWasPushed(true);
			nextButtonPressed();
		}
		else if(b == prevButton){
			setPrevButtonWasPushed(true);
			prevButtonPressed();
		}
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	public boolean analyseTouchEvent(Input.TouchEvent event) {
		boolean r;
		for(AndroidButton b : buttons) {
			// Only the first button in list order that accepts the press is handled, so when
			// buttons overlap, the one added earlier wins.
			if( b.checkPressWithSound(event) ){
				buttonWasPushed(b);
				r = true;
				return r;
			}
		}
		r = false;
		return r;
	}
	/**
	 * Finds the first button hit without playing a sound or running its action, and returns null
	 * when none is hit.
	 */
	public AndroidButton getButtonPushed(Input.TouchEvent event) {
		
		if( buttons != null)
		{
			for(AndroidButton b : buttons) {
				if( b.checkPress(event.x,event.y) ){
					return b;
				}
			}
		}
		else
			return null;	
		return null;
	}
	

/////////////paint/////////////
	@Override
	public void paint(Graphics g){
	    // Nothing is drawn while hidden. Drawing order is image, buttons, title, then lines, so
	    // later items appear on top.
	    if(isVisible()){
	    	if(image != null)
	    		g.drawImage(image, area.left, area.top);
	        if(buttons == null)
	            buttons = new ArrayList<AndroidButton>();
	        for(AndroidButton button : buttons)
	            button.paint(g);
	        if(title!=null && title.isVisible())
	        	title.paint(g);
	        if(lines != null)
	        {
		        for(TextLabel line : lines )
		        	g.drawTextLabel(line);
	        }
		}
	}
	public void add(AndroidButton button){
	    if (buttons == null)
	        buttons = new ArrayList<AndroidButton>();
	    buttons.add(button);
	}
	
    /**
     * Restores game and buttons if they were cleared. Fields that are already set are left alone.
     */
    public void initialize(){
    	if(game == null)
    		game = Rpg.getGame();
        if(buttons == null)
            buttons = new ArrayList<AndroidButton>();
    }
    
	public boolean setsGamePaused() {
		return pauseGame;
	}
	public void setPauseGame(boolean pauseGame) {
		this.pauseGame = pauseGame;
	}
    
	/**
	 * A plain screen using the scroll dialog area and image, with no buttons added.
	 */
	public static MessageScreen newInstance() {
		return new MessageScreen(ScrollMessageScreenHelper.getScrollDialogArea(),ScrollMessageScreenHelper.getScrollImage());
	}

	/**
	 * The Close button is created once per screen, 70dp wide and 50dp tall, in the top-right
	 * corner of area; at dp 1.5 it is 105 by 75. Pressing it asks the UI to clear its message
	 * screen.
	 */
	public void addCloseButton() {
        if(closeButton == null)
        {
        	Rect r = new Rect(area.right-(int)(70*Rpg.getDp()), area.top, (area.right), area.top + (int)(50*Rpg.getDp()));
        	closeButton = new AndroidButton(r,"Close",redCenter){

    			@Override
    			public boolean checkPress(int x, int y) {
    				boolean r = false;
    				if(visible && area.contains(x, y))
    				{
    					Rpg.getGame().getUI().setMsAndAdjustGameState(null);
    					r = true;
    				}
    				return r;
    			}

    			@Override
    			public void paint(Graphics g) {
    				if(visible)
    				{
    					g.drawString(message, area.centerX(), area.centerY(), paint);
    				}
    			}        	
            };
        }
        closeButton.setVisible(true);
        add(closeButton);
	}
	
	public void addNextButton(){
	
        // The shared button is created once, with setPressOn(1). Each call adds it to this
        // screen's list and makes it visible.
        if(nextButton == null)
        {
        	nextButton = new AndroidButton();
        	nextButton.setPressOn(1);
        }
        add(nextButton);
        nextButton.setVisible(true);
	}
	
	
	public AndroidButton getNextButton(){
		return nextButton;
	}
	
	public void addPrevButton(){
	
        if(prevButton == null)
        {
        	prevButton = new AndroidButton();
        	prevButton.setPressOn(1);
        }
        add(prevButton);
        prevButton.setVisible(true);
	}
	
	public AndroidButton getPrevButton(){
		return prevButton;
	}
	
	public static Paint whiteCenterBig;
	public static Paint whiteCenter;
	public static Paint redLeft;
	public static Paint redCenter;
	public static Paint redCenterBig;
	public static Paint blackLeft;
	public static Paint blackCenterBig;
	public static Paint blackCenter;

	
	/**
	 * Runs when the class is first initialized, so Rpg.getGame() must already return a game with a
	 * text size at that moment.
	 */
	static
	{
		definePaints();
	}
	/**
	 * Each paint is built only if it is still null, so calling this again only fills in the
	 * missing ones. Big paints use 2x the game text size, blackLeft and blackCenter use 1.5x, and
	 * the others use 1x; with a text size of 20 that gives 40, 30 and 20.
	 */
	protected static void definePaints() 
	{
		if(whiteCenterBig == null)
		{
			whiteCenterBig= new Paint();
			whiteCenterBig.setTextSize(Rpg.getGame().getTextSize()*2);
			whiteCenterBig.setTextAlign(Paint.Align.CENTER);
			whiteCenterBig.setAntiAlias(true);
			whiteCenterBig.setColor(Color.WHITE);
			Rpg.applyDTFont(whiteCenterBig);
		}
		if(whiteCenter == null)
		{
			whiteCenter= new Paint();
			whiteCenter.setTextSize(Rpg.getGame().getTextSize());
			whiteCenter.setTextAlign(Paint.Align.CENTER);
			whiteCenter.setAntiAlias(true);
			whiteCenter.setColor(Color.WHITE);
			Rpg.applyDTFont(whiteCenter);
		}
		if(redLeft == null)
		{
			redLeft= new Paint();
			redLeft.setTextSize(Rpg.getGame().getTextSize());
			redLeft.setTextAlign(Paint.Align.LEFT);
			redLeft.setAntiAlias(true);
			redLeft.setColor(Color.RED);
			Rpg.applyDTFont(redLeft);
		}
		if(redCenter == null)
		{
			redCenter= new Paint();
			redCenter.setTextSize(Rpg.getGame().getTextSize());
			redCenter.setTextAlign(Paint.Align.CENTER);
			redCenter.setAntiAlias(true);
			redCenter.setColor(Color.RED);
			Rpg.applyDTFont(redCenter);
		}
		if(redCenterBig == null)
		{
			redCenterBig= new Paint();
			redCenterBig.setTextSize(Rpg.getGame().getTextSize()*2);
			redCenterBig.setTextAlign(Paint.Align.CENTER);
			redCenterBig.setAntiAlias(true);
			redCenterBig.setColor(Color.RED);
			Rpg.applyDTFont(redCenterBig);
		}
		if(blackLeft == null)
		{
			blackLeft= new Paint();
			blackLeft.setTextSize((float)(Rpg.getGame().getTextSize()*1.5));
			blackLeft.setTextAlign(Paint.Align.LEFT);
			blackLeft.setAntiAlias(true);
			blackLeft.setColor(Color.BLACK);
			Rpg.applyDTFont(blackLeft);
		}
		if(blackCenterBig == null)
		{
			blackCenterBig= new Paint();
			blackCenterBig.setTextSize(Rpg.getGame().getTextSize()*2);
			blackCenterBig.setTextAlign(Paint.Align.CENTER);
			blackCenterBig.setAntiAlias(true);
			blackCenterBig.setColor(Color.BLACK);
			Rpg.applyDTFont(blackCenterBig);
		}
		if(blackCenter == null)
		{
			blackCenter= new Paint();
			blackCenter.setTextSize((float)(Rpg.getGame().getTextSize()*1.5));
			blackCenter.setTextAlign(Paint.Align.CENTER);
			blackCenter.setAntiAlias(true);
			blackCenter.setColor(Color.BLACK);
			Rpg.applyDTFont(blackCenter);
		}
	}
	public void setTitle(Title title) {
		this.title = title;
	}


  /**
   * Only set and read here, for callers that check whether the screen has finished.
   */
  private boolean over = false;

public boolean isOver() {
	return over;
}

public void setOver(boolean over) {
	this.over = over;
}
}
