/*
 * Creates scroller objects for the right-hand scroller area of the screen.
 */
package com.melrozo.kingscastle.ui;

import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Rpg;

public class ScollerBuilder {
	/**
	 * Builds a new Scroller on every call, with double click turned off, so callers never share
	 * one.
	 */
	public Scroller getANewRightScroller() {
		final Scroller rightScroller = new Scroller(Rpg.getRightScrollerArea(), false);
		rightScroller.setDoubleClick(false);
		return rightScroller;
	}
	
	public static Scroller getUnitOptionsScroller(LivingThing lt) {
		return null;
	}

	public static class TestScrollerBuilder {

	}
	
}
