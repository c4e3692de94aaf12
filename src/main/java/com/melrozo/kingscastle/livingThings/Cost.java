/*
 * Holds a bundle of resource amounts (gold, food, wood, metal, magic essence) plus a population
 * amount, with a name. Totals are built by creating or copying a Cost and then calling add with
 * others, and reduceByPerc scales it in place. Fields are plain ints with no range checks, so
 * negative or overflowing sums pass through unchanged.
 */
package com.melrozo.kingscastle.livingThings;

//A cost of... something. A commodity, or a cost for building, unit or ability or whatever. 
public class Cost {
	private String name;
	private int goldCost;
	private int foodCost;
	private int woodCost;
	private int metalCost;
	private int magicEssenseCost;
	//Population cost (of buildings or entities)
	private int popCost;
	
	/**
	 * Only gold is set; every other amount stays at the int default of zero.
	 */
	public Cost(int gold) {
		name = "";
		goldCost = gold;
	}
	
	public Cost(int gold, int food, int wood, int metal, int magic) {
		name = "";
		goldCost = gold;
		foodCost = food;
		woodCost = wood;
		metalCost = metal;
		magicEssenseCost = magic; 
	}
	
	public Cost(int gold, int food, int wood, int metal, int magic, int populationCost) {
		name = "";
		goldCost = gold;
		foodCost = food;
		woodCost = wood;
		metalCost = metal;
		magicEssenseCost = magic; 
		popCost = populationCost;
	}
	
	/**
	 * A null argument gives an all-zero Cost, and the name is reset to empty rather than copied.
	 */
	public Cost(Cost costs){
		name = "";
		if (costs != null){
			this.goldCost = costs.goldCost;
			this.foodCost = costs.foodCost;
			this.woodCost = costs.woodCost;
			this.metalCost = costs.metalCost;
			this.magicEssenseCost = costs.magicEssenseCost;		
			this.popCost = costs.popCost;
		}
	}
	
	
	/**
	 * Lists gold, food, wood, metal and pop, leaving out any that are zero; an all-zero cost
	 * prints just "Costs: ".
	 */
	public String toString(){
		String s = "Costs: ";
		s += (goldCost != 0 ? "Gold:" + goldCost + " " : "");
		s += (foodCost != 0 ? "Food:" + foodCost + " " : "");
		s += (woodCost != 0 ? "Wood:" + woodCost + " " : "");
		s += (metalCost != 0 ? "Metal:" + metalCost + " " : "");
		s += (popCost != 0 ? "Pop:" + popCost + " " : "");
		return s;
	}
	
	/**
	 * Multiplies by the factor and truncates toward zero, so 0.75 turns gold 10 into 7; popCost is
	 * not scaled.
	 */
	public void reduceByPerc(double percent){
		goldCost = (int) (goldCost * percent);
		foodCost = (int) (foodCost * percent);
		woodCost = (int) (woodCost * percent);
		metalCost = (int) (metalCost * percent);
		magicEssenseCost = (int) (magicEssenseCost * percent);
	}
	
	
	
	public int getGoldCost() {
		return goldCost;
	}

	public void setGoldCost(int goldCost) {
		this.goldCost = goldCost;
	}

	public int getFoodCost() {
		return foodCost;
	}

	public void setFoodCost(int foodCost) {
		this.foodCost = foodCost;
	}

	public int getWoodCost() {
		return woodCost;
	}

	public void setWoodCost(int woodCost) {
		this.woodCost = woodCost;
	}

	public int getMetalCost() {
		return metalCost;
	}

	public void setMetalCost(int metalCost) {
		this.metalCost = metalCost;
	}

	public int getMagicEssenseCost() {
		return magicEssenseCost;
	}

	public void setMagicEssenseCost(int magicEssenseCost) {
		this.magicEssenseCost = magicEssenseCost;
	}



	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the popCost
	 */
	public int getPopCost() {
		return popCost;
	}

	/**
	 * @param popCost the popCost to set
	 */
	public void setPopCost(int popCost) {
		this.popCost = popCost;
	}
	
	/**
	 * Adds each amount of c into this one in place; a null c changes nothing and the name is never
	 * touched.
	 */
	public void add(Cost c){
		if (c != null){
			this.goldCost += c.goldCost;
			this.woodCost += c.woodCost;
			this.metalCost += c.metalCost;
			this.foodCost += c.foodCost;
			this.magicEssenseCost += c.magicEssenseCost;
			this.popCost += c.popCost;
		}
	}
	
}
