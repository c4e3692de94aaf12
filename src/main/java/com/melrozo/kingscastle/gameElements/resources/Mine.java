package com.melrozo.kingscastle.gameElements.resources;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.managment.ManagerManager;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * A mine gives gold or ore to workers until it has none left; it then dies and its manager takes
 * it off the map. Its image is drawn among the units, its foot on the bottom of its area.
 */
public abstract class Mine extends GameElement implements Workable {

	protected int remainingResources = getMaxResources();
	protected Animation anim;

	/**
	 * @return true once the mine is used up
	 */
	@Override
	public boolean act() {
		if (!dead && remainingResources <= 0) {
			die();
		}
		return dead;
	}

	@Override
	public void loadAnimation() {
		if (anim == null) {
			anim = new Animation();
			anim.setLoc(loc);
			final Image img = getImage();
			anim.setImage(img);
			final RectF perceivedArea = getPerceivedArea();
			if (img != null && perceivedArea != null) {
				anim.setOffs(0, perceivedArea.bottom - img.getHeightDiv2());
			}
			ManagerManager.getInstance().getEm().add(anim, true);
		}
	}

	@Override
	public void die() {
		dead = true;
		if (anim != null) {
			anim.setOver(true);
		}
	}

	@Override
	public synchronized int removeResources(int amount) {
		if (dead || amount <= 0) {
			return 0;
		}
		final int taken = Math.min(amount, remainingResources);
		remainingResources -= taken;
		if (remainingResources <= 0) {
			die();
		}
		return taken;
	}

	@Override
	public int getRemainingResources() {
		return remainingResources;
	}

	public void setRemainingResources(int remainingResources) {
		this.remainingResources = remainingResources;
	}

	@Override
	public abstract int getMaxResources();

	@Override
	public abstract ResourceType getResourceType();

	@Override
	public boolean isDone() {
		return dead || remainingResources <= 0;
	}

	@Override
	public boolean isABuilding() {
		return false;
	}

	@Override
	public abstract Image getImage();

	@Override
	public void saveYourself(BufferedWriter b) throws IOException {
		final String s = "<" + getClass().getSimpleName() + " x=\"" + loc.getIntX() + "\" y=\"" + loc.getIntY()
				+ "\" remainingResources=\"" + remainingResources + "\"/>";
		b.write(s, 0, s.length());
		b.newLine();
	}

	@Override
	public void nullify() {
		if (anim != null) {
			anim.setOver(true);
			anim = null;
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
