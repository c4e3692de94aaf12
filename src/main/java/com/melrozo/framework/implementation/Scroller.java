package com.melrozo.framework.implementation;

import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.buttons.Recyclable;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * a scrollable list of buttons, laid out either horizontally or vertically
 */
public class Scroller extends AndroidButton {

  /** the center of the scrolled area at any given time */
  protected Vector centeredOn;

  /** if set, a button has to be pressed twice within 600 milliseconds
   * before it counts as pushed */
  protected boolean doubleClick = true;

  /** the area covering all the buttons of the scroller */
  private Rect wholeArea;

  /** if horizontally oriented or not */
  protected boolean horz;

  /**
   * Last horizontal step that scrollBy actually applied. paint steps it one closer to zero each
   * tick, so a drag of 4 glides on as 3, 2, 1, and movement stops once the step reaches zero.
   */
  protected int scrolledByX;

  /**
   * Vertical counterpart of scrolledByX, decayed the same way by paint.
   */
  protected int scrolledByY;

  /** added between images in the scrolled windows */
  protected int spacing = (int) (Rpg.getDp() * 5);

  /** the width of the first button in the list of buttons */
  protected int buttonWidth;

  /** the height of the first button in the list of buttons */
  protected int buttonHeight;

  /** subArea of the wholeArea */
  protected Rect subArea = new Rect();

  protected Rect nextButtonArea;

  /** the last button that was pushed to prevent accidental
   * double presses on the button, only used if
   * the double click flag is set */
  protected AndroidButton lastButtonPressed;

  /** time in milliseconds representing the last event the user clicked
   * the last button pressed */
  protected long lastPressed;

  protected int sX, sY;
  
  protected float dp = Rpg.getDp();
  
  private final int changeEvery = 10;  // every 10 milliseconds, change the image
  
  /**
   * Time of the last momentum step taken in paint.
   */
  protected long lastSlidImage = System.currentTimeMillis();
  
  /** buttons to be draw */
  protected ArrayList<AndroidButton> buttons;

  /**
   * When false, paint shifts each name right by half the visible button width, and the text paint
   * is left aligned.
   */
  private boolean drawTextOnLeft = true;
  
  /** used for draw the buttons' text names */
  private Paint buttonTextPaint = Palette.getPaint(Paint.Align.RIGHT, -1);
  
  /**
   * When set, each button draws its own name instead of this scroller's drawName.
   */
  private boolean testing = false;
  
  /**
   * constructor for a scroller
   * 
   * @param onScreenArea the area on the phone the scroller is
   *  to be drawn in
   * @param scrollAreaCenteredOn a reference to the vector used in the scroll pane
   * view, that will all for moving and scrolling of the view
   */
  public Scroller(Rect onScreenArea, Vector scrollAreaCenteredOn) {
    super(onScreenArea, null);
    // The vector is kept as given, so scrolling moves the caller's vector too. horz stays false
    // here, so the layout is vertical.
    centeredOn = scrollAreaCenteredOn;
    updateArea();
  }

  /**
   * constructor with builtin scroll area, centered on the middle
   * of the on-screen area.
   * @param onScreenArea the area on the phone the scroller is
   *  to be drawn in
   * @param horizontal if laid out horizontally or not
   */
  public Scroller(Rect onScreenArea, boolean horizontal) {
    super(onScreenArea, null);
    horz = horizontal;
    sX = horizontal ? 1 : 0;
    sY = horizontal ? 1 : 0;
    // Centering on half the size makes subArea start at the origin. For example, a 200x100 area
    // centers on (100,50), giving a subArea of 0,0,200,100, where add places the first button.
    centeredOn = new Vector(onScreenArea.width() / 2, 
                            onScreenArea.height() / 2);

    updateArea();

  }
  
  public void setTesting(boolean testingOn) {
    testing = testingOn;
  }
  
  /**
   * Recyclable buttons are deconstructed before the list is emptied. The list itself is kept for
   * later adds.
   */
  public void clearButtons() {
    if (getButtons() != null) {
      for (AndroidButton ab : getButtons()) {
        if (ab instanceof Recyclable)
          ((Recyclable)ab).deconstruct();
      }
      getButtons().clear();
    }
  }

  /**
   * clears the pane to null elements, including the area it is drawn in.
   */
  public void clear() {
    // The rects are zeroed in place rather than dropped, so later calls still find non-null rects.
    if (centeredOn != null)
      centeredOn.set(0, 0);
    getScreenArea().set(0, 0, 0, 0);
    if (buttons != null)
      clearButtons();
    if (wholeArea != null)
      wholeArea.set(0, 0, 0, 0);
    if (subArea != null)
      subArea.set(0, 0, 0, 0);
    doubleClick = true;
    lastButtonPressed = null;
    buttonHeight = buttonWidth = 0;
  }

  /**
   * subArea is the window of scroller coordinates now visible: the size of area, centered on
   * centeredOn. A width of 300 and a center x of 400 give 250 to 550. This must run after every
   * change to the center.
   */
  public void updateArea() {

    // make the area where we scroll
    int w = area.width(); 
    int l = centeredOn.getIntX() - w / 2; 
    int h = area.height();
    int t = centeredOn.getIntY() - h / 2;
    subArea.set(l, t, l + w, t + h);
  }

  /**
   * the vector to be centered on is changed, with a possible change to x and
   * a possible change to y, via this method
   * @param dx the change in x to make to the center of the subArea of the list
   * @param dy the change in y to make to the center of the subArea of the list
   */
  public void scrollBy(int dx, int dy) {
    if (wholeArea == null)
      updateWholeArea();
    if (centeredOn != null && area != null) {
    }
    // Each axis moves only if the whole window stays inside wholeArea afterwards. Otherwise that
    // axis is skipped entirely, not clamped. With a right edge of 1000, a width of 300 and a
    // center of 840, dx 20 reaches 1010 and is dropped.
    if (dx != 0 || dy != 0) {
      if (centeredOn.x + area.width() / 2 + dx <= wholeArea.right && centeredOn.x - area.width() / 2 + dx >= wholeArea.left) {
        scrolledByX = dx;
        centeredOn.incX(dx);
      }
      if (centeredOn.getIntY() + area.height() / 2 + dy <= wholeArea.bottom 
                && centeredOn.getIntY() - area.height() / 2 + dy >= wholeArea.top) {
        scrolledByY = dy;      
        centeredOn.incY(dy);
      }
      updateArea();
    }
  }

  /**
   * The high side is checked first, so it wins when the window is larger than wholeArea. The
   * low-side clamp puts the window's left or top edge at 0.
   */
  public void checkBounds() {
    if (centeredOn != null && area != null && wholeArea != null) {
      if (centeredOn.x + area.width() / 2 > wholeArea.right) {
          centeredOn.x = wholeArea.right - area.width() / 2;
      } else if (centeredOn.x - area.width() / 2 < wholeArea.left) {
        centeredOn.x = area.width() / 2;
      }
      
      if (centeredOn.y + area.height() / 2 > wholeArea.bottom) {
        centeredOn.y = wholeArea.bottom - area.height() / 2;
      } else if (centeredOn.y - area.height() / 2 < wholeArea.top) {
        centeredOn.y = area.height() / 2;
      }
      updateArea();
    }
  }

  /** where x and y are x and y offsets from the top, left of the scroller */
  private final Vector coordinateTranslation = new Vector();
  
  /** a vector that assists in scrolling, and does so by
   * representing the point that was touched down at as the person
   * slides across the screen */
  private final Vector downAt = new Vector(-1,-1);
  
  /** the point where the touch first went down */
  private final Vector initial_downAt = new Vector(-1,-1);

  /**
   * The pointer driving the current drag, or -1 when none. Only pointerLeftScreen releases it.
   */
  private int pointerID = -1;
  
  
  /**
   * Returns the shared coordinateTranslation vector. The next conversion overwrites it, so copy
   * the value if it must outlive that call.
   */
  protected Vector getCoordinatesScreenToScroller(double x, double y) {
    return getCoordinatesScreenToScroller(x, y, coordinateTranslation);
  }
  
  /**
   * converts the x and y of th screen relative to the screen into x and y
   * for the scroller. The upper left corner of the scroller is better 
   * defined as the upper left corner of the screen if the screen were centered
   * on the centeredOn vector
   * 
   * @param x the x coordinate of the screen
   * @param y the y coordinate of the screen
   * @param intoThisVector the vector to return, already instantiated :)
   * @return a vector representing the input for the x and y values
   */
  protected Vector getCoordinatesScreenToScroller(double x, double y, Vector intoThisVector) {
    // With no center the vector comes back unchanged. For an area with left 50, width 200 and a
    // center x of 300, screen x 60 becomes local 10, then 10 - 100 + 300 = 210.
    if (centeredOn != null) {
      int localX = (int) (x - area.left);
      int localY = (int) (y - area.top);
      intoThisVector.set(localX - area.width() / 2 + centeredOn.getX(), 
                         localY - area.height() / 2 + centeredOn.getY());
    }
    return intoThisVector;
  }
  
  protected Vector getCoordinatesScrollerToScreen(double x, double y) {
    return getCoordinatesScrollerToScreen(x, y, coordinateTranslation);
  }
  
  /**
   * converts the x and y of the scroller into screen coordinates
   * for the scroller. The upper left corner of the scroller is better 
   * defined as the upper left corner of the screen if the screen were centered
   * on the centeredOn vector
   * 
   * @param x the x coordinate in the scroller
   * @param y the y coordinate in the scroller
   * @param intoThisVector the vector to return, already instantiated :)
   * @return a vector representing the input for the x and y values
   */
  protected Vector getCoordinatesScrollerToScreen(double x, double y, Vector intoThisVector) {
    // Inverse of the screen-to-scroller conversion. Scroller x 210 with a center of 300 gives 150
    // + (-90) = 60 on screen.
    if (centeredOn != null) {
      int localX = (int) (x - centeredOn.getX());
      int localY = (int) (y - centeredOn.getY());
      intoThisVector.set(area.centerX() + localX, area.centerY() + localY);
    }
    return intoThisVector;
  }

  /**
   * translates the x and y coordinates in real screen coordinates
   * (0 to screen width, and 0 to screen height) into a relative position
   * in the pane and checks to see if that point falls into the area of
   * a button (within the x1, y1 and x2, y2 bounding box of) 
   * 
   * @param x the x coordinate of the touch event relative to the real screen
   * @param y the y coordinate of the touch event relative to the real screen
   * @return the button in the pane that has been pushed, or null
   */
  public AndroidButton getButtonPushed(int x, int y) {
    return getButtonPushed(x, y, false);
  }
  
  /**
   * translates the x and y coordinates in real screen coordinates
   * (0 to screen width, and 0 to screen height) into a relative position
   * in the pane and checks to see if that point falls into the area of
   * a button (within the x1, y1 and x2, y2 bounding box of) 
   * 
   * @param x the x coordinate of the touch event relative to the real screen
   * @param y the y coordinate of the touch event relative to the real screen
   * @param ignoreDoubleClick if the double click check is skipped
   * @return the button in the pane that has been pushed, or null
   */
  public AndroidButton getButtonPushed(int x, int y, boolean ignoreDoubleClick) {
    Vector v = getCoordinatesScreenToScroller(x, y);
    if (buttons != null) {
      for (AndroidButton ab : buttons) {
        // With doubleClick on, a first hit only arms lastButtonPressed and lastPressed, and null
        // is returned. The same button hit again within 600 ms is returned, and the state is
        // cleared, so a third tap starts over.
        if (ab.checkPress(v.getIntX(), v.getIntY())) {
          if (ignoreDoubleClick)
            return ab;
          if ((System.currentTimeMillis() - lastPressed < 600 && ab == lastButtonPressed) || !doubleClick) { 
            lastButtonPressed = null;
            lastPressed = 0;
            return ab;
          } else {
            lastPressed = System.currentTimeMillis();
            lastButtonPressed = ab;
          }
        }
      }
    }
    return null;
  }

  /**
   * Null lists and null entries are skipped.
   */
  public void addAll(ArrayList<AndroidButton> abs) {
    if (abs != null) {
      for (AndroidButton ab : abs) {
        if (ab != null) {
          ab.setVisible(true);
          add(ab);
        }
      }
    }    
  }

  /**
   * adds the button to the set of buttons, placing it after the last button
   * based on the image size of the button and the size of the list area
   * @param ab the button to add to the list
   */
  public void add(AndroidButton ab) {
    if (buttons == null) {
      buttons = new ArrayList<AndroidButton>();
    }
    // The first button is anchored at 0,0. Its length along the scroll axis comes from its image,
    // and its size across the axis fills the scroller. buttonWidth and buttonHeight are taken from
    // this button only. It always gets a new Rect.
    if (buttons.size() == 0) {
      Rect r = new Rect();
      ab.setArea(r);
      Image img = ab.getImage();
      r.left = 0;
      r.top = 0;
      if (horz) {
        buttonWidth = img.getWidth();
        buttonHeight = area.height();
      } else {
        buttonHeight = img.getHeight();
        buttonWidth = area.width();
      }
      r.right = r.left + buttonWidth;
      r.bottom = r.top + buttonHeight;
    } else {
      // Later buttons reuse their own Rect if they have one and follow the last button after
      // spacing. In a horizontal list, a last right edge of 120 and a spacing of 10 start the new
      // button at 130.
      Rect r = ab.area;
      if (r == null) {
        r = new Rect();
        ab.setArea(r);
      }
      Image img = ab.getImage();
      Rect lb = buttons.get(buttons.size() - 1).area;

      if (horz) {
        r.top = lb.top;
        r.left = lb.right + spacing;
        r.right = r.left + img.getWidth();
        r.bottom = r.top + area.height();
      } else {
        r.left = lb.left;
        r.top = lb.bottom + spacing;
        r.right = r.left + area.width();
        r.bottom = r.top + img.getHeight();
      }

    }
    ab.setVisible(true);
    buttons.add(ab);
    // Keeps the scroll bounds covering the new button.
    updateWholeArea();
  }

  /**
   * wholeArea starts as the visible size at the origin. The far edge takes the larger of the last
   * button's edge and the current edge, so it never shrinks and a short list still spans the
   * visible length. The cross-axis size comes from the first button.
   */
  public void updateWholeArea() {
    if (wholeArea == null)
      wholeArea = new Rect(0, 0, area.width(), area.height());
    if (buttons != null && buttons.size() != 0) {
      if (horz) {
        AndroidButton first = buttons.get(0);
        AndroidButton last = buttons.get(buttons.size() - 1);
        int edge = (last.area.right > wholeArea.right) ? last.area.right : wholeArea.right;
        wholeArea.set(first.area.left, first.area.top, edge, first.area.bottom); 
        
      } else {
        AndroidButton first = buttons.get(0);
        AndroidButton last = buttons.get(buttons.size() - 1);
        int edge = (last.area.bottom > wholeArea.bottom) ? last.area.bottom : wholeArea.bottom;
        wholeArea.set(first.area.left, first.area.top, first.area.right, edge);

      }
    }
  }

  @Override
  public void paint(Graphics g) {
    if (isVisible()) {
      // At most one momentum step per changeEvery ms, and only along the layout axis.
      if (lastSlidImage + changeEvery < System.currentTimeMillis()) {
        if (horz) {
          // if the last target scrolled by 4, now scroll by 3, then 2, then 1, then 0.
          if (scrolledByX != 0) {
            if (scrolledByX < 0) {
              scrollBy(scrolledByX + 1, 0);
            } else if (scrolledByX > 0) {
              scrollBy(scrolledByX - 1, 0);
            }
          }
        } else {
          if (scrolledByY != 0) {
            if (scrolledByY < 0) {
              scrollBy(0, scrolledByY + 1);
            } else if (scrolledByY > 0) {
              scrollBy(0, scrolledByY - 1);
            }
          }
        }
        lastSlidImage = System.currentTimeMillis();
      }
      if (buttons != null) {
        for (AndroidButton ab : buttons) {
          if (ab.isVisible()) {
            // Copied so that ab.area keeps its scroller coordinates.
            Rect scrnRelButtonsArea = new Rect(ab.area);
            // draw the button in the scrolled area

            Vector screenRelativeButtonsTopLeft = 
              getCoordinatesScrollerToScreen(scrnRelButtonsArea.left, scrnRelButtonsArea.top);
            
            int buttonsWidth = scrnRelButtonsArea.width();
            int buttonsHeight = scrnRelButtonsArea.height();
            
            scrnRelButtonsArea.left = screenRelativeButtonsTopLeft.getIntX();
            scrnRelButtonsArea.top = screenRelativeButtonsTopLeft.getIntY();
            scrnRelButtonsArea.right = scrnRelButtonsArea.left + buttonsWidth;
            scrnRelButtonsArea.bottom = scrnRelButtonsArea.top + buttonsHeight;
            Rect scrnRelButtonsAreaCopy = new Rect(scrnRelButtonsArea);
            Rect onScreenArea = new Rect(area);
            // intersect clips the rect to the on-screen area in place, and buttons with no overlap
            // are skipped. If the clipped rect equals the copy, the button is fully visible.
            if (scrnRelButtonsArea.intersect(onScreenArea)) {
              if (scrnRelButtonsArea.equals(scrnRelButtonsAreaCopy)) {
                Image img = ab.getImage();
                g.drawImage(img, scrnRelButtonsArea.left, scrnRelButtonsArea.top);
                img = ab.getOnTopImage();
                if (img != null)
                  g.drawImage(img, 
                              scrnRelButtonsArea.centerX() - img.getWidthDiv2(), 
                              scrnRelButtonsArea.centerY() - img.getHeightDiv2(), 
                              ab.getOnTopImageOffset());
              } else {  // only draw the part of the button inside the scroller
                // srcX and srcY skip the image part clipped off the left or top. A button at
                // screen left 40 in an area starting at 50 gives srcX 10.
                int srcX = 0, srcY = 0; 
                int width = scrnRelButtonsArea.width();
                int height = scrnRelButtonsArea.height();
                if (scrnRelButtonsArea.left > scrnRelButtonsAreaCopy.left)
                    srcX = scrnRelButtonsArea.left - scrnRelButtonsAreaCopy.left;
                if (scrnRelButtonsArea.top > scrnRelButtonsAreaCopy.top)
                    srcY = scrnRelButtonsArea.top - scrnRelButtonsAreaCopy.top;

                Image img = ab.getImage();
                g.drawImage(img, scrnRelButtonsArea.left, 
                                   scrnRelButtonsArea.top, 
                                   srcX, srcY, width, height);
                img = ab.getOnTopImage();
                if (img != null) {
                  int xAdj = ab.area.width()/2 - img.getWidthDiv2();
                  int yAdj = ab.area.height()/2 - img.getHeightDiv2();
                  // The centered top image is drawn clipped to the visible part of the button.
                  int ox = scrnRelButtonsAreaCopy.left + xAdj;
                  int oy = scrnRelButtonsAreaCopy.top + yAdj;
                  Rect overlay = new Rect(ox, oy, ox + img.getWidth(), oy + img.getHeight());
                  if (overlay.intersect(scrnRelButtonsArea))
                    g.drawImage(img, overlay.left, 
                                     overlay.top, 
                                     overlay.left - ox, 
                                     overlay.top - oy,
                                     overlay.width(), 
                                     overlay.height()); 
                }

              }
              if (testing) {
                ab.drawName(g, scrnRelButtonsArea, scrnRelButtonsAreaCopy, 
                    screenRelativeButtonsTopLeft, horz);
              } else {
                // This changes the shared conversion vector, which is not read again for this
                // button.
                if (!drawTextOnLeft)
                  screenRelativeButtonsTopLeft.x += scrnRelButtonsArea.width()/2;
                drawName(g, scrnRelButtonsArea, scrnRelButtonsAreaCopy, 
                                                           screenRelativeButtonsTopLeft,
                                                           ab);
              }
            }
          }
        }
      }

    }
  }

  /**
   * Horizontal lists: names show only when more than 60% of the width is visible. A name splits at
   * its first two spaces into up to three lines spaced by the font spacing times dp, so "a b c"
   * gives three lines. Vertical lists show one or both halves depending on the visible fraction.
   * substring(x) keeps the leading space.
   */
  private void drawName(Graphics g, Rect r, Rect copy, Vector v, AndroidButton ab) {
    String msg = ab.getMessage();
    if (msg != null && msg != "") {
      if (horz) {
        if (((double)r.width() / copy.width()) > 0.6D) {
              // if the name contains a space, write it on several lines
          if (msg.contains(" ")) {
            int x = msg.indexOf(" ");
            int y = msg.indexOf(" ", x+1);
            int len = msg.length();
            int dy = (int)(buttonTextPaint.getFontSpacing() * dp);
            if (y != -1) {
              int z = y;
              g.drawString(msg.substring(0, x), 
                           v.getIntX() + 1f*dp, 
                              v.getIntY() + dy, buttonTextPaint);
              g.drawString(msg.substring(x+1, z), 
                           v.getIntX() + 1f*dp, 
                                  v.getIntY() + dy*2, buttonTextPaint);
              g.drawString(msg.substring(y+1), 
                           v.getIntX() + 1f*dp, 
                              v.getIntY() + dy*3, buttonTextPaint);
            } else {
              g.drawString(msg.substring(0, x), v.getIntX() + 1f*dp, v.getIntY() + 30f*dp, buttonTextPaint);
              g.drawString(msg.substring(x+1), v.getIntX() + 1f*dp, v.getIntY() + 50f*dp, buttonTextPaint);
            }
          } else {
            g.drawString(msg, v.getIntX() + 1f*dp, v.getIntY() + 50f*dp, buttonTextPaint);
          }
        }
      } else {
            // its vertical so see how much text we can fit onto one line
        // and if the name doesn't call for two lines, etc.
        double d = (double)r.height() / copy.height();
        if (msg.contains(" ")) {
          int x = msg.indexOf(" ");
          if (d > 0.4 && d < 0.8) {
            if (r.top > copy.top)
              g.drawString(msg.substring(x), v.getIntX() + 1f*dp, v.getIntY() + 50f*dp, buttonTextPaint);
            else
              g.drawString(msg.substring(0, x), v.getIntX() + 1f*dp, v.getIntY() + 30f*dp, buttonTextPaint);
          } else if (d > 0.8) {
            g.drawString(msg.substring(0, x), v.getIntX() + 1f*dp, v.getIntY() + 30f*dp, buttonTextPaint);
            g.drawString(msg.substring(x), v.getIntX() + 1f*dp, v.getIntY() + 50f*dp, buttonTextPaint);
          }
        } else {
          if (d > 0.5)
            g.drawString(msg, v.getIntX() + 1f*dp, v.getIntY() + 50f*dp, buttonTextPaint);
        }
      }
    }
    
  }
  
  @Override
  public boolean checkPress(Input.TouchEvent t) {
    // Double-click checking is skipped so that testing a press never arms the double-click state.
    if (!visible || area == null) {
      return false;
    } 
    if (area.contains(t.x, t.y) && getButtonPushed(t.x, t.y, true) != null) {
      return true;
    } return false;
  
  }
  
  private AndroidButton buttonLastHit;

  
  /**
   * The best touch event handler; checks if the event has occurred
   * on a button within the pane, and if so performs the action for
   * that button
   * @param event the touch event to handle
   * @return true if the event was handled by the scroller
   */
  @Override
  public boolean analyzeTouchEvent(Input.TouchEvent event) {
    if (event == null || !isVisible()) {
      return false;
    }
    
    if (checkPress(event)) {
      
      AndroidButton downOnButton = getButtonPushed(event.x, event.y, true);
      // Moving onto a different button fires the dragged-off action on the previous one.
      if (buttonLastHit != downOnButton) {
        if (buttonLastHit != null) {
          buttonLastHit.doDraggedOffButtonAction(event);
        }
        buttonLastHit = downOnButton;
      }

      if (downOnButton != null) {
        downOnButton.doInitialTouchDownAction(event);
      }
      // Event types: 0 is touch down, 1 is touch up, 2 is touch dragged.
      if (event.type == 0) {          // touch down
        initial_downAt.set((int)event.x, (int)event.y);
      } else if (event.type == 2) {   // touch dragged
        // The first drag only claims the pointer and records an anchor. Later drags by the same
        // pointer scroll against the finger: an anchor of 100 and an event at 85 give dx 15. Drags
        // by other pointers fall through.
        if (pointerID == -1) {
          pointerID = event.pointer;
          downAt.set((int)event.x, (int)event.y);
          return true; 
        } else if (pointerID == event.pointer) {
          scrollBy(downAt.getIntX() - (int)event.x, downAt.getIntY() - (int)event.y);
          downAt.set((int)event.x, (int)event.y);
          return true;
        }
      }
      // no touch down action once the item is held and moved
      if (event.type == 1) {          // touch up
        // It counts as a tap only within twentyDp of the initial touch down. The two-argument
        // lookup applies the double-click rule.
        if (initial_downAt.isNear(event.x, event.y, Rpg.twentyDp)) {
          AndroidButton ab = getButtonPushed(event.x, event.y);
          if (ab != null)
            ab.doAction();
        }

      }

    } else {
      return false;
    }
  
    return true;
  
    
    
  }
  
  public void drawTextToTheLeft() {
    drawTextOnLeft = true;
    buttonTextPaint = Palette.getPaint(Paint.Align.RIGHT, -1);
  }
  
  public void drawTextToTheRight() {
    drawTextOnLeft = false;
    buttonTextPaint = Palette.getPaint(Paint.Align.LEFT, -1);
  }

  /**
   * Only the owning pointer releases the drag, and both anchors return to -1.
   */
  public void pointerLeftScreen(int pointer) {
    if (pointer == pointerID) {
      pointerID = -1;
      downAt.set(-1, -1);
      initial_downAt.set(-1, -1);
    }    
  }
  
  @Override
  public void nullify() {
    // Afterwards centeredOn is null, so updateArea and scrollBy need setCenteredOn first.
    if (buttons != null) {
      for (AndroidButton ab : buttons) {
        ab.nullify();
      }
    }
    centeredOn = null;
    buttons = null;
    if (image != null)
      image.dispose();
    image = null;
    lastButtonPressed = null;
  }
  
  
  public Rect getScreenArea() {
    return area;
  }
  
  /**
   * subArea is not recomputed here, so call updateArea afterwards.
   */
  public void setScreenArea(Rect newArea) {
    super.setArea(newArea);
    
  }

  public ArrayList<AndroidButton> getButtons() {
    return buttons;
  }

  public boolean isDoubleClick() {
    return doubleClick;
  }

  @Override
  public void setDoubleClick(boolean doubleClick) {
    this.doubleClick = doubleClick;
  }

  /**
   * subArea follows the new vector only after updateArea.
   */
  public void setCenteredOn(Vector vector) {
    centeredOn = vector;
  }

  public Vector getCenteredOn() {
    return centeredOn;
  }
  
  @Override
  public String toString() {
    return getClass().getSimpleName() + super.toString();
  }

}
