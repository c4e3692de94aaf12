/*
 * Puts game elements into the level's selection state and shows the panel that matches their kind.
 * Each path that selects something first clears the old selection through the unselect button. It
 * then records the choice on the level, or on the element for resources, and passes it to the
 * building, unit, generic or resource panel. The list variant keeps only living things and hands a
 * lone survivor to the single-element variant. Both variants throw unless KingsCastle.level is
 * set.
 */
package com.melrozo.kingscastle.ui;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.map.level.SelectedUnitsUtil;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

public class Selecter {
        private static final String TAG = "Selecter";

        /**
         * Sets a GameElement to Selected status.
         * @param ge -- some gameElement
         * @return whether a living thing was actually set to selected
         */
        public static boolean setSelected(GameElement ge) {
            // primary way we set units and buildings to selected status

            if (ge==null) //precondition
                throw new IllegalArgumentException("Selecter : ge == null");

            if (KingsCastle.level==null) { //Precondition
                throw new IllegalArgumentException("Selecter :  KingsCastle.level == null ,  Game not yet started.");
            }




            // Starts true and is set false only in the non-living branches, so the result reports
            // living things alone.
            boolean someWhereActuallySetAGameElementToSelected = true;


            if (ge instanceof LivingThing) {
               // Buildings get the building panel and building options scroller, while units below
               // get the unit panel and unit options scroller.
               if (ge instanceof Building) {
                   clearSelection();
                   Building b = (Building) ge;
                   KingsCastle.level.setSelected(b);
                   SelectedBuildingUI.setSelectedBuilding(b);
                   BuildingOptions.getInstance().showBuildingOptionsScroller();
               } else if (ge instanceof Unit) {
                   clearSelection();
                   LivingThing lt = (LivingThing) ge;
                   KingsCastle.level.setSelected(lt);//needed to display in the map the selected unit
                   SelectedUnitUI.setSelectedUnit(lt);
                   UnitOptions.getInstance().showScroller();
               } else {
                   clearSelection();
                    KingsCastle.level.setSelectedThing(ge);
                    SelectedUI2.setSelectedUnit(ge);
               }


                // All three living branches replace the top-right button with the unselect button
                // and empty the bottom-right slot.
                UI.getInstance().setTopRightButton(UnselectButton.getInstance());
                UI.getInstance().setBottomRightButton(null);
            } else if (ge instanceof Workable) {
                clearSelection();
                // Resources are flagged on the element itself rather than through the level.
                ge.setSelected(true);
                SelectedResourceUI.setSelectedResource(ge);
                UI.getInstance().setTopRightButton(UnselectButton.getInstance());
                UI.getInstance().setBottomRightButton(null);
                // A resource is shown as selected, yet the method still returns false.
                someWhereActuallySetAGameElementToSelected = false;

            } else {
                // Any other element leaves the current selection in place.
                someWhereActuallySetAGameElementToSelected = false;
            }

            return someWhereActuallySetAGameElementToSelected;
        }

        /**
         * Set a list of GameElements to be selected, usually all are of the same type so it makes
         * explicit assumptions about the types of gameElements it is dealing with.
         * @param ges with this list may contain only one object
         * @return whether the living things in the list were set to selected
         */
        public static boolean setSelected(ArrayList<? extends GameElement> ges) {
        boolean someWhereActuallySetAGameElementToSelected = true;

        if (ges==null) //precondition
            throw new IllegalArgumentException("Selecter : ge == null");

            // An empty list throws, but a list with no living things returns false instead.
            if (ges.isEmpty())
                throw new IllegalArgumentException("Selecter : ges.isEmpty() ");


            if (KingsCastle.level==null) {//Precondition
                throw new IllegalArgumentException("Selecter :  KingsCastle.level == null ,  Game not yet started.");
            }


            // Non-living elements such as resources are dropped here.
            ArrayList<LivingThing> lts = new ArrayList<LivingThing>();
            for (GameElement ge: ges) {
                if (ge instanceof LivingThing) {
                    lts.add((LivingThing) ge);
                }
            }

            // With one living thing left, the single path gives it the full building or unit
            // treatment; for example, [resource, building] selects just the building with its
            // building panel.
            if (lts.size()==1) {
                someWhereActuallySetAGameElementToSelected = Selecter.setSelected(lts.get(0));
            } else if (lts.isEmpty()) {
                someWhereActuallySetAGameElementToSelected = false;
            } else {

                // With two or more, the whole group goes to the level and to SelectedUI2, and
                // buildings in it get no building panel.
                clearSelection();
                KingsCastle.level.setSelected(lts);
                boolean showUnitOptionsScroller = false;

                // The unit options scroller appears if at least one member is a Worker, so the
                // loop stops at the first one.
                for (LivingThing lt: lts) {
                    if (lt instanceof Worker) {
                        showUnitOptionsScroller = true;
                        break;
                    }

                }
                if(showUnitOptionsScroller) {
                    UnitOptions.getInstance().showScroller();
                }



                SelectedUI2.setSelectedThings(lts);

            }


            return someWhereActuallySetAGameElementToSelected;
        }



        public static boolean clearSelection() {
            // Returns whatever the unselect button reports.
            return UnselectButton.getInstance().clearSelection();


        }

        /**
         * Expects a non-null element and a running level.
         */
        public static void unselect(GameElement ge) {
            ge.setSelected(false);
            KingsCastle.level.setUnSelected(ge);
            // The whole selection is reset if the element was on the generic panel or if nothing
            // stays selected, and both checks can fire on one call.
            if (SelectedUI2.getSelectedUnit() == ge) {
                UnselectButton.getInstance().clearSelection();
            }
            if (!SelectedUnitsUtil.somethingIsSelected()) {
                UnselectButton.getInstance().clearSelection();
            }

        }


    }
