/*
 * Buttons that issue a unit order. They come from a static pool: getInstance takes the last pooled
 * button, refilling the pool with five new ones when it is empty, and binds an order to it.
 * deconstruct clears the button and returns it to the pool. Pressing the button hands its order to
 * UnitOrders as the pending order.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.orders.Order;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.UnitOrders;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

public class OrderButton extends AndroidButton
{

	private Order order;

	/**
	 * Holds the idle buttons; a button is in the pool only between deconstruct and its next
	 * getInstance.
	 */
	private static ArrayList<OrderButton> orderButtons = new ArrayList<OrderButton>();

	private OrderButton()
	{
		super();
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
	}

	/**
	 * A single unit takes precedence over the list; when both are null the order keeps whatever
	 * target it already had.
	 */
	public static OrderButton getInstance(Order order, LivingThing orderable, ArrayList<LivingThing> orderables)
	{
		// Get an suitable Order button.
		if (orderButtons.size() == 0)
			addOrderButtons(orderButtons, 5);
		OrderButton orderButton = orderButtons.remove(orderButtons.size() - 1);

		// set Order
		if (orderable != null)
			order.setUnitToBeOrdered(orderable);
		else if (orderables != null)
			order.setUnitsToBeOrdered(orderables);
		orderButton.setOrder(order);
		// set button message
		orderButton.setMessage(order.toString());
		return orderButton;
	}

	@Override
	public boolean doAction()
	{
		// Returns false without side effects when no order is bound or nothing on the level is
		// selected.
		if (order == null || !KingsCastle.level.somethingIsSelected())
		{
			return false;
		}
		else
		{
			UnitOrders.getInstance().setPendingOrder(order);
			return true;
		}
	}

	public void deconstruct()
	{
		order = null;
		setImage(null);
		setArea(null);
		setMessage(null);
		orderButtons.add(this);
	}

	/**
	 * Two buttons are equal when they hold the very same Order object (reference comparison), or
	 * when both hold none.
	 */
	public boolean equals(Object o)
	{
		if (o instanceof OrderButton && getOrder() == ((OrderButton) o).getOrder())
		{
			return true;
		}

		else
		{
			return false;
		}
	}

	public Order getOrder()
	{
		return order;
	}

	public void setOrder(Order order)
	{
		// A null order throws, so a bound button always carries an icon, a message and an order
		// together.
		if (order != null)
		{
			setImage(order.getIconImage());
			setMessage(order.toString());
			this.order = order;
		}
		else
		{
			throw new IllegalArgumentException("Trying to set ability of an orderButton and order was null.");
		}
	}

	private static void addOrderButtons(ArrayList<OrderButton> orderButtons, int howMany)
	{
		for (int count = 0; howMany > count; count++)
		{
			orderButtons.add(new OrderButton());
		}
	}
}
