/*
 * Asks the player to confirm destroying a game element and, on a Yes, destroys it. One shared
 * instance is reused, and getInstance rebinds it to the element passed in, so the dialog acts on
 * whichever element was bound most recently. doAction moves dialog building onto the UI thread.
 * The confirm listener clears the UI's selection first if it points at that element, then calls
 * die on it.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.ui.SelectedResourceUI;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class DestroyResourceButton extends AndroidButton
{

	private static final String TAG = "DestroyResourceButton";
	protected static final CharSequence OK = "Ok";
	public static final String DESTROY_DIALOG = "Are you sure you want to destroy a ";
	public static final String YES = "Yes";
	public static final String NO = "No";
	private static Image buttonIcon;
	private GameElement resourceSelected;

	private static DestroyResourceButton singularity;

	private DestroyResourceButton()
	{
		if (buttonIcon == null)
		{
			buttonIcon = Assets.loadImage(R.drawable.destroy_icon);
		}
		setMessage("Destroy Resource");
		setImage(buttonIcon);
		setVisible(true);
	}

	/**
	 * Each call replaces the bound element, even when the instance already exists.
	 */
	public static DestroyResourceButton getInstance(GameElement selRes)
	{
		if (singularity == null)
		{
			singularity = new DestroyResourceButton();
		}
		singularity.resourceSelected = selRes;
		return singularity;
	}

	@Override
	public boolean doAction()
	{
		Log.d(TAG, "doAction()");
		showDestroyDialog();
		return true;
	}

	private void showDestroyDialog()
	{
		Log.d(TAG, "showDestroyDialog()");
		// AlertDialog must be built and shown on the UI thread, so the work is posted there rather
		// than run on the caller's thread.
		Rpg.getGame().runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				AlertDialog.Builder bld = new AlertDialog.Builder(Rpg.getGame(), AlertDialog.THEME_HOLO_DARK);
				bld.setMessage(DESTROY_DIALOG + resourceSelected);
				bld.setNegativeButton(NO, null);
				bld.setPositiveButton(YES, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// -1 is DialogInterface.BUTTON_POSITIVE, so only the Yes button reaches
						// the destroy path.
						if (which == -1)
						{
							// The selection is dropped before die so the selected-resource UI is
							// not left showing an element that no longer exists.
							if (resourceSelected.isSelected()
									&& SelectedResourceUI.getSelectedResource() == resourceSelected)
							{
								SelectedResourceUI.setSelectedResource(null);
							}
							resourceSelected.die();
						}
					}
				});
				bld.create().show();

			}
		});
	}

}
