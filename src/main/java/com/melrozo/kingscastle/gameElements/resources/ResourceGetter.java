package com.melrozo.kingscastle.gameElements.resources;

import com.melrozo.kingscastle.gameElements.GameElement;

/**
 * Makes the resources of a saved game again from their tag names (the simple class names that
 * Tree and Mine write).
 */
public class ResourceGetter {

	/**
	 * @return the tree or mine at (x, y) holding remainingResources, or null for an unknown name
	 */
	public static GameElement getResourceFromString(String name, int remainingResources, int x, int y) {
		if (name == null) {
			return null;
		}
		if (name.equals(SmallTree.class.getSimpleName())) {
			return placeTree(new SmallTree(), remainingResources, x, y);
		} else if (name.equals(LargeTree.class.getSimpleName())) {
			return placeTree(new LargeTree(), remainingResources, x, y);
		} else if (name.equals(SpruceTree.class.getSimpleName())) {
			return placeTree(new SpruceTree(), remainingResources, x, y);
		} else if (name.equals(GoldMine.class.getSimpleName())) {
			return placeMine(new GoldMine(), remainingResources, x, y);
		} else if (name.equals(OreMine.class.getSimpleName())) {
			return placeMine(new OreMine(), remainingResources, x, y);
		}
		return null;
	}

	private static Tree placeTree(Tree tree, int remainingResources, int x, int y) {
		tree.setLoc(x, y);
		tree.setRemainingResources(remainingResources);
		return tree;
	}

	private static Mine placeMine(Mine mine, int remainingResources, int x, int y) {
		mine.setLoc(x, y);
		mine.setRemainingResources(remainingResources);
		return mine;
	}
}
