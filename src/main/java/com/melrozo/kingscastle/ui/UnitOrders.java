package com.melrozo.kingscastle.ui;

import com.melrozo.framework.Input;
import com.melrozo.kingscastle.livingThings.orders.Order;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * An order chosen from the unit options waits here for the player to tap where it applies; the
 * tap gives it to the units.
 */
public class UnitOrders {

	private static UnitOrders unitOrders;

	private Order pendingOrder;
	private final Vector downAt = new Vector(-1, -1);

	private UnitOrders() {
	}

	public static UnitOrders getInstance() {
		if (unitOrders == null) {
			unitOrders = new UnitOrders();
		}
		return unitOrders;
	}

	public void setPendingOrder(Order order) {
		pendingOrder = order;
		if (order != null) {
			InfoMessage.getInstance().setMessage("Tap where to carry out: " + order.toString().replace('\u000b', ' '), 2000);
		}
	}

	public boolean isThereAPendingOrder() {
		return pendingOrder != null;
	}

	/**
	 * A short tap gives the waiting order at the tapped spot; touch downs and drags are left to
	 * the rest of the screen.
	 * 
	 * @return true if the order was given
	 */
	public boolean giveOrders(Input.TouchEvent event) {
		final Order order = pendingOrder;
		if (order == null) {
			return false;
		}
		if (event.type == 0) {
			downAt.set(event.x, event.y);
			return false;
		}
		if (event.type == 1 && downAt.distanceSquared(event.x, event.y) < Rpg.fifteenDpSquared) {
			pendingOrder = null;
			// the order goes to what is selected now (a tap that selected a unit empties the order's units)
			final Level level = KingsCastle.level;
			if (level != null && level.getSelectedUnit() != null) {
				order.setUnitToBeOrdered(level.getSelectedUnit());
			} else if (level != null && level.getSelectedUnits() != null) {
				order.setUnitsToBeOrdered(level.getSelectedUnits());
			}
			order.analyseTouchEvent(event);
			return true;
		}
		return false;
	}

	public void cancel() {
		pendingOrder = null;
		downAt.set(-1, -1);
	}
}
