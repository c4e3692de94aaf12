/*
 * Tracks a player's stockpiles of gold, food, wood, metal and magic essences plus a population
 * count and cap (PersonalResources), and a zone's farmland, forests, ore and magic sources
 * (ZoneResources). Callers test a Cost with canAfford before spend, which deducts the stockpiles
 * and raises population; refund and add put amounts back. Population changes go through methods
 * that rebuild a cached "current/max" string. Each class writes itself as one attribute-style
 * markup line to a BufferedWriter.
 */
package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThings.Cost;

import java.io.BufferedWriter;
import java.io.IOException;

public class Resources {

    /**
     * Per-player holdings; setPopCurr, setPopMax, incPopCurr and spend each keep popString in step
     * with popCurr and popMax.
     */
    public static class PersonalResources{

        private int popCurr;
        private int popMax;

        /**
         * Cached "current/max" text handed out by getPopulationAvailable, rebuilt by
         * updatePopCostString rather than on each read.
         */
        private String popString;

        private int gold;
        private int food;
        private int wood;
        private int metal;
        private int magicEssenses;

        /**
         * Starts with empty stockpiles, no population and a cap of 100, so the cached text is set
         * directly to match.
         */
        public PersonalResources(){
            super();
            popMax = 100;
            popString = "0/100";
        }

        public PersonalResources(int gold,int food, int wood, int metal, int magicEssenses){
            this.gold = gold;
            this.food = food;
            this.wood = wood;
            this.metal = metal;
            this.magicEssenses = magicEssenses;
            popMax = 100;
            popString = "0/100";
        }

        public int getGoldAvailable() { return gold; }

        public void setGoldAvailable(int gold) { this.gold = gold;    }

        public int getFoodAvailable() {
            return food;
        }

        public void setFoodAvailable(int food) {this.food = food;}

        public int getWoodAvailable() {
            return wood;
        }

        public void setWoodAvailable(int wood) { this.wood = wood; }

        public int getMetalAvailable() {   return metal; }

        public void setMetalAvailable(int metal) { this.metal = metal; }

        public int getMagicAvailable() { return magicEssenses;  }

        public void setMagicEssensesAvailable(int magicEssense) { this.magicEssenses = magicEssense; }

        public int getPopMax() { return popMax; }

        public void setPopMax(int value) {
            this.popMax = value;
            updatePopCostString();
        }

        public int getPopCurr() { return popCurr; }

        public void setPopCurr(int value) {
            popCurr = value;
            updatePopCostString();
        }

        /**
         * Adds a delta to population, and a negative value lowers it; no bound against zero or
         * popMax is applied here.
         */
        public void incPopCurr( int value) {
            this.popCurr += value;
            updatePopCostString();
        }

        /**
         * A null cost is always affordable. Checks stop at the first shortfall, in the order wood,
         * food, metal, gold, magic essences, then free population.
         */
        public boolean canAfford(Cost costs) {
            boolean canAFFORD = true;

            if(costs != null){
                if( wood < costs.getWoodCost()) canAFFORD = false;
                else if ( food < costs.getFoodCost()) canAFFORD = false;
                else if ( metal < costs.getMetalCost()) canAFFORD = false;
                else if ( gold < costs.getGoldCost()) canAFFORD = false;
                else if ( magicEssenses < costs.getMagicEssenseCost()) canAFFORD = false;
                else if( costs.getPopCost() != 0 && (popMax - popCurr) < costs.getPopCost()) canAFFORD = false;
            }
            return canAFFORD;
        }

        /**
         * Returns the five stockpile amounts of a cost; popCurr is left as is, unlike spend.
         */
        public void refund(Cost costs) {
            if(costs != null){
                this.wood += costs.getWoodCost();
                this.metal += costs.getMetalCost();
                this.food += costs.getFoodCost();
                this.gold += costs.getGoldCost();
                this.magicEssenses += costs.getMagicEssenseCost();
            }
        }

        /**
         * Deducts without checking balances, so callers test canAfford first to keep stockpiles
         * from going negative; a population cost raises popCurr and refreshes the cached text.
         */
        public void spend(Cost costs) {
            if(costs != null){
                this.wood -= costs.getWoodCost();
                this.metal -= costs.getMetalCost();
                this.food -= costs.getFoodCost();
                this.gold -= costs.getGoldCost();
                this.magicEssenses -= costs.getMagicEssenseCost();
                this.popCurr += costs.getPopCost();
                updatePopCostString();
            }
        }

        /**
         * Writes one self-closing PersonalResources element with all seven values as quoted
         * attributes, then a line break; IO errors pass to the caller.
         */
        public void saveYourSelf(BufferedWriter bw) throws IOException {
            String toWrite = "<PersonalResources" + " gold=\""+ gold + "\"" + " food=\""+ food + "\""  +  " wood=\""+ wood + "\"" + " metal=\""+ metal + "\"" +
                    " magicEssenses=\""+ magicEssenses + "\"" + " popCurrent =\""+ popCurr + "\"" + " popMax =\""+ popMax + "\"" +" />";
            bw.write(toWrite,0,toWrite.length());
            bw.newLine();
        }

        public void add(Workable.ResourceType resourceType, int collectedResources) {


            // Amounts below 1 and a null type are ignored, so this method never lowers a
            // stockpile.
            if(collectedResources >= 1){
                if(resourceType != null){
                    switch (resourceType){
                        case FOOD:
                            food += collectedResources;
                            break;
                        case WOOD:
                            wood += collectedResources;
                            break;
                        case METAL:
                            metal += collectedResources;
                            break;
                        case  GOLD:
                            gold += collectedResources;
                            break;
                        // Any resource type other than the four above is ignored, so magic
                        // essences are not raised here.
                        default:
                            break;
                    }
                }
            }

        }


        private void updatePopCostString() {
            // E.g. popCurr 42 and popMax 100 give "42/100".
            popString = new StringBuilder(String.valueOf(popCurr)).append("/").append(popMax).toString();
        }

        public String getPopulationAvailable() {
            return popString;
        }
    }

    /**
     * Land resources of a zone; add merges another zone's amounts field by field.
     */
    public static class ZoneResources {

        private int farmland;
        private int forests;
        private int magicSources;
        private int ore;

        public ZoneResources(){
            super();
        }




        public ZoneResources(int farmland,int forests, int magicSources, int ore){
            this.farmland = farmland;
            this.forests = forests;
            this.magicSources = magicSources;
            this.ore = ore;
        }

        public int getFarmlandAvailable() { return farmland; }

        public void setFarmlandAvailable(int farmland) { this.farmland = farmland;    }

        public int getForestsAvailable() {
            return forests;
        }

        public void setForestsAvailable(int forest) {
            this.forests = forest;
        }

        public int getMagicSourcesAvailable() {
            return magicSources;
        }

        public void setMagicSourcesAvailable(int magicSource) {
            this.magicSources = magicSource;
        }

        public int getOreAvailable() {
            return ore;
        }

        public void setOreAvailable(int oreAmount) {this.ore = oreAmount; }

        public boolean canAfford(Cost costs) {
            boolean canAFFORD = true;


            return canAFFORD;
        }

        public void refund(Cost costs) {



        }

        public void spend(Cost costs) {

        }

        /**
         * Reads the other zone's fields directly, so zone must not be null; its values are added,
         * never replaced.
         */
        public void add(ZoneResources zone) {

            this.farmland += zone.farmland;
            this.forests += zone.forests;
            this.ore += zone.ore;
            this.magicSources += zone.magicSources;

        }

        /**
         * Same line format as PersonalResources: one self-closing element with farmland, forests,
         * ore and magicSources, then a line break.
         */
        public void saveYourSelf(BufferedWriter bw) throws IOException {
            String toWrite = "<ZoneResources" + " farmland=\""+ farmland + "\"" + " forests=\""+ forests
                    + "\"" +  " ore=\""+ ore + "\"" + " magicSources=\""+ magicSources+ "\"/>";
            bw.write(toWrite,0,toWrite.length());
            bw.newLine();
        }
    }






}
