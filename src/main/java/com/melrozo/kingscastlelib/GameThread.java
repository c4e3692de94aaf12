/*
 * Runs the game's current screen updates on a background thread at a capped rate. resume starts a
 * new thread when none is running. run keeps calling the screen's update, except during the
 * loading screen, and sleeps out the rest of each minimum period. pause clears the shared running
 * flag and waits for the thread to end. logHeap, which is separate from the loop, writes native,
 * VM and system memory figures to the log.
 */
package com.melrozo.kingscastlelib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.Game;

import java.text.DecimalFormat;

public class GameThread implements Runnable 
{

	private static final String MEM_INFO_TAG = "MemoryInfo";
	/**
	 * Minimum length in milliseconds of one loop pass, shared by every GameThread and changed
	 * through setMaxThreadTime.
	 */
	public static short minThreadTime = 30;
	private static final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
	private Thread renderThread = null;
	/**
	 * Volatile so that the loop in run sees the change when pause is called from another thread.
	 */
	private volatile boolean running = false;
	private Game game;
	private static final String memInfo1= "debug. =================================";
	
	
	/**
	 * Creates a thread for the specified game.
	 * @param game 
	 */
	public GameThread(Game game)
	{
		this.game = game;
	}
	
	
	/**
	 * Place a new Game object in the Thread and start or restart the updating
	 * of the game's current screen.
	 */
	public void resume(Game game)
	{
		// Does nothing while a thread is already running, and then the game passed in is ignored.
		// After pause the flag is false and a new Thread is created, because a finished Thread
		// cannot be started again.
		if(running == false)
		{
			this.game = game;
			running = true;
			renderThread = new Thread(this, "GameThread");
			renderThread.start();
		}
	}
	
	
	/**
	 * Loop that updates the current screen while the thread is running.
	 */
	@Override
	public void run() 
	{
		@SuppressWarnings("unused")
		long startTime, timeDif;
		
		while(running)
		{
			try
			{
				startTime = System.currentTimeMillis();
				
				// Updates are skipped while the game reports the loading-screen state, but the
				// loop still runs and sleeps.
				if(game.getState() != KingsCastle.GameState.LoadingScreen)
				{
					Screen screen = game.getCurrentScreen();
					if(screen != null)
					{
						screen.update();
					}
				}
				
				// Pads each pass up to minThreadTime. With the default of 30, an update taking 12
				// ms is followed by an 18 ms sleep, and a pass longer than 30 ms gets no sleep.
				timeDif = System.currentTimeMillis() - startTime;
				if(timeDif < minThreadTime)
				{
					try 
					{
						Thread.sleep(minThreadTime - timeDif);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
			catch(Exception t)
			{
				// Any exception from an update is printed and the loop goes on, so one failing
				// pass does not stop the thread.
				t.printStackTrace();
			}
		}	
	}
	
	
	/**
	 * Pause the Thread (in loop until the Thread has definitely exited).
	 * 
	 */
	public void pause() 
	{
		running = false;
		
		// Joins until the thread has ended and retries when interrupted. When pause returns, no
		// update is in progress and resume can start a fresh thread.
		while(true)
		{
			try
			{
				if(renderThread != null)
				{
					renderThread.join();
				}
				break;
			}
			catch(InterruptedException e)
			{
				//  Retry
			}
		}
		
		renderThread = null;
	}
	

	/**
	 * @return the maxThreadTime
	 */
	public static short getMaxThreadTime() 
	{
		// Returns minThreadTime, the minimum loop period in milliseconds.
		return minThreadTime;
	}

	
	/**
	 * @param maxThreadTime the maxThreadTime to set
	 */
	public static void setMaxThreadTime(short maxThreadTime) 
	{
		GameThread.minThreadTime = maxThreadTime;
	}
	
	
	@SuppressLint("UseValueOf")
	public static void logHeap() {  
        // Native sizes are divided as doubles to give megabytes with fractions. The VM figures
        // below are divided as longs first, so they come out as whole megabytes.
        Double allocated = new Double(Debug.getNativeHeapAllocatedSize())/new Double((1048576));
        Double available = new Double(Debug.getNativeHeapSize())/1048576.0;
        Double free = new Double(Debug.getNativeHeapFreeSize())/1048576.0;
        Double vmHeapSize = new Double(Runtime.getRuntime().totalMemory()/1048576L);
        Double allocVmMem = new Double((Runtime.getRuntime().totalMemory() -
				Runtime.getRuntime().
				freeMemory())/1048576L);
        Double vmHeapSizeLimit = new Double(Runtime.getRuntime().maxMemory()/1048576L); 
        DecimalFormat df = new DecimalFormat(); 
        df.setMaximumFractionDigits(2); 
        df.setMinimumFractionDigits(2);               
        Log.v(MEM_INFO_TAG, memInfo1);
        Log.v(MEM_INFO_TAG, "debug.native heap   : allocated "+df.format(allocated)+"MB of "+df.format(available)+"MB ("+df.format(free)+"MB free)");  
        Log.v(MEM_INFO_TAG, "debug.VM heap memory: allocated " + df.format(allocVmMem) + "MB VM Heap Size: " + df.format(vmHeapSize) + "MB  MaxHeapSize: " + df.format(vmHeapSizeLimit) + "MB");
        // Fills the shared static memInfo through the activity service, which is reached from the
        // context that Rpg.getGame() returns.
        ActivityManager am = (ActivityManager) Rpg.getGame().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memInfo);
        Log.v(MEM_INFO_TAG," availMemory " + df.format(memInfo.availMem / 1048576.0) + "MB , lowMemory? " + memInfo.lowMemory + " , threshold " + df.format(memInfo.threshold / 1048576.0) + "MB");
	}  

}
