/*
 * Holds one objective's message and the paint it is drawn with; the base check never reports
 * completion. disappearAt stays at Long.MAX_VALUE until completion, which strikes the text through
 * and sets disappearAt two seconds ahead.
 */
package com.melrozo.kingscastle.map.levels;

import android.graphics.Paint;

public class Objective {
	
	private String msg;
	private Paint paint;
	
	public long disappearAt = Long.MAX_VALUE;
	
	private static Paint yellowLeft;

	public Objective(String msg){
		this.msg = msg;
		// Captures the shared paint at construction, so setYellowLeft must run first. Changing it
		// later does not affect objectives already built.
		this.paint = yellowLeft;
	}
	
	public Objective(String msg, Paint paint){
		this.msg = msg;
		this.paint = paint;
	}
	
	public boolean checkObjectiveComplete(){

		return false;
	}
	
	public void onSetAsCurrentObjective(){

	}
	
	public void onObjectiveComplete(){
		// copy the shared paint before striking it through
		if(paint == yellowLeft)
			paint = new Paint(paint);
		paint.setStrikeThruText(true);
		disappearAt = System.currentTimeMillis() + 2000;
	}
	
	public void setMessage(String msg) {
		this.msg = msg;
	}

	public String getMessage() {
		return msg;
	}

	public Paint getPaint() {
		return paint;
	}
	
	public void setPaint(Paint paint) {
		this.paint = paint;
	}
	
	public static Paint getYellowLeft() {
		return yellowLeft;
	}

	public static void setYellowLeft(Paint yellowLeft) {
		Objective.yellowLeft = yellowLeft;
	}
}
