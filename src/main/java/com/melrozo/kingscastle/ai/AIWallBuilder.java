/*
 * Has an AI player fence its first town center with short wall segments once its team reaches the
 * bronze, iron or steel age. A static table holds segment endpoints relative to the town center.
 * Each call to checkBuildingWalls takes the next pair of endpoints, offsets it by the town center
 * location, and asks WallBuilder for wall pieces. Each affordable, placeable piece is queued as a
 * pending building, and the free workers are sent to build the first one.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.orders.BuildThis;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.WallBuilder;
import com.melrozo.kingscastle.map.level.WallBuilderParams;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class AIWallBuilder
{
	/**
	 * Endpoint pairs where entries 2k and 2k+1 bound one segment; eight segments, each starting at
	 * a corner (±twoHund, ±twoHund) and running hund toward the center along x (first four) or y
	 * (last four), giving L-shaped corner pieces.
	 */
	private static final ArrayList<Vector> wallEnds = new ArrayList<>();
	/**
	 * Even between calls, pointing at the start of the next pair to use.
	 */
	private int wallIndex = 0;
	private final Player player;
	private final ArrayList<Building> townCenters;
	private final ArrayList<Building> towers;
	private final AIPurchaser aiPurchaser;
	
	static
	{
		float twoHund = Rpg.twoHundDp;
		float hund = Rpg.hundDp + Rpg.sixTeenDp * 5f;
		
		Vector v1 = new Vector();
		v1.add(-twoHund, -twoHund);
		Vector v2 = new Vector(v1);
		v2.add(hund, 0);
		wallEnds.add(v1);
		wallEnds.add(v2);
		
		v1 = new Vector();
		v1.add(twoHund, -twoHund);
		v2 = new Vector(v1);
		v2.add(-hund, 0);
		wallEnds.add(v1);
		wallEnds.add(v2);
		
		v1 = new Vector();
		v1.add(-twoHund, twoHund);
		v2 = new Vector(v1);
		v2.add(hund, 0);
		wallEnds.add(v1);
		wallEnds.add(v2);
		
		v1 = new Vector();
		v1.add(twoHund, twoHund);
		v2 = new Vector(v1);
		v2.add(-hund, 0);
		wallEnds.add(v1);
		wallEnds.add(v2);
		
		v1 = new Vector(wallEnds.get(0));
		v2 = new Vector(v1);
		v2.add(0, hund);
		// The y-running segments reuse the corner Vector objects already in the list as their
		// start points.
		wallEnds.add(wallEnds.get(0));
		wallEnds.add(v2);
		
		v1 = new Vector(wallEnds.get(4));
		v2 = new Vector(v1);
		v2.add(0, -hund);
		wallEnds.add(wallEnds.get(4));
		wallEnds.add(v2);
		
		v1 = new Vector(wallEnds.get(2));
		v2 = new Vector(v1);
		v2.add(0, hund);
		wallEnds.add(wallEnds.get(2));
		wallEnds.add(v2);
		
		v1 = new Vector(wallEnds.get(6));
		v2 = new Vector(v1);
		v2.add(0, -hund);
		wallEnds.add(wallEnds.get(6));
		wallEnds.add(v2);
	}
	
	public AIWallBuilder(Player player, AIPurchaser aiPurchaser, ArrayList<Building> townCenters,
			ArrayList<Building> towers)
	{
		this.player = player;
		this.townCenters = townCenters;
		this.towers = towers;
		this.aiPurchaser = aiPurchaser;
	}
	
	/**
	 * From the bronze age on, has the free workers build a small wall segment around the first town center,
	 * cycling through the preset wall ends.
	 *
	 * @return true if walls were generated and placed where possible
	 */
	public boolean checkBuildingWalls()
	{
		switch (player.getTeam().getAge())
		{
			case BRONZE:
			case IRON:
			case STEEL:
			{
				// Only checked, never spent here; each wall piece pays its own cost below.
				final Cost downPayment = new Cost(400, 0, 400, 400, 0);
				if (player.canAfford(downPayment) && !townCenters.isEmpty())
				{
					ArrayList<Worker> workers = aiPurchaser.gameStateWatcher.getFreeWorkers();
					// Without free workers nothing is queued and the wall index is left unchanged.
					if (workers == null || workers.isEmpty())
					{
						return false;
					}
					WallBuilderParams params = new WallBuilderParams();
					params.setTeam(player.getTeamName());
					params.setWallType(WallBuilderParams.WallType.SMALL);
					Vector tcLoc = new Vector(townCenters.get(0).loc);
					Vector temp = new Vector(tcLoc);
					temp.add(wallEnds.get(wallIndex++));
					params.setFromHere(temp);
					temp = new Vector(tcLoc);
					temp.add(wallEnds.get(wallIndex++));
					params.setToHere(temp);
					// Two reads per call then wrap: with 16 entries, index 14 reads 14 and 15 and
					// wraps 16 to 0, so after eight calls the segments repeat. The index advances
					// even when no walls result.
					wallIndex %= wallEnds.size();
					ArrayList<Building> walls = WallBuilder.getWalls(params);
					ManagerManager mm = ManagerManager.getInstance();
					CollisionDetector cd = CollisionDetector.getInstance();
					if (walls != null)
					{
						boolean firstWall = true;
						for (Building b : walls)
						{
							if (player.canAfford(b.getCosts()) && cd.checkPlaceable(b.loc))
							{
								PendingBuilding pb = PendingBuilding.getInstance(b);
								// Costs are spent only once the manager accepts the pending
								// building, so a rejected piece costs nothing.
								if (mm.add(pb))
								{
									player.spendCosts(b.getCosts());
									if (firstWall)
									{
										// Only the first accepted piece gets the free workers
										// assigned; later pieces are queued without builders.
										BuildThis.makeEveryoneBuildThis(workers, pb);
										firstWall = false;
									}
								}
							}
						}
						// True whenever WallBuilder returned a list, even if no piece was
						// affordable or placeable.
						return true;
					}
				}
				break;
			}
		}
		return false;
	}
}
